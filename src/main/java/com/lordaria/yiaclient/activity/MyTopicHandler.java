/*
 * Main-thread handler for the my-topics list. Message 1 reads a MyTopicBean stored under
 * "MYTOPICBEAN" in the message bundle and opens the share popup for that topic. Messages 100001 to
 * 100004 stop the list's load-more or refresh indicator, and the even codes also show a toast when
 * no network is available.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class MyTopicHandler extends Handler {
    final MyTopicActivity activity;

    MyTopicHandler(MyTopicActivity topicActivity0) {
        super();
        activity = topicActivity0;
    }

    public void handleMessage(Message message) {
        String str;
        Bundle bundle;
        MyTopicBean bean;
        switch (message.what) {
            case 1:
                bundle = message.getData();
                // The sender must store the bean under this key; every field used below comes from
                // its getLiaoBean.
                bean = (MyTopicBean) bundle.getSerializable("MYTOPICBEAN");
                // A topic with an audio path is shared using the poster's name and a fixed prompt
                // instead of its text.
                if (bean.getLiaoBean().getMcpath() == null || bean.getLiaoBean().getMcpath().equals("")) {
                    str = bean.getLiaoBean().getTxt();
                } else {
                    str = bean.getLiaoBean().getAsname() + "在连接者发布了一段声音，快去听听吧！";
                }
                String str2 = null;
                // The image address is set only when an extension is present; otherwise null
                // reaches the popup.
                if (bean.getLiaoBean().getImgext() != null && !bean.getLiaoBean().getImgext().equals("")) {
                    str2 = "http://images.example" + bean.getLiaoBean().getImageUrl();
                }
                // Title and summary are the same string, and the page address is built from buid
                // and bid.
                activity.sharePopup.show(str, str, "http://mobile.example/p/" + bean.getLiaoBean().getBuid() + "/liaoba/topic_id/" + bean.getLiaoBean().getBid() + "?sfrom=app", null,
                        bean.getLiaoBean().getMd(), bean.getLiaoBean().getBid(), str2);
                activity.listView.setClickable(false);
                break;
            case 100001:
                activity.listView.stopLoadMore();
                break;
            case 100002:
                activity.listView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showToast(activity, R.string.net_no_cool);
                    break;
                }
                break;
            case 100003:
                activity.listView.stopRefresh();
                break;
            case 100004:
                activity.listView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    DialogHelper.showToast(activity, R.string.net_no_cool);
                    break;
                }
                break;
        }
    }
}
