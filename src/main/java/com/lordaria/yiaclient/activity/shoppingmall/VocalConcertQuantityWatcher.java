/*
 * Clamps the ticket quantity typed into the concert page's count field to what may be bought,
 * writing the result to activity.count and back into the field. It follows the goods page's rules,
 * except that it is gated by the changingCount flag and chooses its limit by whether price options
 * exist rather than sizes. Corrections call setText on the watched field and so re-enter
 * afterTextChanged, and the recursion ends once the written text equals the current text.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.Logger;

/**
 * 演唱会票务详情页 - 购买数量输入框的 TextWatcher 实现。
 * 处理数量变化时的最大购买数限制和有效性验证。
 */
class VocalConcertQuantityWatcher implements TextWatcher {

    final ShoppingVocalconcertDetailActivity activity;

    /**
     * Text before the current edit, set in beforeTextChanged and used to skip edits that leave the
     * text unchanged.
     */
    String lastText;

    VocalConcertQuantityWatcher(ShoppingVocalconcertDetailActivity activity) {
        this.activity = activity;
        this.lastText = "";
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastText = "" + s;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (!this.lastText.equals("" + s) && !this.activity.changingCount) {
            // With no total stock, the selection is cleared to -1 and the count forced to 0,
            // whatever was typed.
            if (Integer.parseInt(this.activity.bean.getGoods_nums()) > 0) {
                // An empty field or "0" becomes the minimum of 1.
                if (("" + s).equals("") || ("" + s).equals("0")) {
                    this.activity.count = 1;
                    this.activity.countEdit.setText("1");
                } else {
                    int concertGoodsNumber;
                    // The stock limit is the total stock when there is no stock list. Otherwise it
                    // is the selected entry's stock, so selectedStockIndex must be a valid index.
                    if (this.activity.bean.getStockList() == null
                            || this.activity.bean.getStockList().size() == 0) {
                        concertGoodsNumber = Integer.parseInt(this.activity.bean.getGoods_nums());
                    } else {
                        concertGoodsNumber = Integer.parseInt(this.activity.bean.getStockList().get(
                                this.activity.selectedStockIndex).getGoods_number());
                    }
                    int buyMaxNum = Integer.parseInt(this.activity.bean.getBuynum_max());
                    int goodsNums = Integer.parseInt(this.activity.bean.getGoods_nums());
                    // Without price options the input is checked against total stock; otherwise
                    // against the selected entry's stock. parseInt accepts digits only.
                    if (this.activity.bean.getVocalConcertPriceArray() == null
                            || this.activity.bean.getShop_prices().equals("")) {
                        // 无价格选项：按总库存校验输入数量
                        if (Integer.parseInt("" + s) <= goodsNums
                                && Integer.parseInt("" + s) < buyMaxNum + 1) {
                            Logger.error("打印", s + "=" + this.activity.countEdit.getId());
                            this.activity.count = Integer.parseInt("" + s);
                            this.activity.countEdit.setText("" + s);
                        } else if (concertGoodsNumber <= buyMaxNum) {
                            this.activity.count = concertGoodsNumber;
                            this.activity.countEdit.setText("" + concertGoodsNumber);
                        } else {
                            this.activity.count = buyMaxNum;
                            this.activity.countEdit.setText("" + buyMaxNum);
                        }
                    } else {
                        // 有价格选项：按所选库存校验输入数量
                        if (Integer.parseInt("" + s) <= concertGoodsNumber
                                && Integer.parseInt("" + s) < buyMaxNum + 1) {
                            this.activity.count = Integer.parseInt("" + s);
                            this.activity.countEdit.setText("" + s);
                        } else if (concertGoodsNumber <= buyMaxNum) {
                            this.activity.count = concertGoodsNumber;
                            this.activity.countEdit.setText("" + concertGoodsNumber);
                        } else {
                            this.activity.count = buyMaxNum;
                            this.activity.countEdit.setText("" + buyMaxNum);
                        }
                    }
                }
            } else {
                this.activity.selectedStockIndex = -1;
                this.activity.count = 0;
                this.activity.countEdit.setText("0");
            }
            // setText puts the cursor at the start; this moves it back to the end.
            this.activity.countEdit.setSelection(this.activity.countEdit.getText().length());
        }
    }
}
