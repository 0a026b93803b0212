/*
 * Loads the city list for the owning fragment's area filter in the background and copies the
 * results into the fragment when the load finishes. doInBackground posts message 100005 to the
 * fragment's handler before the load. applyResult posts 100006 after it, whether the load
 * succeeded or not.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.yiaclient.activity.ClientHomeActivity;

class AreaLoadTask extends AsyncTask {
	final RecruitingHomeFragment owner;

	AreaLoadTask(RecruitingHomeFragment recruitingHomeFragment) {
		this.owner = recruitingHomeFragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void applyResult(Boolean vgResult) {
		super.onPostExecute(vgResult);
		owner.listHandler.sendEmptyMessage(100006);

		if (vgResult) {
			owner.cities = owner.cityEngine.getCities();
			owner.cityGroups = owner.cityEngine.getGroupedCities();
			owner.areas = owner.cityEngine.getCityNames();
			owner.subAreas = owner.cityEngine.getCityNameGroups();
		} else {
			// A failure with resultCode 4 is dropped without a message. Any other failure goes to
			// the hosting ClientHomeActivity, so owner.context must be that activity.
			if (owner.cityEngine.resultCode != 4) {
				((ClientHomeActivity) owner.context).showError(owner.context,
						owner.cityEngine.resultCode, owner.cityEngine.errorCode,
						owner.cityEngine.title, owner.cityEngine.message);
			}
		}
	}

	protected Boolean loadAreas(String... vgParams) {
		owner.listHandler.sendEmptyMessage(100005);
		return owner.cityEngine.loadCities();
	}

	@Override
	protected Object doInBackground(Object... vgParam) {
		return loadAreas((String[]) vgParam);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.applyResult((Boolean) result);
	}
}
