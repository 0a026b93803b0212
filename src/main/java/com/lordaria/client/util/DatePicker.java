/*
 * Runs a three-wheel year/month/day selector inside the container view given to the constructor.
 * initWheels finds the three WheelViews by id, attaches the month and year adapters, and registers
 * one shared DatePickerChangeListener on all three. Every scroll sets userChanged and calls
 * updateDays, which rebuilds the day adapter for the chosen month's length and stores the choice
 * as a "year:month:day" string for getDate. getDate returns null until initWheels has run, and the
 * container must hold all three ids.
 */
package com.lordaria.client.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaria.client.adapter.ArrayWheelAdapter;
import com.lordaria.client.adapter.NumericWheelAdapter;
import com.lordaria.client.wheel.WheelView;

import java.util.Calendar;

/**
 * 
 * 日期选择器
 * 
 * 
 */
public class DatePicker {
    private int year;
    private int day;
    private int month;
    private View view; // 每一个控件由view拼接
    private String date;
    /**
     * Set by the change listener on a scroll; it is package-private so that listener can write it.
     */
    boolean userChanged;// 是否用户改变

    public DatePicker(View view) {
        this.view = view;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * 初始化控件
     */
    public void initWheels(int id, int id2, int id3) {
        WheelView year = findWheel(id, view);// 年
        WheelView month = findWheel(id2, view);// 月
        WheelView day = findWheel(id3, view);// 日
        Calendar c = Calendar.getInstance();
        // wheelView滚动时更新日期
        DatePickerChangeListener wheelListener = new DatePickerChangeListener(this, year, month, day);

        // 初始化月
        int month_curItem = c.get(Calendar.MONTH);// 获取当前日期 初始月份
        // Index 0 is January, which matches the 0-based Calendar.MONTH that updateDays sets from
        // this wheel's current item.
        String[] monthContent = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        // 设置内容的适配器
        DatePickerArrayAdapter monthAdapt = new DatePickerArrayAdapter(view.getContext(), monthContent, month_curItem);
        // 为月份添加适配器
        month.setViewAdapter(monthAdapt);
        // 为月份设置滚动事件监听
        month.setCurrentItem(0);
        month.addChangingListener(wheelListener);
        // 设置月份可循环滚动
        month.setCyclic(true);

        // 初始化年
        int year_curItem = c.get(Calendar.YEAR);// 获取当前日期 初始年份
        Logger.info("test", "" + year_curItem);
        // The year range starts 110 years back. updateDays maps item i to current year − 110 + i,
        // so the item 87 selected below is the current year minus 23.
        DatePickerNumericAdapter yearAdapt = new DatePickerNumericAdapter(view.getContext(),
                year_curItem - 110, year_curItem, 120, 0);
        // 为年份添加适配器
        year.setViewAdapter(yearAdapt);
        // 为年份设置滚动事件监听

        year.setCurrentItem(87);

        // From here on the year and month wheels both hold adapters and items, which the
        // updateDays call below reads to size the day wheel.
        year.addChangingListener(wheelListener);
        // 设置年份可循环滚动
        year.setCyclic(true);
        // 更新日期
        updateDays(year, month, day);

        // 初始化日子
        day.setCurrentItem(0);
        // All three wheels share one listener, so a scroll on any of them recomputes the days and
        // the date string.
        day.addChangingListener(wheelListener);
        // 设置日可循环滚动
        day.setCyclic(true);
    }

    /**
     * 获得滚动控件项
     * 
     * @param id
     * @param view
     * @return
     */
    private WheelView findWheel(int id, View view) {
        // The cast expects each id to name a WheelView; a missing id returns null, and the later
        // calls on it throw NullPointerException.
        return (WheelView) view.findViewById(id);
    }

    /**
     * 更新日期
     * 
     * @param year
     * @param month
     * @param day
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Setting the day to 1 first stops the month change from rolling over, since the 31st set
        // into a 30-day month would spill into the next month.
        c.set(Calendar.YEAR, (c.get(Calendar.YEAR) - 110) + year.getCurrentItem()); // 初始日期
        c.set(Calendar.MONTH, month.getCurrentItem());

        // 获得天
        int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // maxDays follows the selected year and month, e.g. 29 for February of a leap year, and
        // the day wheel gets a new adapter for 1..maxDays.
        DatePickerNumericAdapter dayAdapter = new DatePickerNumericAdapter(
                view.getContext(), 1, maxDays, 120, c.get(Calendar.DATE) - 1);
        // 为显示的时间添加适配器
        day.setViewAdapter(dayAdapter);
        // Keeps the previous day inside the new month, e.g. day 31 moved into a 30-day month
        // becomes 30 (index 29).
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        // Month and day are stored 1-based from the wheels, e.g. month item 1 and day item 14 give
        // "…:2:15".
        if (userChanged) {
            date = c.get(Calendar.YEAR) + ":" + (month.getCurrentItem() + 1) + ":" + (day.getCurrentItem() + 1);
        } else {
            date = c.get(Calendar.YEAR) + ":" + (month.getCurrentItem() + 1) + ":" + (day.getCurrentItem() + 1);
        }

    }

    /**
     * 日历控件year、day设置字体类型
     * 
     * @param context
     * @param start
     * @param end
     * @param curItem
     */
    private class DatePickerNumericAdapter extends NumericWheelAdapter {
        int position;
        int currentValue;

        public DatePickerNumericAdapter(Context context, int start, int end, int textSize, int curItem) {
            super(context, start, end, textSize);
            this.currentValue = curItem;
            setTextSize(19);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }
        
        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            // Records each index the wheel draws and copies it into the outer picker's day field.
            position = index;
            Logger.info("wheelDate", position);
            DatePicker.this.day = position;
            return super.getView(index, cachedView, parent);
        }
    }

    /**
     * 日历控件 month设置字体类型
     */
    private class DatePickerArrayAdapter extends ArrayWheelAdapter<String> {
        int position;
        int selectedIndex;

        public DatePickerArrayAdapter(Context context, String[] items, int curItem) {
            super(context, items);
            this.selectedIndex = curItem;
            setTextSize(19);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }
        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            position = index;
            return super.getView(index, cachedView, parent);
        }
    }

    public String getDate() {
        return date;
    }
}
