/*
 * Inflates one video row and fills its title, comment, play and share counts, formatted publish
 * time and divider, then lets the same views be rebound to another video when the list recycles
 * them. Thumbnail loading is kept apart from binding: loadThumbnail shows the image view and
 * starts an asynchronous load, and hideThumbnail hides it, so the owning adapter decides when
 * images load. The constructor needs a non-null video and context; otherwise no views are bound
 * and getRootView returns null.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 显示视频的ViewHolder,它的作用：<br/>
 * <ul>
 * <li>绑定生成的新View</li>
 * <li>填入内容</li>
 * <li>复用View后重置</li>
 * <li>复用前---释放已有资源</li>
 * </ul>
 * 
 */
public class VideoItemHolder {

	// 包含了基本信息的Bean
	private VideoBean video;

	private Context context;

	// 当前条目在列表中的位置
	private int position;

	// 视频集合
	private List<VideoBean> videos = new ArrayList<VideoBean>();

	// 要生成的View的根布局
	private LinearLayout rootView;

	private LayoutInflater inflater;

	private ImageView thumbImage;

	private TextView titleText;

	private TextView commentText;

	private TextView playCountText;

	private TextView shareText;

	private TextView timeText;

	private View divider;

	/**
	 * The fade listener instance belongs to this holder, but its URL list is shared by the class.
	 */
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageListener = new HolderImageFadeListener();

	/**
	 * Stub, empty and failure images share one drawable; bitmaps are decoded as RGB_565 and cached
	 * on disc.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian)
			.showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * 
	 * @param video
	 *            显示的视频，包含必要的图像等信息
	 * @param context
	 *            当前页面的Context,用来生成View
	 * @param position
	 *            该Holder/ItemView在集合中的位置，用于判断是否为最后一个。
	 * @param videos
	 *            视频集合
	 */
	public VideoItemHolder(VideoBean video, Context context, int position,
			List<VideoBean> videos) {
		super();
		this.video = video;
		this.context = context;
		this.position = position;
		this.videos = videos;

		// The inflater is created before the null check, so it exists even when binding is
		// skipped.
		inflater = LayoutInflater.from(this.context);

		// On this early return, rootView and every view field stay null, so getRootView, rebind
		// and loadThumbnail cannot be used.
		if (video == null || context == null) {
			return;
		}

		// bindViews must run before refresh, because fillViews writes into the fields it sets.
		bindViews();

		// 填充内容并刷新
		refresh();
	}

	/*
	 * 绑定各个视图
	 */

	private void bindViews() {
		// Inflated without a parent; the adapter returns this root as the row view.
		rootView = (LinearLayout) inflater.inflate(R.layout.video_variety_item,
				null);

		thumbImage = (ImageView) rootView.findViewById(R.id.variety_img);
		titleText = (TextView) rootView.findViewById(R.id.variety_title);
		commentText = (TextView) rootView.findViewById(R.id.comment_text);
		playCountText = (TextView) rootView.findViewById(R.id.look_text);
		shareText = (TextView) rootView.findViewById(R.id.share_text);
		timeText = (TextView) rootView.findViewById(R.id.variety_time);
		divider = rootView.findViewById(R.id.line);
	}

	/**
	 * 刷新此Holder对应而View上的内容
	 */
	private void refresh() {
		fillViews();

		// Text lengths change on every rebind, so the row is measured and drawn again.
		rootView.requestLayout();
		rootView.invalidate();
	}

	/*
	 * 根据待显示的video，填充View。
	 */
	private void fillViews() {

		// The last item hides its divider: with 5 videos, position 4 gives 4+1 = 5. Both branches
		// set visibility because a recycled row may still be GONE.
		if ((position + 1) == videos.size()) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}

		// 填写标题
		String title = video.getVitem();
		titleText.setText(title);

		// 填写评论，播放，分享数量
		commentText.setText(video.getCmnums());
		playCountText.setText(video.getPlaynums());
		shareText.setText(video.getShnums());

		// 填写发表时间
		long cctime = Long.parseLong(video.getCctimes()) * 1000L;
		// cctimes holds seconds, which the previous line scales to milliseconds ("1500" becomes
		// 1500000). A null or non-numeric value makes Long.parseLong throw NumberFormatException.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(cctime);
		timeText.setText("时间：" + AppUtils.formatDate(calendar.getTime(), 9));
	}

	public void hideThumbnail() {
		// INVISIBLE keeps the image's space, so the row height does not change while scrapped.
		thumbImage.setVisibility(View.INVISIBLE);
	}

	public void loadThumbnail() {
		// Made visible first, because hideThumbnail may have hidden it when the row was scrapped.
		thumbImage.setVisibility(View.VISIBLE);

		String imgUrl = "http://img.video-host.example/" + video.getVimg()
				+ video.getVimgext();

		ImageLoader.getInstance().displayImage(imgUrl, thumbImage, displayOptions,
				imageListener);
	}

	/**
	 * 重新绑定新的视频内容。
	 * 
	 * @param video
	 *            需要绑定的视频
	 */
	public void rebind(VideoBean video, List<VideoBean> videos, int position) {
		// A null video keeps the previous bean, but the list and position are always replaced.
		if (video != null) {
			this.video = video;
		}
		this.videos = videos;
		this.position = position;

		// Refreshes text and divider only; the thumbnail still shows its last state until
		// loadThumbnail runs.
		refresh();
	}

	public LinearLayout getRootView() {
		return rootView;
	}

	private static class HolderImageFadeListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// No bitmap means no fade and no recorded URI.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
