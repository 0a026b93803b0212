/*
 * Dialog button handler that asks the detail activity to delete the topic on display, passing its
 * bid. The button index is ignored.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class DeleteTopicConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    DeleteTopicConfirmListener(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.deleteTopic(activity.topic.getBid());
    }
}
