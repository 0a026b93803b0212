// Stands in for the Tencent Weibo SDK's request result (com.tencent.weibo.sdk.android.model.ModelResult).
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

	private boolean success;
	private boolean expires;
	private String error_message;

	public ModelResult(boolean success, boolean expires, String errorMessage) {
		this.success = success;
		this.expires = expires;
		this.error_message = errorMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isExpires() {
		return expires;
	}

	public String getError_message() {
		return error_message;
	}
}
