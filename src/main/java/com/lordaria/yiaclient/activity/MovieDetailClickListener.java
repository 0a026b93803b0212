/*
 * Reopens the detail screen for the fragment's selectedVideo, which MovieItemClickListener sets on
 * an item tap. It passes the same bundle keys and request code 22, and
 * MovieListFragment.onActivityResult handles the result.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MovieDetailClickListener implements View.OnClickListener {
    final MovieListFragment fragment;

    MovieDetailClickListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectedVideo.setMd("11");

        Bundle bundle = new Bundle();
        bundle.putString("yuid", this.fragment.userId);
        bundle.putSerializable("VIDEOBEAN", this.fragment.selectedVideo);

        Intent intent = new Intent(this.fragment.getActivity(), VideoDetailActivity.class);
        intent.putExtra("VIDEO_BUNDLE", bundle);
        this.fragment.startActivityForResult(intent, 22);
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
