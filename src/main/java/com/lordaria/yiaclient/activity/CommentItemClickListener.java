/*
 * Stores which row of the review list was tapped in ActorCentreCommentActivity and slides its
 * action menu in.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 回顾/待点评页面的列表项点击事件监听器
 */
class CommentItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    final ActorCentreCommentActivity activity;

    CommentItemClickListener(ActorCentreCommentActivity commentActivity) {
        activity = commentActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The offset of 2 makes selectedIndex line up with the data rows.
        activity.selectedIndex = i - 2;
        // Only tabIndex 0 and 1 open the menu, both with the same views and 0. Any other tab only
        // records selectedIndex.
        if (activity.tabIndex == 1) {
            activity.animateMenu(activity.menuBackground, activity.menuLayout, 0);
        } else if (activity.tabIndex == 0) {
            activity.animateMenu(activity.menuBackground, activity.menuLayout, 0);
        }
    }
}
