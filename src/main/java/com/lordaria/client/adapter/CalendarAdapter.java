/*
 * Builds a fixed six-week grid of 42 dates for one month and renders each date as a small cell
 * view. The constructor moves the given Calendar back to the Sunday before the month's first
 * Monday-based week, then steps it forward one day at a time to collect the dates. getView colours
 * each cell by whether it is the selected day, today, or outside the displayed month, and draws a
 * red bar under marked days of that month. setSelection swaps the selected day and marks without
 * rebuilding the grid.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 日历的适配器
 */
public class CalendarAdapter extends BaseAdapter {

    // 月份
    private Calendar displayedMonth = Calendar.getInstance();
    // 被选择的时间
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Today is fixed when the adapter is created, so a grid kept open past midnight still
     * highlights the earlier day.
     */
    private Calendar today = Calendar.getInstance();
    // 当月
    private int currentMonth = 0;// 该月对应的数字
    // 所有数据
    private ArrayList<Date> days;
    // 做标记的日子
    private Set<String> markedDates = new HashSet<String>();

    private Activity activity;
    private Resources resources;

    public CalendarAdapter(Activity activity, Calendar monthCalendar,
                           Set<String> marks) {
        // The caller's Calendar is used directly, not copied, and buildDays moves it, so after
        // construction it points 42 days past the first cell.
        this.displayedMonth = monthCalendar;
        this.activity = activity;
        this.resources = this.activity.getResources();
        this.markedDates = marks;
        this.days = buildDays();// 得到数据集合
    }

    /**
     * 设置当前的时间以及需要标记的打点的时间
     *
     * @param selectedDate
     * @param marks
     */
    public void setSelection(Calendar selectedDate, Set<String> marks) {
        this.selectedDate = selectedDate;
        // Only the fields read by getView change; the list of days stays the same, and new colours
        // appear when cells are next built.
        markedDates = marks;
    }

    /**
     * 来到当月第一天并且返回周开始前一天
     */
    private void moveToFirstCell() {
        // 当前月设置为要切换的，主要是要调整一下日期
        displayedMonth.set(Calendar.DAY_OF_MONTH, 1);
        // This is read after moving to day 1, so currentMonth is the displayed month, used to grey
        // out leading and trailing days.
        currentMonth = displayedMonth.get(Calendar.MONTH);
        // Calendar numbers Sunday as 1 and Monday as 2, so subtracting 2 gives the count of days
        // since Monday.
        int d = displayedMonth.get(Calendar.DAY_OF_WEEK) - 2;
        // 以周一为一周的开始，算出要往前退的天数，周日退6天
        d = d >= 0 ? d : 6;
        displayedMonth.add(Calendar.DAY_OF_WEEK, -d);
        // The extra step back makes the first cell a Sunday. Example: the 1st is a Wednesday (4),
        // so d=2, back to Monday, then to Sunday; if the 1st is a Sunday, d=6 and the grid starts
        // seven days earlier, putting the 1st in the eighth cell.
        displayedMonth.add(Calendar.DAY_OF_MONTH, -1);
    }


    /**
     * 构建月份的天数列表 42天，有六周呀，6*7 = 42
     * 实际生成日期
     */
    private ArrayList<Date> buildDays() {
        moveToFirstCell();// 从头开始
        ArrayList<Date> items = new ArrayList<Date>();
        final int daysToDisplay = 42;
        // 42天
        for (int i = 1; i <= daysToDisplay; i++) {
            // getTime returns a new Date on each call, so the stored entries are not changed by
            // the following add.
            Date day = displayedMonth.getTime();
            items.add(day);
            displayedMonth.add(Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    /**
     * 绑定视图和数据
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        LinearLayout vi = null;
        // The recycled view argument is ignored and a new cell is built on every call; ids are
        // position+5000 for the cell and position+500 for the day text.
        vi = new LinearLayout(this.activity);
        vi.setId(position + 5000);
        LinearLayout li = new LinearLayout(this.activity);
        li.setOrientation(LinearLayout.HORIZONTAL);
        vi.setGravity(Gravity.CENTER);// 重心
        vi.setOrientation(LinearLayout.VERTICAL);
        vi.setBackgroundColor(this.resources.getColor(R.color.white));
        // 获得展示的日子
        Date date = (Date) getItem(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        int month = dateCal.get(Calendar.MONTH);// 获得月份
        int dateValue = dateCal.get(Calendar.DAY_OF_WEEK);
        vi.setBackgroundColor(this.resources.getColor(R.color.pale));
        TextView txtSong = new TextView(activity);
        txtSong.setGravity(Gravity.CENTER_HORIZONTAL);// 文本居中
        txtSong.setTextSize(9.0f);
        // This colouring is overridden below: in the end a selected day gets the selection
        // background with white text, today when not selected gets calendar_zhe_day with white
        // text, and any other day stays pale.
        if (isSameDay(this.selectedDate.getTime(), date)) {
            vi.setBackgroundColor(this.resources.getColor(R.color.selection));
        } else if (isSameDay(this.today.getTime(), date)) {
            vi.setBackgroundColor(this.resources.getColor(R.color.calendar_zhe_day));
        }

        TextView txtDay = new TextView(activity);// 设置项目组件
        txtDay.setGravity(Gravity.CENTER_HORIZONTAL);// 文本居中
        if (month == this.currentMonth) {
            txtSong.setTextColor(this.resources.getColor(R.color.ToDayText));
            txtDay.setTextColor(this.resources.getColor(R.color.black));
        } else {
            txtDay.setTextColor(this.resources.getColor(R.color.noMonth));
            txtSong.setTextColor(this.resources.getColor(R.color.noMonth));
        }
        if (isSameDay(this.today.getTime(), date)) {
            vi.setBackgroundColor(this.resources.getColor(R.color.black));
            txtDay.setTextColor(this.resources.getColor(R.color.white));
        }
        if (isSameDay(this.selectedDate.getTime(), date)) {
            vi.setBackgroundColor(this.resources.getColor(R.color.selection));
            txtDay.setTextColor(this.resources.getColor(R.color.white));
        }else if(isSameDay(this.today.getTime(), date)){
            // 如果是当天且没有被选中
            vi.setBackgroundColor(this.resources.getColor(R.color.calendar_zhe_day));
        }
        View songText = new View(activity);
        // A 30 by 2 pixel bar between the day number and the lower text line; it stays transparent
        // unless the day is marked.
        LinearLayout.LayoutParams songParams = new LinearLayout.LayoutParams(
                30, 2);
        songText.setBackgroundColor(Color.TRANSPARENT);
        songParams.setMargins(0, 6, 0, 2);
        txtDay.setText(String.valueOf(date.getDate()));// 设置日
        txtDay.setId(position + 500);// 设置项目id
        vi.setTag(date);// 设置数据
        vi.addView(txtDay, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams songTextParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // 给有红点的日子做标记
        String g = AppUtils.formatDate(date, 4);
        if (markedDates.contains(g) && month==currentMonth) {
            songText.setBackgroundColor(songText.getContext().getResources().getColor(R.color.red));
        } else {
            songText.setBackgroundColor(Color.TRANSPARENT);
        }
        vi.addView(songText, songParams);// 添加有无资讯标记

        vi.addView(txtSong, songTextParams);

        return vi;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 返回两个日期是否相同
     */
    private Boolean isSameDay(Date dateA, Date dateB) {
        // Compares year, month and day of month in the default time zone and ignores the time of
        // day, so two Dates at different hours of the same day match.
        if (dateA.getYear() == dateB.getYear()
                && dateA.getMonth() == dateB.getMonth()
                && dateA.getDate() == dateB.getDate()) {
            return true;
        } else {
            return false;
        }

    }

}
