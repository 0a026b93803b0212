/*
 * Handles the buttons in a song row's expanded panel. The clicked view's id selects the action,
 * and the row index i picks the song from fragment.musicList, so the index must match the list's
 * current order. The info and comment buttons open YinyueAfflatusActivity or MusicCommentActivity
 * with the song's mcid and a slide animation. The share button runs YinyueSpecialFavoriteTask for
 * that mcid. Any other id does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;
import com.lordaria.yiaclient.activity.R;

class SongActionListener
    implements ActionSlideExpandableListView.ItemActionListener
{
    final YinyueSpecialFragment fragment;

    public void onItemButtonClick(View view, View clickedView, int i)
    {
        switch(clickedView.getId())
        {
        case R.id.iv_hide_info:
            Intent intent1 = new Intent(fragment.getActivity(), YinyueAfflatusActivity.class);
            intent1.putExtra("mcid", ((AllMusic)fragment.musicList.get(i)).getMcid());
            fragment.startActivity(intent1);
            fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            return;

        case R.id.iv_hide_comment:
            Intent intent = new Intent(fragment.getActivity(), MusicCommentActivity.class);
            // userId is passed under the "yuid" extra.
            intent.putExtra("yuid", fragment.userId);
            intent.putExtra("mcid", ((AllMusic)fragment.musicList.get(i)).getMcid());
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            return;

        case R.id.iv_hide_share:
            // The share button saves the song as a favorite through YinyueSpecialFavoriteTask.
            YinyueSpecialFavoriteTask task = new YinyueSpecialFavoriteTask(this);
            // The listener itself is passed to the task so the task can reach the fragment.
            // executeProxy takes the activity and a one-element array holding the mcid.
            task.executeProxy(fragment.getActivity(), new String[] {
                ((AllMusic)fragment.musicList.get(i)).getMcid()
            });
            return;
        }
    }

    SongActionListener(YinyueSpecialFragment specialFragment)
    {
        fragment = specialFragment;
    }
}
