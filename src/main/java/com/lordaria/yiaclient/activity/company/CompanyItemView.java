/*
 * Builds the list view for one company post: author avatar and name, relative time, counts, text
 * shortened by a byte-length check, and a grid of attached pictures. The constructor works out
 * picture sizes from the screen width, inflates the layout and binds the text; the avatar and
 * pictures load only when loadAvatar or loadPictures is called. Tapping the post body, or
 * releasing the comment button, opens CompanyItemDetailActivity for result with the post in a
 * bundle. Tapping the avatar opens HomePageActivity for other users. Releasing the share button
 * passes the post to the ShareListener.
 */
package com.lordaria.yiaclient.activity.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CompanyItemView implements View.OnClickListener, View.OnTouchListener {

	private LinearLayout rootView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private TextView viewCountView;
	private TextView textView;
	private LinearLayout pictureLayout;
	private TextView commentView;
	private TextView shareView;
	private LinearLayout commentButton;
	private LinearLayout shareButton;
	private LinearLayout contentLayout;
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadListener = new FadeInImageListener();
	private RelativeLayout imageContainer; 
	/**
	 * Placeholder sizes; the constructor replaces all three from the screen width.
	 */
	int smallImageWidth = 150;
	int smallImageHeight = 200;
	int largeImageSize = 300;

	/**
	 * Post pictures are cached on disk only. Avatar options below also cache in memory and round
	 * the corners with radius 5.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	private CompanyItemBean item;
	private Context context;
	private UserInfoBean userInfo;
	private String userId;
	ShareListener actionListener;

	private LayoutInflater inflater;

	public CompanyItemView(CompanyItemBean item, Context context,
			UserInfoBean userInfo, String userId,
			ShareListener actionListener) {
		this.item = item;
		this.context = context;
		this.userInfo = userInfo;
		this.userId = userId;
		this.actionListener = actionListener;
		inflater = LayoutInflater.from(this.context);
		// Each half-width picture is the screen minus two 5dp margins and a 5px gap, halved, with
		// a 3:4 height. On a 1080px screen at density 3 this gives (1080 - 30 - 5) / 2 = 522 wide
		// and 522 * 200 / 150 = 696 high. The large picture is 1080 - 21 = 1059px square.
		smallImageWidth = (AppConfig.screenWidth - DensityUtil.dip2px(context, 5.0F) * 2 - 5) / 2;
		smallImageHeight = smallImageWidth * 200 / 150;
		largeImageSize = AppConfig.screenWidth - DensityUtil.dip2px(context, 7.0F);
		// Views are built only when both item and context are present; otherwise rootView stays
		// null.
		if (item != null && this.context != null) {
			initViews();
			this.refresh();
		}
	}

	private void initViews() {
		rootView = (LinearLayout) inflater.inflate(R.layout.weibo_item_new,
				null);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.weibo_item_linearlayout);
		avatarView = (ImageView) rootView
				.findViewById(R.id.weibo_item_imageview_touxiang);
		pictureLayout = (LinearLayout) rootView
				.findViewById(R.id.weibo_item_linearlayout_tupian);
		nameView = (TextView) rootView
				.findViewById(R.id.weibo_item_textview_name);
		timeView = (TextView) rootView
				.findViewById(R.id.weibo_item_textview_time);
		viewCountView = (TextView) rootView
				.findViewById(R.id.weibo_item_textview_lookcount);
		textView = (TextView) rootView
				.findViewById(R.id.weibo_item_textview_wenzi);
		commentView = (TextView) rootView
				.findViewById(R.id.weibo_item_textview_comment);
		shareView = (TextView) rootView
				.findViewById(R.id.weibo_item_textview_share);
		commentButton = (LinearLayout) rootView
				.findViewById(R.id.weibo_item_linearlayout_comment);
		shareButton = (LinearLayout) rootView
				.findViewById(R.id.weibo_item_linearlayout_share);
		imageContainer = (RelativeLayout) rootView.findViewById(R.id.rl_img);
		contentLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		// Touch listeners, not click listeners, are used so the buttons can show a pressed
		// background on ACTION_DOWN and act on ACTION_UP.
		commentButton.setOnTouchListener(this);
		shareButton.setOnTouchListener(this);
	}

	private void refresh() {

		bindData();

		rootView.requestLayout();
		rootView.invalidate();
	}

	private void bindData() {
		// Both picture containers are hidden when the post has no images, so an empty grid takes
		// no space.
		if (item.getPublicImageList() != null
				&& item.getPublicImageList().size() > 0) {
			imageContainer.setVisibility(View.VISIBLE);
			pictureLayout.setVisibility(View.VISIBLE);
		} else {
			imageContainer.setVisibility(View.GONE);
			pictureLayout.setVisibility(View.GONE);
		}
		nameView.setText(userInfo.getAsname());
		viewCountView.setText(item.getCmnums());
		String content = null;
		// A positive result from the byte-length helper shows the full text. Otherwise the text is
		// cut to its first 137 characters plus "...", 140 characters in all.
		if (AppUtils.getByteLengthOverflow(item.getTxt(), 140) > 0) {
			textView.setText(item.getTxt());
		} else {
			content = item.getTxt().substring(0, 137) + "...";
			textView.setText(content);
		}
		// Counts arrive as strings and are parsed. A count of zero or less shows the Chinese label
		// ("comment" / "share") instead of a number.
		if (Integer.parseInt(item.getCmnums()) > 0) {
			commentView.setText(item.getCmnums());
		} else {
			commentView.setText("评论");
		}
		if (Integer.parseInt(item.getShnums()) > 0) {
			shareView.setText(item.getShnums());
		} else {
			shareView.setText("分享");
		}

		timeView.setText(AppUtils.formatRelativeTime(item.getCctimes()));
	}

	public void loadAvatar() {
		avatarView.setVisibility(View.VISIBLE);
		// The avatar URL is the image host, then the user's image name, then its extension, joined
		// with no separator.
		ImageLoader.getInstance().displayImage(
				"http://img.example/" + userInfo.getImg() + userInfo.getImgext(),
				avatarView, avatarOptions, loadListener);
	}

	public void refreshPictures() {
		loadPictures();
	}

	public void loadPictures() {
		// Clears pictures from an earlier bind so a rebind does not stack duplicates. The count is
		// read once because each removeViewAt(0) shrinks the child list.
		if (pictureLayout.getChildCount() > 0) {
			Logger.error("删除2View", pictureLayout.getChildCount() + "");
			int size = pictureLayout.getChildCount();
			for (int i = 0; i < size; i++) {
				pictureLayout.removeViewAt(0);
			}
		}
		if (item.getPublicImageList() != null && item.getPublicImageList().size() > 0) {
			// A single image gets one square picture, largeImageSize on each side.
			if (item.getPublicImageList().size() == 1) {
				LinearLayout rowImage = new LinearLayout(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						largeImageSize, largeImageSize);
				rowImage.setLayoutParams(layoutParams);
				ImageView imageView = this.createImageView(new ImageView(
						context), 1, largeImageSize, largeImageSize, 0, 0, 0,
						0, 0);
				ImageLoader.getInstance().displayImage(
						"http://img.example"
								+ ((PublicImageBean) item.getPublicImageList().get(0)).getImgUrl(),
						imageView, imageOptions, loadListener);
				rowImage.addView(imageView);
				pictureLayout.addView(rowImage);
			} else {
				// Rows are the image count divided by two, rounded up; 5 images give 3 rows.
				int rows = 0;
				if (item.getPublicImageList().size() % 2 == 1) {
					rows = item.getPublicImageList().size() / 2 + 1;
				} else {
					rows = item.getPublicImageList().size() / 2;
				}
				for (int i = 0; i < rows; i++) {
					// The count's parity is the same for every row; it decides between the odd and
					// even layouts below.
					int remainder = item.getPublicImageList().size() % 2;
					int index = 2 * i;
					LinearLayout rowImage = new LinearLayout(context);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					rowImage.setLayoutParams(layoutParams);
					// With an odd count, row 0 holds image 0 alone at full size, and each later
					// row i holds images 2i-1 and 2i. For 5 images the rows are (0), (1,2), (3,4).
					if (remainder == 1) {
						if (i == 0) {
							ImageView imageView = this.createImageView(
									new ImageView(context), 1, largeImageSize,
									largeImageSize, 0, 0, 5, 0, index);
							ImageLoader.getInstance().displayImage(
									"http://img.example"
											+ ((PublicImageBean) item.getPublicImageList().get(index))
													.getImgUrl(), imageView,
									imageOptions, loadListener);
							rowImage.addView(imageView);
						} else {
							ImageView imageView = this.createImageView(
									new ImageView(context), 1, smallImageWidth,
									smallImageHeight, 5, 0, 5, 0, index - 1);
							ImageLoader
									.getInstance()
									.displayImage("http://img.example"
											+ ((PublicImageBean) item.getPublicImageList().get(index - 1)).getImgUrl(),
											imageView, imageOptions, loadListener);
							rowImage.addView(imageView);
							ImageView imageView2 = this.createImageView(
									new ImageView(context), 1, smallImageWidth,
									smallImageHeight, 0, 0, 5, 0, index);
							ImageLoader.getInstance().displayImage(
									"http://img.example"
											+ ((PublicImageBean) item.getPublicImageList().get(index))
													.getImgUrl(), imageView2,
									imageOptions, loadListener);
							rowImage.addView(imageView2);
						}
					} else {
						// With an even count, row i holds images 2i and 2i+1. For 4 images the
						// rows are (0,1) and (2,3).
						ImageView imageView = this.createImageView(
								new ImageView(context), 1, smallImageWidth,
								smallImageHeight, 5, 0, 5, 0, index);

						ImageLoader.getInstance().displayImage(
								"http://img.example"
										+ ((PublicImageBean) item.getPublicImageList().get(index))
												.getImgUrl(), imageView,
								imageOptions, loadListener);
						rowImage.addView(imageView);
						ImageView imageView2 = this.createImageView(
								new ImageView(context), 1, smallImageWidth,
								smallImageHeight, 0, 0, 5, 0, index + 1);
						ImageLoader.getInstance().displayImage(
								"http://img.example"
										+ ((PublicImageBean) item.getPublicImageList()
												.get(index + 1)).getImgUrl(),
								imageView2, imageOptions, loadListener);
						rowImage.addView(imageView2);
					}
					pictureLayout.addView(rowImage);
				}
				
			}
		}

	}

	/**
	 * Sizes the view with a fixed width and height, applies margins and weight, and crops to fill.
	 * The margin arguments come in the order right, left, top, bottom.
	 */
	public ImageView createImageView(ImageView imageView, int weight,
			int width, int height, int right, int left, int top, int bottom,
			int position) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, height);
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.rightMargin = right;
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		layoutParams.bottomMargin = bottom;
		layoutParams.weight = weight;
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The tag holds the picture's index in the post's image list.
		imageView.setTag(position);
		return imageView;
	}

	/**
	 * A null item keeps the current one. refresh rebinds only the text and visibility; the avatar
	 * and pictures need their own load calls.
	 */
	public void setItem(CompanyItemBean item) {
		if (item != null) {
			this.item = item;
		}
		this.refresh();
	}

	public LinearLayout getItemView() {
		return rootView;
	}

	/**
	 * Fades in each loaded bitmap over 500ms and records its URI in a static list shared by all
	 * CompanyItemView instances, separate from the row view's list.
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
				loadedUrls.add(imageUri);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.weibo_item_linearlayout:
			// The bundle carries the post, the author info, the post id under "pid" and the user
			// id under "yuid". It is started for result with request code 44.
			Bundle bundle = new Bundle();
			bundle.putInt("SHOW_VIEW_TYPE", 101);
			bundle.putSerializable("BEAN", item);
			bundle.putSerializable("USERINFOBEAN", userInfo);
			bundle.putString("pid", item.getTid());
			bundle.putString("yuid", userId);
			Intent intent = new Intent(context, CompanyItemDetailActivity.class);
			intent.putExtra("BUNDLE", bundle);
			((FragmentActivity) context).startActivityForResult(intent, 44);
			((Activity) context).overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.weibo_item_imageview_touxiang:
			// When userId equals the current user's id, tapping the avatar does nothing.
			if (!userId.equals(AppConfig.currentUserId)) {
				Intent intent1 = new Intent(context, HomePageActivity.class);
				intent1.putExtra("yuid", userId);
				intent1.putExtra("userInfoBean", userInfo);
				context.startActivity(intent1);
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
			}
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.weibo_item_linearlayout_comment:
			handleCommentTouch(event);
			break;
		case R.id.weibo_item_linearlayout_share:
			handleShareTouch(event);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}

	private void handleCommentTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			commentButton.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		// Releasing the comment button clears its pressed background and opens the same detail
		// screen as tapping the post body. ACTION_CANCEL only clears the background.
		case MotionEvent.ACTION_UP:
			commentButton.setBackgroundColor(Color.TRANSPARENT);
			Bundle bundle = new Bundle();
			bundle.putInt("SHOW_VIEW_TYPE", 101);
			bundle.putSerializable("BEAN", item);
			bundle.putSerializable("USERINFOBEAN", userInfo);
			bundle.putString("pid", item.getTid());
			bundle.putString("yuid", userId);
			Intent intent = new Intent(context, CompanyItemDetailActivity.class);
			intent.putExtra("BUNDLE", bundle);
			((FragmentActivity) context).startActivityForResult(intent, 44);
			((Activity) context).overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case MotionEvent.ACTION_CANCEL:
			commentButton.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	private void handleShareTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			shareButton.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_UP:
			shareButton.setBackgroundColor(Color.TRANSPARENT);
			// The share action is handed to the listener with this post; nothing is shared from
			// inside this class.
			actionListener.onShare(item);
			break;
		case MotionEvent.ACTION_CANCEL:
			shareButton.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}
}
