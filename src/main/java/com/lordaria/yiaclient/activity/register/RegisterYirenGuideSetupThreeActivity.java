package com.lordaria.yiaclient.activity.register;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lordaria.client.engine.ActorService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Artist registration guide, module step: which of the nine homepage modules are on. 下一步 saves
 * the choice (Member/set9x); each entry of stepData maps the module number (1 to 9) to "1" (on)
 * or "0" (off).
 */
public class RegisterYirenGuideSetupThreeActivity extends BaseActivity {

	private static final String[] MODULE_NAMES = { "文本", "声音", "图片", "音乐", "视频", "聊吧", "行程", "粉丝", "简历" };

	LinearLayout moduleLayout;
	View loadingView;
	private Button nextButton;
	private Button backButton;
	private List<CheckBox> moduleBoxes = new ArrayList<CheckBox>();
	ActorService stepEngine;
	List<Map<String, String>> stepData;
	Handler loadingHandler = new ActivityThreeLoadingHandler(this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_yiren_guide_three);
		setTitleText("艺人注册");
		moduleLayout = (LinearLayout) findViewById(R.id.yiren_three_module_layout);
		loadingView = findViewById(R.id.ly_progress);
		nextButton = (Button) findViewById(R.id.btn_ok);
		backButton = (Button) findViewById(R.id.bt_back);
		stepEngine = new ActorService(getApplicationContext());
		for (int i = 0; i < MODULE_NAMES.length; i++) {
			CheckBox box = new CheckBox(this);
			box.setText(MODULE_NAMES[i]);
			box.setChecked(true);
			moduleLayout.addView(box);
			moduleBoxes.add(box);
		}
	}

	@Override
	public void initListeners() {
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			stepData = new ArrayList<Map<String, String>>();
			for (int i = 0; i < moduleBoxes.size(); i++) {
				Map<String, String> set = new HashMap<String, String>();
				set.put("" + (i + 1), moduleBoxes.get(i).isChecked() ? "1" : "0");
				stepData.add(set);
			}
			new UploadStepTask(this).execute();
			break;
		case R.id.bt_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}
}
