/*
 * Loads the hot-app recommendations for SettingActivity through activity.helper and shows or hides
 * the recommendation block. A non-empty list is stored on the activity and bound to recommendGrid
 * through a new RecommendAdapter. An empty or null result hides the layout, the title and the
 * more-apps button. A null result also reports the helper's error unless its result code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.List;

class RecommendLoadTask extends NetworkAsyncTask<Void, Void, List<RecommendBean>> {
	final SettingActivity activity;
	
	RecommendLoadTask(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	protected List<RecommendBean> doInBackground(Void... params) {
		return loadRecommendList(params);
	}
	
	protected List<RecommendBean> loadRecommendList(Void... params) {
		return activity.helper.getHotApps();
	}
	
    protected void onPostExecute(List<RecommendBean> recommendList){
    	// The NetworkAsyncTask result hook runs first, before any view is changed.
    	RecommendLoadTask.super.onPostExecute(recommendList);
    	if(recommendList != null){
    		if(recommendList.size()==0){
    			activity.recommendLayout.setVisibility(View.GONE);
    			activity.recommendTitleText.setVisibility(View.GONE);
    			activity.moreAppButton.setVisibility(View.GONE);
    		}else{
    			activity.recommendList = recommendList;
            	activity.recommendLayout.setVisibility(View.VISIBLE);
            	activity.recommendTitleText.setVisibility(View.VISIBLE);
            	activity.moreAppButton.setVisibility(View.VISIBLE);
        		activity.recommendGrid.setAdapter(activity.new RecommendAdapter());
    		}
    	} else {
        	activity.recommendLayout.setVisibility(View.GONE);
        	activity.recommendTitleText.setVisibility(View.GONE);
        	activity.moreAppButton.setVisibility(View.GONE);
			if (activity.helper.resultCode != 4) {
				activity.showError(activity, activity.helper.resultCode, activity.helper.errorCode, activity.helper.title, activity.helper.message);
			}
    	}
    }
}
