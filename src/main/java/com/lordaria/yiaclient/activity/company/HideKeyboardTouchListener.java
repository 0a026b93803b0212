/*
 * Hides the soft keyboard whenever the comment list of CompanyItemDetailActivity is touched.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final CompanyItemDetailActivity activity;

    HideKeyboardTouchListener(CompanyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 隐藏输入法
        if (this.activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) this.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.activity.commentEditBox.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and its rows
        // still get clicks after the keyboard is hidden.
        return false;
    }
}
