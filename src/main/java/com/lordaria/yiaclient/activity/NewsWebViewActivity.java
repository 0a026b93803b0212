/*
 * Shows one news article in a WebView, with bars to comment and share. initView reads the
 * article's path, id and NewsBean from the "NEWS_BUNDLE" extra and loads the page; initListeners
 * uses the views created there, so it runs after. The title-bar confirm button opens ShareDialog
 * with a link built from the bean, and back closes that dialog before leaving the screen.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.views.ShareDialog;

public class NewsWebViewActivity extends BaseActivity {

	@Override
	public void initListeners() {
		// These views are assigned in initView, which therefore has to run before this method.
		webView.setWebViewClient(new NewsWebViewClient(this));
		commentLayout.setOnTouchListener(new NewsCommentButtonTouchListener(this));
		shareLayout.setOnTouchListener(new NewsShareButtonTouchListener(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview_news);
		setTitleBar("", ActionButton.CONFIRM.setIcon(R.drawable.empty).withText("分享"));
		webView = (WebView) findViewById(R.id.webview_text);
		commentLayout = (LinearLayout) findViewById(R.id.lay_comment);
		shareLayout = (LinearLayout) findViewById(R.id.lay_share);
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, getApplication(), shareDialogLayout, this, shareService);
		// The "NEWS_BUNDLE" extra must be present; if it is null, the getString call below throws.
		Bundle bundle = getIntent().getBundleExtra("NEWS_BUNDLE");
		url = bundle.getString("messUrl");
		newsId = bundle.getString("nid");
		news = (NewsBean) bundle.getSerializable("bean");
		// messUrl is a path appended to a fixed host, so a missing value loads a URL ending in
		// "null".
		String fixedUrl = "http://apps.portal.example" + url;
		webView.loadUrl(fixedUrl);
	}

	String newsId;
	LinearLayout shareLayout;
	LinearLayout commentLayout;
	String url;
	private RelativeLayout shareDialogLayout;
	ShareDialog shareDialog;
	NewsBean news;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_fans_city_bt_add:
			// news must be non-null here; the title is passed as both the share title and the
			// share text.
			String title = news.getTitle();
			String url = "http://m.portal.example/news/newsdetail/id/" + news.getNid() + "?sfrom=app";
			String path = "http://images.portal.example/" + news.getFmMidUrl();
			shareDialog.show(title, title, url, null, news.getMd(), news.getNid(), path);
			break;
		default:
			break;
		}
	}

	private WebView webView;

	@Override
	protected void onDestroy() {

		// Views are removed and the cache cleared, disk files included, before destroy; System.gc
		// is only a request to the runtime.
		super.onDestroy();
		webView.removeAllViews();
		webView.clearCache(true);
		webView.destroy();
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed only to tencent; super.onActivityResult is not called.
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the share dialog if it is showing and otherwise leaves the screen; false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null && shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialog.hide();
			} else {
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
		}
		return false;
	}

}
