/*
 * Shows one video item as a thumbnail and a shortened title. The layout is inflated once in the
 * constructor, and bind fills it from a VideoBean.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.yiaclient.activity.R;

public class ChannelVideoItemView extends FrameLayout{
	
	private ImageView thumbnail;
	private TextView titleView;
	/**
	 * Shared by all instances. The same placeholder appears while loading, for an empty URI and on
	 * failure; images are cached on disk and decoded as RGB_565.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.common_tupian)
	.showImageForEmptyUri(R.drawable.common_tupian)
	.showImageOnFail(R.drawable.common_tupian)
	.cacheOnDisc(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	

	public ChannelVideoItemView(Context context) {
		super(context);
		initViews();
	}
	private void initViews(){
		View liveItemView = LayoutInflater.from(getContext()).inflate(R.layout.channel_video_viewpager_item, null);
		thumbnail = (ImageView) liveItemView.findViewById(R.id.viewpager_img);
		titleView = (TextView) liveItemView.findViewById(R.id.title);
		addView(liveItemView);
		
	}
	public void bind(VideoBean bean){
		// The thumbnail URL is this fixed prefix followed directly by the bean's path, with no
		// separator added between them.
		String default_big_url = "http://img.example";
		String thumbUrl = bean.getVingBigUrl();
		String longtitle = bean.getVitem();
		String temptitle = null;
        // The title must not be null. Titles over 15 characters are cut to 15 plus "...", so a
        // 20-character title becomes 18 characters.
        if(longtitle.length() > 15){
        	temptitle = longtitle.substring(0, 15) + "...";
        }else{
        	temptitle = longtitle;
        }
		StringBuilder videourl = new StringBuilder(default_big_url);
		videourl.append(thumbUrl);
		ImageLoader.getInstance().displayImage(videourl.toString(),thumbnail,imageOptions);
		titleView.setText(temptitle);
		
	}

}
