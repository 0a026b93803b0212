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
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

/**
 * Pager page showing a news cover image and a title of at most 15 chars.
 */
public class NewsPageView extends FrameLayout {
	private TextView title;
	private ImageView image;
	/**
	 * Shared by all instances; RGB_565 halves memory against ARGB_8888.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian)
	.showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public NewsPageView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.news_viewpager_item, null);
		image = (ImageView) view.findViewById(R.id.viewpager_img);
		title = (TextView) view.findViewById(R.id.text_title);
		addView(view);
	}
	public void bindNews(NewsBean newsBean){
		Logger.error("测试是否调用", "测试是否调用");
		// A relative cover path is joined to the media host; a null path gives the text "null".
		String imagePath = "http://media.example"+newsBean.getFmMidUrl();
		String name = newsBean.getTitle();
		// A null title throws here; titles over 15 chars become 15 chars plus "...".
		if (name.length()>15) {
			name = name.substring(0, 15)+"...";
		}
		ImageLoader.getInstance().displayImage(imagePath, image, imageOptions);
		title.setText(name);
	}
}
