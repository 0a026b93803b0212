/*
 * Handles a tap on an item of TvVideoFragment's waterfall grid. It stores the tapped VideoBean
 * with its position and an md value of "12", then starts VideoDetailActivity for a result with
 * request code 22. It also copies the tapped image's drawable, size, zoomed target size and screen
 * position into the fragment's fields. The listener only fills in those fields; it runs no
 * animation itself.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.dowarterfall.PLA_AdapterView;
import com.lordaria.client.util.Logger;

class VideoGridClickListener implements PLA_AdapterView.OnItemClickListener {
    final TvVideoFragment fragment;

    VideoGridClickListener(TvVideoFragment videofragment) {
        fragment = videofragment;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> pla_adapterview, View view, int i, long l) {
        // The position indexes videoList directly, with no offset and no bounds check, unlike the
        // list listener, which skips two leading rows.
        fragment.selectedVideo = (VideoBean)fragment.videoList.get(i);
        fragment.selectedVideo.setPosition(i);
        fragment.selectedVideo.setMd("12");
        Bundle bundle = new Bundle();
        bundle.putString("yuid", fragment.userId);
        bundle.putSerializable("VIDEOBEAN", fragment.selectedVideo);
        Intent intent = new Intent(fragment.getActivity(), com.lordaria.yiaclient.activity.VideoDetailActivity.class);
        intent.putExtra("VIDEO_BUNDLE", bundle);
        // Request code 22 is the same one VideoListClickListener uses, so the fragment sees one
        // code from either kind of tap.
        fragment.startActivityForResult(intent, 22);
        fragment.getActivity().overridePendingTransition(com.lordaria.yiaclient.activity.R.anim.slide_left_in, com.lordaria.yiaclient.activity.R.anim.slide_left_out);
        ImageView imageview = (ImageView)view.findViewById(com.lordaria.yiaclient.activity.R.id.movie_img);
        fragment.animImage.setImageDrawable(imageview.getDrawable());
        fragment.bigImage.setImageDrawable(imageview.getDrawable());
        fragment.viewWidth = imageview.getWidth();
        fragment.viewHeight = imageview.getHeight();
        // The target size is the on-screen size times zoomRatio; for example, a 200 by 300 image
        // with a ratio of 2 gives a 400 by 600 target.
        fragment.targetWidth = fragment.viewWidth * fragment.zoomRatio;
        fragment.targetHeight = fragment.viewHeight * fragment.zoomRatio;
        Logger.info("width", fragment.viewWidth);
        // screen position of the tapped image, with the status bar height taken off the y value
        int[] location = new int[2];
        imageview.getLocationOnScreen(location);
        fragment.startX = location[0];
        fragment.startY = location[1] - com.lordaria.client.common.AppConfig.statusBarHeight;
        Logger.info("location", location[0]);
        Logger.info("location", location[1]);
    }
}
