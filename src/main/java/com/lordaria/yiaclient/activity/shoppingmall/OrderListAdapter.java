/*
 * List adapter for the my-orders screen that turns each ShoppingMyOrderBean into a row through
 * OrderItemHolder and also acts as the list's scroll and recycler listener. While the list is
 * flinging, rows are bound without images; when the fling stops, loadAllImages loads the image for
 * every holder still in boundItems. Holders join boundItems when getView binds them and leave when
 * their view moves to the scrap heap.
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

import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
	private Context context;
	/**
	 * setOrders swaps in the caller's list without notifying the list view.
	 */
	List<ShoppingMyOrderBean> orders = new ArrayList<ShoppingMyOrderBean>();
	OrderItemHolder.OrderActionListener listener;
	private int scrollState = SCROLL_STATE_IDLE;
	
	/**
	 * Holders bound by getView and not yet scrapped; loadAllImages walks a copy of this list.
	 */
	private ArrayList<OrderItemHolder> boundItems = new ArrayList<OrderItemHolder>();

	public OrderListAdapter(Context context, OrderItemHolder.OrderActionListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setOrders(List<ShoppingMyOrderBean> orderBeans) {
		this.orders = orderBeans;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so the no-data view can be shown, e.g. 0 orders
		// gives a count of 1, 3 orders gives 3.
		return orders.size() == 0 ? 1 : orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnedConvertView = convertView;
		// Empty case: a new no-data view is inflated each time, its text view given full width and
		// a height equal to AppConfig.screenWidth.
		if (orders.size() == 0) {
			returnedConvertView = LayoutInflater.from(context).inflate(
					R.layout.include_nodata, null);
			TextView tv = (TextView) returnedConvertView
					.findViewById(R.id.tv_nodata);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tv.getLayoutParams();
			lp1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp1.height = AppConfig.screenWidth;
			tv.setLayoutParams(lp1);
			tv.setText("暂无内容");
		} else {
			ShoppingMyOrderBean orderBean = orders.get(position);
			OrderItemHolder holder;
			if (convertView == null) {
				holder = new OrderItemHolder(context, orderBean, listener);
				returnedConvertView = holder.getRootView();
				returnedConvertView.setTag(holder);
			} else if (convertView.getTag() == null) {
				holder = new OrderItemHolder(context, orderBean, listener);
				returnedConvertView = holder.getRootView();
				returnedConvertView.setTag(holder);
			} else {
				holder = (OrderItemHolder) convertView.getTag();
				holder.setOrder(orderBean);
			}
			// Images are skipped while flinging; onScrollStateChanged loads them once the fling
			// ends.
			if (scrollState != SCROLL_STATE_FLING) {
				holder.loadImage();
			}
			boundItems.add(holder);
		}
		return returnedConvertView;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<OrderItemHolder> getBoundItems() {
		// A shallow copy is returned, so callers iterate a snapshot that later adds or removals do
		// not change.
		return (ArrayList<OrderItemHolder>) boundItems.clone();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The previous state is kept so only a change out of FLING reloads images, e.g. FLING then
		// IDLE loads them, TOUCH_SCROLL then IDLE does not.
		int previousScrollState = this.scrollState;
		this.scrollState = scrollState;
		// images are skipped while flinging and loaded once the fling ends
		if (SCROLL_STATE_FLING == previousScrollState && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL)) {
			loadAllImages();
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// The scrapped view's tag is taken as its holder; for the no-data view the tag is null and
		// nothing is removed.
		if (view != null) {
			OrderItemHolder holder = (OrderItemHolder) view.getTag();
			boundItems.remove(holder);
		}
	}
	
	public void loadAllImages() {
		ArrayList<OrderItemHolder> holders = getBoundItems();
		for(OrderItemHolder holder : holders) {
			holder.loadImage();
		}
	}
	
}
