package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;

/**
 * Send button for text comments. It acts only on ACTION_UP, so a press that is then cancelled
 * sends nothing.
 */
class TupianCommentSendTouchListener implements View.OnTouchListener {
    final TupianCommentActivity activity;

    TupianCommentSendTouchListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                break;

            case MotionEvent.ACTION_UP:
                // Rejects text that is empty, all blanks, or empty after removeWhitespace, so a
                // message of only spaces is never sent.
                if (activity.commentEditBox.getText().toString() == null
                        || activity.commentEditBox.getText().toString().trim().equals("")
                        || AppUtils.removeWhitespace(activity.commentEditBox.getText().toString()).equals("")) {
                    Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Login is checked before the duplicate rule, so an unlogged user never reaches
                // canSend.
                if (!AppConfig.isSignedIn) {
                    activity.showLoginDialog();
                } else if (activity.commentService.verifyNotDuplicate(activity, activity.image.getImgid(),
                        activity.userId, activity.commentEditBox.getText().toString())) {
                    // The reply target is chosen as with voice: top level when not replying,
                    // otherwise replyComment or else selectedComment.
                    if (!activity.replyMode) {
                        activity.sendReply(activity.image.getImgid(), "2", activity.commentEditBox
                                        .getText().toString(), null, null, null, null,
                                "0");
                    } else if (activity.replyComment != null) {
                        activity.sendReply(activity.image.getImgid(), "2", activity.commentEditBox
                                        .getText().toString(), null, null,
                                activity.replyComment.getId(),
                                activity.replyComment.getU_id(), "1");
                    } else {
                        activity.sendReply(activity.image.getImgid(), "2", activity.commentEditBox
                                        .getText().toString(), null, null,
                                activity.selectedComment.getId(),
                                activity.selectedComment.getU_id(), "1");
                    }
                    // The box is cleared only after a send call, so rejected input stays in place
                    // for editing.
                    activity.commentEditBox.setText("");
                    activity.commentEditBox.clearFocus();
                    if (activity.inputMethodManager.isActive()) {
                        activity.inputMethodManager.hideSoftInputFromInputMethod(
                                activity.commentEditBox.getWindowToken(), 0);
                        activity.inputMethodManager.toggleSoftInput(1, 2);
                    }
                } else {
                    Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
        }
        return false;
    }
}
