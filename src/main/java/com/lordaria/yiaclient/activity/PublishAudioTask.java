/*
 * Publishes the recorded audio and image through starAudioEngine on a background thread, then
 * hides the loading layout on the UI thread. On success it returns result code 14 with isRefresh
 * true and removes the activity from ActivityStack. On failure it shows a toast and, unless
 * resultCode is 4, an error dialog built from the engine's fields.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;

/**
 * 发布声音的AsyncTask
 *
 */
class PublishAudioTask extends AsyncTask<String, Void, Boolean>
{
	final SendAudioImageActivity activity;

	PublishAudioTask(SendAudioImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return publishAudio(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		showAudioResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	protected void showAudioResult(Boolean b)
	{
		super.onPostExecute(b);
		if (b)
		{
			Toast.makeText(activity.appContext, "发布声音成功", Toast.LENGTH_SHORT).show();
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
			Toast.makeText(activity.appContext, "发布声音失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
			// 弹出错误提示
			if (activity.starAudioEngine.resultCode != 4)
			{
				activity.showError(activity, activity.starAudioEngine.resultCode, activity.starAudioEngine.errorCode,
						activity.starAudioEngine.title, activity.starAudioEngine.message);
			}
		}
	}

	protected Boolean publishAudio(String... params)
	{
		// The cast applies before the division by 1, so recordSeconds is only narrowed to int.
		return activity.starAudioEngine.publishAudio(activity.imageFile, activity.audioFile, (int) SendAudioImageActivity.recordSeconds / 1);
	}
}
