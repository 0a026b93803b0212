/*
 * Loads concert listings off the UI thread for TabbedShoppingMallFragment, and any non-null reply
 * goes to fillVocalConcertView, with no tab check. onPreExecute shows the spinner only when
 * hasMore is set, and clears it. On failure it makes the list view visible and binds an empty
 * concert adapter if nothing has loaded yet. It then steps vocalPage back, posts message 100004 to
 * the fragment's handler and reports the service error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.ShoppingVocalConcertBean;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.List;

/** 
 * 请求演唱会数据
 */
class VocalConcertLoadTask extends AsyncTask<String, Void, List<ShoppingVocalConcertBean>>{


	final TabbedShoppingMallFragment	host ;
	
	VocalConcertLoadTask (TabbedShoppingMallFragment host_) {
		host = host_ ;
	}
	
	@Override
	protected void onPreExecute() {
        if(host.hasMore) {
            host.progressLayout.setVisibility(View.VISIBLE);
            host.hasMore = false;
        }
	}
	
	@Override
	protected List<ShoppingVocalConcertBean> doInBackground(String... params) {
		return fetchConcerts(params);
	}
	
	protected List<ShoppingVocalConcertBean> fetchConcerts(String... params) {
		// Expects two string parameters, passed in order to getVocalConcertList.
		return host.goodsService.getVocalConcertList(params[0], params[1]);
	}
	
	@Override
	protected void onPostExecute(List<ShoppingVocalConcertBean> result) {
		handleResult(result);
	}
	
	protected void handleResult(List<ShoppingVocalConcertBean> result) {
		// Does nothing once the fragment no longer has a list view.
		if (host.listView == null) {
			return;
		}
		host.progressLayout.setVisibility(View.GONE);
		
		if (result != null) {
			host.fillVocalConcertView(result);
		}
		else {
			if(host.listView.getVisibility() == View.GONE) {
				host.listView.setVisibility(View.VISIBLE);
				host.gridListView.setVisibility(View.GONE);
			}
			
			if ((host.vocalConcertList == null) || (host.vocalConcertList.size() == 0)) {
				host.listView.setAdapter(host.vocalConcertAdapter);
				host.vocalConcertAdapter.setVocalConcerts(host.vocalConcertList);
				host.vocalConcertAdapter.notifyDataSetChanged();
				host.listView.setPullLoadEnable(false);
			}

			// 获取网络失败前的页数回退1
			if (host.vocalPage > 1) {
				// E.g. a failed load of page 2 leaves vocalPage at 1, while page 1 stays at 1.
				host.vocalPage--;
				host.listView.setPullLoadEnable(false);
			}
			
			host.uiHandler.sendEmptyMessage(100004);
			
			if (host.goodsService.resultCode != 4) {
				((ClientHomeActivity) host.context).showError(host.context, host.goodsService.resultCode, host.goodsService.errorCode, host.goodsService.title, host.goodsService.message);
			}
		}
	}
	
}
