/*
 * Shows the web page named by the "messUrl" extra in a JavaScript-enabled WebView. initView must
 * run before initListeners attaches the WebClauseViewClient, because that call uses the WebView it
 * looks up.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.webkit.WebView;

import com.lordaria.client.util.ActivityStack;

/**
 * 用户协议
 */
public class WebClauseActivity extends BaseActivity {

	/**
	 * 显示条款的控件
	 */
	private WebView webView;

	@Override
	public void initListeners() {
		webView.setWebViewClient(new WebClauseViewClient(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview_text);
		setTitleText("");
		webView = (WebView) findViewById(R.id.webview_text);
		webView.getSettings().setJavaScriptEnabled(true);
		String messUrl = getIntent().getStringExtra("messUrl");
		webView.loadUrl(messUrl);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		default:
			break;
		}
	}
	
	
    @Override
    protected void onDestroy(){
    	super.onDestroy();
        // Child views and the cache are cleared before destroy(); clearCache(true) also deletes
        // the cached files on disk.
        webView.removeAllViews();
        webView.clearCache(true);
        webView.destroy();
        System.gc();
    }
}
