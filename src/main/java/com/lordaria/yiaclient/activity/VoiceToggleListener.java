/*
 * Switches the detail screen's input bar between text and voice entry, using the voice button's
 * Integer tag as the mode: 1 for text and 2 for voice.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.yiaclient.activity.R;

class VoiceToggleListener implements android.view.View.OnClickListener {
    final MyTopicDetailActivity activity;

    VoiceToggleListener(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    public void onClick(View view) {
        // The tag must already hold an Integer; any value other than 1 counts as voice mode and
        // switches back to text.
        if ((int) (Integer) activity.voiceButton.getTag() == 1) {
            activity.voiceButton.setTag(Integer.valueOf(2));
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            activity.editBox.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.GONE);
            activity.downSayButton.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);
            // The keyboard is hidden only when the window's decor view already exists.
            if (activity.getWindow().peekDecorView() != null) {
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.editBox.getWindowToken(), 0);
            }
        } else {
            // Returning to text shows the edit box and send button and hides the talk and share
            // buttons.
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            activity.voiceButton.setTag(Integer.valueOf(1));
            activity.editBox.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.downSayButton.setVisibility(View.GONE);
            activity.shareButton.setVisibility(View.GONE);
        }
    }
}
