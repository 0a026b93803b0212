/*
 * Shows the fans of one user in one city as a paged list, with a location passed to the adapter.
 * initView reads the user id, city id and city name from the intent, binds the adapter to
 * fansList, and asks for page 1 through FansListLoadTask. Pull-to-refresh restarts at page 1 and
 * load-more asks for the next page. Latitude and longitude come from the "location.data"
 * preferences.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.FansAdapter;
import com.lordaria.client.bean.FansInfoBean;
import com.lordaria.client.engine.FansClubEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class FansFansListActivity extends BaseActivity implements XListView.OnLoadListener {
    LinearLayout progressLayout;
    FansAdapter fansListAdapter;
    List<FansInfoBean> fansList;
    FansClubEngine fansClubEngine;
    private String userId;
    XListView fansListView;
    private String cityId;
    private String cityName;
    /**
     * Preference keys for the stored coordinates read by getLatitude and getLongitude.
     */
    private String latKey = "KEY_REST_MSG_LAT", lngKey = "KEY_REST_MSG_LNG";

    /**
     * Item width in pixels until computeItemWidth replaces it.
     */
    int itemWidth = 165;
    int pageIndex = 1;
    int pageSize = 20;
    boolean firstLoad = true;

    private boolean isLoading = false;
    Handler handler = new FansListHandler(this);

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().removeActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        // Only back is consumed here. Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void initListeners() {
        fansListView.setOnLoadListener(this);
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        // The yuid, cityid and cityname extras pick the owner, the city sent with every page
        // request, and the title.
        userId = intent.getStringExtra("yuid");
        cityId = intent.getStringExtra("cityid");
        cityName = intent.getStringExtra("cityname");

        setContentView(R.layout.activity_fans_area);
        setTitle(cityName);

        fansListView = (XListView) findViewById(R.id.xlv);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);

        fansListView.setDividerHeight(0);
        fansListView.setCacheColorHint(0);
        fansListView.setItemsCanFocus(false);
        fansListView.setClickable(false);
        fansListView.setPullLoadEnable(true);
        TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
            textView.setVisibility(View.INVISIBLE);
        fansListView.addHeaderView(textView);
        fansListAdapter = new FansAdapter(this);
        fansList = new ArrayList<FansInfoBean>();
        fansListAdapter.setFans(fansList);
        // When nothing is stored, parseDouble gets "0", so the location becomes 0.0, 0.0; a stored
        // value that is not a number would throw NumberFormatException here.
        fansListAdapter.setLocation(Double.parseDouble(getLatitude()), Double.parseDouble(getLongitude()));
        fansListAdapter.setItemWidth(itemWidth);
        fansListView.setAdapter(fansListAdapter);

        computeItemWidth();
        loadFansPage(pageIndex, pageSize, userId, cityId);
    }

    private void loadFansPage(int pageIndex, int pageSize, String userId, String cityId) {
        // Offline, the refresh and load-more indicators are stopped and a toast is shown; no task
        // runs.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            fansListView.stopRefresh();
            fansListView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            FansListLoadTask fansListLoadTask = new FansListLoadTask(this);
            fansListLoadTask.execute(new String[]{String.valueOf(pageIndex), String.valueOf(pageSize), userId, cityId});
        }
    }

    @Override
    public void onRefresh() {
        Logger.error("刷新","刷新");
        // Refresh restarts at page 1 for the same user and city.
        pageIndex = 1;
        loadFansPage(pageIndex, pageSize,userId,cityId);
    }

    @Override
    public void onLoadMore() {
        Logger.error("更多","更多");
        // The page number is incremented only when the network is available to send the request.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            fansListView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        // Pre-increment, so after the first page the first load-more asks for page 2.
        loadFansPage(++pageIndex, pageSize,userId,cityId);
    }

    public void back(View view){
        // Leaves the same way as the back key: removed from ActivityStack with the reverse slide.
        ActivityStack.getInstance().removeActivity(this);
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
    private void computeItemWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        // 60 pixels come off the width before it is split into four columns; a 720-pixel-wide
        // screen gives (720 - 60) / 4 = 165, the starting value.
        mScreenWidth = mScreenWidth - 60;
        itemWidth = mScreenWidth / 4;
    }

    public String getLatitude() {
        SharedPreferences preferences = getSharedPreferences("location.data",
                Context.MODE_PRIVATE);
        // The log uses an empty default, while the return falls back to "0" so parseDouble in
        // initView gets a number.
        Logger.error("粉丝列表", "getLat() " + preferences.getString(latKey, ""));
        return preferences.getString(latKey, "0");
    }

    public String getLongitude() {
        SharedPreferences preferences = getSharedPreferences("location.data",
                Context.MODE_PRIVATE);
        Logger.error("粉丝列表", "getLng() " + preferences.getString(lngKey, ""));
        return preferences.getString(lngKey, "0");
    }

}
