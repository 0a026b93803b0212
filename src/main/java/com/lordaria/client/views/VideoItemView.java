/*
 * A FrameLayout that inflates one video card, made of a thumbnail, a title and three counters, and
 * fills it from a VideoBean. bindVideo can be called again on the same view to show another video.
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

public class VideoItemView extends FrameLayout {
	private TextView title;
	private TextView commentText;
	private TextView shareText;
	private TextView lookText;
	private ImageView image;
	/**
	 * Shared by every card. One placeholder drawable covers loading, an empty URI and failure,
	 * images are cached on disk, and RGB_565 uses 2 bytes per pixel, half of what ARGB_8888 needs.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian)
	.showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	public VideoItemView(Context context) {
		super(context);
		initView();
	}
	private void initView() {
		// Inflated without a parent and then added as a child, so inflate does not apply the
		// layout root's own layout parameters.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.video_viewpager_item, null);
		image = (ImageView) view.findViewById(R.id.viewpager_img);
		title = (TextView) view.findViewById(R.id.title);
		lookText = (TextView)view.findViewById(R.id.look_text);
		commentText = (TextView)view.findViewById(R.id.comment_text);
		shareText = (TextView)view.findViewById(R.id.share_text);
		addView(view);
	}
	public void bindVideo(VideoBean videoBean){
		String imagePath = "http://media.example"+videoBean.getVingMidUrl();
		String name = videoBean.getVitem();
		// Names longer than 15 chars keep their first 15 plus "...", so a 20-char name is shown as
		// 18 chars.
		if (name.length()>15) {
			name = name.substring(0, 15)+"...";
		}
		// Loads asynchronously into the image view, showing the placeholder until the image is
		// ready.
		ImageLoader.getInstance().displayImage(imagePath, image, imageOptions);//设置图片
		title.setText(name);//设置标题
		lookText.setText(videoBean.getPlaynums());//设置播放量
		commentText.setText(videoBean.getCmnums());//设置评论数
		shareText.setText(videoBean.getShnums());//设置分享数
	}
}
