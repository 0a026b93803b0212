package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses.
 */
class MyTopicLoginEmptyClickListener implements android.content.DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    MyTopicLoginEmptyClickListener(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
