/*
 * Loads the list of module names for the video screen in the background, using the data loader it
 * is given. onPreExecute shows the progress layout. doInBackground calls getModules with
 * params[0]. showResult hides the progress layout and then builds the tabs, or reports the
 * loader's error.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import java.util.List;

import com.lordaria.client.api.VideoDataLoader;

class VideoListLoadTask extends BaseActivity.BaseAsyncTask<String, Void, List<String>> {
	final VideoActivity activity;
	final VideoDataLoader dataSource;

	VideoListLoadTask(VideoActivity activity, VideoDataLoader dataSource) {
		// The enclosing activity instance is needed to construct BaseActivity's inner
		// BaseAsyncTask.
		activity.super();
		this.activity = activity;
		this.dataSource = dataSource;
	}

	@Override
	protected List<String> doInBackground(String... params) {
		return loadList(params);
	}

	@Override
	protected void onPostExecute(List<String> result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	protected List<String> loadList(String... params) {
		return dataSource.getModules(params[0]);
	}

	protected void showResult(List<String> list) {
		// The progress layout is hidden for both success and failure.
		activity.progressLayout.setVisibility(View.GONE);
		if (list != null) {
			// Tabs are created from the list before setupFragments runs.
			activity.showTabs(list);
			activity.setupFragments();
		} else {
			int resultCode = dataSource.getResultCode();
			// Result code 4 suppresses the error display.
			if (resultCode != 4) {
				activity.showError(activity, resultCode, dataSource.getErrorCode(), dataSource.getTitle(), dataSource.getMessage());
			}
		}
	}
}
