/*
 * Builds one waterfall grid cell from an Image: the constructor inflates multi_list_items and
 * binds the comment and share counts, and showImage later loads the picture into a ScaleImageView.
 * hideImage and showImage hide and reload the picture apart from the counts, and setImage rebinds
 * the cell to another Image so it can be reused.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.Image;
import com.lordaria.client.dowarterfall.ScaleImageView;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WaterfallItemView {

    private RelativeLayout rootView;
    private LayoutInflater inflater;

    private ScaleImageView imageView;

    private TextView commentCountView;
    private TextView shareCountView;

    /**
     * Image shown by this cell; setImage replaces it only when given a non-null argument.
     */
    private Image image;

    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageListener = new FadeInListener();
    private DisplayImageOptions imageOptions;

    private Context context;

    /**
     * Both context and image must be non-null for the layout to be inflated; otherwise rootView
     * and the child views stay null.
     */
    public WaterfallItemView(Context context, Image tupian) {

        this.context = context;
        this.image = tupian;
        inflater = LayoutInflater.from(this.context);
        // white_bottom_pic shows while loading, for an empty URI and on failure; bitmaps are
        // cached on disk only and stretched exactly to the view.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showStubImage(R.drawable.white_bottom_pic)
                .showImageForEmptyUri(R.drawable.white_bottom_pic)
                .showImageOnFail(R.drawable.white_bottom_pic).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED);

        imageOptions = builder.build();

        if (tupian != null && context != null) {
            initViews();
            refresh();
        }
    }

    private void initViews() {
        rootView = (RelativeLayout) inflater.inflate(R.layout.multi_list_items,
                null);
        imageView = (ScaleImageView) rootView.findViewById(R.id.itemsIcon);

        commentCountView = (TextView) rootView.findViewById(R.id.tv_comment_num);
        shareCountView = (TextView) rootView.findViewById(R.id.tv_share_num);

    }

    private void refresh() {
        bindCounts();
        rootView.requestLayout();
        rootView.invalidate();
    }

    /**
     * INVISIBLE keeps the cell's size while the picture is hidden.
     */
    public void hideImage() {
        imageView.setVisibility(View.INVISIBLE);

    }

    /**
     * The counts are shown exactly as stored, so cmnums and shnums must already be display text.
     */
    public void bindCounts() {

        commentCountView.setText(image.getCmnums());
        shareCountView.setText(image.getShnums());
    }

    /**
     * Gives the ScaleImageView the Image's stored width and height before the load starts, then
     * loads the Image's URL unchanged.
     */
    public void showImage() {

        imageView.setVisibility(View.VISIBLE);
        imageView.setImageWidth(image.getWidth());
        imageView.setImageHeight(image.getHeight());
        ImageLoader.getInstance().displayImage(image.getUrl(),
                imageView, imageOptions, imageListener);


    }

    /**
     * A null image keeps the current one and the counts are rebound either way; the picture
     * changes only when showImage is called.
     */
    public void setImage(Image tupian) {
        if (tupian != null) {
            this.image = tupian;
        }
        refresh();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    // Fades each image in once it has loaded and remembers its URL.
    private static class FadeInListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
        /**
         * Static, so every waterfall cell appends to one list; each successful load adds its URI.
         */
        static final List<String> loadedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
