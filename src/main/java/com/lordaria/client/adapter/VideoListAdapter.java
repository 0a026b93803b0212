/*
 * Backs a list with one row per video, reusing each row's VideoItemHolder through the view tag. It
 * also acts as scroll and recycler listener, which works only when registered with the ListView
 * for both. Thumbnails are skipped during a fling; when the fling ends, each holder in
 * activeHolders loads its image. Holders join that list in getView and leave it when their row is
 * scrapped, at which point their thumbnail is hidden.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示视频用的Adapter
 * 
 */
public class VideoListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		AbsListView.RecyclerListener {
	private Context context;

	private List<VideoBean> videos = new ArrayList<VideoBean>();

	/**
	 * Starts idle, so the first rows load thumbnails immediately.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	/**
	 * Holders whose rows were handed out by getView and not yet scrapped.
	 */
	private ArrayList<VideoItemHolder> activeHolders = new ArrayList<VideoItemHolder>();

	public VideoListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 重设显示的视频列表。
	 */
	public void setVideos(List<VideoBean> varietys) {
		this.videos = varietys;
	}

	public List<VideoBean> getVideos() {
		return videos;
	}

	@Override
	public int getCount() {
		// Both branches return the size, so an empty list gives 0.
		return videos.size() == 0 ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoBean video = videos.get(position);
		VideoItemHolder holder;

		// No recycled view: a new holder inflates and fills the row, which carries the holder in
		// its tag.
		if (convertView == null) {
			holder = new VideoItemHolder(video, context, position, videos);
			convertView = holder.getRootView();
			convertView.setTag(holder);

		} else {
			holder = (VideoItemHolder) convertView.getTag();
			holder.rebind(video, videos, position);
		}

		// 当ListView静止或缓慢移动时，才开始加载图片，减少滑动时图片的加载，增加流畅性
		if (scrollState != SCROLL_STATE_FLING) {
			holder.loadThumbnail();
		}

		// Registered so loadVisibleImages can reach this row later.
		activeHolders.add(holder);
		return convertView;
	}

	/**
	 * Visible范围内的ViewHolder列表<br/>
	 * 返回副本利于避免 ConcurrentModification。
	 */
	public ArrayList<VideoItemHolder> getActiveHolders() {
		return new ArrayList<VideoItemHolder>(activeHolders);
	}

	/* Callback */

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 滚动状态改变时，控制是否需要加载图片资源。
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldState = this.scrollState;
		this.scrollState = scrollState;

		// Only the end of a fling triggers loading: fling to idle or touch does, while touch to
		// idle does not, because images already loaded then.
		if (SCROLL_STATE_FLING == oldState
				&& (scrollState == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
			loadVisibleImages();
		}
	}

	private void loadVisibleImages() {
		for (VideoItemHolder holder : getActiveHolders()) {
			holder.loadThumbnail();
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// Removed and hidden so the reused row shows no stale image while flinging.
		if (view != null) {
			VideoItemHolder holder = (VideoItemHolder) view.getTag();
			activeHolders.remove(holder);
			holder.hideThumbnail();
		}
	}

}
