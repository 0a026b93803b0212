package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.ChannelVideoItemView;

import java.util.HashMap;
import java.util.List;

/**
 * Pages are cached by position in pageViews and reused and rebound when a position is instantiated
 * again.
 */
public class ChannelVideoPagerAdapter extends PagerAdapter {
	    Context context;
		Activity activity;
		 private HashMap<Integer, ChannelVideoItemView> pageViews;
		 private List<VideoBean> videos ;
		 private String source;
		public ChannelVideoPagerAdapter(Context context,String sourceId,Activity activity) {
			this.context = context;
			pageViews = new HashMap<Integer, ChannelVideoItemView>();
			 this.source = sourceId;
			 this.activity = activity;
		}

		public void setVideos(List<VideoBean> videos){ 
			this.videos = videos;
		}
		@Override
		public int getCount() {
			return videos==null?0:videos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// Only detaches the view; the cache keeps it for reuse.
			view.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			ChannelVideoItemView iv = null;
			if (pageViews.containsKey(position)) {
				iv = pageViews.get(position);
				iv.bind(videos.get(position));
			} else {
				Logger.info("viewPager", videos.size());
				iv = new ChannelVideoItemView(context);
				iv.bind(videos.get(position));
			}
			pageViews.put(position, iv);
			view.addView(iv);
			final VideoBean video = videos.get(position);
			// md is set to "14" here, but the click listener overwrites it with tvtype before it
			// opens the detail screen.
			video.setMd("14");
			iv.setOnClickListener(new VideoPageClickListener(this,video));
			return iv;
		}
}
