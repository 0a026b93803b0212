/*
 * Shows three video-type toggles and sets them all to off. It then starts LoadVideoTagsTask and
 * only afterwards attaches one listener per toggle, each tied to a tag number. Both the back view
 * and the hardware back key remove the screen from ActivityStack and play the reverse transition.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordaria.client.engine.VideoEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.views.ToggleButton;

/**
 * 视频设置界面
 *
 */
public class SettingVideoActivity extends BaseActivity{
	ToggleButton varietyToggle;
	ToggleButton movieToggle;
	ToggleButton seriesToggle;
	RelativeLayout loadingLayout;

	VideoEngine settingsManager;

	@Override
	public void initView() {
		setContentView(R.layout.activity_setting_vedio);
		setTitleText("");
		varietyToggle= (ToggleButton) findViewById(R.id.togglebutton_zy);
		seriesToggle= (ToggleButton) findViewById(R.id.togglebutton_dsj);
		movieToggle= (ToggleButton) findViewById(R.id.togglebutton_dy);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_setvedio_loading);

		settingsManager = new VideoEngine(getApplicationContext());

		// clear selection for tags.
		varietyToggle.setToggleState(false);
		seriesToggle.setToggleState(false);
		movieToggle.setToggleState(false);

		new LoadVideoTagsTask(this).executeProxy(this, new Void[0]);

		varietyToggle.setOnToggleChangedListener(new VideoTag13ToggleListener(this));
		seriesToggle.setOnToggleChangedListener(new VideoTag12ToggleListener(this));
		movieToggle.setOnToggleChangedListener(new VideoTag11ToggleListener(this));
	}
	
	@Override
	public void initListeners() {
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.rl_back||v.getId()==R.id.rl_back){
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
			// Returning true consumes the back key. Any other key returns false without calling
			// the superclass.
			return true;
		}
		return false;

	}
	
}
