/*
 * Shows the second registration guide step: a paged, pull-to-refresh list of recommended artists
 * under a guide header, with buttons that move to step one or step three. initView builds the
 * list, adapter and header, then starts the first load through loadData. The list's refresh and
 * load-more callbacks change pageIndex and call loadData again. The integer received under "where"
 * is kept in whereFrom and passed unchanged to whichever step opens next. The back key is
 * consumed, so the two buttons handle navigation.
 */
package com.lordaria.yiaclient.activity.register;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.RecomArtistAdapter;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.views.GuideHeaderView;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterGuideSetupTwoActivity extends BaseActivity implements XListView.OnLoadListener {
	private Button btnOk, btnBack;
	/**
	 * Value of the "where" extra, 0 when the intent has none; both neighbouring steps receive it.
	 */
	private int whereFrom;
	
	XListView listView;
	private ImageLoader imageLoader;// ImageLoader对象
	UserEngine userEngine;
	RecomArtistAdapter adapter;
	/**
	 * Paging starts at page 1, and the page size of 20 never changes here.
	 */
	int pageIndex = 1, pageSize = 20;
	List<RecomArtistBean> artists;
	TextView placeholderView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_guide_two);
		whereFrom = getIntent().getIntExtra("where", 0);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnBack = (Button) findViewById(R.id.btn_back);
		

		listView = (XListView) findViewById(R.id.xlv_register_man);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		artists = new ArrayList<RecomArtistBean>();
		listView.setOnLoadListener(this);
		
		// A single shared instance from ImageLoader.getInstance(). The same object is handed to the scroll listener
		// below.
		imageLoader = ImageLoader.getInstance();
		
		adapter = new RecomArtistAdapter(this.getApplicationContext());
		listView.setAdapter(adapter);
		// The two flags pause image loading while the list is dragged but not during a fling, so
		// fewer rows are decoded mid-drag.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(imageLoader, true, false));

		GuideHeaderView headerView = new GuideHeaderView(RegisterGuideSetupTwoActivity.this);
		listView.addHeaderView(headerView);
		
		placeholderView = new TextView(this.getApplicationContext());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
		placeholderView.setLayoutParams(lp);
		placeholderView.setVisibility(View.INVISIBLE);
		// The list, adapter and listener are all in place before the first load starts.
		loadData();
	}

	private void loadData(){
		RecomArtistLoadTask task=new RecomArtistLoadTask(RegisterGuideSetupTwoActivity.this);
		task.execute();
	}

	@Override
	public void initListeners() {
		btnOk.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			goToNextStep();
			break;
		case R.id.btn_back:
			goToPrevStep();
			break;
		default:
			break;
		}
	}

	private void goToNextStep() {
		// The next step gets the same "where" value this one received, so the origin carries
		// through the whole guide.
		ActivityStack.getInstance().removeActivity(this);
		AppUtils.startActivityWithSerializable(this, RegisterGuideSetupThreeActivity.class,
				whereFrom, "where");
		this.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}

	private void goToPrevStep() {
		ActivityStack.getInstance().removeActivity(this);
		AppUtils.startActivityWithSerializable(this, RegisterGuideSetupOneActivity.class,
				whereFrom, "where");
		RegisterGuideSetupTwoActivity.this.overridePendingTransition(
				R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 此步骤屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the default finish never runs on this step.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from the first page before the load task is created.
		pageIndex=1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Each load-more advances one page; after two load-mores the next load is made with
		// pageIndex 3.
		pageIndex++;
		loadData();
	}
}
