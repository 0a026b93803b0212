/*
 * Runs the same three-wheel year/month/day selector as DatePicker, but the month and day wheels
 * start at today and the year adapter's start and end are the current year and ten years on.
 * initWheels wires the adapters and one shared SimpleDatePickerChangeListener. Each scroll sets
 * userChanged and calls updateDays, which rebuilds the day adapter for the selected month and
 * stores a "year:month:day" string for getDate. Both adapters color the item whose index equals
 * their stored current index.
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
public class SimpleDatePicker {
	private int year;
	private int day;
	private int month;
	private View view; // 每一个控件由view拼接
	private String date;
	boolean userChanged;// 是否用户改变

	public SimpleDatePicker(View view) {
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
		SimpleDatePickerChangeListener wheelListener = new SimpleDatePickerChangeListener(this, year, month, day);

		// 初始化月
		int month_curItem = c.get(Calendar.MONTH);// 获取当前日期 初始月份
		// Index 0 is January, and the wheel is placed on the current 0-based Calendar.MONTH.
		String[] monthContent = new String[] { "01","02", "03", "04", "05",	"06", "07", "08", "09", "10", "11", "12" };
		// 设置内容的适配器
		SimpleDatePickerArrayAdapter monthAdapt = new SimpleDatePickerArrayAdapter(view.getContext(), monthContent, month_curItem);
		// 为月份添加适配器
		month.setViewAdapter(monthAdapt);
		// 为月份设置滚动事件监听
		month.setCurrentItem(month_curItem);
		month.addChangingListener(wheelListener);

		// 初始化年
		int year_curItem = c.get(Calendar.YEAR);// 获取当前日期 初始年份
		SimpleDatePickerNumericAdapter yearAdapt = new SimpleDatePickerNumericAdapter(view.getContext(), year_curItem, year_curItem + 10, 120,0);
		// 为年份添加适配器
		year.setViewAdapter(yearAdapt);
		// 为年份设置滚动事件监听
		year.setCurrentItem(year_curItem);
		year.addChangingListener(wheelListener);
		// 更新日期
		updateDays(year, month, day);

		// 初始化日子
		day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
		day.addChangingListener(wheelListener);
	}

	/**
	 * 获得滚动控件项
	 * 
	 * @param id
	 * @param view
	 * @return
	 */
	private WheelView findWheel(int id, View view) {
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
		// Today is saved before the date is reset to 1, so that setting MONTH cannot spill over.
		// It is then restored and clamped to the new month's length, e.g. today 31 in a 30-day
		// month becomes 30. Year item i maps to current year + i.
		int today = c.get(Calendar.DATE);
		c.set(Calendar.DATE, 1);
		c.set(Calendar.YEAR, c.get(Calendar.YEAR) + year.getCurrentItem()); // 初始日期
		c.set(Calendar.MONTH, month.getCurrentItem());

		// 获得天
		int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DATE, Math.min(today, maxDays));
		Logger.info("maxday",maxDays);
		SimpleDatePickerNumericAdapter dayAdapter = new SimpleDatePickerNumericAdapter(view.getContext(), 1, maxDays, 120, c.get(Calendar.DATE) - 1);
		// 为显示的时间添加适配器
		day.setViewAdapter(dayAdapter);
		// Clamps the previous day index into the new month, so index 30 in a 30-day month becomes
		// 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		Logger.info("curday",curDay);
		day.setCurrentItem(curDay - 1, true);
		// Before any scroll the day comes from c's clamped date; after one it is the day wheel's
		// item + 1, e.g. item 14 gives 15.
		if (userChanged) {
			date = c.get(Calendar.YEAR) + ":" + (month.getCurrentItem() + 1) + ":"
					+ (day.getCurrentItem() + 1);
		} else {
			date = c.get(Calendar.YEAR) + ":" + (month.getCurrentItem() + 1) + ":"
					+ c.get(Calendar.DATE);
		}
		Logger.info("test_year",date);
	}

	/**
	 * 日历控件year、day设置字体类型
	 * 
	 * @param context
	 * @param start
	 * @param end
	 * @param curItem
	 */
	private class SimpleDatePickerNumericAdapter extends NumericWheelAdapter {
		int position;
		int currentValue;
		public SimpleDatePickerNumericAdapter(Context context, int start, int end, int textSize, int curItem) {
			super(context, start, end, textSize);
			this.currentValue = curItem;
			setTextSize(19);
		}
		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// When position, last set in getView, equals currentValue, the text gets the highlight
			// color.
			if (position == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getView(int index, View cachedView, ViewGroup parent) {
			position = index;
			Logger.info("wheelDate",position);
			// Also copies each drawn index into the outer picker's day field.
			SimpleDatePicker.this.day = position;
			return super.getView(index, cachedView, parent);
		}
	}

	/**
	 * 日历控件 month设置字体类型
	 */
	private class SimpleDatePickerArrayAdapter extends ArrayWheelAdapter<String> {
		int position;
		int selectedIndex;

		public SimpleDatePickerArrayAdapter(Context context, String[] items, int curItem) {
			super(context, items);
			this.selectedIndex = curItem;
			setTextSize(19);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Highlights the month whose index equals the one passed at construction.
			if (position == selectedIndex) {
				view.setTextColor(0xFF0000F0);
			}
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
