/*
 * Loads the list of cover images in the background for SendRecruitingSelectFengmianActivity, and
 * keeps its progress helper visible from start to finish. On success the list replaces the
 * activity's fengmianList and is pushed into the adapter; on null the loader's error is shown
 * unless resultCode is 4. Pull-to-load-more is switched off in both outcomes.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.RecruitingFengmianImgBean;

import java.util.List;

class FengmianLoadTask extends AsyncTask<String, Void, List<RecruitingFengmianImgBean>> {

	final SendRecruitingSelectFengmianActivity activity;
	
	FengmianLoadTask(SendRecruitingSelectFengmianActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressHelper.show();
	}

	@Override
	protected List<RecruitingFengmianImgBean> doInBackground(String... params) {
		return loadFengmian(params);
	}

	@Override
	protected void onPostExecute(List<RecruitingFengmianImgBean> result) {
		showResult(result);
	}

	/**
	 * The task arguments are ignored, since getCoverImages takes none.
	 */
	protected List<RecruitingFengmianImgBean> loadFengmian(String... params) {
		return activity.loader.getCoverImages();
	}

	protected void showResult(List<RecruitingFengmianImgBean> result) {
		super.onPostExecute(result);
		
		activity.progressHelper.hide();
		if (result != null) {
			activity.fengmianList = result;
			activity.adapter.setImages(activity.fengmianList);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setPullLoadEnable(false);
		} else {
			activity.listView.setPullLoadEnable(false);
			if (activity.loader.resultCode != 4) {
				activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
			}
		}
	}

}
