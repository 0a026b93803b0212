/*
 * Fetches the name of the fragment's background image for host.userId on a worker thread. On the
 * UI thread it then swaps the video view for host.backgroundView, filled through Universal Image
 * Loader with host.displayOptions. A null name or the value "big" keeps the video and shows the
 * loader's error instead.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.util.Logger;

class HomeBackgroundLoadTask extends AsyncTask {
	final ActorModuleHomeFragment host;

	HomeBackgroundLoadTask(ActorModuleHomeFragment fragment) {
		host = fragment;
	}

	protected Object doInBackground(Object[] params) {
		return fetchBackgroundImage((Void[]) params);
	}

	protected void onPostExecute(Object obj) {
		showBackgroundImage((String) obj);
	}

	protected String fetchBackgroundImage(Void[] params) {
		return host.dataLoader.getHomeImage(host.userId);
	}

	protected void showBackgroundImage(String s) {
		Logger.error("广场图片", (new StringBuilder()).append("http://dtimgs.media.example/").append(s).toString());
		// host.videoView must be non-null when a usable name arrives, since it is hidden and then
		// set to null here. The name is appended to a fixed base URL.
		if (s != null && !s.equals("big")) {
		    host.videoView.setVisibility(View.GONE);
            host.videoView = null;
            host.backgroundView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage((new StringBuilder()).append(
					"http://dtimgs.media.example/").append(s)
					.toString(), host.backgroundView, host.displayOptions);
			return;
		} else {
			// The error is skipped for resultCode 4 and when the fragment is detached, where
			// getActivity() returns null.
			if (host.dataLoader.resultCode != 4 && host.getActivity() != null)
				((HomePageActivity) host.getActivity()).showError(host.getActivity(),
						host.dataLoader.resultCode, host.dataLoader.errorCode,
						host.dataLoader.title, host.dataLoader.message);
			return;
		}
	}
}
