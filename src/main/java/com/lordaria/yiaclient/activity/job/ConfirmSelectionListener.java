/*
 * Click handler for a wheel dialog's confirm button: it joins the option strings held in the
 * selections map, shows them in resultView in black, and always dismisses the dialog.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelView;

import java.util.Iterator;
import java.util.Map;

class ConfirmSelectionListener implements View.OnClickListener {
	
	final SendInvitationLetterActivity activity;
	final Map selections;
	final TextView resultView;
	final Dialog dialog;

	ConfirmSelectionListener(SendInvitationLetterActivity activity,
			Map selectedOptions, TextView tv, Dialog dialog) {
		this.activity = activity;
		this.selections = selectedOptions;
		this.resultView = tv;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			StringBuilder selectedOptions = new StringBuilder();
			// Values are joined in the map's iteration order with no separator; the raw map needs
			// String values and WheelView keys, or the casts throw.
			Iterator iterator = selections.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				selectedOptions.append((String) entry.getValue());
				WheelView wheel = (WheelView) entry.getKey();
			}
			// An all-blank result leaves resultView's existing text and color unchanged.
			if (!selectedOptions.toString().trim().equals("")) {
				resultView.setTextColor(Color.BLACK);
				resultView.setText(selectedOptions.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// dismiss sits outside the try, so a cast failure is printed and the dialog still closes.
		dialog.dismiss();
	}
}
