/*
 * Handles taps on the first-level area list of the owning fragment's filter panel and writes the
 * choice straight into the fragment's fields. Row 0 resets the area filter and reloads jobs. Any
 * other valid row only fills the second-level list with that area's sub-areas, so the job reload
 * waits for AreaSecondItemListener.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

class AreaFirstItemListener implements AdapterView.OnItemClickListener {
	final RecruitingHomeFragment owner;

	AreaFirstItemListener(RecruitingHomeFragment recruitingHomeFragment) {
		this.owner = recruitingHomeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> vgAdapterView, View vgView,
			int vgPosition, long vgRowid) {
		// Choosing "any area" clears both city ids to "-1", empties the sub-area list, closes
		// every panel and reloads page 1 right away.
		if (vgPosition == 0) {
			// 第一项：不限区域
			owner.areaIndex = vgPosition;
			owner.cityAId = "-1";
			owner.cityBId = "-1";
			ArrayList<String> vgTempList = new ArrayList<String>();
			owner.subAreaAdapter.setData(vgTempList, owner.subAreaIndex);
			owner.subAreaAdapter.notifyDataSetChanged();
			owner.areaText.setText("区域");
			owner.areaArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.categoryArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.sortArrow
					.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			owner.conditionLayout.setVisibility(View.GONE);
			owner.areaLayout.setVisibility(View.GONE);
			owner.pageNum = 1;
			owner.isRefreshing = true;
			owner.loadJobs(owner.cityAId, owner.cityBId, owner.jobTypeId,
					owner.sortId, owner.pageNum, owner.pageSize);
		} else if (vgPosition < (owner.subAreas.size() + 1)) {
			// Rows are offset by one against subAreas because row 0 is the reset entry, so row 3
			// reads subAreas index 2. Rows at or past subAreas.size() + 1 change nothing but the
			// redraw below.
			owner.areaIndex = vgPosition;
			owner.cityAListView.setSelection(owner.areaIndex);
			owner.subAreaAdapter
					.setData((List<String>) owner.subAreas.get(vgPosition - 1),
							owner.subAreaIndex);
			owner.subAreaAdapter.notifyDataSetChanged();
		}

		// This runs for every tap, so the first-level list redraws its highlight on the current
		// areaIndex even when the tap changed nothing.
		owner.areaAdapter.setData(owner.areas, owner.areaIndex);
		owner.areaAdapter.notifyDataSetChanged();
	}

}
