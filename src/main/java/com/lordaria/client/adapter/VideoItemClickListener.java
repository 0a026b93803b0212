/*
 * Opens the video detail screen when a page is clicked. It packs the parent adapter's user id and
 * this page's VideoBean into a Bundle, starts the screen through AppUtils under the "VIDEO_BUNDLE"
 * key, then applies the slide-left transition on the adapter's activity.
 */
package com.lordaria.client.adapter;

import android.os.Bundle;
import android.view.View;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.VideoDetailActivity;

/**
 * 视频条目点击事件
 */
class VideoItemClickListener implements View.OnClickListener {
    final VideoPagerAdapter parent;
    final VideoBean videoBean;

    VideoItemClickListener(VideoPagerAdapter parent, VideoBean videoBean) {
        this.parent = parent;
        this.videoBean = videoBean;
    }

    @Override
    public void onClick(View v) {
//  点击进入播放页面
            Bundle bundle = new Bundle();
            // The adapter's fields are read at click time, so the current userId is sent.
            bundle.putString("yuid", parent.userId);
            bundle.putSerializable("VIDEOBEAN", videoBean);
            AppUtils.startActivityWithBundle(parent.context, VideoDetailActivity.class, bundle, "VIDEO_BUNDLE");
            // overridePendingTransition affects the activity start that just happened, so it has
            // to follow it.
            parent.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
