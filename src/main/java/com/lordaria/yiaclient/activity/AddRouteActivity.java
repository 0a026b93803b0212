/*
 * Form for adding a route entry (event, place, address) on a date given in the "bundle" extra, for
 * the user in yuid, or in the passed UserInfoBean when present. initView reads that input and
 * shows the date. initListeners attaches length limits, prefix key listeners and focus listeners
 * to the three fields, plus click handling for the buttons and picker rows. The picker rows open
 * wheel dialogs whose confirm listeners receive this activity. OK checks the chosen times, then
 * submitRoute strips the field prefixes into routeBean and starts RoutePublishTask with yuid.
 * Cancel and Back go through returnToPrevious, which uses flag to choose where to go.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.api.RouteRepository;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.engine.RouteApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.SimpleDatePicker;
import com.lordaria.client.util.TextLengthWatcher;
import com.lordaria.client.util.TimeWheelHelper;

import java.util.Calendar;

public class AddRouteActivity extends BaseActivity {

    private static String LOG_TAG = "AddRouteActivity";
    /**
     * addTime comes from the bundle; startTime and endTime are set to refer to that same Calendar
     * object.
     */
    Calendar addTime, startTime, endTime;
    String yuid;
    /**
     * 0 means go back by starting CalendarActivity, 1 means set a result for the home page; other
     * values only play the transition.
     */
    int flag;
    private Button okButton;
    private Button cancelButton;
    private RelativeLayout dateLayout;
    TextView dateText;
    private RelativeLayout startTimeLayout;
    private TextView startTimeText;
    private RelativeLayout endTimeLayout;
    private TextView endTimeText;
    EditText eventEdit;
    EditText placeEdit;
    EditText addressEdit;
    RouteRepository routeService;
    RouteBean routeBean;
    /**
     * The two time values start empty, and onClick treats an empty string as "not chosen".
     */
    String dateString, startTimeValue = "", endTimeValue = "";
    int status = 0;
    private UserInfoBean userInfo; //用于接受客户端传递过来的值
    
    @Override
    public void initView() {
        setContentView(R.layout.activity_add_route);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton = (Button) findViewById(R.id.btn_ok);
        dateLayout = (RelativeLayout) findViewById(R.id.lay_route_time);
        dateText = (TextView) findViewById(R.id.route_text_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.lay_route_start_time);
        startTimeText = (TextView) findViewById(R.id.route_text_start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.lay_route_end_time);
        endTimeText = (TextView) findViewById(R.id.route_text_end_time);
        eventEdit = (EditText) findViewById(R.id.edit_route_event);
        placeEdit = (EditText) findViewById(R.id.edit_route_place);
        addressEdit = (EditText) findViewById(R.id.edit_route_addr);

        // The bundle is required; without it the getSerializable call throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        addTime = (Calendar) bundle.getSerializable("addTime");
        yuid = bundle.getString("yuid");
        flag = bundle.getInt("flag");
        
        userInfo = (UserInfoBean) bundle.getSerializable("userBean");
        // A userBean in the bundle overrides the plain "yuid" value.
        if(userInfo != null) {
        	yuid = userInfo.getU_id();
        }
        
        // 0. Display current date.
        dateString = AppUtils.formatDate(addTime.getTime(), 4);
        dateText.setText(dateString);
        // 1. Start time and end time are initially the same as the added time.
        startTime = addTime;
        endTime = addTime;

        routeBean = new RouteBean();
    }

    @Override
    public void initListeners() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        
       // Event and place are capped at 21 and address at 43 by TextLengthWatcher; each
       // setSelection puts the cursor at the end of any existing text.
       eventEdit.addTextChangedListener(new TextLengthWatcher(eventEdit, 21));
	   eventEdit.setSelection(eventEdit.length());	
       placeEdit.addTextChangedListener(new TextLengthWatcher(placeEdit, 21));
	   placeEdit.setSelection(placeEdit.length());
	   addressEdit.addTextChangedListener(new TextLengthWatcher(addressEdit, 43));
	   addressEdit.setSelection(addressEdit.length());	   
	   
        // Each field gets its own prefix key listener, matching the prefixes that collectFormData
        // later strips.
        eventEdit.setOnKeyListener(new ActivityPrefixKeyListener(this));
        placeEdit.setOnKeyListener(new PlacePrefixKeyListener(this));
        addressEdit.setOnKeyListener(new AddressPrefixKeyListener(this));

        eventEdit.setOnFocusChangeListener(new EventFocusListener(this));
        placeEdit.setOnFocusChangeListener(new PlaceFocusListener(this));
        addressEdit.setOnFocusChangeListener(new AddressFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_cancel:
            returnToPrevious();
            break;
        case R.id.btn_ok:
            // Both times empty, or only the start chosen: submit. Only the end chosen: ask for a
            // start time. Both chosen: compare getTimea with getTimeb as ints, so 1000 against 930
            // blocks the submit, and equal values pass.
            if (("".equals(endTimeValue)) || ("".equals(startTimeValue))) {
                if (!("".equals(endTimeValue))
                        && "".equals(startTimeValue)) {
                    DialogHelper.showMessage(this, "请选择开始时间");
                    return;
                } else {
                    submitRoute();
                }
            } else {
                if (Integer.parseInt(routeBean.getTimea()) > Integer
                        .parseInt(routeBean.getTimeb())) {
                    DialogHelper.showMessage(this, "结束时间必须大于开始时间");
                    return;
                } else {
                    submitRoute();
                }
            }
            break;
        case R.id.lay_route_time:
            showDatePicker();
            break;
        case R.id.lay_route_start_time:
            showTimePicker(1, startTimeText, "开始时间");
            break;
        case R.id.lay_route_end_time:
            showTimePicker(0, endTimeText, "结束时间");
            break;
        default:
            break;
        }
    }

    private void returnToPrevious() {
    	// The activity leaves the stack before the next screen starts.
    	ActivityStack.getInstance().removeActivity(this);
        if (flag == 0) {
            AppUtils.startActivityWithSerializable(this,
                    CalendarActivity.class, yuid, "yuid");
        } else if (flag == 1){
            Intent intent = new Intent(AddRouteActivity.this,
                    HomePageActivity.class);
            intent.putExtra("isRefresh", true);
            // Result code 21 with isRefresh set to true tells the caller to refresh.
            setResult(21, intent);
        }
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    private void submitRoute() {
        collectFormData();
        // xtimes is in seconds, so it is multiplied by 1000L as a long, for example 100 becomes
        // 100000 ms.
        long longtimes = Long.parseLong(routeBean.getXtimes()) * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(longtimes);
        // A null or empty event title stops the submit with a message, and no task starts.
        if (routeBean.getTitle() == null || "".equals(routeBean.getTitle())) {
            DialogHelper.showMessage(this, "请输入事件");
            return;
        }
        
        // routeService is created just before the task, which receives this activity.
        routeService = new RouteApi(getApplicationContext());
        new RoutePublishTask(this).execute(new String[]{yuid});
    }


    private void collectFormData() {
        String addr = addressEdit.getText().toString();
        String title = eventEdit.getText().toString();
        String vene = placeEdit.getText().toString();
        // Since startsWith matched, indexOf returns 0, so the substring starts right after the
        // prefix; for example "地址：abc" becomes "abc". Text without the prefix is kept unchanged.
        if (addr.startsWith("地址：")) {
            int start = addr.indexOf("地址：");
            addr = addr.substring(start + "地址：".length());
        }

        if (title.startsWith("活动：")) {
            int start = title.indexOf("活动：");
            title = title.substring(start + "活动：".length());
        }

        if (vene.startsWith("场地：")) {
            int start = vene.indexOf("场地：");
            vene = vene.substring(start + "场地：".length());
        }

        routeBean.setAddr(addr);
        routeBean.setTitle(title);
        routeBean.setVenue(vene);
        // The xid is left empty and xtimes holds addTime in whole seconds, dividing 90500 ms by
        // 1000 gives "90".
        routeBean.setXid("");
        routeBean.setXtimes((addTime.getTimeInMillis() / 1000) + "");
        Logger.info(LOG_TAG, title);
    }

    private void showTimePicker(final int timeFlag, final TextView tview, final String tvStr) {

    	// The wheels start at the current hour and minute, not at addTime.
    	Calendar c = Calendar.getInstance();
        // 创建Dialog，并将自定义布局应用在该Dialog中
        View view = View.inflate(this, R.layout.dialog_wheel_time, null);
        final Dialog dialog = new Dialog(this, R.style.add_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
        
        //获得tv的引用
        final TextView tv_shang = (TextView) view.findViewById(R.id.tv_dialog_shang);
        //动态修改textView上的文字
        tv_shang.setText(tvStr);
        
        // 分别获取时间、分钟对应的WheelView
        TimeWheelHelper timeWheelHelper = new TimeWheelHelper(view);
        // 设置时间、分钟对应WheelView的ID
        timeWheelHelper.setHourId(R.id.wheelview_hour);
        timeWheelHelper.setMinuteId(R.id.wheelview_mins);
        // 设置秒WheelView不可用（当前配置，秒WheelView并没有）
        timeWheelHelper.setSecondId(0);
        // 配置时间、分钟对应的WheelView
        timeWheelHelper.initWheel(R.id.wheelview_hour, 23, view,
                0, true, 108, c.get(Calendar.HOUR_OF_DAY));
        timeWheelHelper.initWheel(R.id.wheelview_mins, 59, view, 0, true, 108,
                c.get(Calendar.MINUTE));

        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        Button bt_no = (Button) view.findViewById(R.id.bt_no);
        // timeFlag (1 for start, 0 for end) and the target TextView tell the shared confirm
        // listener which time it is setting.
        bt_ok.setOnClickListener(new TimePickConfirmListener(this,
				  timeWheelHelper, tview, tvStr, 
				  timeFlag, dialog));
        bt_no.setOnClickListener(new AddRouteDismissListener(this, dialog));
    }

    private void showDatePicker() {
        // 创建Dialog，并将自定义布局应用在该Dialog中
        View view = View.inflate(this, R.layout.dialog_wheel_date, null);
        final Dialog dialog = new Dialog(this, R.style.add_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

        // The year, month and day wheels are set on the helper and then set up together by
        // initWheels.
        SimpleDatePicker dateWheelHelper = new SimpleDatePicker(view);
        //设置年、月、日选择器
        dateWheelHelper.setMonth(R.id.wheelview_year);
        dateWheelHelper.setYear(R.id.wheelview_month);
        dateWheelHelper.setDay(R.id.wheelview_day);
        //配置参数
        dateWheelHelper.initWheels(R.id.wheelview_year, R.id.wheelview_month, R.id.wheelview_day);
        

        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        Button bt_no = (Button) view.findViewById(R.id.bt_no);
        // The confirm listener gets the wheel helper to read the picked date from, and the dialog
        // so it can close it.
        bt_ok.setOnClickListener(new DatePickConfirmListener(this, dateWheelHelper, dialog));
        bt_no.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After returnToPrevious the key event still goes to super, so the default Back
            // handling also runs.
            returnToPrevious();
        }
        return super.onKeyDown(keyCode, event);
    }
}
