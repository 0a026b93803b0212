// Stands in for the Tencent Weibo SDK's posting API: nothing is posted and the post is answered as not made.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

	private static ModelResult testResult;

	/** For tests only: later posts are answered with this result (null: not made again). */
	public static void setTestAnswer(ModelResult result) {
		testResult = result;
	}

	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void reAddWeibo(Context context, String content, String longitude, String latitude,
			String reid, String annotations, String pageId, HttpCallback callback,
			Class<?> voClass, int resultType) {
		callback.onResult(answer());
	}

	public void addPic(Context context, String content, String format, double longitude,
			double latitude, Bitmap pic, int syncflag, int compatibleflag, HttpCallback callback,
			Class<?> voClass, int resultType) {
		callback.onResult(answer());
	}

	private ModelResult answer() {
		return testResult != null ? testResult : new ModelResult(false, false, "");
	}
}
