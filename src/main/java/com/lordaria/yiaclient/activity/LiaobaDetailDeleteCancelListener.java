package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 对话框确认按钮点击事件监听器
 */
class LiaobaDetailDeleteCancelListener implements DialogInterface.OnClickListener {

    private final LiaobaDetailActivity activity;

    LiaobaDetailDeleteCancelListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }
}
