package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 对话框确认按钮点击事件监听器
 */
class LiaobaLoginDismissDialogListener implements DialogInterface.OnClickListener {

    private final LiaobaDetailActivity activity;

    LiaobaLoginDismissDialogListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int am) {
    }
}
