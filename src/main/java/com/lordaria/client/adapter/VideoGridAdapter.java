/*
 * Shows videos two per row: each adapter position is one row, and getView builds a new horizontal
 * row from the videos at indices columns*position onward, with a divider under every row except
 * the last. On the last row of an odd-sized list, an invisible copy of the final item fills the
 * empty column. Clicking a thumbnail reads the VideoBean stored in the image's tag, marks its
 * source and starts VideoDetailActivity for a result through the held Activity. Thumbnails load
 * asynchronously through the shared ImageLoader and fade in once their bitmap arrives.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.VideoDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 一个显示视频GridView的Adapter
 * 
 */
public class VideoGridAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * A separate Activity is needed because startActivityForResult and overridePendingTransition
	 * in onClick are Activity methods, while context only builds and inflates views.
	 */
	private Activity activity;
	/**
	 * Flat list that the rows index into, two entries per row; it must not be null, because
	 * getCount reads its size.
	 */
	private List<VideoBean> videos = new ArrayList<VideoBean>();
	/**
	 * Pixel size applied to every thumbnail's layout params; both stay 0 until setItemSize runs,
	 * so setItemSize must be called before the first getView.
	 */
	private int itemWidth;
	private int itemHeight;
	private int columns = 2;
	/**
	 * Holds the result of the last getCount call; getView calls getCount again instead of reading
	 * this field.
	 */
	int rowCount = 0;
	private String userId;
	/**
	 * One listener instance serves every thumbnail load started by this adapter.
	 */
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageListener = new GridImageFadeListener();
	/**
	 * The same drawable stands in while loading, for an empty URI and on failure; RGB_565 stores 2
	 * bytes per pixel instead of 4 for ARGB_8888.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian)
			.showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * @param context
	 *            c用于显示子View的Context
	 * @param userId
	 *            当前登陆用户Id
	 */
	public VideoGridAdapter(Context context, Activity activity, String userId) {
		super();
		this.context = context;
		this.activity = activity;
		this.userId = userId;
	}

	/**
	 * 设置一个视频Item宽高。
	 */
	public void setItemSize(int width, int height) {
		this.itemWidth = width;
		this.itemHeight = height;
	}

	/**
	 * 重设显示的视频列表。
	 */
	public void setVideos(List<VideoBean> varietys) {
		// Keeps the caller's list by reference and notifies no observers, so the grid shows the
		// change only after notifyDataSetChanged.
		this.videos = varietys;
	}

	public List<VideoBean> getVideos() {
		return videos;
	}

	@Override
	public int getCount() {
		// Ceiling division of videos by columns: 5 videos give 5/2 = 2 plus 1 for the remainder,
		// so 3 rows; 4 give 2; 0 give 0.
		int rowCount = this.videos.size() / columns;

		if ((videos.size() % columns) > 0) {
			rowCount += 1;
			this.rowCount = rowCount;
		} else {
			this.rowCount = rowCount;
		}

		if (this.rowCount != 0) {
			return this.rowCount;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// A row holds up to two videos, so no single object is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row 0 and row 1 both get id 0; from row 1 on, the id is one less than the row.
		if (position == 0) {
			return 0;
		} else {
			return position - 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Row 0 reports type 1 and every other row type 0, which gives the framework separate
		// recycle pools.
		if (position > 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View recycledView, ViewGroup parent) {
		// A new row is built on every call and recycledView is never reused.
		LinearLayout perLinear = new LinearLayout(context);
		perLinear.setOrientation(LinearLayout.VERTICAL);
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		linear.setGravity(Gravity.CENTER_HORIZONTAL);
		Logger.info("otherP", position);
		// Column counter: the loop stops at columns or at the end of the list, so with 5 videos
		// row 2 takes index 4 only, since 5 is out of range.
		int i = 0;

		// 一次循环添加linear。
		while ((i < columns) && (((columns * position) + i) < videos.size())) {

			// Absolute index: row 1, column 1 gives 2*1+1 = 3.
			VideoBean item = videos.get((columns * position) + i);
			// 保存这次的position
			item.setPosition((columns * position) + i);
			// The last argument is the item's absolute index, which createItemView compares with
			// the list size.
			LinearLayout imgLinear = createItemView(item, context, recycledView,
					position, (columns * position) + i);
			linear.addView(imgLinear);

			// With 3 videos, getCount is 2, so row 1 adds videos[2] and then a second view of the
			// same bean with index 3. Index 3 equals the size, so that view becomes INVISIBLE and
			// the real item stays in the left half. The test uses % 2, so it lines up only while
			// columns is 2.
			if (position == (getCount() - 1) // 当为grid最后一行且视频数量为奇数时，补一个占位项。
					&& (this.videos.size() % 2 == 1)) {
				item = videos.get((columns * position) + i);
				// 保存这次的position
				item.setPosition((columns * position) + i);
				LinearLayout imgLinear1 = createItemView(item, context,
						recycledView, position, (columns * position) + i + 1);
				linear.addView(imgLinear1);
			}

			i++;
		}

		// One-pixel divider across the full width, 6 px below the row, because LayoutParams
		// margins are in pixels.
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundResource(R.drawable.lordaria_item_line);
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 1, 0.0F);
		lParam.topMargin = 6;
		imageView.setLayoutParams(lParam);
		perLinear.addView(linear);
		// The last row gets no divider: with 2 rows, only row 0 has one.
		if ((position + 1) != getCount()) {
			perLinear.addView(imageView);
		}
		return perLinear;
	}

	/**
	 * 创建一个item
	 */

	private LinearLayout createItemView(VideoBean videos, Context context,
			View convertView, int lastPostion, int position) {

		LinearLayout imgLinear = null;
		// The item is inflated without a parent. The cast below holds only while the image's
		// parent in video_other_item is a LinearLayout.
		imgLinear = (LinearLayout) View.inflate(context,
				R.layout.video_other_item, null);
		// ImageView设置监听事件。
		ImageView img = (ImageView) imgLinear.findViewById(R.id.video_other_img);
		// The adapter handles the click, and the bean travels on the tag, so onClick needs no
		// position lookup.
		img.setOnClickListener(this);
		img.setTag(videos);

		LinearLayout.LayoutParams imgParam = (LinearLayout.LayoutParams) img
				.getLayoutParams();
		imgParam.width = itemWidth;
		imgParam.height = itemHeight;
		img.setLayoutParams(imgParam);
		TextView other_img_text = (TextView) imgLinear
				.findViewById(R.id.other_img_text);
		TextView look_text = (TextView) imgLinear.findViewById(R.id.look_text);
		TextView comment_text = (TextView) imgLinear
				.findViewById(R.id.comment_text);
		TextView share_text = (TextView) imgLinear
				.findViewById(R.id.share_text);
		imgLinear.findViewById(R.id.line);

		// The thumbnail URL is the fixed host followed by the bean's image name and extension.
		String imgUrl = "http://img.video-host.example/" + videos.getVimg()
				+ videos.getVimgext();
		Logger.info("imgUrl", videos == null);

		// The stub shows at once; the bitmap is cached on disc and imageListener fades it in when
		// it arrives.
		ImageLoader.getInstance().displayImage(imgUrl, img, displayOptions,
				imageListener);
		comment_text.setText(videos.getCmnums());
		look_text.setText(videos.getPlaynums());
		share_text.setText(videos.getShnums());
		other_img_text.setText(videos.getVitem());

		// 最后一行的占位项不可见
		if ((lastPostion == (getCount() - 1))
				&& (this.videos.size() % 2 == 1)
				&& (position == this.videos.size())) {
			// Here this.videos is the adapter's list, while the parameter videos is the single
			// bean. The three tests together match only the extra view on the last row whose index
			// equals the list size.
			imgLinear.setVisibility(View.INVISIBLE);
		}

		return imgLinear;
	}

	/*
	 * 点击事件的监听。
	 */
	@Override
	public void onClick(View view) {

		// Only thumbnails get this listener, so only the image id is handled.
		switch (view.getId()) {
		case R.id.video_other_img: {// Grid item 中ImageView被单击。
			// findViewById on the clicked view returns the view itself, because its own id
			// matches.
			ImageView imageView = (ImageView) view
					.findViewById(R.id.video_other_img);
			// The tag holds the same object that is in videos, so setting the source marker
			// changes the adapter's entry too.
			VideoBean video = (VideoBean) imageView.getTag();

			// 设置来源页面标识
			video.setMd("14");
			Logger.info("url", video.getUrl());

			// 启动视频详情Activity
			Bundle videoBundle = new Bundle();
			// 登陆用户Id
			videoBundle.putString("yuid", userId);
			// The detail activity must read the bean under VIDEOBEAN and the user id under yuid,
			// inside the VIDEO_BUNDLE extra.
			videoBundle.putSerializable("VIDEOBEAN", video);
			Intent intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra("VIDEO_BUNDLE", videoBundle);

			// 以启动一个能够获得返回数据的Acitivity
			activity.startActivityForResult(intent,
					22);
			// This call must directly follow the start call to replace the default transition. The
			// result returns to the activity's onActivityResult with request code 22.
			activity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
		default:
			break;
		}

	}

	private static class GridImageFadeListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every adapter, and synchronized for access from any thread.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap means nothing was decoded, so no fade runs and no URI is recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Fades the already-set bitmap in over 500 ms.
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
