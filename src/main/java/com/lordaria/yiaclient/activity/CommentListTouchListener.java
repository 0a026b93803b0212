/*
 * Hides the soft keyboard whenever the comment list is touched, using the input field's window
 * token. It returns false so the list still gets the touch for scrolling and clicks.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentListTouchListener implements View.OnTouchListener {

    final MusicCommentActivity activity;

    CommentListTouchListener(MusicCommentActivity a) {
        activity = a;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Skipped while the window has no decor view yet.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    activity.inputEdit.getWindowToken(), 0);
        }
        return false;
    }

}
