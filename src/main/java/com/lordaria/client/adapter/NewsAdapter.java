/*
 * Feeds news rows to a list and holds back cover downloads during a fling. getView binds or
 * rebinds a NewsItemView for each row, loads its cover unless the last scroll state was a fling,
 * and records the view in itemViews. When the fling ends, every recorded view loads its cover, and
 * a scrapped row is dropped from the record with its cover hidden. These callbacks fire only if
 * the list registers this adapter as its scroll and recycler listener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.NewsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsAdapter extends BaseAdapter implements OnScrollListener,
		RecyclerListener {

	private Context context;
	private List<NewsBean> newsList = new ArrayList<NewsBean>();
	private Set<String> readIds = new HashSet<String>();

	private int scrollState = 0;

	private ArrayList<NewsItemView> itemViews = new ArrayList<NewsItemView>();

	public NewsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据集合
	 */
	public void setData(List<NewsBean> newsList, Set<String> readIds) {
		this.newsList = newsList;
		this.readIds = readIds;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItemView itemView = null;

		NewsBean news = newsList.get(position);

		View v = convertView;

		// A new row receives the adapter's readIds set when it is built. A recycled row keeps the
		// set it was built with, because updateData replaces only the bean, the list and the
		// position.
		if (v == null) {
			itemView = new NewsItemView(news, context, newsList, position,
					readIds);
			v = itemView.getRootView();
			v.setTag(itemView);
		} else {
			itemView = (NewsItemView) v.getTag();
			itemView.updateData(news, newsList, position);
		}

		if (scrollState != OnScrollListener.SCROLL_STATE_FLING)
			itemView.loadCover();

		// The view is recorded so that the end of a later fling can load this row's cover.
		itemViews.add(itemView);

		return v;
	}

	/**
	 * 获取当前新闻列表中的子视图 ItemView
	 */
	public ArrayList<NewsItemView> getItemViews() {
		return new ArrayList<NewsItemView>(itemViews);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		int oldState = this.scrollState;
		this.scrollState = scrollState;

		// E.g. FLING (2) to IDLE (0) or to TOUCH_SCROLL (1) loads the covers skipped during the
		// fling. IDLE to TOUCH_SCROLL does nothing.
		if (OnScrollListener.SCROLL_STATE_FLING == oldState
				&& (scrollState == OnScrollListener.SCROLL_STATE_IDLE || OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
			loadVisibleImages();
		}

	}

	private void loadVisibleImages() {
		List<NewsItemView> list = getItemViews();
		for (NewsItemView itemView : list) {
			itemView.loadCover();
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {

		// Hiding the cover stops a recycled row from showing the previous item's image before its
		// next load.
		if (view != null) {
			NewsItemView itemView = (NewsItemView) view.getTag();
			itemViews.remove(itemView);
			itemView.hideCover();
		}

	}

}
