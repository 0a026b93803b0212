/*
 * Handler for the payment screen that takes the Alipay result string posted by AlipayPayThread and
 * decides whether payment succeeded.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.alipay.PayResult;

class PayResultHandler extends Handler {
	final ShoppingPayDetailActivity activity;
	
	PayResultHandler(ShoppingPayDetailActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		PayResult payResult = new PayResult((String) msg.obj);
		// resultStatus is cut from the raw string after its braces are removed, taking the text
		// between "resultStatus=" and ";memo".
		String resultStatus = PayResult.getContent(((String) msg.obj).replace(
				"{", "").replace("}", ""), "resultStatus=", ";memo");
		Logger.error("支付宝3", payResult.getResult() + ";rs=" + resultStatus);
		switch (msg.what) {
		case 1:
			// Success is a result text equal to the success message or a status of "9000"; then
			// the pay-success screen opens with the order and user id and this screen leaves the
			// stack. The toast after this shows the result text whether or not payment succeeded.
			if (payResult.getResult().equals("操作成功")
					|| resultStatus.equals("9000")) {
				Intent intent = new Intent(activity, ShoppingPaySuccessActivity.class);
				intent.putExtra("ShoppingMyOrderBean", activity.order);
				intent.putExtra("yuid", activity.userId);
				activity.startActivity(intent);
				ActivityStack.getInstance().removeActivity(activity);
				activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			Toast.makeText(activity, payResult.getResult(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
