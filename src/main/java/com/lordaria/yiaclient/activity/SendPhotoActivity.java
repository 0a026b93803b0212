/*
 * Screen for posting photos to a chosen album with a description of up to 140 characters, with
 * optional sharing to social platforms. initView reads the incoming bundles, loads the album name
 * (from the DATA_PIC bundle or by running a load task), fills a grid from
 * SelectionState.selectedBitmaps and then sets up sharing. Clicks go through onClick, which either
 * publishes, opens album selection or toggles a platform's share button. Button state is kept in
 * each share button's Boolean tag, which refreshShareStatus must set before any share-button click
 * is handled. The SocialShareHelper reports back through the auth and share callbacks below.
 */
package com.lordaria.yiaclient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.db.OauthHelper;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.api.AlbumSource;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.ShareApi;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ShareAuthHelper;
import com.lordaria.client.util.SocialShareHelper;
import com.lordaria.client.util.TextLengthWatcher;

import java.io.File;

/**
 * 发送图片：可以修改照片描述，点击选择相册，跳转业务采用Bundle
 */
public class SendPhotoActivity extends BaseActivity implements
		SocialShareHelper.AuthCallback, SocialShareHelper.ShareResultListener {
	/**
	 * Limit handed to TextLengthWatcher in initListeners to cap the description length.
	 */
	public final int maxDescribeLength = 140;

	// 控件
	GridView gridView;
	EditText describeEdit;
	TextView albumNameText;
	private RelativeLayout albumLayout;

	/**
	 * Decoded from AppConfig.cacheDir when that is set, and recycled in onDestroy.
	 */
	private Bitmap previewBitmap;

	/**
	 * Each of these share buttons carries a Boolean tag meaning "share to this platform"; onClick
	 * casts the tag directly, so it must be set before the first click.
	 */
	private ImageView sinaButton;
	private ImageView tencentButton;
	private ImageView doubanButton;
	private ImageView renrenButton;
	private ImageView qzoneButton;
	private ImageView wechatMomentsButton;
	private ImageView weixinButton;
	

	// 变量
	Context appContext;
	MyApplication myApplication;

	AlbumBean album;

	AlbumSource photoLoader;
	SendPhotoActivity.PhotoGridAdapter photoAdapter;
	File photoFile;

	SocialShareHelper shareManager = null;
	ShareApi shareApi;
	
	/**
	 * Per-platform completion flags; onShareSuccess and onShareFailure close the screen only once
	 * all five are true.
	 */
	private boolean sinaAuthorized;
	private boolean tencentAuthorized;
	private boolean doubanAuthorized;
	private boolean renrenAuthorized;
	private boolean qzoneAuthorized;
	
	/**
	 * Request code for the Tencent authorization screen; it differs from the 0 used by the camera
	 * capture.
	 */
	private final int authRequestCode = 1;
	
	@Override
	public void initView() {
		// Only decodes when a cache path exists, so previewBitmap can stay null.
		if(AppConfig.cacheDir != null){
			previewBitmap = BitmapFactory.decodeFile(AppConfig.cacheDir.getAbsolutePath());
		}
		appContext = getApplicationContext();
		myApplication = (MyApplication) appContext;
		Bundle bundle = getIntent().getBundleExtra("PHOTO_BUNDLE");
		if (bundle != null) {
			// The flag decides whether finishWithTransition does anything: only values 0 and 1 are
			// handled.
			AppConfig.pageIndex = bundle.getInt("flag");
			AppConfig.userInfo = (UserInfoBean) bundle.getSerializable("userBean");
		}
		setContentView(R.layout.activity_send_picture);
		album = new AlbumBean();
		// 控件

		albumNameText = (TextView) findViewById(R.id.select_ablum_text);
		describeEdit = (EditText) findViewById(R.id.send_pic_describe);
		albumLayout = (RelativeLayout) findViewById(R.id.rl_select_photo_album);

		setTitleBar(BaseActivity.ActionButton.CONFIRM.withText("确认"),
				BaseActivity.ActionButton.BACKBUTTON.withText("取消"),
				BaseActivity.ActionButton.TITLE.withText("发送图片"));

		// 分享控件（默认隐藏）
		doubanButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_douban);
		wechatMomentsButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_pengyouquan);
		qzoneButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_qqkongjian);
		renrenButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_renren);
		sinaButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_sina);
		tencentButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_tengxun);
		weixinButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_weixin);
		// All share buttons start hidden; their click handlers are still registered in
		// initListeners.
		doubanButton.setVisibility(View.GONE);
		wechatMomentsButton.setVisibility(View.GONE);
		qzoneButton.setVisibility(View.GONE);
		renrenButton.setVisibility(View.GONE);
		sinaButton.setVisibility(View.GONE);
		tencentButton.setVisibility(View.GONE);
		weixinButton.setVisibility(View.GONE);

		// DATA_PIC is the bundle that openAlbumSelect sends out with keys "bean" and "edit", so
		// the album and typed description survive a trip through album selection.
		Bundle bundle2 = getIntent().getBundleExtra("DATA_PIC");
		if (bundle2 != null) {
			album = (AlbumBean) bundle2.getSerializable("bean");
			String albumName = album.getXcename();
			describeEdit.setText(bundle2.getString("edit"));
			// An empty or missing album name falls back to fetching an album from the server task.
			if ("".equals(albumName) || albumName == null) {
				loadLatestAlbum();
			} else {
				// Long names are cut for the label: a 12-character name becomes its first 9
				// characters plus "...".
				if (albumName.length() > 8) {
					albumName = albumName.substring(0, 9) + "...";
				}
				albumNameText.setText(albumName);
			}
		} else {
			loadLatestAlbum();
		}

		// 图片网格
		gridView = (GridView) findViewById(R.id.noScrollgridview);
		gridView.setVisibility(View.VISIBLE);
		// A transparent selector removes the default highlight on grid cells.
		gridView.setSelector(new ColorDrawable(0));
		photoAdapter = new SendPhotoActivity.PhotoGridAdapter(this);
		// Starts the background load of selected images before the adapter is attached.
		photoAdapter.refresh();
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new PhotoGridClickListener(this));

		// 分享组件
		initShareComponents();
	}

	@Override
	public void initListeners() {
		// The activity itself is the click listener, so every registered view is routed through
		// onClick by id.
		albumLayout.setOnClickListener(this);
		doubanButton.setOnClickListener(this);
		wechatMomentsButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		renrenButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		tencentButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		// 控制描述字数
		describeEdit.addTextChangedListener(new TextLengthWatcher(describeEdit, maxDescribeLength));
		// Puts the cursor at the end of any description restored from the bundle.
		describeEdit.setSelection(describeEdit.length());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finishWithTransition();
			break;
		case R.id.activity_fans_city_bt_add:
			// Publishing requires a non-empty album label and at least one selected bitmap; with
			// no images the click does nothing.
			String ablumName = albumNameText.getText().toString();
			if (!"".equals(ablumName) && ablumName != null) {
				// 有选中的图片时提交
				if (SelectionState.selectedBitmaps.size() > 0) {
					publishPhoto();
				}
			} else {
				// 请选择相册
				DialogHelper.showToast(getApplicationContext(), "请选择相册");
			}
			break;
		case R.id.rl_select_photo_album:
			// 跳转到选择相册的页面
			openAlbumSelect();
			break;
		case R.id.activity_send_text_image_imageview_sina:
			// Sina is re-authorized when the stored session is invalid or its token is null or
			// empty; index 1 matches the Sina case in onAuthSuccess.
			Oauth2AccessToken tokenSina = ShareAuthHelper.loadAccessToken(this.appContext);
			if (tokenSina.isSessionValid()) {
				if (tokenSina.getToken() == null || "".equals(tokenSina.getToken())) {
					shareManager.authorizeWithIndex(1);
				} else {
					// With a valid token the click only flips the tag and swaps the background
					// between the on and off images.
					sinaAuthorized = true;
					if ((Boolean) sinaButton.getTag()) {
						sinaButton.setTag(false);
						sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina_no);
					} else {
						sinaButton.setTag(true);
						sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina);
					}
				}
			} else {
				shareManager.authorizeWithIndex(1);
			}
			break;
		case R.id.activity_send_text_image_imageview_tengxun:
			String mTencentAccessToken = Util.getSharePersistent(appContext, "ACCESS_TOKEN");
			// Without a stored Tencent token the authorization screen is opened and the result
			// comes back with authRequestCode.
			if (mTencentAccessToken == null || "".equals(mTencentAccessToken)) {
				Intent intent = new Intent(SendPhotoActivity.this,Authorize.class);
				startActivityForResult(intent, authRequestCode);//进入授权页面
			} else {
				tencentAuthorized = true;
				if ((Boolean) tencentButton.getTag()) {
					tencentButton.setTag(false);
					tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
				} else {
					tencentButton.setTag(true);
					tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun);
				}
			}
			break;
		}
	}

	@Override
	protected void onRestart() {
		// Reloads the selected images when returning from another screen, before the framework's
		// own restart handling.
		photoAdapter.refresh();// 刷新界面
		super.onRestart();
	}

	// 跳转至选择相册
	private void openAlbumSelect() {
		// Packs the current album and description under DATA_PIC; initView reads the same keys
		// back.
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", album);
		bundle.putString("edit", describeEdit.getText().toString());
		AppUtils.startActivityWithBundle(this, SelectAblumActivity.class,
				bundle, "DATA_PIC");
		// 跳转
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		// The activity is removed from the stack after starting the album screen, so returning
		// rebuilds it from the bundle.
		ActivityStack.getInstance().removeActivity(this);
	}

	// 返回
	private void finishWithTransition() {
		// Both handled page indexes do the same removal and transition; any other value leaves the
		// screen as it is.
		if (AppConfig.pageIndex == 0) {
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
		} else if (AppConfig.pageIndex == 1) {
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
		} 
	}

	// 发布操作
	private void publishPhoto() {
		UploadPhotosTask uploadTask = new UploadPhotosTask(this);
		// The task receives the album id first and the description second.
		uploadTask.execute(new String[] { album.getXceid(),
				describeEdit.getText().toString() });
	}

	// 加载页面相册数据
	private void loadLatestAlbum() {
		SendPhotoLoadAlbumsTask loadTask = new SendPhotoLoadAlbumsTask(this);
		// The load task is started with a single empty-string argument.
		loadTask.execute(new String[] { "" });
	}

	// 发布结束后的回调，目前不做处理
	final void onPublishFinished() {
	}

	// Grid Adapter
	@SuppressLint("HandlerLeak")
	public class PhotoGridAdapter extends BaseAdapter {
		/**
		 * Reference to the enclosing activity for the helper classes that receive this adapter.
		 */
		final SendPhotoActivity activity = SendPhotoActivity.this;
		private LayoutInflater inflater;
		@SuppressWarnings("unused")
		private int selectedIndex = -1;

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void refresh() {
			loadImagesAsync();
		}

		public int getCount() {
			// One extra cell for the add button: with 3 selected images the count is 4, positions
			// 0 to 2 show bitmaps and position 3 shows the add icon.
			return SelectionState.selectedBitmaps.size() + 1;
		}

		public Object getItem(int arg0) {
			// Items and ids are not used; getView reads SelectionState directly by position.
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public class ViewHolder {
			public ImageView imageView;
		}

		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// Standard holder pattern: a new cell is inflated and tagged once, recycled cells
			// reuse the stored ImageView.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.multiple_item_published_grida, arg2, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 最后一格为添加按钮，选满9张时隐藏
			holder.imageView.setVisibility(View.VISIBLE);
			if (position == SelectionState.selectedBitmaps.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_addpic_unfocused));
				// When 9 images are selected the add cell sits at position 9 and is hidden, so no
				// more can be added from the grid.
				if (position == 9) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(SelectionState.selectedBitmaps.get(position));
			}
			return convertView;
		}

		public void loadImagesAsync() {
			// Loading runs on a new thread so bitmap work stays off the UI thread.
			Thread placePhotosThread = new Thread(new LoadBitmapsRunnable(this));
			placePhotosThread.start();
		}

		/**
		 * Created along with the adapter, so it binds to the looper of the thread that builds the
		 * adapter, the UI thread in initView.
		 */
		Handler uiHandler = new PhotoAdapterHandler(this);
	}

	//通用组件初始化
	private void initShareComponents() {
		// Needs the application context and runs after the buttons exist, because
		// refreshShareStatus sets their tags.
		shareApi = new ShareApi(getApplicationContext());
		// The share helper needs shareApi and tencent, so this runs after setContentView and
		// the share buttons have been found.
		shareManager = new SocialShareHelper(this, this, this, shareApi, tencent);
		refreshShareStatus();
	}

	//微博授权成功
	@Override
	public void onAuthSuccess(int index) {
		// Index 1 is Sina and 2 is Tencent, the same numbering onClick passes to
		// authorizeWithIndex; other indexes change nothing.
		switch (index) {
		case 1://sina
			sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina);
			sinaButton.setTag(true);
			break;
		case 2://tencent
			tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun);
			tencentButton.setTag(true);
			break;
		}
	}
	//微博授权失败
	@Override
	public void onAuthFailure(int index) {
		Toast.makeText(this, "认证失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onShareSuccess(int index) {
		// Marks the reported platform done; the screen is removed only when every platform flag is
		// true.
		switch (index) {
		case 1://sina
			sinaAuthorized = true;
			break;
		case 2://tencent
			tencentAuthorized = true;
			break;
		}
		if (sinaAuthorized && tencentAuthorized && doubanAuthorized
				&& renrenAuthorized && qzoneAuthorized) {
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
		}
	}

	@Override
	public void onShareFailure(int index) {
		// A failed share marks the platform done just as a success does, so the closing check is
		// identical.
		switch (index) {
		case 1://sina
			sinaAuthorized = true;
			break;
		case 2://tencent
			tencentAuthorized = true;
			break;
		}
		if (sinaAuthorized && tencentAuthorized && doubanAuthorized
				&& renrenAuthorized && qzoneAuthorized) {
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
		}
	}
	/**
	 * 各分享平台授权状态刷新
	 */
	private void refreshShareStatus() {
		//sina
		if (!OauthHelper.isAuthenticated(getApplicationContext(),SHARE_MEDIA.SINA)) {
			sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina_no);
			sinaButton.setTag(false);
		} else {
			sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina);
			sinaButton.setTag(true);
		}
		//tencent
		if (!OauthHelper.isAuthenticated(getApplicationContext(),SHARE_MEDIA.TENCENT)) {
			tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
			tencentButton.setTag(false);
		} else {
			tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun);
			tencentButton.setTag(true);
		}
		//douban
		if (!OauthHelper.isAuthenticated(getApplicationContext(),SHARE_MEDIA.DOUBAN)) {
			doubanButton.setBackgroundResource(R.drawable.lordaria_button_douban_no);
			doubanButton.setTag(false);
		} else {
			doubanButton.setBackgroundResource(R.drawable.lordaria_button_douban);
			doubanButton.setTag(true);
		}
		//renren
		if (!OauthHelper.isAuthenticated(getApplicationContext(),SHARE_MEDIA.RENREN)) {
			renrenButton.setBackgroundResource(R.drawable.lordaria_button_renren_no);
			renrenButton.setTag(false);
		} else {
			renrenButton.setBackgroundResource(R.drawable.lordaria_button_renren);
			renrenButton.setTag(true);
		}
		//qzone
		if (!OauthHelper.isAuthenticated(getApplicationContext(),SHARE_MEDIA.QZONE)) {
			qzoneButton.setBackgroundResource(R.drawable.lordaria_button_qqkongjian_no);
			qzoneButton.setTag(false);
		} else {
			qzoneButton.setBackgroundResource(R.drawable.lordaria_button_qqkongjian);
			qzoneButton.setTag(true);
		}
	}
	
	/**
	 * Bottom popup offering camera, gallery and cancel; the constructor shows it immediately over
	 * the given parent.
	 */
	public class SelectPhotoPopup extends PopupWindow {
		final SendPhotoActivity activity = SendPhotoActivity.this;
		private String photoPath = "";

		public SelectPhotoPopup(final Context context, final View parent) {
			View view = View.inflate(context,R.layout.multiple_item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,R.anim.push_bottom_in_2));	//--底部菜单弹出
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// A background drawable together with outside-touchable lets touches outside the popup
			// dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			// Each button's listener receives both the popup and the activity.
			bt1.setOnClickListener(new DialogConfirmClickListener(this, SendPhotoActivity.this));
			bt2.setOnClickListener(new OpenAlbumClickListener(this, SendPhotoActivity.this));
			bt3.setOnClickListener(new DialogDismissClickListener(this, SendPhotoActivity.this));
		}

		// 拍照
		public void takePhoto() {
			// 清空上一次的照片文件
			myApplication.clearFile(photoFile);
			// 拍照操作
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 照相
			// 将这张照片的Uri传过去，供选图回调返回时使用
			photoFile = new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
			photoPath = photoFile.getPath();
			// The camera writes the full image to photoFile instead of returning a thumbnail;
			// request code 0 identifies this capture.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, 0);
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the preview bitmap's pixels once and drops the reference, so a second call sees
		// null and skips it.
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
			previewBitmap = null;
		}
		System.gc();
		super.onDestroy();
	}
	
}
