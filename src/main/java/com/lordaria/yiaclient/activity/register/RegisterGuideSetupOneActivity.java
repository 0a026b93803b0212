package com.lordaria.yiaclient.activity.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Registration guide, avatar step: a tap on the avatar picks a photo from the album, which is
 * uploaded (Pers/upimg) and shown once the server has it. 下一步 reloads the home info and goes on
 * to step two; "where" is handed on.
 */
public class RegisterGuideSetupOneActivity extends BaseActivity {

	ImageView avatarView;
	private Button nextButton;
	private int whereFrom;
	UserEngine userEngine;
	HomeEngine homeEngine;

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_guide_one);
		whereFrom = getIntent().getIntExtra("where", 0);
		avatarView = (ImageView) findViewById(R.id.imageview_touxiang);
		nextButton = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	public void initListeners() {
		avatarView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imageview_touxiang:
			// The picked photo is saved under the app folder, so it is made before the picker opens.
			if (!((MyApplication) getApplication()).createAppDir()) {
				DialogHelper.showMessage(this, "SD卡不可用");
				break;
			}
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_ok:
			new GuideOneUserInfoTask(this).executeProxy(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
			File avatarFile = ImageUtil.saveBitmap(bitmap, new File(Environment.getExternalStorageDirectory(),
					"1A/" + AppConfig.currentUserId + "_icon.jpg"));
			new AvatarUploadTask(this, bitmap).execute(avatarFile);
		} catch (FileNotFoundException e) {
			DialogHelper.showToast(getApplicationContext(), "上传头像失败");
		}
	}

	/** Called once the home info is cached: on to step two. */
	void goNext() {
		ActivityStack.getInstance().removeActivity(this);
		AppUtils.startActivityWithSerializable(this, RegisterGuideSetupTwoActivity.class, whereFrom, "where");
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 此步骤屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
