/*
 * Lets a performer pick, check and upload a background photo for each of nine grid tiles, and then
 * continue the guide. A tile click records that tile's key in selectedCategory, empties the
 * previous photo file and shows a camera-or-album dialog. Results come back in onActivityResult:
 * rotation is corrected, request 100 first goes through a 320x548 crop that returns as 102, while
 * 101 skips the crop. Images at least 320x548 are uploaded. At start, LoadActorTask fetches the
 * saved tile images, and showActorImages can draw them. photoFile is the one working file shared
 * by all these steps.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.ActorMainBean;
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
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 艺人注册第四步，设置九宫格形式照片
 * 
 */
public class RegisterYirenGuideSetupFourActivity extends BaseActivity {
	/**
	 * One view per tile, declared in the same order as the categories array.
	 */
	private ImageView imgWenzi, imgShyin, imgPicture, imgVideo, imgMusic,
			imgChat, imgCity, imgFans, imgResume;
	private Button goButton;

	Context context;
	MyApplication app;

	ProfileApi actorEngine;
	private DisplayImageOptions imageOptions;
	/**
	 * Key from categories for the tile clicked last; it decides which view showPickedImage
	 * updates.
	 */
	String selectedCategory;
	private AlertDialog photoDialog;
	/**
	 * Working image file for the pick, crop and upload steps; null when the user's grid file is
	 * absent at start.
	 */
	File photoFile;
	LinearLayout progressLayout;
	private TextView progressText;
	/**
	 * Per-tile pixel size set by computeImageSize.
	 */
	int thumbWidth, thumbHeight;
	// String(上传图片类型:文字 0;语音 1;图片 2;视频 3;音乐 4;动态 5;相册 6;粉丝 7;300字介绍 8)
	String[] categories = { "wenben", "shyin", "tupian", "shipin", "yinyue",
			"huati", "xcheng", "fensi", "jianli" };

	Handler loadingHandler = new ProgressHandler(this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_yiren_guide_four);

		initImageOptions();
		setTitle("九宫格背景图片设置");

		context = getApplicationContext();
		app = (MyApplication) context;

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		// The progress panel starts hidden, and its text is set here ahead of any upload.
		progressLayout.setVisibility(View.GONE);

		progressText = (TextView) findViewById(R.id.tv_progress);
		progressText.setText("正在上传图片请稍等...");

		imgWenzi = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_wenzi);
		imgShyin = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_shyin);
		imgPicture = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_tupian);
		imgVideo = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_shipin);
		imgMusic = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_yinyue);
		imgChat = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_liaoba);
		imgCity = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_xcheng);
		imgFans = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_fansi);
		imgResume = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_jianli);
		goButton = (Button) findViewById(R.id.activity_open_member_stepthree_btn_go);

		actorEngine = new ProfileApi(this.getApplicationContext());
		computeImageSize();

		// The name depends on AppConfig.currentUserId. For example, a currentUserId of 3 gives
		// /1A/sendphoto/3_jiugongge.jpg under external storage.
		if (new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/" + AppConfig.currentUserId
				+ "_jiugongge.jpg").exists()) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + AppConfig.currentUserId
							+ "_jiugongge.jpg");
		} else {
			photoFile = null;
		}
		loadActorInfo();
	}

	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: the screen is removed from the activity stack with the backward
		// transition instead of the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initListeners() {
		imgWenzi.setOnClickListener(this);
		imgShyin.setOnClickListener(this);
		imgPicture.setOnClickListener(this);
		imgVideo.setOnClickListener(this);
		imgMusic.setOnClickListener(this);
		imgChat.setOnClickListener(this);
		imgCity.setOnClickListener(this);
		imgFans.setOnClickListener(this);
		imgResume.setOnClickListener(this);
		goButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.activity_open_member_stepthree_imageview_wenzi:
			// Every tile case follows the same order: set the category, truncate the old file,
			// then show the picker, so the key is set before any result arrives.
			selectedCategory = categories[0];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_shyin:
			selectedCategory = categories[1];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_tupian:
			selectedCategory = categories[2];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_shipin:
			selectedCategory = categories[3];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_yinyue:
			selectedCategory = categories[4];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_liaoba:
			selectedCategory = categories[5];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_xcheng:
			selectedCategory = categories[6];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_fansi:
			selectedCategory = categories[7];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_jianli:
			selectedCategory = categories[8];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_btn_go:
			// Registers this screen with the application object, then opens
			// RegisterYirenGuideSetupThreeActivity with the forward transition.
			app.addActivity(this);
			AppUtils.startActivity(this,
					RegisterYirenGuideSetupThreeActivity.class);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.bt_back:
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and photoFile keeps whatever the tile click
		// left in it.
		if (resultCode != Activity.RESULT_OK){
			return;
		}
		// ↓保存到相机拍照的图片或者从相册中选取的图片
		
		if (requestCode == 100) {

			// When degree is positive, the image is decoded, saved, read back rotated by that many
			// degrees, and saved into photoFile again, so the crop gets the turned image.
			int degree = ImageUtil.readPictureDegree(photoFile.getAbsolutePath());
			if (degree > 0) {
				Bitmap bm = BitmapUtils
						.decodeFile(photoFile.getAbsolutePath());

				photoFile = ImageUtil.saveBitmap(bm, photoFile);
				bm = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),
						degree);

				photoFile = ImageUtil.saveBitmap(bm, photoFile);
			}

			// The crop screen writes its output over photoFile and returns with code 102.
			cropImage(Uri.fromFile(photoFile));

		} else if (requestCode == 102) {
			// 裁剪结果
			Bitmap bitmap = BitmapFactory.decodeFile(photoFile
					.getAbsolutePath());

			// The decoded bitmap serves only the size check and is recycled afterwards, whether or
			// not an upload starts.
			boolean checkSize = checkBitmapSize(bitmap);
			if (checkSize) {
				uploadImage();
			}

			if (bitmap != null)
				bitmap.recycle();
			return;
		} else if (requestCode == 101) {
			// This code skips cropping: after the same rotation handling, it goes straight to the
			// size check and upload.
			int degree = ImageUtil.readPictureDegree(photoFile.getAbsolutePath());
			Bitmap bitmap = null;
			if (degree > 0) {
				Bitmap bm = BitmapUtils
						.decodeFile(photoFile.getAbsolutePath());

				photoFile = ImageUtil.saveBitmap(bm, photoFile);
				bitmap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),
						degree);

				photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
			} else {
				bitmap = BitmapUtils.decodeFile(photoFile.getAbsolutePath());
			}

			boolean checkSize = checkBitmapSize(bitmap);
			if (checkSize) {
				uploadImage();
			}

			if (bitmap != null)
				bitmap.recycle();
		}
	}

	private boolean checkBitmapSize(Bitmap bitmap) {
		// A null or zero-length file counts as no image and returns false without a toast. For
		// example, 320x548 passes, while 319x600 fails, shows the too-small toast and truncates
		// the file.
		if (photoFile != null && photoFile.length() > 0) {
			if (bitmap.getWidth() >= 320 && bitmap.getHeight() >= 548) {
				return true;
			} else {
				Toast.makeText(context, "图片太小", Toast.LENGTH_SHORT).show();
				clearFile(photoFile);
				return false;
			}
		}
		return false;
	}

	private void clearFile(File sourceFile) {
		try {
			if (sourceFile != null) {
				// Opening a FileWriter truncates the file, so this leaves a zero-length file
				// instead of deleting it, and checkBitmapSize then treats it as empty. IO errors
				// are only printed.
				FileWriter fw = new FileWriter(sourceFile);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void showPickDialog() {
		// The app directory must be created first; if that fails, a storage-unavailable toast
		// appears and no dialog opens.
		if (!app.createAppDir()) {
			DialogHelper.showToast(context, "SD卡不可用");
			return;
		}

		// The dialog is built once and then reused; AvatarSourceListener handles its two items.
		if (photoDialog == null) {
			photoDialog = new AlertDialog.Builder(this)
					.setItems(new String[] { "相机", "相册" },
							new AvatarSourceListener(this)).create();
		}

		// Repeated taps do not stack a second copy of the dialog.
		if (!photoDialog.isShowing())
			photoDialog.show();
	}

	// 将选取的图片显示到当前类别对应的格子上
	final void showPickedImage(Bitmap bitmap) {
		Logger.error("选取图片最总大小", bitmap.getWidth()+"+"+ bitmap.getHeight());
		
		// The key is compared against the same entries onClick assigns; a key that matches none
		// leaves every tile unchanged.
		if (selectedCategory.equals(categories[0]))
			imgWenzi.setImageBitmap(bitmap);
		else if (selectedCategory.equals(categories[1]))
			imgShyin.setImageBitmap(bitmap);
		else if (selectedCategory.equals(categories[2]))
			imgPicture.setImageBitmap(bitmap);
		else if (selectedCategory.equals(categories[3]))
			imgVideo.setImageBitmap(bitmap);
		else if (selectedCategory.equals(categories[4]))
			imgMusic.setImageBitmap(bitmap);
		else if (selectedCategory.equals(categories[5]))
			imgChat.setImageBitmap(bitmap);
		else if (selectedCategory.equals(categories[6]))
			imgCity.setImageBitmap(bitmap);
		else if (selectedCategory.equals(categories[7]))
			imgFans.setImageBitmap(bitmap);
		else if (selectedCategory.equals(categories[8]))
			imgResume.setImageBitmap(bitmap);
	}

	/**
	 * 根据返回的艺人信息JavaBean，显示相应的照片到UI上
	 * 
	 * @param bean
	 */
	void showActorImages(ActorMainBean bean) {
		// All nine sections are handled alike: a non-empty image name becomes a URL of the fixed
		// prefix plus img plus imgext, loaded into the tile at the same position as in categories.
		// Sections with an empty name keep their current image.
		if (bean.getWenben().getImg() != null
				&& !bean.getWenben().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getWenben().getImg()
							+ bean.getWenben().getImgext(), imgWenzi,
					imageOptions);

		if (bean.getShyin().getImg() != null
				&& !bean.getShyin().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getShyin().getImg()
							+ bean.getShyin().getImgext(), imgShyin,
					imageOptions);

		if (bean.getTupian().getImg() != null
				&& !bean.getTupian().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getTupian().getImg()
							+ bean.getTupian().getImgext(), imgPicture,
					imageOptions);

		if (bean.getShipin().getImg() != null
				&& !bean.getShipin().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getShipin().getImg()
							+ bean.getShipin().getImgext(), imgVideo,
					imageOptions);

		if (bean.getYinyue().getImg() != null
				&& !bean.getYinyue().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getYinyue().getImg()
							+ bean.getYinyue().getImgext(), imgMusic,
					imageOptions);

		if (bean.getHuati().getImg() != null
				&& !bean.getHuati().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getHuati().getImg()
							+ bean.getHuati().getImgext(), imgChat,
					imageOptions);

		if (bean.getXcheng().getImg() != null
				&& !bean.getXcheng().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getXcheng().getImg()
							+ bean.getXcheng().getImgext(), imgCity,
					imageOptions);

		if (bean.getFensi().getImg() != null
				&& !bean.getFensi().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getFensi().getImg()
							+ bean.getFensi().getImgext(), imgFans,
					imageOptions);

		if (bean.getJianli().getImg() != null
				&& !bean.getJianli().getImg().equals(""))
			ImageLoader.getInstance().displayImage(
					"http://images.portal.example/" + bean.getJianli().getImg()
							+ bean.getJianli().getImgext(), imgResume,
					imageOptions);
	}

	private void uploadImage() {
		// Without a network the upload is skipped with a toast, and the checked file stays on
		// disk.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			UploadAvatarTask task = new UploadAvatarTask(this);
			task.execute();
		}
	}

	private void loadActorInfo() {
		// Without a network no saved tile images are fetched, and the tiles keep their layout
		// images.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			LoadActorTask task = new LoadActorTask(this);
			task.execute();
		}
	}

	// 按屏幕尺寸换算九宫格中单个格子的宽高
	private void computeImageSize() {
		// Scales a 320x548 reference tile from a 640x1136 reference screen, then divides by three
		// for a 3x3 grid; multiplying first keeps integer precision. For example, a 1080x1920
		// screen gives 1080*320/640/3 = 180 wide and 1920*548/1136/3 = 926/3 = 308 high.
		thumbWidth = AppConfig.screenWidth * 320 / 640 / 3;
		thumbHeight = AppConfig.screenHeight * 548 / 1136 / 3;
		Logger.error("设置图片大小", "" + thumbWidth + "+" + thumbHeight + "+" + AppConfig.screenWidth + "+" + AppConfig.screenHeight);
	}

	/**
	 * Applies the same truncation as clearFile to photoFile, so the previous tile's image does not
	 * remain in the working file.
	 */
	private void clearPhotoFile() {
		try {
			if (photoFile != null) {
				FileWriter fw = new FileWriter(photoFile);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void cropImage(Uri uri) {

		// Uses the crop intent action. Its aspect and output size equal the 320x548 minimum that
		// checkBitmapSize enforces, so a normal crop result passes the check.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 320);
		intent.putExtra("aspectY", 548);

		intent.putExtra("outputX", 320);

		intent.putExtra("outputY", 548);

		// The crop writes straight into photoFile, which is why the 102 branch decodes that file
		// instead of reading the returned intent.
		intent.putExtra("output", Uri.fromFile(photoFile));
		intent.putExtra("outputFormat", "JPEG");// 输出图片格式

		startActivityForResult(intent, 102);
	}

}
