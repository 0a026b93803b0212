/*
 * Opens a full-screen image viewer when a goods image page is tapped. It passes every image URL in
 * list order plus the index of the tapped page. Nothing happens when the goods bean has no image
 * list.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.ImageViewPagerActivity;

import java.util.ArrayList;

/**
 * 商品图片视图点击监听器。
 * 在 ViewPager 中为每张图片视图设置的点击回调。
 * 点击时收集所有图片 URL 并通过 Intent 打开 ImageViewPagerActivity 全屏查看。
 */
class GoodsImageClickListener implements View.OnClickListener {

    final ShoppingGoodsDetailActivity.GoodsImagePagerAdapter owner;

    GoodsImageClickListener(ShoppingGoodsDetailActivity.GoodsImagePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.goodsBean.getImgurlList() != null) {
            ArrayList<String> listimage = new ArrayList<String>();
            for (int j = 0; j < owner.activity.goodsBean
                    .getImgurlList().size(); j++) {
                // Each stored image path goes through getShoppingMallImg with the "/mp710/"
                // segment. Order is preserved, so indexes match the pager positions.
                listimage.add(owner.activity.goodsBean
                        .getShoppingMallImg(owner.activity.goodsBean
                                .getImgurlList().get(j), "/mp710/"));
            }
            Intent intent = new Intent(owner.activity,
                    ImageViewPagerActivity.class);
            intent.putStringArrayListExtra("ImageList", listimage);
            // The view tag must be an Integer page index set on the image view; any other tag type
            // throws ClassCastException here.
            intent.putExtra("position", (Integer) v.getTag());
            owner.activity.startActivity(intent);
        }
    }
}
