/*
 * Follows the same flow as PublishProjectTask. contentEditText's text and the selected pictures'
 * saved .JPEG files go to dataHelperAo.sendItem in the background. The progress dialog then
 * closes, and either a success toast with submitPost or a failure toast with an optional error
 * dialog follows.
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
 * 异步线程发布文本
 * 
 * 
 */
class PublishTextTask extends AsyncTask<String, Void, Boolean>
{
	final SendTextImageActivity activity;

	PublishTextTask(SendTextImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return publishText(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		showTextResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	protected void showTextResult(Boolean b)
	{
		super.onPostExecute(b);
		DialogHelper.dismissProgress();
		if (b)
		{
			Toast.makeText(activity, "发布文本成功", Toast.LENGTH_SHORT).show();
			activity.submitPost();
			// Only the picture cache is cleared, so SelectionState keeps its paths and bitmaps
			// after success.
			MultiplePictureUtil.clearCache();
		}
		else
		{
			DialogHelper.dismissProgress();
			Toast.makeText(activity, "发布文本失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
			// 弹出错误提示
			if (activity.dataHelperAo.resultCode != 4)
			{
				// A resultCode of 4 suppresses this dialog, leaving only the toast.
				activity.showError(activity, activity.dataHelperAo.resultCode, activity.dataHelperAo.errorCode,
						activity.dataHelperAo.title, activity.dataHelperAo.message);
			}
		}
	}

	protected Boolean publishText(String... params)
	{
		List<File> picFiles = new ArrayList<File>();
		for (int i = 0; i < SelectionState.selectedPaths.size(); i++)
		{
			String name = SelectionState.selectedPaths.get(i).substring(SelectionState.selectedPaths.get(i).lastIndexOf("/") + 1,
					SelectionState.selectedPaths.get(i).lastIndexOf("."));
			// A path such as "/a/b/c.png" yields savePath + "c.JPEG", whatever the source
			// extension was.
			picFiles.add(new File(MultiplePictureUtil.savePath + name + ".JPEG"));
		}
		return activity.dataHelperAo.sendItem(activity.contentEditText.getText().toString(), picFiles);
	}
}
