/*
 * Fetches a MusicInfoBean through a new MusicEngine in the background, using the first string
 * argument as the key. The result is passed to onMusicInfoLoaded, whose body here is empty.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.MusicInfoBean;
import com.lordaria.client.engine.MusicEngine;
import com.lordaria.client.task.NetworkAsyncTask;

class MusicInfoLoadTask extends NetworkAsyncTask {
	
	final YinyueAfflatusActivity activity;

	MusicInfoLoadTask(YinyueAfflatusActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfString) {
		// The cast requires the task to be started with a real String[]. An empty array fails at
		// index 0.
		return loadMusicInfo((String[]) paramArrayOfString);
	}

	@Override
	protected void onPostExecute(Object musicInfo) {
		onMusicInfoLoaded((MusicInfoBean) musicInfo);
	}

	protected MusicInfoBean loadMusicInfo(String... paramVarArgs) {
		MusicEngine musicEngine = new MusicEngine(
				activity.getApplicationContext());
		return musicEngine.getMusicInfo(paramVarArgs[0]);
	}

	protected void onMusicInfoLoaded(MusicInfoBean musicInfo) {
	}
}
