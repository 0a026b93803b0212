package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.yiaclient.activity.R;

/**
 * Toggles the input bar between text mode (tag 1) and voice mode (tag 2).
 */
class MvVoiceToggleListener
    implements android.view.View.OnClickListener
{
    final YinyueMVCommentActivity activity;

    public void onClick(View view)
    {
        // The tag must always hold an Integer; CommentReplyListener resets it to 1.
        if(((Integer)activity.voiceButton.getTag()).intValue() == 1)
        {
            activity.voiceButton.setTag(Integer.valueOf(2));
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            // Values 8 and 0 are View.GONE and View.VISIBLE: voice mode hides the text box and
            // send button and shows the record and share buttons.
            activity.commentEdit.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.GONE);
            activity.downVoiceButton.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);
            // The keyboard is only hidden once the window has a decor view.
            if(activity.getWindow().peekDecorView() != null)
            {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
                imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
            }
        } else
        {
            activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            activity.voiceButton.setTag(Integer.valueOf(1));
            activity.commentEdit.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.downVoiceButton.setVisibility(View.GONE);
            activity.shareButton.setVisibility(View.GONE);
        }
    }

    MvVoiceToggleListener(YinyueMVCommentActivity commentActivity)
    {
        activity = commentActivity;
    }
}
