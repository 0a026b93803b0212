/*
 * Dialog button listener that holds the order detail activity but does nothing when clicked, so
 * the dialog just closes.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ShoppingMyOrderDetailActivity activity;
	
	CancelDialogListener(ShoppingMyOrderDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
