/*
 * Handles the action buttons under a row of YinyueAllFragment's music list. The iv_hide_share
 * button starts YinyueAllFavoriteTask with the row's mcid. The info and comment buttons open
 * YinyueAfflatusActivity or MusicCommentActivity with a slide-left transition. The row position
 * indexes fragment.musicList, so that list must still match the rows shown.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;
import com.lordaria.yiaclient.activity.R;

class YinyueItemClickListener implements ActionSlideExpandableListView.ItemActionListener {
	
	final YinyueAllFragment fragment;

	YinyueItemClickListener(YinyueAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemButtonClick(View paramView1, View paramView2, int paramInt) {
		Intent localIntent;
		// The position is stored before the switch so that YinyueAllFavoriteTask can read it.
		fragment.selectedPosition = paramInt;
		Logger.info("test_selectItemPosition", fragment.selectedPosition);
		// Buttons with any other id only record the position and do nothing else.
		switch (paramView2.getId()) {
		case R.id.iv_hide_share:
			(new YinyueAllFavoriteTask(this)).executeProxy(fragment
					.getActivity(),
					new String[] { ((AllMusic) fragment.musicList.get(paramInt))
									.getMcid() });
			return;
		case R.id.iv_hide_info:
			localIntent = new Intent(fragment.getActivity(), YinyueAfflatusActivity.class);
			localIntent.putExtra("mcid", ((AllMusic) fragment.musicList.get(paramInt)).getMcid());
			fragment.startActivity(localIntent);
			// The transition override runs right after startActivity so that it applies to this
			// launch.
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.iv_hide_comment:
			localIntent = new Intent(fragment.getActivity(), MusicCommentActivity.class);
			// The userId is sent under the key "yuid".
			localIntent.putExtra("yuid", fragment.userId);
			localIntent.putExtra("mcid", ((AllMusic) fragment.musicList.get(paramInt)).getMcid());
			fragment.startActivity(localIntent);
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		}
	}
}
