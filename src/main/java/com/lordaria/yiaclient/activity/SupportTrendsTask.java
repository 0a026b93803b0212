/*
 * Sends a support (setGoods) for one trend in the background and applies the outcome to the
 * fragment's pending row on the UI thread. The row is identified by the fragment's
 * pendingImageView, pendingTextView and pendingPosition, which must be set before the task starts
 * and stay put until it finishes. On success the icon changes, goodsid becomes "000", the count
 * rises by one and the adapter is refreshed. On failure the pending image is cleared and an error
 * dialog or a toast is shown.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.NetworkAsyncTask;

class SupportTrendsTask extends NetworkAsyncTask<String, Void, Boolean> {

	final ActorGuanWangFragment fragment;

	SupportTrendsTask(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return supportTrends(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSupportResult(result);
	}

	@Override
	protected void onPreExecute() {
	}

	protected Boolean supportTrends(String... params) {
		// params must hold at least two strings. They are passed to setGoods in order.
		return fragment.praiseService.setGoods(params[0], params[1]);
	}

	protected void onSupportResult(Boolean result) {
		if (result) {
			fragment.pendingImageView
					.setBackgroundResource(R.drawable.lordaria_image_support);
			fragment.trendsList.get(fragment.pendingPosition).setGoodsid("000");
			fragment.trendsList.get(fragment.pendingPosition).setZannums(
					fragment.trendsList.get(fragment.pendingPosition)
							.getZannums() + 1);
			// The label shows the new count, so a trend at 5 reads "6".
			fragment.pendingTextView.setText(""
					+ fragment.trendsList.get(fragment.pendingPosition)
							.getZannums());
			fragment.trendsAdapter.setData(fragment.trendsList,
					fragment.homeActivity.userInfo);
		} else {
			fragment.pendingImageView = null;
			// The branch is chosen by praiseService's code, and the values reported come from
			// praiseService as well.
			if (fragment.praiseService.resultCode != 4) {
				((HomePageActivity) fragment.getActivity()).showError(
						fragment.getActivity(),
						fragment.praiseService.resultCode,
						fragment.praiseService.errorCode,
						fragment.praiseService.title,
						fragment.praiseService.message);
			} else {
				// Reached only when resultCode is 4. The toast is shown just for errorCode 401,
				// and any other code shows nothing.
				if (fragment.praiseService.errorCode == 401) {
					Toast.makeText(fragment.getActivity(), "已赞过！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
