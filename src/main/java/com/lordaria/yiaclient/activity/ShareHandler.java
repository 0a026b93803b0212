/*
 * Dispatches UI-thread messages for HomePageActivity: message 1 switches the shown fragment, and
 * message 100 opens the share dialog once the share bitmap is ready. Both share variants use the
 * user's asname with the same suffix as title and text, along with the prepared shareBitmap and
 * the user's url. They differ only in the link built from userId.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler {

    final HomePageActivity activity;


    ShareHandler(HomePageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.switchFragment();
                break;
            case 100:
                // user type "0" shares the dynamic page
                if (activity.userInfo.getUtype().equals("0")) {
                    activity.shareDialog.show(
                        activity.userInfo.getAsname() + "·连接者",
                        activity.userInfo.getAsname() + "·连接者",
                        "http://m.profilehub.example/p/" + activity.userId + "/dynamic?sfrom=app",
                        activity.shareBitmap, null, null, activity.userInfo.getUrl());
                } else {
                    activity.shareDialog.show(
                        activity.userInfo.getAsname() + "·连接者",
                        activity.userInfo.getAsname() + "·连接者",
                        "http://m.profilehub.example/p/" + activity.userId,
                        activity.shareBitmap, null, null, activity.userInfo.getUrl());
                }
                break;
            default:
                break;
        }
    }
}
