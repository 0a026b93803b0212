/*
 * Loads city data through cityService off the UI thread. It posts 100005 to the fragment's handler
 * before the request and 100006 afterwards. On success it copies the service's lists into the
 * fragment. On failure it shows the activity's error unless the result code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

class CityLoadTask extends AsyncTask<String, Integer, Boolean> {

	final CompanyHomeFragment fragment;

	CityLoadTask(CompanyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		fragment.handler.sendEmptyMessage(100005);
		Boolean result = fragment.cityService.loadCities();
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		fragment.handler.sendEmptyMessage(100006);
		if (result) {
			// These four lists must stay aligned by index. The click listeners read cities,
			// cityGroups and subAreaNames at the same selectedAreaIndex - 1.
			fragment.cities = fragment.cityService.getCities();
			fragment.cityGroups = fragment.cityService.getGroupedCities();
			fragment.areaNames = fragment.cityService.getCityNames();
			fragment.subAreaNames = fragment.cityService.getCityNameGroups();
		} else {
			if (fragment.cityService.resultCode != 4) {
				((ClientHomeActivity)fragment.context).showError(fragment.context,
						fragment.cityService.resultCode,
						fragment.cityService.errorCode,
						fragment.cityService.title, fragment.cityService.message);
			}
		}
	}
}
