package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * Leaves the team whose id is in quitTeamId and, on success, removes that row from the list.
 */
class ExitTeamTask extends NetworkAsyncTask {

	final ExitTeamConfirmListener parent;

	ExitTeamTask(ExitTeamConfirmListener exitteamconfirmlistener) {
		super();
		parent = exitteamconfirmlistener;
	}

	protected Boolean exitTeam(Void... params) {
		return Boolean
				.valueOf(parent.parent.adapter.activity.teamManager
						.quitTeam(parent.parent.adapter.activity.quitTeamId));
	}

	protected void onExitResult(Boolean success) {
		super.onPostExecute(success);
		if (success.booleanValue()) {
			// Removes by the row position captured at click time. If the list changed in the
			// meantime, a different row is removed.
			parent.parent.adapter.activity.teamList
					.remove(parent.parent.position);
			parent.parent.adapter.activity.adapter.notifyDataSetChanged();
		} else {
			// Result code 4 skips the error dialog, but the failure toast is still shown.
			if (parent.parent.adapter.activity.teamManager.resultCode != 4)
				parent.parent.adapter.activity.showError(
						parent.parent.adapter.activity,
						parent.parent.adapter.activity.teamManager.resultCode,
						parent.parent.adapter.activity.teamManager.errorCode,
						parent.parent.adapter.activity.teamManager.title,
						parent.parent.adapter.activity.teamManager.message);
			DialogHelper.showToast(
					parent.parent.adapter.activity.getApplicationContext(),
					" 退出失败");
		}
	}

	protected Object doInBackground(Object[] params) {
		return exitTeam((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		onExitResult((Boolean) result);
	}
}
