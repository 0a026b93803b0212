/*
 * Opens TupianCommentActivity for the tapped item in the waterfall list. It passes a snapshot of
 * the adapter's images, the tapped position, the user info and the list's flags and title, then
 * waits for a result under request code 16.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.Image;
import com.lordaria.client.dowarterfall.PLA_AdapterView;

import java.util.ArrayList;
import java.util.LinkedList;

class TupianListItemClickListener
        implements PLA_AdapterView.OnItemClickListener {
    final TupianListActivity1 activity;

    TupianListItemClickListener(TupianListActivity1 tupianlistactivity) {
        activity = tupianlistactivity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> pla_adapterview, View view,
                            int i, long l) {
        // The cast requires the adapter's data to be a LinkedList. Copying into a new ArrayList
        // keeps the extra separate from the list the adapter keeps using.
        ArrayList<Image> linkedlist = new ArrayList<Image>((LinkedList) activity.adapter
                .getData());
        Intent intent = new Intent(activity, TupianCommentActivity.class);
        // The fixed int extra "tupiancomment" is 10.
        intent.putExtra("tupiancomment", 10);
        intent.putExtra("images", linkedlist);
        intent.putExtra("position", i);
        intent.putExtra("userInfoBean", activity.userInfo);
        intent.putExtra("mainflag", activity.isMainFlag);
        intent.putExtra("yuid", activity.userId);
        intent.putExtra("xcename", activity.title);
        // The result comes back through onActivityResult with request code 16.
        activity.startActivityForResult(intent, 16);
        // The transition must be set right after starting the activity to apply to this launch.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
