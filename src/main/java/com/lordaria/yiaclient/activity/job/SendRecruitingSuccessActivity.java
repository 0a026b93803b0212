/*
 * Shows a fixed success screen after a recruiting post is sent: only the layout and an empty title
 * are set, and no listeners are added.
 */
package com.lordaria.yiaclient.activity.job;

import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

public class SendRecruitingSuccessActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_send_recruiting_success);
		
		this.setTitleText("");
	}

	@Override
	public void initListeners() {
		
	}
	
}
