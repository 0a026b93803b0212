/*
 * Applies the date picked in a SimpleDatePicker dialog to AddRouteActivity. It sets the activity's
 * Calendars, updates dateText and writes the date's epoch seconds into routeBean's xtimes before
 * closing the dialog.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

import com.lordaria.client.util.Logger;
import com.lordaria.client.util.SimpleDatePicker;

import java.util.Calendar;

/**
 * 行程添加页面的日期选择对话框的确认按钮的事件监听器
 */
class DatePickConfirmListener
        implements android.view.View.OnClickListener {

    final AddRouteActivity activity;
    final SimpleDatePicker picker;
    final Dialog dialog;

    DatePickConfirmListener(AddRouteActivity routeActivity, SimpleDatePicker datePicker,
            Dialog pickerDialog) {
        activity = routeActivity;
        picker = datePicker;
        dialog = pickerDialog;
    }

    public void onClick(View view) {
        String time = picker.getDate();
        // An empty or null pick keeps the existing Calendars and only restores dateString. addTime
        // must therefore already be non-null for the xtimes line below.
        if ("".equals(time) || time == null) {
            activity.dateText.setText(activity.dateString);
        } else {
            // The picker text is split on ":" as year, month and day.
            String time2[] = time.split(":");
            // Calendar.getInstance starts at the current moment, and only year, month and day are
            // replaced, so the time of day is kept. Fields 1, 2 and 5 are YEAR, MONTH and
            // DAY_OF_MONTH, and MONTH is zero-based, so a month part of "03" is stored as 2.
            Calendar calendar = Calendar.getInstance();
            calendar.set(1, Integer.parseInt(time2[0]));
            calendar.set(2, Integer.parseInt(time2[1]) - 1);
            calendar.set(5, Integer.parseInt(time2[2]));
            // startTime, endTime and addTime all refer to this one Calendar, so a later change
            // through any of them, such as setting hours, is seen by the others.
            activity.startTime = calendar;
            activity.endTime = calendar;
            activity.addTime = calendar;
            Logger.info("time", String.valueOf(calendar.getTimeInMillis() / 1000L));
            // The label reuses the parts as typed, so a month of "03" shows as "03月" with its
            // leading zero.
            activity.dateText.setText((new StringBuilder()).append(time2[0]).append("年")
                    .append(time2[1]).append("月").append(time2[2]).append("日").toString());
        }
        // getTimeInMillis is divided by 1000 and the remainder dropped, so xtimes holds whole
        // seconds as text.
        activity.routeBean.setXtimes(String.valueOf(activity.addTime.getTimeInMillis() / 1000L));
        Logger.info("value", picker.getDate());
        dialog.dismiss();
    }
}
