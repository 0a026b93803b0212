/*
 * Fetches the home background image name for the fragment's uid on an AsyncTask worker thread.
 * Back on the main thread, it either swaps the welcome video for that image or reports the
 * manager's error. The task reads and writes CompanyHomeFragment fields directly, so
 * backgroundDataManager, backgroundImageFirst and imageOptions must exist before execute();
 * loadBackground creates the manager, and onActivityCreated calls it after initImageOptions and
 * initViews.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;

class BackgroundImageTask extends AsyncTask<Void, Void, String> {
	final CompanyHomeFragment homeFragment;
	
	BackgroundImageTask(CompanyHomeFragment param) {
		homeFragment = param;
	}
	
	@Override
	protected String doInBackground(Void[] paramsProxy) {
		return requestBackground((Void[])paramsProxy);
	}
	
	@Override
	protected void onPostExecute(String status) {
		showBackground(status);
	}
	
	/**
	 * Runs on the worker thread; the result and error fields set by getHomeImage stay on
	 * backgroundDataManager for showBackground to read.
	 */
	protected String requestBackground(Void... params) { return homeFragment.backgroundDataManager.getHomeImage(homeFragment.uid); }
	
	// a background image replaces the welcome video unless the server answers "big"
	protected void showBackground(String status) {
		Logger.error("广场图片", "http://images.company.example/"+status);
		if(status != null&&!status.equals("big")) {
			homeFragment.videoView.setVisibility(View.GONE);
			// Once videoView is null, onResume skips restarting the welcome video on later
			// resumes.
			homeFragment.videoView = null;
			homeFragment.backgroundImageFirst.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://images.company.example/"+status, homeFragment.backgroundImageFirst, homeFragment.imageOptions);
		} else {
			// Reached both for a null status and for "big"; result code 4 gets no dialog.
			if(homeFragment.backgroundDataManager.resultCode != 4) {
				((HomePageActivity)homeFragment.getHostActivity()).showError(homeFragment.getHostActivity(),
						homeFragment.backgroundDataManager.resultCode,
						homeFragment.backgroundDataManager.errorCode,
						homeFragment.backgroundDataManager.title,
						homeFragment.backgroundDataManager.message);
			}
		}
		
	}
}
