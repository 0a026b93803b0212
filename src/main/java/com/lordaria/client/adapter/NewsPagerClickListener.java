/*
 * Opens the web view activity for the news item a pager page was bound to, using the same bundle
 * keys as the row click handler.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.NewsWebViewActivity;
import com.lordaria.yiaclient.activity.R;

class NewsPagerClickListener implements View.OnClickListener {
	final NewsPagerAdapter owner;
	final NewsBean news;

	NewsPagerClickListener(NewsPagerAdapter pagerAdapter, NewsBean newsBean) {
		owner = pagerAdapter;
		news = newsBean;
	}

	@Override
	public void onClick(View v) {

		String messUrl = "/News/news/id/" + news.getNid();

		// 跳转页面
		Bundle b = new Bundle();
		b.putString("messUrl", messUrl);
		b.putString("nid", news.getNid());
		// Unlike a row tap, this writes no read record and sets no flag. owner.context must be an
		// Activity for the transition cast.
		b.putSerializable("bean", news);
		AppUtils.startActivityWithBundle(owner.context,
				NewsWebViewActivity.class, b, "NEWS_BUNDLE");
		// 设置Activity的切换效果
		((Activity) owner.context).overridePendingTransition(
				R.anim.slide_left_in, R.anim.slide_left_out);

	}
}
