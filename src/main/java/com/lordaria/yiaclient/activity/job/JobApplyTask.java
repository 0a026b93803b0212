package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * Asynchronous task for applying for a job opportunity.
 *
 */
class JobApplyTask extends AsyncTask<String, Integer, Boolean> {

    /**
     * A reference to the parent Activity
     */
    final RecruitingDetailActivity activity;
    
    /**
     * Constructor for setting the parent Activity.
     * 
     * @param activity The parent Activity
     */
    JobApplyTask(RecruitingDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Execute the job application in a background thread.
     */
	@Override
    protected Boolean doInBackground(String... strings) {
        return joinJob(strings);
    }

    /**
     * Handle the result of the job application.
     */
	@Override
    protected void onPostExecute(Boolean result) {
        onJoinResult(result);
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Handle the result job application.
     * 
     * @param result True if the job application succeeded, false otherwise.
     */
    protected void onJoinResult(Boolean result) {
        // Called on the UI thread from onPostExecute, so the views can be updated directly.
        super.onPostExecute(result);
        activity.progressLayout.setVisibility(View.GONE);
        // Unboxing will throw if applyJob returns null.
        if (result) {
            // Operation succeeded.
            activity.job.setIs_join("1");
            // Marks the job as joined locally and disables the button so the user cannot apply
            // twice.
            activity.signUpButton.setBackgroundColor(-2631721);
            activity.signUpButton.setText("已报名");
            activity.signUpButton.setClickable(false);
            Toast.makeText(activity, "报名成功", Toast.LENGTH_SHORT).show();
        } else {
            // Operation failed.
            if (activity.jobRequester.resultCode != 4) {
                Toast.makeText(activity, "报名失败", Toast.LENGTH_SHORT).show();
                activity.showError(activity, activity.jobRequester.resultCode, activity.jobRequester.errorCode,
                        activity.jobRequester.title, activity.jobRequester.message);
            } else if(activity.jobRequester.errorCode == 401) {
                Toast.makeText(activity, "职位已过期", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request the back end for job application.
     *
     * @param strings The text message to be attached to the job application.
     *
     * @return True if job application succeeded, false otherwise.
     */
    protected Boolean joinJob(String... strings) {
        // Only the first argument is sent; execute must be given at least one string.
        return activity.jobRequester.applyJob(activity.jobId, strings[0]);
    }
}
