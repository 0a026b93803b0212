/*
 * When tapped, looks up the member id in teamList at the stored position and starts
 * HomePageActivity with that id under the yuid extra.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.common.AppConfig;

/**
 * Opens the home page of the member in this row, unless the id equals AppConfig.currentUserId.
 */
class OpenMemberHomePageListener implements View.OnClickListener {

	final int position;
	final JoinTeamActivity.TeamListAdapter adapter;

	OpenMemberHomePageListener(JoinTeamActivity.TeamListAdapter teamlistadapter, int i) {
		super();
		adapter = teamlistadapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		// The position is resolved against teamList at the moment of the click, which may differ
		// from the list the listener was created for.
		String userId = ((JoinTeamBean) adapter.activity.teamList
				.get(position)).getU_id();
		// Tapping your own row starts no activity and has no other effect.
		if (!userId.equals(AppConfig.currentUserId)) {
			Intent intent = new Intent(adapter.activity, HomePageActivity.class);
			intent.putExtra("yuid", userId);
			adapter.activity.startActivity(intent);
		}
	}

}
