/*
 * Finished-performance screen that only inflates the wait-invite layout under a fixed title and
 * registers no listeners of its own.
 */
package com.lordaria.yiaclient.activity.job;

import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

public class FinishShowActivity extends BaseActivity {
	@Override
	public void initListeners() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_wait_invite);
		setTitleText("完成演出");
	}
}
