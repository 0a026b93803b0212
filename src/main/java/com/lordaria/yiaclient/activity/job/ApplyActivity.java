/*
 * Shows a paged, pull-to-refresh list of job opportunities under the title 报名, 20 per page.
 * initView builds the XListView with its adapter, spacer header and footer, then asks for page 1.
 * The list's refresh and load-more callbacks both go through loadJobs, which starts an
 * ApplyJobListTask or, without a network, stops the list spinners and shows a toast. The page
 * field is the cursor shared by these paths.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends BaseActivity implements XListView.OnLoadListener {
	
	LinearLayout progressLayout;                                  //转圈动画布局
	ProgressHelper progressHelper;                                //转圈动画
	JobNetworkApi loader;                                         //网络加载器
	XListView listView;                                           //列表
	JobOpportunityAdapter adapter;                                //列表适配器
	TextView footerView;                                          //列表底部
	/**
	 * Page cursor, counted from 1; refresh resets it to 1 and only onLoadMore advances it.
	 */
	int page = 1;
	int pageSize = 20;
	List<JobOpportunityBean> jobs = new ArrayList<JobOpportunityBean>();
	Handler handler = new ApplyMessageHandler(this);
	/**
	 * Stays true until the user first pulls to refresh or to load more, since both callbacks clear
	 * it.
	 */
	boolean isFirstLoad = true;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_public_list);
		this.setTitle("报名");
		loader = new JobNetworkApi(this);
		initViews();
		loadJobs(page, pageSize);
	}
	
	@Override
	public void initListeners() {
		
	}

	private void initViews() {
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressHelper = new ProgressHelper(this, progressLayout);
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		listView.setOnLoadListener(this);
		TextView headerView = new TextView(this);
		// The header stays INVISIBLE rather than GONE, so it still takes 44 dp of height at the
		// top of the list.
		headerView.setLayoutParams(new AbsListView.LayoutParams(100, DensityUtil.dip2px(this, 44.0F)));
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		adapter = new JobOpportunityAdapter(this);
		listView.setAdapter(adapter);
		// Image loading pauses while the user drags the list but continues during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}
	
	private void loadJobs(int page, int pageSize) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			// Page and size reach the task as decimal strings, e.g. "2" and "20".
			new ApplyJobListTask(this).execute(""+page, ""+pageSize);
		}	
	}

	@Override
	public void onRefresh() {
		page = 1;
		isFirstLoad = false;
		loadJobs(page, pageSize);
	}

	@Override
	public void onLoadMore() {
		// && binds tighter than ||, so the same page is requested again while page 1 has no jobs
		// or the network is down. Only otherwise is page incremented first, e.g. page 1 holding 20
		// jobs with a network leads to a request for page 2. Without a network, loadJobs only
		// stops the spinners, so page stays unchanged and the next pull retries it.
		isFirstLoad = false;
		// 首页还没有数据时重新加载首页
		if (page == 1 && jobs.size() == 0 || !NetworkUtil.isNetworkAvailable(this))
			loadJobs(page, pageSize);
		else 
			loadJobs(++page, pageSize);
	}
}
