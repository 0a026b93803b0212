/*
 * Follows host.userId through subscribeManager on a worker thread. On success it marks the
 * fragment as subscribed, raises the follower count and switches the two animation layouts. On
 * failure it shows the manager's error (unless resultCode is 4) and a failure toast.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

class SubscribeTask extends NetworkAsyncTask {
	final ActorModuleHomeFragment host;

	SubscribeTask(ActorModuleHomeFragment fragment) {
		host = fragment;
	}

	protected Object doInBackground(Object[] params) {
		return subscribe((Void[]) params);
	}

	protected void onPostExecute(Object obj) {
		onSubscribeResult((Boolean) obj);
	}

	protected Boolean subscribe(Void[] params) {
		// follow's boolean result is boxed so onPostExecute can cast it back to Boolean.
		return Boolean.valueOf(host.subscribeManager.follow(host.userId));
	}

	protected void onSubscribeResult(Boolean success) {
		super.onPostExecute(success);
		if (success.booleanValue()) {
			// Needs the fragment to be attached, since getActivity() supplies the toast context.
			DialogHelper.showToast(host.getActivity().getApplicationContext(), "订阅成功");
			host.subscribeFlag = "1";
			// fwnums is text, incremented after parsing, so "12" becomes "13". A non-numeric value
			// throws NumberFormatException.
			host.actorInfo.setFwnums((new StringBuilder())
					.append((1 + Integer.parseInt(host.actorInfo.getFwnums())))
					.toString());
			host.actorFragment.leftAnimLayout.setVisibility(View.VISIBLE);
			host.actorFragment.rightAnimLayout
					.setVisibility(View.GONE);
		} else {
			if (host.subscribeManager.resultCode != 4)
				((HomePageActivity) host.getActivity())
						.showError(host.getActivity(),
								host.subscribeManager.resultCode,
								host.subscribeManager.errorCode,
								host.subscribeManager.title,
								host.subscribeManager.message);
			DialogHelper.showToast(host.getActivity(), "订阅失败");

		}
	}
}
