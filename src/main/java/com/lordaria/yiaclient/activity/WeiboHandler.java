/*
 * Uses the same message codes as WeiboDetailHandler, but for WeiboActivity's listView. Message 1
 * carries a WeiboBean under "WEIBOBEAN" in its data bundle and opens the share dialog for it.
 * Codes 100001 to 100004 end a load-more or a refresh, and the even codes add a no-network toast.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class WeiboHandler extends Handler {
    final WeiboActivity activity;

    WeiboHandler(WeiboActivity weiboactivity) {
        activity = weiboactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1: // '\001'
                // If a message 1 arrives without this key, the bean is null and the next line
                // throws.
                WeiboBean weibobean = (WeiboBean)message.getData().getSerializable("WEIBOBEAN");
                String txt = weibobean.getTxt();
                // Here the link is built from the bean's own tid rather than from an id held by
                // the activity.
                activity.shareDialog.show(txt, txt, (new StringBuilder()).append("http://m.sharesite.example/p/").append(activity.yuid).append("/wenbendetail/id/").append(weibobean.getTid()).append("?sfrom=app").toString(), null, weibobean.getMd(), weibobean.getTid(), weibobean.getImgUrl());
                activity.listView.setClickable(false);
                break;

            case 100001: 
                activity.listView.stopLoadMore();
                break;

            case 100002: 
                activity.listView.stopLoadMore();
                if(!NetworkUtil.isNetworkAvailable(activity))
                    DialogHelper.showToast(activity, com.lordaria.yiaclient.activity.R.string.net_no_cool);
                break;

            case 100003: 
                activity.listView.stopRefresh();
                break;

            case 100004: 
                activity.listView.stopRefresh();
                if(!NetworkUtil.isNetworkAvailable(activity))
                    DialogHelper.showToast(activity, com.lordaria.yiaclient.activity.R.string.net_no_cool);
                break;
        }
    }
}
