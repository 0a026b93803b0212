/*
 * Lets the user edit a text that must fit a 140-unit limit and post it, with an image, through
 * SocialShareHelper. initView reads the text, url, md, pid, SHARE_TYPE and bitmap extras. When a
 * url comes with type 1, it starts an asynchronous image download, and the completion callback
 * caches the bitmap and writes it to imageFile. A text watcher keeps the share button enabled only
 * while the text fits and refreshes the remaining-count label. submitShare chooses the image
 * source by share type, and type 2 may first detour through Authorize and resume in
 * onActivityResult. The ShareResultListener callbacks then log the share and close the screen, or
 * re-enable the button.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.ShareApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.SocialShareHelper;

import java.io.File;

public class MyShareActivity extends BaseActivity implements
		ImageLoadingListener, SocialShareHelper.ShareResultListener {
	private final int initialFlag = 1;
	private TextView titleText;
	private RelativeLayout backLayout;
	private SocialShareHelper shareManager;
	EditText contentEdit;
	ShareApi shareLog;
	Context appContext;
	MyApplication app;
	Button shareButton;
	private String shareText;
	private String shareUrl;
	private File imageFile;
	private TextView tipsText;
	/**
	 * 缓存分享显示的图片
	 */
	private Bitmap cachedBitmap;
	/**
	 * Bitmap handed in through the intent. When present it takes priority over any downloaded
	 * image in every share path.
	 */
	private Bitmap shareBitmap;
	private String shareMd;
	private int shareType;
	private String postId;

	@Override
	public void initView() {
		// 设置视图
		setContentView(R.layout.activity_share);
		appContext = getApplicationContext();
		app = (MyApplication) appContext;
		// 获取前一个页面传递过来的信息
		shareText = getIntent().getStringExtra("text");
		shareUrl = (String) getIntent().getStringExtra("url");
		shareMd = (String) getIntent().getStringExtra("md");
		postId = getIntent().getStringExtra("pid");
		shareType = getIntent().getIntExtra("SHARE_TYPE", 0);
		shareBitmap = (Bitmap) getIntent()
				.getParcelableExtra("bitmap");

		// The image file is prepared only when the download is started, so for other share types
		// imageFile stays null until submitShare sets it.
		if (shareUrl != null && shareType == 1) {
			// When the directories cannot be created imageFile is null, and submitShare later
			// treats that the same as having no downloaded file.
			if (app.createParentDirs("/1A/sendphoto/share_image.jpg")) {
				imageFile = new File(Environment.getExternalStorageDirectory(),
						"/1A/sendphoto/share_image.data");
				// clearFile runs on the target before the download starts. submitShare later takes
				// a non-empty file as the downloaded image.
				app.clearFile(imageFile);
			} else {
				imageFile = null;
			}
			loadShareImage(shareUrl);
		}
		// 获取控件
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(R.string.title_activity_text_share);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		contentEdit = (EditText) findViewById(R.id.activity_share_edittext);
		shareButton = (Button) findViewById(R.id.ativity_share_button_share);
		tipsText = (TextView) findViewById(R.id.activity_share_textview_tishi);

		// 获取内容设置到控件上
		contentEdit.setText(shareText);
		// Places the cursor at the end of the prefilled text.
		contentEdit.setSelection(contentEdit.length());
		updateTextCount();

		shareLog = new ShareApi(getApplicationContext());
		shareManager = new SocialShareHelper(this, this, this, shareLog, tencent);

		// Same 140-unit test the text watcher uses, applied once to the prefilled text. A negative
		// result means the limit is exceeded, so the button is disabled and given the dimmed
		// background.
		if (AppUtils.getByteLengthOverflow(contentEdit.getText().toString(),
				140) < 0) {
			shareButton.setEnabled(false);
			shareButton.setBackgroundResource(R.drawable.lordaria_button_green_1);
		} else {
			shareButton.setEnabled(true);
			shareButton.setBackgroundResource(R.drawable.lordaria_button_green);
		}
	}

	@Override
	public void initListeners() {
		// 设置监听器
		backLayout.setOnClickListener(this);
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit, so the button state and the count label track the current
				// text.
				if (AppUtils.getByteLengthOverflow(contentEdit.getText()
						.toString(), 140) < 0) {
					shareButton.setEnabled(false);
					shareButton
							.setBackgroundResource(R.drawable.lordaria_button_green_1);
				} else {
					shareButton.setEnabled(true);
					shareButton
							.setBackgroundResource(R.drawable.lordaria_button_green);
				}
				updateTextCount();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitShare(contentEdit.getText().toString());
			}
		});
	}

	/**
	 * 更新还可以输入的字数
	 */
	final void updateTextCount() {
		// A non-negative result is shown in black as the count still allowed. A negative one is
		// shown in red with its minus sign split off, so -5 is displayed as 超过5.
		int counts = AppUtils.getByteLengthOverflow(contentEdit.getText()
				.toString(), 140);
		if (counts >= 0) {
			tipsText.setTextColor(Color.BLACK);
			tipsText.setText("还可以输入" + String.valueOf(counts) + "字");
		} else {
			tipsText.setTextColor(Color.RED);
			tipsText.setText("超过" + String.valueOf(counts).split("-")[1]);
		}
	}

	/**
	 * 提交分享信息
	 */
	final void submitShare(String content) {
		// shareType 1 attaches a local image file through shareWeiboWithImage. shareType 2 posts
		// through postWeibo after checking for a stored access token. Any other value does
		// nothing.
		switch (shareType) {
		case 1:
			String str = contentEdit.getText().toString();
			// Image priority for type 1: first the intent bitmap saved to imageFile; then the
			// downloaded file, if it is non-empty and a bitmap was cached; otherwise the launcher
			// icon saved to a png file.
			if (shareBitmap != null) {
				imageFile = ImageUtil.saveBitmap(shareBitmap, imageFile);
				shareManager.shareWeiboWithImage(str, imageFile);
			} else {
				if (imageFile != null && imageFile.length() > 0) {
					if (cachedBitmap != null) {
						shareManager.shareWeiboWithImage(contentEdit
								.getText().toString(), imageFile);
					}
				} else {

					// Fallback path: the launcher icon is written under external storage so a file
					// can be attached even without a download.
					if (app
							.createParentDirs("/1A/sendphoto/share_image.jpg")) {
						imageFile = new File(
										Environment
												.getExternalStorageDirectory(),
										"/1A/sendphoto/share_image.png");
						app.clearFile(imageFile);
					}
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.ic_launcher);
					imageFile = ImageUtil.saveBitmap(bitmap, imageFile);
					shareManager.shareWeiboWithImage(contentEdit.getText() .toString(), imageFile);
				}
			}
			break;
		case 2:
			String content_ = contentEdit.getText().toString();
			// Without a stored ACCESS_TOKEN the post is deferred. Authorize starts with request
			// code 1, and onActivityResult resumes the share on RESULT_OK.
			if (TextUtils.isEmpty(Util.getSharePersistent(appContext,
					"ACCESS_TOKEN"))) {
				this.startActivityForResult(new Intent(this, Authorize.class),
						1);
				return;
			} else {
				// The progress dialog opened here is closed in onShareSuccess or onShareFailure
				// when the reported platform is 2.
				DialogHelper.showProgress(this, "分享中...");
				if (shareBitmap != null) {
					// A bitmap is posted directly. Otherwise shareUrl is passed as the second
					// argument instead.
					shareManager.postWeibo(content_, null, "", "", "", "",
							shareBitmap);
				} else {
					shareManager.postWeibo(content_, shareUrl, "", "", "", "",
							null);
				}
			}
			break;
		default:
			break;
		}
	}

	// 这个是腾讯微博的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the request-1 authorization resumes posting. The image
		// choice is the bitmap first, then a non-empty imageFile path, then shareUrl.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String content = contentEdit.getText().toString();
			DialogHelper.showProgress(this, "分享中...");
			if (shareBitmap != null) {
				shareManager.postWeibo(content, null, "", "", "", "", shareBitmap);
			} else if (imageFile != null && imageFile.length() > 0) {
				shareManager.postWeibo(content, imageFile.getAbsolutePath(), "", "", "", "", null);
			} else {
				shareManager.postWeibo(content, shareUrl, "", "", "", "", null);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:// 返回键
			// The title-bar back area leaves through ActivityStack.removeActivity rather than
			// finish, then applies the backward transition animation.
			ActivityStack.getInstance().removeActivity(MyShareActivity.this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载分享图片
	 */
	private File loadShareImage(String imageUrl) {
		// Loading is asynchronous. The result arrives in onLoadingComplete, with this activity
		// registered as the listener.
		ImageLoader.getInstance().loadImage(imageUrl, this);
		return null;
	}

	// 处理加载图片前、中、后的事件处理方法
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUrl, View view,
			Bitmap loadedImage) {
		// cachedBitmap is set only for a non-null image, and submitShare uses the downloaded file
		// only when cachedBitmap is set.
		if (loadedImage != null) {
			cachedBitmap = loadedImage;
			ImageUtil.saveBitmap(loadedImage, imageFile);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The downloaded bitmap is recycled once the screen is destroyed; the intent bitmap is not
		// touched here.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	@Override
	public void onShareSuccess(int platform) {
		// The button is re-enabled and restyled before the screen closes.
		shareButton.setEnabled(true);
		shareButton.setBackgroundResource(R.drawable.lordaria_button_green);
		// Records the share using the post id and md value received in the intent, tagged with the
		// reporting platform.
		shareLog.shareInBackground(postId, shareMd, platform);
		// Only the shareType 2 path shows a progress dialog, so only platform 2 dismisses it.
		if (platform == 2) {
			DialogHelper.dismissProgress();
		}
		ActivityStack.getInstance().removeActivity(MyShareActivity.this);
		overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
		DialogHelper.showToast(this, "分享成功");
	}

	@Override
	public void onShareFailure(int platform) {
		if (platform == 2) {
			DialogHelper.dismissProgress();
		}
		// The user stays on the screen with the text intact and can tap share again.
		shareButton.setEnabled(true);
		shareButton.setBackgroundResource(R.drawable.lordaria_button_green);
		DialogHelper.showToast(this, "分享失败");
	}

}
