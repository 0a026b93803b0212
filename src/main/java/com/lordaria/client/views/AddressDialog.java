/*
 * Drives a two- or three-wheel address picker that lives inside a caller-supplied FrameLayout
 * rather than a separate window. The constructor scales all sizes from the display against a
 * 720x1280 reference. initViews then binds, sizes and wires the wheels and creates their adapters,
 * so it must run before setData or refreshWheels. The three change listeners write the chosen
 * positions back into this object's package-level fields and reload the lower wheels. OK and
 * cancel only notify the CityPickerListener, which reads the result through getCityIndex and
 * getAreaIndex.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lordaria.client.adapter.ShortTextList;
import com.lordaria.client.util.Logger;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区地址对话框
 */
public class AddressDialog implements View.OnClickListener {

    private TextView titleView;
    private LinearLayout middleContainer;
    private Button okButton;
    private Button cancelButton;
    private LinearLayout bottomContainer;
    Context context;

    private WheelView cityWheel;
    WheelView areaWheel;
    WheelView threeWheel;

    private ShortTextList cityAdapter;
    private ShortTextList areaAdapter;
    private ShortTextList threeAdapter;
    private List<String> cities = new ArrayList<String>();
    /**
     * Parallel to cities: areas.get(i) is the list the second wheel shows when city i is selected.
     */
    List<List<String>> areas = new ArrayList<List<String>>();
    /**
     * The area list currently on the second wheel; replaced by refreshWheels and by
     * CityChangeListener.
     */
    List<String> currentAreas = new ArrayList<String>();
    /**
     * Third-level lists, looked up by area position alone, since refreshWheels and the change
     * listeners call threeLevels.get(areaIndex).
     */
    List<List<String>> threeLevels = new ArrayList<List<String>>();

    /**
     * Selected position on each wheel; written by the change listeners and reset to 0 whenever the
     * wheels reload.
     */
    int cityIndex;
    int areaIndex;
    int threeIndex;
    /**
     * Overwritten by the constructor; any value other than 3 leaves the third wheel unloaded and
     * not made visible.
     */
    int pickerLevels = 2;

    private int dialogWidth;
    private int topHeight;
    private int middleHeight;
    private int buttonHeight;

    private int wheelTextSize;
    private int smallTextSize;

    private FrameLayout rootView;

    /**
     * Must be set before OK or cancel is tapped, because onClick calls it directly.
     */
    CityPickerListener listener;
    public interface CityPickerListener{
        void onConfirm();
        void onCancel();
    }

    /**
     * Only computes sizes and touches no views, so initViews has to be called before any data is
     * set.
     */
    public AddressDialog(Context context, FrameLayout rootView, int displayWidth, int displayHeight, float density, int levels) {
        this.context = context;
        this.rootView = rootView;
        pickerLevels = levels;
        initSizes(displayWidth, displayHeight, density);
    }

    /**
     * Keeps the passed lists themselves, then reloads the wheels. areas must hold at least one
     * list, and threeLevels too in three-level mode, because refreshWheels reads index 0.
     */
    public void setData(List<String> city, List<List<String>> area, List<List<String>> three) {
        cities = city;
        areas = area;
        threeLevels = three;
        refreshWheels();
    }

    /**
     * Puts every wheel back at its first entry: the second wheel shows areas.get(0) and, with
     * three levels, the third shows threeLevels.get(0). Needs the wheels and adapters that
     * initViews creates.
     */
    public void refreshWheels() {
        cityAdapter.setItems(cities);
        cityWheel.setViewAdapter(cityAdapter);
        cityIndex = 0;
        currentAreas = areas.get(0);
        areaAdapter.setItems(currentAreas);
        areaWheel.setViewAdapter(areaAdapter);
        areaIndex = 0;
        if (pickerLevels == 3) {
            threeIndex = 0;
            ShortTextList adapter = new ShortTextList();
            adapter.setItems(threeLevels.get(areaIndex));
            threeWheel.setViewAdapter(adapter);
            threeWheel.setCurrentItem(0);
        }
    }

    public void setOnActionListener(CityPickerListener listener){
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
       // The fr_include_dialog case hides the picker without notifying the listener; OK and cancel
       // notify but leave hiding to the listener.
       switch (v.getId()){
           case R.id.fr_include_dialog:  //取消滑动控件
               rootView.setVisibility(View.GONE);
               break;

           case R.id.bt_no: //取消
               Logger.error("点击取消按钮","点击取消按钮");
               listener.onCancel();
               break;

           case R.id.bt_ok: //确定
              listener.onConfirm();
               break;
       }
    }


    public void show(){
        rootView.setVisibility(View.VISIBLE);
    }
    public void hide(){
        rootView.setVisibility(View.GONE);
    }

    /**
     * True for both VISIBLE and INVISIBLE; only GONE counts as not showing.
     */
    public boolean isShowing(){
        return rootView.getVisibility()==View.GONE?false:true;
    }

    public int getCityIndex(){
        return cityIndex;
    }
    public int getAreaIndex(){
        return areaIndex;
    }

    /**
     * The casts to LinearLayout.LayoutParams assume each resized view sits in a LinearLayout. Must
     * run once before setData, since it creates the wheels and adapters that refreshWheels uses.
     */
    public void initViews() {
        //注册监听
        rootView.setOnClickListener(this);
        //初始化显示控件 省、市、区
        titleView = (TextView) rootView.findViewById(R.id.tv_dialog_shang);
        middleContainer = (LinearLayout) rootView.findViewById(R.id.ll_dialog_zhong);
        bottomContainer = (LinearLayout) rootView.findViewById(R.id.ll_dialog_xia);

        LayoutParams topParams = (LayoutParams) titleView.getLayoutParams();
        topParams.width = dialogWidth;
        topParams.height = topHeight;
        topParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(topParams);

        LayoutParams middleParams = (LayoutParams) middleContainer.getLayoutParams();
        middleParams.width = dialogWidth;
        middleParams.height = middleHeight;
        middleContainer.setLayoutParams(middleParams);

        LayoutParams bottomParams = (LayoutParams) bottomContainer.getLayoutParams();
        bottomParams.width = dialogWidth;
        // The button row reuses topHeight, so it is as tall as the title bar.
        bottomParams.height = topHeight;
        bottomParams.gravity = Gravity.CENTER;
        bottomContainer.setLayoutParams(bottomParams);

        okButton = (Button) rootView.findViewById(R.id.bt_ok);
        okButton.setOnClickListener(this);

        cancelButton = (Button) rootView.findViewById(R.id.bt_no);
        cancelButton.setOnClickListener(this);

        LayoutParams okParams = (LayoutParams) okButton.getLayoutParams();
        okParams.width = LayoutParams.MATCH_PARENT;
        okParams.height = buttonHeight;
        okButton.setLayoutParams(okParams);

        LayoutParams noParams = (LayoutParams) cancelButton.getLayoutParams();
        noParams.width = LayoutParams.MATCH_PARENT;
        noParams.height = buttonHeight;
        cancelButton.setLayoutParams(noParams);

        // Text size goes through a static call on WheelView and is set before the wheels are
        // looked up.
        WheelView.setItemTextSize(wheelTextSize);

        cityWheel = (WheelView) rootView.findViewById(R.id.wheelview_city);
        areaWheel = (WheelView) rootView.findViewById(R.id.wheelview_area);
        threeWheel = (WheelView) rootView.findViewById(R.id.wheelview_three);

        cityAdapter = new ShortTextList();
        areaAdapter = new ShortTextList();
        threeAdapter = new ShortTextList();

        // With three levels the city wheel gets weight 1 so the wheels share the row, and the
        // third wheel is made visible.
        if (pickerLevels == 3) {
            LayoutParams cityParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            cityParams.gravity = Gravity.CENTER;
            cityWheel.setLayoutParams(cityParams);
            threeWheel.setVisibility(View.VISIBLE);
        }

        // Listeners are attached to all three wheels whatever the level count; all of them write
        // into this object's index fields.
        cityWheel.addChangingListener(new CityChangeListener(this));
        areaWheel.addChangingListener(new AreaChangeListener(this));
        threeWheel.addChangingListener(new ThreeLevelChangeListener(this));
    }

    /**
     * Each size is a share of a 720x1280 reference screen, multiplied before dividing to keep
     * integer precision. For a 1080x1920 display: dialogWidth 975, topHeight 150, middleHeight
     * 570, buttonHeight 90, wheelTextSize 54, smallTextSize 36.
     */
    private void initSizes(int displayWidth, int displayHeight, float density) {
        dialogWidth = displayWidth * 650 / 720;
        topHeight = displayHeight * 100 / 1280;
        middleHeight = displayHeight*380 / 1280;
        buttonHeight = displayHeight * 60 / 1280;

        wheelTextSize = displayHeight * 36 / 1280;
        smallTextSize = displayHeight * 24 / 1280;
    }

}
