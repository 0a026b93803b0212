package com.lordaria.client.dowarterfall;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordaria.client.views.ListFooterView;
import com.lordaria.client.views.ListHeaderView;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Waterfall list: the adapter's items stand in columns (plaColumnNumber, two by default), each
 * item going to the shortest column, between the added header and footer views. Pulling down at
 * the top and letting go refreshes; scrolling to the end or tapping the footer loads more. Item
 * clicks report the adapter position.
 */
public class XListView extends PLA_AbsListView {

	/** Called when the person pulls to refresh or asks for more. */
	public interface OnTvRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float OFFSET_RATIO = 1.8f;

	private final WaterfallScrollView scrollView;
	private final LinearLayout headerLayout;
	private final LinearLayout footerLayout;
	private final List<LinearLayout> columns = new ArrayList<LinearLayout>();
	private final ListHeaderView refreshHeader;
	private final View refreshHeaderContent;
	private final TextView refreshTimeView;
	private final ListFooterView loadFooter;

	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			layoutItems();
		}

		@Override
		public void onInvalidated() {
			layoutItems();
		}
	};
	private OnTvRefreshListener refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	private int listSelector;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int columnCount = 2;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinterestLikeAdapterView);
			columnCount = Math.max(a.getInt(R.styleable.PinterestLikeAdapterView_plaColumnNumber, 2), 1);
			a.recycle();
		}

		scrollView = new WaterfallScrollView(context);
		scrollView.setFillViewport(true);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		refreshHeader = new ListHeaderView(context);
		refreshHeaderContent = refreshHeader.findViewById(R.id.xlistview_header_content);
		refreshTimeView = (TextView) refreshHeader.findViewById(R.id.xlistview_header_time);
		content.addView(refreshHeader);

		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		content.addView(headerLayout);

		LinearLayout columnRow = new LinearLayout(context);
		columnRow.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < columnCount; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			columnRow.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			columns.add(column);
		}
		content.addView(columnRow);

		footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		content.addView(footerLayout);

		loadFooter = new ListFooterView(context);
		content.addView(loadFooter);
		loadFooter.hide();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		layoutItems();
	}

	/** Puts every item, in order, into the column that is shortest so far. */
	private void layoutItems() {
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
		if (adapter == null) {
			return;
		}
		int[] heights = new int[columns.size()];
		int columnWidth = columns.get(0).getWidth();
		for (int i = 0; i < adapter.getCount(); i++) {
			int shortest = 0;
			for (int c = 1; c < heights.length; c++) {
				if (heights[c] < heights[shortest]) {
					shortest = c;
				}
			}
			LinearLayout column = columns.get(shortest);
			View item = adapter.getView(i, null, column);
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position, adapter.getItemId(position));
				}
			});
			if (listSelector != 0 && item.getBackground() == null) {
				item.setBackgroundResource(listSelector);
			}
			column.addView(item);
			if (columnWidth > 0) {
				item.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				heights[shortest] += item.getMeasuredHeight();
			} else {
				heights[shortest] += 1;
			}
		}
	}

	public void addHeaderView(View view) {
		headerLayout.addView(view);
	}

	public void addFooterView(View view) {
		footerLayout.addView(view);
	}

	public void removeFooterView(View view) {
		footerLayout.removeView(view);
	}

	public void setOnTvRefreshListener(OnTvRefreshListener listener) {
		refreshListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			loadingMore = false;
			loadFooter.show();
			loadFooter.setState(0);
			loadFooter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			loadFooter.hide();
			loadFooter.setOnClickListener(null);
		}
	}

	public void setRefreshTime(String time) {
		if (refreshTimeView != null) {
			refreshTimeView.setText(time);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			refreshHeader.setState(0);
			refreshHeader.setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			loadFooter.setState(0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw && adapter != null) {
			// Only now are the column widths known that the shortest-column choice needs.
			post(new Runnable() {
				@Override
				public void run() {
					layoutItems();
				}
			});
		}
	}

	/** Background resource put behind the items that have none. */
	public void setListSelector(int resId) {
		listSelector = resId;
	}

	public void setCacheColorHint(int color) {
		scrollView.setDrawingCacheBackgroundColor(color);
	}

	private void startLoadMore() {
		if (loadingMore || !pullLoadEnabled) {
			return;
		}
		loadingMore = true;
		loadFooter.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	private int refreshHeaderHeight() {
		return refreshHeaderContent != null ? refreshHeaderContent.getHeight() : 0;
	}

	/** The scrolling part: pulls the refresh header down at the top and loads more at the end. */
	private class WaterfallScrollView extends ScrollView {
		private float lastY = -1;

		WaterfallScrollView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY == -1) {
					lastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (pullRefreshEnabled && !refreshing && getScrollY() == 0
						&& (refreshHeader.getVisibleHeight() > 0 || deltaY > 0)) {
					refreshHeader.setVisibleHeight(refreshHeader.getVisibleHeight() + (int) (deltaY / OFFSET_RATIO));
					refreshHeader.setState(refreshHeader.getVisibleHeight() > refreshHeaderHeight() ? 1 : 0);
					return true;
				}
				break;
			default:
				lastY = -1;
				if (!refreshing && refreshHeader.getVisibleHeight() > 0) {
					if (pullRefreshEnabled && refreshHeader.getVisibleHeight() > refreshHeaderHeight()) {
						refreshing = true;
						refreshHeader.setState(2);
						refreshHeader.setVisibleHeight(refreshHeaderHeight());
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					} else {
						refreshHeader.setVisibleHeight(0);
					}
				}
				break;
			}
			return super.onTouchEvent(ev);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			View content = getChildAt(0);
			if (content != null && t > oldt && t + getHeight() >= content.getHeight()) {
				startLoadMore();
			}
		}
	}
}
