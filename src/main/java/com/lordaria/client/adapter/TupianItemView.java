/*
 * Shows up to twelve album slots in one inflated tupian_item layout, each slot made of a row, an
 * image, a name, a count and a container found by numbered tags. bindItems fills the first slots
 * from the Tupian list and hides the rest, and hideImages and showImages separately hide the
 * pictures and reveal and load them. Each image carries a String array tag that onClick hands to
 * openTupianList, which starts TupianListActivity1 with the user info and main flag given to the
 * constructor.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.TupianListActivity1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TupianItemView implements View.OnClickListener {

    private RelativeLayout rootView;
    private LayoutInflater inflater;

    /**
     * Parallel lists indexed by slot: entry i of each one belongs to the same album slot, filled
     * in tag order 1 to 12 by initViews.
     */
    private ArrayList<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private ArrayList<TextView> nameViews = new ArrayList<TextView>();
    private ArrayList<TextView> numViews = new ArrayList<TextView>();
    private ArrayList<RelativeLayout> containers = new ArrayList<RelativeLayout>();

    /**
     * Albums bound to the slots; the list must have at most 12 entries, since bindItems,
     * hideImages and showImages index the slot lists by its positions.
     */
    private List<Tupian> tupians = new ArrayList<Tupian>();

    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageListener = new FadeInListener();
    private DisplayImageOptions imageOptions;

    private Context context;
    private String userId;
    private boolean mainFlag;
    private UserInfoBean userInfo;

    /**
     * Both tupians and context must be non-null for the layout to be inflated; otherwise rootView
     * stays null and the slot lists stay empty.
     */
    public TupianItemView(List<Tupian> tupians, Context context, String userId,
                          boolean mainflag, UserInfoBean userInfoBean) {
        this.tupians = tupians;
        this.context = context;
        this.userId = userId;
        this.mainFlag = mainflag;
        this.userInfo = userInfoBean;
        this.inflater = LayoutInflater.from(this.context);
        // Album covers show the generic picture placeholder while loading, for empty URIs and on
        // failure, are cached on disk only and are stretched exactly to the view.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showStubImage(R.drawable.common_tupian)
                .showImageForEmptyUri(R.drawable.common_tupian)
                .showImageOnFail(R.drawable.common_tupian)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED);

        imageOptions = builder.build();

        if (tupians != null && context != null) {
            initViews();
            this.requestLayout();
        }
    }

    /**
     * A null list keeps the previous albums, and the slots are rebound either way; the layout must
     * have been inflated by the constructor, or the slot lists are empty.
     */
    public void setTupians(List<Tupian> tupians) {
        if (tupians != null) {
            this.tupians = tupians;
        }
        bindItems();
        this.requestLayout();
    }

    private void requestLayout() {

        this.rootView.requestLayout();
        this.rootView.invalidate();
    }

    private void initViews() {
        rootView = (RelativeLayout) inflater
                .inflate(R.layout.tupian_item, null);
        String tag;
        // Tags run from 1 to 12 while list indices start at 0, so slot index i uses the tags
        // ending in i + 1.
        for (int i = 1; i <= 12; i++) {
            tag = "ll" + i;
            rowLayouts.add((LinearLayout) rootView.findViewWithTag(tag));
            tag = "iv" + i;
            imageViews.add((ImageView) rootView.findViewWithTag(tag));
            tag = "name" + i;
            nameViews.add((TextView) rootView.findViewWithTag(tag));
            tag = "num" + i;
            numViews.add((TextView) rootView.findViewWithTag(tag));
            tag = "rl" + i;
            containers.add((RelativeLayout) rootView.findViewWithTag(tag));
        }
        bindItems();
    }

    /**
     * Hides only the slots in use, and uses INVISIBLE so they keep their space in the layout.
     */
    public void hideImages() {
        for (int i = 0; i < tupians.size(); i++) {

            imageViews.get(i).setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Makes each used slot visible and loads its cover from a fixed photo host with the album's
     * image path appended.
     */
    public void showImages() {
        for (int i = 0; i < tupians.size(); i++) {
            Tupian tupian = tupians.get(i);
            ImageView iv = imageViews.get(i);
            iv.setVisibility(View.VISIBLE);
            loadImage(iv, "http://photos.example" + tupian.getImgUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the four-element array set in bindItems: user id, album id, album name and
        // album count.
        openTupianList((String[]) v.getTag());
    }

    /**
     * An image that hideImages made INVISIBLE stays that way here, because only GONE images are
     * brought back, so showImages is still needed to reveal and load it.
     */
    public void bindItems() {
        int size = tupians.size();
        for (int i = 0; i < size; i++) {
            ImageView iv = imageViews.get(i);
            Tupian tupian = tupians.get(i);
            iv.setOnClickListener(this);
            iv.setTag(new String[]{userId, tupian.getXceid(),
                    tupian.getXcename(), tupian.getXcenums() });
            nameViews.get(i).setText(tupian.getXcename());
            numViews.get(i).setText(tupian.getXcenums());
            rowLayouts.get(i).setVisibility(View.VISIBLE);
            if (iv.getVisibility() == View.GONE) {
                iv.setVisibility(View.VISIBLE);
            }
            nameViews.get(i).setVisibility(View.VISIBLE);
            numViews.get(i).setVisibility(View.VISIBLE);
            containers.get(i).setVisibility(View.VISIBLE);

        }
        // Slots without an album stay hidden.
        int size1 = imageViews.size();
        // Unused slots are set to GONE; the loop above makes them visible again when a later,
        // longer list fills them.
        for (int i = size; i < size1; i++) {
            rowLayouts.get(i).setVisibility(View.GONE);
            imageViews.get(i).setVisibility(View.GONE);
            nameViews.get(i).setVisibility(View.GONE);
            numViews.get(i).setVisibility(View.GONE);
            containers.get(i).setVisibility(View.GONE);
        }

    }

    /**
     * Skips loading for a null or empty URL and leaves the view's current drawable.
     */
    private void loadImage(ImageView iv, String url) {
        if (url != null && !url.equals("")) {
            ImageLoader.getInstance().displayImage(url, iv, imageOptions,
                    imageListener);
        }
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Passes the tag array as params together with the user info and main flag; the context must
     * be an Activity for the transition call.
     */
    public void openTupianList(String[] params) {
        Intent localIntent = new Intent(context, TupianListActivity1.class);
        localIntent.putExtra("params", params);
        localIntent.putExtra("userInfoBean", userInfo);
        localIntent.putExtra("mainflag", mainFlag);
        context.startActivity(localIntent);
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_left_out);
    }

    // Fades each image in once it has loaded and remembers its URL.
    private static class FadeInListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
        /**
         * Static, so all album items append to one list; each successful load adds its URI.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
