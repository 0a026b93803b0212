/*
 * Dialog listener for GetInvitationLetterDetailActivity whose click does nothing; onClick never
 * reads the activity reference it stores.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 外层类GetInvitationLetterDetailActivity的实例引用
     */
    final GetInvitationLetterDetailActivity activity;

    /**
     * 构造函数
     */
    NoOpDialogClickListener(GetInvitationLetterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 什么都不做
    }
}
