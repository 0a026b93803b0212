/*
 * Switches the comment bar between typing and voice input, using the voiceButton's tag as the
 * mode: 1 is text and 2 is voice. Each click flips the tag and the button's icon, and swaps which
 * of the edit box, send, hold-to-talk and share buttons are visible.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.yiaclient.activity.R;

class InputModeToggleListener implements View.OnClickListener {
    final CompanyItemDetailActivity activity;

    InputModeToggleListener(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
    }

    public void onClick(View paramView) {
        // The tag must already hold an Integer before the first click; a null tag fails when it is
        // unboxed.
        if ((Integer) this.activity.voiceButton.getTag() == 1) {
            this.activity.voiceButton.setTag(2);
            this.activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            // Voice mode hides the text box and send button and shows
            // the hold-to-talk and share buttons.
            this.activity.commentEditBox.setVisibility(View.GONE);
            this.activity.sendButton.setVisibility(View.GONE);
            this.activity.downSayButton.setVisibility(View.VISIBLE);
            this.activity.shareButton.setVisibility(View.VISIBLE);
            // Switching to voice also drops the soft keyboard, because the edit box it served is
            // now hidden.
            if (this.activity.getWindow().peekDecorView() != null) {
                InputMethodManager localInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                localInputMethodManager.hideSoftInputFromWindow(this.activity.commentEditBox.getWindowToken(), 0);
            }
        } else {
            // Any tag other than 1 returns to text mode and sets the tag back to 1.
            this.activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            this.activity.voiceButton.setTag(1);
            this.activity.commentEditBox.setVisibility(View.VISIBLE);
            this.activity.sendButton.setVisibility(View.VISIBLE);
            this.activity.downSayButton.setVisibility(View.GONE);
            this.activity.shareButton.setVisibility(View.GONE);
        }
    }
}
