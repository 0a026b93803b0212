/*
 * Handles a tap in the first-level area list. Row 0 ("不限区域", which AreaAdapter adds) clears both
 * area ids, empties the sub-area list, closes the panel and reloads from page 1. Any other row
 * only fills the sub-area list for that area, and the reload waits for a pick in
 * CityBItemClickListener. In both cases the area list is then redrawn with the new row
 * highlighted.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class CityAItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyHomeFragment fragment;

	CityAItemClickListener(CompanyHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			fragment.selectedAreaIndex = position;
			// 不限区域时重置地区选择并清空B级列表
			fragment.selectedAreaIndex = 0;
			fragment.cityAId = "-1";
			fragment.cityBId = "-1";
			// With an empty list SubAreaAdapter reports zero rows, so not even its "不限" row is
			// shown.
			List<String> list = new ArrayList<String>();
			fragment.subAreaAdapter.setData(list, fragment.selectedSubAreaIndex);
			fragment.subAreaAdapter.notifyDataSetChanged();
			fragment.quyuText.setText("区域");
			fragment.quyuArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			fragment.conditionLayout.setVisibility(View.GONE);
			fragment.cityListLayout.setVisibility(View.GONE);
			// Resets the page number to 1, as in the sub-area and category listeners.
			fragment.pageNum = 1;
			fragment.loadCompanies(fragment.pageNum, fragment.pageSize,
					fragment.cityAId, fragment.cityBId, fragment.categoryId);
		} else if (position < fragment.subAreaNames.size() + 1) {
			fragment.selectedAreaIndex = position;
			fragment.cityAListView.setSelection(fragment.selectedAreaIndex);
			fragment.subAreaAdapter.setData(fragment.subAreaNames
					.get(position - 1), fragment.selectedSubAreaIndex);
			fragment.subAreaAdapter.notifyDataSetChanged();
		}

		fragment.areaAdapter.setData(fragment.areaNames, fragment.selectedAreaIndex);
		fragment.areaAdapter.notifyDataSetChanged();
	}
}
