package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

/**
 * Loads the job opportunity for the activity's jobId.
 */
class JobOpportunityLoadTask extends AsyncTask<String, Integer, JobOpportunityBean>
{
  final GetInvitationLetterDetailActivity activity;

  JobOpportunityLoadTask(GetInvitationLetterDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
  }

  @Override
  protected JobOpportunityBean doInBackground(String[] params)
  {
    return fetchJob(params);
  }

  @Override
  protected void onPostExecute(JobOpportunityBean result)
  {
    handleResult(result);
  }

  protected void handleResult(JobOpportunityBean result)
  {
    super.onPostExecute(result);
    if (result != null)
    {
      // The job is stored before showJobOpportunity renders it. A failure with resultCode 4 is
      // ignored.
      activity.jobOpportunity = result;
      activity.showJobOpportunity();
    }
    else if (activity.loader.resultCode != 4)
    {
      activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
    }
  }

  protected JobOpportunityBean fetchJob(String[] params)
  {
    // This uses activity.jobId; the params are ignored.
    return activity.loader.getJob(activity.jobId);
  }
}
