/*
 * Handles taps in the hot fragment's waterfall list by opening the tapped user's home page with a
 * left slide transition.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.SquareRecommendBean;
import com.lordaria.client.dowarterfall.PLA_AdapterView;

import java.util.List;

/**
 * Opens the home page of the user whose item was clicked.
 */
class SquareRecommendClickListener implements PLA_AdapterView.OnItemClickListener {

	final SquareHotFragment owner;
	
	SquareRecommendClickListener(SquareHotFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view,
			int position, long id) {		
		// Reads the adapter's list at tap time, so position indexes whatever items the adapter
		// holds at that moment.
		List<SquareRecommendBean> hotList = owner.adapter.getList();
		
		Intent toHomePageActivit = new Intent(owner.getActivity(),
				HomePageActivity.class);
		toHomePageActivit.putExtra("yuid", hotList.get(position).getU_id());
		// Request code 16 sends any result back to the owner fragment's onActivityResult.
		owner.startActivityForResult(toHomePageActivit, 16);
		owner.getActivity().overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
		
	}

}
