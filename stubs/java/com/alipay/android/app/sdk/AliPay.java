// Stands in for the Alipay SDK (com.alipay.android.app.sdk.AliPay): every payment is answered as not paid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static String testResult;

	/** For tests only: later payments answer this result string (null: not paid again). */
	public static void setTestAnswer(String result) {
		testResult = result;
	}

	public AliPay(Activity activity, Handler handler) {
	}

	/** Answers as the SDK does when the person leaves the payment unfinished (6001). */
	public String pay(String orderInfo) {
		if (testResult != null) {
			return testResult;
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
