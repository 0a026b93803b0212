package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

/**
 * Send button handler; acts only on ACTION_UP.
 */
class VideoSendCommentTouchListener implements View.OnTouchListener {
    final VideoDetailActivity activity;

    VideoSendCommentTouchListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            default:
                break;
            case MotionEvent.ACTION_UP:
                // Text that is empty, only blanks, or empty after removeWhitespace shows the
                // "enter text" toast instead.
                if(this.activity.commentEditText.getText().toString() != null && !this.activity.commentEditText.getText().toString().trim().equals("") && !AppUtils.removeWhitespace(this.activity.commentEditText.getText().toString()).equals("")) {
                    Logger.error("测试", "测试");
                    if(!AppConfig.isSignedIn) {
                        this.activity.showLoginDialog();
                    } else if(!this.activity.commentService.verifyNotDuplicate(this.activity, this.activity.videoBean.getVid(), this.activity.userId, this.activity.commentEditText.getText().toString())) {
                        Toast.makeText(this.activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    } else if(this.activity.isAuthor) {
                        // Same reply-target choice as the voice path: pendingComment first, then
                        // selectedComment, flag "1"; otherwise no target and flag "0".
                        if(null != this.activity.pendingComment) {
                            this.activity.submitComment(this.activity.videoBean.getVid(), this.activity.videoBean.getMd(),this.activity.commentEditText.getText().toString(), null, null, this.activity.pendingComment.getId(), this.activity.pendingComment.getU_id(), "1");
                        } else {
                            this.activity.submitComment(this.activity.videoBean.getVid(), this.activity.videoBean.getMd(),this.activity.commentEditText.getText().toString(), null, null, this.activity.selectedComment.getId(), this.activity.selectedComment.getU_id(), "1");
                        }
                    } else {
                        this.activity.submitComment(this.activity.videoBean.getVid(), this.activity.videoBean.getMd(),this.activity.commentEditText.getText().toString(), null, null, null, null, "0");
                    }
                } else {
                    Toast.makeText(this.activity, "请输入文字", Toast.LENGTH_SHORT).show();
                }
        }

        // Returns false so the touch still reaches the button.
        return false;
    }
}
