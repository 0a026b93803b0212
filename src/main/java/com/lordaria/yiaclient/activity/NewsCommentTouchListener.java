package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard on any touch of the view it is attached to.
 */
class NewsCommentTouchListener implements View.OnTouchListener {
    final NewsCommentActivity activity;

    NewsCommentTouchListener(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(
                    activity.commentInput.getWindowToken(), 0);
        }
        // Returning false lets the touched view still handle the event.
        return false;
    }
}
