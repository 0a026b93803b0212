/*
 * Text watcher that recomputes how much room is left in contentEdit against maxLength after every
 * edit and shows it in warnView. Within the limit the remaining count is shown in black; past it,
 * red over-limit text is shown. The count is stored back in the activity's remainingCount, so
 * other code there can read it.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.AppUtils;

class ItemWordCountWatcher implements TextWatcher {

    final GziliaoItemActivity activity;


    ItemWordCountWatcher(GziliaoItemActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        activity.remainingCount = AppUtils.getByteLengthOverflow(
            activity.contentEdit.getText().toString(), activity.maxLength);
        if (activity.remainingCount < 0) {
            activity.warnView.setTextColor(Color.RED);
            String str2 = activity.remainingCount + "";
            // Example: a remainingCount of -5 becomes "-5", then "5", so the message shows the
            // excess as a positive number.
            str2 = str2.replace("-", "");
            activity.warnView.setText("已经超过" + str2 + "字");
        } else {
            activity.warnView.setTextColor(Color.BLACK);
            activity.warnView.setText("您还可以输入" + activity.remainingCount + "个字");
        }
    }
}
