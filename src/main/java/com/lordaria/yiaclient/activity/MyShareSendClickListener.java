/*
 * Send handler for MyShareActivity. It disables the button and sets the drawable the text watcher
 * uses for the disabled state before calling submitShare with the current text, so a second tap
 * cannot send again.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class MyShareSendClickListener implements View.OnClickListener {

    final MyShareActivity activity;

    MyShareSendClickListener(MyShareActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        activity.shareButton.setEnabled(false);
        activity.shareButton.setBackgroundResource(R.drawable.lordaria_button_green_1);
        activity.submitShare(activity.contentEdit.getText().toString());
    }

}
