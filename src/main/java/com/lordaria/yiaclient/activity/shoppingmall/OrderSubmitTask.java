/*
 * Places an order off the UI thread through the activity's shopEngine, then either opens the
 * payment screen or reports the failure. The order is built from goodsBean, a regular item with a
 * size, or, when that is null, from vocalConcertBean, a ticket with a chosen price. If both are
 * null, no request is sent and the result is null. On success the returned order, tagged with the
 * activity's type, goes with yuid to ShoppingPayDetailActivity and the fill-order screen is
 * removed from the activity stack.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

/**
 * 提交订单异步任务。
 * 负责将订单数据提交到服务器，区分普通商品与演唱会票务两类订单，
 * 跳转到支付页面或显示错误信息。
 */
class OrderSubmitTask extends AsyncTask<String, Void, ShoppingMyOrderBean> {

    final ShoppingFillOrderActivity activity;

    OrderSubmitTask(ShoppingFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ShoppingMyOrderBean doInBackground(String... params) {
        return submitOrder(params);
    }

    @Override
    protected void onPostExecute(ShoppingMyOrderBean result) {
        onOrderSubmitted(result);
    }

    @Override
    protected void onPreExecute() {
    }

    protected ShoppingMyOrderBean submitOrder(String... params) {
        String buyerName;
        // The buyer name is taken from the address text split on single spaces: with exactly two
        // parts it is the second, otherwise the first. Example: "a b" gives "b", and "a b c" gives
        // "a".
        String[] strs = activity.addressBean.getAddress().split(" ");
        if (strs.length == 2) {
            buyerName = strs[1];
        } else {
            buyerName = strs[0];
        }

        ShoppingMyOrderBean bean = null;
        if (activity.goodsBean != null) {
            // The total is the float price times the integer count, turned into a string. Example:
            // "25.5" with count "2" gives "51.0". A non-numeric price or count throws on the
            // worker thread.
            bean = activity.shopEngine.buyOrder(
                    AppConfig.currentUserId,
                    activity.addressBean.getCity_a(),
                    activity.addressBean.getId(),
                    activity.addressBean.getAddress(),
                    activity.goodsBean.getGoodsid(),
                    activity.size,
                    activity.count,
                    activity.goodsBean.getShop_price(),
                    ""
                            + Float.parseFloat(activity.goodsBean
                                    .getShop_price())
                            * Integer.parseInt(activity.count));
        } else if (activity.vocalConcertBean != null) {
            // The ticket order uses the same call shape without a size, and takes activity.price
            // instead of the goods bean's shop price for both the unit price and the total.
            bean = activity.shopEngine.buyOrder(AppConfig.currentUserId,
                    activity.addressBean.getCity_a(),
                    activity.addressBean.getId(),
                    activity.addressBean.getAddress(),
                    activity.vocalConcertBean.getGoodsid(), activity.count,
                    activity.price,
                    ""
                            + Float.parseFloat(activity.price)
                            * Integer.parseInt(activity.count));
        }
        return bean;
    }

    protected void onOrderSubmitted(ShoppingMyOrderBean result) {
        if (result != null) {
            Intent payIntent = new Intent(activity,
                    ShoppingPayDetailActivity.class);
            // The order type is set on the bean before it is put into the intent, so the payment
            // screen receives it.
            result.setOg_type(activity.type);
            payIntent.putExtra("ShoppingMyOrderBean", result);
            payIntent.putExtra("yuid", activity.yuid);
            activity.startActivity(payIntent);
            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else {
            // The submit button is re-enabled only on failure, so the user can retry; on success
            // the screen leaves.
            activity.sendOrderButton.setEnabled(true);
            if (activity.shopEngine.resultCode != 4) {
                activity.showError(activity,
                        activity.shopEngine.resultCode,
                        activity.shopEngine.errorCode,
                        activity.shopEngine.title,
                        activity.shopEngine.message);
            } else {
                // When resultCode is 4, errorCode picks a message for 411 to 417 and 420 to 422.
                // Any other code shows nothing beyond the re-enabled button, because this path has
                // no generic toast.
                switch (activity.shopEngine.errorCode) {
                    case 411:
                        DialogHelper.showMessage(activity, "购买地址有误");
                        break;
                    case 412:
                        DialogHelper.showMessage(activity, "商品信息有误");
                        break;
                    case 413:
                        DialogHelper.showMessage(activity, "商品已下架");
                        break;
                    case 414:
                        DialogHelper.showMessage(activity, "尺寸选择错误");
                        break;
                    case 415:
                        DialogHelper.showMessage(activity, "购买数不能少于1");
                        break;
                    case 416:
                        DialogHelper.showMessage(activity, "超出最大购买数");
                        break;
                    case 417:
                        DialogHelper.showMessage(activity, "库存不足");
                        break;
                    case 420:
                        DialogHelper.showMessage(activity, "订单生成失败");
                        break;
                    case 421:
                        DialogHelper.showMessage(activity, "商品价格已发生变化");
                        break;
                    case 422:
                        DialogHelper.showMessage(activity, "订单信息有误");
                        break;
                }
            }
        }
    }
}
