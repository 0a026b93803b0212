/*
 * Keeps MyShareActivity's counter and send button in step with the text after each edit. Only
 * onTextChanged does any work.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.AppUtils;

class MyShareTextWatcher implements TextWatcher {

    final MyShareActivity activity;

    MyShareTextWatcher(MyShareActivity a) {
        activity = a;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateTextCount();
        // A negative result from getByteLengthOverflow with limit 140 disables the button and
        // shows green_1. Zero or above enables it with the plain green drawable, so the button
        // state is recomputed on every change.
        int result = AppUtils.getByteLengthOverflow(
                activity.contentEdit.getText().toString(),
                140);
        if (result < 0) {
            activity.shareButton.setEnabled(false);
            activity.shareButton
                    .setBackgroundResource(R.drawable.lordaria_button_green_1);
        } else {
            activity.shareButton.setEnabled(true);
            activity.shareButton
                    .setBackgroundResource(R.drawable.lordaria_button_green);
        }
    }

    public void afterTextChanged(Editable s) {
    }

}
