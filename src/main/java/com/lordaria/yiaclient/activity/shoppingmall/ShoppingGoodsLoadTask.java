/*
 * Fetches one page of mall goods off the UI thread for TabbedShoppingMallFragment and hands a
 * non-null reply to fillMallView or fillInstrumentView. On failure it makes the list view visible
 * and binds an empty adapter if the active tab has nothing loaded yet. It then steps that tab's
 * page counter back, posts message 100004 to the fragment's handler and reports the service error.
 * Every callback except doInBackground runs on the UI thread and reads and writes the fragment's
 * fields directly.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.List;

/** 
 * 请求商城商品数据
 */
class ShoppingGoodsLoadTask extends AsyncTask<String , Void, List<ShoppingGoodsBean>>{


	final TabbedShoppingMallFragment	host ;
	
	final int tabIndex ;
	
	ShoppingGoodsLoadTask (TabbedShoppingMallFragment host_) {
		host = host_ ;
		// The tab is captured here because the fragment's tabIndex can change while the request
		// runs.
		tabIndex = host_.tabIndex ;
		
	}
	
	@Override
	protected void onPreExecute() {
        // Clearing hasMore means the spinner is shown once, and again only after hasMore is set
        // true elsewhere.
        if (host.hasMore) {
            host.progressLayout.setVisibility(View.VISIBLE);
            host.hasMore = false;
        }
	}
	
	@Override
	protected List<ShoppingGoodsBean> doInBackground(String... params) {
		return fetchGoods(params);
	}
	
	protected List<ShoppingGoodsBean> fetchGoods(String... params) {
		// Expects three string parameters, passed in order to getGoodsList.
		return host.goodsService.getGoodsList(params[0], params[1], params[2]);
	}
	
	@Override
	protected void onPostExecute(List<ShoppingGoodsBean> result) {
		handleResult(result);
	}
	
	protected void handleResult(List<ShoppingGoodsBean> result) {
		// Does nothing once the fragment no longer has a list view.
		if (host.listView == null) {
			return;
		}
		host.progressLayout.setVisibility(View.GONE);
		
		if(result != null) {
			// Results go to the tab that started the request, and only while it is still the
			// active tab; tab indexes other than 1 and 2 are dropped.
			if (tabIndex == 1 && host.tabIndex == 1) {
				host.fillMallView(result);
			}
			else if (tabIndex == 2 && host.tabIndex == 2) {
				host.fillInstrumentView(result);
			}
		}
		else {
			if(host.listView.getVisibility() == View.GONE) {
				host.listView.setVisibility(View.VISIBLE);
				host.gridListView.setVisibility(View.GONE);
			}
			
			if(host.tabIndex == 1) {
				if (host.goodsList == null || host.goodsList.size() <= 0) {
					host.listView.setAdapter(host.goodsAdapter);
					host.goodsAdapter.setGoods(host.goodsList);
					host.goodsAdapter.notifyDataSetChanged();
					host.listView.setPullLoadEnable(false);
				}

				// 获取网络失败前的页数回退1
				if (host.goodsPage > 1) {
					// E.g. a failed load of page 3 leaves goodsPage at 2, while page 1 stays at 1.
					host.goodsPage -= 1;
					host.listView.setPullLoadEnable(false);
				}
				
				host.uiHandler.sendEmptyMessage(100004);
				
				// The error dialog is skipped only when the service's resultCode is 4.
				if (host.goodsService.resultCode != 4) {
					((ClientHomeActivity) host.context).showError(host.context, host.goodsService.resultCode, host.goodsService.errorCode, host.goodsService.title, host.goodsService.message);
				}
			}
			else if (host.tabIndex == 2) {
				if (host.instrumentList == null || host.instrumentList.size() <= 0) {
					host.listView.setAdapter(host.instrumentAdapter);
					host.instrumentAdapter.setGoods(host.instrumentList);
					host.instrumentAdapter.notifyDataSetChanged();
					host.listView.setPullLoadEnable(false);
				}

				// 获取网络失败前的页数回退1
				if (host.instrumentPage > 1) {
					host.instrumentPage -= 1;
				    host.listView.setPullLoadEnable(false);
				}

				host.uiHandler.sendEmptyMessage(100004);
				
				if (host.goodsService.resultCode != 4) {
					((ClientHomeActivity) host.context).showError(host.context, host.goodsService.resultCode, host.goodsService.errorCode, host.goodsService.title, host.goodsService.message);
				}
			}
		}
	}
	
}
