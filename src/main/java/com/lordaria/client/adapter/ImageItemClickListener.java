/*
 * Opens ImageViewPagerActivity on one image when a RecommendImageListAdapter row is clicked,
 * reading the image and context through the holder's adapter.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

class ImageItemClickListener implements View.OnClickListener
{
	final RecommendImageListAdapter.ImageItemHolder holder;
		
	ImageItemClickListener(RecommendImageListAdapter.ImageItemHolder holder)
	{
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {		
		// The pager gets a one-item list created as an ArrayList, which is why the cast for
		// putStringArrayListExtra holds, and starts at index 0.
		List<String> imageList = new ArrayList<String>();
		imageList.add(holder.image.getUrl());
		Intent intent = new Intent(holder.adapter.context,ImageViewPagerActivity.class);
		intent.putExtra("position", 0);
		Logger.error("传参", holder.adapter.pageTitle+"="+holder.adapter.sourceId+"="+holder.image.getMd()+"="+holder.image.getImgid());
		intent.putStringArrayListExtra("ImageList", (ArrayList<String>) imageList);
		// The adapter's context must be an Activity, because it is cast to one right after
		// startActivity to set the slide transition.
		holder.adapter.context.startActivity(intent);
		((Activity)holder.adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
