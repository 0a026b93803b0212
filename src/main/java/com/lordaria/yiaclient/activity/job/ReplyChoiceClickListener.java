/*
 * Dialog listener that sends a reply for the detail activity's joinId, read at click time: type 1
 * sends status "1" and any other type sends "2", whichever button was pressed.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;

class ReplyChoiceClickListener implements DialogInterface.OnClickListener {

    /**
     * Fixed at construction; only the value 1 is told apart from the rest.
     */
    final int type;
    /**
     * 外层类GetInvitationLetterDetailActivity的实例引用
     */
    final GetInvitationLetterDetailActivity activity;

    /**
     * 构造函数
     */
    ReplyChoiceClickListener(GetInvitationLetterDetailActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type == 1) {
            activity.sendReplyRequest(activity.joinId, "1");
        } else {
            activity.sendReplyRequest(activity.joinId, "2");
        }
    }
}
