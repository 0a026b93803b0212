/*
 * On a tap, asks the user to confirm leaving the team shown in one row of the joined-team list.
 * Only the positive button goes on to ExitTeamConfirmListener; the negative button just closes the
 * dialog.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

class ExitTeamClickListener implements View.OnClickListener {

	final JoinTeamActivity.TeamListAdapter adapter;
	final int position;

	ExitTeamClickListener(JoinTeamActivity.TeamListAdapter teamlistadapter, int i) {
		super();
		adapter = teamlistadapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		builder.setTitle(R.string.hint);
		builder.setMessage("您确定退出该粉丝团");
		// The confirm listener reads the adapter and position back from this object to find the
		// row's team.
		builder.setPositiveButton("确定", new ExitTeamConfirmListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

}
