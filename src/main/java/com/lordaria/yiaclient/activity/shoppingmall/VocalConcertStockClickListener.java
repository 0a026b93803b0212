/*
 * Handles a tap on a concert stock option. It highlights the option through highlightStock,
 * records it as the selected stock, and lowers count to that option's stock when the current count
 * is larger.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.view.View;

/**
 * 演唱会库存选项点击监听器。
 * 点击时高亮选中项，并按所选库存调整购买数量。
 */
class VocalConcertStockClickListener implements View.OnClickListener {

    final ShoppingVocalconcertDetailActivity activity;

    VocalConcertStockClickListener(ShoppingVocalconcertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the option's Integer index into getStockList.
        int i = (Integer) v.getTag();
        activity.highlightStock(i);
        activity.selectedStockIndex = i;
        // The field is rewritten in both branches. Example: option stock 1 with count 3 sets count
        // to 1 and shows "1", while stock 5 keeps 3 and rewrites "3".
        if (Integer.parseInt(activity.bean.getStockList().get(i)
                .getGoods_number()) >= activity.count) {
            activity.countEdit.setText("" + activity.count);
        } else {
            activity.count = Integer.parseInt(activity.bean.getStockList()
                    .get(i).getGoods_number());
            activity.countEdit.setText(activity.bean.getStockList().get(i)
                    .getGoods_number());
        }
    }
}
