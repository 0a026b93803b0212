/*
 * Shows the user's orders as a paged pull-to-refresh list. initView builds the list and loads page
 * 1. onRefresh and onActivityResult, when the result carries isRefresh true, reload page 1, while
 * onLoadMore moves to the next page. notifyDataSetChanged takes each fetched page: it appends or
 * replaces the stored list, or on null shows the empty-state text and rolls the page back. The
 * on-screen back button and the hardware back key both open the home activity at the
 * personal-centre fragment, and confirmReceipt starts an action task for one order id.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的订单activity
 * 显示我的订单 list
 *
 */
public class ShoppingMyOrderActivity extends BaseActivity implements XListView.OnLoadListener {
	Handler handler = new OrderListHandler(this);

	OrderListAdapter orderAdapter;
	XListView listView;
	LinearLayout progressLayout;

	boolean loadEnabled = true;
	private TextView footerView, noDataView;
	private ImageLoader imageLoader;
	/**
	 * 1-based number of the last page requested.
	 */
	int page = 1;
	int pageSize = 20;
	List<ShoppingMyOrderBean> orderList = new ArrayList<ShoppingMyOrderBean>();
	ShopEngine helper;



	@Override
	public void initView() {
		setContentView(R.layout.activity_public_list);
		setTitleText("我的订单");
		imageLoader = ImageLoader.getInstance();
		helper = new ShopEngine(this);
		initData();
		// Runs after initData because even the offline path calls listView.stopRefresh.
		loadOrders(page, pageSize);
	}


	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				// Opens the home activity with a show_fragment extra; this activity is not
				// finished here.
				Intent intent = new Intent(ShoppingMyOrderActivity.this, ClientHomeActivity.class);
				intent.putExtra("show_fragment", "PersonalCenterFragment");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);//退出效果
				break;
		}
	}

	/**
	 * 重写物理按键返回方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only for back, which consumes it. Other keys return false, which reports
		// them as unhandled.
		boolean isMethod = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK://返回
				isMethod = true;
				Intent intent = new Intent(ShoppingMyOrderActivity.this, ClientHomeActivity.class);
				intent.putExtra("show_fragment", "PersonalCenterFragment");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);//退出效果
				break;
		}
		return isMethod;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no intent is ignored.
		if (data != null) {
			if (data.getBooleanExtra("isRefresh", false)) {
				page = 1;
				loadOrders(page, pageSize);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, clearing the image memory cache and swapping in an empty
		// layout.
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc(); // 通知jvm回收内存
	}


	private void initData() {
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		// Invisible header and footer text views act as spacers around the rows.
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);

		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);

		orderAdapter = new OrderListAdapter(ShoppingMyOrderActivity.this,new OrderActionCallback(this));
		listView.setAdapter(orderAdapter);
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		noDataView = (TextView) findViewById(R.id.tv_nodata);
		noDataView.setText("还没有订单");
	}

	void loadOrders(int page, int pageSize) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
		else
		{
			new OrderListLoadTask(this).execute(new String[]{String.valueOf(page), String.valueOf(pageSize)});
		}
	}

	void notifyDataSetChanged(List<ShoppingMyOrderBean> orderList) {
		// Any non-null list, even an empty one, takes this branch and hides the empty-state text.
		// An empty first page leaves an empty list and turns load-more off, since 0 < 20.
		if (orderList != null) {
			noDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			if (page > 1) {
				handler.sendEmptyMessage(100001);
				for (int i = 0; i < orderList.size(); i++) {
					this.orderList.add(orderList.get(i));
				}
			} else {
				listView.setRefreshTime(new Date().toLocaleString());
				handler.sendEmptyMessage(100003);
				this.orderList = orderList;
			}
			orderAdapter.setOrders(this.orderList);
			orderAdapter.notifyDataSetChanged();
			if (orderList.size() < pageSize) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			// The empty-state text appears only when nothing is already stored.
			if (this.orderList == null || this.orderList.size() == 0) {
				listView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}
			// For example, if load-more moved page from 2 to 3 and null came back, page returns to
			// 2 and load-more is turned off.
			if (page > 1) {
				page--;
				listView.setPullLoadEnable(false);
			}
			handler.sendEmptyMessage(100004);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 1;
		loadOrders(page, pageSize);
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Parsed as (first page and empty) or offline; either case retries the same page instead
		// of advancing.
		if (page == 1 && orderList.size() == 0 || !NetworkUtil.isNetworkAvailable(this))
			loadOrders(page, pageSize);
		else
			loadOrders(++page, pageSize);
	}

	final void confirmReceipt(String orderId) {
		// When offline, this shows only a toast; no task runs.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new OrderActionTask(this).execute(new String[]{orderId});
		}
	}


}
