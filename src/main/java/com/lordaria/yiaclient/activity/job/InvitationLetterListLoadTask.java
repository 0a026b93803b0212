package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterListBean;

/**
 * Loads the letter list and the server's total count.
 */
class InvitationLetterListLoadTask extends AsyncTask<String, Integer, InvitationLetterListBean>
{
  final GetInvitationLetterDetailActivity activity;

  InvitationLetterListLoadTask(GetInvitationLetterDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
  }

  @Override
  protected InvitationLetterListBean doInBackground(String[] params)
  {
    return fetchLetterList(params);
  }

  @Override
  protected void onPostExecute(InvitationLetterListBean result)
  {
    handleResult(result);
  }

  protected void handleResult(InvitationLetterListBean result)
  {
    super.onPostExecute(result);
    if (result != null)
    {
      // serverTime takes the server time from the loader after the request, so it matches this result before
      // showLetterList runs.
      activity.letterList = result;
      activity.serverTime = activity.loader.serverTime;
      activity.showLetterList();
    }
    else if (activity.loader.resultCode != 4)
    {
      activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
    }
  }

  protected InvitationLetterListBean fetchLetterList(String[] params)
  {
    return activity.loader.getInvitationStatus(params[0]);
  }
}
