/*
 * Runs the follow call for one ArtistItemView off the main thread, then updates that row from the
 * result. On success the bean flag becomes 1, the button shows the gray subscribed label and the
 * row's position joins AppConfig.selectedIds. On failure a toast is shown.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class SubscribeTask extends NetworkAsyncTask {
	final ArtistItemView owner;

	SubscribeTask(ArtistItemView owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return subscribeInBackground((Void[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSubscribeResult((Boolean) result);
	}

	protected Boolean subscribeInBackground(Void... params) {
		return owner.subscriptionApi.follow(owner.artist.getU_id());
	}

	protected void onSubscribeResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			owner.artist.setFlag(1);
			owner.subscribeButton.setText("已订阅");
			owner.subscribeButton.setTextColor(owner.context.getResources()
					.getColor(R.color.dingyue_color_gray));

			// bindText reads this set, so the row still shows as subscribed when it is rebound.
			AppConfig.selectedIds.add(owner.position);
		} else {
			DialogHelper.showToast(owner.context, "订阅失败");
		}
	}

}
