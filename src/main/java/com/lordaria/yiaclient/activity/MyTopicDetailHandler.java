/*
 * Main-thread message handler for the topic detail screen. Message 103 opens the share dialog for
 * the current topic. Messages 100001 to 100004 end the list's load-more or refresh indicator, and
 * the even codes also show a toast when the network is unavailable.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class MyTopicDetailHandler extends Handler {
    final MyTopicDetailActivity activity;

    MyTopicDetailHandler(MyTopicDetailActivity mytopicdetailactivity) {
        super();
        activity = mytopicdetailactivity;
    }

    public void handleMessage(Message message) {
        String s;
        String s1;
        switch (message.what) {
            case 103:
                // peekDecorView returns null before the window's view exists, and hiding the
                // keyboard is skipped in that case.
                if (activity.getWindow().peekDecorView() != null) {
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.editBox.getWindowToken(), 0);
                }
                // The share text is the topic's own text, or, when the topic has an audio path,
                // the poster's name followed by a fixed message.
                if (activity.topic.getMcpath() == null || activity.topic.getMcpath().equals("")) {
                    s = activity.topic.getTxt();
                } else {
                    s = (new StringBuilder()).append(activity.topic.getAsname()).append("\u5728\u8FDE\u63A5\u8005\u53D1\u5E03\u4E86\u4E00\u6BB5\u58F0\u97F3\uff0C\u5FEB\u53BB\u542C\u542C\u5427\uff01").toString();
                }
                // An image address is built only when the topic has an image extension; otherwise
                // null is passed on.
                if (activity.topic.getImgext() == null || activity.topic.getImgext().equals("")) {
                    s1 = null;
                } else {
                    s1 = (new StringBuilder()).append("http://images.example").append(activity.topic.getImageUrl()).toString();
                }
                // The same string is used as both title and summary, together with the topic's
                // page address built from buid and bid, its md value and its bid.
                activity.shareDialogView.show(s, s, (new StringBuilder()).append("http://mobile.example/p/").append(activity.topic.getBuid()).append("/liaoba/topic_id/").append(activity.topic.getBid()).append("?sfrom=app").toString(), null, activity.topic.getMd(), activity.topic.getBid(), s1);
                // The list stops taking clicks once the share dialog has been shown.
                activity.listView.setClickable(false);
                break;

            case 100001: 
                activity.listView.stopLoadMore();
                break;

            case 100002: 
                activity.listView.stopLoadMore();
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
