/*
 * Switches the comment screen between two input layouts, using an Integer tag on voiceButton as
 * the mode flag. In mode 1 the edit box and send button show. In mode 2 downSayButton and
 * shareButton show and the soft keyboard is hidden. Each click flips the mode and swaps the
 * button's background.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentInputToggleListener
        implements android.view.View.OnClickListener {
    final TupianCommentActivity activity;

    CommentInputToggleListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public void onClick(View view) {
        // The tag must already hold an Integer or the unboxing throws. Any value other than 1
        // falls to the else branch, which returns to mode 1.
        if (((Integer) activity.voiceButton.getTag()).intValue() == 1) {
            activity.voiceButton.setTag(Integer.valueOf(2));
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            activity.commentEditBox.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.GONE);
            activity.downSayButton.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);
            // peekDecorView is null until the window's decor exists, so the keyboard is hidden
            // only when there is a window to hide it from.
            if (activity.getWindow().peekDecorView() != null) {
                InputMethodManager inputmethodmanager = (InputMethodManager) activity
                        .getSystemService("input_method");
                // Flag 0 asks for the keyboard to be hidden however it was shown.
                inputmethodmanager.hideSoftInputFromWindow(
                        activity.commentEditBox.getWindowToken(), 0);
            }
        } else {
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            activity.voiceButton.setTag(Integer.valueOf(1));
            activity.commentEditBox.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.downSayButton.setVisibility(View.GONE);
            activity.shareButton.setVisibility(View.GONE);
        }
    }
}
