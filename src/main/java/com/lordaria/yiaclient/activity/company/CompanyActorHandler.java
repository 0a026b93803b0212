/*
 * Ends the pull-to-refresh or load-more animation of CompanyActorActivity's list when messages
 * arrive, and warns with a toast if the device is offline. Codes 100001 and 100002 stop load-more,
 * and 100003 and 100004 stop refresh. The second code of each pair also checks the network. Any
 * other code is ignored.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class CompanyActorHandler extends Handler {

    final CompanyActorActivity activity;

    CompanyActorHandler(CompanyActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100001:
                this.activity.listView.stopLoadMore();
                break;

            case 100002:
                this.activity.listView.stopLoadMore();
                // Only the network check decides whether the toast appears; when the device is
                // online, this case just stops the animation.
                if (!NetworkUtil.isNetworkAvailable(this.activity)) {//没联网
                    DialogHelper.showToast(this.activity, R.string.net_no_cool);
                }
                break;
            case 100003:
                this.activity.listView.stopRefresh();
                break;

            case 100004:
                this.activity.listView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(this.activity)) {//没联网
                    DialogHelper.showToast(this.activity, R.string.net_no_cool);
                }
                break;
            default:
                break;
        }
    }
}
