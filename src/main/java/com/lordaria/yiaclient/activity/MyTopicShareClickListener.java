package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * Builds the share text and links for the current topic.
 */
class MyTopicShareClickListener implements View.OnClickListener {
    final MyTopicDetailActivity activity;

    MyTopicShareClickListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        String shareDesc;
        // Topics with a non-empty mcpath are shared as a voice post under the author's name; all
        // others share their text.
        if (activity.topic.getMcpath() != null && !activity.topic.getMcpath().equals("")) {
            shareDesc = activity.topic.getAsname() + "在连接者发布了一段声音，快去听听吧！";
        } else {
            shareDesc = activity.topic.getTxt();
        }
        activity.shareDialogView.show(shareDesc, shareDesc, "http://m.portal.example/p/" + activity.topic.getU_id() + "/liaoba" + "/topic_id/" + activity.topic.getBid() + "?sfrom=app", null, activity.topic.getMd(), activity.topic.getBid(), "http://img3.portal.example" + activity.topic.getImageUrl());
        // The list is set to not clickable while sharing.
        activity.listView.setClickable(false);
    }
}
