package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Responds to an invitation from the detail screen, then reloads the letter.
 */
class InvitationLetterActionTask extends AsyncTask<String, Integer, Boolean>
{
  final GetInvitationLetterDetailActivity activity;

  InvitationLetterActionTask(GetInvitationLetterDetailActivity activity)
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
    if (result)
    {
      // isChanged marks that the letter was modified so the screen can report it on exit.
      activity.isChanged = true;
      Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
      // Reloads using the current joinId so the displayed status matches the server.
      activity.loadLetterDetail(activity.joinId);
    }
    else if (activity.loader.resultCode != 4)
    {
      Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
      activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
    }
    else if (activity.loader.errorCode == 401)
      Toast.makeText(activity, "邀请已过期", Toast.LENGTH_SHORT).show();
    else if (activity.loader.errorCode == 402)
      Toast.makeText(activity, "还没有被邀请", Toast.LENGTH_SHORT).show();
    else if (activity.loader.errorCode == 403)
      Toast.makeText(activity, "已取消的邀请无法再次接受邀请", Toast.LENGTH_SHORT).show();
  }

  protected Boolean submit(String[] params)
  {
    return activity.loader.replyInvitation(params[0], params[1]);
  }
}
