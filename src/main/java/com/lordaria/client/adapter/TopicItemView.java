/*
 * Builds, binds and handles input for one topic row: author name and avatar, posting time, text,
 * counts, and an optional audio player with a picture. The constructor prepares two image option
 * sets and, when both bean and context are present, inflates and fills the layout. Images are not
 * loaded then; later loadAvatar and loadPicture calls fetch them through the shared ImageLoader
 * with a listener that fades each image in. Touch handlers on the comment and share areas act on
 * release, and a click on the content area opens the detail activity.
 */
package com.lordaria.client.adapter;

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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.MyTopicDetailActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TopicItemView implements OnClickListener, OnTouchListener {

	private Context context;
	private MyTopicBean topicBean;
	private LayoutInflater inflater = null;
	private LinearLayout itemView;
	private ImageView avatarView; // 人物头像
	private ImageView pictureView; // 对应的微吧图片
	private TextView nameText; // 微吧用户名字
	private TextView timeText; // 发布时间
	private TextView lookCountText; // 微吧播放的次数
	private TextView contentText; // 文字内容
	private TextView commentText; // 评论
	private LinearLayout placeholderLayout; // 占位布局
	private LinearLayout pictureLayout; // 图片布局
	private LinearLayout commentLayout;
	private LinearLayout shareLayout;
	private LinearLayout contentLayout;
	private PlayerView playerView;
	private LinearLayout playLayout;
	private TextView shareText; // 转发
	/**
	 * Uid supplied by the caller and sent as "yuid" to both the detail activity and the home page.
	 */
	private String viewerUid;
	private LinearLayout lookCountLayout;

	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions pictureOptions;

	/**
	 * Each row has its own listener instance, but every instance records URIs in one static list.
	 */
	private ImageLoadingListener displayListener = new ImageLoadListener();

	/**
	 * Receives the topic when the share area is released.
	 */
	private ShareListener shareHandler;

	public TopicItemView(MyTopicBean bean, Context context, String uid,
			ShareListener shareHandler) {
		this.topicBean = bean;
		this.context = context;
		this.viewerUid = uid;
		this.shareHandler = shareHandler;
		// Pictures are stretched to the view bounds and cached on disk only. They show one
		// placeholder while loading, for an empty URI and on failure.
		pictureOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.common_tupian) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.common_tupian) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.common_tupian) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheOnDisc(true)
				.// 设置下载的图片是否缓存在内存中
				bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.// 设置图片以如何的编码方式显示
				build();// 构建完成

		// Avatars are cached in memory and on disk, stretched to the view, and drawn with corners
		// rounded by 5 pixels. The default portrait stands in while loading and on failure.
		avatarOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.lordaria_defualt_portrait) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.lordaria_defualt_portrait) // 设置图片加载/解码过程中错误时候显示的图片
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
				// 设置图片的显示方式
				cacheInMemory(true)
				.// 设置下载的图片是否缓存在SD卡中
				cacheOnDisc(true)
				.// 设置下载的图片是否缓存在内存中
				bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();

		inflater = LayoutInflater.from(context);

		// Without a bean or context no layout exists, so getRootView returns null and the bind and
		// load methods would throw NullPointerException.
		if (bean != null && context != null) {
			initViews(); // 初始化控件
			refresh(); // 刷新
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		itemView = (LinearLayout) inflater.inflate(R.layout.liaoba_item,
				null);
		contentLayout = (LinearLayout) itemView
				.findViewById(R.id.liaoba_item_linearlayout);
		avatarView = (ImageView) itemView
				.findViewById(R.id.liaoba_item_imageview_touxiang);
		pictureView = (ImageView) itemView
				.findViewById(R.id.liaoba_item_imageview_tupian);
		pictureLayout = (LinearLayout) itemView
				.findViewById(R.id.liaoba_item_linearlayout_tupian);
		nameText = (TextView) itemView
				.findViewById(R.id.liaoba_item_textview_name);
		timeText = (TextView) itemView
				.findViewById(R.id.liaoba_item_textview_time);
		lookCountText = (TextView) itemView
				.findViewById(R.id.liaoba_item_textview_lookcount);
		contentText = (TextView) itemView
				.findViewById(R.id.liaoba_item_textview_wenzi);
		commentText = (TextView) itemView
				.findViewById(R.id.liaoba_item_textview_comment);
		shareText = (TextView) itemView
				.findViewById(R.id.liaoba_item_textview_share);
		commentLayout = (LinearLayout) itemView
				.findViewById(R.id.liaoba_item_linearlayout_comment);
		shareLayout = (LinearLayout) itemView
				.findViewById(R.id.liaoba_item_linearlayout_share);
		playLayout = (LinearLayout) itemView
				.findViewById(R.id.liaoba_item_linearlayout_play);
		playerView = (PlayerView) itemView
				.findViewById(R.id.liaoba_item_playerview);
		placeholderLayout = (LinearLayout) itemView
				.findViewById(R.id.liaoba_item_linearlayout_zhanwei);
		lookCountLayout = (LinearLayout) itemView
				.findViewById(R.id.liaoba_item_linearlayout_lookcount);

		// Comment and share use touch listeners so they can show a pressed background and act on
		// release; content and play use click listeners.
		commentLayout.setOnTouchListener(this);
		shareLayout.setOnTouchListener(this);
		contentLayout.setOnClickListener(this);
		playLayout.setOnClickListener(this);
	}

	/**
	 * 刷新控件
	 */
	private void refresh() {
		fillData();
		itemView.requestLayout();
		itemView.invalidate();
	}

	/**
	 * 为控件填充数据
	 */
	private void fillData() {

		nameText.setText(topicBean.getUserBean().getAsname());

		// The comment count is written here first. It is replaced by the play count when audio
		// exists and that count is usable; with no audio its layout is hidden.
		lookCountText.setText(topicBean.getLiaoBean().getCmnums());

		// Null or empty text hides the view. Otherwise the helper's result for a limit of 140
		// chooses between the full text and the first 137 characters plus three dots, which totals
		// 140.
		if (topicBean.getLiaoBean().getTxt() == null
				|| topicBean.getLiaoBean().getTxt().equals("")) {
			contentText.setVisibility(View.GONE);
		} else {
			if (AppUtils.getByteLengthOverflow(topicBean.getLiaoBean().getTxt(),
					140) > 0) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(topicBean.getLiaoBean().getTxt());
			} else {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(topicBean.getLiaoBean().getTxt()
						.substring(0, 137)
						+ "...");
			}
		}

		// Counts arrive as decimal strings, and a non-numeric one throws NumberFormatException.
		// Zero or less shows the fixed label instead, e.g. "0" shows the label and "3" shows 3.
		if (Integer.parseInt(topicBean.getLiaoBean().getCmnums()) > 0) {
			commentText.setText(topicBean.getLiaoBean().getCmnums());
		} else {
			commentText.setText("评论");
		}

		if (Integer.parseInt(topicBean.getLiaoBean().getShnums()) > 0) {
			shareText.setText(topicBean.getLiaoBean().getShnums());
		} else {
			shareText.setText("分享");
		}

		// 时间
		timeText.setText(AppUtils.formatRelativeTime(topicBean.getLiaoBean()
				.getCctimes()));

		// With no audio path, the play, placeholder and count areas are hidden and the method
		// returns early. Picture visibility is then left to loadPicture.
		if (topicBean.getLiaoBean().getMcpath() == null
				|| topicBean.getLiaoBean().getMcpath().equals("")) {
			playLayout.setVisibility(View.GONE);
			placeholderLayout.setVisibility(View.GONE);

			lookCountLayout.setVisibility(View.GONE);
			return;

		} else {
			lookCountLayout.setVisibility(View.VISIBLE);
			// The string "null" counts as missing, as do empty and "0", so only a nonzero play
			// count is shown.
			if (topicBean.getLiaoBean().getPlaynums() == null
					|| topicBean.getLiaoBean().getPlaynums().equals("")
					|| topicBean.getLiaoBean().getPlaynums().equals("null")
					|| topicBean.getLiaoBean().getPlaynums().equals("0")) {
				lookCountLayout.setVisibility(View.GONE);
			} else {
				lookCountLayout.setVisibility(View.VISIBLE);
				lookCountText.setText(topicBean.getLiaoBean().getPlaynums());
			}

			playLayout.setVisibility(View.VISIBLE);
			// The duration is shown followed by a double quote character, e.g. 12 is displayed as
			// 12".
			playerView.getTimeView().setText(topicBean.getLiaoBean().getMctimes() + "\"");

			// Uses the same missing-path test as loadPicture, so the layout is sized before any
			// image arrives.
			if (topicBean.getLiaoBean().getImgpath() == null
					|| topicBean.getLiaoBean().getImgpath().equals("")
					|| topicBean.getLiaoBean().getImgpath().equals("null")) {
				placeholderLayout.setVisibility(View.GONE);
				pictureLayout.setVisibility(View.GONE);
			} else {
				placeholderLayout.setVisibility(View.VISIBLE);
				pictureLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public LinearLayout getPlayLayout() {
		return playLayout;
	}

	/**
	 * 下载头像图片
	 */
	public void loadAvatar() {
		// The avatar URL is the image base plus the user's image name and extension.
		ImageLoader.getInstance().displayImage(
				"http://images.example/"
						+ topicBean.getUserBean().getImg()
						+ topicBean.getUserBean().getImgext(), avatarView,
				avatarOptions, displayListener);
	}

	/**
	 * 下载微吧图片
	 */
	public void loadPicture() {
		// A missing picture path hides both picture views and skips the download. The URL is built
		// from getImageUrl, not from the path tested here.
		if (topicBean.getLiaoBean().getImgpath() == null
				|| topicBean.getLiaoBean().getImgpath().equals("")
				|| topicBean.getLiaoBean().getImgpath().equals("null")) {
			pictureView.setVisibility(View.GONE);
			pictureLayout.setVisibility(View.GONE);
			return;
		} else {
			pictureView.setVisibility(View.VISIBLE);
			pictureLayout.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(
					"http://pictures.example/"
							+ topicBean.getLiaoBean().getImageUrl(),
					pictureView, pictureOptions, displayListener);// 使用ImageLoader对图片进行加载
		}
	}

	/**
	 * Only the picture is cleared; the avatar keeps its bitmap.
	 */
	public void clearImages() {
		pictureView.setImageBitmap(null);
	}

	/**
	 * 更新数据
	 */
	public void updateData(MyTopicBean bean) {
		// A null bean keeps the current topic. Images are not reloaded here; that needs separate
		// loadAvatar and loadPicture calls.
		if (bean != null) {
			this.topicBean = bean;
		}
		refresh();
	}

	/**
	 * 图片逐渐显示监听内部类
	 */
	private static class ImageLoadListener extends SimpleImageLoadingListener {

		/**
		 * The list is static, so all rows share it, and synchronized, so adds from concurrent
		 * loader callbacks are serialized. It grows by one entry per successful load, duplicates
		 * included.
		 */
		static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Only a non-null bitmap is faded in over 500 ms and recorded. The view is cast to
			// ImageView.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		}
	}

	/**
	 * 获取ItemView根布局
	 */
	public LinearLayout getRootView() {
		return itemView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.liaoba_item_linearlayout_comment:
			handleCommentTouch(event);
			break;
		case R.id.liaoba_item_linearlayout_share:
			handleShareTouch(event);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's other handlers still receive
		// it.
		return false;
	}

	private void handleCommentTouch(MotionEvent event) {
		switch (event.getAction()) {
		// Down shows the pressed background and cancel only clears it. Up clears it and opens the
		// detail with view type 102, where a content tap sends 101.
		case MotionEvent.ACTION_DOWN:
			commentLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_UP:
			commentLayout.setBackgroundColor(Color.TRANSPARENT);
			Bundle ab = new Bundle();
			ab.putInt("SHOW_VIEW_TYPE", 102);
			ab.putSerializable("MYTOPICBEAN", topicBean);
			ab.putString("pid", topicBean.getLiaoBean().getBid());
			ab.putString("uid", topicBean.getLiaoBean().getU_id());
			ab.putString("yuid", viewerUid);
			Intent intent2 = new Intent(context, MyTopicDetailActivity.class);
			// Started for result with request code 13, so the hosting FragmentActivity receives
			// the outcome. The casts require the context to be that kind of activity.
			intent2.putExtra("BUNDLE", ab);
			((FragmentActivity) context).startActivityForResult(intent2, 13);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case MotionEvent.ACTION_CANCEL:
			commentLayout.setBackgroundColor(Color.TRANSPARENT);
			break;
		default:
			break;
		}
	}

	private void handleShareTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			shareLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_UP:
			shareLayout.setBackgroundColor(Color.TRANSPARENT);
			// The share action fires on release, after the pressed background is cleared.
			shareHandler.onShare(topicBean);
			break;
		case MotionEvent.ACTION_CANCEL:
			shareLayout.setBackgroundColor(Color.TRANSPARENT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, so one listener can serve several views; ids without a case are
		// ignored.
		switch (v.getId()) {
		case R.id.liaoba_item_linearlayout:
			openTopicDetail();
			break;
		case R.id.liaoba_item_imageview_touxiang:
			openHomePage();
			break;
		default:
			break;
		}
	}

	// 打开主页
	private void openHomePage() {
		// No home page opens when viewerUid equals AppConfig.currentUserId; a null viewerUid
		// throws.
		if (!viewerUid.equals(AppConfig.currentUserId)) {
			Intent intent = new Intent(context, HomePageActivity.class);
			intent.putExtra("yuid", viewerUid);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	private void openTopicDetail() {
		Bundle ab = new Bundle();
		// Sends the same extras as the comment tap, except view type 101.
		ab.putInt("SHOW_VIEW_TYPE", 101);
		ab.putSerializable("MYTOPICBEAN", topicBean);
		ab.putString("pid", topicBean.getLiaoBean().getBid());
		ab.putString("uid", topicBean.getLiaoBean().getU_id());
		ab.putString("yuid", viewerUid);
		Intent intent2 = new Intent(context, MyTopicDetailActivity.class);
		intent2.putExtra("BUNDLE", ab);
		((FragmentActivity) context).startActivityForResult(intent2, 13);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}

}
