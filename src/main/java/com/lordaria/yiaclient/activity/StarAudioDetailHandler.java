/*
 * Main-thread Handler for StarAudioDetailActivity that dispatches on message.what. Code 103 hides
 * the keyboard and opens shareView with a share text and a detail URL built from yuid and the
 * current starAudio. Codes 100001 and 100002 end the list's load-more, and 100003 and 100004 end
 * its pull refresh. 100002 and 100004 also show the no-network message when no network is
 * available, and any other code is ignored.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class StarAudioDetailHandler extends Handler {
    final StarAudioDetailActivity activity;

    StarAudioDetailHandler(final StarAudioDetailActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 103:
                if (this.activity.getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) this.activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(
                            this.activity.editBox.getWindowToken(), 0);
                }
                // The share text starts with asname; Java string concatenation turns a null asname
                // into "null".
                String content = this.activity.starAudio.getAsname()
                        + " 发了一个声音，很有趣，快来听一下吧。 >>";

                // The URL is a fixed base followed by yuid, "/voicedetail/id/", vid and
                // "?sfrom=app"; yuid 7 and vid 42 give ".../p/7/voicedetail/id/42?sfrom=app".
                String urlax = "http://m.fanclub.example/p/"
                        + this.activity.yuid + "/voicedetail/id/"
                        + this.activity.starAudio.getVid()
                        + "?sfrom=app";
                this.activity.shareView.show(content,
                        content, urlax, null, this.activity.starAudio.getMd(),
                        this.activity.starAudio.getVid(),
                        this.activity.starAudio.getImgUrl());
                // The list is made unclickable while the share panel is open; nothing in this
                // handler makes it clickable again.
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
                this.activity.listView.stopRefresh();
                // Breaking when the network is available gives the same result as the negated
                // check used for 100002.
                if (NetworkUtil.isNetworkAvailable(this.activity)) {
                    break;
                }

                DialogHelper.showMessage(this.activity, this.activity.getString(R.string.net_no_cool));
                break;
        }
    }
}
