/*
 * Sends contentEditText's text and the saved copies of the selected pictures through
 * dataHelperAo.sendItem on a background thread, then closes the progress dialog on the UI thread.
 * Success calls submitPost and clears both SelectionState and the picture cache. Failure shows a
 * toast and, unless resultCode is 4, an error dialog built from dataHelperAo's result fields.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布项目
 * 
 * 
 */
class PublishProjectTask extends AsyncTask<String, Void, Boolean>
{
	/**
	 * Publishes a project: the text and pictures are sent through the screen's ItemEngine (dataHelperAo), whose result fields the error path reads.
	 */
	final SendTextImageActivity activity;

	PublishProjectTask(SendTextImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return publishProject(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		showProjectResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	protected void showProjectResult(Boolean b)
	{
		super.onPostExecute(b);
		DialogHelper.dismissProgress();
		if (b)
		{
			Toast.makeText(activity, "发布项目成功", Toast.LENGTH_SHORT).show();
			activity.submitPost();
			// Clearing SelectionState here empties the selection that publishProject just read.
			// PublishTextTask does not do this.
			SelectionState.clear();
			MultiplePictureUtil.clearCache();
		}
		else
		{
			DialogHelper.dismissProgress();
			Toast.makeText(activity, "发布项目失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
			// 弹出错误提示
			if (activity.dataHelperAo.resultCode != 4)
			{
				activity.showError(activity, activity.dataHelperAo.resultCode, activity.dataHelperAo.errorCode,
						activity.dataHelperAo.title, activity.dataHelperAo.message);
			}
		}
	}

	protected Boolean publishProject(String... params)
	{
		List<File> picFiles = new ArrayList<File>();
		for (int i = 0; i < SelectionState.selectedPaths.size(); i++)
		{
			// Rebuilds each base name the same way LoadBitmapsRunnable does before saveBitmap,
			// e.g. "/x/y/img.jpg" becomes savePath + "img.JPEG".
			String name = SelectionState.selectedPaths.get(i).substring(SelectionState.selectedPaths.get(i).lastIndexOf("/") + 1,
					SelectionState.selectedPaths.get(i).lastIndexOf("."));
			picFiles.add(new File(MultiplePictureUtil.savePath + name + ".JPEG"));
		}
		return activity.dataHelperAo.sendItem(activity.contentEditText.getText().toString(), picFiles);
	}
}
