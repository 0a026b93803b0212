package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard on any touch and returns false so the touch still reaches the view.
 */
class MvHideKeyboardTouchListener
    implements android.view.View.OnTouchListener
{
    final YinyueMVCommentActivity activity;

    public boolean onTouch(View view, MotionEvent event)
    {
        if(activity.getWindow().peekDecorView() != null)
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
        }
        return false;
    }

    MvHideKeyboardTouchListener(YinyueMVCommentActivity commentActivity)
    {
        activity = commentActivity;
    }
}
