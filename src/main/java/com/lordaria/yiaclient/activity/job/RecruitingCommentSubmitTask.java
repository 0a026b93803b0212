/*
 * Submits a rating through helper.rateShow using the first two task arguments and reports the
 * outcome on the main thread. True toasts success and calls finishWithResult(true); false toasts
 * failure and shows the helper's error, unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

class RecruitingCommentSubmitTask extends AsyncTask<String, Void, Boolean> {

    /**
     * 外层类RecruitingCommentActivity的实例引用
     */
    final RecruitingCommentActivity activity;

    /**
     * 构造函数
     */
    RecruitingCommentSubmitTask(RecruitingCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return submitComment(strings);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showSubmitResult(result);
    }

    @Override
    protected void onPreExecute() {
    }

    protected void showSubmitResult(Boolean result) {
        super.onPostExecute(result);
        // Unboxing assumes rateShow never returns null; a null Boolean would throw here.
        if (result) {
            Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
            activity.finishWithResult(true);
        } else if (activity.helper.resultCode != 4) {
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
            activity.showError(activity, activity.helper.resultCode,
                    activity.helper.errorCode, activity.helper.title, activity.helper.message);
        }
    }

    /**
     * Needs at least two arguments; fewer throw ArrayIndexOutOfBoundsException.
     */
    protected Boolean submitComment(String... strings) {
        // 发布评论信息
        return activity.helper.rateShow(strings[0], strings[1]);
    }
}
