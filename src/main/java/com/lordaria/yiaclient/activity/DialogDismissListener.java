/*
 * Closes the Dialog given at construction when the clicked view fires, whichever view that is.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的点击事件监听器
 */
class DialogDismissListener
        implements android.view.View.OnClickListener {

    final AddRouteActivity activity;
    final Dialog dialog;

    DialogDismissListener(AddRouteActivity routeActivity, Dialog shownDialog) {
        activity = routeActivity;
        dialog = shownDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
