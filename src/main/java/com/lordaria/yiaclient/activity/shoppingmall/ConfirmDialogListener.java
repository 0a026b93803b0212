/*
 * Dialog button listener that cancels the activity's current order on click, passing that order's
 * id to cancelOrder.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final ShoppingMyOrderDetailActivity activity;
	
	ConfirmDialogListener(ShoppingMyOrderDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder(activity.order.getOrderid());
    }
	
}
