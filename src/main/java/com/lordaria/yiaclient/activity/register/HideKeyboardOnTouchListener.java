/*
 * Hides the soft keyboard on any touch in step two, using phoneEdit's window token. It returns
 * false so the touched view still handles the event.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final RegisterYirenGuideSetupTwoActivity activity;

    HideKeyboardOnTouchListener(RegisterYirenGuideSetupTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no decor view yet, there is no window to hide a keyboard from, so the call is
        // skipped.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.phoneEdit.getWindowToken(),
                    0);
        }
        return false;
    }
}
