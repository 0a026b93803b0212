/*
 * Shows a swipeable month calendar of a user's routes and lists the routes that fall on the chosen
 * day. initView reads the user id and an optional start date from the intent. It builds a weekday
 * header and a ViewFlipper holding grids for the previous, current and next month, then starts a
 * route load task for a yyyyMM month key. Flipping months, tapping a day or tapping the title
 * updates the shared year, month and selection fields, rebuilds the day list and starts another
 * load. RouteAdapter filters routes into selectedRoutes for the selected day and records every
 * route's date in markedDates, which the three CalendarAdapters share.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lordaria.client.adapter.CalendarAdapter;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.api.RouteRepository;
import com.lordaria.client.engine.RouteApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NumberFormatter;
import com.lordaria.client.views.CalendarGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the touch listener of all three month grids so that their touch events reach the gesture
 * detector.
 */
public class CalendarActivity extends BaseActivity implements View.OnTouchListener {
    private GestureDetector gestureDetector = null;
    private GridView nextMonthGrid;
    private CalendarAdapter nextMonthAdapter;
    private Context context = this;
    boolean loaded = false;

    // 日历的组建
    private Calendar currentCalendar = Calendar.getInstance();
    Calendar selectedCalendar = Calendar.getInstance();// 选中的数据
    private Calendar todayCalendar = Calendar.getInstance();// 当前时间的日期
    Calendar nowCalendar = Calendar.getInstance();// 当前时间

    /**
     * Zero-based like Calendar.MONTH (0 is January) and kept in step with currentYear by
     * moveToPrevMonth and moveToNextMonth.
     */
    private int currentMonth = 0;// 当前的月份
    private int currentYear = 0;// 当前的年份
    /**
     * Holds 0 until initMonthStart runs and 1 after it, because initMonthStart reads the day only
     * after setting it to 1.
     */
    private int currentDayOfMonth = 0;
    private int firstDayOfWeek = Calendar.MONDAY;

    // 数据组建
    List<RouteBean> routes = new ArrayList<RouteBean>();
    /**
     * The subset of routes whose date matches selectedYear, selectedMonth and selectedDay; it is
     * the data RouteAdapter shows.
     */
    List<RouteBean> selectedRoutes = new ArrayList<RouteBean>();
    RouteAdapter routeAdapter;

    boolean pendingLoad = true;

    private TextView selectedDateView, monthTitleView;
    private RelativeLayout addPlanLayout, nextMonthButton, prevMonthButton;
    private RelativeLayout calendarLayout;
    private ListView routeList;

    private ViewFlipper monthFlipper;// 日历翻页动画控件
    private GridView weekHeaderGrid;
    private GridView prevMonthGrid;
    private GridView currentMonthGrid;

    private Animation slideLeftInAnim;
    private Animation slideLeftOutAnim;
    private Animation slideRightInAnim;
    private Animation slideRightOutAnim;
    /**
     * Allows the extra month load in onSingleTapUp to happen once; the first tap made while
     * initialCalendar is set clears it.
     */
    private boolean shouldSyncMonth = true;
    private String userId;
    /**
     * selectedMonth is 1-based, unlike currentMonth, because collectSelectedRoutes compares it
     * with Calendar.MONTH + 1.
     */
    int selectedYear, selectedMonth, selectedDay;
    /**
     * Set only from the "calendarH" entry of the "routeBundle" extra; when present it picks the
     * first month loaded and the date text shown.
     */
    Calendar initialCalendar;
    Animation.AnimationListener animationListener = new CalendarAnimationListener(this);
    DialogInterface.OnKeyListener keyListener = new CalendarBackKeyListener(this);

    @Override
    public void initView() {
        // The plain "yuid" extra is read first and is replaced by the bundle's "yuid" when the
        // "routeBundle" extra exists.
        userId = (String) getIntent().getSerializableExtra("yuid");
        Bundle bundle = getIntent().getBundleExtra("routeBundle");
        if (bundle != null) {
            userId = bundle.getString("yuid");
            initialCalendar = (Calendar) bundle.getSerializable("calendarH");
        }
        // Fixed at launch time; onSingleTapUp compares its month with initialCalendar's month.
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        setContentView(R.layout.activity_calendar);

        setTitleBar(new ActionButton[] { ActionButton.TITLE.withText("行程") });

        calendarLayout = (RelativeLayout) findViewById(R.id.lay_calendar);
        selectedDateView = (TextView) findViewById(R.id.route_time);
        addPlanLayout = (RelativeLayout) findViewById(R.id.lay_route_addPlan);
        routeList = (ListView) findViewById(R.id.route_list);
        monthTitleView = (TextView) findViewById(R.id.Top_Date);
        nextMonthButton = (RelativeLayout) findViewById(R.id.rl_next_month);
        prevMonthButton = (RelativeLayout) findViewById(R.id.rl_pre_month);

        // Adding and deleting routes are only offered when the user id equals
        // AppConfig.currentUserId. userId must not be null here.
        if (userId.equals(AppConfig.currentUserId)) {
            addPlanLayout.setVisibility(View.VISIBLE);
        }
        routeAdapter = new RouteAdapter(this);
        routeList.setAdapter(routeAdapter);

        routeDataSource = new RouteApi(getApplicationContext());
        // Must run before initMonthStart. The grids are built from currentCalendar's real date,
        // and initMonthStart then moves currentCalendar back to the Monday that starts the grid.
        initCalendarLayout();

        // currentCalendar has not been shifted yet, so this shows the date copied from
        // selectedCalendar, which is the time the activity was created.
        selectedDateView.setText(AppUtils.formatDate(currentCalendar.getTime(), 3));
        selectedDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        selectedMonth = currentCalendar.get(Calendar.MONTH) + 1;
        selectedYear = currentCalendar.get(Calendar.YEAR);

        initMonthStart();
        // 添加动画
        slideLeftInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideRightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        String hMonth = "";
        // The key for the first load is the month after the current one, as yyyyMM. MONTH is
        // zero-based, so +1 gives the current month and +2 the next. Example: MONTH=8 (September)
        // gives "201310" for 2013. It is taken from the shown month and year, so December gives
        // January of the next year.
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.clear();
        nextMonth.set(currentYear, currentMonth, 1);
        nextMonth.add(Calendar.MONTH, 1);
        hMonth = AppUtils.formatDate(nextMonth.getTime(), 5);

        // A start date from the intent replaces both the month key and the date text; the selected
        // day fields still hold today.
        if (initialCalendar != null) {
            hMonth = AppUtils.formatDate(initialCalendar.getTime(), 5);
            selectedDateView.setText(AppUtils.formatDate(initialCalendar.getTime(), 3));
        }
        loadRoutes(hMonth, true);
    }

    @Override
    public void initListeners() {
        // 添加动画
        slideLeftInAnim.setAnimationListener(animationListener);
        slideLeftOutAnim.setAnimationListener(animationListener);
        slideRightInAnim.setAnimationListener(animationListener);
        slideRightOutAnim.setAnimationListener(animationListener);

        // 设置手势识别器。识别日历左右翻页
        gestureDetector = new GestureDetector(this, new CalendarGestureListener());
        monthTitleView.setOnClickListener(this);
        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        addPlanLayout.setOnClickListener(this);
        // Without this listener the delete button of a row is never wired, so only the owner can
        // delete.
        if (userId.equals(AppConfig.currentUserId)) {
            routeList.setOnItemClickListener(new RouteItemClickListener());
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; the cases below cover the views registered in
        // initListeners and rl_back.
        super.onClick(v);
        switch (v.getId()) {
            // Does the same as the back key in onKeyDown.
            case R.id.rl_back:
                ActivityStack.getInstance().removeActivity(CalendarActivity.this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.Top_Date:// 设置到今天的时间
                resetToToday();
                break;
            case R.id.rl_pre_month:// 上一个月
                showPrevMonth();
                break;
            case R.id.rl_next_month:// 下 一个月
                showNextMonth();
                break;
            case R.id.lay_route_addPlan:// 添加行程
                openAddRoute();
                break;
        }
    }

    /** 删除行程的弹出框 */
    void showDeleteDialog(final View view, final int position) {
        // OK hands the row view and its position to CalendarDeleteListener; a null cancel listener
        // only dismisses the dialog.
        new AlertDialog.Builder(CalendarActivity.this).setTitle(R.string.hint).setMessage(R.string.dialog_message)
                .setPositiveButton(R.string.btn_ok, new CalendarDeleteListener(this, view, position))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** 删除的动画实现 */
    void playDeleteAnimation(final View view, final int position) {
        // The row plays the removal animation first. The callback is scheduled 300 ms later so the
        // animation can show before the entry at position is handled.
        Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.remove_unlock);
        view.startAnimation(loadAnimation);
        // 启动定时器
        new CalendarRouteRemoveCallback(this, position).scheduleNext(300L);
    }

    RouteRepository routeDataSource;

    /** 删除行程的方法 */
    void deleteRoute(RouteBean bean) {
        // The task receives the activity and the route, and the user id is its only execute
        // parameter.
        RouteDeleteTask myTask = new RouteDeleteTask(this, bean);
        String[] taskParam = new String[] { userId };
        myTask.execute(taskParam);
    }

    /** 加载日历的路线 */
    void loadRoutes(String endTime, boolean visible) {
        // The parameters go to the task in the order user id, then month key; visible is forwarded
        // unchanged.
        RouteListLoadTask myTask = new RouteListLoadTask(this, visible);
        String[] taskParam = new String[] { userId, endTime };
        myTask.execute(taskParam);
    }

    /** 打开添加行程的方法 */
    private void openAddRoute() {
        // The date text becomes empty after a flip to a month other than today's, so the user must
        // tap a day before adding.
        String dateStr = selectedDateView.getText().toString();
        if ("".equals(dateStr) || dateStr == null) {
            DialogHelper.showMessage(this, "请选择行程日期");
        } else {
            // The activity is taken off the stack before AddRouteActivity starts. That activity
            // gets flag 0, the selectedCalendar object itself as "addTime" and the user id, under
            // the extra name "bundle".
            ActivityStack.getInstance().removeActivity(CalendarActivity.this);
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 0);
            bundle.putSerializable("addTime", selectedCalendar);
            bundle.putString("yuid", userId);
            AppUtils.startActivityWithBundle(CalendarActivity.this, AddRouteActivity.class, bundle, "bundle");
            overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
        }
    }

    /**
     *
     * 点击列表项时为删除按钮设置点击事件
     *
     */
    class RouteItemClickListener implements AdapterView.OnItemClickListener {
        final CalendarActivity activity = CalendarActivity.this;

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // The delete button gets its listener only after its row has been tapped, and each tap
            // replaces the previous listener with one for that row's position.
            TextView deleteView = (TextView) view.findViewById(R.id.route_delete);
            deleteView.setOnClickListener(new CalendarViewClickListener(this, view, position));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 因为GestureDetector类对于触摸屏事件的处理返回的都是false
        // 如果不对View设置onTouch事件处理的话，View也不会有onFling事件触发的。
        // 所以这是为了将touch事件交给gestureDetector处理而特意加这一句代码
        return gestureDetector.onTouchEvent(event);
    }

    class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
        private Date selectedDate;

        @Override
        public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            boolean toReturn = false;
            try {
                // 如果垂直滑动的距离过大，忽略本次滑动事件
                if (Math.abs(me1.getY() - me2.getY()) > 250) {
                    return toReturn;
                }
                // 向左滑动超过了最小速度，移到下个月
                if ((me1.getX() - me2.getX() > 120 && Math.abs(velocityX) > 200)) {
                    showNextMonth();
                    toReturn = true;
                }
                // 向右滑动超过了最小速度，移到上个月
                else if ((me2.getX() - me1.getX() > 120 && Math.abs(velocityX) > 200)) {
                    showPrevMonth();
                    toReturn = true;
                }
            } catch (Exception e) {
            }
            return toReturn;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The cell is looked up by id position + 5000 and must carry a Date tag. A tap between
            // cells gives position -1 and, with no view under id 4999, nothing changes.
            int position = currentMonthGrid.pointToPosition(x, y);
            LinearLayout localLinearLayout = (LinearLayout) currentMonthGrid.findViewById(position + 5000);
            if ((localLinearLayout != null) && (localLinearLayout.getTag() != null)) {
                // 选中了一个新的Cell，用户选中了一天，或者翻页
                selectedDate = (Date) localLinearLayout.getTag();
                selectedCalendar.setTime(selectedDate);
                selectedDateView.setText(AppUtils.formatDate(selectedCalendar.getTime(), 3));
                selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;
                selectedYear = selectedCalendar.get(Calendar.YEAR);
                // refresh rebuilds selectedRoutes for the newly selected day before the list is
                // told to redraw.
                routeAdapter.refresh();
                routeAdapter.notifyDataSetChanged();
                if (initialCalendar != null) {// 判断初始的时间与当前的时间点
                    int cDateCompare = nowCalendar.get(Calendar.MONTH);
                    int iCalendar = initialCalendar.get(Calendar.MONTH);
                    // Runs once, when the activity was opened on a month other than the current
                    // one. Example: currentCalendar MONTH=3 in 2014 gives 3 + 2 = 5, zero-padded
                    // to "201405"; MONTH=8 gives "201410".
                    if (shouldSyncMonth && cDateCompare != iCalendar) {
                        String loadTime = "";
                        if (currentCalendar.get(Calendar.MONTH) + 2 < 10) {
                            loadTime = currentCalendar.get(Calendar.YEAR) + "0"
                                    + (currentCalendar.get(Calendar.MONTH) + 2);
                        } else {
                            loadTime = currentCalendar.get(Calendar.YEAR) + "" + (currentCalendar.get(Calendar.MONTH) + 2);
                        }
                        shouldSyncMonth = false;
                        loadRoutes(loadTime, false);
                    } else {
                        shouldSyncMonth = false;
                    }
                }
                // 设置日期
                currentMonthAdapter.setSelection(selectedCalendar, markedDates);
                currentMonthAdapter.notifyDataSetChanged();
                // 更新上一个月的日历
                prevMonthAdapter.setSelection(selectedCalendar, markedDates);
                prevMonthAdapter.notifyDataSetChanged();
                // 更新下一个月的日历
                nextMonthAdapter.setSelection(selectedCalendar, markedDates);
                nextMonthAdapter.notifyDataSetChanged();
            }
            // Returning false leaves the tap unconsumed.
            return false;
        }
    }

    /**
     * Builds the yyyyMM key of the shown month from currentYear and currentMonth. Example: 2014
     * and month 0 give "201401".
     */
    final String getMonthKey() {
        Calendar c = Calendar.getInstance();
        // The day of month is set to 1 before the year and month, so a shorter target month
        // cannot roll the date into the next month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, currentYear);
        c.set(Calendar.MONTH, currentMonth);
        return AppUtils.formatDate(c.getTime(), 5);
    }

    CalendarAdapter currentMonthAdapter;
    private CalendarAdapter prevMonthAdapter;

    private View initCalendarLayout() {
        // 初始化日历翻页控件
        monthFlipper = new ViewFlipper(this);
        monthFlipper.setId(55);
        // 定义layout参数
        LinearLayout rowLayout = createRowLayout(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = 5;
        rowLayout.setId(77);

        // 准备当前时间的表格
        currentCalendar = prepareCurrentCalendar();
        // 初始化星期格头，如 Sun Mon
        initWeekHeader();
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The header is anchored below id 77; the month flipper is then placed below id 66, which
        // initWeekHeader gives the header grid.
        headerParams.addRule(RelativeLayout.BELOW, 77);
        calendarLayout.addView(weekHeaderGrid, headerParams);
        // 初始化日历内容，前一月，当前月，后一月的日历
        initMonthGrids();
        RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        monthParams.addRule(RelativeLayout.BELOW, 66);
        calendarLayout.addView(monthFlipper, monthParams);

        LinearLayout divierLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        // The one-pixel divider is anchored below id 55, the id of the flipper and of each month
        // grid.
        lineParams.addRule(RelativeLayout.BELOW, 55);
        divierLayout.setBackgroundColor(getResources().getColor(R.color.calendar_background));
        calendarLayout.addView(divierLayout, lineParams);
        // 返回layout
        return calendarLayout;
    }

    /** 创建线形布局 */
    private LinearLayout createRowLayout(int gravity) {
        LinearLayout localLinearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 10;
        localLinearLayout.setLayoutParams(params);
        localLinearLayout.setOrientation(gravity);
        localLinearLayout.setGravity(Gravity.LEFT);
        return localLinearLayout;
    }

    /** 显示星期头 */
    private void initWeekHeader() {
        // 初始化星期头
        weekHeaderGrid = createDayGrid();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        weekHeaderGrid.setLayoutParams(params);
        weekHeaderGrid.setVerticalSpacing(0);
        weekHeaderGrid.setHorizontalSpacing(0);
        // 初始化日历头
        WeekdayAdapter weekdayAdapter = new WeekdayAdapter(this);
        weekHeaderGrid.setAdapter(weekdayAdapter);
        weekHeaderGrid.setId(66);
    }

    /** 初始化每个月的GirdView */
    final void initMonthGrids() {
        // The three copies keep add() from moving this.currentCalendar; the local currentCalendar
        // shadows the field.
        Calendar lastCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        Calendar nextCalendar = Calendar.getInstance();
        lastCalendar.setTime(this.currentCalendar.getTime());
        currentCalendar.setTime(this.currentCalendar.getTime());
        nextCalendar.setTime(this.currentCalendar.getTime());
        // 初始化上一个月的日历内容
        prevMonthGrid = new CalendarGridView(context);
        lastCalendar.add(Calendar.MONTH, -1);
        // All three adapters are built with the same markedDates set, so refresh updates marks in
        // every grid at once.
        prevMonthAdapter = new CalendarAdapter(this, lastCalendar, markedDates);
        prevMonthGrid.setAdapter(prevMonthAdapter);
        prevMonthGrid.setId(55);
        // 初始化当前月的日历内容
        currentMonthGrid = new CalendarGridView(context);
        currentMonthAdapter = new CalendarAdapter(this, currentCalendar, markedDates);
        currentMonthGrid.setAdapter(currentMonthAdapter);
        currentMonthGrid.setId(55);
        // 初始化下一个月的日历内容
        nextMonthGrid = new CalendarGridView(context);
        nextCalendar.add(Calendar.MONTH, 1);
        nextMonthAdapter = new CalendarAdapter(this, nextCalendar, markedDates);
        nextMonthGrid.setAdapter(nextMonthAdapter);
        nextMonthGrid.setId(55);
        // 初始化监听事件
        currentMonthGrid.setOnTouchListener(this);
        prevMonthGrid.setOnTouchListener(this);
        nextMonthGrid.setOnTouchListener(this);
        // 清空翻页的控件的内容
        if (monthFlipper.getChildCount() != 0) {
            monthFlipper.removeAllViews();
        }
        // 把三个月的日历添加到翻页控件里面
        monthFlipper.addView(currentMonthGrid);
        monthFlipper.addView(nextMonthGrid);
        monthFlipper.addView(prevMonthGrid);
        // 设置上方文本的内容
        String str = NumberFormatter.formatTwoDigits(this.currentCalendar.get(Calendar.MONTH) + 1) + "月"
                + this.currentCalendar.get(Calendar.YEAR);
        monthTitleView.setText(str);
    }

    /** 初始化日历的网格 */
    private GridView createDayGrid() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        GridView localGridView = new GridView(this);
        localGridView.setLayoutParams(params);
        // Seven columns, one per weekday; the same grid type serves the header.
        localGridView.setNumColumns(7);
        localGridView.setGravity(Gravity.CENTER_VERTICAL);
        localGridView.setVerticalSpacing(1);
        localGridView.setHorizontalSpacing(1);
        localGridView.setBackgroundColor(getResources().getColor(R.color.calendar_background));
        Display localDisplay = getWindowManager().getDefaultDisplay();
        // Example for a 720-pixel width: above SDK 15, i = 102 + 3 = 105 and j = (720 - 735) / 2 =
        // -7, giving padding -4, 0, -10, -7; otherwise i = 102 and j = 3, giving padding 3, 0, 0,
        // 3.
        if (AppUtils.getSdkVersion() > 15) {// 如果SDK的版本大于15
            int i = localDisplay.getWidth() / 7 + 3;// 计算日历表
            int j = (localDisplay.getWidth() - i * 7) / 2;
            localGridView.setPadding(j + 3, 0, j - 3, j);
        } else {
            int i = localDisplay.getWidth() / 7;
            int j = (localDisplay.getWidth() - i * 7) / 2;
            localGridView.setPadding(j, 0, 0, j);
        }
        return localGridView;
    }

    public class WeekdayAdapter extends BaseAdapter {
        private Activity activity;
        /**
         * The headers run Sunday to Saturday, and each entry is a string resource id.
         */
        int[] weekdayNames = { R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri,
                R.string.Sat };

        public WeekdayAdapter(Activity activity) {
            this.activity = activity;
        }

        public int getCount() {
            return weekdayNames.length;
        }

        public Object getItem(int position) {
            return weekdayNames[position];
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        public View getView(int position, View convertView, ViewGroup parent) {
            // New views are built on every call and convertView is not reused; with seven cells
            // this stays small.
            LinearLayout dayLayout = new LinearLayout(activity);
            TextView dayTextView = new TextView(activity);
            dayTextView.setFocusable(false);
            dayTextView.setBackgroundColor(Color.TRANSPARENT);
            dayLayout.setOrientation(LinearLayout.VERTICAL);
            dayTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The resource id decides the weekend colours, and setText(int) then resolves the same
            // id to the day's label.
            int i = (Integer) getItem(position);
            dayTextView.setTextColor(Color.BLACK);
            Resources resources = getResources();
            if (i == R.string.Sat) {// 周六的背景颜色
                dayTextView.setBackgroundColor(resources.getColor(R.color.title_text_6));
            } else if (i == R.string.Sun) {// 周日的背景颜色
                dayTextView.setBackgroundColor(resources.getColor(R.color.title_text_7));
            }
            dayTextView.setText(((Integer) getItem(position)).intValue());
            dayLayout.addView(dayTextView, params);
            return dayLayout;
        }
    }

    private void moveToPrevMonth() {// 移动到前一个月份
        // Going back from January (0) wraps to December (11) of the previous year.
        currentMonth--;
        if (currentMonth == -1) {
            currentMonth = 11;
            currentYear--;
        }
        // The day is set before the month and year. It is currentDayOfMonth, 1 after
        // initMonthStart, so a short month cannot roll the date over, and the week-start shift
        // from initMonthStart is undone.
        currentCalendar.set(Calendar.DAY_OF_MONTH, currentDayOfMonth);
        currentCalendar.set(Calendar.MONTH, currentMonth);
        currentCalendar.set(Calendar.YEAR, currentYear);
        // Only the month field is compared. Any other month clears the date text, which makes
        // openAddRoute ask for a date.
        if (todayCalendar.get(Calendar.MONTH) == currentMonth) {
            selectedDateView.setText(AppUtils.formatDate(todayCalendar.getTime(), 3));
        } else {
            selectedDateView.setText("");
        }
    }

    private void resetToToday() {// 重置到今天的时间
        // Selected and shown dates both jump to today, keeping Monday as the first day of the
        // week.
        selectedCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
        selectedCalendar.setFirstDayOfWeek(firstDayOfWeek);
        currentCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
        currentCalendar.setFirstDayOfWeek(firstDayOfWeek);
        // initMonthGrids runs before initMonthStart so the grids are built from today's month and
        // not from the earlier week start.
        initMonthGrids();
        initMonthStart();
        selectedDateView.setText(AppUtils.formatDate(selectedCalendar.getTime(), 3));
        selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        selectedYear = selectedCalendar.get(Calendar.YEAR);
        routeAdapter.refresh();
        routeAdapter.notifyDataSetChanged();
        // The key is for today's month, since initMonthStart has just reset currentYear and
        // currentMonth.
        loadRoutes(getMonthKey(), false);
    }

    /**
     *
     * 移动到后面个月
     *
     */
    private void moveToNextMonth() {
        // Going forward from December (11) wraps to January (0) of the next year.
        currentMonth++;
        if (currentMonth == 12) {
            currentMonth = 0;
            currentYear++;
        }
        // Same order as moveToPrevMonth: day first, so the date cannot overflow into another
        // month.
        currentCalendar.set(Calendar.DAY_OF_MONTH, currentDayOfMonth);
        currentCalendar.set(Calendar.MONTH, currentMonth);
        currentCalendar.set(Calendar.YEAR, currentYear);
        if (todayCalendar.get(Calendar.MONTH) == currentMonth) {
            selectedDateView.setText(AppUtils.formatDate(todayCalendar.getTime(), 3));
        } else {
            selectedDateView.setText("");
        }
    }

    private void showPrevMonth() {
        // A right-slide animation, matching a rightward fling. The flipper moves before the month
        // fields change, then the list is rebuilt for the unchanged selected day and the new month
        // is loaded.
        monthFlipper.setInAnimation(slideRightInAnim);
        monthFlipper.setOutAnimation(slideRightOutAnim);
        monthFlipper.showPrevious();
        moveToPrevMonth();
        routeAdapter.refresh();
        routeAdapter.notifyDataSetChanged();
        loadRoutes(getMonthKey(), false);
    }

    private void showNextMonth() {
        // Mirrors showPrevMonth with left-slide animations and the next month.
        monthFlipper.setInAnimation(slideLeftInAnim);
        monthFlipper.setOutAnimation(slideLeftOutAnim);
        monthFlipper.showNext();
        moveToNextMonth();
        routeAdapter.refresh();
        routeAdapter.notifyDataSetChanged();
        loadRoutes(getMonthKey(), false);
    }

    private void initMonthStart() {
        // Records the month and year of the 1st before currentCalendar is shifted back, so
        // currentMonth and currentYear name the shown month even when the grid starts in the
        // previous one.
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.currentMonth = currentCalendar.get(Calendar.MONTH);
        this.currentYear = currentCalendar.get(Calendar.YEAR);
        this.currentDayOfMonth = currentCalendar.get(Calendar.DAY_OF_MONTH);
        String str = NumberFormatter.formatTwoDigits(currentCalendar.get(Calendar.MONTH) + 1) + "月"
                + currentCalendar.get(Calendar.YEAR);
        monthTitleView.setText(str);
        // Finds how many days the 1st lies after Monday. Example: the 1st on a Wednesday
        // (DAY_OF_WEEK 4) gives 2, moving back to Monday; on a Sunday (1) it gives -1, which
        // becomes 6.
        int i = currentCalendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (i < 0) {
            i = 6;
        }
        currentCalendar.add(Calendar.DAY_OF_WEEK, -i);
    }

    private Calendar prepareCurrentCalendar() {// 准备表格
        // 得到今天的日历
        this.todayCalendar.setTimeInMillis(System.currentTimeMillis());
        this.todayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
        // selectedCalendar holds its creation time or a tapped date, so a zero time means it was
        // cleared; the current time is used then.
        if (selectedCalendar.getTimeInMillis() == 0) {// 如果所选没有时间
            // 初始化当前日期为当前时间，并设置每周的第一天,默认为星期一
            currentCalendar.setTimeInMillis(System.currentTimeMillis());
            currentCalendar.setFirstDayOfWeek(firstDayOfWeek);
        } else {
            // 初始化当前日期为所选时间，并设置每周的第一天,默认为星期一
            currentCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
            currentCalendar.setFirstDayOfWeek(firstDayOfWeek);
        }
        return currentCalendar;
    }

    public class RouteAdapter extends BaseAdapter {
        private Context context;

        public void refresh() {
            // Both collections are cleared first because collectSelectedRoutes only adds to them.
            selectedRoutes.clear();
            markedDates.clear();
            collectSelectedRoutes();
        }

        public RouteAdapter(Context context) {
            this.context = context;
            collectSelectedRoutes();
        }

        @Override
        public int getCount() {
            // Both branches return the size of selectedRoutes.
            return selectedRoutes.size() == 0 ? 0 : selectedRoutes.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedRoutes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RouteViewHolder viewHolder = null;
            // A recycled row carries its holder as its tag, so the findViewById calls run only for
            // new rows.
            if (convertView != null) {
                viewHolder = (RouteViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.route_list_item, null);
                viewHolder = new RouteViewHolder();
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.route_address);
                viewHolder.deleteView = (TextView) convertView.findViewById(R.id.route_delete);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.route_time);
                viewHolder.venueView = (TextView) convertView.findViewById(R.id.route_venue);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.route_content);
                convertView.setTag(viewHolder);
            }

            Logger.info("routeP", position);

            // Only this branch changes the button's visibility, setting it to visible for the
            // owner.
            if (userId.equals(AppConfig.currentUserId)) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            }

            RouteBean bean = selectedRoutes.get(position);

            // The route times are parsed as seconds and multiplied by 1000 for milliseconds; a
            // non-numeric value throws NumberFormatException.
            long xtimes = Long.parseLong(bean.getXtimes()) * 1000;
            Calendar calendarX = Calendar.getInstance();
            calendarX.setTimeInMillis(xtimes);

            long timea = Long.parseLong(bean.getTimea()) * 1000;
            Calendar calendarA = Calendar.getInstance();
            calendarA.setTimeInMillis(timea);

            long timeb = Long.parseLong(bean.getTimeb()) * 1000;
            Calendar calendarB = Calendar.getInstance();
            calendarB.setTimeInMillis(timeb);

            viewHolder.addressView.setText("地址：" + bean.getAddr());
            viewHolder.contentView.setText(bean.getTitle());
            // Both times "0" shows the date only; a start time without an end time adds the start;
            // any other case shows start 至 end.
            if ("0".equals(bean.getTimea()) && "0".equals(bean.getTimeb())) {
                viewHolder.timeView.setText("时间：" + AppUtils.formatDate(calendarX.getTime(), 4));
            } else if (!"0".equals(bean.getTimea()) && "0".equals(bean.getTimeb())) {
                viewHolder.timeView.setText("时间：" + AppUtils.formatDate(calendarX.getTime(), 4)
                        + "   " + AppUtils.formatDate(calendarA.getTime(), 6));
            } else {
                viewHolder.timeView.setText("时间：" + AppUtils.formatDate(calendarX.getTime(), 4)
                        + "   " + AppUtils.formatDate(calendarA.getTime(), 6) + "至"
                        + AppUtils.formatDate(calendarB.getTime(), 6));
            }

            viewHolder.venueView.setText("场地：" + bean.getVenue());
            Logger.info("timea", bean.getTimea() + "至" + bean.getTimeb());

            return convertView;
        }

    }

    /**
     * Caches a row's five text views so a recycled row skips the lookups.
     */
    static class RouteViewHolder {
        TextView timeView, contentView, addressView, venueView;
        TextView deleteView;
    }

    /** 收集选中日期的行程，并记录有行程的日期 */
    private void collectSelectedRoutes() {
        if (routes != null) {
            for (RouteBean bean : routes) {
                // Example: a value of 86400 becomes 86,400,000 ms, one day after the epoch.
                long xtimes = Long.parseLong(bean.getXtimes()) * 1000;
                Calendar calendarX = Calendar.getInstance();
                calendarX.setTimeInMillis(xtimes);
                Date date = calendarX.getTime();
                Logger.info("ww", calendarX.get(Calendar.YEAR) + ":" + calendarX.get(Calendar.MONTH) + ":"
                        + calendarX.get(Calendar.DATE));
                // A route is listed only when year, 1-based month and day all match the selection.
                if (selectedYear == calendarX.get(Calendar.YEAR) && selectedMonth == (calendarX.get(Calendar.MONTH) + 1)
                        && selectedDay == calendarX.get(Calendar.DATE)) {
                    selectedRoutes.add(bean);
                }
                // Every route's date is marked whether or not it matches the selection; the set
                // keeps one entry per day.
                markedDates.add(AppUtils.formatDate(date, 4));
            }
        }
        Logger.info("datas", markedDates.size() + ":" + selectedRoutes.size());
    }

    /**
     * Shared with all three CalendarAdapters and filled by collectSelectedRoutes; refresh clears
     * it before rebuilding.
     */
    Set<String> markedDates = new HashSet<String>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes the activity off the stack and sets the back transition, then passes the key to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().removeActivity(CalendarActivity.this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
