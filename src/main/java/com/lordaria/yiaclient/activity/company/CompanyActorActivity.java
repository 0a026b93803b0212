/*
 * Shows a paged, pull-to-refresh list of actors in an XListView with an image-loading adapter.
 * initView builds the list and requests page 1 at once, and the list's refresh and load-more
 * callbacks go back through loadData. The fields are package-visible and shared with
 * CompanyActorHandler and CompanyActorLoadTask, which are built with this activity. When offline,
 * loadData posts codes 100001 and 100003 to the handler instead of starting a task.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.CompanyActorBean;
import com.lordaria.client.engine.ActorListEngine;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyActorActivity extends BaseActivity implements XListView.OnLoadListener {
	private ImageLoader imageLoader;
	
	protected void onDestroy() {
		super.onDestroy();
		// Clears the memory cache of the shared ImageLoader singleton, which is the same instance
		// stored in imageLoader.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

XListView listView=null;
boolean hasMore = true;
/**
 * One-based page number: onRefresh resets it to 1, and onLoadMore advances it only when a real
 * next page can be fetched.
 */
int page = 1;
int pageSize = 20;
String userId;
ProgressHelper loadingHelper;
Handler handler = new CompanyActorHandler(this);
CompanyActorAdapter adapter;
ActorListEngine dataManager;
List<CompanyActorBean> items = new ArrayList<CompanyActorBean>();
private LinearLayout progressLayout;
private TextView emptyFooter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_company_actor);
		setTitleText("艺人");
		
		// The same loader instance that onDestroy releases through ImageLoader.getInstance().clearMemoryCache().
		imageLoader = ImageLoader.getInstance();
		userId = this.getIntent().getStringExtra("yuid");
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		loadingHelper = new ProgressHelper(this, progressLayout);
		
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		TextView header = new TextView(this);
		header.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		// An INVISIBLE view still takes up its layout space, so this header only reserves the
		// drawable's height above the first row.
		header.setVisibility(View.INVISIBLE);
		listView.addHeaderView(header);
		
		emptyFooter = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 20);
		emptyFooter.setLayoutParams(params);
		emptyFooter.setVisibility(View.INVISIBLE);
		listView.addFooterView(emptyFooter);
		
		adapter = new CompanyActorAdapter(this);
		listView.setAdapter(adapter);
		// The two flags are pauseOnScroll=true and pauseOnFling=false, so image loads pause while
		// the finger drags the list but keep going during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		loadData(page, pageSize);
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(page, pageSize);
	}

	@Override
	public void onLoadMore() {
		// Because && binds tighter than ||, this means: empty first page, or no network. Example:
		// page 1 with no items reloads page 1; page 3 online requests page 4; page 3 offline stays
		// at 3 so a later retry asks for the same page.
		if (page == 1 && items.size() == 0 || !NetworkUtil.isNetworkAvailable(this)) {
			loadData(page, pageSize);
		} else {
			loadData(++page, pageSize);
		}
	}

	private void loadData(int page, int pageSize) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(100001);
			handler.sendEmptyMessage(100003);
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new CompanyActorLoadTask(this).execute(String.valueOf(page),String.valueOf(pageSize));
		}
	}
}
