/*
 * Opens VideoDetailActivity for one VideoBean when a ChannelVideoPagerAdapter page is clicked.
 */
package com.lordaria.client.adapter;

import android.os.Bundle;
import android.view.View;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.VideoDetailActivity;

class VideoPageClickListener implements View.OnClickListener
{
	final VideoBean bean;
	final ChannelVideoPagerAdapter adapter;
		
	VideoPageClickListener(ChannelVideoPagerAdapter adapter, VideoBean video)
	{
		this.adapter = adapter;
		this.bean = video;
	}
	
	@Override
	public void onClick(View v) {
 		// Copies tvtype into md before the bean is serialized into the bundle, so the detail
 		// screen receives the changed value.
 		bean.setMd(bean.getTvtype());
		Bundle bundle = new Bundle();
		bundle.putString("yuid", bean.getU_id());
		bundle.putSerializable("VIDEOBEAN", bean);
		AppUtils.startActivityWithBundle(adapter.context, VideoDetailActivity.class, bundle, "VIDEO_BUNDLE");
 		// Uses the adapter's activity for the slide transition, not its context.
 		adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
