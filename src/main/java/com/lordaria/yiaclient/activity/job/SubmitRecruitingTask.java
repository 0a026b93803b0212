/*
 * Posts a recruiting job through jobApi.saveJob in the background while progressLayout is visible.
 * A non-null result becomes the activity's jobId and starts the picture upload for it. A null
 * result hides progress, makes the send button clickable again and shows why it failed.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.util.DialogHelper;

class SubmitRecruitingTask extends AsyncTask<String, Void, String> {

	final SendRecruitingActivity activity;

	SubmitRecruitingTask(SendRecruitingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... params) {
		return submit(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showSubmitResult(result);
	}

	protected String submit(String... params) {
		// The first twelve params go to saveJob in order; fewer than twelve throws
		// ArrayIndexOutOfBoundsException on the worker thread.
		return activity.jobApi.saveJob(params[0], params[1], params[2],
				params[3], params[4], params[5], params[6], params[7],
				params[8], params[9], params[10], params[11]);
	}

	protected void showSubmitResult(String result) {
		activity.progressLayout.setVisibility(View.GONE);
		if (result != null) {
			activity.jobId = result;
			// The returned string is stored as jobId and passed to uploadPictures.
			activity.uploadPictures(activity.jobId);
		} else {
			activity.sendButton.setClickable(true);
			// Any resultCode other than 4 goes to the generic error dialog; only resultCode 4
			// reaches the field messages below.
			if (activity.jobApi.resultCode != 4) {
				activity.showError(activity, activity.jobApi.resultCode,
						activity.jobApi.errorCode, activity.jobApi.title,
						activity.jobApi.message);
			} else {
				// errorCode picks the message. 401 is title length 4 to 16 and 402 is a date
				// before today. 403 is the job category, 404 the headcount, and 405 and 406 the
				// minimum and maximum pay. 407 is a minimum above the maximum, 408 the city, 409
				// description length 1 to 2000, and 410 the cover. Any other code gets a
				// retry-later message.
				if (activity.jobApi.errorCode == 401) {
					DialogHelper.showMessage(activity, "标题为4-16个字");
				} else if (activity.jobApi.errorCode == 402) {
					DialogHelper.showMessage(activity, "活动日期不能小于当前日期");
				} else if (activity.jobApi.errorCode == 403) {
					DialogHelper.showMessage(activity, "职位分类错误");
				} else if (activity.jobApi.errorCode == 404) {
					DialogHelper.showMessage(activity, "招聘人数错误");
				} else if (activity.jobApi.errorCode == 405) {
					DialogHelper.showMessage(activity, "最低薪酬错误");
				} else if (activity.jobApi.errorCode == 406) {
					DialogHelper.showMessage(activity, "最高薪酬错误");
				} else if (activity.jobApi.errorCode == 407) {
					DialogHelper.showMessage(activity, "最低薪酬不能大于最高薪酬");
				} else if (activity.jobApi.errorCode == 408) {
					DialogHelper.showMessage(activity, "城市选择错误");
				} else if (activity.jobApi.errorCode == 409) {
					DialogHelper.showMessage(activity, "描述为1-2000个字");
				} else if (activity.jobApi.errorCode == 410) {
					DialogHelper.showMessage(activity, "封面选择错误");
				} else {
					DialogHelper.showMessage(activity,
							"发送失败，请稍后再试！");
				}
			}
		}
	}
}
