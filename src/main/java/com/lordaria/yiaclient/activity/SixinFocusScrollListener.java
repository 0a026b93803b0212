/*
 * Reads the activity's listView and sixinList directly, so sixinList must be non-null by the time
 * the input can receive focus.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.Logger;

/**
 * 在演唱商私信发送编辑框获取焦点的时候，对sixinList进行滚动到底部操作
 */
class SixinFocusScrollListener
        implements android.view.View.OnFocusChangeListener {

    final ActorSendSixinActivity activity;

    SixinFocusScrollListener(ActorSendSixinActivity activity2) {
        activity = activity2;
    }

    public void onFocusChange(View view, boolean flag) {
        if (flag) {
            Logger.info("test_focus", "setOnFocusChangeListener");
            // sixinList.size() - 1 is the last row. With an empty list, this passes -1.
            activity.listView.setSelection(activity.sixinList.size() - 1);
        }
    }

}
