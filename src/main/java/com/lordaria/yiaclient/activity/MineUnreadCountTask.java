package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.os.Message;

import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

/**
 * Fetches the unread counts and posts one handler message per count, using the index as msg.what.
 */
class MineUnreadCountTask extends NetworkAsyncTask<String, Void, int[]> {

	final LoggedInMineFragment profileActivity;

	MineUnreadCountTask(LoggedInMineFragment profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	protected int[] doInBackground(String... params) {
		return loadUnreadCounts(params);
	}

	@Override
	protected void onPostExecute(int[] result) {
		onUnreadCounts(result);
	}

	protected int[] loadUnreadCounts(String... args) {
		// Keeps the engine on the fragment so it remains reachable after the task finishes.
		profileActivity.unreadCountEngine = new HomeEngine(
				profileActivity.getActivity().getApplicationContext());
		int[] unreadCounts = profileActivity.unreadCountEngine.getStatusCounts();
		return unreadCounts;
	}

	protected void onUnreadCounts(int[] unreadCounts) {
		// Counted on every completion, including when the fetch returned null.
		profileActivity.unreadLoadCount++;
		if (unreadCounts != null) {
			for (int i = 0; i < unreadCounts.length; i++) {
				Logger.error("我的消息", unreadCounts[i] + "");
				Bundle bundle = new Bundle();
				bundle.putInt("count", unreadCounts[i]);
				Message msg = new Message();
				// The index is the message type, so the order of the returned array decides which
				// badge each count fills.
				msg.what = i;
				msg.setData(bundle);
				profileActivity.handler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onPreExecute() {
	}
}
