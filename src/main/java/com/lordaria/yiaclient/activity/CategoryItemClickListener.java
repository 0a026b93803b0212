/*
 * Handles a tap in the category drop-down, but only while the category tab is active. It records
 * the pick, updates the category title, closes the panel and reloads companies from page 1 with
 * the new category filter.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CompanyHomeFragment fragment;

	CategoryItemClickListener(CompanyHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (fragment.selectedTab == 1) {
			fragment.selectedCategoryIndex = position;
			// Row 0 counts as "all categories". The title shows the placeholder, and below the id
			// becomes "-1" instead of that row's own id.
			if (position == 0) {
				fragment.fenleiText.setText("分类");
			} else {
				fragment.fenleiText
						.setText(fragment.categories.get(position).getName());
			}
			fragment.quyuArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			fragment.fenleiArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			fragment.conditionLayout.setVisibility(View.GONE);
			fragment.listLayout.setVisibility(View.GONE);
			if (position == 0) {
				fragment.categoryId = "-1";
			} else {
				fragment.categoryId =fragment.categories.get(
						fragment.selectedCategoryIndex).getId();
			}
			// A changed filter starts again at the first page, because onLoadMore would otherwise
			// keep counting up from the old filter's page.
			fragment.pageNum = 1;
			// The adapter gets the new index, so the picked row is highlighted the next time the
			// list opens.
			fragment.categoryAdapter.setData(fragment.categories,
					fragment.selectedCategoryIndex);
			fragment.categoryAdapter.notifyDataSetChanged();
			fragment.loadCompanies(fragment.pageNum, fragment.pageSize,
					fragment.cityAId, fragment.cityBId, fragment.categoryId);
		}
	}
}
