/*
 * Updates the warning label after each edit by comparing the input length with activity.maxLength.
 * Empty input shows a fixed hint in black. A length up to maxLength shows the remaining count in
 * black, and anything longer shows the excess in red. For example, with maxLength 240 and 250
 * characters typed, the label reports 10 over.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class SuggestTextWatcher implements TextWatcher {
	final SettingSuggest activity;

    SuggestTextWatcher(SettingSuggest suggest) {
		activity = suggest;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void afterTextChanged(Editable s) {
        int s_length = activity.suggestInput.length();
        if (s_length == 0) {
            activity.warnText.setText("最多可输入240个字");
            activity.warnText.setTextColor(Color.BLACK);
        } else if (s_length <= activity.maxLength) {
            int remainLength = activity.maxLength
                    - activity.suggestInput.length();
            activity.warnText.setTextColor(Color.BLACK);
            activity.warnText.setText("您还可以输入"+remainLength+"个字");
        } else {
            int overLength = activity.suggestInput.length()
                    - activity.maxLength;
            activity.warnText.setTextColor(Color.RED);
            activity.warnText.setText("已经超过" + overLength+"个字");
        }

    }

}
