package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {
	final VideoDetailActivity activity;
	VideoDeleteConfirmListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// md "11", "12" and "13" get their own delete paths. Any other md, including null, uses
		// /Video/delother, since equals is called on the literal.
		String url = "/Video/delother";
		if ("11".equals(activity.videoBean.getMd())){
			//电影
			url = "/Video/delfilm";
		}else if("12".equals(activity.videoBean.getMd())){
			//电视剧
			url = "/Video/deltv";
		}else if("13".equals(activity.videoBean.getMd())){
			//综艺
			url = "/Video/delshow";
		}
		activity.deleteVideo(activity.videoBean.getVid(), url);
	}
}
