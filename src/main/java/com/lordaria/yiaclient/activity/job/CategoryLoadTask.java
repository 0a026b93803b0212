/*
 * Fetches job categories from owner.jobApi in the background and, on a non-null result, replaces
 * owner.categories with a new list that starts with an extra "-1" entry. A null result leaves the
 * previous list untouched.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

class CategoryLoadTask extends AsyncTask {
	final RecruitingHomeFragment owner;

	CategoryLoadTask(RecruitingHomeFragment recruitingHomeFragment) {
		this.owner = recruitingHomeFragment;
	}

	@Override
	protected void onPreExecute() {
	}

	protected void setCategories(List<CategoryBean> vgResult) {
		super.onPostExecute(vgResult);

		if (vgResult != null) {
			// The leading entry lines list positions up with the category rows, so row 0 clears
			// the filter and row n reads vgResult[n - 1].
			CategoryBean vgCategoryTemp = new CategoryBean();
			vgCategoryTemp.setCid("-1");
			vgCategoryTemp.setCname("不限分类");
			owner.categories = new ArrayList<CategoryBean>();
			owner.categories.add(vgCategoryTemp);
			for (int i = 0; i < vgResult.size(); i++) {
				owner.categories.add((vgResult.get(i)));
			}
		}
	}

	protected List<CategoryBean> loadCategories(String... vgParams) {
		return owner.jobApi.getCategories();
	}

	@Override
	protected Object doInBackground(Object... vgParam) {
		return loadCategories((String[]) vgParam);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.setCategories((List<CategoryBean>) result);
	}
}
