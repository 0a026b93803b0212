/*
 * Fetches one page of goods on a background thread and passes it to ShoppingMallActivity, reading
 * and writing the activity's fields directly. onPreExecute may show the progress layout,
 * doInBackground calls shopEngine, and onPostExecute hides the progress layout again. On a null
 * result, it puts the empty state back in place and rolls the page counter back. Because AsyncTask
 * is used raw, params and result are cast.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.ShoppingGoodsBean;

import java.util.List;

class GoodsLoadTask extends AsyncTask {
	
	private final ShoppingMallActivity activity;
	
	GoodsLoadTask(ShoppingMallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		// Expects at least two string parameters; both are passed on to getGoodsListByUid along
		// with the user id.
		String[] strings = (String[]) params;
		return loadGoods(strings);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showGoods((List<ShoppingGoodsBean>) result);
	}

	@Override
	protected void onPreExecute() {
		// The progress layout appears only while loadEnabled is true. Clearing the flag keeps
		// later runs from showing it until the activity sets the flag again.
		if (activity.loadEnabled) {
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.loadEnabled = false;
		}
	}

	protected List<ShoppingGoodsBean> loadGoods(String... params) {
		List<ShoppingGoodsBean> goods = activity.shopEngine.getGoodsListByUid(params[0], params[1], activity.userId);
		return goods;
	}
	
	protected void showGoods(List<ShoppingGoodsBean> result) {
		// The progress layout is hidden on both success and failure.
		activity.progressLayout.setVisibility(View.GONE);
		if (result != null) {
			activity.showGoods(result);
		}else {
			// With no goods yet, the adapter is attached with the list so that its single
			// placeholder row appears, and load-more is turned off.
			if (activity.goodsList == null || activity.goodsList.size() <= 0) {
				activity.listView.setAdapter(activity.goodsAdapter);
				activity.goodsAdapter.setGoods(activity.goodsList);
				activity.goodsAdapter.notifyDataSetChanged();
				activity.listView.setPullLoadEnable(false);
			}
			
			// Steps goodsPage back by one when it is above 1, for example 3 becomes 2; page 1
			// stays as it is.
			if (activity.goodsPage > 1) {
				activity.goodsPage -- ;
				activity.listView.setPullLoadEnable(false);
			}

			// ShoppingMallHandler stops the pull-to-refresh and shows a toast when there is no
			// network.
			activity.handler.sendEmptyMessage(100004);
			// Error code 4 shows nothing; any other code goes to showError.
			if (activity.shopEngine.errorCode != 4) {
				activity.showError(activity, activity.shopEngine.resultCode, activity.shopEngine.errorCode, activity.shopEngine.title, activity.shopEngine.message);
			}
		}
	}
}
