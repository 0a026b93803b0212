/*
 * Reacts to message codes for the MV comment screen on the Looper of the thread that built it.
 * Four codes end a refresh or load-more on the comment list, and two of them also warn when the
 * network is down. Code 103 either opens the share popup or reloads the MV info.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class MvCommentHandler extends Handler {
    final YinyueMVCommentActivity activity;

    MvCommentHandler(YinyueMVCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 100003 and 100004 end a refresh, while 100001 and 100002 end a load-more. The even codes
        // also warn when no network is available, and codes other than these five are ignored.
        switch (msg.what) {
            case 100003:
                activity.commentListView.stopRefresh();
                break;
            case 100001:
                activity.commentListView.stopLoadMore();
                break;
            case 100002:
                activity.commentListView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showToast(activity, R.string.net_no_cool);
                }
                break;
            case 100004:
                activity.commentListView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showToast(activity, R.string.net_no_cool);
                }
                break;
            case 103:
                // Sharing needs a logged-in user. Without userInfo, the handler sets
                // commentsLoaded and calls loadMvInfo instead.
                if (activity.userInfo != null) {
                    String shareTitle = activity.mv.getMvname();
                    // The share link embeds yuid and the MV id, and the image URL is built the
                    // same way as the cover URL in LoadMvTask.
                    activity.sharePopup.show(shareTitle, shareTitle, "http://m.songhub.example/p/" + activity.yuid + "/vshow/v/mv_id_" +
                            activity.mv.getMvid() + "?sfrom=app", null, activity.mv.getMd(), activity.mv.getMvid(),
                            "http://dtimgs.songhub.example/" + activity.mv.getMvimg() + activity.mv.getMvimgext());
                } else {
                    activity.commentsLoaded = true;
                    activity.loadMvInfo();
                }
                // Runs for code 103 whichever branch was taken.
                activity.commentListView.setClickable(false);
                break;
        }
    }
}
