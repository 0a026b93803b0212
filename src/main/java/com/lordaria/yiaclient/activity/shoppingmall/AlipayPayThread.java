/*
 * Runs the Alipay pay call on its own thread and posts the result string to the activity's
 * payHandler as a Message with what set to 1, where PayResultHandler reads it.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.lordaria.client.util.Logger;

class AlipayPayThread extends Thread {
	final ShoppingPayDetailActivity activity;
	final String payInfo;

	AlipayPayThread(ShoppingPayDetailActivity activity, String info) {
		this.activity = activity;
		payInfo = info;
	}

	public void run() {
		AliPay alipay = new AliPay(activity, activity.payHandler);

		String result = alipay.pay(payInfo);

		Logger.error("支付宝2 ", "result = " + result);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.payHandler.sendMessage(msg);
	}
}
