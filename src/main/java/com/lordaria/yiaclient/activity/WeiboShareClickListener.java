package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * Opens the share dialog with the post text as both title and description, plus a mobile page
 * link.
 */
class WeiboShareClickListener implements View.OnClickListener {
	
	final WeiboDetailActivity activity;

	WeiboShareClickListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		String title = activity.weibo.getTxt();
		String description = title;
		String url = "http://m.site.example/p/" + activity.weibo.getU_id()
				+ "/wenbendetail/id/" + activity.weibo.getTid() + "?sfrom=app";
		activity.shareDialog.show(title, description, url, null,
				activity.weibo.getMd(), activity.pid, activity.weibo
						.getImgUrl());
		// List clicks stay disabled while the share dialog is open.
		activity.commentListView.setClickable(false);
	}
}
