/*
 * Builds one concert row. The constructor inflates the layout, sizes the cover from the screen
 * dimensions and binds the name, price range, venue, city and start time. Tapping the row opens
 * the concert detail screen with the goods id and user id. loadImage makes the cover visible and
 * starts an asynchronous load, and recycle hides it again. setData rebinds the text only.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.ShoppingVocalConcertBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * shopping_mall_activity_item_1.xml（演唱会item）的控件封装
 */
public class VocalConcertItemHolder {

    private LinearLayout rootView;
    private ImageView coverImage;
    private TextView nameView;
    private TextView cityView;
    private TextView venueView;
    private TextView timeView;
    private TextView priceView;

    private LayoutInflater inflater;

    Context context;
    ShoppingVocalConcertBean bean;
    String yuid;

    /**
     * One listener per holder; its class fades in each bitmap that arrives.
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadingListener = new ImageLoadListener();
    /**
     * The same placeholder drawable is shown while loading, for an empty URI and on failure; the
     * image is decoded as RGB_565.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();

    public VocalConcertItemHolder(Context context, ShoppingVocalConcertBean bean, String yuid) {
        this.context = context;
        this.bean = bean;
        this.yuid = yuid;
        inflater = LayoutInflater.from(this.context);
        // A null bean or context leaves every view null, so later calls such as refreshView or
        // getView().
        if (bean == null || this.context == null) {
            return;
        }
        initViews();
        refreshView();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        rootView = (LinearLayout) inflater.inflate(R.layout.shopping_mall_activity_item_1, null);
        coverImage = (ImageView) rootView.findViewById(R.id.shopping_mall_activity_item_1_imageview_fengmian);
        nameView = (TextView) rootView.findViewById(R.id.shopping_mall_activity_item_1_textview_name);
        timeView = (TextView) rootView.findViewById(R.id.shopping_mall_activity_item_1_textview_time);
        priceView = (TextView) rootView.findViewById(R.id.shopping_mall_activity_item_1_textview_price);
        venueView = (TextView) rootView.findViewById(R.id.shopping_mall_activity_item_1_textview_venue);
        cityView = (TextView) rootView.findViewById(R.id.shopping_mall_activity_item_1_textview_city);
        // 重新调整图片的大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        // Width scales from a 640-pixel design and height from 1136 pixels using integer division.
        // On a 720x1280 screen, width = 720*218/640 = 245 and height = 1280*280/1136 = 315.
        params.width = AppConfig.screenWidth * 218 / 640;
        params.height = AppConfig.screenHeight * 280 / 1136;
        coverImage.setLayoutParams(params);
        // 设置条目的点击事件
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShoppingVocalconcertDetailActivity.class);
                // Prefers goodsid and falls back to goods_id when goodsid is null, empty or the
                // literal text "null".
                if (bean.getGoodsid() == null || bean.getGoodsid().equals("")
                        || bean.getGoodsid().equals("null")) {
                    intent.putExtra("goodsid", bean.getGoods_id());
                } else {
                    intent.putExtra("goodsid", bean.getGoodsid());
                }

                // Only the id and yuid are passed; the bean itself is not sent to the detail
                // screen.
                intent.putExtra("yuid", yuid);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

    }

    /**
     * 刷新界面视图
     */
    public void refreshView() {
        bindData();
        rootView.requestLayout();
        rootView.invalidate();
    }

    /**
     * 隐藏封面图片
     */
    public void recycle() {
        // INVISIBLE keeps the cover's space, so the row height stays the same while the image is
        // hidden; loadImage makes it visible again.
        coverImage.setVisibility(View.INVISIBLE);
    }

    public void loadImage() {
        coverImage.setVisibility(View.VISIBLE);
        // The cover is requested with the "/mp710/" size segment passed to getShoppingMallImg.
        ImageLoader.getInstance().displayImage(bean.getShoppingMallImg(bean.getImgurl(), "/mp710/"), coverImage,
                displayOptions, loadingListener);
    }

    /**
     * A null argument keeps the current bean but still rebinds its text.
     */
    public void setData(ShoppingVocalConcertBean bean) {
        if (bean != null) {
            this.bean = bean;
        }
        refreshView();
    }

    public LinearLayout getView() {
        return rootView;
    }

    private void bindData() {
        nameView.setText(bean.getGoods_name());
        String shop_prices = bean.getShop_prices();
        // shop_prices is a comma-separated list, and every entry must parse as a float, otherwise
        // NumberFormatException is thrown. A null string throws NullPointerException.
        String[] prices = shop_prices.split(",");
        if (prices.length >= 2) {
            // Both the minimum and the maximum start from the first price, with index 0, so the
            // loops only move an index when they find a strictly lower or higher value.
            float min = Float.parseFloat(prices[0]);
            float max = Float.parseFloat(prices[0]);
            int price_min = 0;
            int price_max = 0;
            // The strict comparisons keep the first position on ties, in both this loop and the
            // next.
            for (int i = 0; i < prices.length; i++) {
                float price = Float.parseFloat(prices[i]);
                if (price < min) {
                    min = price;
                    price_min = i;
                }
            }
            for (int i = 0; i < prices.length; i++) {
                float price = Float.parseFloat(prices[i]);
                if (price > max) {
                    max = price;
                    price_max = i;
                }
            }
            // Prints the original strings at the found positions rather than the floats, so the
            // input formatting is kept. For example, "380,180,680" gives a lowest index of 1 and a
            // highest of 2, which shows as "180-680元".
            priceView.setText(prices[price_min] + "-" + prices[price_max] + "元");
        } else {
            // A single entry such as "280" shows as "280元"; an empty string splits into one empty
            // entry and shows just "元".
            priceView.setText(prices[0] + "元");
        }

        venueView.setText(bean.getPiao_venue());
        cityView.setText(bean.getPiao_city());

        // 解析时间参数
        long showtimes = Long.parseLong(bean.getShowtimes() + "000");
        Date startDate = new Date(showtimes);
        timeView.setText(AppUtils.formatDate(startDate, 9));
    }

    private static class ImageLoadListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

        /**
         * This list is static, so it is shared by every VocalConcertItemHolder. It is synchronized
         * because load callbacks may come from other threads. Each successful load appends its
         * URI, duplicates included.
         */
        static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
            if (bitmap != null) {
                // The view passed by the loader is cast to ImageView and faded in over 500 ms.
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
                displayedUris.add(uri);
            }
        }
    }

}
