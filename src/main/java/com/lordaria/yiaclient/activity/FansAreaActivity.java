/*
 * Lists fan areas for one city, with the city name from the intent as the title. initView reads
 * the yuid, cityid and cityname extras, sets up the list with load-more turned off and an
 * invisible header, creates the adapter and an empty areaList, then starts FansAreaLoadTask.
 * Refresh repeats that load, while load-more only posts message 100001 to FansAreaHandler. The
 * task and the handler both receive this activity and work on its fields.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.FansAreaBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝球
 */
public class FansAreaActivity extends BaseActivity implements XListView.OnLoadListener {
	LinearLayout progressLayout;

	XListView listView;
	List<FansAreaBean> areaList;
	com.lordaria.client.adapter.FansAreaAdapter adapter;

	com.lordaria.client.engine.FansClubEngine engine;

	boolean firstLoad = true;

	Handler handler = new FansAreaHandler(this);

	String userId;
	// 城市Id
	private String cityId;
	// 城市名称
	private String cityName;

	/**
	 * 监听手机按返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().removeActivity(FansAreaActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		}
		// Every key is reported as consumed, so only back has an effect and no key reaches
		// super.onKeyDown.
		return true;
	}


	@Override
	public void initView() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("yuid");
		cityId = intent.getStringExtra("cityid");
		cityName = intent.getStringExtra("cityname");

		setContentView(R.layout.activity_fans_area);
		setTitleText(cityName);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(false);

		TextView headerView = new TextView(this);
		headerView
				.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		// The header keeps its space at the top of the list but is not drawn.
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);

		adapter = new com.lordaria.client.adapter.FansAreaAdapter(this);
		areaList = new ArrayList<FansAreaBean>();

		loadFansArea(userId, cityId);
	}

	/**
	 * 加载粉丝活动
	 */
	private void loadFansArea(String yuid, String cityId) {
		// Without network a toast is shown and the list is told to stop refreshing.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			handler.sendEmptyMessage(100003);
			return;
		}
		new FansAreaLoadTask(this).execute(yuid, cityId);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Leaves the screen the same way as the back key. It is public and takes a View so a layout's
	 * onClick attribute can call it.
	 */
	public void back(View view) {
		ActivityStack.getInstance().removeActivity(FansAreaActivity.this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public void onRefresh() {
		Logger.error("刷新", "刷新");
		loadFansArea(userId, cityId);
	}

	@Override
	public void onLoadMore() {
		// Load-more is turned off in initView, so this only posts the message and fetches no
		// further page.
		handler.sendEmptyMessage(100001);
	}


	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
	}
}
