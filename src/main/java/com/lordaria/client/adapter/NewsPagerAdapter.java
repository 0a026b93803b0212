/*
 * Provides one NewsPageView per news item to a ViewPager. Each page is cached by position, so a
 * page that is shown again is rebound instead of rebuilt. The page view itself serves as the key
 * object, and each page gets a click listener bound to its item.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.NewsPageView;

import java.util.HashMap;
import java.util.List;

public class NewsPagerAdapter extends PagerAdapter {

	private List<NewsBean> news;
	Context context;
	private HashMap<Integer, NewsPageView> viewCache;
	

	public NewsPagerAdapter(Context context) {
		this.context = context;
		viewCache = new HashMap<Integer, NewsPageView>();
	}

	public void setNews(List<NewsBean> news) {
		this.news = news;
	}

	@Override
	public int getCount() {
		return news == null ? 0:news.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is looked up in the cache by position, and it stays cached after removal so it
		// can be reused.
		container.removeView(viewCache.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NewsPageView itemView;
		if (viewCache.containsKey(position)) {
			itemView = viewCache.get(position);
			itemView.bindNews(news.get(position));
		} else {
			Logger.info("viewPager", news.size());
			itemView = new NewsPageView(context);
			itemView.bindNews(news.get(position));
		}
		viewCache.put(position, itemView);
		container.addView(itemView);
		
		NewsBean bean = news.get(position);
		// A new listener is set on every instantiation so that it carries the bean currently at
		// this position.
		itemView.setOnClickListener(new NewsPagerClickListener(this,bean));

		return itemView;
	}

}
