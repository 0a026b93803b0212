/*
 * Shows the progress view, fetches the letter in the background, and on the main thread stores it
 * in activity.letter and posts 100003 so LetterMessageHandler calls fillData. On failure it posts
 * 100004 instead, which that handler ignores, and shows the loader's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterBean;

/**
 * Loads one invitation letter by the activity's joinId; the task arguments are ignored.
 */
class ReadOnlyLetterLoadTask extends AsyncTask<String, Void, InvitationLetterBean> {

    /**
     * 外层类InvitationLetterActivity的实例引用
     */
    final InvitationLetterActivity activity;

    /**
     * 构造函数
     */
    ReadOnlyLetterLoadTask(InvitationLetterActivity activity) {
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
        // The progress view is shown on every run and hidden in showResult on both the success and
        // failure paths.
        activity.progressHelper.show();
    }

    protected void showResult(InvitationLetterBean result) {
        super.onPostExecute(result);
        activity.progressHelper.hide();
        if (result != null) {
            // The letter is stored before the message is sent, so it is already in place when the
            // handler runs.
            activity.letter = result;
            activity.handler.sendEmptyMessage(100003);
        } else {
            activity.handler.sendEmptyMessage(100004);
            if (activity.loader.resultCode != 4) {
                activity.showError(activity, activity.loader.resultCode,
                        activity.loader.errorCode, activity.loader.title, activity.loader.message);
            }
        }
    }

    protected InvitationLetterBean fetchLetter(String... strings) {
        // activity.joinId must be set before execute is called.
        return activity.loader.getInvitation(activity.joinId);
    }
}
