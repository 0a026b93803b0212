package com.lordaria.yiaclient.activity;

import android.view.View;

class StarAudioShareClickListener implements View.OnClickListener {
	final StarAudioDetailActivity activity;

	StarAudioShareClickListener(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// 分享内容
		String content = activity.starAudio.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";

		// 弹出分享菜单对话框
		activity.shareView.show(content,
				content, "http://m.audio-share.example/p/" + activity.starAudio.getU_id() + "/voicedetail/id/" + activity.starAudio.getVid() + "?sfrom=app",
				null, activity.starAudio.getMd(), activity.starAudio.getVid(), activity.starAudio.getImgUrl());

		// The list stops taking clicks once the share menu is opened.
		activity.listView.setClickable(false);
	}
}
