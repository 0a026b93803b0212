/*
 * Lets the user choose a recommended photo, checks that it is at least 320x548, previews it and
 * uploads it, then moves on to SettingUserJiugonggeTupianActivity. Every picture passes through
 * photoFile, a fixed per-user file under external storage. An empty photoFile means no picture is
 * chosen, which is why truncateFile is used to reset it. The picker dialog starts another
 * activity, onActivityResult rotates, crops or validates the result by request code, and
 * uploadImage hands it to SavePhotoTask. The uploading flag and imageUrl decide whether the next
 * button uploads, moves on or asks for a picture.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.ProfileApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 推荐照片
 */
public class SettingUserTuijianTupianActivity extends BaseActivity {
	LinearLayout progressLayout;
	private TextView progressText;
	Button pictureButton;
	ImageView previewImage;
	MyApplication app;
	/**
	 * Shared by the picker, onActivityResult and the upload. It is replaced by saveBitmap's return
	 * value after rotation, and it stays null when the parent directories could not be made.
	 */
	File photoFile;
	/**
	 * True from the moment the next button starts an upload; while it is true, that button goes
	 * straight to the next screen.
	 */
	boolean uploading;
	String imageUrl;
	int imageWidth, imageHeight;
	ProfileApi photoManager;

	DisplayImageOptions displayOptions;
	Context context;
	Handler handler = new TuijianTupianProgressHandler(this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_open_member_steptwo);
		initDisplayOptions();
		setTitleText("推荐照片设置");

		context = getApplicationContext();
		app = (MyApplication) context;
		// Must run before the layout params below, which read imageWidth and imageHeight.
		computePreviewSize();

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressLayout.setVisibility(View.GONE);
		progressText = (TextView) findViewById(R.id.tv_progress);
		progressText.setText("正在上传图片请稍等...");
		pictureButton = (Button) findViewById(R.id.activity_open_member_steptwo_button_picture);
		previewImage = (ImageView) findViewById(R.id.activity_open_member_steptwo_imageview);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewImage.getLayoutParams();

		lp.width = imageWidth;
		lp.height = imageHeight;
		previewImage.setLayoutParams(lp);

		if (app.createParentDirs("/1A/sendphoto/" + AppConfig.currentUserId + "_guangchang.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + AppConfig.currentUserId + "_guangchang.jpg");
			// Emptied at once so that a picture left from an earlier visit does not count as
			// chosen.
			truncateFile(photoFile);
		}

		photoManager = new ProfileApi(getApplicationContext());

		loadSettings();

	}

	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_back: {
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
		}
			break;
		case R.id.bt_back: {
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
		}
			break;

		case R.id.activity_open_member_steptwo_imageview:
		case R.id.activity_open_member_steptwo_button_picture:

			if (photoFile != null) {
			}

			// Without the app directory no picture file can be written, so the picker is not
			// offered.
			if (app.createAppDir()) {
				// The dialog is built once and reused; the isShowing check keeps a second tap from
				// showing it twice.
				if (pickerDialog == null) {
					pickerDialog = new AlertDialog.Builder(this).setItems(
						new String[] { "相机", "相册" }, new RecommendPhotoPickerListener(this)).create();
				}
			
				if (!pickerDialog.isShowing()) {
					
					pickerDialog.show();
				}
			} else {
				DialogHelper.showToast(context, "SD卡不可用");
			}

			break;

		case R.id.activity_fans_city_bt_add:
			if (!uploading) {

				if (photoFile != null && photoFile.length() > 0) {
					// Set before uploadImage(), which clears it again when the network is down.
					uploading = true;
					uploadImage();
				} else {
					uploading = false;
					// With no local picture, a non-empty imageUrl is enough to move on without
					// uploading.
					if (imageUrl != null && !imageUrl.equals("")) {

						Bundle bundle2 = new Bundle();
						bundle2.putString("classname",
								"SettingUserTuijianTupianActivity");

						AppUtils.startActivityWithBundle(this, SettingUserJiugonggeTupianActivity.class, bundle2,"BUNDLE");
						this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					} else {
						Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Bundle bundle2 = new Bundle();
				bundle2.putString("classname", "SettingUserTuijianTupianActivity");

				AppUtils.startActivityWithBundle(this, SettingUserJiugonggeTupianActivity.class, bundle2,
						"BUNDLE");
				this.overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void initListeners() {

		previewImage.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
	}

	private AlertDialog pickerDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.error("截图", "requestCode=" + requestCode + ";resultCode=" + resultCode + ";RESULT_OK="+Activity.RESULT_OK);
		
		if(resultCode == Activity.RESULT_OK){
			// Any successful result clears imageUrl, so the button visibility below depends only
			// on the new local file.
			imageUrl = null;
			if (requestCode == 100) {
				// Request 100 fixes the orientation and then sends the file to the cropper, whose
				// result comes back as request 102.
				int degree = ImageUtil.readPictureDegree(photoFile.getAbsolutePath()); 


				if(degree > 0){
					// The file is decoded and rewritten, then read again rotated by degree and
					// saved again, so the cropper gets upright pixels.
					Bitmap oldBitmap = BitmapUtils.decodeFile(photoFile.getAbsolutePath());
					photoFile = ImageUtil.saveBitmap(oldBitmap, photoFile);
					
					Bitmap newBitmap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),degree)	;
					photoFile = ImageUtil.saveBitmap(newBitmap, photoFile);
					cropImage(Uri.fromFile(photoFile));
				}else{
					Logger.error("================", photoFile.length() + "");
					cropImage(Uri.fromFile(photoFile));
				}
	
	
					} else if (requestCode == 102) {
	
				Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
				// The crop asks for exactly 320x548. A smaller result is reported and its file
				// emptied, which makes the pick button reappear below.
				if (bitmap != null && bitmap.getWidth() >= 320 && bitmap.getHeight() >= 548) {
					previewImage.setImageBitmap(bitmap);
	
					uploadImage();
				} else {
					Toast.makeText(this, "选取图片太小，请重新选取。图片不小于320x548", Toast.LENGTH_SHORT).show();
					truncateFile(photoFile);
				}
			
				// The pick button stays visible only when there is neither a local picture nor a
				// server URL.
				if (photoFile.length() == 0 && imageUrl == null) {
					pictureButton.setVisibility(View.VISIBLE);
				} else {
					pictureButton.setVisibility(View.GONE);
				}
			}
	else if (requestCode == 101) {
				// Request 101 skips cropping: the bitmap is rotated if needed and checked directly
				// with isImageValid.
				int degree = ImageUtil.readPictureDegree(photoFile.getAbsolutePath()); 
				Bitmap bitmap;
				if(degree > 0){
					
					Bitmap oldBitmap = BitmapUtils.decodeFile(photoFile.getAbsolutePath());
					photoFile = ImageUtil.saveBitmap(oldBitmap, photoFile);
					
					Bitmap newBitmap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),degree)	;
					photoFile = ImageUtil.saveBitmap(newBitmap, photoFile);
					bitmap = newBitmap;
				}else{
					bitmap = BitmapUtils.decodeFile(photoFile.getAbsolutePath());
				}
				if(isImageValid(bitmap)){
					previewImage.setImageBitmap(bitmap);
					
					uploadImage();
				}
				
				if (photoFile.length() == 0 && imageUrl == null) {
					pictureButton.setVisibility(View.VISIBLE);
				} else {
					pictureButton.setVisibility(View.GONE);
				}
			}
			else {
				// Any other request code only shows the pick button again.
				pictureButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns true only for a non-empty photoFile whose bitmap is at least 320 wide and 548 high.
	 * A picture that is too small is reported and its file emptied; an empty file returns false
	 * without a message.
	 */
	private boolean isImageValid(Bitmap bitmap){
		boolean result = false;
		if (photoFile != null && photoFile.length() > 0) {
				// check for image size.
				if (bitmap.getWidth() >= 320 &&bitmap.getHeight() >= 548) {
					
					result = true;
				} else {
					Toast.makeText(context, "图片太小", Toast.LENGTH_SHORT).show();
					truncateFile(photoFile);

				}
		}
		
		return result;
	}

	/**
	 * Called from both the next button and onActivityResult. When offline it only shows the
	 * network message and clears uploading.
	 */
	private void uploadImage() {

		if (!NetworkUtil.isNetworkAvailable(this)) {

			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			uploading = false;

		} else {
			new SavePhotoTask(this).execute(new String[0]);
		}
	}

	/**
	 * Starts LoadPhotoUrlTask once from initView when online; when offline only the network
	 * message is shown.
	 */
	private void loadSettings() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new LoadPhotoUrlTask(this).execute(new String[0]);
		}
	}

	/**
	 * Compute image preview width and height.
	 */
	private void computePreviewSize() {

		// Scales a 640x1136 design to the screen, multiplying before dividing so integer division
		// loses little. For example, a 1080x1920 screen gives 540 by 926.
		imageWidth = AppConfig.screenWidth * 320 / 640;
		imageHeight = AppConfig.screenHeight * 548 / 1136;
		Logger.error("设置图片大小", imageWidth + "+" + imageHeight + "+" + AppConfig.screenWidth + "+"
				+ AppConfig.screenHeight);
	}

	/**
	 * A FileWriter opened without append truncates the file, so the empty write leaves it at
	 * length 0. Null files are ignored and I/O errors are only printed.
	 */
	private void truncateFile(File file) {
		if (file != null)
			try {
				FileWriter fw = new FileWriter(file);
				fw.write("");
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	public void cropImage(Uri uri) {

		// Asks a crop activity for a 320:548 crop written back over the same file, so photoFile
		// holds the crop when request 102 returns.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");

		// aspectX,aspectY:宽高的比例
		cropIntent.putExtra("aspectX", 320);
		cropIntent.putExtra("aspectY", 548);

		cropIntent.putExtra("outputX", 320);
		cropIntent.putExtra("outputY", 548);

		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		startActivityForResult(cropIntent, 102);
	}

}
