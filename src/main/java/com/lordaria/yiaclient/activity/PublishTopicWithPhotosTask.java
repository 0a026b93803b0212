/*
 * Posts a topic made of contentEditText's text and the selected pictures' saved .JPEG files for
 * user yuid through liaobaEngine.sendTopicWithPhotos, then closes the progress dialog on the UI
 * thread. On success it sets result code 15 with isRefresh, removes the activity from
 * ActivityStack and clears the picture cache. On failure it shows the net_no_cool toast when
 * offline. Otherwise it shows the engine's error dialog, or a text-length message when resultCode
 * is 4 with errorCode 402, followed by the failure toast.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 异步线程，发布有多个图片和文字的话题
 *
 */
class PublishTopicWithPhotosTask extends AsyncTask<String, Void, Boolean>
{
	final SendTextImageActivity activity;

	PublishTopicWithPhotosTask(SendTextImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return publishTopicWithPhotos(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		showTopicWithPhotosResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	protected void showTopicWithPhotosResult(Boolean b)
	{
		super.onPostExecute(b);
		DialogHelper.dismissProgress();
		if (b)
		{
			Toast.makeText(activity, "发布话题成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			activity.setResult(15, intent);
			// 退出当前界面
			ActivityStack.getInstance().removeActivity(activity);
			// The exit animation is set right after removal, and the cache is cleared last, once
			// the upload has already read the files.
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			// 清空缓存
			MultiplePictureUtil.clearCache();
		}
		else
		{
			if (!NetworkUtil.isNetworkAvailable(activity.context))
			{
				DialogHelper.showToast(activity.context, R.string.net_no_cool);
			}
			else
			{
				// 弹出错误提示
				if (activity.liaobaEngine.resultCode != 4)
				{
					activity.showError(activity, activity.liaobaEngine.resultCode, activity.liaobaEngine.errorCode,
							activity.liaobaEngine.title, activity.liaobaEngine.message);
				}
				else if (activity.liaobaEngine.errorCode == 402)
				{
					// Reached only when resultCode is 4 and errorCode is 402. A resultCode of 4
					// with any other errorCode shows just the toast.
					DialogHelper.showMessage(activity.context, "文字长度超限");
				}
				Toast.makeText(activity, "发布话题失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected Boolean publishTopicWithPhotos(String... params)
	{
		List<File> picFiles = new ArrayList<File>();
		for (int i = 0; i < SelectionState.selectedPaths.size(); i++)
		{
			String name = SelectionState.selectedPaths.get(i).substring(SelectionState.selectedPaths.get(i).lastIndexOf("/") + 1,
					SelectionState.selectedPaths.get(i).lastIndexOf("."));
			picFiles.add(new File(MultiplePictureUtil.savePath + name + ".JPEG"));
		}
		return activity.liaobaEngine.sendTopicWithPhotos(activity.yuid, activity.contentEditText.getText().toString(), picFiles);
	}
}
