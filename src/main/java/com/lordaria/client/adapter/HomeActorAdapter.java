/*
 * Adapts a list of actor and company beans to ArtistItem rows, reusing recycled rows through their
 * view tags. It also listens to scrolling so avatars are not loaded while the list flings. The
 * rows it handed out are tracked in activeHolders, and their images load once the fling ends.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;

import java.util.ArrayList;
import java.util.List;

public class HomeActorAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, AbsListView.RecyclerListener {

	private List<YiAHomeActorAndCompanyBean> items = new ArrayList<YiAHomeActorAndCompanyBean>();

	/** 上下文 */
	private Context context;

	/** 滚动状态 */
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

	/**
	 * Receives every row returned by getView, including repeat calls for the same row, and loses a
	 * row when the list scraps its view.
	 */
	private ArrayList<ArtistItem> activeHolders = new ArrayList<>();

	public HomeActorAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Stores the caller's list itself; nothing here tells the list view that the data changed.
	 */
	public void setData(List<YiAHomeActorAndCompanyBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gets the view
	 * 
	 * @return The view
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retVal = null;
		YiAHomeActorAndCompanyBean bean = items.get(position);
		ArtistItem data;
		// New rows keep their ArtistItem in the view tag, so a recycled view gets its holder back
		// and is rebound with setBean.
		if (convertView == null) {
			data = new ArtistItem(context, bean);
			retVal = data.getItemView();
			retVal.setTag(data);
		} else {
			retVal = convertView;
			data = (ArtistItem) retVal.getTag();
			data.setBean(bean);
		}
		// During a fling the avatar is skipped; loadVisibleImages catches it up later.
		if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
			data.loadAvatar();
		}
		activeHolders.add(data);
		return retVal;
	}

	public ArrayList<ArtistItem> getHolders() {
		return new ArrayList<>(activeHolders);
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			StarItemView holder = (StarItemView) view.getTag();
			activeHolders.remove(holder);
			holder.hideIcon();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The old state is kept so the code can tell when a fling has just ended.
		int oldState = this.scrollState;
		this.scrollState = scrollState;
		if (OnScrollListener.SCROLL_STATE_FLING == oldState
				&& (scrollState == OnScrollListener.SCROLL_STATE_IDLE || OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
			loadVisibleImages();
		}
	}

	private void loadVisibleImages() {
		// Loops over a copy from getHolders, so the loop does not walk the live holder list.
		for (ArtistItem holder : getHolders()) {
			holder.loadAvatar();
		}
	}
}
