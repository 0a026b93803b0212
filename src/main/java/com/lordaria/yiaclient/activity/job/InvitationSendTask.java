/*
 * Runs the invitation request off the UI thread through activity.dataLoader and reports the
 * outcome on the UI thread. On success it shows a toast, removes the activity from ActivityStack
 * and plays the tran_pre transition. On failure it reads resultCode and errorCode from the same
 * dataLoader that made the call.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

/**
 * Sends an invitation. It needs exactly eleven string params, passed in order to createInvitation.
 */
class InvitationSendTask extends AsyncTask {
	final SendInvitationLetterActivity activity;

	InvitationSendTask(SendInvitationLetterActivity myInvationLetterActivity) {
		this.activity = myInvationLetterActivity;
	}

	@Override
	protected Object doInBackground(Object... param) {
		// The cast works only when the caller passes a real String[] to execute. Loose string
		// arguments arrive as an Object[] and throw ClassCastException.
		return sendInvitation((String[]) param);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showResult((Boolean) result);
	}

	protected Boolean sendInvitation(String... params) {
		return activity.dataLoader.createInvitation(params[0], params[1], params[2], params[3],
				params[4], params[5], params[6], params[7], params[8],
				params[9], params[10]);
	}

	protected void showResult(Boolean vgResult) {
		if (vgResult) {
			Toast.makeText(activity, "发送成功", Toast.LENGTH_LONG).show();
			ActivityStack.getInstance().removeActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			// resultCode 4 carries server validation codes. Each known code is shown as its own
			// message, and unknown codes get a generic retry message.
			if (activity.dataLoader.resultCode != 4) {
				// Other failure kinds go to the activity's general showError with all four fields
				// from the loader.
				activity.showError(activity, activity.dataLoader.resultCode,
						activity.dataLoader.errorCode, activity.dataLoader.title,
						activity.dataLoader.message);
			} else {
				// Codes 404 and 405 have no branch, so like any other unlisted code they fall
				// through to the final retry message. Code 411 reports that an invitation was
				// already sent.
				if (activity.dataLoader.errorCode == 401) {
					DialogHelper.showMessage(activity,
							"问候语长度为4-16个字");
				} else if (activity.dataLoader.errorCode == 402) {
					DialogHelper.showMessage(activity,
							"开始时间有误");
				} else if (activity.dataLoader.errorCode == 403) {
					DialogHelper.showMessage(activity,
							"结束时间有误");
				} else if (activity.dataLoader.errorCode == 406) {
					DialogHelper.showMessage(activity,
							"最多不超过1000000");
				} else if (activity.dataLoader.errorCode == 407) {
					DialogHelper.showMessage(activity,
							"手机号有误");
				} else if (activity.dataLoader.errorCode == 408) {
					DialogHelper.showMessage(activity,
							"地址有误");
				} else if (activity.dataLoader.errorCode == 409) {
					DialogHelper.showMessage(activity,
							"演出形式10-1000个字");
				} else if (activity.dataLoader.errorCode == 410) {
					DialogHelper.showMessage(activity,
							"回复时效有误");
				} else if (activity.dataLoader.errorCode == 411) {
					DialogHelper.showMessage(activity,
							"已经发过邀请");
				} else {
					DialogHelper.showMessage(activity,
							"发送失败，请稍后再试！");
				}
			}
		}
	}
}
