/*
 * Shows groups of Tupian items, one group per row, through TupianItemView holders. Each row
 * receives a fresh copy of its group list. Images are not shown during a fling. Holders are
 * tracked from getView until their view is scrapped, which hides their images, and when a fling
 * ends every tracked row shows its images. userKey, mainFlag and userInfo are passed unchanged to
 * every holder that is created.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.Tupian;
import com.lordaria.client.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TupianGroupAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
	private Context context;
	private String userKey;
	private boolean mainFlag = false;
	private UserInfoBean userInfo;

	private List<List<Tupian>> groups = new ArrayList<List<Tupian>>();
	private int scrollState = SCROLL_STATE_IDLE;
	private ArrayList<TupianItemView> rowViews = new ArrayList<TupianItemView>();

	public TupianGroupAdapter(boolean flag, Context context, String userKey, boolean mark, UserInfoBean userInfo) {
		this.context = context;
		this.userKey = userKey;
		// mainFlag takes the mark argument, not flag.
		this.mainFlag = mark;
		this.userInfo = userInfo;
	}

	public void setGroups(List<List<Tupian>> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getCount counts groups, not images.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TupianItemView viewHolder = null;
		List<Tupian> row = groups.get(position);
		// The copy gives the holder its own list, so later changes to a group list in groups do
		// not alter a row already bound. The Tupian objects themselves are shared.
		List<Tupian> rows = new ArrayList<Tupian>();
		for (Tupian tupian : row) {
			rows.add(tupian);
		}
		if (convertView == null) {
			viewHolder = new TupianItemView(rows, context, userKey, mainFlag, userInfo);
			convertView = viewHolder.getRootView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TupianItemView) convertView.getTag();
			viewHolder.setTupians(rows);
		}

		if (scrollState != SCROLL_STATE_FLING) {
			viewHolder.showImages();
		}

		rowViews.add(viewHolder);
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
		int oldState = this.scrollState;
		this.scrollState = state;

		// Only leaving a fling triggers the load; rows bound outside a fling showed their images
		// in getView.
		if (SCROLL_STATE_FLING == oldState) {
			if (state == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == state) {
				loadVisibleImages();
			}
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			TupianItemView viewHolder = (TupianItemView) view.getTag();
			rowViews.remove(viewHolder);
			viewHolder.hideImages();
		}
	}

	public ArrayList<TupianItemView> getActiveRows() {
		// Returns a copy, so the loop in loadVisibleImages is unaffected by changes to rowViews.
		return new ArrayList<TupianItemView>(rowViews);
	}

	private void loadVisibleImages() {
		for (TupianItemView viewHolder : getActiveRows()) {
			viewHolder.showImages();
		}
	}

}
