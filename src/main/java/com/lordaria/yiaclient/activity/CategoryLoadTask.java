/*
 * Fetches the category list from categoryService off the UI thread and stores it in the fragment
 * on the UI thread. The category tab's onClick later hands that list to the adapter. A null result
 * brings up the activity's error display unless the service's result code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.UserFeileiBean;

import java.util.List;

class CategoryLoadTask extends
		AsyncTask<String, Integer, List<UserFeileiBean>> {

	final CompanyHomeFragment fragment;

	CategoryLoadTask(CompanyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<UserFeileiBean> doInBackground(String... params) {
		List<UserFeileiBean> categories = fragment.categoryService.getFeileiCategories();
		return categories;
	}

	@Override
	protected void onPostExecute(List<UserFeileiBean> result) {
		super.onPostExecute(result);
		// On null any earlier list is kept. While categories is still null, the category button
		// ignores taps.
		if (result != null) {
			fragment.categories = result;
		} else {
			if (fragment.categoryService.getResultCode() != 4) {
				((ClientHomeActivity)fragment.context).showError(fragment.context, fragment.categoryService.getResultCode(),
						fragment.categoryService.getErrorCode(), fragment.categoryService.getTitle(),
						fragment.categoryService.getMessage());
			}
		}
	}
}
