/*
 * Builds and fills one row of the goods list. The constructor derives image sizes from the screen
 * width, inflates the row and binds the name and price. loadImage is a separate call that lays out
 * either one large image or a large image with two small ones, then starts asynchronous image
 * loads. Tapping the row opens the goods detail screen with the bean and the user id. setData
 * swaps the bean and rebinds the text only, so a caller that changes goods must call loadImage
 * again to update the pictures.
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
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 商品条目的控件封装
 */
public class GoodsItemHolder {

    private LinearLayout rootView;
    private ImageView mainImage;
    private ImageView smallImage1;
    private ImageView smallImage2;
    private LinearLayout imageContainer;
    private LinearLayout smallImagesContainer;
    private TextView nameView;
    private TextView priceView;

    private LayoutInflater inflater;
    Context context;
    /**
     * Public and replaceable through setData; the click handler reads it at click time, so it
     * always uses the current bean.
     */
    public ShoppingGoodsBean goods;
    String yuid;

    /**
     * One listener per holder; its class fades in each bitmap that arrives.
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadingListener = new ImageLoadListener();
    /**
     * The same placeholder drawable is shown while loading, for an empty URI and on failure.
     * RGB_565 stores two bytes per pixel and has no alpha channel.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();

    /**
     * The 400 default is overwritten in the constructor before it is used.
     */
    int mainImageSize = 400;
    int fullImageSize = 0;
    int smallImageSize = 0;

    public GoodsItemHolder(Context context, ShoppingGoodsBean goods, String yuid) {
        this.context = context;
        this.goods = goods;
        this.yuid = yuid;
        inflater = LayoutInflater.from(this.context);
        // Integer arithmetic against a 640-pixel design width: on a 720-pixel screen mainImageSize
        // = 720*400/640 = 450 and smallImageSize = (450-1)/2-2 = 224-2 = 222. fullImageSize is the
        // screen width minus 20dp converted to pixels.
        mainImageSize = AppConfig.screenWidth * 400 / 640;
        fullImageSize = AppConfig.screenWidth - DensityUtil.dip2px(this.context, 20.0F);
        smallImageSize = (mainImageSize - 1) / 2 - 2;

        // With a null goods or context no views are built, so rootView stays null and later calls
        // such as loadImage or refreshView will fail.
        if (this.goods == null || this.context == null) {
            return;
        }
        initViews();
        refreshView();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // Inflated with no parent, so the returned view has no layout params of its own until the
        // list attaches it.
        rootView = (LinearLayout) inflater.inflate(R.layout.shopping_mall_activity_item_2, null);
        mainImage = (ImageView) rootView.findViewById(R.id.shopping_mall_activity_item_2_imageview_1);
        smallImage1 = (ImageView) rootView.findViewById(R.id.shopping_mall_activity_item_2_imageview_2);
        smallImage2 = (ImageView) rootView.findViewById(R.id.shopping_mall_activity_item_2_imageview_3);
        imageContainer = (LinearLayout) rootView.findViewById(R.id.shopping_mall_activity_item_2_linearlayout_img_1);
        smallImagesContainer = (LinearLayout) rootView
                .findViewById(R.id.shopping_mall_activity_item_2_linearlayout_img_2);
        nameView = (TextView) rootView.findViewById(R.id.shopping_mall_activity_item_2_textview_goodsname);
        priceView = (TextView) rootView.findViewById(R.id.shopping_mall_activity_item_2_textview_price);

        // 设置条目的点击事件
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShoppingGoodsDetailActivity.class);
                // Prefers goodsid and falls back to goods_id when goodsid is null, empty or the
                // literal text "null".
                if (goods.getGoodsid() == null || goods.getGoodsid().equals("")
                        || goods.getGoodsid().equals("null")) {
                    intent.putExtra("goodsid", goods.getGoods_id());
                } else {
                    intent.putExtra("goodsid", goods.getGoodsid());
                }
                // The whole bean is sent along with the id, which requires the bean type to be
                // Serializable or Parcelable.
                intent.putExtra("bean", goods);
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
        // Only the text is rebound here; images change only through loadImage.
        bindData();
        rootView.requestLayout();
        rootView.invalidate();
    }

    // 绑定数据
    private void bindData() {
        nameView.setText(goods.getGoods_name());
        // Prefixes the full-width yen sign, so a shop price of "99" shows as "￥99".
        priceView.setText("￥" + goods.getShop_price());

    }

    // 加载图片
    public void loadImage() {
        // There are three layouts: three or more URLs, one or two URLs, or no array at all.
        String[] imgurlsArray = goods.getImgurlsArray();
        if (imgurlsArray != null) {
            // Only the first three URLs are shown; any further entries are ignored.
            if (imgurlsArray.length >= 3) {// 大小图
                smallImagesContainer.setVisibility(View.VISIBLE);
                // 调整imageContainer的大小
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageContainer
                        .getLayoutParams();
                // The container wraps its content, so its height follows the square main image set
                // just below.
                params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                imageContainer.setLayoutParams(params1);
                // 领图
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mainImage.getLayoutParams();
                params2.width = mainImageSize;
                params2.height = mainImageSize;
                mainImage.setLayoutParams(params2);
                // 第一张小图
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) smallImage1.getLayoutParams();
                params3.width = smallImageSize;
                params3.height = smallImageSize;
                smallImage1.setLayoutParams(params3);
                // 第二张小图
                LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) smallImage2.getLayoutParams();
                params4.width = smallImageSize;
                params4.height = smallImageSize;
                smallImage2.setLayoutParams(params4);

                // 加载网络图片
                ImageLoader
                        .getInstance()
                        .displayImage(goods.getShoppingMallImg(goods.getImgurlsArray()[0], "/mp210/"), mainImage,
                                displayOptions, loadingListener);
                ImageLoader
                        .getInstance()
                        .displayImage(goods.getShoppingMallImg(goods.getImgurlsArray()[1], "/mp210/"), smallImage1,
                                displayOptions, loadingListener);
                ImageLoader
                        .getInstance()
                        .displayImage(goods.getShoppingMallImg(goods.getImgurlsArray()[2], "/mp210/"), smallImage2,
                                displayOptions, loadingListener);

            } else { // 只有一张大图

                // This branch reads index 0, so an empty, non-null array throws
                // ArrayIndexOutOfBoundsException when the URL is built below.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageContainer
                        .getLayoutParams();
                params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // The container height is pinned to fullImageSize so the square image fills it
                // exactly.
                params1.height = fullImageSize;
                imageContainer.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mainImage.getLayoutParams();
                params2.width = fullImageSize;
                params2.height = fullImageSize;
                mainImage.setLayoutParams(params2);
                // GONE rather than INVISIBLE, so the small-image column takes no space in this
                // layout.
                smallImagesContainer.setVisibility(View.GONE);

                ImageLoader.getInstance().displayImage(goods.getShoppingMallImg(goods.getImgurlsArray()[0], "/mp710/"),
                        mainImage, displayOptions, loadingListener);
            }
        } else { // 只有一张大图
            // With no URL array, nothing is loaded; the same full-size square layout is used and
            // the placeholder is set only as the background.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params1.height = fullImageSize;
            imageContainer.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mainImage.getLayoutParams();
            params2.width = fullImageSize;
            params2.height = fullImageSize;
            mainImage.setLayoutParams(params2);
            smallImagesContainer.setVisibility(View.GONE);
            mainImage.setBackgroundResource(R.drawable.lordaria_fans_common_tupian_bg);
        }
    }

    /**
     * A null argument keeps the current bean but still rebinds it.
     */
    public void setData(ShoppingGoodsBean goods) {
        if (goods != null) {
            this.goods = goods;
        }
        refreshView();
    }

    /**
     * Returns null if the constructor returned early because goods or context was null.
     */
    public LinearLayout getView() {
        return rootView;
    }

    private static class ImageLoadListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

        /**
         * This list is static, so it is shared by every GoodsItemHolder. It is synchronized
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
