/*
 * Shows a user's photo album as a paged list and lets the account owner add a new photo from the
 * camera or the gallery. initView reads whose album it is from the intent, builds the list and
 * calls onRefresh. onRefresh and onLoadMore start background tasks with the user id, page number
 * and page size, and finishLoading stops the list's indicators. Picking a photo starts a camera or
 * gallery activity. onActivityResult then decodes the image, rotates it by its stored orientation,
 * saves it and opens SendPhotoActivity. The flow shares currentPhotoFile, tempImageFile,
 * SelectionState.selectedPaths and AppConfig.cacheDir.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.adapter.TupianGroupAdapter;
import com.lordaria.client.engine.ImageEngine;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TupianActivity1 extends BaseActivity implements
		XListView.OnLoadListener {
	RelativeLayout noDataLayout;
	XListView listView;
	/**
	 * Rows requested per page, sent as the third task argument.
	 */
	int pageSize = 12;
	/**
	 * 1-based page counter: onRefresh resets it to 1 and onLoadMore pre-increments it before each
	 * request.
	 */
	private int pageNo = 1;
	private Button albumButton;
	/**
	 * Target file for launchAlbum and launchCamera, set by prepareTempFile; the gallery branch of
	 * onActivityResult overwrites it with the saved result.
	 */
	private File tempImageFile;
	private Button photoButton;
	LinearLayout photoSendPanel;
	private Button cancelButton;
	MyApplication myApplication;
	/**
	 * Loaded rows grouped per page; onRefresh empties each inner list before emptying the outer
	 * one.
	 */
	List<List<Tupian>> photoPages;
	TupianGroupAdapter photoAdapter;
	boolean loadMoreEnabled = true;
	LinearLayout loadingView;
	ImageView backButton;
	private TextView noDataText;
	private TextView headerView;
	ImageEngine photoModel;
	Context appContext;
	private ImageLoader imageLoader;
	RelativeLayout photoSendOverlay;

	/**
	 * File the camera writes to after capturePhoto; the request-code-0 branch reads, rotates and
	 * re-saves it in place.
	 */
	File currentPhotoFile;
	private String currentPhotoPath = "";

	String userId;
	UserInfoBean userInfo;
	/**
	 * True when the album owner came from the "yuid" extra rather than a UserInfoBean.
	 */
	boolean usingYuid;

	@Override
	public void initView() {
		setContentView(R.layout.activity_tupian);
		appContext = this.getApplicationContext();
		myApplication = (MyApplication) appContext;
		imageLoader = ImageLoader.getInstance();
		userInfo = (UserInfoBean) getIntent().getSerializableExtra(
				"userInfoBean");
		if (userInfo != null) {
			userId = userInfo.getU_id();
			usingYuid = false;
		} else {
			userId = getIntent().getStringExtra("yuid");
			usingYuid = true;
		}
		// userId is null when neither "userInfoBean" nor "yuid" is in the intent, and this call
		// then throws. Only the account in AppConfig.currentUserId gets the picture button in the
		// title bar.
		if (userId.equals(AppConfig.currentUserId)) {// 此用户是否为我自己
			ActionButton actionButton = ActionButton.CONFIRM
					.setIcon(R.drawable.lordaria_button_picture).withText("")
					.setVisible(true);
			setTitleBar("相册", ActionButton.BACK.setVisible(true), actionButton);
		} else {
			setTitleText("相册");
		}
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
		// The header is INVISIBLE rather than GONE, so it still takes up its background's space at
		// the top of the list.
		headerView = new TextView(this);
		headerView
				.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		listView.setRefreshTime(new Date().toLocaleString());

		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataText.setText("还没有发布任何内容");
		loadingView = (LinearLayout) findViewById(R.id.loading);
		photoPages = new ArrayList<List<Tupian>>();
		// Truncates image.jpg on external storage to zero bytes each time the view is built.
		File file = new File(Environment.getExternalStorageDirectory(),
				"image.jpg");
		clearFileContent(file);
		initSendPanel();
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the icon that initView put on ActionButton.CONFIRM to 0, then drops ImageLoader's
		// in-memory bitmaps.
		setTitleBar("相册", ActionButton.BACK.setVisible(true),
				ActionButton.CONFIRM.setIcon(0));
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Before opening the source popup, checks that the app directory can be created on
		// external storage; otherwise only a toast appears.
		case R.id.activity_fans_city_bt_add:
			if (myApplication.createAppDir()) {
				new PhotoSourcePopup(TupianActivity1.this, noDataText);
			} else {
				DialogHelper.showToast(appContext, "SD卡不可用");
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		// Clears each page list first, so any other holder of those lists also sees them empty.
		for (int i = 0; i < photoPages.size(); i++) {
			photoPages.get(i).clear();
		}
		photoPages.clear();
		new FirstPhotoPageTask(TupianActivity1.this).executeProxy(
				TupianActivity1.this, new String[] { userId, String.valueOf(pageNo),
				String.valueOf(pageSize) });
	}

	@Override
	public void onLoadMore() {
		// Pre-increment: right after a refresh pageNo is 1, so the first load-more asks for page 2
		// with pageSize 12.
		new NextPhotoPageTask(TupianActivity1.this).executeProxy(
				TupianActivity1.this, new String[] { userId, String.valueOf(++pageNo),
				String.valueOf(pageSize) });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Camera result. The file is decoded and saved again only when resultCode says the capture
		// succeeded, so currentPhotoFile must not be null by then.
		case 0: {
			if (resultCode != Activity.RESULT_OK) {
				break;
			}

			Bitmap defaultBitmap = BitmapUtils.decodeFile(currentPhotoFile
					.getAbsolutePath());
			int degree = ImageUtil.readPictureDegree(currentPhotoFile
					.getAbsolutePath());

			// Saves the decoded bitmap first, because rotateBitmap reads from the file path, then
			// writes the rotated result back to the same file; for example, a 90-degree photo ends
			// up saved upright.
			if (degree > 0) {
				currentPhotoFile = ImageUtil.saveBitmap(defaultBitmap,
						currentPhotoFile);

				Bitmap rotaBitmap = ImageUtil.rotateBitmap(currentPhotoFile
						.getAbsolutePath(), degree);
				currentPhotoFile = ImageUtil.saveBitmap(rotaBitmap,
						currentPhotoFile);

			} else {
				currentPhotoFile = ImageUtil.saveBitmap(defaultBitmap,
						currentPhotoFile);
			}
			// The capture is queued only while fewer than 8 paths are selected; with 7 already
			// selected it becomes the 8th, and later captures are not added.
			if (SelectionState.selectedPaths.size() < 8) {
				if (resultCode == Activity.RESULT_OK) {
					SelectionState.selectedPaths.add(currentPhotoFile.getPath());
					startActivity(new Intent(TupianActivity1.this,
							SendPhotoActivity.class));
				}
			}

			break;
		}
		case 1: {
			ContentResolver contentResolver = getContentResolver();
			if (data != null) {
				Uri uri_data = data.getData();
				try {
					if (uri_data != null) {
						String filePath = ImageUtil
								.getRealPathFromUri(uri_data, TupianActivity1.this);

						int rotate = ImageUtil.readPictureDegree(filePath);
						// inSampleSize 2 halves both dimensions and RGB_565 uses 2 bytes per
						// pixel, so a 4000x3000 pick decodes to 2000x1500, about 6,000,000 bytes.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						Bitmap defaultBitmap = BitmapFactory.decodeStream(
								contentResolver.openInputStream(uri_data),
								null, options);
						Logger.error("旋转角度", rotate + "");
						// A rotated pick is compressed, saved to tempImageFile, re-read and
						// rotated, then saved again. An unrotated pick is saved to a per-user
						// "_temp" path instead.
						if (rotate > 0) {

							Bitmap bitmap2 = ImageUtil.compressBitmap(defaultBitmap);
							defaultBitmap.recycle();
							tempImageFile = ImageUtil
									.saveBitmap(bitmap2, tempImageFile);

							Bitmap rotaBitmap = ImageUtil.rotateBitmap(tempImageFile
									.getAbsolutePath(), rotate);

							tempImageFile = ImageUtil.saveBitmap(rotaBitmap,
									tempImageFile);

						} else {

							Bitmap bitmap2 = ImageUtil.compressBitmap(defaultBitmap);
							defaultBitmap.recycle();
							tempImageFile = ImageUtil
									.saveBitmap(bitmap2, Environment
											.getExternalStorageDirectory()
											.getAbsolutePath(),
											"/1A"
													+ AppConfig.currentUserId
													+ "_temp");
						}
						// The saved file is stored in AppConfig.cacheDir before SendPhotoActivity
						// starts, and a missing Uri sets it to null.
						AppConfig.cacheDir = tempImageFile;

						Bundle bundle = new Bundle();
						// 传递跳转到发布动态界面的标记
						bundle.putInt("flag", 1);
						AppUtils.startActivityWithBundle(TupianActivity1.this,
								SendPhotoActivity.class, bundle, "PHOTO_BUNDLE");
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					} else {
						AppConfig.cacheDir = null;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		}
	}

	/**
	 * Full-screen popup anchored at the bottom of the given view, with camera, gallery and cancel
	 * buttons whose listeners receive both the popup and the activity.
	 */
	public class PhotoSourcePopup extends PopupWindow {
		final TupianActivity1 activity = TupianActivity1.this;
		public PhotoSourcePopup(Context context, View view) {
			View parent = View.inflate(context,
					R.layout.multiple_item_popupwindows, null);
			parent.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) parent
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// PopupWindow needs a non-null background for setOutsideTouchable to dismiss it on
			// outside taps, so an empty BitmapDrawable is set.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(parent);
			showAtLocation(view, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) parent
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) parent
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) parent
					.findViewById(R.id.item_popupwindows_cancel);
			// 拍照
			bt1.setOnClickListener(new ConfirmDialogClickListener(
					PhotoSourcePopup.this, TupianActivity1.this));
			// 相册
			bt2.setOnClickListener(new TupianOpenAlbumClickListener(
					PhotoSourcePopup.this, TupianActivity1.this));
			// 取消
			bt3.setOnClickListener(new DismissDialogClickListener(
					PhotoSourcePopup.this, TupianActivity1.this));
		}
	}

	/**
	 * Wires the in-layout send panel, a second picker separate from PhotoSourcePopup: tapping the
	 * overlay or cancel closes it, and the album and photo buttons get their own listeners.
	 */
	private void initSendPanel() {
		backButton = (ImageView) findViewById(R.id.img_menu_back);
		photoSendOverlay = (RelativeLayout) findViewById(R.id.include_photo_send_relativelayout);
		photoSendPanel = (LinearLayout) findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) findViewById(R.id.include_photo_send_button_album);
		photoButton = (Button) findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) findViewById(R.id.include_photo_send_button_cancel);
		photoSendOverlay
				.setOnClickListener(new CloseMenuClickListener(TupianActivity1.this));
		cancelButton.setOnClickListener(new CloseMenuSecondClickListener(this));
		albumButton.setOnClickListener(new TupianSendPanelAlbumClickListener(this));
		photoButton.setOnClickListener(new SdCardAlternateClickListener(this));
	}

	/**
	 * Stops both the refresh and the load-more indicators in every case, but moves the shown
	 * refresh time forward only on success.
	 */
	final void finishLoading(boolean isSuccessful) {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (isSuccessful) {
			listView.setRefreshTime(new Date().toLocaleString());
		}
	}

	// 清空文件内容
	private void clearFileContent(File file) {
		try {
			// FileWriter opens without append, so the file is created if absent and truncated
			// otherwise; an IOException is only printed.
			FileWriter fw = new FileWriter(file);
			fw.write("");
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request code 1 here and 0 in launchCamera choose the matching branch of onActivityResult.
	 */
	final void launchAlbum() {
		tempImageFile = prepareTempFile();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 1);
	}

	final void launchCamera() {
		tempImageFile = prepareTempFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full-size image to tempImageFile instead of
		// returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
		startActivityForResult(intent, 0);
	}

	/**
	 * The path is fixed per user ("/1A/sendphoto/" + currentUserId + "_.jpg"), so each pick
	 * overwrites the last. If the parent directories can't be made, the previous tempImageFile is
	 * returned unchanged, which may be null.
	 */
	private File prepareTempFile() {
		if (myApplication.createParentDirs("/1A/sendphoto/"
				+ AppConfig.currentUserId + "_.jpg")) {
			tempImageFile = new File(Environment
					.getExternalStorageDirectory(), "/1A/sendphoto/"
					+ AppConfig.currentUserId + "_.jpg");
		}
		return tempImageFile;
	}

	public void hideSendPanel() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		backButton.startAnimation(alphaAnimation);
		// Slides the panel from its own position to one full panel height below, over the same 200
		// ms as the back-button fade.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new TupianHideAnimationListener(this));
		photoSendPanel.startAnimation(animation);
		// The 200 ms delay matches both animation durations, so HideDelayTask runs once they end.
		new HideDelayTask(this).scheduleNext(200);
	}

	public void capturePhoto() {
		// 首先清楚手机上原有的拍照文件
		myApplication.clearFile(currentPhotoFile);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 按当前时间命名拍照的文件
		currentPhotoFile = new File(Environment
				.getExternalStorageDirectory(), "/1A/sendphoto/"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		currentPhotoPath = currentPhotoFile.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentPhotoFile));
		startActivityForResult(intent, 0);
	}
}
