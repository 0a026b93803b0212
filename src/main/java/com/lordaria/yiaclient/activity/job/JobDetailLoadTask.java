package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

/**
 * Asynchronous task for loading job detail information from the back end.
 *
 */
class JobDetailLoadTask extends AsyncTask<String, Integer, JobOpportunityBean> {

    /**
     * A reference to the parent Activity
     */
    final RecruitingDetailActivity activity;
    
    /**
     * Constructor for setting the parent Activity.
     * 
     * @param activity The parent Activity
     */
    JobDetailLoadTask(RecruitingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JobOpportunityBean doInBackground(String... strings) {
        return loadJob(strings);
    }

    @Override
    protected void onPostExecute(JobOpportunityBean jobOpportunityBean) {
        onLoaded(jobOpportunityBean);
    }

    @Override
    protected void onPreExecute() {
    	activity.progressHelper.show();
    }

    /**
     * Handle the result of the job loading.
     * 
     * @param jobOpportunityBean The job loaded.
     */
    protected void onLoaded(JobOpportunityBean jobOpportunityBean) {
        // The progress view is dismissed whether or not the load succeeded.
        super.onPostExecute(jobOpportunityBean);
        // stop showing the progress bar
        activity.progressHelper.hide();
        if (jobOpportunityBean != null) {
            // show the job's data on the view
            activity.job = jobOpportunityBean;
            // 100003 reports a loaded job and 100004 a failed load, sent to the activity's
            // handler.
            activity.handler.sendEmptyMessage(100003);
        } else {
            activity.handler.sendEmptyMessage(100004);
            // resultCode 4 is excluded from the error dialog; only other failure codes are shown
            // to the user.
            if (activity.jobRequester.resultCode != 4) {
                activity.showError(activity, activity.jobRequester.resultCode, activity.jobRequester.errorCode,
                        activity.jobRequester.title, activity.jobRequester.message);
            }
        }
    }

    /**
     * Request the job data.
     * 
     * @param strings n/a
     * 
     * @return The job data loaded.
     */
    protected JobOpportunityBean loadJob(String... strings) {
        // Runs on the background thread and reads jobId from the activity.
        return activity.jobRequester.getJob(activity.jobId);
    }
}
