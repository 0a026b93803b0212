/*
 * Withdraws a support (unsetGoods) for one trend in the background and updates the fragment's
 * pending row on the UI thread. It uses the same pendingImageView, pendingTextView and
 * pendingPosition, which must be set before it runs. Success switches the icon, clears goodsid,
 * lowers the count by one and refreshes the adapter. Failure clears the pending image and shows
 * the service's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;

class UnsupportTrendsTask extends NetworkAsyncTask<String, Void, Boolean> {

	final ActorGuanWangFragment fragment;

	UnsupportTrendsTask(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return unsupportTrends(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onUnsupportResult(result);
	}

	@Override
	protected void onPreExecute() {
	}

	protected Boolean unsupportTrends(String... params) {
		// Needs at least two params, passed to unsetGoods in order.
		return fragment.praiseService.unsetGoods(params[0], params[1]);
	}

	protected void onUnsupportResult(Boolean result) {
		if (result) {
			fragment.pendingImageView
					.setBackgroundResource(R.drawable.lordaria_image_unsupport);
			fragment.trendsList.get(fragment.pendingPosition).setGoodsid(null);
			fragment.trendsList.get(fragment.pendingPosition).setZannums(
					fragment.trendsList.get(fragment.pendingPosition)
							.getZannums() - 1);
			// The count is tested after the decrement. Going from 3 to 2 shows "2", while going
			// from 1 to 0 shows the label "赞" instead of a number.
			if (fragment.trendsList.get(fragment.pendingPosition).getZannums() > 0) {
				fragment.pendingTextView.setText(""
						+ fragment.trendsList.get(fragment.pendingPosition)
								.getZannums());
			} else {
				fragment.pendingTextView.setText("赞");
			}

			fragment.trendsAdapter.setData(fragment.trendsList,
					fragment.homeActivity.userInfo);
		} else {
			fragment.pendingImageView = null;
			// The check and the error details passed on both come from praiseService.
			if (fragment.praiseService.resultCode != 4) {
				((HomePageActivity) fragment.getActivity()).showError(
						fragment.getActivity(),
						fragment.praiseService.resultCode,
						fragment.praiseService.errorCode,
						fragment.praiseService.title,
						fragment.praiseService.message);
			}
		}
	}
}
