package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * Cancels the subscription to host.actorId, then updates the follower count and the two header
 * buttons.
 */
class HomePageUnsubscribeTask extends NetworkAsyncTask {
	final UnsubscribeClickListener owner;

	HomePageUnsubscribeTask(UnsubscribeClickListener listener) {
		owner = listener;
	}

	protected  Object doInBackground(Object[] params){
		return cancelSubscribe((Void[]) params);
	}

	protected void onPostExecute(Object obj) {
		onUnsubscribeResult((Boolean) obj);
	}

	protected Boolean cancelSubscribe(Void...voids) {
		return Boolean.valueOf(owner.host.subscribeManager.unfollow(owner.host.userId));
	}

	protected void onUnsubscribeResult(Boolean success) {
		super.onPostExecute(success);
		if (success.booleanValue()) {
			DialogHelper.showToast(owner.host.getActivity().getApplicationContext(), "取消订阅成功");
			// Fwnums must parse as an integer, or parseInt throws. For example, "12" becomes "11".
			owner.host.actorInfo.setFwnums((new StringBuilder())
					.append(-1 + Integer
							.parseInt(owner.host.actorInfo.getFwnums()))
					.toString());
			owner.host.subscribeFlag = "0";
			// After an unsubscribe, subscribeButton becomes GONE and unsubscribeButton becomes
			// VISIBLE.
			owner.host.actorFragment.leftAnimLayout.setVisibility(View.GONE);
			owner.host.actorFragment.rightAnimLayout
					.setVisibility(View.VISIBLE);
		} else {
			// A failure toast is always shown. The error dialog is skipped only when resultCode is
			// 4.
			if (owner.host.subscribeManager.resultCode != 4)
				((HomePageActivity) owner.host.getActivity())
						.showError(
								owner.host.getActivity(),
								owner.host.subscribeManager.resultCode,
								owner.host.subscribeManager.errorCode,
								owner.host.subscribeManager.title,
								owner.host.subscribeManager.message);
			DialogHelper.showToast(
					owner.host.getActivity().getApplicationContext(), "取消订阅失败");
		}

	}
}
