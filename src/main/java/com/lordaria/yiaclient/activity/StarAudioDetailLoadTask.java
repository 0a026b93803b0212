package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.engine.StarAudioEngine;

// 动态内容加载任务
class StarAudioDetailLoadTask extends AsyncTask<String, Void, StarAudioBean> {
	final StarAudioDetailActivity activity;

	StarAudioDetailLoadTask(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected StarAudioBean doInBackground(String... params) {
		return loadStarAudio(params);
	}

	@Override
	protected void onPostExecute(StarAudioBean result) {
		onStarAudioLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onStarAudioLoaded(StarAudioBean result) {
		super.onPostExecute(result);

		// On success, the new bean goes into the adapter, and then the comments for the current
		// page are loaded.
		if (result != null) {
			activity.starAudio = result;
			// 刷新数据
			activity.listAdapter.setStarAudio(activity.starAudio);
			activity.listAdapter.setUserInfo(activity.userInfo);
			activity.listAdapter.setComments(activity.comments);
			activity.listView.setAdapter(activity.listAdapter);
			activity.loadCommentPage(activity.page, activity.pageSize, activity.pid, 21);
		} else {
			// 停止刷新
			activity.handler.sendEmptyMessage(100004);
			// Message 100004 stops the refresh. A result code of 4 shows no error dialog.
			if (activity.audioStore.resultCode != 4)
			{
				activity.showError(activity, activity.audioStore.resultCode, activity.audioStore.errorCode, activity.audioStore.title, activity.audioStore.message);
			}
		}
	}

	protected StarAudioBean loadStarAudio(String... params) {
		// The engine is stored on the activity so its result and error fields can be read in
		// onPostExecute.
		activity.audioStore = new StarAudioEngine(activity.getApplicationContext());
		StarAudioBean starAudio = activity.audioStore.getStarAudio(activity.pid);
		return starAudio;

	}

}
