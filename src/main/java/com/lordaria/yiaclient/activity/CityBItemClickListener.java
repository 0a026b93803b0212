/*
 * Handles a tap in the second-level area list. It takes cityAId from the chosen first-level area
 * and cityBId from the tapped row, shows the chosen name as the area title, closes the panel and
 * reloads from page 1. It needs selectedAreaIndex to be at least 1; at 0 the sub-area list is
 * empty, so there is no row to tap.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

class CityBItemClickListener implements AdapterView.OnItemClickListener {

	final CompanyHomeFragment fragment;

	CityBItemClickListener(CompanyHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectedSubAreaIndex = position;
		fragment.quyuArrow
				.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		fragment.conditionLayout.setVisibility(View.GONE);
		fragment.cityListLayout.setVisibility(View.GONE);
		fragment.cityAId = fragment.cities.get(fragment.selectedAreaIndex - 1).getCityid();
		// Row 0 is SubAreaAdapter's "不限" row. Only the first-level area filters, and its name
		// becomes the title.
		if (position == 0) {
			fragment.cityBId = "-1";
			fragment.quyuText.setText(fragment.cities.get(
					fragment.selectedAreaIndex - 1).getCityname());
		} else {
			// Both indexes drop the leading row. For example, selectedAreaIndex 2 and position 3
			// read cityGroups.get(1).get(2) and subAreaNames.get(1).get(2).
			fragment.cityBId = fragment.cityGroups
					.get(fragment.selectedAreaIndex - 1).get(fragment.selectedSubAreaIndex-1).getCityid();
			fragment.quyuText.setText(fragment.subAreaNames.get(
					fragment.selectedAreaIndex - 1).get(position - 1));
		}
		fragment.pageNum = 1;
		fragment.loadCompanies(fragment.pageNum, fragment.pageSize,
				fragment.cityAId, fragment.cityBId, fragment.categoryId);
	}
}
