/*
 * Unfollows in the background, mirroring SubscribeTask. When the result is true, it sets the bean
 * flag to 0, restores the green subscribe label and passes the row's position to
 * AppConfig.selectedIds.remove. When the result is false, a toast reports the failure.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class UnsubscribeTask extends NetworkAsyncTask {
	final ArtistItemView owner;

	UnsubscribeTask(ArtistItemView owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return unsubscribeInBackground((Void[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		onUnsubscribeResult((Boolean) result);
	}

	protected Boolean unsubscribeInBackground(Void... params) {
		return owner.subscriptionApi.unfollow(owner.artist.getU_id());
	}

	protected void onUnsubscribeResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			owner.artist.setFlag(0);
			// With the plain subscribe label back, the next button release starts a SubscribeTask.
			owner.subscribeButton.setText("订阅");
			owner.subscribeButton.setTextColor(owner.context.getResources()
					.getColor(R.color.dingyue_color_green));
			
			AppConfig.selectedIds.remove(owner.position);
		} else {
			DialogHelper.showToast(owner.context, "取消订阅失败");
		}
	}

}
