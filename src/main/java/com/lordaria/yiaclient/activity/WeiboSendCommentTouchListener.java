package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;

/**
 * Sends the typed comment on finger-up. Empty text, whitespace-only text and repeated content are
 * rejected before anything is sent.
 */
class WeiboSendCommentTouchListener implements View.OnTouchListener {
	
	final WeiboDetailActivity activity;

	WeiboSendCommentTouchListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		// Only action 1, ACTION_UP, is acted on.
		case MotionEvent.ACTION_UP:
			// Checks plain trim first, then full whitespace removal, so text made only of
			// whitespace is also rejected.
			if ((activity.commentEditBox.getText().toString() != null)
					&& (!activity.commentEditBox.getText().toString().trim()
							.equals(""))
					&& (!AppUtils.removeWhitespace(
							activity.commentEditBox.getText().toString())
							.equals(""))) {
				if (!AppConfig.isSignedIn) {
					activity.showLoginPrompt();
					break;
				}
				// canSend blocks repeated content within an interval; the user is told to wait 10
				// minutes.
				if (activity.commentDao.verifyNotDuplicate(
						activity,
						activity.pid,
						activity.yuid,
						activity.commentEditBox.getText().toString())) {
					// In reply mode, the reply comment is used if set, otherwise the current
					// comment.
					if (activity.isOwnWeibo) {
						if (activity.replyComment != null)
							activity.submitComment(activity.pid,
											31,
											activity.commentEditBox.getText()
													.toString(),
											null, activity.replyComment
													.getId(), activity.replyComment
													.getU_id(),
											"1");
						else
							activity.submitComment(activity.pid,
											31,
											activity.commentEditBox.getText()
													.toString(),
											null, activity.currentComment
													.getId(), activity.currentComment
													.getU_id(),
											"1");
					} else
						activity.submitComment(activity.pid, 31, activity.commentEditBox
										.getText().toString(), null, null,
								null, "0");
				} else
					Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
			}
		// The UP case falls through to an empty case 2, so this has no effect.
		case MotionEvent.ACTION_MOVE:
		}
		// The touch is not consumed, so normal click handling continues.
		return false;
	}
}
