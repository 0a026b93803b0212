/*
 * Supplies vocal concert rows to a list view, and shows a single placeholder row when the list is
 * empty. Each row view keeps a VocalConcertItemHolder in its tag; the holder is made once and
 * re-bound with setData on reuse. Image loading waits while the list flings, and the tracked
 * holders catch up when the fling ends. When the list scraps a view, the holder is dropped from
 * holders and its recycle method is called. Registering the adapter as the list's scroll and
 * recycler listener drives these steps.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.bean.ShoppingVocalConcertBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class VocalConcertAdapter extends BaseAdapter implements AbsListView.OnScrollListener,AbsListView.RecyclerListener {

	/**
	 * Starts empty, so getCount and getView work before setVocalConcerts is called.
	 */
	private List<ShoppingVocalConcertBean> vocalConcerts =new ArrayList<ShoppingVocalConcertBean>();
	private Context context;
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private ArrayList<VocalConcertItemHolder> holders =new ArrayList<VocalConcertItemHolder>();
	String source;

	public VocalConcertAdapter(Context context, String source) {
		this.context = context;
		this.source = source;
	}

	/**
	 * Keeps the caller's list by reference; ShoppingMallVocalConcertLoadTask follows it with
	 * notifyDataSetChanged.
	 */
	public void setVocalConcerts(List<ShoppingVocalConcertBean> vocalConcerts) {
		this.vocalConcerts = vocalConcerts;
	}


	@Override
	public int getCount() {
		// An empty list still reports one row for the placeholder: 0 concerts give 1 row, 4 give
		// 4.
		return vocalConcerts.size() == 0 ? 1 : vocalConcerts.size();
	}

	@Override
	public Object getItem(int position) {
		return vocalConcerts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; hasStableIds is not overridden, so it stays false.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (vocalConcerts.size() == 0) {
			convertView = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_nodata);
			// This cast only works if tv_nodata's parent in include_nodata is a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = AppConfig.screenWidth ;
			textView.setLayoutParams(params);
			textView.setText("暂无内容");
		}else {
			ShoppingVocalConcertBean vocalBean = vocalConcerts.get(position);
			VocalConcertItemHolder holder;
			if (convertView == null) {
				holder = new VocalConcertItemHolder(context, vocalBean, source);
				convertView = holder.getView();
				convertView.setTag(holder);
			}else {
				holder = (VocalConcertItemHolder) convertView.getTag();
				// The untagged placeholder can come back here as convertView, so a missing holder
				// means building a new row view.
				if (holder == null) {
					holder = new VocalConcertItemHolder(context, vocalBean, source);
					convertView = holder.getView();
					convertView.setTag(holder);
				}
				holder.setData(vocalBean);
			}

			// During a fling the image is skipped; refreshVisibleItems loads it later.
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				holder.loadImage();
			}

			// Tracked until the view is scrapped, so refreshVisibleItems can reach it.
			holders.add(holder);
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldScrollState = this.scrollState;
		this.scrollState = scrollState;
		// Only the end of a fling triggers a catch-up: FLING to IDLE or to TOUCH_SCROLL reloads
		// images.
		if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == oldScrollState
				&& (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState || AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
			refreshVisibleItems();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			// The placeholder's tag is null. Removing null finds nothing, and the null check below
			// skips recycle.
			VocalConcertItemHolder holder = (VocalConcertItemHolder) view.getTag();
			holders.remove(holder);
			if (holder != null) {
				// Called only for scrapped rows; getView later re-binds the holder with setData
				// before it is shown again.
				holder.recycle();
			}
		}

	}

	public ArrayList<VocalConcertItemHolder> getHolders() {
		// Returns a copy, so iteration is not disturbed if holders changes.
		return new ArrayList<VocalConcertItemHolder>(holders);
	}

	private void refreshVisibleItems() {
		// Loads images for every holder that was bound and has not been scrapped.
		for (VocalConcertItemHolder holder : getHolders()) {
				holder.loadImage();
		}
	}


}
