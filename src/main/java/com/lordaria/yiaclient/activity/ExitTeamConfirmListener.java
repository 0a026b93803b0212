package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

import com.lordaria.client.bean.JoinTeamBean;

/**
 * Stores the row's fsid in quitTeamId before starting the task, because the task reads it from
 * there.
 */
class ExitTeamConfirmListener implements DialogInterface.OnClickListener {

	final ExitTeamClickListener parent;

	ExitTeamConfirmListener(ExitTeamClickListener exitteamclicklistener) {
		super();
		parent = exitteamclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.activity.quitTeamId = ((JoinTeamBean) parent.adapter.activity.teamList
				.get(parent.position)).getFsid();
		// Only one quitTeamId field exists, so two overlapping exits would share it.
		new ExitTeamTask(this).executeProxy(parent.adapter.activity, new Void[0]);
	}

}
