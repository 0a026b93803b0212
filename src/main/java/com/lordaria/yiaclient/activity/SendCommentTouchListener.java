/*
 * Sends a text comment when a touch on the send control is released. The text must still be
 * non-empty after trim and after AppUtils.removeWhitespace. A signed-out user gets the login
 * dialog instead. commentService.verifyNotDuplicate must pass before sendComment is called, and
 * sendComment is given either the reply target or no target.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;

class SendCommentTouchListener
    implements View.OnTouchListener {

    final LiaobaDetailActivity activity;

    SendCommentTouchListener(LiaobaDetailActivity liaobaDetailActivity) {
        activity = liaobaDetailActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_UP: {
                // Text made only of spaces, or anything removeWhitespace strips to empty, fails
                // here and shows a toast asking for text.
                if (activity.commentEdit.getText().toString() != null && activity.commentEdit.getText().toString().trim().equals("") == false && AppUtils.removeWhitespace(activity.commentEdit.getText().toString()).equals("") == false) {
                    if (!AppConfig.isSignedIn) {
                        activity.showLoginDialog();
                    } else {
                        // A failed duplicate check shows a toast and does not send, whatever the
                        // reply state.
                        if (activity.commentService.verifyNotDuplicate(activity, activity.liaobaBean.getBid(), activity.liaobaBean.getU_id(), activity.commentEdit.getText().toString())) {
                            // The reply target is pendingComment when set, otherwise
                            // selectedComment. The last argument is "1" for a reply and "0" for a
                            // top-level comment, which has null target ids.
                            if (activity.replyFlag) {
                                if (activity.pendingComment != null)
                                    activity.sendComment(activity.liaobaBean.getBid(), activity.liaobaBean.getU_id(), 42, activity.commentEdit.getText().toString(), null, null, activity.pendingComment.getId(), activity.pendingComment.getU_id(), "1");
                                else
                                    activity.sendComment(activity.liaobaBean.getBid(), activity.liaobaBean.getU_id(), 42, activity.commentEdit.getText().toString(), null, null, activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                            } else {
                                activity.sendComment(activity.liaobaBean.getBid(), activity.liaobaBean.getU_id(), 42, activity.commentEdit.getText().toString(), null, null, null, null, "0");
                            }

                        } else
                            Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6587\u5B57", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        // Every action, including the release that sends, returns false and so is not consumed
        // here.
        return false;
    }
}
