/*
 * Loads one video's details off the main thread. It then shows them and starts loading that
 * video's comments. doInBackground passes params[0] and params[1] to videoEngine.getVideo, and
 * onPostExecute hands the result to showVideo on the UI thread. On failure, error details are read
 * back from videoEngine.
 */
package com.lordaria.yiaclient.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.VideoBean;

/**
 * 加载视频信息的异步任务
 * 
 */
class VideoBeanLoadTask extends BaseActivity.BaseAsyncTask<String, Void, VideoBean> {

	final String md;
	final String vid;
	final VideoDetailActivity activity;
	VideoBeanLoadTask(VideoDetailActivity videoDetailActivity, String md, String vid) {
		// BaseAsyncTask is an inner class of BaseActivity, so its constructor must be called on an
		// enclosing activity instance.
		videoDetailActivity.super();
		activity = videoDetailActivity;
		this.md = md;
		this.vid = vid;
	}

	@Override
	protected VideoBean doInBackground(String... params) {
		return loadVideo(params);
	}

	@Override
	protected void onPostExecute(VideoBean result) {
		showVideo(result);
	}

	protected VideoBean loadVideo(String... params) {
		return activity.videoEngine.getVideo(params[0], params[1]);
	}

	protected void showVideo(VideoBean video) {
		if (video != null) {
			activity.videoBean = video;
			// The loaded bean's md is replaced by the md this task was created with, because later
			// comment and delete calls read it from videoBean.
			activity.videoBean.setMd(md);
			activity.resolveVideoUrl(video);
			String backgroundUrl = "http://img.example" + video.getVingMidUrl();
			ImageLoader.getInstance().displayImage(backgroundUrl, activity.bigViewImage, activity.displayOptions);
			// 开始加载评论信息
			activity.loadComments(activity.pageIndex, activity.pageSize, vid, md);
		} else {
			int resultCode = activity.videoEngine.getResultCode();
			// Result code 4 makes the failure silent, and no error dialog is shown.
			if (resultCode != 4) {
				activity.showError(activity, resultCode, activity.videoEngine.getErrorCode(), activity.videoEngine.getTitle(), activity.videoEngine.getMessage());
			}
		}
	}

}
