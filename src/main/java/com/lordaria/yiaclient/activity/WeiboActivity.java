/*
 * Shows a paged list of posts for the user whose id arrives in the "yuid" intent extra, inside a
 * pull-to-refresh XListView. initView builds the list, then either starts loading page 1 from the
 * network or, when offline, fills weiboBeans from the local database. Refresh, load-more and
 * activity results all go through loadWeibos, which either starts WeiboListTask or posts status
 * messages to the handler. onShare passes the chosen post to the handler as message 1, and the
 * back key hides the share dialog first if it is showing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.adapter.WeiboListAdapter;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.dao.impl.WeiboDaoImpl;
import com.lordaria.client.domain.Weibo;
import com.lordaria.client.engine.WeiboEngine;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.lordaria.client.views.XListView.OnLoadListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboActivity extends BaseActivity implements ShareListener, OnLoadListener{
	/** 微博UI ***/
	private View rootView;
	private TextView footerView;
	XListView listView;
	RelativeLayout noDataLayout;
	private TextView noDataText;
	private RelativeLayout shareDialogLayout;
	/** 加载状态 **/
	ProgressHelper loadingView;
	private LinearLayout progressLayout;
	/** 数据 **/
	UserInfoBean userInfo;
	List<WeiboBean> weiboBeans;
	/** 其他 **/
	WeiboListAdapter adapter;
	ShareDialog shareDialog;
	WeiboEngine weiboService;
	private ImageLoader imageLoader;
	String yuid;
	boolean loadOnStart = true;
	/** 分页加载 **/
	int page = 1;
	/**
	 * Rows requested per page; in offline mode, fewer cached rows than this turns pull-up loading
	 * off.
	 */
	int pageSize = 20;
	boolean footerEnabled = true;

	/**
	 * Built with this activity; it receives the status codes posted by loadWeibos and the share
	 * message built in onShare.
	 */
	Handler handler = new WeiboHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the image loader's in-memory cache and the view references so they can be
		// collected along with the activity.
		ImageLoader.getInstance().clearMemoryCache();
		listView = null;
		footerView = null;
		adapter = null;
		shareDialogLayout = null;
		rootView = null;
		this.setContentView(R.layout.view_null);
		System.gc();
	}
	
	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to tencent first, whatever its request code.
		tencent.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			// Only a result carrying isRefresh=true reloads, and it restarts from page 1 so the
			// list is rebuilt from the top.
			if (isRefresh) {
				page = 1;
				loadWeibos(page, pageSize, yuid);
			}
		}
	}
	
	@Override
	public void initView() {
		rootView = View.inflate(this, R.layout.activity_weibo, null);
		this.setContentView(rootView);
		setTitleText("文本");
		imageLoader = ImageLoader.getInstance();
		
		// May be null; only the offline branch below checks it before use.
		yuid = getIntent().getStringExtra("yuid");

		noDataLayout = (RelativeLayout)findViewById(R.id.rl_nodata);
		noDataText = (TextView)findViewById(R.id.tv_nodata);	
		noDataText.setText("还没有发布任何内容");
		listView = (XListView)findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		// An INVISIBLE view still takes layout space, so the first row is offset by the header's
		// size.
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		footerView = new TextView(this);
		// A 20-pixel invisible spacer below the last row.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
		adapter = new WeiboListAdapter(this, yuid);
		adapter.setActionListener(this);
		// Image loading pauses while the user drags the list but keeps running during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		weiboBeans = new ArrayList<WeiboBean>();		
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, this.getApplication(), shareDialogLayout, this, shareService);
		
		progressLayout = (LinearLayout)findViewById(R.id.ly_progress);
		loadingView = new ProgressHelper(this, progressLayout);
		
		if(!NetworkUtil.isNetworkAvailable(this)) {
			// offline: fall back to the cached posts in the local database
			if (yuid != null && !yuid.equals("") && loadFromDatabase()) {
				progressLayout.setVisibility(View.GONE);
				adapter.setData(weiboBeans, userInfo);
				adapter.notifyDataSetChanged();
				// For example, 12 cached rows against a pageSize of 20 turns pull-up loading off;
				// 20 or more keeps it on.
				if (weiboBeans.size() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);						
				}
			}
		} else {
			loadWeibos(page, pageSize, yuid);
		}

		// The footer is added once the first load has been started, before the adapter is set.
		if (footerEnabled) {
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
	}
	
	/**
	 * The parameters shadow the fields of the same name; page 2 with the default size is passed to
	 * the task as "2", "20" and yuid.
	 */
	private void loadWeibos(int page, int pageSize, String yuid) {
		if(!NetworkUtil.isNetworkAvailable(this)) {
			// Offline, no task runs; 100001 and then 100003 are queued in that order, followed by
			// a toast.
			this.handler.sendEmptyMessage(100001);
			this.handler.sendEmptyMessage(100003);
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new WeiboListTask(this).execute(String.valueOf(page), String.valueOf(pageSize), yuid);
		}
	}
	
	@Override
	public void onShare(Object data) {
		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		// The cast throws ClassCastException if data is not a WeiboBean.
		bundle.putSerializable("WEIBOBEAN", (WeiboBean)data);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// With no share layout, back always removes this activity from the stack with the
			// reverse transition and consumes the key.
			if (shareDialogLayout == null) {
				ActivityStack.getInstance().removeActivity(this);
				this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				return true;
			} 
			if (shareDialogLayout.getVisibility() == View.VISIBLE) {
				// While the dialog is showing, back only hides it and makes the list clickable
				// again, then returns false.
				shareDialog.hide();
				listView.setClickable(true);
			} else {
				ActivityStack.getInstance().removeActivity(this);
				this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadWeibos(page, pageSize, yuid);
	}

	@Override
	public void onLoadMore() {
		// && binds tighter than ||, so the same page is requested when page 1 came back empty or
		// the network is down; otherwise page 3 with rows loaded asks for page 4.
		if (page == 1 && weiboBeans.size() == 0 || !NetworkUtil.isNetworkAvailable(this)) {
			loadWeibos(page, pageSize, yuid);
		} else {
			loadWeibos(++page, pageSize, yuid);	
		}
	}
	
	final void saveToDatabase() {
		WeiboSaveTask task = new WeiboSaveTask(this);
		// The save work runs in WeiboSaveTask, started through executeProxy with no arguments.
		task.executeProxy(this, new Void[0]);
	}
	
	final boolean loadFromDatabase() {
		boolean result = false;
		WeiboDaoImpl weiboDao = new WeiboDaoImpl(this);
		List<Weibo> list = weiboDao.findByCondition("yuid", yuid);
		Weibo weibo;
		// Each cached row for the current yuid becomes a new WeiboBean appended to weiboBeans;
		// existing entries are not cleared.
		for (int i = 0; i < list.size(); i++) {
			weibo = list.get(i);
			WeiboBean weiboBean = new WeiboBean();			
			weiboBean.setCctimes(weibo.getCctimes());
			weiboBean.setCmnums(weibo.getCmnums());
			weiboBean.setImgext(weibo.getImgext());
			weiboBean.setCommtxt(weibo.getCommtxt());
			weiboBean.setImgpath(weibo.getImgpath());
			weiboBean.setImgratio(weibo.getImgratio());
			weiboBean.setMd(weibo.getMd());
			weiboBean.setShnums(weibo.getShnums());
			weiboBean.setTid(weibo.getTid());
			weiboBean.setTxt(weibo.getTxt());
			weiboBean.setU_id(weibo.getU_id());
			weiboBean.setAsname(weibo.getAsname());
			weiboBean.setUimg(weibo.getUimg());
			weiboBean.setUimgext(weibo.getUimgext());
			weiboBeans.add(weiboBean);	
			// The author details come from the first cached row, and only when userInfo was not
			// already set.
			if (userInfo == null) {
				userInfo = new UserInfoBean();
				userInfo.setAsname(weibo.getAsname());
				userInfo.setU_id(weibo.getU_id());
				userInfo.setImg(weibo.getUimg());
				userInfo.setImgext(weibo.getUimgext());
			}
		}
		// The DAO is closed once the copy is finished, so no cursor or connection from this call
		// stays open.
		weiboDao.closeDB();
		
		// True whenever weiboBeans is non-empty afterwards, including entries that were already in
		// the list before this call.
		if (weiboBeans.size() > 0) {
			Logger.error("从数据库读取数据成功", "从数据库读取数据成功");
			result = true;
		} else {
			Logger.error("从数据库读取数据失败", "从数据库读取数据失败");
		}
		return result;
	}
}
