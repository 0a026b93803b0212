package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * Stands in for the Tencent Weibo SDK's authorize screen: its OAuth page (authUrl, the "authUrl"
 * extra) is shown in a WebView, and the access token in the redirect URL is kept under
 * "ACCESS_TOKEN". No caller passes an OAuth address, so the screen answers "cancelled" at once.
 */
public class Authorize extends Activity {

	WebView webView;
	String authUrl;
	ProgressDialog loadingDialog;
	/** Set once the token of the redirect URL is taken, so later callbacks skip it. */
	boolean tokenHandled;
	Handler handler = new AuthorizeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		authUrl = getIntent().getStringExtra("authUrl");
		if (authUrl == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthorizeWebViewClient(this));
		webView.setWebChromeClient(new AuthorizeChromeClient(this));
		setContentView(webView);
		if (Util.isNetworkAvailable(this)) {
			loadingDialog = ProgressDialog.show(this, null, "正在加载...");
			webView.loadUrl(authUrl);
		} else {
			showDialog(4);
		}
	}

	/** Keeps the token of the redirect URL (…#access_token=…&…) and closes with RESULT_OK. */
	void handleAccessToken(String url) {
		tokenHandled = true;
		String fragment = Uri.parse(url.replace('#', '?')).getQueryParameter("access_token");
		Util.saveSharePersistent(this, "ACCESS_TOKEN", fragment);
		setResult(RESULT_OK, new Intent());
		finish();
	}

	/** Dialog 4: no network; 重试 loads the page again, 退出 closes the screen. */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 4) {
			return new AlertDialog.Builder(this).setTitle("网络连接异常")
					.setPositiveButton("重试", new AuthorizeRetryListener(this))
					.setNegativeButton("退出", new AuthorizeExitListener(this)).create();
		}
		return super.onCreateDialog(id);
	}
}
