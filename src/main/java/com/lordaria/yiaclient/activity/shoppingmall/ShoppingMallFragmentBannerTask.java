/*
 * Fetches the banner recommendations on a background thread. Then, on the UI thread, it shows them
 * in the fragment's banner and requests goods page 1, so the banner and the goods load in
 * sequence. The progress indicator appears only on the fragment's first load. On a null result,
 * the previous topGoods list is shown again and an error dialog appears unless resultCode is 4;
 * the goods request runs either way.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;

import com.lordaria.client.bean.ShoopingTopTuijianBean;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.List;

class ShoppingMallFragmentBannerTask extends AsyncTask<String, Integer, List<ShoopingTopTuijianBean>> {
	final ShoppingMallFragment fragment;

	ShoppingMallFragmentBannerTask(ShoppingMallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		if (fragment.firstLoad) {
			fragment.loadingIndicator.show();
			fragment.firstLoad = false;
		}
	}

	@Override
	protected List<ShoopingTopTuijianBean> doInBackground(String... arg0) {
		return loadTopGoods(arg0);
	}

	protected void onPostExecute(List<ShoopingTopTuijianBean> result) {
		onTopGoodsLoaded(result);
	}

	protected List<ShoopingTopTuijianBean> loadTopGoods(String... params) {
		return fragment.dataManager.getTopRecommend(params[0]);
	}

	protected void onTopGoodsLoaded(List<ShoopingTopTuijianBean> result) {
		// bannerAdapter is null after onDestroyView, so a result that arrives later is dropped,
		// along with its goods request.
		if (fragment.bannerAdapter == null) {
			return;
		}
		fragment.loadingIndicator.hide();
		if (result != null) {
			fragment.topGoods = result;
			fragment.showBanner(fragment.topGoods);
		} else {
			fragment.showBanner(fragment.topGoods);
			
			if (fragment.dataManager.resultCode != 4) {
				((ClientHomeActivity) fragment.context).showError(fragment.context,
						fragment.dataManager.resultCode, fragment.dataManager.errorCode,
						fragment.dataManager.title, fragment.dataManager.message);

			}
		}
		fragment.loadGoods(fragment.currentPage, fragment.pageSize, 1);
	}
}
