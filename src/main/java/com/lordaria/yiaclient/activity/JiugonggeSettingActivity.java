/*
 * Builds a screen of ten labelled on/off switches for profile modules and saves them only when the
 * user changed something. Two parallel lists of single-entry maps hold each module's state: one as
 * loaded and one as currently shown. initView fills both lists with defaults, binds the views,
 * then starts loading the user's modules. applyUserSettings then writes the loaded state into both
 * lists and the toggles. On the title-bar back click the two lists are compared entry by entry.
 * Any difference triggers saveSettings; otherwise the screen just closes.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.bean.ModItemBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.ActorService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.views.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiugonggeSettingActivity extends BaseActivity {
	TextView textLabel, voiceLabel, albumLabel, musicLabel, videoLabel,
			chatLabel, travelLabel, fansLabel, resumeLabel,mallLabel;
	ToggleButton textToggle, voiceToggle, albumToggle, musicToggle,
			videoToggle, chatToggle, travelToggle, fansToggle, resumeToggle,mallToggle;
	/**
	 * Ten single-entry maps: indexes 0–8 are keyed "1" to "9" and index 9 is keyed "12". A value
	 * of "1" means on and "0" means off. This copy tracks the state on screen.
	 */
	List<Map<String, String>> currentSettings = new ArrayList<Map<String, String>>();
	List<ModItemBean> modItems;
	ActorService userSettings;
	/**
	 * Same shape as currentSettings, but it keeps the state as loaded. onClick compares the two
	 * copies to decide whether anything must be saved.
	 */
	private List<Map<String, String>> originalSettings = new ArrayList<Map<String, String>>();

	/**
	 * Label order matches textview_1 to textview_10 and the list indexes 0–9.
	 */
	private String[] itemLabels = { "文本", "声音", "相册", "音乐", "视频", "聊吧", "行程",
			"粉丝", "履历", "商城" };

	@Override
	public void initView() {
		setContentView(R.layout.activity_jiugongge_setting);

		setTitleText("模块管理");

		// Created before loadSettings, because applyUserSettings reads its hsShop flag.
		userSettings = new ActorService(this);

		// The lists must exist before bindViews and loadSettings run, because applyUserSettings
		// indexes into both lists and sets the bound toggles.
		initDefaultData();
		bindViews();
		loadSettings();
	}

	private void bindViews() {
		// Text views
		textLabel = (TextView) findViewById(R.id.textview_1);
		voiceLabel = (TextView) findViewById(R.id.textview_2);
		albumLabel = (TextView) findViewById(R.id.textview_3);
		musicLabel = (TextView) findViewById(R.id.textview_4);
		videoLabel = (TextView) findViewById(R.id.textview_5);
		chatLabel = (TextView) findViewById(R.id.textview_6);
		travelLabel = (TextView) findViewById(R.id.textview_7);
		fansLabel = (TextView) findViewById(R.id.textview_8);
		resumeLabel=(TextView)findViewById(R.id.textview_9);
		mallLabel=(TextView)findViewById(R.id.textview_10);

		// Toggle buttons
		textToggle = (ToggleButton) findViewById(R.id.togglebutton_1);
		voiceToggle = (ToggleButton) findViewById(R.id.togglebutton_2);
		albumToggle = (ToggleButton) findViewById(R.id.togglebutton_3);
		musicToggle = (ToggleButton) findViewById(R.id.togglebutton_4);
		videoToggle = (ToggleButton) findViewById(R.id.togglebutton_5);
		chatToggle = (ToggleButton) findViewById(R.id.togglebutton_6);
		travelToggle = (ToggleButton) findViewById(R.id.togglebutton_7);
		fansToggle = (ToggleButton) findViewById(R.id.togglebutton_8);
		resumeToggle = (ToggleButton) findViewById(R.id.togglebutton_9);
		mallToggle = (ToggleButton) findViewById(R.id.togglebutton_10);

		textLabel.setText(itemLabels[0]);
		voiceLabel.setText(itemLabels[1]);
		albumLabel.setText(itemLabels[2]);
		musicLabel.setText(itemLabels[3]);
		videoLabel.setText(itemLabels[4]);
		chatLabel.setText(itemLabels[5]);
		travelLabel.setText(itemLabels[6]);
		fansLabel.setText(itemLabels[7]);
		resumeLabel.setText(itemLabels[8]);
		mallLabel.setText(itemLabels[9]);

		// The first nine toggles start on and the mall toggle starts off, matching the "1"/"0"
		// defaults from initDefaultData until the loaded modules override them.
		textToggle.setToggleState(true);
		voiceToggle.setToggleState(true);
		albumToggle.setToggleState(true);
		musicToggle.setToggleState(true);
		videoToggle.setToggleState(true);
		chatToggle.setToggleState(true);
		travelToggle.setToggleState(true);
		fansToggle.setToggleState(true);
		resumeToggle.setToggleState(true);

		mallToggle.setToggleState(false);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Counts entries whose value differs between the two copies, looking up key "12" at
			// index 9 and key i+1 elsewhere. For example, if index 1 holds "2"→"1" in the original
			// but "2"→"0" in the current copy, count becomes 1.
			int count = 0;
			for (int i = 0; i < currentSettings.size(); i++) {
				if (i == 9) {
					if (!originalSettings.get(i).get("12")
							.equals(currentSettings.get(i).get("12")))
						count++;
				} else {
					if (!originalSettings.get(i).get((i + 1) + "")
							.equals(currentSettings.get(i).get((i + 1) + "")))
						count++;
				}

			}
			// A save happens only when at least one entry differs; otherwise the activity leaves
			// the stack with the back transition.
			if (count != 0) {
				// settings changed: save them
				saveSettings();
			} else {
				// just finish activity
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);	
			}
			break;

		default:

			break;
		}
	}

	@Override
	public void initListeners() {

		textToggle.setOnToggleChangedListener(new SettingToggle1Listener(this));
		voiceToggle.setOnToggleChangedListener(new SettingToggle2Listener(this));
		albumToggle.setOnToggleChangedListener(new SettingToggle3Listener(this));
		musicToggle.setOnToggleChangedListener(new SettingToggle4Listener(this));
		videoToggle.setOnToggleChangedListener(new SettingToggle5Listener(this));
		chatToggle.setOnToggleChangedListener(new SettingToggle6Listener(this));
		travelToggle.setOnToggleChangedListener(new SettingToggle7Listener(this));
		fansToggle.setOnToggleChangedListener(new SettingToggle8Listener(this));
		resumeToggle.setOnToggleChangedListener(new SettingToggle9Listener(this));
		// The mall toggle is paired with the listener numbered 12, matching its map key "12"
		// rather than 10.
		mallToggle.setOnToggleChangedListener(new SettingToggle12Listener(this));
		
	}

	private void initDefaultData() {
		// Current setting initialization
		for (int i = 1; i < 11; i++) {
			// i = 10 fills index 9, the mall entry, keyed "12" and off by default.
			if (i == 10) {
				Map<String, String> tmpMap = new HashMap<String, String>();
				tmpMap.put("12", "0");
				currentSettings.add(tmpMap);
			} else {
				Map<String, String> tmpMap = new HashMap<String, String>();
				tmpMap.put(i + "", "1");
				currentSettings.add(tmpMap);
			}

		}

		// Original setting initialization
		for (int i = 1; i < 11; i++) {
			if (i == 10) {
				Map<String, String> tmpMap = new HashMap<String, String>();
				tmpMap.put("12", "0");
				originalSettings.add(tmpMap);
			} else {
				Map<String, String> tmpMap = new HashMap<String, String>();
				tmpMap.put(i + "", "1");
				originalSettings.add(tmpMap);
			}
		}
		// text module always on
		currentSettings.get(0).put("1", "1");
		originalSettings.get(0).put("1", "1");
	}

	/**
	 * modItems must already hold the loaded items. Each listed id marks its entry "1" in both
	 * copies. Afterwards, ids 2–9 that were not listed are set to "0" and their toggles turned
	 * off. Listed ids keep the toggle state set in bindViews.
	 */
	final void applyUserSettings() {
		boolean getVoice = false, getAlbum = false, getMusic = false, getVideo = false, getChat = false, getTravel = false, getFans = false, getResume = false;
		for (int i = 0; i < modItems.size(); i++) {
			// Integer.parseInt throws NumberFormatException for a non-numeric id. Ids other than
			// 1–9 and 12 match no branch and are skipped.
			if (Integer.parseInt(modItems.get(i).getId()) == 1) {
				currentSettings.get(0).put("1", "1");
				originalSettings.get(0).put("1", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 2) {
				getVoice = true;
				currentSettings.get(1).put("2", "1");
				originalSettings.get(1).put("2", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 3) {
				getAlbum = true;
				currentSettings.get(2).put("3", "1");
				originalSettings.get(2).put("3", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 4) {
				getMusic = true;
				currentSettings.get(3).put("4", "1");
				originalSettings.get(3).put("4", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 5) {
				getVideo = true;
				currentSettings.get(4).put("5", "1");
				originalSettings.get(4).put("5", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 6) {
				getChat = true;
				currentSettings.get(5).put("6", "1");
				originalSettings.get(5).put("6", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 7) {
				getTravel = true;
				currentSettings.get(6).put("7", "1");
				originalSettings.get(6).put("7", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 8) {
				getFans = true;
				currentSettings.get(7).put("8", "1");
				originalSettings.get(7).put("8", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 9) {
				getResume = true;
				currentSettings.get(8).put("9", "1");
				originalSettings.get(8).put("9", "1");
			} else if (Integer.parseInt(modItems.get(i).getId()) == 12) {
				currentSettings.get(9).put("12", "1");
				originalSettings.get(9).put("12", "1");
			}
		}

		// Ids 1 and 12 set no flag, so the text entry is never cleared here and the mall entry is
		// settled by the hsShop check below.
		if (!getVoice) {
			currentSettings.get(1).put("2", "0");
			originalSettings.get(1).put("2", "0");
			voiceToggle.setToggleState(false);
		}

		if (!getAlbum) {
			currentSettings.get(2).put("3", "0");
			originalSettings.get(2).put("3", "0");
			albumToggle.setToggleState(false);
		}

		if (!getMusic) {
			currentSettings.get(3).put("4", "0");
			originalSettings.get(3).put("4", "0");
			musicToggle.setToggleState(false);
		}

		if (!getVideo) {
			currentSettings.get(4).put("5", "0");
			originalSettings.get(4).put("5", "0");
			videoToggle.setToggleState(false);
		}

		if (!getChat) {
			currentSettings.get(5).put("6", "0");
			originalSettings.get(5).put("6", "0");
			chatToggle.setToggleState(false);
		}

		if (!getTravel) {
			currentSettings.get(6).put("7", "0");
			originalSettings.get(6).put("7", "0");
			travelToggle.setToggleState(false);
		}

		if (!getFans) {
			currentSettings.get(7).put("8", "0");
			originalSettings.get(7).put("8", "0");
			fansToggle.setToggleState(false);
		}
		if (!getResume) {
			currentSettings.get(8).put("9", "0");
			originalSettings.get(8).put("9", "0");
			resumeToggle.setToggleState(false);
		}
		// The mall toggle is on only when hsShop is "1" and id 12 was listed. For example, ids [1,
		// 3, 12] with hsShop "1" leave text, album and mall on and the other seven off. With any
		// other hsShop, the mall is forced off.
		if (userSettings.hsShop.equals("1")) {
			if (currentSettings.get(9).get("12").equals("1")) {
				mallToggle.setToggleState(true);
				// Both copies get the same value in every branch, so straight after loading they
				// match and an unchanged exit saves nothing.
				currentSettings.get(9).put("12", "1");
				originalSettings.get(9).put("12", "1");
			} else {
				mallToggle.setToggleState(false);
				currentSettings.get(9).put("12", "0");
				originalSettings.get(9).put("12", "0");
			}
		} else {
			currentSettings.get(9).put("12", "0");
			originalSettings.get(9).put("12", "0");
			mallToggle.setToggleState(false);
		}
	}

	public void loadSettings() {
		// AsyncTask to execute loading settings
		new LoadModItemsTask(this).execute(new String[0]);
	}

	public void saveSettings() {
		// AsyncTask to save settings
		new SaveSettingsTask(this).executeProxy(this,
				new String[] { AppConfig.cachedUserInfo.getU_id() });
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen without comparing or saving. Only the title-bar
		// back click can trigger saveSettings.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		// Keys other than back are reported as not handled.
		return false;
	}
}
