/*
 * Shows the invitation letters as a paged list with pull-to-refresh and pull-up load-more.
 * initView sets up the XListView and its adapter, then requests page 1. loadData checks the
 * network and starts an InvitationListLoadTask with the page index and size as strings. onRefresh
 * restarts from page 1, and onLoadMore moves on to the next page. A child screen that returns
 * isRefresh true also reloads page 1 through onActivityResult.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class GetInvitationLetterListActivity extends BaseActivity implements
		XListView.OnLoadListener {
	private ImageLoader imageLoader;

	LinearLayout progressLayout;
	ProgressHelper progressHelper;
	private TextView noDataView;

	XListView listView;
	private TextView footerView;

	InvitationListAdapter adapter;

	JobNetworkApi dataLoader;

	/**
	 * One-based page counter: onRefresh and onActivityResult reset it to 1, and onLoadMore
	 * advances it before each request.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	List<InvitationLetterListBean> invitationLetters = new ArrayList<InvitationLetterListBean>();

	/**
	 * Stays true until the user first pulls to refresh or load more.
	 */
	boolean isFirstLoad = true;

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_get_invitation_letter_list);
		setTitleText("邀请函");

		imageLoader = ImageLoader.getInstance();
		dataLoader = new JobNetworkApi(this);

		initListView();
		loadData(pageIndex, pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Built in a field initializer with a reference to this activity, so it exists before initView
	 * runs.
	 */
	Handler handler = new ReceivedLetterListHandler(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result intent can be null, for example when the child finishes without setting a
		// result; only an explicit isRefresh of true reloads.
		if (data != null) {
			if (data.getBooleanExtra("isRefresh", false)) {
				pageIndex = 1;
				loadData(pageIndex, pageSize);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees cached bitmaps and swaps in an empty layout once the screen is gone.
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		// 不被显示成可点击的
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		// Invisible header with the navigation background; INVISIBLE, unlike GONE, still takes up
		// its space in the list.
		TextView h = new TextView(this);
		h.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		h.setVisibility(View.INVISIBLE);
		listView.addHeaderView(h);

		footerView = new TextView(this);
		footerView
				.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);

		adapter = new InvitationListAdapter(this);
		listView.setAdapter(adapter);

		// 滚动时暂停加载图片，快速滑动时不暂停
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressHelper = new ProgressHelper(this, progressLayout);
		noDataView = (TextView) findViewById(R.id.tv_nodata);
		noDataView.setText("还没有订单");
	}

	/**
	 * 下拉刷新邀请函列表监听事件
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		isFirstLoad = false;
		loadData(pageIndex, pageSize);
	}

	/**
	 * 上拉加载邀请函列表监听事件
	 */
	@Override
	public void onLoadMore() {
		isFirstLoad = false;
		// If page 1 yielded nothing yet (first request failed or came back empty), page 1 is
		// retried instead of jumping ahead; after a full first page of 20 this branch is skipped
		// and page 2 is requested.
		if ((pageIndex == 1) && (invitationLetters.size() == 0)) {
			loadData(pageIndex, pageSize);
		} else {
			loadData(++pageIndex, pageSize);
		}
	}

	/**
	 * 加载邀请函列表
	 */
	private void loadData(int pageIndex, int pageSize) {
		// Offline, both the refresh and load-more indicators are stopped so the list does not keep
		// spinning, and no request is sent.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The parameters shadow the fields; the task gets them as text, for example "2" and "20".
		new InvitationListLoadTask(this).execute("" + pageIndex, ""
				+ pageSize);
	}
}
