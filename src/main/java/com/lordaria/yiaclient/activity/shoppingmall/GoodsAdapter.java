/*
 * Supplies shopping goods rows to a list view, and shows a single placeholder row when the list is
 * empty. Each row view keeps a GoodsItemHolder in its tag; the holder is made once and re-bound
 * with setData when the view is reused. While the list is flinging, image loading is held back,
 * and the holders in holders get their images once the fling ends. scrollState only changes if the
 * adapter is registered as the list's scroll listener, and holders only shrinks if it is the
 * recycler listener.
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

import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter implements AbsListView.OnScrollListener,AbsListView.RecyclerListener {
	
	/**
	 * Starts empty, so getCount and getView work before setGoods is called.
	 */
	private List<ShoppingGoodsBean> goods =new ArrayList<ShoppingGoodsBean>();
	private Context context;
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private ArrayList<GoodsItemHolder> holders =new ArrayList<GoodsItemHolder>();
	String source;
	

	public GoodsAdapter(Context context, String source) {
		this.context = context;
		this.source = source;
	}

	/**
	 * Keeps the caller's list by reference; the caller then calls notifyDataSetChanged, as
	 * GoodsLoadTask does.
	 */
	public void setGoods(List<ShoppingGoodsBean> goods) {
		this.goods = goods;
	}


	@Override
	public int getCount() {
		// An empty list still reports one row so the placeholder is drawn: 0 goods give 1 row, 5
		// goods give 5.
		return goods.size() == 0 ? 1 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (goods.size() == 0) {
			convertView = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_nodata);
			// This cast only works if tv_nodata's parent in include_nodata is a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			// The placeholder is made as tall as the screen is wide.
			params.height = AppConfig.screenWidth ;
			textView.setLayoutParams(params);
			textView.setText("暂无内容");
		}else {
			ShoppingGoodsBean goodsBean = goods.get(position);
			GoodsItemHolder holder;
			if (convertView == null) {
				holder = new GoodsItemHolder(context, goodsBean, source);
				convertView = holder.getView();
				convertView.setTag(holder);
			}else {
				holder = (GoodsItemHolder) convertView.getTag();
				// A reused view with no tag, such as the untagged placeholder, gets a new holder.
				// Both kinds of row share one recycle pool because no view types are declared.
				if (holder == null) {
					holder = new GoodsItemHolder(context, goodsBean, source);
					convertView = holder.getView();
					convertView.setTag(holder);
				}
				holder.setData(goodsBean);
			}

			// During a fling the image is skipped; onScrollStateChanged loads it once the fling
			// ends.
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				holder.loadImage();
			}

			// Recorded so refreshVisibleItems can load this holder's image later.
			holders.add(holder);
		}
		return convertView;
	}

	//设置状态
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the end of a fling triggers a catch-up: FLING to IDLE reloads images, but
		// TOUCH_SCROLL to IDLE does not.
		int oldScrollState = this.scrollState;
		this.scrollState = scrollState;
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
		if (view != null && view.getTag() != null) {
			// Recycled view tags are cast to GoodsItemHolder; the placeholder has no tag and is skipped.
			GoodsItemHolder holder = (GoodsItemHolder) view.getTag();
			holders.remove(holder);
		}
	}

	public ArrayList<GoodsItemHolder> getHolders() {
		// Returns a copy, so the loop in refreshVisibleItems is not disturbed if holders changes.
		return new ArrayList<GoodsItemHolder>(holders);
	}
	
	//可视刷新
	private void refreshVisibleItems() {
		for (GoodsItemHolder holder : getHolders()) {
			holder.loadImage();
		}
	}
}
