package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.task.NetworkAsyncTask;

/**
 * Fetches the unread counts and shows their sum on the 我的 tab; the badge hides when there is
 * nothing unread or the fetch failed.
 */
class UnreadCountTask extends NetworkAsyncTask<Void, Void, int[]> {

	final ClientHomeActivity activity;

	UnreadCountTask(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected int[] doInBackground(Void... params) {
		activity.unreadCountEngine = new HomeEngine(activity.getApplicationContext());
		return activity.unreadCountEngine.getStatusCounts();
	}

	@Override
	protected void onPostExecute(int[] counts) {
		int total = 0;
		if (counts != null) {
			for (int count : counts) {
				total += count;
			}
		}
		if (total > 0) {
			activity.mineMessage.setText(String.valueOf(total));
			activity.mineMessage.setVisibility(View.VISIBLE);
		} else {
			activity.mineMessage.setVisibility(View.GONE);
		}
	}
}
