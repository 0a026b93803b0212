package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterBean;

/**
 * Loads one invitation letter by the activity's letterId; the task arguments are ignored.
 */
class InvitationLetterLoadTask2 extends AsyncTask<String, Void, InvitationLetterBean> {

    /**
     * 外层类InvitationLetterActivity的实例引用
     */
    final InvitationLetterActivity activity;

    /**
     * 构造函数
     */
    InvitationLetterLoadTask2(InvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected InvitationLetterBean doInBackground(String... strings) {
        return fetchLetter(strings);
    }

    @Override
    protected void onPostExecute(InvitationLetterBean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.startLoading();
    }

    protected void showResult(InvitationLetterBean result) {
        super.onPostExecute(result);
        activity.loadingDialog.stopLoading();
        if (result != null) {
            // The letter must be stored before the message is sent, because fillData reads it.
            activity.letter = result;
            activity.handler.sendEmptyMessage(100003);
        } else {
            // No case handles 100004 in LetterMessageHandler, so this message has no effect there.
            activity.handler.sendEmptyMessage(100004);
            // As in the other tasks, state 4 produces no error report.
            if (activity.helper.state != 4) {
                activity.handleRequestError(activity, activity.helper.state,
                        activity.helper.stateMessage, activity.helper.errorCode, activity.helper.errorMessage);
            }
        }
    }

    protected InvitationLetterBean fetchLetter(String... strings) {
        return activity.helper.getInvitationLetter(activity.letterId);
    }
}
