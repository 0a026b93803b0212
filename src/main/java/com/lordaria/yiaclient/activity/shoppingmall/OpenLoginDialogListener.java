/*
 * Dialog button listener for the fill-order page that opens LoginActivity, passing the integer 2
 * under the "source" extra.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

/**
 * 订单页对话框的前往登录按钮监听器。
 * 点击后跳转到登录页面（source=2）。
 */
class OpenLoginDialogListener implements DialogInterface.OnClickListener {
    final ShoppingFillOrderActivity activity;

    OpenLoginDialogListener(ShoppingFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
