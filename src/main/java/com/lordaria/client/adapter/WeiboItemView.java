/*
 * Builds one post row from a WeiboBean and the poster's UserInfoBean. The constructor sizes the
 * picture grid from the screen width, inflates the layout and binds the text. loadAvatar and
 * updatePictures fetch images separately, so the list adapter can defer them during flings.
 * setWeibo rebinds the same views for a recycled row. The row handles its own clicks and touches,
 * opening the detail or home page screen or calling the ShareListener, and a static fade listener
 * animates each loaded image.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.WeiboDetailActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 微博item
 */
public class WeiboItemView implements View.OnClickListener, View.OnTouchListener {

    private Context context;
    private UserInfoBean userInfo;
    private WeiboBean weibo;
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    private ImageView avatarView;
    private ImageView pictureView;
    private LinearLayout picturesLayout;
    private TextView nameText;
    private TextView timeText;
    private TextView lookCountText;
    private TextView contentText;
    private TextView commentText;
    private TextView shareText;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    private LayoutInflater inflater;
    private RelativeLayout pictureContainer;
    /**
     * Receives onShare with the current weibo when a touch on the share area ends; it must be
     * non-null for that path.
     */
    ShareListener actionListener;

    /**
     * 图片渐显监听
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener displayListener = new WeiboImageFadeListener();

    /**
     * 一行两图的大小
     */
    int narrowImageWidth = 150;
    /**
     * Height of each half-width picture. Like the width and the single size, the initial value is
     * replaced in the constructor.
     */
    int imageHeight = 200;

    /**
     * 只有一张单图
     */
    int singleImageSize = 300;

    /**
     * 图片配置
     */
    private DisplayImageOptions pictureOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * 用户头像配置
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_defualt_portrait)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
            .build();

    /**
     * Sent as "yuid" to the screens this row opens. onClick calls equals on it, so it must not be
     * null for avatar clicks.
     */
    private String userId;

    public WeiboItemView(WeiboBean bean, Context context, UserInfoBean userInfo, String userId,
                         ShareListener actionListener) {
        this.weibo = bean;
        this.context = context;
        this.userInfo = userInfo;
        this.userId = userId;
        this.actionListener = actionListener;
        inflater = LayoutInflater.from(this.context);

        // Two pictures share a row: the screen width minus two 5dp margins and 5 more pixels,
        // halved. For example, a 1080 screen with dip2px returning 15 gives (1080 - 30 - 5) / 2 =
        // 522 by integer division.
        narrowImageWidth = (AppConfig.screenWidth - DensityUtil.dip2px(context, 5.0F) * 2 - 5) / 2;
        // Keeps a 150:200 width-to-height ratio; a width of 522 gives 522 * 200 / 150 = 696.
        imageHeight = narrowImageWidth * 200 / 150;

        // A lone picture is a square as wide as the screen minus 7dp; 1080 minus 21 pixels gives
        // 1059.
        singleImageSize = AppConfig.screenWidth - DensityUtil.dip2px(context, 7.0F);

        // The sizes above are computed first, but a null bean or context leaves every view null.
        // getRootLayout then returns null and the other methods cannot be used.
        if (bean == null || context == null) {
            return;
        }

        initViews();

        refreshView();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.weibo_item_new, null);
        contentLayout = (LinearLayout) rootLayout.findViewById(R.id.weibo_item_linearlayout);
        avatarView = (ImageView) rootLayout.findViewById(R.id.weibo_item_imageview_touxiang);
        pictureView = (ImageView) rootLayout.findViewById(R.id.weibo_item_imageview_tupian);
        picturesLayout = (LinearLayout) rootLayout.findViewById(R.id.weibo_item_linearlayout_tupian);
        nameText = (TextView) rootLayout.findViewById(R.id.weibo_item_textview_name);
        timeText = (TextView) rootLayout.findViewById(R.id.weibo_item_textview_time);
        lookCountText = (TextView) rootLayout.findViewById(R.id.weibo_item_textview_lookcount);
        contentText = (TextView) rootLayout.findViewById(R.id.weibo_item_textview_wenzi);
        commentText = (TextView) rootLayout.findViewById(R.id.weibo_item_textview_comment);
        shareText = (TextView) rootLayout.findViewById(R.id.weibo_item_textview_share);
        commentLayout = (LinearLayout) rootLayout.findViewById(R.id.weibo_item_linearlayout_comment);
        shareLayout = (LinearLayout) rootLayout.findViewById(R.id.weibo_item_linearlayout_share);
        pictureContainer = (RelativeLayout) rootLayout.findViewById(R.id.rl_img);

        // The content area and avatar use click handling. Comment and share use raw touch events
        // so they can draw their own pressed background.
        contentLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        commentLayout.setOnTouchListener(this);
        shareLayout.setOnTouchListener(this);
    }

    /**
     * load并show对应的视图
     */
    private void refreshView() {
        bindContent();
        // Rebinding can change the row's height, so it is remeasured and redrawn.
        rootLayout.requestLayout();
        rootLayout.invalidate();
    }

    /**
     * 绑定文字内容
     */
    private void bindContent() {
        // 绑定图片布局的显示与隐藏

        if (weibo.getPublicImageList() != null && weibo.getPublicImageList().size() > 0) {
            // Both picture containers show when the list has at least one image and are GONE
            // otherwise, so an empty post leaves no gap.
            pictureContainer.setVisibility(View.VISIBLE);
            picturesLayout.setVisibility(View.VISIBLE);
        } else {
            pictureContainer.setVisibility(View.GONE);
            picturesLayout.setVisibility(View.GONE);
        }

        // 绑定文字
        nameText.setText(userInfo.getAsname());

        lookCountText.setText(weibo.getCmnums());

        if (AppUtils.getByteLengthOverflow(weibo.getTxt(), 140) > 0) {
            contentText.setText(weibo.getTxt());
        } else {
            contentText.setText(weibo.getTxt().substring(0, 137) + "...");
        }

        // Integer.parseInt throws NumberFormatException for a null or non-numeric count, and the
        // exception leaves bindContent. A count of zero or less shows the label text instead of a
        // number.
        if (Integer.parseInt(weibo.getCmnums()) > 0) {
            commentText.setText(weibo.getCmnums());
        } else {
            commentText.setText("评论");
        }
        if (Integer.parseInt(weibo.getShnums()) > 0) {
            shareText.setText(weibo.getShnums());
        } else {
            shareText.setText("分享");
        }
        // 发表时间
        timeText.setText(AppUtils.formatRelativeTime(weibo.getCctimes()));
    }

    /**
     * 隐藏图像
     */
    public void hideImages() {
        // INVISIBLE keeps the space these views take, so the row height stays put while it waits
        // for reuse.
        avatarView.setVisibility(View.INVISIBLE);
        pictureView.setVisibility(View.INVISIBLE);
    }

    /**
     * 绑定头像
     */
    public void loadAvatar() {
        avatarView.setVisibility(View.VISIBLE);
        // The avatar address is the fixed host prefix followed by the user's image name and then
        // its extension.
        String imageUrl = "http://dtimgs.imagehost.example/" + userInfo.getImg() + userInfo.getImgext();
        // avatarOptions caches in memory as well as on disk and rounds corners with radius 5;
        // pictureOptions only caches on disk.
        ImageLoader.getInstance().displayImage(imageUrl, avatarView, avatarOptions, displayListener);
    }

    /**
     * 绑定微博图片
     */
    public void updatePictures() {
        // Delegates, so every call rebuilds the whole grid.
        rebuildPictures();
    }

    /**
     * 重新构建图片
     */
    public void rebuildPictures() {
        // Removing index 0 once per original child empties the layout; the count is read first
        // because it shrinks with each removal. Without this, a recycled row would keep the
        // previous post's pictures next to the new ones.
        if (picturesLayout.getChildCount() > 0) {
            Logger.error("删除2View", picturesLayout.getChildCount() + "");
            int childCount = picturesLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                picturesLayout.removeViewAt(0);
            }
        }
        if (weibo.getPublicImageList() != null && weibo.getPublicImageList().size() > 0) {

            // A single picture gets its own square block of singleImageSize with no margins.
            if (weibo.getPublicImageList().size() == 1) {
                LinearLayout lo11 = new LinearLayout(context);
                lo11.setLayoutParams(new LinearLayout.LayoutParams(singleImageSize, singleImageSize));
                ImageView iv11 = configureImage(new ImageView(context), 1, singleImageSize, singleImageSize, 0, 0, 0,
                        0, 0);
                ImageLoader.getInstance().displayImage("http://dtimgs.imagehost.example" + ((PublicImageBean) weibo.getPublicImageList().get(0)).getImgUrl(),
                        iv11, pictureOptions, displayListener);
                lo11.addView(iv11);
                picturesLayout.addView(lo11);
            } else {
                int loopCount = 0;

                // Rows hold pairs, rounded up: 3 pictures give 3 / 2 + 1 = 2 rows, 4 give 2 rows
                // and 5 give 3 rows.
                if (weibo.getPublicImageList().size() % 2 == 1) {
                    loopCount = weibo.getPublicImageList().size() / 2 + 1;
                } else {
                    loopCount = weibo.getPublicImageList().size() / 2;
                }

                for (int i = 0; i < loopCount; i++) {
                    // flag is the same for every pass, and position is the start of pair i.
                    int flag = weibo.getPublicImageList().size() % 2;
                    int position = i * 2;

                    LinearLayout lo = new LinearLayout(context);
                    // Each row spans the layout's width and is as tall as its pictures.
                    lo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // With an odd count, the first row holds only picture 0 as a full square with
                    // a top margin of 5. This shifts every later pair back by one index.
                    if (flag == 1) {// 余一

                        if (i == 0) {

                            ImageView iv1 = configureImage(new ImageView(context), 1, singleImageSize,
                                    singleImageSize, 0, 0, 5, 0, position);
                            ImageLoader.getInstance().displayImage("http://dtimgs.imagehost.example" + ((PublicImageBean) weibo.getPublicImageList().get(position)).getImgUrl(),
                                    iv1, pictureOptions, displayListener);
                            lo.addView(iv1);
                        } else {
                            // Later rows take pictures position - 1 and position. For 5 pictures,
                            // i = 1 gives indexes 1 and 2, and i = 2 gives 3 and 4.
                            ImageView iv1 = configureImage(new ImageView(context), 1, narrowImageWidth, imageHeight, 5,
                                    0, 5, 0,
                                    position - 1);
                            ImageLoader.getInstance().displayImage("http://dtimgs.imagehost.example" + ((PublicImageBean) weibo.getPublicImageList().get(position - 1)).getImgUrl(),
                                    iv1, pictureOptions, displayListener);
                            lo.addView(iv1);
                            ImageView iv2 = configureImage(new ImageView(context), 1, narrowImageWidth, imageHeight, 0,
                                    0, 5, 0,
                                    position);
                            ImageLoader.getInstance().displayImage("http://dtimgs.imagehost.example" + ((PublicImageBean) weibo.getPublicImageList().get(position)).getImgUrl(), iv2,
                                    pictureOptions, displayListener);
                            lo.addView(iv2);
                        }

                    } else {// 余零
                        // With an even count, row i holds pictures i * 2 and i * 2 + 1; for 4
                        // pictures that is 0,1 and then 2,3. The left picture's right margin of 5
                        // separates the pair.
                        ImageView iv1 = configureImage(new ImageView(context), 1, narrowImageWidth, imageHeight, 5, 0,
                                5, 0,
                                position);
                        ImageLoader.getInstance().displayImage("http://dtimgs.imagehost.example" + ((PublicImageBean) weibo.getPublicImageList().get(position)).getImgUrl(), iv1,
                                pictureOptions, displayListener);
                        lo.addView(iv1);
                        ImageView iv2 = configureImage(new ImageView(context), 1, narrowImageWidth, imageHeight, 0, 0,
                                5, 0,
                                position + 1);
                        ImageLoader.getInstance().displayImage("http://dtimgs.imagehost.example" + ((PublicImageBean) weibo.getPublicImageList().get(position + 1)).getImgUrl(),
                                iv2, pictureOptions,
                                displayListener);
                        lo.addView(iv2);
                    }

                    picturesLayout.addView(lo);
                }
            }
        }

    }

    // 设置控件属性
    public ImageView configureImage(ImageView img, int weight, int width, int height, int marginRight, int marginLeft,
                                    int marginTop, int marginBottom, int position) {

        // Margins arrive in the order right, left, top, bottom, and every caller passes them in
        // that order.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
        imgParams.width = width;
        imgParams.height = height;
        imgParams.rightMargin = marginRight;
        imgParams.leftMargin = marginLeft;
        imgParams.topMargin = marginTop;
        imgParams.bottomMargin = marginBottom;
        imgParams.weight = weight;
        img.setLayoutParams(imgParams);
        // CENTER_CROP fills the fixed box and crops any overflow, so a picture's own ratio never
        // changes the row's shape.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The tag holds the picture's index in the image list.
        img.setTag(position);
        return img;

    }

    /**
     * 刷新itemView
     */
    public void setWeibo(WeiboBean weibo) {
        // A null weibo keeps the current post, but the views are still rebound.
        if (weibo != null) {
            this.weibo = weibo;
        }
        refreshView();
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the content area and the avatar, so it dispatches on the view
        // id.
        switch (v.getId()) {
            case R.id.weibo_item_linearlayout:
                Bundle bundle = new Bundle();
                // Type 101 opens the detail screen for the post itself; a touch on the comment
                // area sends 102 instead. Both use request code 11.
                bundle.putInt("SHOW_VIEW_TYPE", 101);
                bundle.putSerializable("WEIBOBEAN", weibo);
                bundle.putSerializable("USERINFOBEAN", userInfo);
                bundle.putString("pid", weibo.getTid());
                bundle.putString("yuid", userId);

                // The context has to be a FragmentActivity, because it is cast to start the screen
                // for a result and to set the slide transition.
                Intent intent = new Intent(context, WeiboDetailActivity.class);
                intent.putExtra("BUNDLE", bundle);
                ((FragmentActivity) context).startActivityForResult(intent, 11);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.weibo_item_imageview_touxiang:
                // The home page opens only when userId differs from both the current user and the
                // poster's u_id, and userId is passed as "yuid".
                if (!userId.equals(AppConfig.currentUserId) && !userId.equals(userInfo.getU_id())) {
                    Intent intent1 = new Intent(context, HomePageActivity.class);
                    intent1.putExtra("yuid", userId);
                    context.startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.weibo_item_linearlayout_comment:
                // DOWN shows the pressed background. UP clears it and opens the detail screen,
                // while CANCEL only clears it, so a gesture taken over by scrolling opens nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        commentLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        commentLayout.setBackgroundColor(Color.TRANSPARENT);
                        Bundle bundle = new Bundle();
                        bundle.putInt("SHOW_VIEW_TYPE", 102);
                        bundle.putSerializable("WEIBOBEAN", weibo);
                        bundle.putSerializable("USERINFOBEAN", userInfo);
                        bundle.putString("pid", weibo.getTid());
                        bundle.putString("yuid", userId);

                        Intent intent = new Intent(context, WeiboDetailActivity.class);
                        intent.putExtra("BUNDLE", bundle);
                        ((FragmentActivity) context).startActivityForResult(intent, 11);
                        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        commentLayout.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.weibo_item_linearlayout_share:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shareLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        shareLayout.setBackgroundColor(Color.TRANSPARENT);
                        // On UP the post is handed to the ShareListener.
                        actionListener.onShare(weibo);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        shareLayout.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    default:
                        break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, for the view's own touch handling.
        return false;
    }

    /**
     * 图片加载完成渐显监听器
     */
    private static class WeiboImageFadeListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every row's listener appends to one list; entries are only
         * added.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only a non-null bitmap is faded in, over 500 ms. The cast relies on every view
            // passed here being an ImageView.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
