/*
 * Builds and fills one row view for a feed list from a Trends record. The constructor inflates the
 * layout, finds its child views, wires the listeners and calls refreshView; update later rebinds
 * the same views to another record, so the row can be reused. bindData resets the shared parts,
 * then switches on getMtype() to show a photo, a cover image, an image grid, a voice player, plain
 * text or a route summary, adding image views to photoContainer through addSingleImage,
 * addCoverImage and addImageGrid. Taps on the row, the avatar and the comment, share and support
 * areas go through onClick and onTouch, which open a detail screen chosen by the same type code or
 * hand the record to the share or support listener. The context must be an Activity, because every
 * navigation path casts it to one.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.MV;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.listener.SupportClickListener;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.CalendarActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.StarAudioDetailActivity;
import com.lordaria.yiaclient.activity.TupianCommentActivity;
import com.lordaria.yiaclient.activity.VideoDetailActivity;
import com.lordaria.yiaclient.activity.WeiboDetailActivity;
import com.lordaria.yiaclient.activity.YinyueMVCommentActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页新items .
 * 
 */
public class TrendsListItem implements OnClickListener, OnTouchListener {

	/**
	 * Record currently shown; replaced by update, and read again by the touch handlers when a tap
	 * happens, so they always act on the latest bound record.
	 */
	Trends trends;
	/**
	 * Id from the constructor or update, passed as the "yuid" extra to detail screens and compared
	 * with AppConfig.currentUserId in openUserHome.
	 */
	String userId;
	Context context;
	/**
	 * Row index in the list, sent as "lTrends_index" to detail screens, passed to the support
	 * listener, and set as the tag of a cover image.
	 */
	int position;
	private LayoutInflater inflater;
	private LinearLayout rootLayout;// /<所有元素的容器
	ImageView avatarView;// /<用户头像
	ImageView supportIcon; // / 赞图标
	TextView nameText; // / 用户名
	TextView timeText; // / 时间
	TextView lookCountText; // / 播放次数
	LinearLayout photoContainer;// /<评论上传的用户图片容器
	/**
	 * Standalone voice player inside playLayout, shown when a voice record has no image;
	 * playerViewNew below is the one placed over the image.
	 */
	PlayerView playerView;
	TextView sourceText; // / 文本：上传了一张哪里的照片
	TextView commentCountText; // / 评论次数
	TextView shareCountText; // / 分享次数
	LinearLayout commentClickLayout; // / 评论按钮容器
	LinearLayout shareClickLayout; // / 分享按钮容器
	LinearLayout supportClickLayout;// / 赞容器
	TextView supportCountText; // / 赞个数
	TextView contentText; // / 内容文本
	TextView routeText; // / 行程
	LinearLayout placeholderLayout; // /? 占位view
	LinearLayout lookCountLayout; // / 播放次数的布局
	RelativeLayout routeLayout; // / 行程布局
	/** 声音播放器和图片的重叠 */
	LinearLayout playLayoutNew;
	PlayerView playerViewNew;
	/** 图片音频结束 */

	private final int TYPE_PHOTO = 2;
	/**
	 * These codes, together with TYPE_PHOTO, are compared with trends.getMtype() in bindData,
	 * reloadImages, openDetail and onCommentTouch; a code not listed here matches no case, so only
	 * the shared header and counters are updated.
	 */
	private final int TYPE_MV = 4;
	private final int TYPE_MUSIC = 5;
	private final int TYPE_VIDEO_FILM = 11;
	private final int TYPE_VIDEO_TV = 12;
	private final int TYPE_VIDEO_SHOW = 13;
	private final int TYPE_VIDEO_OTHER = 14;
	private final int TYPE_VOICE = 21;
	private final int TYPE_TEXT = 31;
	private final int TYPE_ROUTE = 51;
	private final int TYPE_ITEM = 61;
	/**
	 * Options for content images: a placeholder drawable for loading, empty and failed URIs, a
	 * disk cache but no memory cache, RGB_565 bitmaps, and exact stretched scaling.
	 */
	private DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.common_tupian)
			.showImageForEmptyUri(R.drawable.common_tupian)
			.showImageOnFail(R.drawable.common_tupian)
			.cacheOnDisc(true)
			.bitmapConfig(Config.RGB_565)
			.imageScaleType(
					ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * Options for the avatar: the default portrait as placeholder, memory and disk caching, and
	 * corners rounded with a radius of 5 by RoundedBitmapDisplayer.
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait)
			.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(5)).build();
	/**
	 * One callback instance is shared by every image this row loads, so each completed load runs
	 * the same fade-in.
	 */
	private ImageLoadCallback imageLoadCallback = new ImageLoadCallback();

	/**
	 * Defaults only; the constructor overwrites all three sizes from the screen width before any
	 * image view is built.
	 */
	int thumbSize = 150;
	int tallThumbHeight = 200;
	int squareThumbSize = 300;

	/**
	 * Both listeners are invoked without a null check on ACTION_UP, so callers must supply
	 * non-null listeners for share and support taps to work.
	 */
	private ShareListener shareListener;
	private SupportClickListener supportListener;

	/**
	 * 构造器.
	 * 
	 * @param context
	 * @param trends
	 * @param position
	 * @param lsc
	 * @param ds
	 */
	public TrendsListItem(Context context, Trends trends, int position,
			String yuid, ShareListener lsc, SupportClickListener ds) {
		this.context = context;
		this.trends = trends;
		this.position = position;
		this.userId = yuid;
		this.shareListener = lsc;
		this.supportListener = ds;
		inflater = LayoutInflater.from(context);
		// Width of each image in a two-column grid row: the screen width minus two 5dp margins and
		// a 5px gap, halved. With screenWidth 1080 and dip2px returning 15, (1080 - 30 - 5) / 2 =
		// 522.
		thumbSize = (AppConfig.screenWidth - DensityUtil.dip2px(context,
				5.0F) * 2 - 5) / 2;
		// Keeps a 4:3 tall ratio; multiplying before dividing keeps integer precision, so 522
		// gives 104400 / 150 = 696.
		tallThumbHeight = thumbSize * 200 / 150;
		// Side of a square single image, nearly the full screen width; with screenWidth 1080 and
		// dip2px returning 21 this is 1059.
		squareThumbSize = AppConfig.screenWidth
				- DensityUtil.dip2px(context, 7.0F);
		// With a null record nothing is inflated and rootLayout stays null, so getItemView returns
		// null for such an item.
		if (trends == null || context == null) {
			return;
		}

		// Order matters: bindListeners and refreshView both dereference the view fields that
		// inflateViews assigns.
		inflateViews();
		bindListeners();
		refreshView();
	}

	/**
	 * Inflates with a null parent, so the row is detached; the caller attaches it through
	 * getItemView. Each findViewById result is cast to the type declared in the layout and would
	 * fail if the layout changed.
	 */
	private void inflateViews() {
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.actor_home_listitem_new, null);
		avatarView = (ImageView) rootLayout
				.findViewById(R.id.iv_comment_touxiang);
		nameText = (TextView) rootLayout.findViewById(R.id.tv_comment_name);
		timeText = (TextView) rootLayout.findViewById(R.id.tv_comment_time);
		lookCountText = (TextView) rootLayout
				.findViewById(R.id.tv_comment_lookcount);
		photoContainer = (LinearLayout) rootLayout
				.findViewById(R.id.ll_comment_tupian);
		playerView = (PlayerView) rootLayout
				.findViewById(R.id.pb_comment_center_shengyin);
		sourceText = (TextView) rootLayout
				.findViewById(R.id.tv_comment_source);
		commentCountText = (TextView) rootLayout
				.findViewById(R.id.tv_comment_comment_count);
		shareCountText = (TextView) rootLayout
				.findViewById(R.id.tv_comment_share_count);
		commentClickLayout = (LinearLayout) rootLayout
				.findViewById(R.id.ll_comment_comment_click);
		shareClickLayout = (LinearLayout) rootLayout
				.findViewById(R.id.ll_comment_share_click);
		supportClickLayout = (LinearLayout) rootLayout
				.findViewById(R.id.ll_comment_support_click);
		supportIcon = (ImageView) rootLayout
				.findViewById(R.id.iv_comment_support);
		supportCountText = (TextView) rootLayout
				.findViewById(R.id.tv_comment_support_count);
		contentText = (TextView) rootLayout
				.findViewById(R.id.tv_comment_wenben);
		routeText = (TextView) rootLayout.findViewById(R.id.tv_comment_xcheng);
		placeholderLayout = (LinearLayout) rootLayout
				.findViewById(R.id.ll_comment_zhanwei);
		lookCountLayout = (LinearLayout) rootLayout
				.findViewById(R.id.ll_comment_lookcount);
		routeLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.rla_comment_xcheng);
		imageLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.rl_img);
		playLayoutNew = (LinearLayout) rootLayout
				.findViewById(R.id.pb_comment_center_linearlayout_play_new);
		playerViewNew = (PlayerView) rootLayout
				.findViewById(R.id.pb_comment_center_shengyin_new);
		playLayout = (LinearLayout)rootLayout.findViewById(R.id.pb_comment_center_linearlayout_play);
		middleAboveLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_middle_above);
	}
	private RelativeLayout imageLayout;
	private LinearLayout playLayout;
	private LinearLayout middleAboveLayout;
	/**
	 * 填充数据的方法
	 */
	private void bindData() {

		// Because update rebinds the same views for a record of another type, every view a
		// previous type may have shown is reset here before the switch.
		lookCountLayout.setVisibility(View.GONE);
		placeholderLayout.setVisibility(View.GONE);
		// The avatar address is a fixed host prefix followed by the record's image name and
		// extension.
		String imageUrl = "http://images.example/" + trends.getUimg()
				+ trends.getUimgext();
		ImageLoader.getInstance().displayImage(imageUrl, avatarView,
				avatarOptions);
		nameText.setText(trends.getAsname());
		// Appending "000" turns the seconds value into milliseconds, for example "1400000000"
		// becomes 1400000000000; the resulting date is reused in the route case for its source
		// line.
		String createTimes = trends.getCctimes() + "000";
		Long times = Long.parseLong(createTimes);
		Date date = new Date(times);
		// The relative time text is built from the raw seconds string, not from the Date computed
		// above.
		timeText.setText(AppUtils.formatRelativeTime(trends.getCctimes()));

		int shareNum = trends.getShnums();
		// Each counter shows its number only when it is above zero; zero or a negative value shows
		// the label word instead.
		if (shareNum > 0) {
			shareCountText.setText(shareNum + "");
		} else {
			shareCountText.setText("分享");
		}

		int commentNum = trends.getCmnums();
		if (commentNum > 0) {
			commentCountText.setText(commentNum + "");
		} else {
			commentCountText.setText("评论");
		}
		// 赞
		if (trends.getGoodsid() != null && !trends.getGoodsid().equals("")) {
			// A non-null, non-empty goods id marks the record as already supported by the user, so
			// the filled icon is shown.
			supportIcon
					.setBackgroundResource(R.drawable.lordaria_image_support);
		} else {
			supportIcon
					.setBackgroundResource(R.drawable.lordaria_image_unsupport);
		}
		int supportNum = trends.getZannums();
		if (supportNum > 0) {
			supportCountText.setText(supportNum + "");
		} else {
			supportCountText.setText("赞");
		}

		int type = trends.getMtype();
		// The route views are hidden, texts cleared and images removed here, so each case below
		// only turns on what it needs.
		routeText.setVisibility(View.GONE);
		routeLayout.setVisibility(View.GONE);
		sourceText.setText("");
		contentText.setText("");
		photoContainer.setVisibility(View.GONE);
		// Must run before any add method, otherwise images from the previously bound record would
		// stay above the new ones.
		clearImages();
		switch (type) {// 根据类型，设置item展现方式
		case TYPE_PHOTO:
			/** 图片 */
			imageLayout.setVisibility(View.VISIBLE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			String txt = trends.getDatas().getPhoto().getTxt();
			// An empty caption hides both the text and its container, so no blank gap stays above
			// the image.
			if (txt != null && !"".equals(txt)) {
				contentText.setVisibility(View.VISIBLE);
				middleAboveLayout.setVisibility(View.VISIBLE);
				contentText.setText(txt);
			}else{
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			photoContainer.setVisibility(View.VISIBLE);
			sourceText.setText("上传一张照片到："
					+ trends.getDatas().getPhoto().getXcename());
			// A photo shows one square image of squareThumbSize on each side.
			addSingleImage(trends.getDatas().getPhoto().getUrl());
			Logger.error("图片地址", trends.getDatas().getPhoto().getUrl());
			break;
		case TYPE_MV:
			/** MV */
			imageLayout.setVisibility(View.VISIBLE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			String mvname = trends.getDatas().getMv().getMvname();
			if (mvname != null && !"".equals(mvname)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(mvname);
				middleAboveLayout.setVisibility(View.VISIBLE);
			}else{
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			photoContainer.setVisibility(View.VISIBLE);
			// MV and all four video types show a full-width cover through addCoverImage instead of
			// a square image.
			addCoverImage(trends.getDatas().getMv().getCoverURL());
			sourceText.setText("上传了一个视频到：MV");
			break;
		case TYPE_MUSIC:
			/** 歌曲 */
			imageLayout.setVisibility(View.GONE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			contentText.setText("");
			sourceText.setText("上传了一首歌曲:"
					+ trends.getDatas().getMusic().getMcname());
			break;
		case TYPE_VIDEO_FILM:
			/** 电影 */
			imageLayout.setVisibility(View.VISIBLE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			// The film, TV, show and other video cases differ only in which bean they read and the
			// label after the colon.
			String vitemFilm = trends.getDatas().getVfilm().getVitem();
			if (vitemFilm != null && !"".equals(vitemFilm)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(vitemFilm);
				middleAboveLayout.setVisibility(View.VISIBLE);
			}else{
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			photoContainer.setVisibility(View.VISIBLE);
			addCoverImage(trends.getDatas().getVfilm().getCoverUrl());
			sourceText.setText("上传了一个视频到：电影");

			break;
		case TYPE_VIDEO_TV:
			/** 电视剧 */
			imageLayout.setVisibility(View.VISIBLE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			String vitemTv = trends.getDatas().getVtv().getVitem();
			if (vitemTv != null && !"".equals(vitemTv)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(vitemTv);
				middleAboveLayout.setVisibility(View.VISIBLE);
			}else{
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			photoContainer.setVisibility(View.VISIBLE);
			addCoverImage(trends.getDatas().getVtv().getCoverUrl());
			sourceText.setText("上传了一个视频到：电视剧");

			break;
		case TYPE_VIDEO_SHOW:
			/** 综艺 */
			imageLayout.setVisibility(View.VISIBLE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			String vitem = trends.getDatas().getVshow().getVitem();
			if (vitem != null && !"".equals(vitem)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(vitem);
				middleAboveLayout.setVisibility(View.VISIBLE);
			}else{
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			photoContainer.setVisibility(View.VISIBLE);
			addCoverImage(trends.getDatas().getVshow().getCoverUrl());
			Logger.error("综艺图片地址", trends.getDatas().getVshow().getCoverUrl());
			sourceText.setText("上传了一个视频到：综艺");

			break;
		case TYPE_VIDEO_OTHER:
			/** 其他 */
			imageLayout.setVisibility(View.VISIBLE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			String vitemOther = trends.getDatas().getVother().getVitem();
			if (vitemOther != null && !"".equals(vitemOther)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(vitemOther);
				middleAboveLayout.setVisibility(View.VISIBLE);
			}else{
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			photoContainer.setVisibility(View.VISIBLE);
			addCoverImage(trends.getDatas().getVother().getCoverUrl());
			sourceText.setText("上传了一个视频到：其他");

			break;
		case TYPE_VOICE:
			/** 声音 */
			if (trends.getDatas().getVoice().getPlaynums() != null
					&& !trends.getDatas().getVoice().getPlaynums().equals("")
					&& !trends.getDatas().getVoice().getPlaynums().equals("null")
					&& !trends.getDatas().getVoice().getPlaynums().equals("0")) {
				// The play count arrives as a string; it is shown only when it is not null, empty,
				// the word "null" or "0".
				lookCountLayout.setVisibility(View.VISIBLE);
				lookCountText.setText(trends.getDatas().getVoice().getPlaynums());
			} else {
				lookCountLayout.setVisibility(View.GONE);
			}

			contentText.setText("");
			contentText.setVisibility(View.GONE);
			middleAboveLayout.setVisibility(View.GONE);
			/** 判断图片地址 */
			String img = trends.getDatas().getVoice().getImgpath();
			if (img != null && !img.equals("")) {
				imageLayout.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.VISIBLE);
				playLayout.setVisibility(View.GONE);
				photoContainer.setVisibility(View.VISIBLE);
				// The presence test uses getImgpath while the loaded address comes from getImgUrl.
				addSingleImage(trends.getDatas().getVoice().getImgUrl());
				placeholderLayout.setVisibility(View.VISIBLE);
			} else {
				imageLayout.setVisibility(View.GONE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.VISIBLE);
				photoContainer.setVisibility(View.GONE);
				placeholderLayout.setVisibility(View.GONE);
			}
			// Both players get the duration followed by a double quote, so whichever one is
			// visible shows the same text.
			playerView
					.getTimeView()
					.setText(trends.getDatas().getVoice().getMctimes() + "\"");
			playerViewNew.getTimeView().setText(trends.getDatas().getVoice().getMctimes() + "\"");
			break;
		case TYPE_TEXT:
			/** 文本 */
			String con = trends.getDatas().getText().getTxt();
			// Text shorter than the limit is shown whole; otherwise it is cut to 137 characters
			// plus "...".
			if (con != null && !"".equals(con)) {
				contentText.setVisibility(View.VISIBLE);
				// The text is compared with 140 through AppUtils.getByteLengthOverflow. The substring(0,
				// 137) branch throws if con is shorter than 137 characters.
				if (AppUtils.getByteLengthOverflow(con, 140) > 0) {
					contentText.setText(con);
				} else {
					contentText.setText(con.substring(0, 137) + "...");
				}
				middleAboveLayout.setVisibility(View.VISIBLE);
			}else{
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			// A non-empty public image list switches the image area to a grid built by
			// addImageGrid; an empty or null list hides it.
			if (trends.getDatas().getText().getPublicImageList() != null
					&& trends.getDatas().getText().getPublicImageList().size() != 0) {
				imageLayout.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				photoContainer.setVisibility(View.VISIBLE);
				addImageGrid(trends.getDatas().getText().getPublicImageList());
			} else {
				imageLayout.setVisibility(View.GONE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				photoContainer.setVisibility(View.GONE);
			}
			break;
		case TYPE_ROUTE:
			/** 行程 */
			middleAboveLayout.setVisibility(View.VISIBLE);
			contentText.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);
			playLayoutNew.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			// 时间(转化格式）
			RouteBean r = trends.getDatas().getXcheng();
			String title = r.getTitle();// 标题
			// xtimes must be a decimal string of seconds; Long.parseLong throws
			// NumberFormatException otherwise, and a null RouteBean throws before that.
			Long xmesTime = Long
					.parseLong(r.getXtimes() + "000");
			Date dateTime = new Date(xmesTime);
			String xtime = AppUtils.formatDate(dateTime, 2);
			String name = r.getVenue();// 场地
			String add = r.getAddr();// 地址
			Long time = Long.parseLong(r.getXtimes()) * 1000L;
			// 第一个时间
			Calendar xcTime = Calendar.getInstance();
			xcTime.setTimeInMillis(time);

			// 第二个时间
			String stime = r.getTimea();
			Calendar stt = Calendar.getInstance();
			// Each optional time is applied only when present; a Calendar left unset keeps the
			// current time from getInstance.
			if (stime != null) {
				Long sTime = Long.parseLong(stime) * 1000L;
				stt.setTimeInMillis(sTime);
			}
			// 第三个时间
			String etime = r.getTimeb();
			Calendar etT = Calendar.getInstance();
			if (etime != null) {
				Long eTime = Long.parseLong(etime) * 1000L;
				etT.setTimeInMillis(eTime);
			}

			// Three layouts: both timea and timeb "0" gives only the day; timea set and timeb "0"
			// gives the day, three spaces and the start; any other pair, including null values,
			// gives day, start, "至" and end.
			String time11 = null;
			if ("0".equals(stime) && "0".equals(etime)) {
				time11 = AppUtils.formatDate(xcTime.getTime(), 4);
			} else if (!"0".equals(stime) && "0".equals(etime)) {
				time11 = AppUtils.formatDate(xcTime.getTime(), 4)
						+ "   " + AppUtils.formatDate(stt.getTime(), 6);
			} else {
				time11 = AppUtils.formatDate(xcTime.getTime(), 4)
						+ "   "
						+ AppUtils.formatDate(stt.getTime(), 6)
						+ "至"
						+ AppUtils.formatDate(etT.getTime(), 6);
			}
			// Each line is appended only when its value is not blank, and every line after the
			// title starts with a newline.
			StringBuffer sb = new StringBuffer();
			/** 判断位置和时间是否为空 */
			if (title != null && !title.trim().equals("")) {
				sb.append(title);
			}
			if (time11 != null && !time11.trim().equals("")) {
				sb.append("\n").append("时间：").append(time11);
			}

			if (name != null && !name.trim().equals("")) {
				sb.append("\n").append("场地：").append(name);
			}
			if (add != null && !add.trim().equals("")) {
				sb.append("\n").append("地址：").append(add);
			}
			routeText.setVisibility(View.VISIBLE);
			routeLayout.setVisibility(View.VISIBLE);
			routeText.setText(sb.toString());
			// The source line uses the record's creation date from cctimes, not the route's own
			// time.
			String d1 = AppUtils.formatDate(date, 4);
			sourceText.setText("上传了一个行程：" + d1);
			break;
		// Same text and grid handling as TYPE_TEXT, reading the item bean instead.
		case TYPE_ITEM:
			/** 动态 */
			String conItem = trends.getDatas().getItem().getTxt();
			if (conItem != null && !"".equals(conItem)) {
				contentText.setVisibility(View.VISIBLE);
				if (AppUtils.getByteLengthOverflow(conItem, 140) > 0) {
					contentText.setText(conItem);
				} else {
					contentText.setText(conItem.substring(0, 137) + "...");
				}
				middleAboveLayout.setVisibility(View.VISIBLE);
			}else{
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			if (trends.getDatas().getItem().getPublicImageList() != null
					&& trends.getDatas().getItem().getPublicImageList().size() != 0) {
				imageLayout.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				photoContainer.setVisibility(View.VISIBLE);
				addImageGrid(trends.getDatas().getItem().getPublicImageList());
			} else {
				imageLayout.setVisibility(View.GONE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				photoContainer.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加监听.
	 */
	private void bindListeners() {
		// The row and avatar respond to clicks, while the three action areas use touch so they can
		// show a pressed background on ACTION_DOWN and act on ACTION_UP.
		rootLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		commentClickLayout.setOnTouchListener(this);
		shareClickLayout.setOnTouchListener(this);
		supportClickLayout.setOnTouchListener(this);
	}

	/**
	 * 刷新image
	 */
	public void refreshAvatar() {
		// Reloads only the avatar, this time with the fade-in callback, and forces it visible.
		String uid = "http://images.example/" + trends.getUimg()
				+ trends.getUimgext();
		avatarView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(uid, avatarView,
				avatarOptions, imageLoadCallback);
	}

	/** 刷新image */
	public void reloadImages() {
		// Rebuilds only the image children for the current type and leaves texts and visibility as
		// bindData set them; music and route add nothing.
		clearImages();

		int mtype = trends.getMtype();
		switch (mtype) {
		case TYPE_PHOTO:
			addSingleImage(trends.getDatas().getPhoto().getUrl());
			break;
		case TYPE_MV:
			addCoverImage(trends.getDatas().getMv().getCoverURL());
			break;
		case TYPE_MUSIC:
			break;
		case TYPE_VIDEO_FILM:
			addCoverImage(trends.getDatas().getVfilm().getCoverUrl());
			break;
		case TYPE_VIDEO_TV:
			addCoverImage(trends.getDatas().getVtv().getCoverUrl());
			break;
		case TYPE_VIDEO_SHOW:
			addCoverImage(trends.getDatas().getVshow().getCoverUrl());
			break;
		case TYPE_VIDEO_OTHER:
			addCoverImage(trends.getDatas().getVother().getCoverUrl());
			break;
		case TYPE_VOICE:
			// Unlike bindData, this voice case adds the image without checking getImgpath first.
			addSingleImage(trends.getDatas().getVoice().getImgUrl());
			break;
		case TYPE_TEXT:
			addImageGrid(trends.getDatas().getText()
					.getPublicImageList());
			break;
		case TYPE_ITEM:
			addImageGrid(trends.getDatas().getItem().getPublicImageList());
			break;
		}

	}

	// 删除图片
	public void clearImages() {
		// The child count is read once and index 0 is removed that many times, because the count
		// shrinks after each removal.
		if (photoContainer.getChildCount() > 0) {
			Logger.error("删除2View", photoContainer.getChildCount() + "");
			int count = photoContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				photoContainer.removeViewAt(0);

			}
		}
	}

	/** 添加图片 */
	public void addSingleImage(String url) {
		// The image sits in its own wrapper LinearLayout of the same square size, and that wrapper
		// is what goes into photoContainer.
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LayoutParams(squareThumbSize,
				squareThumbSize));
		ImageView img = styleImage(new ImageView(context), 1, squareThumbSize,
				squareThumbSize, 0, 0, 0, 0, 0);

		ImageLoader.getInstance().displayImage(url, img, photoOptions, imageLoadCallback);

		ll.addView(img);
		photoContainer.addView(ll);
	}

	/** 添加封面图片 */
	public void addCoverImage(String url) {

		LinearLayout ll = new LinearLayout(context);
		// The cover height scales with the screen height in integer arithmetic; with screenHeight
		// 1920 it is 768000 / 1134 = 677 pixels.
		ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				AppConfig.screenHeight * 400 / 1134));

		ImageView img = new ImageView(context);
		LinearLayout.LayoutParams ps = new LayoutParams(
				LayoutParams.MATCH_PARENT, AppConfig.screenHeight * 400 / 1134);
		ps.weight = 1;
		img.setLayoutParams(ps);
		img.setScaleType(ScaleType.FIT_XY);
		// The row position becomes the tag here, while grid images get their list index as the tag
		// through styleImage.
		img.setTag(position);

		ImageLoader.getInstance().displayImage(url, img, photoOptions, imageLoadCallback);

		ll.addView(img);
		photoContainer.addView(ll);
	}

	/**
	 * 添加图片（适应不同类型的图片）
	 * 
	 * @param publicImageList
	 */
	public void addImageGrid(List<PublicImageBean> publicImageList) {
		// Clears the container itself, so callers need not call clearImages first.
		if (photoContainer.getChildCount() > 0) {
			Logger.error("删除2View", photoContainer.getChildCount() + "");
			int count = photoContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				photoContainer.removeViewAt(0);

			}
		}
		if (null != publicImageList && publicImageList.size() > 0) {
			photoContainer.setVisibility(View.VISIBLE);
			// A single image is shown as one square; each image address is its relative URL
			// appended to a fixed host prefix.
			if (publicImageList.size() == 1) {

				LinearLayout ll = new LinearLayout(context);
				ll.setLayoutParams(new LayoutParams(squareThumbSize,
						squareThumbSize));
				ImageView img = styleImage(new ImageView(context), 1,
						squareThumbSize, squareThumbSize, 0, 0, 0, 0, 0);
				ImageLoader.getInstance().displayImage(
						"http://images.example"
						+ publicImageList.get(0).getImgUrl(), img, photoOptions,
						imageLoadCallback);
				ll.addView(img);
				photoContainer.addView(ll);
			} else if (publicImageList.size() > 1) {
				// Rows are the size halved, rounded up: 5 images need 3 rows, 4 images need 2.
				int row = 0;
				int remainder = publicImageList.size() % 2;
				if (remainder == 1) {
					row = publicImageList.size() / 2 + 1;
				} else {
					row = publicImageList.size() / 2;
				}
				for (int i = 0; i < row; i++) {
					int remainders = publicImageList.size() % 2;
					int key = i * 2;
					LinearLayout ll = new LinearLayout(context);
					ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					// With an odd count the first row holds one square image, and every later row
					// i shows list entries 2i - 1 and 2i; for 5 images the rows hold {0}, {1, 2}
					// and {3, 4}.
					if (remainders == 1) {
						if (i == 0) {
							ImageView img = styleImage(new ImageView(context), 1,
									squareThumbSize, squareThumbSize, 0, 0, 5, 0,
									key);
							ImageLoader.getInstance().displayImage(
									"http://images.example"
									+ publicImageList.get(key).getImgUrl(),
									img, photoOptions, imageLoadCallback);

							ll.addView(img);
						} else {
							// The left image of a pair gets a right margin of 5 and the right one
							// none, leaving a 5px gap between columns.
							ImageView img = styleImage(new ImageView(context), 1,
									thumbSize, tallThumbHeight, 5, 0, 5, 0, key
											- 1);
							ImageLoader.getInstance().displayImage(
									"http://images.example"
									+ publicImageList.get(key - 1)
											.getImgUrl(), img, photoOptions,
									imageLoadCallback);
							ll.addView(img);

							ImageView img1 = styleImage(new ImageView(context), 1,
									thumbSize, tallThumbHeight, 0, 0, 5, 0, key);
							ImageLoader.getInstance().displayImage(
									"http://images.example"
									+ publicImageList.get(key).getImgUrl(),
									img1, photoOptions, imageLoadCallback);
							ll.addView(img1);
						}
					} else {
						// With an even count every row i holds entries 2i and 2i + 1, so 4 images
						// give rows {0, 1} and {2, 3}.
						ImageView img = styleImage(new ImageView(context), 1,
								thumbSize, tallThumbHeight, 5, 0, 5, 0, key);
						ImageLoader.getInstance().displayImage(
								"http://images.example"
								+ publicImageList.get(key).getImgUrl(),
								img, photoOptions, imageLoadCallback);
						ll.addView(img);

						ImageView img1 = styleImage(new ImageView(context), 1,
								thumbSize, tallThumbHeight, 0, 0, 5, 0, key + 1);
						ImageLoader.getInstance().displayImage(
								"http://images.example"
								+ publicImageList.get(key + 1).getImgUrl(),
								img1, photoOptions, imageLoadCallback);

						ll.addView(img1);
					}
					photoContainer.addView(ll);
				}
			}

		} else {
			photoContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * 指定添加图片的开通与key
	 * 
	 * @param img
	 * @param weight
	 * @param sizew
	 * @param sizeh
	 * @param right
	 * @param left
	 * @param top
	 * @param bottom
	 * @param key
	 * @return
	 */
	public ImageView styleImage(ImageView img, int weight, int sizew,
			int sizeh, int right, int left, int top, int bottom, int key) {
		// Margins are taken in the order right, left, top, bottom, not the usual left-first order;
		// the explicit width and height repeat what the constructor already set.
		LayoutParams lp = new LinearLayout.LayoutParams(sizew, sizeh);
		lp.width = sizew;
		lp.height = sizeh;
		lp.rightMargin = right;
		lp.leftMargin = left;
		lp.topMargin = top;
		lp.bottomMargin = bottom;
		lp.weight = weight;
		img.setLayoutParams(lp);
		// CENTER_CROP fills the fixed box and crops the overflow, so images of any aspect ratio
		// keep the grid cells aligned.
		img.setScaleType(ScaleType.CENTER_CROP);
		img.setTag(key);
		return img;
	}

	/**
	 * Null when the constructor got a null record and skipped inflation.
	 */
	public LinearLayout getItemView() {
		return rootLayout;
	}

	/**
	 * 跟新view.
	 * 
	 * @param trends
	 * @param yuid
	 */
	public void update(Trends trends, int position, String yuid) {
		// A null record keeps the previous one, yet position and userId still change and the row
		// is rebound.
		if (trends != null) {
			this.trends = trends;
		}
		this.position = position;
		this.userId = yuid;
		refreshView();
	}

	/**
	 * After bindData changes visibility and children, requestLayout and invalidate make the reused
	 * row measure and redraw.
	 */
	private void refreshView() {
		bindData();
		rootLayout.requestLayout();
		rootLayout.invalidate();
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Routes by view id to the pressed-state handler of the comment, support or share area.
		switch (arg0.getId()) {
		case R.id.ll_comment_comment_click:// 评论
			onCommentTouch(event);
			break;
		case R.id.ll_comment_support_click:// 赞
			onSupportTouch(event);
			break;
		case R.id.ll_comment_share_click:// 分享
			onShareTouch(event);
			break;
		}
		// Returning false lets each view's own touch handling run after these handlers.
		return false;
	}

	@Override
	public void onClick(View v) {
		// The avatar opens the user home and a click on a view with id
		// actor_home_listitem_linearlayout opens the detail screen; any other id does nothing.
		switch (v.getId()) {
		case R.id.iv_comment_touxiang:
			openUserHome();
			break;
		case R.id.actor_home_listitem_linearlayout:
			openDetail();
			break;
		}
	}

	/**
	 * 跳转详情页.
	 */
	private void openDetail() {
		// Picks the detail screen by type code; music and item records open nothing.
		int mtype = trends.getMtype();
		switch (mtype) {
		case TYPE_PHOTO:
			/** 图片 */
			Intent pit = new Intent(context, TupianCommentActivity.class);
			// The photo bean from the record is filled with the avatar name, extension and counts
			// before it is put in the intent, because the detail screen receives only this bean.
			Image photo_tt = trends.getDatas().getPhoto();
			photo_tt.setUimg(trends.getUimg());
			photo_tt.setUimgext(trends.getUimgext());
			photo_tt.setCmnums(trends.getCmnums() + "");
			photo_tt.setShnums(trends.getShnums() + "");
			pit.putExtra("image", photo_tt);
			pit.putExtra("yuid", userId);
			pit.putExtra("lTrends_index", position);
			// Started for a result with request code 16, so the hosting Activity gets the result
			// back along with the row index.
			pit.putExtra("tupiancomment", 11);
			((Activity) context).startActivityForResult(pit, 16);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case TYPE_MV:
			// MV opens without waiting for a result, using the MV bean's pid and md.
			Intent mit = new Intent(context, YinyueMVCommentActivity.class);
			MV mv_mt = trends.getDatas().getMv();
			mit.putExtra("pid", mv_mt.getPid());
			mit.putExtra("yuid", userId);
			mit.putExtra("md", mv_mt.getMd());
			((Activity) context).startActivity(mit);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case TYPE_MUSIC:
			break;
		case TYPE_VIDEO_FILM:
			/** 电影 */
			VideoBean video_mf = trends.getDatas().getVfilm();
			openVideoDetail("1", video_mf, "11");

			break;
		case TYPE_VIDEO_TV:
			/** 电视剧 */
			VideoBean video_mt = trends.getDatas().getVtv();
			openVideoDetail("2", video_mt, "12");

			break;
		case TYPE_VIDEO_SHOW:
			/** 综艺 */
			VideoBean video_ms = trends.getDatas().getVshow();
			openVideoDetail("3", video_ms, "13");

			break;
		case TYPE_VIDEO_OTHER:
			/** 其他 */
			VideoBean video_mo = trends.getDatas().getVother();
			openVideoDetail("4", video_mo, "14");

			break;
		case TYPE_VOICE:
			/** 声音 */
			Intent mia = new Intent(context, StarAudioDetailActivity.class);
			// Voice and text both wrap their bean, user id and row index in a Bundle under
			// "BUNDLE"; voice uses request code 12 and text 11.
			StarAudioBean aot = trends.getDatas().getVoice();
			aot.setCmnums("" + trends.getCmnums());
			aot.setShnums("" + trends.getShnums());
			Bundle bunditem = new Bundle();
			bunditem.putInt("SHOW_VIEW_TYPE", 102);
			bunditem.putSerializable("STARAUDIOBEAN", aot);
			bunditem.putString("yuid", userId);
			bunditem.putInt("lTrends_index", position);
			mia.putExtra("BUNDLE", bunditem);
			((Activity) context).startActivityForResult(mia, 12);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case TYPE_TEXT:
			/** 文本 */
			Intent textit = new Intent(context, WeiboDetailActivity.class);
			WeiboBean text_t = trends.getDatas().getText();
			text_t.setCmnums("" + trends.getCmnums());
			text_t.setShnums("" + trends.getShnums());
			Bundle bunde = new Bundle();
			bunde.putInt("SHOW_VIEW_TYPE", 102);
			bunde.putSerializable("WEIBOBEAN", text_t);
			bunde.putString("yuid", userId);
			bunde.putInt("lTrends_index", position);
			textit.putExtra("BUNDLE", bunde);

			((Activity) context).startActivityForResult(textit, 11);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case TYPE_ROUTE:
			/** 行程 */
			RouteBean route = trends.getDatas().getXcheng();
			// The route opens the calendar at the route's own time, converted from seconds to
			// milliseconds.
			Long time = Long.parseLong(route.getXtimes()) * 1000L;
			Calendar c = Calendar.getInstance();
			int month = c.get(Calendar.MONTH);
			c.setTimeInMillis(time);
			Bundle bundle = new Bundle();
			bundle.putSerializable("calendarH", c);
			// The calendar gets the record owner's id from getU_id, not the userId field used by
			// the other screens.
			bundle.putString("yuid", trends.getU_id());
			AppUtils.startActivityWithBundle(context, CalendarActivity.class,
					bundle, "routeBundle");
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case TYPE_ITEM:
			break;
		default:
			break;
		}

	}

	/**
	 * 跳转用户主页.
	 */
	private void openUserHome() {
		// Opens the home page only when userId is not the current user's id; a null userId would
		// throw here.
		if (!userId.equals(AppConfig.currentUserId)) {
			Intent intent = new Intent(context, HomePageActivity.class);
			intent.putExtra("yuid", userId);// 传递当前歌手的uid
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * 评论点击事件.
	 */
	private void onCommentTouch(MotionEvent event) {
		// ACTION_DOWN shows the pressed background; ACTION_CANCEL and ACTION_UP restore a fully
		// transparent background so the row's own background shows through.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			commentClickLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_CANCEL:
			commentClickLayout.setBackgroundColor(0x00000000);
			break;
		case MotionEvent.ACTION_UP:
			commentClickLayout.setBackgroundColor(0x00000000);
			// 打开详情页
			int mtype = trends.getMtype();
			trends.getPid();
			// Same navigation as openDetail, except that the video cases also copy the comment and
			// share counts into their bean first.
			switch (mtype) {
			case TYPE_PHOTO:
				/** 图片 */
				Intent pit = new Intent(context, TupianCommentActivity.class);
				Image photo_tt = trends.getDatas().getPhoto();
				photo_tt.setUimg(trends.getUimg());
				photo_tt.setUimgext(trends.getUimgext());
				photo_tt.setCmnums(trends.getCmnums() + "");
				photo_tt.setShnums(trends.getShnums() + "");
				pit.putExtra("image", photo_tt);
				pit.putExtra("yuid", userId);
				pit.putExtra("lTrends_index", position);
				pit.putExtra("tupiancomment", 11);
				((Activity) context).startActivityForResult(pit, 16);
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case TYPE_MV:
				Intent mit = new Intent(context, YinyueMVCommentActivity.class);
				MV mv_mt = trends.getDatas().getMv();
				mit.putExtra("pid", mv_mt.getPid());
				mit.putExtra("yuid", userId);
				mit.putExtra("md", mv_mt.getMd());
				((Activity) context).startActivity(mit);
				Logger.error("传参：", "pid=" + trends.getDatas().getMv().getMvid()
						+ ";yuid=" + userId + "; md"
						+ trends.getDatas().getMv().getMd());
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case TYPE_MUSIC:
				break;
			case TYPE_VIDEO_FILM:
				/** 电影 */
				VideoBean video_mf = trends.getDatas().getVfilm();
				// The counts are stored as strings, so each int is concatenated with "".
				video_mf.setCmnums(trends.getCmnums() + "");
				video_mf.setShnums(trends.getShnums() + "");
				openVideoDetail("1", video_mf, "11");
				break;
			case TYPE_VIDEO_TV:
				/** 电视剧 */
				VideoBean video_mt = trends.getDatas().getVtv();
				video_mt.setCmnums(trends.getCmnums() + "");
				video_mt.setShnums(trends.getShnums() + "");
				openVideoDetail("2", video_mt, "12");
				break;
			case TYPE_VIDEO_SHOW:
				/** 综艺 */
				VideoBean video_ms = trends.getDatas().getVshow();
				video_ms.setCmnums(trends.getCmnums() + "");
				video_ms.setShnums(trends.getShnums() + "");
				openVideoDetail("3", video_ms, "13");
				break;
			case TYPE_VIDEO_OTHER:
				/** 其他 */
				VideoBean video_mo = trends.getDatas().getVother();
				video_mo.setCmnums(trends.getCmnums() + "");
				video_mo.setShnums(trends.getShnums() + "");
				openVideoDetail("4", video_mo, "14");
				break;
			case TYPE_VOICE:
				/** 声音 */
				Intent mia = new Intent(context, StarAudioDetailActivity.class);
				StarAudioBean aot = trends.getDatas().getVoice();
				aot.setCmnums("" + trends.getCmnums());
				aot.setShnums("" + trends.getShnums());
				Bundle bunditem = new Bundle();
				bunditem.putInt("SHOW_VIEW_TYPE", 102);
				bunditem.putSerializable("STARAUDIOBEAN", aot);
				bunditem.putString("yuid", userId);
				bunditem.putInt("lTrends_index", position);
				mia.putExtra("BUNDLE", bunditem);
				((Activity) context).startActivityForResult(mia, 12);
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case TYPE_TEXT:
				/** 文本 */
				Intent textit = new Intent(context, WeiboDetailActivity.class);
				WeiboBean text_t = trends.getDatas().getText();
				text_t.setCmnums("" + trends.getCmnums());
				text_t.setShnums("" + trends.getShnums());
				Bundle bunde = new Bundle();
				bunde.putInt("SHOW_VIEW_TYPE", 102);
				bunde.putSerializable("WEIBOBEAN", text_t);
				bunde.putString("yuid", userId);
				bunde.putInt("lTrends_index", position);
				textit.putExtra("BUNDLE", bunde);
				((Activity) context).startActivityForResult(textit, 11);
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case TYPE_ROUTE:
				/** 行程 */
				RouteBean route = trends.getDatas().getXcheng();
				Long time = Long.parseLong(route.getXtimes()) * 1000L;
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(time);
				Bundle bundle = new Bundle();
				bundle.putSerializable("calendarH", c);
				bundle.putString("yuid", trends.getU_id());
				AppUtils.startActivityWithBundle(context, CalendarActivity.class, bundle, "routeBundle");
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case TYPE_ITEM:
				break;
			}
			break;
		}
	}

	/**
	 * 分享点击事件.
	 */
	private void onShareTouch(MotionEvent event) {
		// The share tap hands the whole record to shareListener on ACTION_UP, after the pressed
		// background is cleared.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			shareClickLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_right);
			break;
		case MotionEvent.ACTION_CANCEL:
			shareClickLayout.setBackgroundColor(0x00000000);
			break;
		case MotionEvent.ACTION_UP:
			shareClickLayout.setBackgroundColor(0x00000000);
			// shareListener must be non-null, because it is called with no check.
			shareListener.onShare(trends);
			break;
		}
	}

	/**
	 * 赞点击事件.
	 */
	private void onSupportTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			supportClickLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_CANCEL:
			supportClickLayout.setBackgroundColor(0x00000000);
			break;
		case MotionEvent.ACTION_UP:
			supportClickLayout.setBackgroundColor(0x00000000);
			// The support listener receives the icon and counter views with the row position, so
			// it can update them in place without a full rebind.
			supportListener.onSupportClick(trends, supportIcon, supportCountText, position);
			break;
		}
	}

	/**
	 * 打开视频详情.
	 */
	private void openVideoDetail(String mtype, VideoBean video_mf, String md) {
		// Builds the video detail intent from the given type strings and the bean's pid, and
		// starts it without waiting for a result.
		Intent dianyingit = new Intent(context, VideoDetailActivity.class);
		dianyingit.putExtra("mtype", mtype);
		dianyingit.putExtra("vid", video_mf.getPid());
		dianyingit.putExtra("yuid", userId);
		dianyingit.putExtra("md", md);
		((Activity) context).startActivity(dianyingit);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}

	/**
	 * Static nested class, so it holds no reference to the row and one instance can serve many
	 * loads.
	 */
	private static class ImageLoadCallback extends SimpleImageLoadingListener {
		/**
		 * Static and therefore shared by every row; the synchronized wrapper serializes the adds
		 * from concurrent load callbacks.
		 */
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (bitmap != null) {
				// The fade runs only when a bitmap arrived, and the URI is recorded after each
				// such load, including repeated loads of the same URI.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				shownUrls.add(imageUri);
			}
		}
	}

}
