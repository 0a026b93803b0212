/*
 * Fetches the featured job for activity.companyUid in the background; when one comes back it
 * stores it in jobBean and calls showJobInfo on the main thread. A null result changes nothing and
 * shows no error, and the task arguments are not read.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

class RecruitingCommentJobLoadTask extends AsyncTask<String, Void, JobOpportunityBean> {

    /**
     * 外层类RecruitingCommentActivity的实例引用
     */
    final RecruitingCommentActivity activity;

    /**
     * 构造函数
     */
    RecruitingCommentJobLoadTask(RecruitingCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JobOpportunityBean doInBackground(String... strings) {
        return fetchJobOpportunity(strings);
    }

    @Override
    protected void onPostExecute(JobOpportunityBean result) {
        showBean(result);
    }

    @Override
    protected void onPreExecute() {
    }

    protected void showBean(JobOpportunityBean result) {
        super.onPostExecute(result);
        if (result != null) {
            // jobBean is assigned first so showJobInfo can read the new job.
            activity.jobBean = result;
            activity.showJobInfo();
        }
    }

    protected JobOpportunityBean fetchJobOpportunity(String... strings) {
        return activity.helper.getFeaturedJob(activity.companyUid);
    }
}
