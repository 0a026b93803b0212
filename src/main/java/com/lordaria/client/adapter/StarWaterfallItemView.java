package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.StarBean;
import com.lordaria.client.dowarterfall.ScaleImageView;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 单个明星列表项
 */
public class StarWaterfallItemView  {

    private ScaleImageView image;
    private TextView nameText;
    private LinearLayout root;
    private Context context;
    private StarBean star;
    private LayoutInflater inflater;

    /** 监听器 */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadListener = new LoadedImageListener();
    /** 艺人的选项 */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.video_bottom_background)
            .showImageForEmptyUri(R.drawable.video_bottom_background)
            .showImageOnFail(R.drawable.video_bottom_background)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * If star or context is null, no views are inflated, and calling any other method then throws.
     */
    public StarWaterfallItemView(StarBean star,
                         Context context,
                         int columnWidth) {

        this.star = star;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        //如果不为空
        if (this.star != null && context != null) {
            initViews();
            refresh();
        }
    }

    private void initViews() {
        root = (LinearLayout)inflater.inflate(R.layout.selected_stars_item, null);
        image = (ScaleImageView) root.findViewById(R.id.star_img);
        nameText = (TextView) root.findViewById(R.id.star_name_text);
    }

    /**
     * 把图片隐藏起来
     */
    public void hide() {
        // INVISIBLE rather than GONE, so the cell keeps its size while the image is hidden.
        image.setVisibility(View.INVISIBLE);
    }

    /**
     * 更新当前View的数据,刷新当前艺人的数据
     */
    private void refresh() {

        bindName();
        root.requestLayout();// 加载布局
        root.invalidate();
    }

    /**
     * 填充名字数据
     */
    private void bindName() {
        nameText.setText(star.getAsname());
    }

    /**
     * Loads the image only when show is called, not in the constructor, so callers choose when to
     * load; the size is fixed at 100 by 100.
     */
    public void show() {
        image.setVisibility(View.VISIBLE);
        String url = "http://img.example/" + star.getImg() + star.getImgext();
        image.setImageWidth(100);
        image.setImageHeight(100);
        //填充图片数据
        ImageLoader.getInstance().displayImage(url,
                image, imageOptions,loadListener);

    }

    /**
     * 更新当前View的数据,比如说Star为新版本数据
     *
     * @param star
     * @param columnWidth
     */

    public void update(StarBean star, int columnWidth) {
        // A null star keeps the previous one, and the name is still refreshed.
        if (star != null) {
            this.star = star;
        }
        refresh();
    }

    /**
     * 返回当前的根布局
     *
     * @return
     */
    public LinearLayout getView() {
        return root;
    }

    /**
     * 图像加载的监听
     */
    private static class LoadedImageListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
        /** 已经加载成功了的uri的地址 */
        static final List<String> loadedUris = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String url, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                // Fades in only images that loaded successfully, over 500 ms.
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
                loadedUris.add(url);
            }
        }

    }
}
