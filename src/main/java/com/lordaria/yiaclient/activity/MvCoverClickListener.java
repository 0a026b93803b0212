/*
 * Opens the MV detail and comment screen when an MV cover is tapped. It stops PlayerService first,
 * then starts YinyueMVCommentActivity with the user id and the MV bean, using request code 1 so
 * the fragment's onActivityResult can tell this result apart.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.MV;
import com.lordaria.client.service.PlayerService;
import com.lordaria.yiaclient.activity.R;

class MvCoverClickListener
    implements android.view.View.OnClickListener
{
    final YinyueMVFragment.MvAdapter adapter;
    final MV mv;

    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.fragment.getActivity(), PlayerService.class);
        adapter.fragment.getActivity().stopService(intent);
        Intent intent1 = new Intent(adapter.fragment.getActivity(), YinyueMVCommentActivity.class);
        intent1.putExtra("yuid", YinyueActivity.yuid);
        intent1.putExtra("BEAN", mv);
        adapter.fragment.startActivityForResult(intent1, 1);
        // overridePendingTransition takes effect only when called right after the activity is
        // started, and here it sets the slide-in and slide-out animations.
        adapter.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    MvCoverClickListener(YinyueMVFragment.MvAdapter mvAdapter, MV item)
    {
        adapter = mvAdapter;
        mv = item;
    }
}
