/*
 * When confirmed, joins the values chosen on the wheels into the target text view, copies the last
 * wheel position into categoryIndex and closes the dialog.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

/**
 *   确定输入选择，并将结果显示出来
 */
class SendRecruitingConfirmListener implements View.OnClickListener{
	private final SendRecruitingActivity activity;
	private final Map selections;
	private final TextView textView;
	private final Dialog dialog;
	
	SendRecruitingConfirmListener(SendRecruitingActivity activity, Map selections, TextView textView, Dialog dialog){
		this.activity = activity;
		this.selections = selections;
		this.textView = textView;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		try {
			StringBuilder selected = new StringBuilder();
			// Values are appended in the map's iteration order with no separator, so "A" and "B"
			// become "AB".
			Iterator iterator = selections.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				selected.append((String) entry.getValue());
			}
			
			// A blank result leaves the text view as it was, but categoryIndex is still updated.
			if(!selected.toString().trim().equals("")){
				textView.setTextColor(Color.BLACK);
				textView.setText(selected.toString());
			}
			activity.categoryIndex = activity.wheelSelected;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		dialog.dismiss();
	}

}
