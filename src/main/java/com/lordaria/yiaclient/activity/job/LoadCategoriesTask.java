/*
 * Loads job categories through jobApi off the UI thread, ignoring params. On success it stores
 * them in the activity together with a parallel categoryNames array. On null it reports the
 * uploadHelper's error through the ClientHomeActivity behind appContext, unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.CategoryBean;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.List;

class LoadCategoriesTask extends AsyncTask<String, Integer, List<CategoryBean>> {
	
	/**
	 * 当前的UI组件
	 */
	private final SendRecruitingActivity activity;

	LoadCategoriesTask(SendRecruitingActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
	
	}
	
	@Override
	protected List<CategoryBean> doInBackground(String... params){
		return fetchCategories(params);
	}
	
	@Override
	protected void onPostExecute(List<CategoryBean> result){
		showCategories(result);
	}

	protected List<CategoryBean> fetchCategories(String... arg0) {
		return activity.jobApi.getCategories();
	}

	protected void showCategories(List<CategoryBean> result) {
		super.onPostExecute(result);
		if(result != null){
			activity.categories = result;
			// categoryNames[i] is the name of categories.get(i), so an index chosen among the
			// names maps straight back to its bean.
			activity.categoryNames = new String[result.size()];
			for(int i=0; i<result.size(); i++){
				activity.categoryNames[i] = activity.categories.get(i).getCname();
			}
		}else{
			if(activity.uploadHelper.resultCode != 4){
				((ClientHomeActivity)activity.appContext).showError(activity.appContext, activity.uploadHelper.resultCode, 
						activity.uploadHelper.errorCode, activity.uploadHelper.title, activity.uploadHelper.message);
			}
		}
	}

}
