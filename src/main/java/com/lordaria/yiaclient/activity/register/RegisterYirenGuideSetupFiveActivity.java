/*
 * Final step of the performer registration guide: shows the current user's avatar and name, then
 * either returns to the home screen or opens the grid settings screen. If AppConfig.cachedUserInfo
 * already holds a non-empty name, the avatar and name come straight from that cache. Otherwise a
 * profile load task starts, but only when a network is available. Both buttons go through onClick,
 * which relies on the MyApplication instance captured in initView.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.JiugonggeSettingActivity;
import com.lordaria.yiaclient.activity.R;

public class RegisterYirenGuideSetupFiveActivity extends BaseActivity {

	Button okButton, settingButton;

	Context context;
	MyApplication app;

	HomeEngine homeEngine;
	DisplayImageOptions imageOptions;
	ImageView avatarView;
	TextView nameView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_yiren_guide_five);
		
		// Must run before any displayImage call, because the options object is passed into it.
		initImageOptions();
		setTitleBar("艺人注册", false);

		context = getApplicationContext();
		// The cast only works when the app's Application class is MyApplication; otherwise it
		// throws ClassCastException.
		app = (MyApplication) context;

		avatarView = (ImageView)findViewById(R.id.activity_open_member_stepfour_imageview_touxiang);
		nameView = (TextView)findViewById(R.id.activity_open_member_stepfour_textview_name);
		okButton = (Button) findViewById(R.id.activity_open_member_stepfour_button_ok);	
		settingButton = (Button)findViewById(R.id.activity_open_member_stepfour_button_gosetting);

		// A non-empty cached name is taken to mean the cache is filled. The avatar is requested
		// only when the image name is also non-empty, and its URL appends imgext to img.
		if (AppConfig.cachedUserInfo.getAsname() != null && !AppConfig.cachedUserInfo.getAsname().equals("")){
			if (AppConfig.cachedUserInfo.getImg() != null && !AppConfig.cachedUserInfo.getImg().equals("")) {
				ImageLoader.getInstance().displayImage(
						"http://images.portal.example/"+AppConfig.cachedUserInfo.getImg()+AppConfig.cachedUserInfo.getImgext(),
						avatarView,imageOptions);	
			}
			nameView.setText(AppConfig.cachedUserInfo.getAsname());
		} else {
			// An empty or null cached name falls back to a network load.
			loadUserInfo();
		}
	}

	private void initImageOptions() {
		// The default portrait covers loading, empty and failed images; RGB_565 uses 2 bytes per
		// pixel instead of 4 and drops alpha.
		imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait)
			.cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void initListeners() {
		okButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_open_member_stepfour_button_ok:
			// Asks the home screen, through the show_fragment extra, to open the personal centre.
			// The application's finishAll and the stack removal both run after the new activity
			// has been started.
			Intent intent = new Intent(this, ClientHomeActivity.class);
			intent.putExtra("show_fragment", "PersonalCenterFragment");
			startActivity(intent);
			app.finishAll();
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(
					R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_open_member_stepfour_button_gosetting:
			// Registers this screen with the application object before opening grid settings;
			// unlike the ok branch, this branch removes nothing.
			app.addActivity(this);
			startActivity(new Intent(this, JiugonggeSettingActivity.class));
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	private void loadUserInfo() {
		// Without a network only a toast appears, and the name and avatar stay unfilled.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
		} else {
			ProfileLoadTask task = new ProfileLoadTask(this);
			task.execute();
		}
	}

}
