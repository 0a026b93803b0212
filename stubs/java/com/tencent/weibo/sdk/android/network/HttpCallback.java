// Stands in for the Tencent Weibo SDK's request callback (com.tencent.weibo.sdk.android.network.HttpCallback).
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object result);
}
