/*
 * Builds the resume screen. initView inflates the layout, sets the title, binds the six text views
 * and the progress layout, and creates a PersonalEngine from the application context. Last, it
 * passes the intent's yuid to loadResume, which starts a LoadResumeTask built with this activity.
 */
package com.lordaria.yiaclient.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.bean.Lvli;
import com.lordaria.client.engine.PersonalEngine;

// displays archive, works, experience, honor, company and contacts
public class LvliActivity extends BaseActivity {

	PersonalEngine profileLoader;

	LinearLayout progressLayout;
	TextView tvArchive, tvWorks, tvHonor, tvExperience, tvContact,tvCompany;

	Lvli resume;

	@Override
	public void initView() {
		setContentView(R.layout.activity_lvli);
		setTitleText("履历");
		// If the extra is absent, yuid is null and is passed on to the task unchanged.
		String yuid = getIntent().getStringExtra("yuid");
		tvArchive = (TextView) findViewById(R.id.tv_dangan);
		tvWorks = (TextView) findViewById(R.id.tv_zuopin);
		tvExperience = (TextView) findViewById(R.id.tv_jingli);
		tvHonor = (TextView) findViewById(R.id.tv_rongyu);
		tvCompany = (TextView) findViewById(R.id.tv_gongsi);
		tvContact = (TextView) findViewById(R.id.tv_lianxi);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		profileLoader = new PersonalEngine(getApplicationContext());
		// This runs last so every view and profileLoader is assigned before the task starts.
		loadResume(yuid);
	}

	private void loadResume(String yuid) {
		LoadResumeTask task = new LoadResumeTask(this);
		task.execute(yuid);
	}

	@Override
	public void initListeners() {
	}

}
