/*
 * Runs a screen where a signed-in user writes a text post, attaches pictures, and can share it to
 * Sina and Tencent weibo. initView reads the post type from the intent, builds the title bar,
 * share icons and picture grid, and resets the static SelectionState that this screen shares with
 * the album activity and the grid adapter. Pictures come from the album picker or from takePhoto,
 * whose result onActivityResult saves upright and adds to the selection. The publish button checks
 * sign-in and text, shows a progress dialog, and hands off to publishTopic, publishProject or
 * publishText. Each of these runs its network call in an AsyncTask and opens the success screen
 * when it succeeds.
 */
package com.lordaria.yiaclient.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.db.OauthHelper;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ShareAuthHelper;
import com.lordaria.client.util.SocialShareHelper;
import com.lordaria.client.util.AppUtils;

import java.io.File;

/**
 * The activity passes itself to SocialShareHelper as both callbacks, so auth and share results
 * come back to the onAuth and onShare methods below.
 */
public class SendTextImageActivity extends BaseActivity implements SocialShareHelper.AuthCallback,SocialShareHelper.ShareResultListener {
	LinearLayout shareLayout;
	ImageView tengxunButton;
	ImageView renrenButton;
	ImageView sinaButton;
	ImageView doubanButton;
	ImageView pengyouquanButton;
	ImageView qqKongjianButton;
	ImageView weixinButton;
	com.lordaria.client.engine.ShareApi shareApi;
	com.lordaria.client.engine.WeiboEngine weiboEngine;
	com.lordaria.client.engine.LiaobaEngine liaobaEngine;
	com.lordaria.client.engine.ItemEngine dataHelperAo;
	/**
	 * Sender id for topics, read from the intent bundle.
	 */
	String yuid;
	EditText contentEditText;
	Context context;
	com.lordaria.client.util.SocialShareHelper shareController;
	private AlertDialog dialog;

	private AlertDialog secondDialog;
	private final int defaultCode = 1;
	MyApplication app;

	/**
	 * Each done flag means that network needs no more waiting, and onShareSuccess finishes only
	 * when all five are true. In the shown code the douban, renren and weixin flags become true
	 * only when activityType is 1.
	 */
	private boolean sinaDone;
	private boolean tengxunDone;
	private boolean doubanDone;
	private boolean renrenDone;
	private boolean weixinDone;
	private RelativeLayout loadingLayout;
	GridView gridView;
	// 42 发话题，43 发项目
	private int activityType;

	/**
	 * The adapter reads SelectionState.selectedBitmaps directly, so it shows whatever the album or
	 * the preload put there.
	 */
	SendTextImageActivity.ImageGridAdapter imageAdapter;
	/**
	 * Target of a camera capture. It stays null when initView cannot create its folders, and
	 * takePhoto replaces it with a timestamped file.
	 */
	File photoFile;

	@Override
	public void initView() {
		// The intent must carry a bundle under "BUNDLE"; getBundleExtra returns null without it
		// and the next line would throw.
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		activityType = bundle.getInt("activity_type");
		yuid = bundle.getString("yuid");
		setContentView(R.layout.activity_send_text_image);
		// Type 42 gets the topic title and 43 the project title. Any other type falls back to the
		// user: a signed-in user whose utype is "1" gets the project title, and everyone else gets
		// the text title. onRestart repeats this choice.
		if (activityType == 42) {
			setTitleBar(ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("发布"),
					ActionButton.TITLE.withText("发话题"));
		} else if (activityType == 43) {
			setTitleBar(ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("发布"),
					ActionButton.TITLE.withText("发项目"));
		} else {
			if (AppConfig.isSignedIn) {
				if (AppConfig.cachedUserInfo.getUtype().equals("1")) {
					setTitleBar(ActionButton.BACKBUTTON.withText("返回"),
							ActionButton.CONFIRM.withText("发布"),
							ActionButton.TITLE.withText("发项目"));
				} else {
					setTitleBar(ActionButton.BACKBUTTON.withText("返回"),
							ActionButton.CONFIRM.withText("发布"),
							ActionButton.TITLE.withText("发文本"));
				}
			} else {
				setTitleBar(ActionButton.BACKBUTTON.withText("返回"),
						ActionButton.CONFIRM.withText("发布"),
						ActionButton.TITLE.withText("发文本"));
			}
		}

		// context must be set here, before updateShareIcons uses it to look up the Tencent token.
		context = getApplicationContext();
		app = (MyApplication) context;
		contentEditText = (EditText) findViewById(R.id.activity_send_text_image_edittext);
		contentEditText.setOnClickListener(this);
		contentEditText.setSelection(0);
		shareLayout = (LinearLayout) findViewById(R.id.activity_send_text_image_linearlayout_share);

		doubanButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_douban);
		pengyouquanButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_pengyouquan);
		qqKongjianButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_qqkongjian);
		renrenButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_renren);
		sinaButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_sina);
		tengxunButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_tengxun);
		weixinButton = (ImageView) findViewById(R.id.activity_send_text_image_imageview_weixin);
		// Type 1 hides every share icon and marks all five networks done up front, so nothing
		// waits on sharing.
		if (activityType == 1) {
			doubanButton.setVisibility(View.GONE);
			pengyouquanButton.setVisibility(View.GONE);
			qqKongjianButton.setVisibility(View.GONE);
			renrenButton.setVisibility(View.GONE);
			sinaButton.setVisibility(View.GONE);
			tengxunButton.setVisibility(View.GONE);
			weixinButton.setVisibility(View.GONE);

			sinaDone = true;
			tengxunDone = true;
			doubanDone = true;
			renrenDone = true;
			weixinDone = true;

		} else if (activityType == 2) {
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);

		shareApi = new com.lordaria.client.engine.ShareApi(getApplicationContext());

		shareController = new com.lordaria.client.util.SocialShareHelper(SendTextImageActivity.this,
				SendTextImageActivity.this, SendTextImageActivity.this,
				shareApi, tencent);
		// The per-user file is created only when its parent folders exist or can be made, and it
		// is emptied so an earlier capture does not linger.
		if (app.createParentDirs("/1A/sendphoto/" + AppConfig.currentUserId
				+ "_image.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + AppConfig.currentUserId + "_image.jpg");
			app.clearFile(photoFile);
		}
		// 选择图片控件
		gridView = (GridView) findViewById(R.id.noScrollgridview);
		gridView.setVisibility(View.VISIBLE);
		gridView.setSelector(new ColorDrawable(0));
		imageAdapter = new SendTextImageActivity.ImageGridAdapter(this);
		imageAdapter.refresh();
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 点击“+”号时弹出选择窗口，否则打开相册
				if (position == (SelectionState.selectedPaths.size())) {
					new PhotoPopupWindow(SendTextImageActivity.this,
							gridView);
				} else {
					int selectedCount = SelectionState.selectedPaths.size();
					// SelectionState.tag is never set below 1, even when nothing has been selected
					// yet.
					if (selectedCount == 0)
						selectedCount = 1;
					SelectionState.tag = selectedCount;
					// A picture cell opens the album picker with FROM_ACTIVITY "15", the same as
					// the popup's album button.
					startActivity(new Intent(SendTextImageActivity.this,
							com.lordaria.client.multiplepicture.PhotoAlbumActivity.class)
							.putExtra("FROM_ACTIVITY", "15"));
				}
			}
		});

		// This must run before any share icon is clicked, because onClick and submitPost cast each
		// icon's tag to Boolean.
		updateShareIcons();
		weiboEngine = new com.lordaria.client.engine.WeiboEngine(getApplicationContext());
		liaobaEngine = new com.lordaria.client.engine.LiaobaEngine(getApplicationContext());
		dataHelperAo = new com.lordaria.client.engine.ItemEngine(getApplicationContext());
		// Every visit starts with an empty shared selection and a cleared picture cache.
		SelectionState.clickable = true;
		SelectionState.clear();
		MultiplePictureUtil.clearCache();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_send_text_image_imageview_sina:
			// For Sina, an invalid session or empty token starts authorization with index 1, and
			// the outcome arrives in onAuthSuccess or onAuthFailure. A usable token instead
			// toggles the icon, keeping its Boolean tag and background in step.
			Oauth2AccessToken accessToken = ShareAuthHelper.loadAccessToken(context);
			if (!accessToken.isSessionValid()) {
				shareController.authorizeWithIndex(1);
			} else {
				String token = accessToken.getToken();
				if (token == null || "".equals(token)) {
					shareController.authorizeWithIndex(1);
				} else {
					sinaDone = true;
					if ((Boolean) sinaButton.getTag()) {
						sinaButton.setTag(false);
						sinaButton
								.setBackgroundResource(R.drawable.lordaria_button_sina_no);
					} else {
						sinaButton.setTag(true);
						sinaButton
								.setBackgroundResource(R.drawable.lordaria_button_sina);
					}
				}

			}
			break;
		case R.id.activity_send_text_image_imageview_tengxun:
			// For Tencent, a missing stored ACCESS_TOKEN opens the Authorize screen with request
			// code 1, which onActivityResult does not handle. Otherwise the icon toggles like
			// Sina's.
			String tokenTXaa = Util.getSharePersistent(context,
					"ACCESS_TOKEN");
			if (tokenTXaa == null || "".equals(tokenTXaa)) {
				Intent intenttx = new Intent(SendTextImageActivity.this,
						Authorize.class);
				startActivityForResult(intenttx, 1);
			} else {
				tengxunDone = true;
				if ((Boolean) tengxunButton.getTag()) {
					tengxunButton.setTag(false);
					tengxunButton
							.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
				} else {
					tengxunButton.setTag(true);
					tengxunButton
							.setBackgroundResource(R.drawable.lordaria_button_tengxun);
				}

			}
			break;

		case R.id.bt_back:
			// Back returns result code 15 with isRefresh false.
			Intent intent = new Intent();
			intent.putExtra("isRefresh", false);
			setResult(15, intent);
			finish();
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;

		case R.id.activity_fans_city_bt_add://点击发布按钮
			// Publishing needs a signed-in user and text that is not blank once whitespace is
			// removed. For example, "   " is rejected with the prompt toast.
			if (!AppConfig.isSignedIn) {
				showLoginDialog();
			  }
			  else {
            	if (contentEditText.getText().toString() != null && 
            		!contentEditText.getText().toString().equals("")
            		&& !AppUtils.removeWhitespace(contentEditText.getText().toString()).equals("")) {
            		// Each publish path dismisses this progress dialog, either when the network
            		// check fails or when its task ends.
            		DialogHelper.showProgress(SendTextImageActivity.this, "正在发布中...");
            		// This is the same type dispatch as the title in initView: 42 posts a topic,
            		// 43 a project, and otherwise the user's utype picks project or plain text.
            		if (activityType == 42)
            		{    
            		  publishTopic();
            		}
            		else if (activityType == 43)
            		{
            			publishProject();
            		}
            		else if (AppConfig.isSignedIn)//已登录
            		{
            			if (AppConfig.cachedUserInfo
            					.getUtype().equals("1")){
            				publishProject();
            		   }
            		else {
            			publishText();
            		  }
            		}
            	}	  
             else{
				Toast.makeText(SendTextImageActivity.this, "请输入文字",
						Toast.LENGTH_SHORT).show();
		  }
		  }
		break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0, the camera capture started by takePhoto, is handled here.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			Bitmap bitmap = BitmapUtils
					.decodeFile(photoFile.getAbsolutePath());
			// readPictureDegree gives the stored EXIF rotation. When it is positive, the decoded
			// picture is saved, reread, rotated by that angle and saved over the same file, so
			// later readers get an upright image.
			int rotation = ImageUtil.readPictureDegree(photoFile
					.getAbsolutePath());
			if (rotation > 0) {
				photoFile = ImageUtil.saveBitmap(bitmap,
						photoFile);
				photoFile = ImageUtil.saveBitmap(
						ImageUtil.rotateBitmap(
								photoFile.getAbsolutePath(),
								rotation), photoFile);
			} else {
				photoFile = ImageUtil.saveBitmap(bitmap,
						photoFile);
			}

			// A captured photo joins the selection only while fewer than 4 paths are selected.
			// With 4 already selected, the file is saved but not added.
			if (SelectionState.selectedPaths.size() < 4
					&& resultCode == Activity.RESULT_OK) {
				SelectionState.selectedPaths
						.add(photoFile.getPath());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes whichever of the two dialogs is showing and keeps the activity
			// open. Only when neither is showing does it finish with the slide-out animation.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();

				return false;
			}
			if (secondDialog != null && secondDialog.isShowing()) {
				secondDialog.dismiss();
				return false;
			}
			finish();
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			return true;
		}

		// Returning false for other keys lets normal handling continue.
		return false;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void initListeners() {
		// The text field's click listener is set in initView; these lines route the share icons to
		// onClick.
		doubanButton.setOnClickListener(this);
		pengyouquanButton.setOnClickListener(this);
		qqKongjianButton.setOnClickListener(this);
		renrenButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		tengxunButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);

	}

	@Override
	public void onShareSuccess(int which) {
		// which is 1 for Sina and 2 for Tencent, matching the index passed to authorizeWithIndex.
		switch (which) {
		case 1:// sina
			sinaDone = true;
			break;
		case 2:// tengxun
			tengxunDone = true;
			break;
		}
		// Finishing waits for all five flags. With activityType 1, for example, the others are
		// already true, so the first successful share closes the screen with isRefresh true.
		if (sinaDone && tengxunDone && doubanDone && renrenDone && weixinDone) {
			DialogHelper.dismissProgress();
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			setResult(15, intent);
			finish();
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
		}
	}

	@Override
	public void onShareFailure(int which) {
		// A failed share still counts as done so the wait can end, but this method never closes
		// the screen itself.
		switch (which) {
		case 1:// sina
			sinaDone = true;
			break;
		case 2:// tengxun
			tengxunDone = true;
			break;
		}
	}

	@Override
	public void onAuthSuccess(int which) {
		// Only Sina, index 1, is handled; success marks its icon selected as if the user had
		// toggled it on.
		switch (which) {
		case 1:// sina

			sinaDone = true;
			sinaButton
					.setBackgroundResource(R.drawable.lordaria_button_sina);
			sinaButton.setTag(true);

			break;
		}
	}

	@Override
	public void onAuthFailure(int which) {
		Toast.makeText(SendTextImageActivity.this, "认证失败", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Sets each share icon's starting state from stored credentials: Sina from the Umeng OAuth
	 * record, Tencent from the persisted ACCESS_TOKEN. The Boolean tag set here is what onClick
	 * and submitPost read later.
	 */
	private void updateShareIcons() {

		if (OauthHelper.isAuthenticated(getApplicationContext(),
				SHARE_MEDIA.SINA)) {
			sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina);
			sinaButton.setTag(true);
		} else {
			sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina_no);
			sinaButton.setTag(false);
		}
		String tokenTXaa = Util.getSharePersistent(context, "ACCESS_TOKEN");
		if (tokenTXaa != null && !"".equals(tokenTXaa)) {
			tengxunButton
					.setBackgroundResource(R.drawable.lordaria_button_tengxun);
			tengxunButton.setTag(true);
		} else {
			tengxunButton
					.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
			tengxunButton.setTag(false);
		}

	}

	/**
	 * Posts to each selected network and marks unselected ones done, then closes at once with
	 * isRefresh true without waiting for share callbacks. Tencent gets the photo path when a photo
	 * file exists, while Sina is sent the text only when there is no photo file.
	 */
	final void submitPost() {

		if ((Boolean) tengxunButton.getTag()) {
			if (photoFile != null) {
				shareController.postWeibo(contentEditText.getText().toString(),
						photoFile.getAbsolutePath(), "", "", "", "", null);
			} else {
				shareController.postWeibo(contentEditText.getText().toString(),
						"", "", "", "", "", null);
			}
		} else {
			tengxunDone = true;
		}
		if ((Boolean) sinaButton.getTag()) {
			if (photoFile == null) {
				shareController.shareWeibo(contentEditText.getText().toString());
			}
		} else {
			sinaDone = true;
		}
		DialogHelper.dismissProgress();
		Intent intent = new Intent();
		intent.putExtra("isRefresh", true);
		setResult(15, intent);
		finish();
		overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}

	/**
	 * Grid adapter over SelectionState.selectedBitmaps, followed by a trailing "+" cell.
	 */
	@SuppressLint("HandlerLeak")
	public class ImageGridAdapter extends BaseAdapter {

		final SendTextImageActivity activity = SendTextImageActivity.this;
		private LayoutInflater inflater; // 视图容器
		private int selectedIndex = -1; // 选中的位置

		/**
		 * Keeps the cell's ImageView so a recycled view skips findViewById.
		 */
		public class ViewHolder {
			public ImageView imageView;
		}

		/**
		 * The handler is created with the adapter on the main thread, so message 1 sent from the
		 * preload thread redraws the grid on that thread.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					notifyDataSetChanged();
					break;
				}
			}
		};

		/**
		 * Only starts the background load; the grid updates later, when message 1 arrives.
		 */
		public void refresh() {
			loadImagesAsync();
		}

		public ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() { // GridView给个数才显示
			int tag_imagetag = SelectionState.selectedBitmaps.size();
			return tag_imagetag + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.multiple_item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Visibility is reset each time because a recycled view may have been hidden while it
			// was the "+" cell.
			holder.imageView.setVisibility(View.VISIBLE);
			if (position == SelectionState.selectedBitmaps.size()) {// 最后一个是加号
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				// With 9 pictures shown, the "+" at index 9 is hidden, so no more can be added
				// from the grid.
				if (position == 9) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(SelectionState.selectedBitmaps
						.get(position));
			}

			return convertView;
		}

		public void loadImagesAsync() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Decodes and saves the newly selected pictures, then message 1 redraws the grid
					// on the UI thread.
					new ImagePreloadRunnable(ImageGridAdapter.this).run();
				}
			}).start();
		}
	}

	public class PhotoPopupWindow extends PopupWindow {
		final SendTextImageActivity activity = SendTextImageActivity.this;
		/**
		 * The constructor builds and shows the popup, so creating an instance is all the grid
		 * click needs to do.
		 */
		public PhotoPopupWindow(Context context, View parent) {
			View view = View.inflate(context,
					R.layout.multiple_item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));
			// The popup is full-screen and focusable, and its background drawable lets outside
			// touches and the back key dismiss it.
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			// The camera button runs takePhoto, the album button opens the picker with
			// FROM_ACTIVITY "15", and every button closes the popup.
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SelectionState.clickable = true;
					startActivity(new Intent(SendTextImageActivity.this,
							com.lordaria.client.multiplepicture.PhotoAlbumActivity.class)
							.putExtra("FROM_ACTIVITY", "15"));
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Posts a topic under the intent's yuid, along with the saved copies of the selected pictures.
	 */
	public void publishTopic() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			DialogHelper.dismissProgress();
		} else {
			new AsyncTask<String, Void, Integer>() {
				protected Integer doInBackground(String... params) {
					// The engine's boolean becomes 0 for success and 1 for failure.
					return liaobaEngine.sendTopicWithPhotos(yuid,
							contentEditText.getText().toString(), selectedPictureFiles()) ? 0 : 1;
				}
				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					DialogHelper.dismissProgress();
					int tag = result;
					// On success, the success screen opens after a 100 ms delay and this activity
					// finishes. On failure the text stays in place for a retry.
					if (0 == tag) { // 发布文本成功
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// 跳转页面 ，成功
										startActivity(new Intent(
												SendTextImageActivity.this,
												com.lordaria.yiaclient.activity.SendtextSuccessActivity.class));
										finish();
									}
								}, 100);
					} else if (1 == tag) {
						Toast.makeText(SendTextImageActivity.this,
								"发布失败,请重试", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SendTextImageActivity.this,
								R.string.net_exception,
								Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}
	}

	/**
	 * Posts plain text only, with no pictures even if some are selected.
	 */
	public void publishText() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			DialogHelper.dismissProgress();
		} else {
			new AsyncTask<String, Void, Integer>() {
				protected Integer doInBackground(String... params) {
					// The sender id is u_id, unless u_id is "" or "-1" and an asname exists. For
					// example, u_id "-1" with asname "abc" sends as "abc", but with a null asname
					// it sends "-1".
					String sb=AppConfig.cachedUserInfo.getU_id();
					if(sb.equals("")||sb.equals(null)||sb.equals("-1"))
						if(AppConfig.cachedUserInfo.getAsname()!=null)
						{
							sb = AppConfig.cachedUserInfo.getAsname();
							return liaobaEngine.sendTopicWithPhotos(sb,
									contentEditText.getText().toString(), null) ? 0 : 1;
						}
						else{
							return liaobaEngine.sendTopicWithPhotos(sb,
									contentEditText.getText().toString(), null) ? 0 : 1;
						}
					else {
						return liaobaEngine.sendTopicWithPhotos(sb,
								contentEditText.getText().toString(), null) ? 0 : 1;
					}
					
					
					
				}

				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					DialogHelper.dismissProgress();
					int tag = result;
					if (0 == tag) { // 发布文本成功
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// 跳转页面 ，成功
										startActivity(new Intent(
												SendTextImageActivity.this,
												com.lordaria.yiaclient.activity.SendtextSuccessActivity.class));
										finish();
									}
								}, 100);
					} else if (1 == tag) {
						Toast.makeText(SendTextImageActivity.this,
								"发布失败,请重试", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SendTextImageActivity.this,
								R.string.net_exception,
								Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}
	}

	/**
	 * Posts a project with the saved picture files. Any failure shows the network-error toast
	 * rather than the retry message.
	 */
	private void publishProject() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// 网络不可用
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			DialogHelper.dismissProgress();
		} else {
			new AsyncTask<String, Void, Integer>() {
				@Override
				protected Integer doInBackground(String... params) {
					return dataHelperAo
							.sendItem(contentEditText.getText().toString(), selectedPictureFiles()) ? 0 : 1;
				}

				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					DialogHelper.dismissProgress();
					if (0 == result) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// 跳转页面 ，成功
										startActivity(new Intent(
												SendTextImageActivity.this,
												com.lordaria.yiaclient.activity.SendtextSuccessActivity.class));
										finish();
									}
								}, 100);
					} else {
						Toast.makeText(SendTextImageActivity.this,
								R.string.net_exception,
								Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}

	}

	/** The saved JPEG copies of the selected pictures, as ImagePreloadRunnable names them. */
	java.util.List<File> selectedPictureFiles() {
		// Keeps the selection order and cuts each file name between the last slash and the last
		// dot, so the name must contain a dot. For example, "/sdcard/DCIM/a.jpg" becomes savePath
		// + "a.JPEG".
		java.util.List<File> picFiles = new java.util.ArrayList<File>();
		for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
			String path = SelectionState.selectedPaths.get(i);
			String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
			picFiles.add(new File(MultiplePictureUtil.savePath + name + ".JPEG"));
		}
		return picFiles;
	}

	private void showLoginDialog() {
		// "Yes" opens LoginActivity and cancel only closes the dialog; the title is recomputed in
		// onRestart on return.
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您还未登录，是否现在登录？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						Intent intent = new Intent(SendTextImageActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				}).show();
	}

	@Override
	protected void onRestart() {
		// Reloads the grid on return from the album or camera, then recomputes the title, which
		// depends on sign-in state and user type.
		imageAdapter.refresh();
		super.onRestart();
		if (activityType == 42) {
			setTitleBar(ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("发布"),
					ActionButton.TITLE.withText("发话题"));
		} else if (activityType == 43) {
			setTitleBar(ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("发布"),
					ActionButton.TITLE.withText("发项目"));
		} else {
			if (AppConfig.isSignedIn) {
				if (AppConfig.cachedUserInfo
						.getUtype().equals("1")) {
					setTitleBar(ActionButton.BACKBUTTON.withText("返回"),
							ActionButton.CONFIRM.withText("发布"),
							ActionButton.TITLE.withText("发项目"));
				} else {
					setTitleBar(ActionButton.BACKBUTTON.withText("返回"),
							ActionButton.CONFIRM.withText("发布"),
							ActionButton.TITLE.withText("发文本"));
				}
			} else {
				setTitleBar(ActionButton.BACKBUTTON.withText("返回"),
						ActionButton.CONFIRM.withText("发布"),
						ActionButton.TITLE.withText("发文本"));
			}
		}
	}

	public void takePhoto() {
		// Removes the previous photo, unless it is part of the selection, before a fresh
		// timestamped file name is chosen, so each capture gets its own file.
		if (photoFile == null || !SelectionState.selectedPaths.contains(photoFile.getPath())) {
			app.clearFile(photoFile);
		}
		// The camera writes straight into the timestamped file given as EXTRA_OUTPUT. Request code
		// 0 sends the result to the rotation and selection steps in onActivityResult.
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE"); // 调用相机拍照
		photoFile = new File(Environment.getExternalStorageDirectory(),
				"/1A/sendphoto/"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(photoFile));
		startActivityForResult(getImageByCamera, 0);
	}

}
