/*
 * Keeps the goods detail page's picture counter in step with the image pager, updating it only
 * when a new page is selected.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.support.v4.view.ViewPager;

/**
 * 商品详情页图片 ViewPager 的页面变化监听器。
 * 用户滑动图片时更新页码计数器显示（如 1/5、2/5 等）。
 */
class GoodsImagePageListener implements ViewPager.OnPageChangeListener {
    final ShoppingGoodsDetailActivity activity;

    GoodsImagePageListener(ShoppingGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is zero-based, and the expression is evaluated left to right, so the addition
        // happens before string concatenation. Example: page 0 of 5 shows "1/5".
        activity.pictureCountView.setText(arg0 + 1 + "/"
                + activity.goodsBean.getImgurlList().size());
    }
}
