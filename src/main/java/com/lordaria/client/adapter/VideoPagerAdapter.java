/*
 * Supplies one VideoItemView per VideoBean to a ViewPager. Views are cached by position in a map,
 * so a page that returns reuses its view and only rebinds data. destroyItem detaches the cached
 * view but keeps it in the map. instantiateItem re-adds the view, marks the bean and attaches a
 * click listener that opens the detail screen. setVideos must be called before any page is
 * created.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.VideoItemView;

import java.util.HashMap;
import java.util.List;

/**
 * 视频列表序的适配器
 */
public class VideoPagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * 按位置缓存的视图
     */
    private HashMap<Integer,VideoItemView> views;
    /**
     * 主要用于使用添加到VideoItemView的监听事件的context
     */
    Context context;
    private List<VideoBean> videos;

    String userId;
    Activity activity;


    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public VideoPagerAdapter(Context context,String userId,Activity activity) {
        this.context = context;
        views = new HashMap<Integer, VideoItemView>();
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // With no list yet the pager reports zero pages and creates none.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the cache and is only detached, which lets a later addView of the same
        // view succeed.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoItemView viewChild;

        if (views.containsKey(position)) {
            viewChild = views.get(position);
            viewChild.bindVideo(videos.get(position));
        } else {
            Logger.info("viewPager",videos.size());
            viewChild = new VideoItemView(context);
            viewChild.bindVideo(videos.get(position));
        }

        views.put(position, viewChild);
        container.addView(viewChild);

        final VideoBean videoBean = videos.get(position);

        // The bean is marked before the listener captures it, so the detail screen receives the
        // marked bean.
        videoBean.setMd("14");
        viewChild.setOnClickListener(new VideoItemClickListener(this,videoBean));

        return viewChild;
    }

}
