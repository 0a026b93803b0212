/*
 * When its view is clicked, reads the picker's date string, stores it as the activity's calendar,
 * shows it formatted in dateText in black, then closes the dialog.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.SimpleDatePicker;

import java.util.Calendar;

/**
 * 
 *   确认选择日期
 */
class DateConfirmListener implements View.OnClickListener{
	
	/**
	 * 当前的Activity
	 */
	private final SendRecruitingActivity activity;
	
	/**
	 * 选择器组件
	 */
	final SimpleDatePicker picker;
	/**
	 * 对话框
	 */
	final Dialog dialog;

	DateConfirmListener(SendRecruitingActivity activity, SimpleDatePicker picker, Dialog dialog) {
		this.activity = activity;
		this.picker = picker;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		String selected = picker.getDate();
		// "".equals(null) is false, so the null test is still needed; an empty or null selection
		// only dismisses the dialog and keeps the previous calendar.
		if(!"".equals(selected) && selected!=null){
			String[] date = selected.split(":");
			// Calendar.getInstance starts from the current moment, so only year, month and day are
			// replaced and the time of day stays.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
			// Calendar months are zero-based, so a picked month of 3 is stored as 2.
			calendar.set(Calendar.MONTH, Integer.parseInt(date[1])-1);
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
			activity.calendar = calendar;
			activity.dateText.setTextColor(Color.BLACK);
			activity.dateText.setText(AppUtils.formatDate(activity.calendar.getTime(), 9));
		}
		dialog.dismiss();
	}	

}
