/*
 * Toggles the comment bar between a text layout and a voice layout, using voiceButton's Integer
 * tag (1 or 2) as the mode flag. A click with tag 1 shows voiceDownButton and shareButton, hides
 * the text field and send button, hides the soft keyboard and sets the tag to 2. Any other tag
 * restores the text layout and sets the tag back to 1.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 切换输入模式到键盘模式
 */
class InputModeToggleListener implements View.OnClickListener {
    private final LiaobaDetailActivity activity;

    InputModeToggleListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // voiceButton's tag must already hold an Integer, or this cast and unboxing fail.
        int inputMode = (Integer) activity.voiceButton.getTag();
        // 当前为语音输入模式
        if (inputMode == 1) {
            activity.voiceButton.setTag(2);
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            activity.commentEdit.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.GONE);
            activity.voiceDownButton.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);
            // Without a decor view the window has nothing to hide the keyboard from, so that step
            // is skipped.
            if (activity.getWindow().peekDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
            }
        }
        // 当前为键盘键入模式
        else {
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            activity.voiceButton.setTag(1);
            activity.commentEdit.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.voiceDownButton.setVisibility(View.GONE);
            activity.shareButton.setVisibility(View.GONE);
        }
    }
}
