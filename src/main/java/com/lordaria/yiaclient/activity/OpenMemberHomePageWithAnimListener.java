/*
 * Opens HomePageActivity for the member in the given row of the joined-team list and passes the id
 * as the yuid extra, unless it is the current user's id. The default transition is replaced with
 * slide_left_in and slide_left_out.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

class OpenMemberHomePageWithAnimListener implements View.OnClickListener {

	final JoinTeamActivity.TeamListAdapter adapter;
	final int position;

	OpenMemberHomePageWithAnimListener(JoinTeamActivity.TeamListAdapter teamlistadapter, int i) {
		super();
		adapter = teamlistadapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		String userId = ((JoinTeamBean) adapter.activity.teamList
				.get(position)).getU_id();
		if (!userId.equals(AppConfig.currentUserId)) {
			Intent intent = new Intent(adapter.activity, HomePageActivity.class);
			intent.putExtra("yuid", userId);
			adapter.activity.startActivity(intent);
			// overridePendingTransition must follow startActivity for it to apply to this launch.
			adapter.activity.overridePendingTransition(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
	}

}
