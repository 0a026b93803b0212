/*
 * Feeds a list of CompanyItemBean into an AbsListView row by row, wrapping each row in a
 * CompanyItemView that is stored in the row's tag and reused. It is also the list's scroll and
 * recycler listener. While the list flings, rows are bound without loading avatars or pictures,
 * and when a fling ends, every tracked row reloads them. setData and setCallback should run before
 * the list first asks for views, because a row captures userInfo, source and callback only when it
 * is first created.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.adapter.WeiboItemView;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CompanyItemAdapter extends BaseAdapter implements OnScrollListener,RecyclerListener{
	private Context context;
	private List<CompanyItemBean> items = new ArrayList<CompanyItemBean>();
	private UserInfoBean userInfo ;
	private ShareListener callback;
	private WeiboBean weibo;
	private String source;
	/**
	 * Last state passed to onScrollStateChanged; it starts at 0, the idle state, so images load
	 * before any scrolling.
	 */
	private int scrollState = 0;
	/**
	 * Row views handed out by getView; refreshItems reads them and onMovedToScrapHeap removes
	 * them.
	 */
	private ArrayList<CompanyItemView> itemViews = new ArrayList<CompanyItemView>();
	private int index = 0;
	public CompanyItemAdapter(Context context,String source) {
		this.userInfo = new UserInfoBean();
		this.context = context;
		this.source = source;
	}

	/**
	 * Stores the list reference itself, and getCount and getView read it live, so callers should
	 * call notifyDataSetChanged after changing it.
	 */
	public void setData(List<CompanyItemBean> l,UserInfoBean userInfo) {
		this.items = l;
		this.userInfo = userInfo;
	}
	public void setCallback(ShareListener callback){
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return (items.size() == 0) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyItemView view;
		CompanyItemBean item = items.get(position);
		// A new row builds its view with the current userInfo, source and callback; a recycled row
		// only swaps its item and keeps the values captured when it was created.
		if (convertView == null) {
			view = new CompanyItemView(item,context,userInfo,source, callback);
			convertView = view.getItemView();
			convertView.setTag(view);
		} else {
			view = (CompanyItemView) convertView.getTag();
			view.setItem(item);
		}
		if(scrollState != OnScrollListener.SCROLL_STATE_FLING){
			// 非快速滚动时加载头像并刷新图片
				view.loadAvatar();
			view.refreshPictures();
		}
		// Recording the view lets a later end of a fling reload its images.
		itemViews.add(view);
		return convertView;
	}

	/**
	 * Returns a copy so refreshItems iterates a snapshot while onMovedToScrapHeap removes from the
	 * tracked list.
	 */
	public ArrayList<CompanyItemView> getItemViews(){
		return new ArrayList<CompanyItemView>(itemViews);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldStatus = this.scrollState;
		this.scrollState = scrollState;
		// Only leaving a fling triggers a reload. Fling to idle or fling to touch scroll reloads;
		// touch scroll to idle does not, since getView already loaded images outside flings.
		if(SCROLL_STATE_FLING == oldStatus
				&& (SCROLL_STATE_IDLE == scrollState || SCROLL_STATE_TOUCH_SCROLL == scrollState) ){
			refreshItems();
		}

	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if(view != null){
			WeiboItemView itemView = (WeiboItemView) view.getTag();
			itemViews.remove(itemView);
			itemView.hideImages();
		}
	}
	private void refreshItems(){
		List<CompanyItemView> itemViews = getItemViews();
		Logger.info("size", itemViews.size());
		for(CompanyItemView itemView : itemViews){
			itemView.loadAvatar();
			itemView.refreshPictures();
		}

	}
}
