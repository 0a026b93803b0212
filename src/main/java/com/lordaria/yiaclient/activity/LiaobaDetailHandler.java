/*
 * Runs UI work posted to the detail screen, chosen by message code. Codes 100001 and 100002 end a
 * load-more, and codes 100003 and 100004 end a refresh. The even pair also shows a no-network
 * toast when NetworkUtil reports no connection. Code 103 opens the share popup for the current
 * item.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

/**
 * 连接者详情处理器
 */
class LiaobaDetailHandler extends Handler {
    private final LiaobaDetailActivity activity;

    LiaobaDetailHandler(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        String content = "";
        switch (msg.what) {
            case 100001:
                activity.listView.stopLoadMore();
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
            case 100002:
                activity.listView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showToast(activity, R.string.net_no_cool);
                }
                break;
            case 103:
                if (activity.getWindow().peekDecorView() != null) {
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
                }
                // A null or empty mcpath marks a text item, whose txt is shared; otherwise a fixed
                // sentence naming the poster's asname is used.
                if (activity.liaobaBean.getMcpath() == null || activity.liaobaBean.getMcpath().equals("")) {
                    content = activity.liaobaBean.getTxt();
                } else {
                    content = activity.liaobaBean.getAsname() + "在连接者发布了一段声音，快去听听吧！";
                }
                // The share link is built from the activity's ownerId and the item's bid, with a
                // query marking it as coming from the app. The image link appends the bean's image
                // path to a fixed host.
                String url = "http://m.share.example/p/" + activity.ownerId + "/liaoba/topic_id/"
                        + activity.liaobaBean.getBid() + "?" + "sfrom=app";
                String imageUrl = "http://img.share.example" + activity.liaobaBean.getImageUrl();
                // content fills both of the first two arguments.
                activity.sharePopup.show(content, content, url, null, activity.liaobaBean.getMd(),
                        activity.liaobaBean.getBid(), imageUrl);
                activity.listView.setClickable(false);
                break;
            default:
                break;
        }
    }
}
