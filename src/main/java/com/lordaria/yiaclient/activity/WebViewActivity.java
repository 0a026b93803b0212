package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordaria.client.util.ActivityStack;

/**
 * Shows the page named by the "PLAY_URL" extra (titled by "TITLE" when given). The
 * WebView[For16|For18]Activity{Portrait,Landscape} screens are this page; the manifest gives each
 * its orientation and the callers pick the one for the SDK level.
 */
public abstract class WebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview);
		Intent intent = getIntent();
		String title = intent.getStringExtra("TITLE");
		setTitleBar(title != null ? title : "");
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(intent.getStringExtra("PLAY_URL"));
	}

	@Override
	public void initListeners() {
		// Links load inside this WebView.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.clearCache(true);
		webView.destroy();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
