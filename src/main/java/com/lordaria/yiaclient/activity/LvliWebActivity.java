/*
 * Shows a URL in a WebView. initView reads messUrl, an optional titleTxt and back_activity from
 * the intent, then loads the URL, and initListeners attaches a ResumeWebViewClient. The title
 * bar's rl_back button and the hardware back key share the same exit logic. When back_activity is
 * "ActorMainActivity", the exit opens ClientHomeActivity with PersonalCenterFragment requested;
 * otherwise the activity only removes itself from ActivityStack, using a different transition.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lordaria.client.util.ActivityStack;

public class LvliWebActivity extends BaseActivity{
	private WebView webView;
	private String backActivity;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_webview_text);
		// Sets a blank title first, so a null or empty titleTxt leaves the title empty.
		setTitleText("");
		
		webView = (WebView) findViewById(R.id.webview_text);
		
		// 取得上一个页面传过来的链接地址
		Intent intent = getIntent();
		String messUrl = intent.getStringExtra("messUrl");
		String titleTxt = intent.getStringExtra("titleTxt");
		backActivity = intent.getStringExtra("back_activity");
		if (titleTxt != null && !titleTxt.equals("")) {
			setTitleText(titleTxt);
		}
		// 加载链接到webview控件显示
		webView.loadUrl(messUrl);
		
	}

	
	@Override
	public void initListeners() {
		webView.setWebViewClient(new ResumeWebViewClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// A null or different back_activity falls to the else branch.
			if (backActivity != null && backActivity.equals("ActorMainActivity")) {
				// 返回我的页面
				Intent intent = new Intent(this, ClientHomeActivity.class);
				intent.putExtra("show_fragment", "PersonalCenterFragment");
				this.startActivity(intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}else {
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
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
			if (backActivity != null && backActivity.equals("ActorMainActivity")) {
				// 返回我的页面
				Intent intent = new Intent(this, ClientHomeActivity.class);
				intent.putExtra("show_fragment", "PersonalCenterFragment");
				this.startActivity(intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			// Returning true consumes the back key, so the exit goes only through ActivityStack.
			return true;
		} else {
			// Other keys return false without calling super.onKeyDown.
			return false;
		}
	}
	
}
