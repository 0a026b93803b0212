/*
 * Shows how much room is left in aboutMeInput against maxLength, recomputed in onTextChanged
 * rather than afterTextChanged; the other two callbacks do nothing. The count is stored in the
 * activity's remainingCount. A negative count turns warnText red and shows the excess with its
 * minus sign stripped, so -3 shows as 3; zero or more shows the remaining count in black.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.AppUtils;

class JianjieWordCountWatcher implements TextWatcher {

    final GziliaoItemJianjieActivity activity;


    JianjieWordCountWatcher(GziliaoItemJianjieActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.remainingCount = AppUtils.getByteLengthOverflow(
            activity.aboutMeInput.getText().toString(), activity.maxLength);
        if (activity.remainingCount < 0) {
            activity.warnText.setTextColor(Color.RED);
            activity.warnText.setText("已经超过" + ("" + activity.remainingCount).replace("-", "") + "字");
        } else {
            activity.warnText.setTextColor(Color.BLACK);
            activity.warnText.setText("您还可以输入" + activity.remainingCount + "个字");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
