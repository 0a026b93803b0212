package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Submits a cancel reason while showing progress. On success it finishes the screen with a
 * positive result.
 */
class CancelReasonSubmitTask extends AsyncTask<String, Integer, Boolean>
{
  final CancelShowReasonActivity activity;

  CancelReasonSubmitTask(CancelShowReasonActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
    // Progress is shown here and dismissed first in handleResult, so every outcome hides it.
    activity.progressHelper.show();
  }

  @Override
  protected Boolean doInBackground(String[] params)
  {
    return submit(params);
  }

  @Override
  protected void onPostExecute(Boolean result)
  {
    handleResult(result);
  }

  protected void handleResult(Boolean result)
  {
    super.onPostExecute(result);
    activity.progressHelper.hide();
    // For a resultCode of 4, codes 401–403 map to specific messages; other codes show nothing.
    if (result)
    {
      Toast.makeText(activity, "已发送", Toast.LENGTH_SHORT).show();
      activity.finishWithResult(true);
    }
    else if (activity.loader.resultCode != 4)
    {
      Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
      activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
    }
    else if (activity.loader.errorCode == 401)
    {
      Toast.makeText(activity, "招聘已过期", Toast.LENGTH_SHORT).show();
    }
    else if (activity.loader.errorCode == 402)
      Toast.makeText(activity, "没有被邀请", Toast.LENGTH_SHORT).show();
    else if (activity.loader.errorCode == 403)
      Toast.makeText(activity, "已取消的邀请无法再次接受邀请", Toast.LENGTH_SHORT).show();
  }

  protected Boolean submit(String[] params)
  {
    // The third argument is always null here, unlike CancelInvitationTask.
    return activity.loader.declineInvitation(params[0], params[1], null);
  }
}
