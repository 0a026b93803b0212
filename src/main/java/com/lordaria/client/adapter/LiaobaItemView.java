/*
 * Builds and fills one feed item view for a LiaobaBean: the constructor inflates the item layout,
 * caches its child views, binds text, counts and audio blocks, and then sizes the image tiles from
 * the screen width. Callers later run updateLayout (or showPublicImages directly) to choose
 * between the image and audio blocks and rebuild the image grid, and loadAvatar to fetch the
 * rounded portrait through the shared ImageLoader. setBean rebinds the same views to another bean,
 * so one instance can be reused for another item. Taps on the body and avatar arrive through
 * onClick, and presses on the comment and share buttons through onTouch. Both paths start
 * activities on the stored Context, which must be an Activity, and a FragmentActivity for the
 * detail screen.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.LiaobaDetailActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Registers itself as the click listener for the body, avatar and play button and as the touch
 * listener for the comment and share buttons, so one instance handles all input for its item.
 */
public class LiaobaItemView implements View.OnClickListener, View.OnTouchListener {

    /**
     * Bean currently shown; setBean replaces it only when given a non-null argument.
     */
    private LiaobaBean liaobaBean;
    private Context context;
    /**
     * Passed to the detail screen as yuid and compared in openUserHome against the current user
     * and the item's author.
     */
    private String viewerUserId;
    private LayoutInflater inflater;
    private LinearLayout itemLayout;
    private LinearLayout contentLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView lookCountView;
    private TextView contentTextView;
    private TextView commentCountView;
    private TextView shareCountView;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    private LinearLayout playLayout;
    public PlayerView playerView;
    private LinearLayout playNewLayout;
    public PlayerView playerViewNew;
    private LinearLayout placeholderLayout;
    private LinearLayout imageLayout;
    private LinearLayout lookCountLayout;
    private RelativeLayout imageContainer;
    /**
     * Each item gets its own listener, but the listener's loadedUrls list is static and so shared
     * by every item of this class.
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageListener = new FadeInListener();
    /**
     * Default tile sizes; the constructor overwrites all three from the screen width, and
     * showPublicImages reads them when it builds the grid.
     */
    int imageWidth = 150;
    int imageHeight = 200;
    int imageSize = 300;
    private DisplayImageOptions imageOptions;
    /**
     * Avatar display uses the default portrait while loading, for an empty URI and on failure,
     * caches in memory and on disk, stretches to the view and draws with a corner radius of 5.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
    private ShareListener shareCallback;

    /**
     * liaobaBean and context must both be non-null for the views to exist; otherwise initViews
     * never runs, every view field stays null and getRootView returns null.
     */
    public LiaobaItemView(LiaobaBean liaobaBean, Context context, String viewerUserId,
                          ShareListener shareCallback) {
        this.liaobaBean = liaobaBean;
        this.context = context;
        this.viewerUserId = viewerUserId;
        this.shareCallback = shareCallback;
        this.inflater = LayoutInflater.from(this.context);
        // Content images show the generic picture placeholder while loading, for empty URIs and on
        // failure, are cached on disk only, and are decoded as RGB_565 at 2 bytes per pixel
        // instead of 4.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showStubImage(R.drawable.common_tupian)
                .showImageForEmptyUri(R.drawable.common_tupian)
                .showImageOnFail(R.drawable.common_tupian)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        imageOptions = builder.build();

        if (liaobaBean != null && context != null) {
            initViews();
            refresh();
        }

        // Half the usable width for a two-tile row: with a screen width of 720 and dip2px(5)
        // giving 10, (720 - 20 - 5) / 2 = 347, and the height is 347 * 200 / 150 = 462 in integer
        // math.
        imageWidth = (AppConfig.screenWidth - DensityUtil.dip2px(context, 5.0F) * 2 - 5) / 2;
        imageHeight = imageWidth * 200 / 150;
        // Edge of a single full-width image; in the same example 720 - 14 = 706.
        imageSize = AppConfig.screenWidth - DensityUtil.dip2px(context, 7.0F);

    }

    /**
     * Inflates liaoba_item_new without a parent and caches every child the item updates; each id
     * must exist in that layout, because findViewById returns null otherwise and the later calls
     * on these fields throw.
     */
    private void initViews() {
        itemLayout = (LinearLayout) this.inflater.inflate(R.layout.liaoba_item_new, null);
        this.contentLayout = ((LinearLayout) this.itemLayout.findViewById(R.id.liaoba_item_linearlayout));

        this.avatarView = ((ImageView) this.itemLayout.findViewById(R.id.liaoba_item_imageview_touxiang));
        this.imageLayout = ((LinearLayout) this.itemLayout.findViewById(R.id.liaoba_item_linearlayout_tupian));

        this.nameView = ((TextView) this.itemLayout.findViewById(R.id.liaoba_item_textview_name));
        this.timeView = ((TextView) this.itemLayout.findViewById(R.id.liaoba_item_textview_time));
        this.lookCountView = ((TextView) this.itemLayout.findViewById(R.id.liaoba_item_textview_lookcount));

        this.contentTextView = ((TextView) this.itemLayout.findViewById(R.id.liaoba_item_textview_wenzi));

        this.commentCountView = ((TextView) this.itemLayout.findViewById(R.id.liaoba_item_textview_comment));
        this.shareCountView = ((TextView) this.itemLayout.findViewById(R.id.liaoba_item_textview_share));

        this.commentLayout = ((LinearLayout) this.itemLayout.findViewById(R.id.liaoba_item_linearlayout_comment));
        this.shareLayout = ((LinearLayout) this.itemLayout.findViewById(R.id.liaoba_item_linearlayout_share));
        this.playLayout = ((LinearLayout) this.itemLayout.findViewById(R.id.liaoba_item_linearlayout_play));
        this.playerView = ((PlayerView) this.itemLayout.findViewById(R.id.liaoba_item_playerview));
        this.playerView.setTag("0");
        this.placeholderLayout = ((LinearLayout) this.itemLayout.findViewById(R.id.liaoba_item_linearlayout_zhanwei));
        this.lookCountLayout = ((LinearLayout) this.itemLayout.findViewById(R.id.liaoba_item_linearlayout_lookcount));
        this.imageContainer = ((RelativeLayout) this.itemLayout.findViewById(R.id.rl_img));
        this.playNewLayout = ((LinearLayout) this.itemLayout.findViewById(R.id.liaoba_item_linearlayout_play_new));
        this.playerViewNew = ((PlayerView) this.itemLayout.findViewById(R.id.liaoba_item_playerview_new));
        this.playerViewNew.setTag("0");

        // Comment and share use touch listeners so they can show a pressed background on DOWN and
        // act on UP; the body, avatar and play button use plain clicks.
        this.commentLayout.setOnTouchListener(this);
        this.shareLayout.setOnTouchListener(this);
        this.contentLayout.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.playLayout.setOnClickListener(this);
    }

    /**
     * Rebinds the bean and forces a new measure and redraw, so that text and visibility changes on
     * a reused view are laid out again.
     */
    private void refresh() {
        bindData();
        this.itemLayout.requestLayout();
        this.itemLayout.invalidate();
    }

    /**
     * Sets the name, text, counts and time and decides the audio blocks; the image grid itself is
     * left to updateLayout and showPublicImages.
     */
    private void bindData() {
        nameView.setText(liaobaBean.getAsname());
        // Holds the comment count at first; the audio branch below overwrites it with the play
        // count when there is one.
        lookCountView.setText(liaobaBean.getCmnums());

        if (liaobaBean.getTxt() == null || liaobaBean.getTxt().equals("")) {
            contentTextView.setVisibility(View.GONE);
        } else {
            // The overflow result against a limit of 140 picks the branch: above zero the full
            // text is shown, otherwise the first 137 characters plus an ellipsis, and substring(0,
            // 137) needs at least 137 characters.
            if (AppUtils.getByteLengthOverflow(liaobaBean.getTxt(), 140) > 0) {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(liaobaBean.getTxt());
            } else {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(liaobaBean.getTxt().substring(0, 137) + "...");
            }
        }
        // cmnums and shnums must be decimal integer strings, since parseInt throws on null or
        // other text; a count of zero or less shows the fixed label instead of the number.
        if (Integer.parseInt(liaobaBean.getCmnums()) > 0) {
            commentCountView.setText(liaobaBean.getCmnums());
        } else {
            commentCountView.setText("评论");
        }

        if (Integer.parseInt(liaobaBean.getShnums()) > 0) {
            shareCountView.setText(liaobaBean.getShnums());
        } else {
            shareCountView.setText("分享");
        }

        timeView.setText(AppUtils.formatRelativeTime(liaobaBean.getCctimes()));

        if (liaobaBean.getMcpath() != null && !liaobaBean.getMcpath().equals("")) {
            lookCountLayout.setVisibility(View.VISIBLE);
            // The play-count row shows only for a real count; null, empty, the literal text "null"
            // and "0" all hide it.
            if (liaobaBean.getPlaynums() == null || liaobaBean.getPlaynums().equals("") || liaobaBean.getPlaynums().equals("null")
                    || liaobaBean.getPlaynums().equals("0")) {
                lookCountLayout.setVisibility(View.GONE);
            } else {
                lookCountLayout.setVisibility(View.VISIBLE);
                lookCountView.setText(liaobaBean.getPlaynums());
            }
            playNewLayout.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.VISIBLE);
            // Both players show the same duration followed by a double quote, e.g. an mctimes of
            // 12 shows 12".
            playerView.getTimeView().setText(liaobaBean.getMctimes() + "\"");
            playerViewNew.getTimeView().setText(liaobaBean.getMctimes() + "\"");
            // With audio, the image path picks the player: no image (null, empty or "null") shows
            // playLayout alone, while an image shows playNewLayout together with the image
            // container, placeholder and grid.
            if (liaobaBean.getImgpath() == null || liaobaBean.getImgpath().equals("") || liaobaBean.getImgpath().equals("null")) {
                imageContainer.setVisibility(View.GONE);
                playNewLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
                placeholderLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
            } else {
                imageContainer.setVisibility(View.VISIBLE);
                playNewLayout.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without audio, every player block and the play count are hidden, and image
            // visibility is left as it was.
            playNewLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.GONE);
            lookCountLayout.setVisibility(View.GONE);
        }
    }

    public LinearLayout getPlayLayout() {
        return playLayout;
    }

    public LinearLayout getPlayNewLayout() {
        return playNewLayout;
    }

    /**
     * Loads the author's portrait by appending uimg and then uimgext to a fixed photo host; it
     * needs the views from construction, since it writes into avatarView.
     */
    public void loadAvatar() {
        ImageLoader.getInstance().displayImage(
                "http://photos.example/" + liaobaBean.getUimg()
                        + liaobaBean.getUimgext(), avatarView, avatarOptions,
                imageListener);

    }

    /**
     * Re-decides the media blocks from the image path first: no image hides the container and
     * shows playLayout only if there is audio; an image shows the container and playNewLayout only
     * if there is audio. The grid is then rebuilt.
     */
    public void updateLayout() {

        if (liaobaBean.getImgpath() == null || liaobaBean.getImgpath().equals("") || liaobaBean.getImgpath().equals("null")) {
            imageContainer.setVisibility(View.GONE);
            playNewLayout.setVisibility(View.GONE);
            if (liaobaBean.getMcpath() == null || liaobaBean.getMcpath().equals("")) {
                playLayout.setVisibility(View.GONE);
            } else {
                playLayout.setVisibility(View.VISIBLE);
            }
            imageLayout.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            if (liaobaBean.getMcpath() == null || liaobaBean.getMcpath().equals("")) {
                playNewLayout.setVisibility(View.GONE);
            } else {
                playNewLayout.setVisibility(View.VISIBLE);
            }
            playLayout.setVisibility(View.GONE);
        }
        showPublicImages();

    }

    /**
     * A null bean keeps the current one, but the views are still rebound and laid out again.
     */
    public void setBean(LiaobaBean liaobaBean) {
        if (liaobaBean != null) {
            this.liaobaBean = liaobaBean;
        }
        refresh();
    }

    /**
     * Hides the avatar and removes every grid row; removing index 0 as many times as there were
     * children empties the layout, because each removal shifts the rest down.
     */
    public void clearImages() {
        avatarView.setVisibility(View.INVISIBLE);
        if (imageLayout.getChildCount() > 0) {
            int temp = imageLayout.getChildCount();
            for (int i = 0; i < temp; i++) {
                imageLayout.removeViewAt(0);
            }
        }
    }

    public LinearLayout getRootView() {
        return itemLayout;
    }

    /**
     * Routes by view id and returns false, so the press is not consumed and the view's own touch
     * handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.liaoba_item_linearlayout_comment:
                onCommentTouch(event);
                break;
            case R.id.liaoba_item_linearlayout_share:
                onShareTouch(event);
                break;
        }
        return false;
    }

    /**
     * DOWN shows the pressed background, UP clears it and opens the detail screen, and CANCEL only
     * clears it; the context must be a FragmentActivity for the cast.
     */
    private void onCommentTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                commentLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
                break;
            case MotionEvent.ACTION_UP:
                commentLayout.setBackgroundColor(0);
                Bundle bundle = new Bundle();
                // View type 102 here and 101 in openDetail are the only difference between the two
                // detail launches; both pass the bean, its bid as pid, its author as uid and the
                // viewer as yuid under request code 13.
                bundle.putInt("SHOW_VIEW_TYPE", 102);
                bundle.putSerializable("LIAOBABEAN", liaobaBean);
                bundle.putString("pid", liaobaBean.getBid());
                bundle.putString("uid", liaobaBean.getU_id());
                bundle.putString("yuid", viewerUserId);
                Intent localIntent = new Intent(context, LiaobaDetailActivity.class);
                localIntent.putExtra("BUNDLE", bundle);
                ((FragmentActivity) context).startActivityForResult(localIntent, 13);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case MotionEvent.ACTION_CANCEL:
                commentLayout.setBackgroundColor(0);
                break;
        }
    }

    /**
     * Same pressed-state handling as the comment button; on UP the bean goes to the share
     * callback, which must be non-null.
     */
    private void onShareTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                shareLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
                break;
            case MotionEvent.ACTION_UP:
                shareLayout.setBackgroundColor(0);
                shareCallback.onShare(liaobaBean);
                break;
            case MotionEvent.ACTION_CANCEL:
                shareLayout.setBackgroundColor(0);
                break;
        }
    }

    /**
     * A body tap opens the detail screen and an avatar tap opens the author's home page; other ids
     * match no case and do nothing here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liaoba_item_linearlayout:
                openDetail();
                break;
            case R.id.liaoba_item_imageview_touxiang:
                openUserHome();
                break;
        }
    }

    /**
     * Opens the home page only when the viewer id differs from both the current user id and the
     * item's author; viewerUserId must be non-null, since equals is called on it.
     */
    private void openUserHome() {

        if (!viewerUserId.equals(AppConfig.currentUserId) && !viewerUserId.equals(liaobaBean.getU_id())) {
            Intent intent = new Intent(context, HomePageActivity.class);
            intent.putExtra("yuid", liaobaBean.getU_id());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    /**
     * Same launch as an UP on the comment button, but with view type 101; the result returns to
     * the activity under request code 13.
     */
    private void openDetail() {
        Bundle bundle = new Bundle();
        bundle.putInt("SHOW_VIEW_TYPE", 101);
        bundle.putSerializable("LIAOBABEAN", liaobaBean);
        bundle.putString("pid", liaobaBean.getBid());
        bundle.putString("uid", liaobaBean.getU_id());
        bundle.putString("yuid", viewerUserId);
        Intent localIntent = new Intent(context,
                LiaobaDetailActivity.class);
        localIntent.putExtra("BUNDLE", bundle);
        ((FragmentActivity) context).startActivityForResult(localIntent, 13);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Rebuilds the grid from publicImageList after removing the old rows: one image gets a square
     * imageSize row, and two or more fill rows of two half-width tiles.
     */
    public void showPublicImages() {
        if (imageLayout.getChildCount() > 0) {
            Logger.error("删除2View", imageLayout.getChildCount() + "");
            int temp = imageLayout.getChildCount();
            for (int i = 0; i < temp; i++) {
                imageLayout.removeViewAt(0);
            }
        }
        // count holds the parity of the list size, numl the number of rows and starts the first
        // list index of the current row.
        int count = 0;
        int numl = 0;
        int starts = 0;
        ImageView imageView = null;
        if (liaobaBean.getPublicImageList() != null && liaobaBean.getPublicImageList().size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            // A lone image gets a row imageSize pixels square with no margins.
            if (liaobaBean.getPublicImageList().size() == 1) {
                LinearLayout linear = new LinearLayout(context);
                linear.setLayoutParams(new LinearLayout.LayoutParams(imageSize,
                        imageSize));
                imageView = styleImageView(new ImageView(context), 1, imageSize,
                        imageSize, 0, 0, 0, 0, 0);

                ImageLoader.getInstance().displayImage(
                        "http://media.example"
                                + ((PublicImageBean) liaobaBean.getPublicImageList().get(0)).getImgUrl(),
                        imageView, imageOptions, imageListener);
                linear.addView(imageView);
                imageLayout.addView(linear);

            } else {

                // The number of rows is n / 2 rounded up, so 5 images give 3 rows and 4 give 2.
                if (liaobaBean.getPublicImageList().size() % 2 == 1) {
                    numl = liaobaBean.getPublicImageList().size() / 2 + 1;
                } else {
                    numl = liaobaBean.getPublicImageList().size() / 2;
                }
                for (int i = 0; i < numl; i++) {
                    count = liaobaBean.getPublicImageList().size() % 2;
                    starts = i * 2;

                    LinearLayout linear = new LinearLayout(context);
                    linear.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    // With an odd count the first row holds a single full-width image.
                    if (count == 1) {
                        // With n = 3, row 0 shows index 0 at full width; row 1 has starts = 2 and
                        // shows indices 1 and 2, so starts - 1 moves every later pair back by the
                        // one image used in row 0.
                        if (i == 0) {
                            imageView = styleImageView(new ImageView(context),
                                    1, imageSize, imageSize, 0, 0, 5, 0,
                                    starts);
                            ImageLoader.getInstance()
                                    .displayImage(
                                            "http://media.example"
                                                    + ((PublicImageBean) liaobaBean
                                                    .getPublicImageList()
                                                    .get(starts))
                                                    .getImgUrl(), imageView,
                                            imageOptions, imageListener);

                            linear.addView(imageView);
                        } else {
                            // The left tile has a 5 px right margin that forms the gap between the
                            // two tiles; every tile in these rows has a 5 px top margin.
                            imageView = styleImageView(new ImageView(context),
                                    1, imageWidth, imageHeight, 5, 0, 5, 0,
                                    starts - 1);
                            ImageLoader.getInstance()
                                    .displayImage(
                                            "http://media.example"
                                                    + ((PublicImageBean) liaobaBean
                                                    .getPublicImageList()
                                                    .get(starts - 1))
                                                    .getImgUrl(), imageView,
                                            imageOptions, imageListener);

                            linear.addView(imageView);
                            imageView = styleImageView(new ImageView(context),
                                    1, imageWidth, imageHeight, 0, 0, 5, 0,
                                    starts);
                            ImageLoader.getInstance()
                                    .displayImage(
                                            "http://media.example"
                                                    + ((PublicImageBean) liaobaBean
                                                    .getPublicImageList()
                                                    .get(starts))
                                                    .getImgUrl(), imageView,
                                            imageOptions, imageListener);
                            linear.addView(imageView);
                        }
                    } else {
                        // Even count: row i shows indices 2i and 2i + 1, e.g. n = 4 gives rows (0,
                        // 1) and (2, 3).
                        imageView = styleImageView(new ImageView(context), 1,
                                imageWidth, imageHeight, 5, 0, 5, 0, starts);
                        ImageLoader.getInstance()
                                .displayImage(
                                        "http://media.example"
                                                + ((PublicImageBean) liaobaBean.getPublicImageList()
                                                .get(starts))
                                                .getImgUrl(), imageView,
                                        imageOptions, imageListener);
                        linear.addView(imageView);
                        imageView = styleImageView(new ImageView(context), 1,
                                imageWidth, imageHeight, 0, 0, 5, 0,
                                starts + 1);
                        ImageLoader.getInstance()
                                .displayImage(
                                        "http://media.example"
                                                + ((PublicImageBean) liaobaBean.getPublicImageList()
                                                .get(starts + 1))
                                                .getImgUrl(), imageView,
                                        imageOptions, imageListener);
                        linear.addView(imageView);

                    }
                    imageLayout.addView(linear);
                }
            }
        } else {
            // With no images the grid is hidden; its old rows were already removed above.
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a fixed pixel size, margins, weight and centre-crop scaling, and tags the view with
     * its list index; it returns the same view so the call can be used inline.
     */
    public ImageView styleImageView(ImageView imageView, int weight, int with,
                                    int height, int rightMargin, int leftMargin, int topMargin,
                                    int bottomMargin, int tag) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, height);
        params.width = with;
        params.height = height;
        params.rightMargin = rightMargin;
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        params.weight = weight;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(tag);
        return imageView;
    }

    // Fades each image in once it has loaded and remembers its URL.
    private static class FadeInListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
        /**
         * Static, so every item of this class appends to one list; each successful load adds its
         * URI, duplicates included, and the synchronized wrapper serializes the adds.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips both the fade and the record; otherwise the view, which must be
            // an ImageView, fades in over 500 ms.
            if (loadedImage != null) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
