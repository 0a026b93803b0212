/*
 * Loads the user's music, album and MV counts off the main thread and shows them in
 * YinyueActivity. The progress layout is shown before the request and hidden when it ends. A null
 * result becomes a no-network toast, or an error dialog built from the result and error fields
 * stored on playDao.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.Getnums;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class CountsLoadTask extends AsyncTask<Void, Void, Getnums>{
	
	final YinyueActivity activity;

	CountsLoadTask(YinyueActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Getnums doInBackground(Void[] paramArrayOfVoid) {
		return loadCounts(paramArrayOfVoid);
	}

	@Override
	protected void onPostExecute(Getnums paramGetnums) {
		onCountsLoaded(paramGetnums);
	}

	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	protected void onCountsLoaded(Getnums paramGetnums) {
		activity.progressLayout.setVisibility(View.GONE);
		super.onPostExecute(paramGetnums);

		if (paramGetnums != null) {
			activity.allCountText.setText(paramGetnums.getMusic());
			activity.specialCountText.setText(paramGetnums.getAlbums());
			activity.mvCountText.setText(paramGetnums.getMv());
		} else if (!NetworkUtil.isNetworkAvailable(activity)) {
			DialogHelper.showToast(activity, R.string.net_no_cool);
		} else if (activity.playDao.resultCode != 4) {
			activity.showError(activity, activity.playDao.resultCode,
					activity.playDao.errorCode, activity.playDao.title,
					activity.playDao.message);
		}
	}

	protected Getnums loadCounts(Void[] paramArrayOfVoid) {
		return activity.playDao
				.getCounts(com.lordaria.yiaclient.activity.YinyueActivity.yuid);
	}
}
