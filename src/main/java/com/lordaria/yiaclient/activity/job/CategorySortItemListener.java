/*
 * Handles taps on the shared category/sort list. What a tap means depends on owner.openState: 1
 * picks a job category, 2 picks a sort order, and any other value ignores the tap. Either branch
 * closes the panels and stores the chosen id, or -1 for row 0. It then rebinds
 * owner.categoryAdapter to the matching list with the new highlight and reloads page 1 of jobs
 * with all four filters.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.CategoryBean;
import com.lordaria.yiaclient.activity.R;

class CategorySortItemListener implements AdapterView.OnItemClickListener {
	final RecruitingHomeFragment owner;

	CategorySortItemListener(RecruitingHomeFragment recruitingHomeFragment) {
		this.owner = recruitingHomeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> vgAdapterView, View vgView,
			int vgPosition, long vgId) {
		if (1 == owner.openState) {
			owner.categoryIndex = vgPosition;
			if (vgPosition == 0) {
				owner.categoryText.setText("分类");
			} else {
				// The row index maps straight into categories because CategoryLoadTask placed the
				// reset entry at index 0.
				owner.categoryText.setText(((CategoryBean) owner.categories
						.get(vgPosition)).getCname());
			}
			owner.areaArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.categoryArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.sortArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.conditionLayout.setVisibility(View.GONE);
			owner.listLayout.setVisibility(View.GONE);

			if (vgPosition == 0) {
				owner.jobTypeId = "-1";
			} else {
				owner.jobTypeId = ((CategoryBean) owner.categories
						.get(owner.categoryIndex)).getCid();
			}
			// Setting pageNum to 1 makes JobListLoadTask replace the job list instead of appending
			// to it.
			owner.pageNum = 1;

			// One adapter serves both lists, so it is rebound to categories here and to
			// sortOptions in the sort branch.
			owner.categoryAdapter.setData(owner.categories, owner.categoryIndex);
			owner.categoryAdapter.notifyDataSetChanged();

			owner.isRefreshing = true;
			owner.loadJobs(owner.cityAId, owner.cityBId, owner.jobTypeId,
					owner.sortId, owner.pageNum, owner.pageSize);
		} else if (2 == owner.openState) {
			owner.sortIndex = vgPosition;
			if (vgPosition == 0) {
				owner.sortText.setText("排序");
			} else {
				// sortOptions also holds CategoryBean items: cname gives the label and cid gives
				// sortId.
				owner.sortText.setText(((CategoryBean) owner.sortOptions
						.get(vgPosition)).getCname());
			}
			owner.areaArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.categoryArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.sortArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.conditionLayout.setVisibility(View.GONE);
			owner.listLayout.setVisibility(View.GONE);

			if (vgPosition == 0) {
				owner.sortId = "-1";
			} else {
				owner.sortId = ((CategoryBean) owner.sortOptions
						.get(owner.sortIndex)).getCid();
			}
			owner.pageNum = 1;
			owner.categoryAdapter.setData(owner.sortOptions, owner.sortIndex);
			owner.categoryAdapter.notifyDataSetChanged();
			owner.isRefreshing = true;
			owner.loadJobs(owner.cityAId, owner.cityBId, owner.jobTypeId,
					owner.sortId, owner.pageNum, owner.pageSize);
		}
	}
}
