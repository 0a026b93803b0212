/*
 * Handles a tap on a row of VarietyVideoFragment's list by opening VideoDetailActivity for that
 * video, with md set to "13", the user id and the bean in a bundle under "VIDEO_BUNDLE", and
 * request code 22.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.Logger;

class VideoListClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VarietyVideoFragment fragment;

    VideoListClickListener(VarietyVideoFragment videolistfragment2) {
        fragment = videolistfragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Logger.info("cliP", i);
        // The first two adapter rows come before the data, so position i maps to videos index i -
        // 2; for example, i = 2 opens videos[0]. Taps on those first rows, or past the end of the
        // list, do nothing.
        if (i - 2 < 0 || i - 2 >= fragment.videos.size()) {
            return;
        }
        VideoBean videobean = (VideoBean)fragment.videos.get(i - 2);
        videobean.setMd("13");
        Bundle bundle = new Bundle();
        bundle.putString("yuid", fragment.userId);
        videobean.setPosition(i - 2);
        bundle.putSerializable("VIDEOBEAN", videobean);
        Intent intent = new Intent(fragment.getActivity(), com.lordaria.yiaclient.activity.VideoDetailActivity.class);
        intent.putExtra("VIDEO_BUNDLE", bundle);
        fragment.startActivityForResult(intent, 22);
        fragment.getActivity().overridePendingTransition(com.lordaria.yiaclient.activity.R.anim.slide_left_in, com.lordaria.yiaclient.activity.R.anim.slide_left_out);
    }
}
