/*
 * Hides the soft keyboard whenever the watched view is touched, using the comment edit box's
 * window token.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final TupianCommentActivity activity;

    HideKeyboardTouchListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputmethodmanager = (InputMethodManager) activity
                    .getSystemService("input_method");
            // Flag 0 asks for the keyboard to be hidden however it was shown.
            inputmethodmanager.hideSoftInputFromWindow(
                    activity.commentEditBox.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls and receives
        // clicks as normal.
        return false;
    }
}
