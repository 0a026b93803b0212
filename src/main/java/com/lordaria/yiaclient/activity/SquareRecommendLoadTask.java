package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.SquareRecommendBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.List;

/**
 * Loads the recommend list and builds the grid from it.
 */
class SquareRecommendLoadTask extends NetworkAsyncTask {
	
	final SquareRecommendFragment owner;
	
	SquareRecommendLoadTask(SquareRecommendFragment owner) {
		this.owner = owner;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchRecommendList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object r) {
		showRecommendList((List<SquareRecommendBean>) r);
	}
	
	protected List<SquareRecommendBean> fetchRecommendList(Void... param) {
		// Asks the engine for the whole recommend list with argument 11 (no page, so none is sent).
		return owner.squareEngine.getRecommendList(11, null, null);
	}
	
	protected void showRecommendList(List<SquareRecommendBean> result) {

		// On null, result code 4 is passed over silently; any other code is reported through the
		// host activity.
		if (result != null) {

			owner.recommendList = result;
			owner.buildGrid();
			owner.recommendContainer.setOnTouchListener(owner);
			owner.setupLayoutListeners();
			
		} else if(owner.squareEngine.resultCode != 4) {
			// Assumes the host is a ClientHomeActivity; any other host throws a cast exception.
			ClientHomeActivity clientHomeActivity = (ClientHomeActivity) owner.getActivity();
			clientHomeActivity.showError(owner.getActivity(), 
					owner.squareEngine.resultCode, 
					owner.squareEngine.errorCode, 
					owner.squareEngine.title, 
					owner.squareEngine.message);
		}

	}
}
