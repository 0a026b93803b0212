/*
 * Ends the list view's pull gestures in response to codes from InvitationListLoadTask: 100001 and
 * 100002 stop load-more, 100003 and 100004 stop refresh. The failure codes, 100002 and 100004,
 * also show a no-network toast when NetworkUtil reports no connection, and all other codes are
 * ignored.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class ReceivedLetterListHandler extends Handler {

    /**
     * 外层类GetInvitationLetterListActivity的实例引用
     */
    final GetInvitationLetterListActivity activity;

    /**
     * 构造函数
     */
    ReceivedLetterListHandler(GetInvitationLetterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100001:
                activity.listView.stopLoadMore();
                break;
            case 100002:
                activity.listView.stopLoadMore();
                // The toast depends only on the network check, so a failure with a working
                // connection just ends the spinner.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showToast(activity, R.string.net_no_cool);
                }
                break;
            case 100003:
                activity.listView.stopRefresh();
                break;
            case 100004:
                activity.listView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showToast(activity, R.string.net_no_cool);
                }
                break;
            default:
                break;
        }
    }
}
