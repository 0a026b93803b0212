package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.ShoppingVocalConcertBean;

import java.util.List;

/**
 * Same flow as GoodsLoadTask, but for vocal concert lists, their page counter and adapter.
 */
class ShoppingMallVocalConcertLoadTask extends AsyncTask {

	private final ShoppingMallActivity activity;

	ShoppingMallVocalConcertLoadTask(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(
			Object... params) {
		// Needs at least two string parameters, forwarded to getVocalConcertList with the user id.
		String[] strings = (String[]) params;
		return loadVocalConcerts(strings);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showVocalConcerts((List<ShoppingVocalConcertBean>) result);
	}

	@Override
	protected void onPreExecute() {
		// Only the first load while loadEnabled is set shows the progress layout, then clears the
		// flag.
		if (activity.loadEnabled) {
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.loadEnabled = false;
		}
	}

	protected List<ShoppingVocalConcertBean> loadVocalConcerts(String... params) {
		List<ShoppingVocalConcertBean> goods = activity.shopEngine.getVocalConcertList(params[0], params[1], activity.userId);
		return goods;
	}
	
	protected void showVocalConcerts(List<ShoppingVocalConcertBean> result) {
		activity.progressLayout.setVisibility(View.GONE);
		if (result != null) {
			activity.showVocalConcerts(result);
		}else {
			
			// When no concerts are shown yet, attaches the adapter so its placeholder row appears
			// and disables load-more.
			if (activity.vocalList == null || activity.vocalList.size() == 0) {
				activity.listView.setAdapter(activity.vocalAdapter);
				activity.vocalAdapter.setVocalConcerts(activity.vocalList);
				activity.vocalAdapter.notifyDataSetChanged();
				activity.listView.setPullLoadEnable(false);
			}
			
			
			// Steps the page counter back so the failed page is requested again next time; never
			// drops below 1.
			if (activity.vocalPage > 1) {
				activity.vocalPage --;
				activity.listView.setPullLoadEnable(false);
			}
			activity.handler.sendEmptyMessage(100004);
			// Code 4 shows nothing; other codes go to showError.
			if (activity.shopEngine.errorCode != 4) {
				activity.showError(activity, activity.shopEngine.resultCode, activity.shopEngine.errorCode, activity.shopEngine.title, activity.shopEngine.message);
			}
		}
	}
}
