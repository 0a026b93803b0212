package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityGroupBean;

/**
 * Asynchronous task for loading job group data from the back end.
 *
 */
class JobGroupLoadTask extends AsyncTask<String, Integer, JobOpportunityGroupBean> {

    /**
     * A reference to the parent Activity
     */
    final RecruitingGroupActivity activity;
    
    /**
     * Constructor for setting the parent Activity.
     * 
     * @param activity The parent Activity.
     */
    JobGroupLoadTask(RecruitingGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JobOpportunityGroupBean doInBackground(String... strings) {
        return loadGroup(strings);
    }

    @Override
    protected void onPostExecute(JobOpportunityGroupBean jobOpportunityGroupBean) {
        onLoaded(jobOpportunityGroupBean);
    }

    @Override
    protected void onPreExecute() {
        activity.progressHelper.show();
    }

    /**
     * Handle the result of the job group loading.
     * 
     * @param jobOpportunityGroupBean The job group loaded.
     */
    protected void onLoaded(JobOpportunityGroupBean jobOpportunityGroupBean) {
        super.onPostExecute(jobOpportunityGroupBean);
        // dismiss the progress view
        activity.progressHelper.hide();
        // The group is stored before 100003 is sent, so the handler's refreshViews sees the new
        // data.
        if (jobOpportunityGroupBean != null) {
            // show the job information on the view
            activity.group = jobOpportunityGroupBean;
            activity.handler.sendEmptyMessage(100003);
        } else {
            activity.handler.sendEmptyMessage(100004);
            // Result code 4 is not shown to the user as an error.
            if (activity.jobRequester.resultCode != 4) {
                activity.showError(activity, activity.jobRequester.resultCode, activity.jobRequester.errorCode,
                        activity.jobRequester.title, activity.jobRequester.message);
            }
        }
    }

    /**
     * Request the job group.
     * 
     * @param strings n/a
     * 
     * @return The job group data that loaded.
     */
    protected JobOpportunityGroupBean loadGroup(String... strings) {
        return activity.jobRequester.getJobGroup(activity.groupId);
    }
}
