package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard on any touch of the attached view.
 */
class VideoDetailHideKeyboardTouchListener implements View.OnTouchListener {
    final VideoDetailActivity activity;

    VideoDetailHideKeyboardTouchListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(this.activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.activity.commentEditText.getWindowToken(), 0);
        }

        // Returns false so the touch is not consumed.
        return false;
    }
}
