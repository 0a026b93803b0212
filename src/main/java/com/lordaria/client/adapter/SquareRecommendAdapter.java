/*
 * Binds SquareRecommendBean items to SquareRecommendView rows. For each row it decides whether
 * that row starts a new day, by comparing its cctimes calendar date with the previous item's.
 * Images are skipped during a fling. Holders are tracked from getView until their view is
 * scrapped, which hides the icon, and loadVisibleItems loads every tracked holder's image once a
 * fling ends. Data arrive through addRecommends, which appends, or through replaceRecommends,
 * which stores the new items in reverse.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.SquareRecommendBean;
import com.lordaria.client.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class SquareRecommendAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {

	LinkedList<SquareRecommendBean> recommends;
	float paddingLeft;
	float paddingTop;
	private int scrollState = SCROLL_STATE_IDLE;
	private ArrayList<SquareRecommendView> itemViews = new ArrayList<SquareRecommendView>();
	private Context context;

	public SquareRecommendAdapter(Context context, float paddingLeft, float paddingTop) {
		this.context = context;
		this.recommends = new LinkedList<SquareRecommendBean>();
	}

	public List<SquareRecommendBean> getList() {
		return recommends;
	}

	@Override
	public int getCount() {
		return recommends.size()==0?0:recommends.size();
	}

	@Override
	public Object getItem(int position) {
		return recommends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SquareRecommendBean squareRecommendBean = recommends.get(position);
		SquareRecommendView viewHolder = null;
		// flag stays true for the first row and for any row whose year, month or day differs from
		// the item above it. For example, items at 21:00 and 08:00 on the same date give false for
		// the second. An item at 23:59 followed by one at 00:01 the next day gives true.
		boolean flag = true;

		if (position != 0) {
			SquareRecommendBean snapshot0 = recommends.get(position - 1);
			SquareRecommendBean snapshot1 = recommends.get(position);
			Calendar calendar0 = AppUtils.toCalendar(snapshot0.getCctimes());
			Calendar calendar1 = AppUtils.toCalendar(snapshot1.getCctimes());
			if (calendar0.get(Calendar.YEAR) == calendar1
					.get(Calendar.YEAR)
					&& calendar0.get(Calendar.MONTH) == calendar1
							.get(Calendar.MONTH)
					&& calendar0.get(Calendar.DAY_OF_MONTH) == calendar1
							.get(Calendar.DAY_OF_MONTH)) {
				flag = false;
			}
		}

		if (convertView == null) {
			viewHolder = new SquareRecommendView(context, squareRecommendBean,
					flag,paddingLeft, paddingTop);
			convertView=viewHolder.getItemLayout();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SquareRecommendView) convertView.getTag();
			// A recycled holder gets both the new bean and a freshly computed day flag, so a
			// header shown for an earlier item is not carried over.
			viewHolder.setData(squareRecommendBean, flag);
		}

		if (scrollState != SCROLL_STATE_FLING) {
			viewHolder.loadImage();
		}

		itemViews.add(viewHolder);

		return convertView;
	}

	public void addRecommends(List<SquareRecommendBean> beanList) {
		recommends.addAll(beanList);
	}

	/**
	 * addFirst reverses the input: [a, b, c] is held as [c, b, a], so the day comparison in
	 * getView runs over that reversed order.
	 */
	public void replaceRecommends(List<SquareRecommendBean> beanList) {
		recommends.clear();
		for (SquareRecommendBean bean : beanList) {
			recommends.addFirst(bean);
		}
	}

	public ArrayList<SquareRecommendView> getActiveViews() {
		// Returns a copy, so the loop in loadVisibleItems is unaffected when the tracked list
		// changes.
		return new ArrayList<SquareRecommendView>(itemViews);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
		int oldState = this.scrollState;
		this.scrollState = state;

		// Only the end of a fling loads images; rows bound outside a fling loaded theirs in
		// getView.
		if (SCROLL_STATE_FLING == oldState) {
			if (state == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == state) {
				loadVisibleItems();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			// The tag is the holder that getView set on the row.
			SquareRecommendView viewHolder = (SquareRecommendView) view
					.getTag();
			itemViews.remove(viewHolder);
			viewHolder.hideIcon();
		}
	}

	private void loadVisibleItems() {
		for (SquareRecommendView viewHolder : getActiveViews()) {
			viewHolder.loadImage();
		}
	}
}
