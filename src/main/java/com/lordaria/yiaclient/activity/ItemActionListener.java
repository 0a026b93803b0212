/*
 * Handles taps on the three action buttons that open under a rank list row. Each button uses the
 * row position to pick the song from the fragment's rankMusicList and then opens the comment
 * screen, adds a favorite, or opens the info screen.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.util.Logger;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

class ItemActionListener implements ActionSlideExpandableListView.ItemActionListener {
	
	final ChannelMusicFragment fragment;
	
	ItemActionListener(ChannelMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemButtonClick(View itemView, View actionView, int position) {
		Logger.info("test_selectItemPosition", position);
		
		// position indexes rankMusicList directly, so it must match the adapter's order. The
		// adapter was given that same list by RankMusicLoadTask.
		switch (actionView.getId()) {
			case R.id.iv_hide_comment:
				Intent commentIntent = new Intent(fragment.getActivity(), MusicCommentActivity.class);
				// The comment screen receives both the song's u_id (as "yuid") and its mcid; the
				// info screen below receives only the mcid.
				commentIntent.putExtra("yuid", fragment.rankMusicList.get(position).getU_id());
				commentIntent.putExtra("mcid", fragment.rankMusicList.get(position).getMcid());
				
				fragment.startActivity(commentIntent);
				// The slide animation is set right after startActivity so it applies to that
				// transition.
				fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case R.id.iv_hide_share:
				// The iv_hide_share button runs FavoriteTask with the song's mcid as the only
				// argument.
				new FavoriteTask(this).executeProxy(fragment.getActivity(), new String[]{fragment.rankMusicList.get(position).getMcid()});
				break;
			case R.id.iv_hide_info:
				Intent infoIntent = new Intent(fragment.getActivity(), YinyueAfflatusActivity.class);
				infoIntent.putExtra("mcid", fragment.rankMusicList.get(position).getMcid());
				
				fragment.startActivity(infoIntent);
				fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			default:
				break;
		}
	}
}
