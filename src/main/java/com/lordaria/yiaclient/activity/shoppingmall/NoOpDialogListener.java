/*
 * Dialog button listener for the fill-order page whose click handler takes no action.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.DialogInterface;

/**
 * 订单页对话框的空操作按钮监听器。
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
    final ShoppingFillOrderActivity activity;

    NoOpDialogListener(ShoppingFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
