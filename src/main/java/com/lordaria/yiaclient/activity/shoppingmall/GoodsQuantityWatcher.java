/*
 * Clamps the quantity typed into the goods detail page's count field to what may be bought,
 * writing the result to activity.buyCount and back into the field. beforeTextChanged records the
 * old text, and afterTextChanged skips edits that leave the text unchanged. The activity's
 * countUpdating flag lets other code write the field without this check running. Because
 * corrections call setText on the watched field, afterTextChanged re-enters, and the recursion
 * ends once the text written equals the text already there.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.Logger;

/**
 * 商品详情页 - 购买数量输入框的 TextWatcher 实现。
 * 处理数量变化时的最大购买数限制、库存检查和有效性验证。
 */
class GoodsQuantityWatcher implements TextWatcher {

    final ShoppingGoodsDetailActivity activity;

    /**
     * Text before the current edit, captured in beforeTextChanged and compared in
     * afterTextChanged.
     */
    String lastText;

    GoodsQuantityWatcher(ShoppingGoodsDetailActivity activity) {
        this.activity = activity;
        this.lastText = "";
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastText = "" + s;
        Logger.error("beforeTextChanged", "" + s);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.error("onTextChanged", "" + s);
    }

    public void afterTextChanged(Editable s) {
        Logger.error("afterTextChanged", "" + s);
        if (!this.lastText.equals("" + s) && !this.activity.countUpdating) {
            Logger.error("isOnClickButton", "" + s);
            // Total stock must be above 0 for any quantity to be kept. Otherwise the stock
            // selection is cleared to -1 and the count forced to 0.
            if (Integer.parseInt(this.activity.goodsBean.getGoods_nums()) > 0) {
                // An empty field or "0" is replaced by the minimum of 1.
                if (("" + s).equals("") || ("" + s).equals("0")) {
                    this.activity.buyCount = 1;
                    this.activity.countEdit.setText("1");
                } else {
                    int maxBuyCount;
                    // The stock limit is the total stock when there is no stock list. Otherwise it
                    // is the selected entry's stock, which needs selectedStockIndex to be a valid
                    // index.
                    if (this.activity.goodsBean.getStockList() == null
                            || this.activity.goodsBean.getStockList().size() == 0) {
                        maxBuyCount = Integer.parseInt(this.activity.goodsBean.getGoods_nums());
                    } else {
                        maxBuyCount = Integer.parseInt(this.activity.goodsBean.getStockList().get(
                                this.activity.selectedStockIndex).getGoods_number());
                    }
                    int buyMaxNum = Integer.parseInt(this.activity.goodsBean.getBuynum_max());
                    int goodsNums = Integer.parseInt(this.activity.goodsBean.getGoods_nums());
                    // Without size options the input is checked against total stock; with sizes it
                    // is checked against the selected entry's stock. "< buyMaxNum + 1" is the same
                    // as "<= buyMaxNum". parseInt needs digits only, and other text throws
                    // NumberFormatException.
                    if (this.activity.goodsBean.getGoodsSizeArray() == null
                            || this.activity.goodsBean.getGoods_sizes().equals("")) {
                        // 无尺寸选项：按总库存校验输入数量
                        if (Integer.parseInt("" + s) <= goodsNums
                                && Integer.parseInt("" + s) < buyMaxNum + 1) {
                            Logger.error("打印", s + "=" + this.activity.countEdit.getId());
                            this.activity.buyCount = Integer.parseInt("" + s);
                            this.activity.countEdit.setText("" + s);
                        } else if (maxBuyCount <= buyMaxNum) {
                            this.activity.buyCount = maxBuyCount;
                            this.activity.countEdit.setText("" + maxBuyCount);
                        } else {
                            this.activity.buyCount = buyMaxNum;
                            this.activity.countEdit.setText("" + buyMaxNum);
                        }
                    } else if (Integer.parseInt("" + s) <= maxBuyCount
                            && Integer.parseInt("" + s) < buyMaxNum + 1) {
                        // 有尺寸选项：按所选库存校验输入数量
                        this.activity.buyCount = Integer.parseInt("" + s);
                        this.activity.countEdit.setText("" + s);
                    } else if (maxBuyCount <= buyMaxNum) {
                        this.activity.buyCount = maxBuyCount;
                        this.activity.countEdit.setText("" + maxBuyCount);
                    } else {
                        this.activity.buyCount = buyMaxNum;
                        this.activity.countEdit.setText("" + buyMaxNum);
                    }
                }
            } else {
                this.activity.selectedStockIndex = -1;
                this.activity.buyCount = 0;
                this.activity.countEdit.setText("0");
            }
            // setText moves the cursor to the start, so it is put back at the end for continued
            // typing.
            this.activity.countEdit.setSelection(this.activity.countEdit.getText().length());
        }
    }
}
