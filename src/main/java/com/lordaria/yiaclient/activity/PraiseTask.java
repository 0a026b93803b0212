/*
 * Sends a like request for one trend in the background and applies the result to the fragment's
 * list. The fragment's like icon, count view and position fields must be set before the task runs,
 * as onSupportClick does. On success the trend is marked as liked and its count rises by one. On
 * failure the service's codes pick an error dialog, an already-liked toast or nothing.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.NetworkAsyncTask;

class PraiseTask extends NetworkAsyncTask {
	final TrendsFragment fragment;

	PraiseTask(TrendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// params is the String[] {type, pid} built by TrendsFragment.praise, so params[0] is the
		// type and params[1] the item id.
		return doPraise((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onPraiseResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
	}

	protected 
	Boolean doPraise(String... params) {
		return fragment.praiseService.setGoods(params[0], params[1]);
	}

	protected 
	void onPraiseResult(Boolean result) {
		if (result) {
			// Setting goodsid to a non-empty value makes the next onSupportClick on this trend
			// call cancelPraise. For example, zannums 7 becomes 8 and the row shows "8".
			fragment.likeIcon.setBackgroundResource(R.drawable.lordaria_image_support);
			((Trends) fragment.trends.get(fragment.likePosition)).setGoodsid("000");
			((Trends) fragment.trends.get(fragment.likePosition)).setZannums(((Trends) fragment.trends.get(fragment.likePosition)).getZannums()+1);
			fragment.likeCountView.setText(((Trends) fragment.trends.get(fragment.likePosition)).getZannums()+"");
			fragment.trendsAdapter.setTrends(fragment.trends);
		} else {
			// The failure path clears likeIcon.
			fragment.likeIcon = null;
			// A resultCode other than 4 goes to the home activity's error dialog. A resultCode of
			// 4 with errorCode 401 shows the already-liked toast, and a resultCode of 4 with any
			// other errorCode shows nothing.
			if (fragment.praiseService.resultCode!=4) {
				((ClientHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.praiseService.resultCode, fragment.praiseService.errorCode, fragment.praiseService.title, fragment.praiseService.message);
			} else if (fragment.praiseService.errorCode==401) {
				Toast.makeText(fragment.getActivity(), "已赞过！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
