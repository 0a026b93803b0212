/*
 * Turns message 100003 into RecruitingDetailActivity.refreshViews on the handler's thread; any
 * other code is dropped without effect.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

class RecruitingDetailHandler extends Handler {

    /**
     * 外层类RecruitingDetailActivity的实例引用
     */
    final RecruitingDetailActivity activity;

    /**
     * 构造函数
     */
    RecruitingDetailHandler(RecruitingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100003:
                activity.refreshViews();
                break;
            default:
                break;
        }
    }
}
