/*
 * Confirms the date dialog on the invitation form. It parses the picker's text into a new Calendar
 * and stores it as the start or end time, as activity.timePickTarget chooses, then opens the time
 * picker.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

import com.lordaria.client.util.SimpleDatePicker;

import java.util.Calendar;

class DateSelectListener implements View.OnClickListener {
	final SendInvitationLetterActivity activity;
	final SimpleDatePicker picker;
	final Dialog dialog;

	DateSelectListener(SendInvitationLetterActivity publishJobActivity,
			SimpleDatePicker rdialog, Dialog vgDialog) {
		this.activity = publishJobActivity;
		this.picker = rdialog;
		this.dialog = vgDialog;
	}

	@Override
	public void onClick(View v) {
		String vgDate = picker.getDate();
		if (!"".equals(vgDate) && vgDate != null) {
			// The text must hold three colon-separated numbers: year, month and day. The month is
			// reduced by one because Calendar months start at 0, so 3 becomes index 2.
			String[] vgStrings = vgDate.split(":");
			Calendar vgCalendar = Calendar.getInstance();
			vgCalendar.set(Calendar.YEAR, Integer.parseInt(vgStrings[0]));
			vgCalendar
					.set(Calendar.MONTH, Integer.parseInt(vgStrings[1]) - 1);
			vgCalendar.set(Calendar.DATE, Integer.parseInt(vgStrings[2]));
			if (activity.timePickTarget == 1) {
				activity.startTime = vgCalendar;
			} else if (activity.timePickTarget == 2) {
				activity.endTime = vgCalendar;
			}
			activity.showTimePicker();
		}
		dialog.dismiss();
	}
}
