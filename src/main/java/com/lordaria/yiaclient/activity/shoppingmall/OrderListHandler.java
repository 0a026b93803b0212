/*
 * Posted messages stop the order list's pull indicators. The two failure codes also show a toast
 * when the device has no network connection.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

/**
 * Stops the pull list's refresh or load-more indicator: 100001 and 100002 end a load-more, 100003
 * and 100004 end a refresh.
 */
class OrderListHandler extends Handler {

    final ShoppingMyOrderActivity activity;

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs it, which must be the UI thread for the list calls to be legal.
     */
    OrderListHandler(ShoppingMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
        case 100001:
            activity.listView.stopLoadMore();
            break;
        case 100002:
            activity.listView.stopLoadMore();
            // The toast appears only when the network check fails; a failure while online ends the
            // indicator silently.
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
        }
    }

}
