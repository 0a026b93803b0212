/*
 * Receives taps on rows of JoinTeamActivity's joined-team list; its click handler takes no action.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

class JoinTeamItemClickListener implements AdapterView.OnItemClickListener {

	final JoinTeamActivity activity;

	JoinTeamItemClickListener(JoinTeamActivity jointeamactivity) {
		super();
		activity = jointeamactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
