/*
 * Shows the sent invitations as a paged XListView with pull-to-refresh and load-more. Each page is
 * fetched by LoadInvitationLetterPageTask from a 1-based page index and a page size of 20, both
 * passed as strings. Refresh, and a returning result with "isRefresh", reload page 1, while
 * load-more advances the page. When offline, loadPage only stops the list's indicators and shows a
 * toast.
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

public class SendInvitationLetterListActivity extends BaseActivity implements XListView.OnLoadListener {
	
	XListView invitationListView;
	
	InvitationLetterAdapter listAdapter;
	
	private ImageLoader imageLoader;
	
	JobNetworkApi dataLoader;
	
	LinearLayout progressLayout;
	ProgressHelper progressHelper;
	private TextView noDataText;
	
	/**
	 * 1-based page number, only ever reset to 1 or incremented by onLoadMore.
	 */
	int pageIndex = 1;
	int pageSize = 20;

	private TextView headerView;
	
	List<InvitationLetterListBean> letters = new ArrayList<InvitationLetterListBean>();
	
	/**
	 * Stays true until the first pull-to-refresh or load-more, both of which set it false.
	 */
	boolean isFirstLoad = true;
	
	Handler messageHandler = new ListMessageHandler(SendInvitationLetterListActivity.this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_get_invitation_letter_list);
		setTitleText("已发邀请");
		
		imageLoader = ImageLoader.getInstance();
		dataLoader = new JobNetworkApi(SendInvitationLetterListActivity.this);
		
		bindViews();
		loadPage(pageIndex, pageSize);
	}

	@Override
	public void initListeners() {
		invitationListView.setOnLoadListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.rl_back :
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				break;
			
			default :
				break;
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any returning intent with "isRefresh" true reloads from page 1, whatever the request or
		// result code.
		if(data != null){
			boolean refresh = data.getBooleanExtra("isRefresh", false);
			if(refresh){
				pageIndex = 1;
				loadPage(pageIndex, pageSize);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		// Swaps in an empty layout after clearing the image memory cache, then asks for a garbage
		// collection.
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	private void bindViews() {
		
		//初始化内容
		invitationListView = (XListView) findViewById(R.id.xlv);
		
		invitationListView.setDividerHeight(0);
		invitationListView.setCacheColorHint(0);
		invitationListView.setItemsCanFocus(false);
		invitationListView.setClickable(false);
		
		invitationListView.setPullLoadEnable(true);
		
		//不可见的头部和尾部占位
		TextView header = new TextView(this);
		header.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		header.setVisibility(View.INVISIBLE);
		invitationListView.addHeaderView(header);
		headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		invitationListView.addFooterView(headerView);
		
		//初始化Adapter
		listAdapter = new InvitationLetterAdapter(this);
		invitationListView.setAdapter(listAdapter);
		// Image loading pauses while the list is scrolled but continues during flings.
		invitationListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		
		//初始化加载进度条
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressHelper = new ProgressHelper(this, progressLayout);
		
		noDataText = (TextView) this.findViewById(R.id.tv_nodata);
		noDataText.setText("还没有订单");
		
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		isFirstLoad = false;
		loadPage(pageIndex, pageSize);
	}

	@Override
	public void onLoadMore() {
		isFirstLoad = false;
		// If page 1 returned nothing yet, the same page is retried instead of advancing to page 2;
		// offline, the page stays.
		if(pageIndex == 1 && letters.size() == 0 || !NetworkUtil.isNetworkAvailable(this)){
			loadPage(pageIndex, pageSize);
		}else{
			// Example: online, with pageIndex 3 and letters present, the index becomes 4 before
			// page 4 is requested.
			loadPage(++pageIndex, pageSize);
		}
	}
	
	private void loadPage(int pindex, int psize){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Both indicators are stopped because either a refresh or a load-more may have
			// triggered this call.
			invitationListView.stopRefresh();
			invitationListView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception,Toast.LENGTH_SHORT).show();
		} else {
			new LoadInvitationLetterPageTask(SendInvitationLetterListActivity.this).execute(pindex + "", psize + "");
		}
	}
}
