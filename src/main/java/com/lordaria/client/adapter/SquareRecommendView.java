/*
 * Builds one recommendation item from a SquareRecommendBean. The constructor inflates the layout
 * and binds the text. The picture is requested separately through loadImage, so the caller decides
 * when the network load starts. setData rebinds text on the same inflated views, and hideIcon
 * pairs with loadImage to blank and then restore the picture. A static fade listener animates each
 * loaded bitmap and records its URI in a list shared by every instance.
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
import com.lordaria.client.bean.SquareRecommendBean;
import com.lordaria.client.dowarterfall.ScaleImageView;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SquareRecommendView {

    private Context context;
    private RelativeLayout itemLayout;
    private TextView timesText;
    private TextView nameText;
    private ScaleImageView iconView;
    private LayoutInflater inflater;

    /**
     * 图片渐显监听
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener displayListener = new SquareImageFadeListener();

    /**
     * Pending, empty-URI and failed loads all show the same drawable. RGB_565 stores two bytes per
     * pixel instead of four, and EXACTLY_STRETCHED scales the bitmap to fill the target view size.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.white_bottom_pic)
            .showImageForEmptyUri(R.drawable.white_bottom_pic)
            .showImageOnFail(R.drawable.white_bottom_pic)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .build();

    private SquareRecommendBean bean;
    /**
     * Target picture size in pixels; loadImage truncates both values to int before passing them to
     * the ScaleImageView.
     */
    float imageWidth;
    float imageHeight;

    public SquareRecommendView(Context context, SquareRecommendBean bean, boolean isShowAsk, float width, float height) {
        this.context = context;
        this.bean = bean;

        inflater = LayoutInflater.from(this.context);

        // With a null bean or context the constructor stops here. itemLayout and the child views
        // stay null, so getItemLayout returns null and the other methods cannot be used.
        if (bean == null || context == null) {
            return;
        }

        initViews();

        refresh(isShowAsk);
    }

    // 初始化View
    private void initViews() {
        itemLayout = (RelativeLayout) inflater.inflate(R.layout.square_hot_fragment_items, null);
        iconView = (ScaleImageView) itemLayout.findViewById(R.id.square_hot_items_scaleimageview_itemsIcon);
        timesText = (TextView) itemLayout.findViewById(R.id.square_hot_items_textview_times);
        nameText = (TextView) itemLayout.findViewById(R.id.square_hot_items_textview_name);

    }

    // load并show对应的视图
    private void refresh(boolean isShowAsk) {

        bindText(isShowAsk);
        // New text can change the item's size, so it is remeasured and redrawn.
        itemLayout.requestLayout();
        itemLayout.invalidate();
    }

    /**
     * 隐藏图像
     */
    public void hideIcon() {
        iconView.setVisibility(View.INVISIBLE);
    }

    /**
     * 绑定文本
     */
    public void bindText( boolean isShowAsk) {

        // 是否显示问答条数

        if(isShowAsk){
            // The times text shows only when isShowAsk is true and cctimes is non-null; GONE
            // removes its space rather than leaving a blank gap.
            if (bean.getCctimes() != null) {
                timesText.setText(bean.getCctimes());
                timesText.setVisibility(View.VISIBLE);
            } else {
                timesText.setVisibility(View.GONE);
            }
        }else{
            timesText.setVisibility(View.GONE);
        }
        nameText.setText(bean.getAsname());
    }

    public void loadImage() {
        // Undoes hideIcon, which uses INVISIBLE so the item keeps its size while no picture is
        // shown.
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageWidth((int)imageWidth);
        iconView.setImageHeight((int)imageHeight);
        ImageLoader.getInstance().displayImage(bean.getImgUrl(), iconView, displayOptions,displayListener);
    }

    /**
     * 刷新itemView
     */
    public void setData(SquareRecommendBean bean, boolean isShowAsk) {

        // A null bean keeps the previous bean, but the text is still rebound.
        if (bean != null) {
            this.bean = bean;
        }
        refresh(isShowAsk);
    }

    public RelativeLayout getItemLayout() {
        return itemLayout;
    }
    /**
     * 图片加载完成渐显监听器
     */
    private static class SquareImageFadeListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

        /**
         * Because it is static, one synchronized list collects URIs from every listener instance
         * and thread, and entries are only added.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped; the cast relies on the target being an ImageView, which
            // loadImage passes.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }


}
