/*
 * Supplies goods cells to an AbsListView and holds back image loading while the list flings.
 * getView builds or reuses a SameGoodsItemHolder for each row, also passing it the previous item.
 * It records the holder and shows its image unless the last scroll state was a fling. When a fling
 * ends, every recorded holder shows its image, and onMovedToScrapHeap drops a scrapped view's
 * holder and hides its image. None of the list-changing methods call notifyDataSetChanged.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.lordaria.client.adapter.WaterfallItemView;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** 
 * 商品适配器
 */
public class ShoppingGoodsAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {

	private Context							context;

	private LinkedList<ShoppingGoodsBean>	goodsList;

	/**
	 * Last state passed to onScrollStateChanged; it starts idle, so rows bound before any
	 * scrolling show their images at once.
	 */
	private int								scrollState			= OnScrollListener.SCROLL_STATE_IDLE;

	private ArrayList<SameGoodsItemHolder>	holders				= new ArrayList<SameGoodsItemHolder>();

	private int								itemWidth			= 290;									// 条目宽度
	private int								itemHeight			= 434;									// 条目高度


	public ShoppingGoodsAdapter(Context context) {
		this.context = context;
		goodsList = new LinkedList<ShoppingGoodsBean>();
		
		// Two cells share the screen width minus 30dp, and the height keeps the 290:434 ratio;
		// e.g. a 720px screen and a 45px margin give (720 - 45) / 2 = 337 and 337 * 434 / 290 =
		// 504.
		itemWidth = (AppConfig.screenWidth - DensityUtil.dip2px(this.context, 30)) / 2;
		itemHeight = itemWidth * 434 / 290;
	}

	public LinkedList<ShoppingGoodsBean> getGoodsList() {
		return goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SameGoodsItemHolder holder;
		ShoppingGoodsBean goods = goodsList.get(position);
		// A new row gets a fresh holder; row 0 has no predecessor, so null is passed in its place.
		if (convertView == null) {
			if (position == 0) {
				holder = new SameGoodsItemHolder(context, null, goods, itemWidth, itemHeight);
			} else {
				holder = new SameGoodsItemHolder(context, goodsList.get(position - 1), goods, itemWidth, itemHeight);
			}
			convertView = holder.getView();

			convertView.setTag(holder);
		} else {
			holder = (SameGoodsItemHolder) convertView.getTag();
			if (position == 0) {
				holder.update(goods, null, goods);
			} else {
				holder.update(goods, goodsList.get(position - 1), goods);
			}
		}

		if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
			holder.showImage();
		}

		holders.add(holder);

		return convertView;
	}

	public void addGoods(List<ShoppingGoodsBean> beans) {
		goodsList.addAll(beans);
	}

	public void replaceGoods(List<ShoppingGoodsBean> beans) {
		// The list ends up empty either way, and the new beans are then appended in their order to
		// the same LinkedList instance that getGoodsList returns.
		for (int i = 0; i < goodsList.size(); i++) {
			goodsList.remove(0);
		}

		goodsList.clear();

		for (ShoppingGoodsBean bean : beans) {
			goodsList.addLast(bean);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldScrollState = this.scrollState;

		this.scrollState = scrollState;

		// Only the end of a fling triggers a reload, because rows bound during the fling skipped
		// showImage.
		if (OnScrollListener.SCROLL_STATE_FLING == oldScrollState && (scrollState == OnScrollListener.SCROLL_STATE_IDLE || OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
			loadVisibleImages();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			WaterfallItemView item = (WaterfallItemView) view.getTag();
			holders.remove(item);
			item.hideImage();
		}
	}

	private void loadVisibleImages() {
		Iterator<SameGoodsItemHolder> iterator = getHolders().iterator();
		SameGoodsItemHolder holder = null;
		while (iterator.hasNext()) {
			holder = iterator.next();
			holder.showImage();
		}
	}

	public ArrayList<SameGoodsItemHolder> getHolders() {
		return new ArrayList<SameGoodsItemHolder>(holders);
	}

}
