package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Switches the input bar between text mode and voice mode. The button tag must always be an
 * Integer: 1 means text is shown, and any other value means voice is shown.
 */
class CommentInputToggleListener
        implements android.view.View.OnClickListener {
    final TupianCommentActivity activity;

    CommentInputToggleListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public void onClick(View view) {
        // When the tag is 1, the bar switches to voice mode: the text box and send button are
        // hidden, and the hold-to-talk and share buttons are shown.
        if (((Integer) activity.voiceButton.getTag()).intValue() == 1) {
            activity.voiceButton.setTag(Integer.valueOf(2));
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            activity.commentEditBox.setVisibility(8);
            activity.sendButton.setVisibility(8);
            activity.downSayButton.setVisibility(0);
            activity.shareButton.setVisibility(0);
            // The keyboard is hidden only once the window's decor view exists, since the window
            // token comes from it.
            if (activity.getWindow().peekDecorView() != null) {
                InputMethodManager inputmethodmanager = (InputMethodManager) activity
                        .getSystemService("input_method");
                inputmethodmanager.hideSoftInputFromWindow(
                        activity.commentEditBox.getWindowToken(), 0);
            }
        } else {
            // Every tag value other than 1 switches back to text mode.
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            activity.voiceButton.setTag(Integer.valueOf(1));
            activity.commentEditBox.setVisibility(0);
            activity.sendButton.setVisibility(0);
            activity.downSayButton.setVisibility(8);
            activity.shareButton.setVisibility(8);
        }
    }
}
