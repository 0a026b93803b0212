/*
 * Main-thread Handler for StarAudioActivity. Code 1 opens sharePanel for the StarAudioBean carried
 * in the message bundle, using a share text and a detail URL built from the activity's yuid and
 * the bean's vid. Codes 100001 and 100002 end the list's load-more, and 100003 and 100004 end its
 * refresh. 100002 and 100004 also show the no-network message when no network is available.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class StarAudioHandler extends Handler {
    final StarAudioActivity activity;

    StarAudioHandler(final StarAudioActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The sender must put a StarAudioBean in the message data under key "WEIBOBEAN";
                // if none is there, getAsname is called on null.
                StarAudioBean starAudioBean = (StarAudioBean) message.getData()
                        .getSerializable("WEIBOBEAN");
                String content = starAudioBean.getAsname()
                        + " 发了一个声音，很有趣，快来听一下吧。 >>";

                // Same URL shape as the detail screen, but vid comes from the bean rather than
                // from the activity.
                String urlax = "http://m.fanclub.example/p/"
                        + this.activity.yuid + "/voicedetail/id/"
                        + starAudioBean.getVid()
                        + "?sfrom=app";
                this.activity.sharePanel.show(content, content,
                        urlax, null,
                        starAudioBean.getMd(), starAudioBean.getVid(),
                        starAudioBean.getImgUrl());
                // The list stays unclickable after the panel opens; this handler never makes it
                // clickable again.
                this.activity.listView.setClickable(false);
                break;
            case 100001:
                this.activity.listView.stopLoadMore();
                break;
            case 100002:
                this.activity.listView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(this.activity)) {
                    DialogHelper.showMessage(this.activity, this.activity.getString(R.string.net_no_cool));
                }
                break;
            case 100003:
                this.activity.listView.stopRefresh();
                break;
            case 100004:
                // This is the last case, so the missing break lets nothing else run.
                this.activity.listView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(this.activity)) {
                    DialogHelper.showMessage(this.activity, this.activity.getString(R.string.net_no_cool));
                }
        }
    }
}
