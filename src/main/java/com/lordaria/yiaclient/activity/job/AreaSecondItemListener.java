/*
 * Applies a second-level area choice: it closes the filter panels, takes cityAId from the area
 * picked earlier and cityBId from this tap, sets the label, and reloads page 1 of jobs. It relies
 * on areaIndex being 1 or more, since areaIndex - 1 indexes cities, cityGroups and subAreas.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.yiaclient.activity.R;

import java.util.List;

class AreaSecondItemListener implements AdapterView.OnItemClickListener {
	final RecruitingHomeFragment owner;

	AreaSecondItemListener(RecruitingHomeFragment recruitingHomeFragment) {
		this.owner = recruitingHomeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> vgAdapterView, View vgView,
			int vgPosition, long vgRowid) {
		owner.subAreaIndex = vgPosition;
		owner.areaArrow
				.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		owner.categoryArrow
				.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		owner.sortArrow
				.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		owner.conditionLayout.setVisibility(View.GONE);
		owner.areaLayout.setVisibility(View.GONE);

		owner.cityAId = owner.cities.get(owner.areaIndex - 1).getCityid();
		// Row 0 of the sub-area list selects the whole area, so cityBId is -1 and the label shows
		// the city name. Row 2 reads cityGroups[areaIndex - 1][1] and subAreas[areaIndex - 1][1].
		if (vgPosition == 0) {
			owner.cityBId = "-1";
			owner.areaText.setText(owner.cities.get(owner.areaIndex - 1)
					.getCityname());
		} else {
			owner.cityBId = owner.cityGroups.get(owner.areaIndex - 1)
					.get(owner.subAreaIndex - 1).getCityid();
			owner.areaText.setText(((List<String>) owner.subAreas
					.get(owner.areaIndex - 1)).get(vgPosition - 1));
		}
		owner.pageNum = 1;
		owner.isRefreshing = true;
		owner.loadJobs(owner.cityAId, owner.cityBId, owner.jobTypeId,
				owner.sortId, owner.pageNum, owner.pageSize);
	}
}
