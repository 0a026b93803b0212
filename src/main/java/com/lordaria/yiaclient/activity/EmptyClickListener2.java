package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses.
 */
class EmptyClickListener2 implements android.content.DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    EmptyClickListener2(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
