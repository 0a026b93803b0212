/*
 * Handles a tap on a list item. It stores the tapped VideoBean as the fragment's selectedVideo,
 * opens VideoDetailActivity for it, and then copies the item's counts and image into the
 * fragment's overlay views. It also records the tapped image's size, scaled size and on-screen
 * position in fragment fields, which HideTopLayoutClickListener later reads to compute its
 * animation offsets.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dowarterfall.PLA_AdapterView;
import com.lordaria.client.util.Logger;

class MovieItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final MovieListFragment fragment;

    MovieItemClickListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View itemView, int position, long id) {
        // videoList refers to the adapter's list, because MovieAdapter.getCount reassigns it on
        // each call.
        this.fragment.selectedVideo = this.fragment.videoList.get(position);
        // The position stored on the bean is serialized with it into the bundle for the detail
        // screen.
        this.fragment.selectedVideo.setPosition(position);
        this.fragment.selectedVideo.setMd("11");


        Bundle bundle = new Bundle();
        bundle.putString("yuid", this.fragment.userId);
        bundle.putSerializable("VIDEOBEAN", this.fragment.selectedVideo);

        Intent intent = new Intent(this.fragment.getActivity(), VideoDetailActivity.class);
        intent.putExtra("VIDEO_BUNDLE", bundle);
        // If the detail screen returns result code 222 with a del index,
        // MovieListFragment.onActivityResult removes that row.
        this.fragment.startActivityForResult(intent, 22);
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

        this.fragment.playCountView.setText(this.fragment.selectedVideo.getPlaynums());
        this.fragment.commentCountView.setText(this.fragment.selectedVideo.getCmnums());
        this.fragment.shareCountView.setText(this.fragment.selectedVideo.getShnums());


        ImageView movieImage = (ImageView)itemView.findViewById(R.id.movie_img);
        this.fragment.animImage.setImageDrawable(movieImage.getDrawable());
        this.fragment.bigImage.setImageDrawable(movieImage.getDrawable());

        this.fragment.itemWidth = movieImage.getWidth();
        this.fragment.itemHeight = movieImage.getHeight();
        // The scaled sizes use animScale, which defaults to 1.5. For example, a 200 by 300 pixel
        // image gives 300.0 by 450.0.
        this.fragment.scaledWidth = (double)this.fragment.itemWidth * this.fragment.animScale;
        this.fragment.scaledHeight = (double)this.fragment.itemHeight * this.fragment.animScale;
        Logger.info("width", this.fragment.itemWidth);
        int[] location = new int[2];
        movieImage.getLocationOnScreen(location);

        this.fragment.itemScreenX = location[0];
        // Y is stored relative to the area below the status bar. For example, a screen y of 400
        // with a 50 pixel status bar gives 350.
        this.fragment.itemScreenY = location[1] - AppConfig.statusBarHeight;
        Logger.info("location", location[0]);
        Logger.info("location", location[1]);


    }
}
