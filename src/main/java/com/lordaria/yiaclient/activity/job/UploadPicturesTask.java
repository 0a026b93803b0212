/*
 * Uploads every path in SelectionState.selectedPaths for the job id in params[0] off the UI
 * thread, retries the failures once, then sends a closing call with "1" and no file. The second
 * argument "1" goes with the call meant to be last. Failures are tracked in failedPictureCount and
 * pictureFlags on the activity. Back on the UI thread, the progress layout is hidden and any
 * remaining failures are reported in a long toast. The success screen then opens and this activity
 * is removed from ActivityStack.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

/**
 * 
 *	上传图片的线程
 */
class UploadPicturesTask extends AsyncTask<String, Integer, Boolean>{
	
	/**
	 * 封装当前的UI组件
	 */
	private final SendRecruitingActivity activity;
	
	UploadPicturesTask(SendRecruitingActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		//显示进度条
		activity.progressLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return uploadPictures(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result){
		showUploadResult(result);
	}

	protected Boolean uploadPictures(String... params) {
		try{
			// pictureFlags is filled with add(i, ...), so it must be empty and failedPictureCount
			// must be 0 when a run starts.
			for(int i=0; i<SelectionState.selectedPaths.size(); i++){
				activity.photoFile = new File(SelectionState.selectedPaths.get(i));
				// failedPictureCount counts failures so far, so a value of 0 here means every earlier
				// picture succeeded.
				boolean flag = i==SelectionState.selectedPaths.size()-1 && activity.failedPictureCount==0  ?
						//最后一张图片
						activity.jobApi.uploadJobImage(params[0], "1", activity.photoFile)
						:
						activity.jobApi.uploadJobImage(params[0], null, activity.photoFile);
				if(!flag){
					activity.failedPictureCount++;
					activity.pictureFlags.add(i, false);
				}else{
					activity.pictureFlags.add(i, true);
				}
			}
			
			if(activity.failedPictureCount > 0){ //有图片上传失败。
				// Take three pictures where the second fails. The first pass sends none of them
				// with "1". The retry sends the second with "1" because the count is 1, and a
				// success brings the count to 0.
				for(int i=0; i<SelectionState.selectedPaths.size(); i++){
					if(!activity.pictureFlags.get(i)){
						activity.photoFile = new File(SelectionState.selectedPaths.get(i));
						// When failedPictureCount is 1, this is the last outstanding failure, so it is
						// sent with "1".
						boolean flag = activity.failedPictureCount==1  ?
								//最后一张图片
								activity.jobApi.uploadJobImage(params[0], "1", activity.photoFile)
								:
								activity.jobApi.uploadJobImage(params[0], null, activity.photoFile);
						if(!flag){
							activity.pictureFlags.set(i, false);
						}else{
							activity.failedPictureCount--;
							activity.pictureFlags.set(i, true);
						}
					}
				}
			}
			// This closing call runs whether or not failures remain after the retry.
			activity.jobApi.uploadJobImage(params[0], "1", (File) null);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return true;
	}

	protected void showUploadResult(Boolean result) {
		activity.progressLayout.setVisibility(View.GONE);
		if(result){
			//发布成功后跳转。如果有照片上传失败，进行提示。
			if(activity.failedPictureCount > 0){
				Toast.makeText(activity, "机会发布成功，有"+activity.failedPictureCount+"张图片上传失败", Toast.LENGTH_LONG).show();
			}
			Intent intent = new Intent(activity, SendRecruitingSuccessActivity.class);
			activity.startActivity(intent);
			//移出Activity
			ActivityStack.getInstance().removeActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);	
		}else{
			// Error code 4 is never shown to the user. Every other code goes to showError.
			if(activity.jobApi.resultCode != 4){
				activity.showError(activity, activity.jobApi.resultCode,
						activity.jobApi.errorCode, activity.jobApi.title, activity.jobApi.message);
			}
		}
	}
}
