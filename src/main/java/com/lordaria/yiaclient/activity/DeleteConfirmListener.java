/*
 * Confirm-button listener for a delete dialog: a click on whichever button it is attached to
 * passes the current liaobaBean's bid to the activity's deleteLiaoba.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 对话框确认按钮点击事件监听器
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final LiaobaDetailActivity activity;

    DeleteConfirmListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int am) {
        activity.deleteLiaoba(activity.liaobaBean.getBid());
    }
}
