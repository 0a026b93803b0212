/*
 * Builds and binds one video poster tile: it inflates the tile layout, writes the tile's position
 * into the VideoBean and loads the poster only when asked. If video or context is null at
 * construction, no views are inflated and rootView stays null. hideImage and loadImage let a
 * caller hide posters and load them later, and setVideo rebinds the tile to another video and
 * position.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.dowarterfall.ScaleImageView;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MovieItemView {
    private VideoBean video;
    private LinearLayout rootView;
    private Context context;
    private ScaleImageView movieImage;
    private LayoutInflater inflater;
    private int position;
    /**
     * Each tile has its own listener instance, but all of them share the static loadedUrls list.
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener listener = new FadeInImageListener();
    /**
     * The bottom background drawable is shown while loading, for an empty URI and on failure;
     * images are cached on disc and decoded as RGB_565.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().
            showStubImage(R.drawable.video_bottom_background).
            showImageForEmptyUri(R.drawable.video_bottom_background).
            showImageOnFail(R.drawable.video_bottom_background).
            cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565). //使用RGB565
            build();

    public MovieItemView(VideoBean video, Context context, int position) {
        this.video = video;
        this.context = context;
        this.position = position;
        this.inflater = LayoutInflater.from(this.context);
        // Every method that touches views requires both arguments to have been non-null here.
        if (video != null && context != null) {
            initViews();
            refresh();
        }
    }

    private void initViews() {

        this.rootView = (LinearLayout) inflater.inflate(R.layout.video_movie_item, null);

        movieImage = (ScaleImageView) rootView.findViewById(R.id.movie_img);
    }

    public void hideImage() {
        movieImage.setVisibility(View.INVISIBLE);
    }

    private void refresh() {
        bindPosition();
        rootView.requestLayout();
        rootView.invalidate();
    }

    private void bindPosition() {
        // Stores the list index on the bean itself, so it is rewritten each time the tile is
        // rebound.
        video.setPosition(position);
    }

    public void loadImage() {
        movieImage.setVisibility(View.VISIBLE);
        final String BASE_SERVER_URL = "http://dtimgs.media.example";
        // The server base has no trailing slash, so getVingMidUrl is appended directly after it.
        String workUrl = BASE_SERVER_URL + video.getVingMidUrl();
        Logger.error("电视剧", video.getVname() + "= " + workUrl);
        // Fixed 100 by 150 dimensions are given to the ScaleImageView before the load starts.
        movieImage.setImageWidth(100);
        movieImage.setImageHeight(150);
        ImageLoader.getInstance().displayImage(workUrl, movieImage, imageOptions,listener);
    }

    public void setVideo(VideoBean video, int position) {
        // A null video keeps the previous bean, but the new position is still applied to it by
        // refresh.
        if (video != null) {
            this.video = video;
        }
        this.position = position;
        refresh();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    private static class FadeInImageListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener{

        /**
         * Static, so it accumulates the URIs loaded by every tile; each success appends one entry
         * and repeated URIs are kept.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                // The 500 ms fade-in runs only when a bitmap was actually delivered.
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
                loadedUrls.add(imageUri);
                }
            }
        }

}
