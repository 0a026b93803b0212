/*
 * Shows a flat list of actors as rows of two in a ListView and holds back image loading while the
 * list is flinging. getView pairs the actors at indices 2p and 2p+1 into one CompanyActorRowView,
 * reuses that row object through the convert view's tag, and records it in itemViews. When a fling
 * ends, onScrollStateChanged walks a copy of itemViews and asks each row to load its images.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.adapter.WeiboItemView;
import com.lordaria.client.bean.CompanyActorBean;
import com.lordaria.client.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CompanyActorAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, AbsListView.RecyclerListener {

	private List<CompanyActorBean> actors = new ArrayList<CompanyActorBean>();
	/**
	 * Starts at 0, which is AbsListView's SCROLL_STATE_IDLE, so rows load their images at once
	 * until the first fling.
	 */
	private int scrollState = 0;
	private Context context;
	/**
	 * Row views handed out by getView; loadVisibleImages walks a copy of this list when a fling
	 * ends.
	 */
	private ArrayList<CompanyActorRowView> itemViews = new ArrayList<CompanyActorRowView>();

	public CompanyActorAdapter(Context context) {
		this.context = context;
	}

	public void setActors(List<CompanyActorBean> actors) {
		this.actors = actors;
	}

	@Override
	public int getCount() {
		// Two actors per row, rounded up: 5 actors give 5 / 2 = 2 rows, and the odd one left over
		// adds a third.
		int size = actors.size() / 2;
		if (actors.size() % 2 > 0) {
			size++;
		}
		return size == 0 ? 0 : size;
	}

	@Override
	public Object getItem(int position) {
		return actors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Row p takes actor 2p and, if it exists, actor 2p+1. With 5 actors, row 2 holds only
		// index 4.
		List<CompanyActorBean> rowActors = new ArrayList<CompanyActorBean>();
		rowActors.add(actors.get(position * 2));
		if (position * 2 + 1 < actors.size()) {
			rowActors.add(actors.get(position * 2 + 1));
		}
		CompanyActorRowView rowView;
		// A new convert view gets its row object stored as the tag; a recycled one gives that
		// object back and is rebound to this row's actors.
		if (convertView == null) {
			rowView = new CompanyActorRowView(context, rowActors);
			convertView = rowView.getItemView();
			convertView.setTag(rowView);
		} else {
			rowView = (CompanyActorRowView) convertView.getTag();
			rowView.setActors(rowActors);
		}

		// While flinging, images are not loaded here; onScrollStateChanged loads them once the
		// fling stops.
		if (scrollState != SCROLL_STATE_FLING) {
			rowView.loadImages();
		}
		itemViews.add(rowView);
		return convertView;

	}

	/**
	 * 在滚动变化时调用，我们监听滚动状态，当快速滑动结束时调用loadImages加载图片
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldState = this.scrollState;
		this.scrollState = scrollState;

		// The fling counts as ended only on a move from FLING to IDLE or to TOUCH_SCROLL. A plain
		// touch scroll that goes idle does not trigger a reload.
		boolean scrollEnd = (SCROLL_STATE_FLING == oldState)
				&& (scrollState == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == scrollState);

		if (scrollEnd) {
			loadVisibleImages();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 当一个convertView被放进Scrap Heap后调用，这里是释放ImageView资源的最佳时机
	 */
	@Override
	public void onMovedToScrapHeap(View view) {

		if (view != null) {
			WeiboItemView wiv = (WeiboItemView) view.getTag();
			itemViews.remove(wiv);
			wiv.hideImages();
		}

	}

	/**
	 * 遍历视图列表itemViews，对视图调用loadImages加载图片
	 */
	private void loadVisibleImages() {
		List<CompanyActorRowView> rowViews = getItemViews();
		Logger.info("size", rowViews.size());
		for (CompanyActorRowView rowView : rowViews) {
			rowView.loadImages();
		}
	}

	/**
	 * 获取itemViews列表的副本
	 */
	public ArrayList<CompanyActorRowView> getItemViews() {
		return new ArrayList<CompanyActorRowView>(itemViews);
	}

}
