/*
 * On a click, reports a play of the current MV with type "4", then opens mvUrl in the landscape
 * web view activity under the "PLAY_URL" key.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.AppUtils;

class PlayVideoClickListener implements View.OnClickListener {
    final YinyueMVCommentActivity activity;

    PlayVideoClickListener(YinyueMVCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A failure while reporting the play is printed and ignored, so the video still opens.
        try {
            activity.runInBackground("4", activity.mv.getMvid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.startActivityWithSerializable(activity, WebViewActivityLandscape.class, activity.mvUrl, "PLAY_URL");
    }
}
