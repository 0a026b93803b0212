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
      // totalCount is copied from the loader after the request, so it matches this result before
      // showLetterList runs.
      activity.letterList = result;
      activity.totalCount = activity.loader.totalCount;
      activity.showLetterList();
    }
    else if (activity.loader.resultType != 4)
    {
      activity.handleRequestError(activity, activity.loader.resultType, activity.loader.resultCode, activity.loader.resultMessage, activity.loader.resultData);
    }
  }

  protected InvitationLetterListBean fetchLetterList(String[] params)
  {
    return activity.loader.getInvitationLetterList(params[0]);
  }
}
