/*
 * Applies a time picked in the TimeWheelHelper dialog to AddRouteActivity's start time (which ==
 * 1) or end time. It writes epoch seconds into routeBean's timea or timeb and the raw text into
 * startTimeValue or endTimeValue. The label then shows the title with hour and minute, or only the
 * title when nothing was picked.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.util.Logger;
import com.lordaria.client.util.TimeWheelHelper;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;

/**
 * 行程添加页面的时间选择对话框的确认按钮的事件监听器
 */
class TimePickConfirmListener
        implements android.view.View.OnClickListener {

    final AddRouteActivity activity;
    /**
     * 1 selects the start time. Any other value is handled as the end time.
     */
    final int which;
    final TimeWheelHelper picker;
    final TextView label;
    final String title;
    final Dialog dialog;

    TimePickConfirmListener(AddRouteActivity routeActivity, TimeWheelHelper timePicker, TextView labelView, String s, int i, Dialog pickerDialog) {
        activity = routeActivity;
        picker = timePicker;
        label = labelView;
        title = s;
        which = i;
        dialog = pickerDialog;
    }

    public void onClick(View view) {
        String time = picker.getTimeText();
        if ("".equals(time) || time == null) {
            // Neither the Calendars nor routeBean are touched, so an earlier choice stays stored
            // even though the label is reset.
            label.setTextColor(activity.getResources().getColor(R.color.route_text));
            label.setText(title);
        } else {
            // Picker text is read as hour:minute, so "09:30" sets HOUR_OF_DAY to 9 and MINUTE to
            // 30.
            String time2[] = time.split(":");
            if (which == 1) {
                // Only hour and minute change. The date and any seconds and milliseconds already
                // in startTime remain, and startTime must be non-null.
                activity.startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time2[0]));
                activity.startTime.set(Calendar.MINUTE, Integer.parseInt(time2[1]));
                Logger.info("start", String.valueOf(activity.startTime.getTimeInMillis() / 1000L));
                // timea is stored as a string now. If startTime and endTime are the same Calendar,
                // a later end-time pick moves startTime but leaves this stored value as it is.
                activity.routeBean.setTimea(String.valueOf(activity.startTime.getTimeInMillis() / 1000L));
                activity.startTimeValue = time;
            } else {
                activity.endTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time2[0]));
                activity.endTime.set(Calendar.MINUTE, Integer.parseInt(time2[1]));
                Logger.info("end", String.valueOf(activity.endTime.getTimeInMillis() / 1000L));
                activity.routeBean.setTimeb(String.valueOf(activity.endTime.getTimeInMillis() / 1000L));
                activity.endTimeValue = time;
            }
            label.setTextColor(activity.getResources().getColor(R.color.black));
            // The hour and minute are inserted as typed, between the title and escaped separators.
            label.setText((new StringBuilder()).append(title).append("\uFF1A").append(time2[0]).append("\u65F6").append(time2[1]).append("\u5206").toString());
        }
        dialog.dismiss();
    }
}
