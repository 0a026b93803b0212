/*
 * Turns numeric messages into UI actions on WeiboDetailActivity's comment list. Code 103 hides the
 * keyboard and opens the share dialog, 100001 and 100002 end a load-more, and 100003 and 100004
 * end a pull-to-refresh. The even codes also show a no-network toast when the network is down.
 * Unknown codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class WeiboDetailHandler extends Handler {
    final WeiboDetailActivity activity;

    WeiboDetailHandler(WeiboDetailActivity weibodetailactivity) {
        activity = weibodetailactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 103: 
                // The keyboard is hidden only once the window's decor view exists, so the
                // soft-input call has a window to act on.
                if (activity.getWindow().peekDecorView() != null)
                    ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
                String txt = activity.weibo.getTxt();
                // The post text is passed as both the title and the body, and the share link is
                // built from the activity's yuid and pid.
                activity.shareDialog.show(txt, txt, (new StringBuilder()).append("http://m.sharesite.example/p/").append(activity.yuid).append("/wenbendetail/id/").append(activity.pid).append("?sfrom=app").toString(), null, activity.weibo.getMd(), activity.weibo.getTid(), activity.weibo.getImgUrl());
                // Clicks on the comment list are turned off while sharing; nothing in this handler
                // turns them back on.
                activity.commentListView.setClickable(false);
                break;

            case 100001: 
                activity.commentListView.stopLoadMore();
                break;

            case 100002: 
                activity.commentListView.stopLoadMore();
                if(!NetworkUtil.isNetworkAvailable(activity))
                    DialogHelper.showToast(activity, com.lordaria.yiaclient.activity.R.string.net_no_cool);
                break;

            case 100003: 
                activity.commentListView.stopRefresh();
                break;

            case 100004: 
                activity.commentListView.stopRefresh();
                if(!NetworkUtil.isNetworkAvailable(activity))
                    DialogHelper.showToast(activity, com.lordaria.yiaclient.activity.R.string.net_no_cool);
                break;
        }
    }
}
