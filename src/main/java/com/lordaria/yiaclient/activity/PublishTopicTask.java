/*
 * Publishes a topic built from imageFile, audioFile and the record length for user yuid through
 * liaobaEngine in the background, then hides the loading layout. Success returns result code 14
 * with isRefresh and removes the activity from ActivityStack. Failure first checks the network
 * and, if it is down, shows only the net_no_cool toast.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

/**
 * 发布话题的AsyncTask
 *
 */
class PublishTopicTask extends AsyncTask<String, Void, Boolean>
{
	final SendAudioImageActivity activity;

	PublishTopicTask(SendAudioImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return publishTopic(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		showPublishResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	protected void showPublishResult(Boolean b)
	{
		super.onPostExecute(b);
		if (b)
		{
			Toast.makeText(activity.appContext, "发布话题成功", Toast.LENGTH_SHORT).show();
			activity.loadingLayout.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			activity.setResult(14, intent);
			ActivityStack.getInstance().removeActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		}
		else
		{
			activity.loadingLayout.setVisibility(View.GONE);
			// With the network up, the engine's error dialog appears unless resultCode is 4, and
			// the failure toast shows in either case.
			if (!NetworkUtil.isNetworkAvailable(activity.appContext))
			{
				DialogHelper.showToast(activity.appContext, R.string.net_no_cool);
			}
			else
			{
				// 弹出错误提示
				if (activity.liaobaEngine.resultCode != 4)
				{
					activity.showError(activity, activity.liaobaEngine.resultCode, activity.liaobaEngine.errorCode,
							activity.liaobaEngine.title, activity.liaobaEngine.message);
				}
				Toast.makeText(activity.appContext, "发布话题失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected Boolean publishTopic(String... params)
	{
		// The cast narrows recordSeconds to int; dividing by 1 changes nothing.
		return activity.liaobaEngine.publishTopic(activity.yuid, activity.imageFile, activity.audioFile, (int) SendAudioImageActivity.recordSeconds / 1);
	}
}
