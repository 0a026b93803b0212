/*
 * Handles a tap on a size option. It highlights the option through selectSize, records it as the
 * selected stock, and lowers buyCount to that option's stock when the current count is larger.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.view.View;

/**
 * 尺寸库存选项点击监听器。
 * 点击时高亮选中项，并按所选库存调整购买数量。
 */
class GoodsStockClickListener implements View.OnClickListener {

    final ShoppingGoodsDetailActivity activity;

    GoodsStockClickListener(ShoppingGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the option's Integer index into getStockList.
        int i = (Integer) v.getTag();
        activity.selectSize(i);
        activity.selectedStockIndex = i;
        // The field is rewritten in both branches. Example: option stock 2 with buyCount 5 sets
        // buyCount to 2 and shows "2", while stock 8 keeps 5 and rewrites "5".
        if (Integer.parseInt(activity.goodsBean.getStockList().get(i)
                .getGoods_number()) >= activity.buyCount) {
            activity.countEdit.setText("" + activity.buyCount);
        } else {
            activity.buyCount = Integer.parseInt(activity.goodsBean
                    .getStockList().get(i).getGoods_number());
            activity.countEdit.setText(activity.goodsBean.getStockList()
                    .get(i).getGoods_number());
        }
    }
}
