/*
 * Loads one page of sixin items for ActorCentreSixinActivity from sixinStore, using the activity's
 * pageIndex and pageSize, and updates the pull-to-refresh list. Page 1 replaces sixinList and ends
 * a refresh; later pages append and end a load-more. When a later page fails, pageIndex is stepped
 * back by one, so the next load-more asks for the same page again.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.Date;
import java.util.List;

class SixinLoadTask extends NetworkAsyncTask<Void, Void, List<SixinBean>> {
	final ActorCentreSixinActivity activity;
	
	SixinLoadTask(ActorCentreSixinActivity sixinActivity) {
		activity = sixinActivity;
	}

	protected void onPreExecute() {
		// firstLoad is cleared here, so the loading view shows only on the first run until something
		// sets it again.
		if (activity.firstLoad) {
    		activity.loadingController.show();
    		activity.firstLoad = false;
    	}
	}

	protected List<SixinBean> doInBackground(Void... arg0) {
		return activity.sixinStore.getSixinList(activity.pageIndex, activity.pageSize);
	}
	
	protected void onPostExecute(List<SixinBean> sixinBeans){
		activity.loadingController.hide();
    	if (sixinBeans != null) {
    		activity.noDataView.setVisibility(View.GONE);
    		if(activity.pageIndex > 1){
    			activity.listView.stopLoadMore();
    			for(int i = 0 ; i < sixinBeans.size() ; i++){
    				activity.sixinList.add(sixinBeans.get(i));
    			}
    		} else {
    			activity.listView.stopRefresh();
    			activity.sixinList = sixinBeans;
    			activity.listView.setRefreshTime(new Date().toLocaleString());
    		}
			activity.adapter.notifyDataSetChanged();
			// A page shorter than pageSize turns off pull-to-load. With pageSize 20 and a second
			// page of 15 items, it goes off.
			if(sixinBeans.size() < activity.pageSize) {
				activity.listView.setPullLoadEnable(false);
			}else{
				activity.listView.setPullLoadEnable(true);
			}
    	} else {
    		// If page 3 fails, for example, pageIndex goes back to 2 and pull-to-load is switched
    		// off.
    		if(activity.pageIndex > 1){
    			activity.pageIndex--;
    			activity.listView.stopLoadMore();
    			activity.listView.setPullLoadEnable(false);
    		} else {
    			activity.listView.stopRefresh();
    		}
			if (activity.sixinStore.resultCode != 4) {
				activity.showError(activity, activity.sixinStore.resultCode, activity.sixinStore.errorCode, activity.sixinStore.title, activity.sixinStore.message);
			}
    	}
    	// This check runs after both branches, so an empty first page, or a failed load with an
    	// empty list, shows the empty-state text.
    	if(activity.sixinList.size() == 0){
    		activity.noDataView.setText("\u8fd8\u6ca1\u6709\u79c1\u4fe1\u54e6");
    		activity.noDataView.setVisibility(View.VISIBLE);
    	}
	}
}
