/*
 * Feeds a list of recommended artists to ArtistItemView rows. It creates a row view on first use
 * and rebinds recycled rows to the new artist and position. Portraits are not loaded while the
 * list flings. Holders are tracked from getView until their view is scrapped, which hides the
 * icon, and when a fling ends every tracked holder loads its icon.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.RecomArtistBean;

import java.util.ArrayList;
import java.util.List;

public class RecomArtistAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {

	private List<RecomArtistBean> artists = new ArrayList<RecomArtistBean>();
	private int scrollState = SCROLL_STATE_IDLE;
	private ArrayList<ArtistItemView> itemViews = new ArrayList<ArtistItemView>();
	private Context context;

	public RecomArtistAdapter(Context context) {
		this.context = context;
	}

	public void setArtists(List<RecomArtistBean> artists) {
		// The list is kept by reference, and the adapter does not notify the list view itself.
		this.artists = artists;
	}

	@Override
	public int getCount() {
		return artists.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArtistItemView viewHolder;
		RecomArtistBean artist = artists.get(position);

		if (convertView == null) {
			viewHolder = new ArtistItemView(artist, context,position);
			convertView = viewHolder.getRootView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ArtistItemView) convertView.getTag();
			// The position is passed along because subscribed state is looked up in
			// AppConfig.selectedIds by position.
			viewHolder.update(artist, position);
		}

		if (scrollState != SCROLL_STATE_FLING) {
			viewHolder.loadIcon();
		}

		itemViews.add(viewHolder);

		return convertView;
	}
	
	public ArrayList<ArtistItemView> getActiveViews() {
		return new ArrayList<ArtistItemView>(itemViews);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
		int oldState = this.scrollState;
		this.scrollState = state;

		// Only leaving a fling triggers loading; rows bound outside a fling already loaded their
		// icons in getView.
		if (SCROLL_STATE_FLING == oldState) {
			if (state == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == state) {
				loadVisibleIcons();
			}
		}
	}

	private void loadVisibleIcons() {
		for (ArtistItemView viewHolder : getActiveViews()) {
			viewHolder.loadIcon();
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			ArtistItemView viewHolder = (ArtistItemView) view.getTag();
			// The tag is the holder that getView set on the row.
			itemViews.remove(viewHolder);
			viewHolder.hideIcon();
		}
	}

}
