package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;

/**
 * Sends the text comment when the touch is released.
 */
class MvCommentSendTouchListener
    implements android.view.View.OnTouchListener
{
    final YinyueMVCommentActivity activity;

    public boolean onTouch(View view, MotionEvent event)
    {
        switch(event.getAction())
        {
        default:
            break;

        case MotionEvent.ACTION_UP: // released: send the text comment
            // Blank input, after trimming or whitespace removal, only shows a toast.
            if(activity.commentEdit.getText().toString() == null || activity.commentEdit.getText().toString().trim().equals("") || AppUtils.removeWhitespace(activity.commentEdit.getText().toString()).equals(""))
                Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6587\u5B57", Toast.LENGTH_SHORT).show();
            else
            if(!AppConfig.isSignedIn)
            {
                activity.showLoginDialog();
            } else
            {
                // checkSendInterval decides whether this text may be sent now; when it refuses,
                // the toast asks the user to wait ten minutes before resending the same content.
                boolean flag = activity.commentHelper.verifyNotDuplicate(activity, activity.mv.getMvid(), activity.yuid, activity.commentEdit.getText().toString());
                if(flag)
                {
                    // Reply mode sends the parent comment's id and user with the flag "1";
                    // otherwise the flag is "0" with null parents.
                    if(activity.isMine)
                    {
                        if(activity.pendingComment != null)
                            activity.postReply(activity.mv.getMvid(), activity.mv.getMd(), activity.commentEdit.getText().toString(), null, null, activity.pendingComment.getId(), activity.pendingComment.getU_id(), "1");
                        else
                            activity.postReply(activity.mv.getMvid(), activity.mv.getMd(), activity.commentEdit.getText().toString(), null, null, activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                    } else
                    {
                        activity.postReply(activity.mv.getMvid(), activity.mv.getMd(), activity.commentEdit.getText().toString(), null, null, null, null, "0");
                    }
                } else
                {
                    Toast.makeText(activity, "\u76F8\u540C\u5185\u5BB9\u8BF7\u95F4\u969410\u5206\u949F\u518D\u53D1\u9001\u54E6\uFF01", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
        // Returning false lets the view go on handling the event.
        return false;
    }

    MvCommentSendTouchListener(YinyueMVCommentActivity commentActivity)
    {
        activity = commentActivity;
    }
}
