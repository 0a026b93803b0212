package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;

//评论发送按钮的触摸事件监听类
class StarAudioSendCommentTouchListener implements View.OnTouchListener {
	final StarAudioDetailActivity activity;

	StarAudioSendCommentTouchListener(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
			// A comment is sent only when the finger is lifted.
			case MotionEvent.ACTION_UP:

				// Text that is empty, blank or only whitespace is rejected before any network
				// check.
				if (activity.editBox.getText().toString() == null || activity.editBox.getText().toString().trim().equals("")
						|| AppUtils.removeWhitespace(activity.editBox.getText().toString()).equals("")) {

					Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
				} else {
					if (!AppConfig.isSignedIn) {
						activity.showLoginDialog();
					}

					// 如果是普通评论，发送评楼主的评论
					else {
						// When checkCommentRepeat returns false, nothing is sent and the repeat
						// toast is shown.
						if (activity.commentService.verifyNotDuplicate(activity, activity.pid, activity.yuid, activity.editBox.getText().toString())) {
							if (activity.isOwner) {
								if (activity.replyComment != null) {
									activity.submitComment(activity.pid, 21, activity.editBox.getText().toString(), null, activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
								}
								// 长按自己的评论，然后点击“评论”
								else {
									// With no reply target, the long-pressed comment is used, so
									// selectedComment must be set.
									activity.submitComment(activity.pid, 21, activity.editBox.getText().toString(), null, activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
								}
							} else {
								// A plain comment on the audio has no target comment and uses flag
								// "0".
								activity.submitComment(activity.pid, 21, activity.editBox.getText().toString(), null, null, null, "0");
							}
						} else {
							Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
						}
					}
				}

				break;

		}
		return false;
	}
}
