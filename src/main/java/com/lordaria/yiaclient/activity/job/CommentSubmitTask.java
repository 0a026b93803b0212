package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.R;

/**
 * Submits a rating and closes the screen on success, asking the detail screen to refresh.
 */
class CommentSubmitTask extends AsyncTask<String, Integer, Boolean>
{
  final CommentInvitationActivity activity;

  CommentSubmitTask(CommentInvitationActivity activity)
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
    // Only code 401 under resultCode 4 gets a message, for an opportunity that was already rated.
    if (result)
    {
      Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(activity, GetInvitationLetterDetailActivity.class);
      intent.putExtra("isRefresh", true);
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
    {
      Toast.makeText(activity, "已经评分过的机会不能再次评分", Toast.LENGTH_SHORT).show();
    }
  }

  protected Boolean submit(String[] params)
  {
    // userType "qiye" uses the company endpoint; anything else uses the performer endpoint. Six
    // params are required.
    return activity.userType.equals("qiye") ? Boolean.valueOf(activity.loader.rateCompany(params[0], params[1], params[2], params[3], params[4], params[5])) : Boolean.valueOf(activity.loader.rateGroup(params[0], params[1], params[2], params[3], params[4], params[5]));
  }
}
