/*
 * Handles messages for the comment screen, using only state held on the activity passed to the
 * constructor. Codes 100001 to 100004 end a load-more or a refresh: each stops the list's matching
 * indicator, and the two failure codes, 100002 and 100004, also show a no-network dialog when the
 * network is down. Code 103 hides the soft keyboard, opens the share view for the current image
 * and makes the list unclickable.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class CommentHandler extends Handler {

    final TupianCommentActivity activity;

    CommentHandler(TupianCommentActivity parent) {
        activity = parent;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 100002: // 加载更多失败结束
                activity.listView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showMessage(activity, activity.getString(R.string.net_no_cool));
                }
                break;
            case 100001: // 加载更多成功结束
                activity.listView.stopLoadMore();
                break;
            case 100003:
                activity.listView.stopRefresh();
                break;
            case 100004:
                activity.listView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showMessage(activity, activity.getString(R.string.net_no_cool));
                }
                break;
            case 103:
                if (activity.inputMethodManager.isActive()) {
                    // getCurrentFocus must return a view here, because its window token is read
                    // without a null check.
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The share title falls back to the image's asname when xceName is null or an
                // empty string.
                String picasName = activity.xceName;
                if (picasName == null || picasName.equals("")) {
                    picasName = activity.image.getAsname();
                }
                // Without a pid, both the share link and the passed id use imgid; otherwise pid
                // replaces imgid in both places.
                if (activity.image.getPid() == null) {
                    //分享给好友平台
                    activity.shareView.show(picasName, picasName, "http://m.picshare.example/p/" + activity.image.getU_id() + "/photo/id/" + activity.image.getImgid() + "?sfrom=app", null, activity.image.getMd(), activity.image.getImgid(), activity.image.getUrl());
                } else {
                    //分享给好友平台
                    activity.shareView.show(picasName, picasName, "http://m.picshare.example/p/" + activity.image.getU_id() + "/photo/id/" + activity.image.getPid() + "?sfrom=app", null, activity.image.getMd(), activity.image.getPid(), activity.image.getUrl());
                }
                activity.listView.setClickable(false);
                break;

        }
    }
}
