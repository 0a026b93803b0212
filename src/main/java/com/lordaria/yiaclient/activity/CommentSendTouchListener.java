package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;

/**
 * Sends a text comment, or a reply to a comment, when the send button is released.
 */
class CommentSendTouchListener implements View.OnTouchListener {
    final MyTopicDetailActivity activity;

    CommentSendTouchListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Blank input, whether empty, spaces only, or empty after removeWhitespace, is
                // refused with a prompt.
                if (activity.editBox.getText().toString() == null || activity.editBox.getText().toString().trim()
                        .equals("")
                        || AppUtils.removeWhitespace(activity.editBox.getText().toString()).equals("")) {
                    Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // When signed out, the login dialog is shown and nothing is sent.
                if (AppConfig.isSignedIn) {
                    //Enforces rule forbidding same comment within 10 minutes
                    boolean verify_spam = activity.commentService.verifyNotDuplicate(activity, activity.topic.getBid(),
                            AppConfig.currentUserId, activity.editBox.getText().toString());
                    // verifyNotDuplicate returning false means the same text went to this topic
                    // too recently, and the toast asks the user to wait ten minutes.
                    if (verify_spam) {
                        // In reply mode the stored reply comment is preferred, with the selected
                        // comment as the fallback; the last argument is "1" for a reply and "0"
                        // for a top-level comment.
                        if (activity.isReplyMode) {
                            if (activity.replyComment != null) {
                                activity.sendComment(activity.topic.getBid(), AppConfig.currentUserId, 42,
                                        activity.editBox.getText().toString(), null, null,
                                        activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                            } else {
                                activity.sendComment(activity.topic.getBid(), AppConfig.currentUserId, 42,
                                        activity.editBox.getText().toString(), null, null,
                                        activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            activity.sendComment(activity.topic.getBid(), AppConfig.currentUserId, 42,
                                    activity.editBox.getText().toString(), null, null,
                                    null, null, "0");
                        }
                    } else {
                        Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.showLoginDialog();
                }
                break;
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
