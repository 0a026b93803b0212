/*
 * Lists a user's fans grouped by city and lets a signed-in viewer join a city through a province
 * and city picker built into the layout. initView sizes the picker against the screen, then starts
 * either MyselfInfoLoadTask or the first FansCityLoadTask page; onRefresh and onLoadMore drive
 * later pages through the XListView callbacks and the handler. The add button fills the picker
 * from the local province and city tables, or starts FansCityPickerLoadTask when they give
 * nothing. Confirming posts the chosen city id through JoinFansClubTask. The city lists built by
 * loadCitiesFromDb share one index per province, and the picker's selected indexes point into
 * them.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.FansCityAdapter;
import com.lordaria.client.adapter.ShortTextList;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.FansCityBean;
import com.lordaria.client.bean.FansMyselfInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.dao.impl.ShiDaoImpl;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.engine.CityEngine;
import com.lordaria.client.engine.FansClubEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class FansCityActivity extends BaseActivity implements XListView.OnLoadListener {
    /**
     * Both wheels are bound only in initDialog, so they stay null until the picker is first set
     * up.
     */
    WheelView provinceWheel;
    WheelView areaWheel;
    ShortTextList provinceAdapter;
    ShortTextList areaAdapter;
    FansClubEngine fansClubEngine;
    CityEngine cityEngine;
    /**
     * Pixel sizes set by initScreenSizes from the screen; they must be set before initDialog reads
     * them.
     */
    private int dialogWidth;
    private int dialogTitleHeight;
    private int dialogMiddleHeight;
    private int dialogButtonHeight;
    private int wheelItemHeight;
    private int wheelTextHeight;
    /**
     * Wheel positions the OK button uses to find the city id; both are set to 0 when the picker is
     * filled.
     */
    int selectedProvinceIndex;
    int selectedAreaIndex;
    String selectedProvince;
    String selectedArea;
    private List<Sheng> shengList;
    private List<Shi> shiList;
    LinearLayout progressLayout;
    List<FansCityBean> fansCities;
    FansMyselfInfoBean myselfInfo;
    String userId;
    XListView cityListView;
    FansCityAdapter fansAdapter;
    FrameLayout dialogLayout;

    private TextView dialogTopText;
    private LinearLayout dialogMiddleLayout;
    private LinearLayout dialogBottomLayout;
    private Button okButton, cancelButton;
    /**
     * Filled by loadCitiesFromDb: provinceNames, cityNamesByProvince and cityInfosByProvince share
     * one index per province that has cities, and cityNames holds the group shown in the area
     * wheel.
     */
    List<String> provinceNames = new ArrayList<String>();
    List<List<String>> cityNamesByProvince = new ArrayList<List<String>>();
    List<String> cityNames = new ArrayList<String>();
    List<CityInfoBean> cityInfos = new ArrayList<CityInfoBean>();
    List<ArrayList<CityInfoBean>> cityInfosByProvince = new ArrayList<ArrayList<CityInfoBean>>();

    boolean firstLoad = true;
    /**
     * Pages are requested from 1, with 20 rows each; onRefresh puts pageIndex back to 1.
     */
    int pageIndex = 1;
    int pageSize = 20;

    /**
     * Receives the message sent by onLoadMore, so the next page is handled on a later pass of the
     * looper, not inside the list callback.
     */
    Handler handler = new FansCityHandler(this);

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_fans_city_bt_add:
                // Signed out, the user is asked to log in instead of getting a
                // dialog.
                if(AppConfig.isSignedIn)
                    if (dialogLayout != null) {
                        // With the picker already built, opening it again keeps the last wheel
                        // choices; the list is made unclickable while it is shown.
                        cityListView.setClickable(false);
                        dialogLayout.setVisibility(View.VISIBLE);
                    } else {
                        // The first open tries the local tables; if they give no province, the
                        // network task starts and no picker is shown on this click.
                        if (!loadCitiesFromDb())
                            fetchCities();
                        else {
                            if (dialogLayout == null)
                                initDialog();
                            provinceAdapter.setItems(provinceNames);
                            provinceWheel.setViewAdapter(provinceAdapter);
                            // The get(0) calls cannot run past the end: loadCitiesFromDb reports
                            // success only with at least one province, and every province it keeps
                            // has at least one city.
                            selectedProvince = provinceNames.get(0);
                            selectedProvinceIndex = 0;
                            cityNames = cityNamesByProvince.get(0);
                            areaAdapter.setItems(cityNames);
                            areaWheel.setViewAdapter(areaAdapter);
                            // The area wheel ends up on a new ShortTextList over the same city
                            // names, replacing the areaAdapter set just above.
                            ShortTextList cityAdapter = new ShortTextList();
                            cityAdapter.setItems(this.cityNames);
                            areaWheel.setViewAdapter(cityAdapter);
                            selectedArea = cityNamesByProvince.get(0).get(0);
                            selectedAreaIndex = 0;
                        }
                    }
                else
                    showLoginDialog();
                break;
            case R.id.bt_ok:
                // OK and cancel both restore list clicks and hide the picker; only OK sends a
                // request.
                cityListView.setClickable(true);
                dialogLayout.setVisibility(View.GONE);
                // The submitted id is looked up by wheel indexes; each province index has its own
                // city group.
                submitCity(userId,cityInfosByProvince.get(selectedProvinceIndex).get(selectedAreaIndex).getCityid());
                break;
            case R.id.bt_no:
                cityListView.setClickable(true);
                dialogLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initListeners() {
        cityListView.setOnLoadListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the picker is shown, back only hides it and the method returns false;
            // otherwise the activity is removed from ActivityStack with the reverse slide and the
            // key is consumed.
            if (dialogLayout != null && dialogLayout.getVisibility() == View.VISIBLE)
                dialogLayout.setVisibility(View.GONE);
            else {
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops ImageLoader's in-memory bitmaps when the screen is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void initView() {
        // Sizes are computed first because initDialog, reached later from onClick, reads them.
        initScreenSizes();
        setContentView(R.layout.activity_fans_city);
        setTitleBar("粉丝", new ActionButton[]{ActionButton.BACK.setVisible(true),ActionButton.CONFIRM.withText("加入")});
        // The "yuid" extra names whose fans are shown; it goes to the adapter and to every page
        // request.
        userId = getIntent().getStringExtra("yuid");
        Logger.error("粉丝城市列表yuid","+"+userId);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        cityListView = (XListView) findViewById(R.id.xlv);
        // Pull-to-load-more starts off; the header is an invisible TextView with the
        // navigation-bar background, which still takes up space above the first row.
        cityListView.setDividerHeight(0);
        cityListView.setCacheColorHint(0);
        cityListView.setItemsCanFocus(false);
        cityListView.setClickable(false);
        cityListView.setPullLoadEnable(false);
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        textView.setVisibility(View.INVISIBLE);
        cityListView.addHeaderView(textView);
        fansAdapter = new FansCityAdapter(this,this,userId);
        fansCities = new ArrayList<FansCityBean>();
        fansClubEngine = new FansClubEngine(this.getApplicationContext());
        cityEngine = new CityEngine(this.getApplicationContext());
        // A user whose id differs from AppConfig.currentUserId gets their own info loaded first.
        // Otherwise, or offline, the first page is loaded with city id "0", and for the
        // currentUserId user the confirm button is hidden.
        if(AppConfig.isSignedIn)
            if(!AppConfig.currentUserId.equals(userId)){
                loadFansByUser(userId);
            } else {
                setTitleBar("粉丝", new ActionButton[]{ActionButton.BACK.setVisible(true),ActionButton.CONFIRM.setVisible(false)});
                loadFansPage(pageIndex,pageSize,userId,"0");
            }
        else{
            loadFansPage(pageIndex, pageSize, userId, "0");
        }
    }

    private void fetchCities() {
        // Offline, only a toast appears and the picker stays closed.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            FansCityPickerLoadTask cityLoadTask = new FansCityPickerLoadTask(this);
            cityLoadTask.execute();
        }
    }

    final void loadFansByUser(String userId){
        // Offline, a toast replaces the request and no page is loaded.
        if(!NetworkUtil.isNetworkAvailable(this)){
            Toast.makeText(this,R.string.net_exception,Toast.LENGTH_SHORT).show();
        }else {
            MyselfInfoLoadTask myselfInfoLoadTask = new  MyselfInfoLoadTask(this);
            myselfInfoLoadTask.execute(userId);
        }
    }

    /**
     * The task gets four strings in the order page, size, user id, city id; offline, the list's
     * refresh and load-more indicators are stopped so they do not keep spinning.
     */
    void loadFansPage(int pageIndex, int pageSize, String userId, String cityId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            cityListView.stopRefresh();
            cityListView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            FansCityLoadTask fansCityLoadTask = new FansCityLoadTask(this);
            fansCityLoadTask.execute(new String[]{String.valueOf(pageIndex), String.valueOf(pageSize), userId, cityId});
        }
    }

    private void submitCity(String userId , String cityID){
        // JoinFansClubTask receives the user id first, then the city id.
        if (!NetworkUtil.isNetworkAvailable(this)){
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            JoinFansClubTask  cityNameLoadTask = new JoinFansClubTask(this);
            cityNameLoadTask.execute(new String[]{userId,cityID});
        }
    }

    private void showLoginDialog() {
        // "Yes" goes to LoginDialogClickListener and "No" to NoOpClickListener.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您还未进行登录，是否登录？")
                .setPositiveButton("是", new LoginDialogClickListener(this))
                .setNegativeButton("否", new NoOpClickListener(this)).show();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with city id "0", the same request initView makes.
        pageIndex = 1;
        loadFansPage(pageIndex, pageSize,userId,"0");
    }

    @Override
    public void onLoadMore() {
        // Paging is left to FansCityHandler; the message carries no page number.
        handler.sendEmptyMessage(100002);
    }

    final void initDialog() {
        // Binds the picker views, shows the picker at once and sizes each part from the fields set
        // by initScreenSizes; the bottom row reuses the title height.
        dialogLayout = (FrameLayout) findViewById(R.id.fr_include_dialog);
        dialogLayout.setOnClickListener(this);
        dialogLayout.setVisibility(View.VISIBLE);
        dialogTopText = (TextView) findViewById(R.id.tv_dialog_shang);
        dialogMiddleLayout = (LinearLayout) findViewById(R.id.ll_dialog_zhong);
        dialogBottomLayout = (LinearLayout) findViewById(R.id.ll_dialog_xia);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) dialogTopText.getLayoutParams();
        layoutParams1.width = dialogWidth;
        layoutParams1.height = dialogTitleHeight;
        layoutParams1.gravity = Gravity.CENTER;
        dialogTopText.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) dialogMiddleLayout.getLayoutParams();
        layoutParams2.width = dialogWidth;
        layoutParams2.height = dialogMiddleHeight;
        dialogMiddleLayout.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) dialogBottomLayout.getLayoutParams();
        layoutParams3.width = dialogWidth;
        layoutParams3.height = dialogTitleHeight;
        layoutParams3.gravity = Gravity.CENTER;
        dialogBottomLayout.setLayoutParams(layoutParams3);

        okButton = (Button) findViewById(R.id.bt_ok);
        okButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.bt_no);
        cancelButton.setOnClickListener(this);
        LinearLayout.LayoutParams okLayoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        okLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        okLayoutParams.height = dialogButtonHeight;
        okButton.setLayoutParams(okLayoutParams);
        LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        cancelLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        cancelLayoutParams.height = dialogButtonHeight;
        cancelButton.setLayoutParams(cancelLayoutParams);

        // The item height goes through a static WheelView call before the two wheels are looked
        // up.
        WheelView.setItemHeight(wheelItemHeight);
        provinceWheel = (WheelView) findViewById(R.id.wheelview_city);
        areaWheel = (WheelView) findViewById(R.id.wheelview_area);
        provinceAdapter = new ShortTextList();
        areaAdapter = new ShortTextList();

        // Apart from these listeners, which are given this activity, only the add-button branch in
        // onClick writes the selected indexes and names.
        provinceWheel.addChangingListener(new ProvinceSelectListener(this));
        areaWheel.addChangingListener(new CitySelectListener(this));
    }

    private void initScreenSizes() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        float mScale = getResources().getDisplayMetrics().scaledDensity;
        // Sizes scale from a 720 by 1280 reference, multiplying before dividing so int math keeps
        // the fraction; on a 1080 by 1920 screen dialogWidth is 1080*650/720 = 975, the title
        // 1920*100/1280 = 150, the middle 570, the buttons 90 and a wheel item 54.
        dialogWidth = mScreenWidth * 650 / 720;
        dialogTitleHeight = mScreenHeight * 100 / 1280;
        dialogMiddleHeight = mScreenHeight * 380 / 1280;
        dialogButtonHeight = mScreenHeight * 60 / 1280;
        wheelItemHeight = mScreenHeight * 36 / 1280;
        wheelTextHeight = mScreenHeight * 24 / 1280;

    }

    final void saveCitiesToDb() {
        new SaveCityDataTask(this).executeProxy(this);
    }

    private boolean loadCitiesFromDb() {
        // Rows are appended to the field lists, which are not cleared first, and both DAOs are
        // closed once the scan ends.
        boolean isSuccess = false;

        ShengDaoImpl shengDao = new ShengDaoImpl(this);
        ShiDaoImpl shiDao = new ShiDaoImpl(this);
        shengList = shengDao.findAll();
        shiList = shiDao.findAll();

        // One entry per province, in DAO order, with its cities (the rows whose pid is its id) at
        // the same index. cityInfos holds the provinces, not the cities; a province without
        // cities is left out.
        for (int i = 0; i < shengList.size(); i++) {
            Sheng sheng = shengList.get(i);
            ArrayList<CityInfoBean> cities = new ArrayList<CityInfoBean>();
            List<String> cityNames = new ArrayList<String>();
            // Each province scans every city row, so the cost grows as provinces times cities; a
            // null city list simply gives no cities.
            for (int j = 0; shiList != null && j < shiList.size(); j++) {
                Shi shi = shiList.get(j);
                if (sheng.getCityid().equals(shi.getPid())) {
                    CityInfoBean cityInfoBean = new CityInfoBean();
                    cityInfoBean.setCityid(shi.getShiID());
                    cityInfoBean.setCityname(shi.getShiName());
                    cityInfoBean.setPid(shi.getPid());
                    cities.add(cityInfoBean);
                    cityNames.add(cityInfoBean.getCityname());
                }
            }
            // With provinces 1 and 2 where only 2 has cities, each list gets one entry, and index
            // 0 then refers to province 2.
            if (cities.isEmpty()) {
                continue;
            }
            CityInfoBean bean = new CityInfoBean();
            bean.setCityid(sheng.getCityid());
            bean.setCityname(sheng.getShengName());
            cityInfos.add(bean);
            provinceNames.add(sheng.getShengName());
            cityInfosByProvince.add(cities);
            cityNamesByProvince.add(cityNames);
        }
        shengDao.closeDB();
        shiDao.closeDB();
        Logger.error("读取数据库", cityInfos.size() + "=" + cityInfosByProvince.size());
        // Success needs at least one province and one city group.
        if (cityInfos.size() > 0 && cityInfosByProvince.size() > 0)
            isSuccess = true;
        return isSuccess;
    }
}
