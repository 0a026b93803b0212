/*
 * Handles the action button of one order row, choosing the action from the order's payment and
 * shipping status strings. An unpaid order (pay_status "0") opens the payment screen with the
 * order bean and its user id. A paid order whose shipping_status is "1" or "2" asks the activity
 * to confirm receipt. Every other combination is ignored.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;

import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.yiaclient.activity.R;

class OrderActionCallback implements OrderItemHolder.OrderActionListener {

    final ShoppingMyOrderActivity activity;

    OrderActionCallback(ShoppingMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object param) {
        // The param must be a ShoppingMyOrderBean; any other type throws ClassCastException.
        ShoppingMyOrderBean bean = (ShoppingMyOrderBean) param;
        if (bean.getPay_status().equals("0")) { // 付款
            Intent intent = new Intent(activity, ShoppingPayDetailActivity.class);
            // 传递订单的实体bean
            intent.putExtra("ShoppingMyOrderBean", bean);
            intent.putExtra("yuid", bean.getU_id());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else if (bean.getPay_status().equals("1")
                && (bean.getShipping_status().equals("1") || bean.getShipping_status().equals("2"))) {
            // confirmReceipt receives only the order id; the activity handles the request and the
            // reload that follows.
            activity.confirmReceipt(bean.getOrderid());
        }
    }

}
