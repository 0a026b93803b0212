package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.R;

/**
 * Sends a cancellation for an invitation and closes the calling screen on success. It holds a
 * reference to the activity and reads the loader's result fields after the request finishes.
 */
class CancelInvitationTask extends AsyncTask<String, Integer, Boolean>
{
  final CancelInvitationActivity activity;

  CancelInvitationTask(CancelInvitationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
  }

  @Override
  protected Boolean doInBackground(String... params)
  {
    return submit(params);
  }

  @Override
  protected void onPostExecute(Boolean result)
  {
    handleResult(result);
  }

  /**
   * Runs on the UI thread. On failure, only a resultCode other than 4 goes to the generic error
   * handler. A resultCode of 4 shows a specific message for codes 401–403; any other code shows
   * nothing.
   */
  protected void handleResult(Boolean result)
  {
    super.onPostExecute(result);
    if (result)
    {
      Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(activity, GetInvitationLetterDetailActivity.class);
      intent.putExtra("isRefresh", true);
      // Result code 1 plus isRefresh=true tells the detail screen to reload.
      activity.setResult(1, intent);
      ActivityStack.getInstance().removeActivity(activity);
      activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
    else if (activity.loader.resultCode != 4)
    {
      Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
      activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
    }
    else if (activity.loader.errorCode == 401)
      Toast.makeText(activity, "字数超出范围", Toast.LENGTH_SHORT).show();
    else if (activity.loader.errorCode == 402)
      Toast.makeText(activity, "取消类型不正确", Toast.LENGTH_SHORT).show();
    else if (activity.loader.errorCode == 403)
      Toast.makeText(activity, "理由和类型至少填写一种", Toast.LENGTH_SHORT).show();
  }

  protected Boolean submit(String[] params)
  {
    // Expects at least three params; they are passed through in order.
    return activity.loader.declineInvitation(params[0], params[1], params[2]);
  }
}
