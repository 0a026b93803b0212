/*
 * Turns message codes from the picture activity's loaders into list actions: 100001 and 100002 end
 * load-more, and 100003 and 100004 end refresh. The two even codes also show a no-network toast
 * when no network is available. Other codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class PictureHandler extends Handler {
    final ChannelUserRecommendPictureActivity activity;

    PictureHandler(ChannelUserRecommendPictureActivity channelUserRecommendPictureActivity){
        activity = channelUserRecommendPictureActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100001:
                activity.listView.stopLoadMore();
                break;
            case 100003:
                activity.listView.stopRefresh();
                break;
            case 100002:
                activity.listView.stopLoadMore();
                // The toast depends on the network state when the message is handled, not when it
                // was sent.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showToast(activity, R.string.net_no_cool);
                }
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
