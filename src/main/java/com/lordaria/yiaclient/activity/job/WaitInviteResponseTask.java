package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Accepts or declines an invitation. On success it reloads the list from page 1.
 */
class WaitInviteResponseTask extends AsyncTask<String, Integer, Boolean>
{
  final WaitInviteActivity activity;

  WaitInviteResponseTask(WaitInviteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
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
    // swipeAction 1 means accept and 2 means decline. Other values show no toast but still reload.
    if (result)
    {
      if (activity.swipeAction == 1)
        Toast.makeText(activity, "接受邀请", Toast.LENGTH_SHORT).show();
      else if (activity.swipeAction == 2)
        Toast.makeText(activity, "拒接邀请", Toast.LENGTH_SHORT).show();
      // The page is reset before reloading so the result replaces the list instead of appending to
      // it.
      activity.page = 1;
      activity.loadInvites(activity.page, activity.pageSize);
    }
    else if (activity.helper.resultCode != 4)
    {
      Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
      activity.showError(activity, activity.helper.resultCode, activity.helper.errorCode, activity.helper.title, activity.helper.message);
    }
    else if (activity.helper.errorCode == 401)
      Toast.makeText(activity, "招聘已过期", Toast.LENGTH_SHORT).show();
    else if (activity.helper.errorCode == 402)
      Toast.makeText(activity, "没有被邀请", Toast.LENGTH_SHORT).show();
    else if (activity.helper.errorCode == 403)
      Toast.makeText(activity, "已取消的邀请无法再次接受邀请", Toast.LENGTH_SHORT).show();
  }

  protected Boolean submit(String[] params)
  {
    return activity.helper.replyInvitation(params[0], params[1]);
  }
}
