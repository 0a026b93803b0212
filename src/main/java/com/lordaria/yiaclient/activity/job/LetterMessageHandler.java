/*
 * Runs on its Looper's thread and turns message 100003 into InvitationLetterActivity.fillData;
 * every other code, including 100004 sent by ReadOnlyLetterLoadTask on failure, is ignored.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

class LetterMessageHandler extends Handler {

    /**
     * 外层类InvitationLetterActivity的实例引用
     */
    final InvitationLetterActivity activity;

    /**
     * 构造函数
     */
    LetterMessageHandler(InvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100003:
                activity.fillData();
                break;
            default:
                break;
        }
    }
}
