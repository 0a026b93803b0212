/*
 * Completes the date-then-time choice on the invitation form. It writes the picked hour and minute
 * into the Calendar that DateSelectListener stored for the start or end time, shows the result in
 * black on the form, and dismisses the dialog. The Calendar is changed in place and also assigned
 * to spareCalendar1 or spareCalendar2, so both fields share one object.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.lordaria.client.util.DateFormatter;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.TimeWheelHelper;

import java.util.Calendar;

class TimeSelectListener implements View.OnClickListener {
	final SendInvitationLetterActivity activity;
	final TimeWheelHelper picker;
	final Dialog dialog;

	TimeSelectListener(SendInvitationLetterActivity activity, TimeWheelHelper vgPicker,
			Dialog vgDialog) {
		this.activity = activity;
		this.picker = vgPicker;
		this.dialog = vgDialog;
	}

	@Override
	public void onClick(View v) {
		String vgDate = picker.getTimeText();
		if (!"".equals(vgDate) && vgDate != null) {
			// The text must be hour:minute; "9:30" sets HOUR_OF_DAY to 9 and MINUTE to 30. Seconds
			// keep the value the Calendar had when the date was chosen.
			String[] vgStrings = vgDate.split(":");
			if (activity.timePickTarget == 1) {
				activity.startTime
						.set(Calendar.HOUR_OF_DAY, Integer.parseInt(vgStrings[0]));
				activity.startTime.set(Calendar.MINUTE,
						Integer.parseInt(vgStrings[1]));
				Logger.info("start", String.valueOf(activity.startTime
						.getTimeInMillis() / 1000));
				
				
				activity.startTimeText.setTextColor(Color.BLACK);
				activity.startTimeText.setText(DateFormatter.formatDate(
						activity.startTime.getTime(), 8));
				activity.spareCalendar1 = activity.startTime;
			} else if (activity.timePickTarget == 2) {
				activity.endTime.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(vgStrings[0]));
				activity.endTime
						.set(Calendar.MINUTE, Integer.parseInt(vgStrings[1]));
				Logger.info("end", String.valueOf(activity.endTime
						.getTimeInMillis() / 1000));
				activity.endTimeText.setTextColor(Color.BLACK);
				activity.endTimeText.setText(DateFormatter.formatDate(
						activity.endTime.getTime(), 8));
				activity.spareCalendar2 = activity.endTime;
			}
		}
		dialog.dismiss();
	}
}
