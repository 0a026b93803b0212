/*
 * Backs a scrolling list of Image items, with one WaterfallItemView holder per recycled row, and
 * holds back image display while the list is flinging. Holders handed out by getView are tracked
 * in itemViews until the list moves their views to the scrap heap, which also hides their image.
 * When a fling settles, every tracked holder shows its image. All of this relies on the adapter
 * being registered as both the list's scroll listener and its recycler listener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.Image;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {

	private Context context;

	private LinkedList<Image> images;
	private int scrollState = SCROLL_STATE_IDLE;
	private ArrayList<WaterfallItemView> itemViews = new ArrayList<WaterfallItemView>();

	public ImageListAdapter(Context context) {
		this.context = context;
		this.images = new LinkedList<Image>();
	}

	public List<Image> getData() {
		return images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Image image = images.get(position);
		WaterfallItemView viewHolder = null;

		if (convertView == null) {
			viewHolder = new WaterfallItemView(context, image);
			convertView = viewHolder.getRootView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WaterfallItemView) convertView.getTag();
			viewHolder.setImage(image);
		}

		// During a fling the holder is bound, but its image waits for onScrollStateChanged.
		if (scrollState != SCROLL_STATE_FLING) {
			viewHolder.showImage();
		}

		itemViews.add(viewHolder);
		return convertView;

	}

	public void addImages(List<Image> images) {
		this.images.addAll(images);
	}

	/**
	 * addFirst reverses the order: a new list [a, b, c] is held as [c, b, a].
	 */
	public void replaceImages(List<Image> newImages) {
		this.images.clear();

		for (Image image : newImages) {
			this.images.addFirst(image);
		}
	}

	public ArrayList<WaterfallItemView> getActiveViews() {
		// Returns a copy, so callers can iterate while getView or the scrap callback changes the
		// tracked list.
		return new ArrayList<WaterfallItemView>(itemViews);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			// The tag is the holder that getView set on the row.
			WaterfallItemView viewHolder = (WaterfallItemView) view.getTag();
			itemViews.remove(viewHolder);
			viewHolder.hideImage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
		int oldState = this.scrollState;
		this.scrollState = state;

		// Only the end of a fling loads images. For example, TOUCH_SCROLL to IDLE does nothing,
		// because getView already showed those images.
		if (SCROLL_STATE_FLING == oldState) {
			if (state == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == state) {
				loadVisibleImages();
			}
		}

	}

	private void loadVisibleImages() {

		for (WaterfallItemView viewHolder : getActiveViews()) {
			viewHolder.showImage();
		}
	}

}
