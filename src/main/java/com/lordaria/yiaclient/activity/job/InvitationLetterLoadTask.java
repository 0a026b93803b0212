package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterBean;

/**
 * Loads a single invitation letter into the detail activity.
 */
class InvitationLetterLoadTask extends AsyncTask<String, Integer, InvitationLetterBean>
{
  final GetInvitationLetterDetailActivity activity;

  InvitationLetterLoadTask(GetInvitationLetterDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
  }

  @Override
  protected InvitationLetterBean doInBackground(String[] params)
  {
    return fetchLetter(params);
  }

  @Override
  protected void onPostExecute(InvitationLetterBean result)
  {
    handleResult(result);
  }

  protected void handleResult(InvitationLetterBean result)
  {
    super.onPostExecute(result);
    // The letter is stored before showLetter runs, so the view reads the new value. A null result
    // with resultCode 4 is ignored.
    if (result != null)
    {
      activity.letter = result;
      activity.showLetter();
    }
    else if (activity.loader.resultCode != 4)
    {
      activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
    }
  }

  protected InvitationLetterBean fetchLetter(String[] params)
  {
    return activity.loader.getInvitationDetail(params[0]);
  }
}
