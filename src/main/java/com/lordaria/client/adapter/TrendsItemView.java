/*
 * Builds one row of a feed list for a single Trends record. It inflates a fixed layout and uses
 * the record's numeric type to choose which sub-views to show. Avatars and pictures load through
 * the Universal Image Loader singleton. The constructor inflates the layout, attaches listeners
 * and binds once, and updateTrends later swaps the record and rebinds the same views, so one
 * instance can serve different rows. Taps on the row or the avatar go through onClick, while the
 * comment, share and support strips react in onTouch: they tint on press and act on release.
 * bindData, loadCover, openDetail and handleCommentTouch each switch on the same type codes, the
 * last three as bare literals, so all four must change together.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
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
import com.lordaria.client.bean.UserInfoBean;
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
 * 动态列表Item项视图
 */
public class TrendsItemView implements OnClickListener, OnTouchListener
{
	/**
	 * Used to inflate the layout and to build intents, and cast to Activity to start screens and
	 * set transitions, so in practice it must be an Activity.
	 */
	private Context context;
	
	/**
	 * Taken from the context in the constructor and used only by initViews.
	 */
	private LayoutInflater inflater;
	
	/**
	 * Receives the current record when a press on the share strip is released; it is called
	 * without a null check.
	 */
	private ShareListener shareListener;
	
	/**
	 * Gets the record, the support icon, the count text and the row position, so it can update the
	 * support display in place.
	 */
	private SupportClickListener supportListener;
	
	/**
	 * Root of the inflated layout, returned by getItemView; its row-level clicks reach onClick
	 * through its view id.
	 */
	private LinearLayout itemView;
	
	/**
	 * The record being shown; updateTrends replaces it only with a non-null value.
	 */
	private Trends trends;
	
	ImageView avatar;//用户头像
	
	TextView nameText;//用户姓名
	
	TextView timeText;//动态时间
	
	/**
	 * Filled only for voice records, with the play count.
	 */
	TextView lookCountText;//查看数
	
	/**
	 * Holds rows of ImageViews created at run time; code that fills it removes the old children
	 * first so pictures do not pile up across rebinds.
	 */
	LinearLayout picContainer;//图片容器布局
	
	/**
	 * Wraps the whole picture area; hidden for music, route and picture-less text or item records.
	 */
	private RelativeLayout imageContainer;
	
	/**
	 * Voice player layout used when a voice record has no image.
	 */
	private LinearLayout playLayout;
	/**
	 * Voice player layout shown over the picture when a voice record has an image.
	 */
	private LinearLayout playLayoutNew;
	
	PlayerView voicePlayer;//语音播放器
	
	/**
	 * Companion player inside playLayoutNew; both players receive the duration so whichever is
	 * visible shows it.
	 */
	PlayerView voicePlayerNew;
	
	/**
	 * Line that says what was uploaded; cleared at the start of every bind.
	 */
	TextView sourceText;
	
	/**
	 * Area around the text content; hidden whenever there is no text to show, except for route
	 * records, which always show it.
	 */
	private LinearLayout middleLayout;
	
	TextView commentCountText;//评论数量
	
	TextView shareCountText;//分享数量
	
	/**
	 * Action strips handled in onTouch rather than onClick, so they can tint on press and act on
	 * release.
	 */
	LinearLayout commentClick, shareClick, supportClick;
	
	/**
	 * Its background shows whether goodsid is set on the record.
	 */
	ImageView supportIcon;
	
	/**
	 * Shows the support count, or a label when the count is zero or less.
	 */
	TextView supportCountText;
	
	/**
	 * 内容文字
	 */
	TextView contentText;
	
	/**
	 * Multi-line route summary, visible only for route records.
	 */
	TextView routeText;
	
	LinearLayout placeholderLayout;
	
	/**
	 * 查看数布局
	 */
	LinearLayout lookCountLayout;
	
	/**
	 * Container for routeText, shown and hidden together with it.
	 */
	RelativeLayout routeLayout;
	
	/**
	 * Row index, sent to detail screens as "lTrends_index" and set as the tag of cover images.
	 */
	int position;
	
	/**
	 * Sent as "yuid" to most detail screens; openHomePage compares it with the current user and
	 * with userInfo.
	 */
	String viewerId;
	
	/**
	 * Serialized into the voice and text detail bundles; its id is also checked in openHomePage.
	 */
	UserInfoBean userInfo;
	
	/**
	 * 动态的类型
	 */
	private final int photoType = 2; // 照片上传
	/**
	 * These are constant variables (final primitives with constant initialisers), which is why
	 * bindData can use them as case labels.
	 */
	private final int mvType = 4;    // MV上传
	private final int musicType = 5; // 歌曲上传
	private final int filmType = 11; // 电影上传
	private final int tvType = 12;   // 电视剧上传
	private final int showType = 13; // 综艺上传
	private final int otherType = 14;// 其他视频上传
	private final int voiceType = 21;// 语音上传
	private final int textType = 31; // 文字上传
	private final int routeType = 51;// 行程上传
	private final int itemType  = 61;// 单品上传
	
	/**
	 * 用户头像
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.lordaria_defualt_portrait)
		.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
		.showImageOnFail(R.drawable.lordaria_defualt_portrait)
		.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(5)).build();
	
	/**
	 * 图片资讯显示用options
	 */
	private DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.common_tupian)
			.showImageForEmptyUri(R.drawable.common_tupian)
			.showImageOnFail(R.drawable.common_tupian)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	
	/**
	 * 加载图片完成后给ImageView加个渐显动画
	 */
	private ImageLoadingListener imageListener = new LoadedImageTracker();
	
	/**
	 * 图片栏目两列时显示图片的宽度
	 */
	int columnWidth = 150;
	
	/**
	 * 图片栏目两列时显示图片的高度
	 */
	int columnHeight = 200;
	
	/**
	 * 图片栏目一列时即图文时显示的高度
	 */
	int singleImageSize = 300;
	
	/**
	 * The constructor stores all inputs, derives image sizes from the screen width and then builds
	 * the row; a null record or context leaves the views unbuilt.
	 */
	public TrendsItemView(Context context, Trends trends, int position,
			String viewerId, UserInfoBean userInfo, ShareListener listener,
			SupportClickListener supportListener)
	{
		this.context = context;
		this.trends = trends;
		this.position = position;
		this.viewerId = viewerId;
		this.userInfo = userInfo;
		this.shareListener = listener;
		this.supportListener = supportListener;
		
		this.inflater = LayoutInflater.from(context);
		
		// 计算图片布局中，图片的宽和高
		columnWidth = (AppConfig.screenWidth - DensityUtil.dip2px(context, 5) * 2 - 5)/2;
		// Keeps the two-column cell at a 150:200 ratio. Example: screenWidth 720 with dip2px(5) =
		// 10 gives (720 - 20 - 5) / 2 = 347 wide and 347 * 200 / 150 = 462 high, after integer
		// truncation.
		columnHeight = columnWidth * 200 / 150;
		// A single picture fills the width minus a small margin; with dip2px(7) = 14 on a 720
		// screen this is 706.
		singleImageSize = AppConfig.screenWidth - DensityUtil.dip2px(context, 7);
		
		// With a null record or context nothing is inflated, the view fields stay null and
		// getItemView returns null.
		if (trends != null && context != null)
		{
			// initViews must run before setListeners and refresh, because both use the views it
			// looks up.
			this.initViews();
			this.setListeners();
			// 刷新呈现视图，本方法为内部方法，视图创建完毕后要调用
			refresh();
		}
	}
	
	/**
	 * 创建初始化视图
	 */
	private void initViews() 
	{
		// Inflated with a null parent, so the layout's root parameters are not applied here and
		// the hosting list decides them.
		itemView = (LinearLayout) inflater.inflate(R.layout.actor_home_listitem_new, null);
		avatar = (ImageView) itemView.findViewById(R.id.iv_comment_touxiang);
		nameText = (TextView) itemView.findViewById(R.id.tv_comment_name);
		timeText = (TextView) itemView.findViewById(R.id.tv_comment_time);
		
		lookCountText = (TextView) itemView.findViewById(R.id.tv_comment_lookcount);
		picContainer = (LinearLayout) itemView.findViewById(R.id.ll_comment_tupian);
		// voicePlayer is the player inside playLayout; its time view is filled in bindData.
		voicePlayer = (PlayerView) itemView.findViewById(R.id.pb_comment_center_shengyin);
		sourceText = (TextView) itemView.findViewById(R.id.tv_comment_source);
		
		// 点击响应选择器前两个布局
		commentCountText = (TextView) itemView.findViewById(R.id.tv_comment_comment_count);
		shareCountText = (TextView) itemView.findViewById(R.id.tv_comment_share_count);
		
		commentClick = (LinearLayout) itemView.findViewById(R.id.ll_comment_comment_click);
		shareClick = (LinearLayout) itemView.findViewById(R.id.ll_comment_share_click);
		supportClick = (LinearLayout) itemView.findViewById(R.id.ll_comment_support_click);
		
		// 支持数显示
		supportIcon = (ImageView) itemView.findViewById(R.id.iv_comment_support);
		supportCountText = (TextView) itemView.findViewById(R.id.tv_comment_support_count);
		
		// 动态显示内容
		contentText = (TextView) itemView.findViewById(R.id.tv_comment_wenben);
		routeText = (TextView) itemView.findViewById(R.id.tv_comment_xcheng);
		
		// 在语音时要显示的占位布局
		placeholderLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_zhanwei);
		
		// 查看数布局
		lookCountLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_lookcount);
		
		routeLayout =(RelativeLayout) itemView.findViewById(R.id.rla_comment_xcheng);
		
		imageContainer =(RelativeLayout) itemView.findViewById(R.id.rl_img);
		// These four views switch between the image-with-voice, plain-voice and no-player layouts
		// in bindData.
		playLayoutNew=(LinearLayout) itemView.findViewById(R.id.pb_comment_center_linearlayout_play_new);
		voicePlayerNew=(PlayerView) itemView.findViewById(R.id.pb_comment_center_shengyin_new);
		playLayout = (LinearLayout) itemView.findViewById(R.id.pb_comment_center_linearlayout_play);
		middleLayout = (LinearLayout) itemView.findViewById(R.id.ll_middle_above);
	}
	
	/**
	 * 绑定数据，设定显示内容
	 */
	private void bindData()
	{
		// 设置查看数
		lookCountLayout.setVisibility(View.GONE);
		// Both start hidden on every bind so that a reused view does not keep the state of the
		// previous record; only the voice case turns them back on.
		placeholderLayout.setVisibility(View.GONE);
		
		// 设定用户头像
		String avatarUrl = "http://img.example/" + trends.getUimg() + trends.getUimgext();
		// Unlike loadAvatar, this call passes no listener, so the avatar appears without the
		// fade-in.
		ImageLoader.getInstance().displayImage(avatarUrl, avatar, avatarOptions);

		// 设定用户姓名
		nameText.setText(trends.getAsname());
		
		// 设定发表的时间
		Long time = Long.parseLong(trends.getCctimes() + "000");
		// Appending "000" turns the seconds string into milliseconds, so "1400000000" becomes
		// 1400000000000. This date is used only for the route source line.
		Date date = new Date(time);
		// Relative time is formatted from the raw seconds string, not from the Date above.
		String dateContent = AppUtils.formatRelativeTime(trends.getCctimes());
		timeText.setText(dateContent);
		
		// 设定分享数和评论数
		int shareNumber = trends.getShnums();
		// A count of zero or less shows the label text instead of a number; comments and support
		// follow the same rule below.
		if (shareNumber > 0)
		{
			shareCountText.setText(shareNumber + "");
		}
		else
		{
			shareCountText.setText("分享");
		}
		
		int commentNumber = trends.getCmnums();
		if (commentNumber > 0)
		{
			commentCountText.setText(commentNumber + "");
		}
		else
		{
			commentCountText.setText("评论");
		}
		
		// 设定支持图标
		if (trends.getGoodsid() == null || trends.getGoodsid().equals(""))
		{
			// A null or empty goodsid shows the unsupported icon; any other value shows the
			// supported one.
			supportIcon.setBackgroundResource(R.drawable.lordaria_image_unsupport);
		}
		else
		{
			supportIcon.setBackgroundResource(R.drawable.lordaria_image_support);
		}
		// 设置好友内容支持数
		int supportCount = trends.getZannums();
		if (supportCount > 0)
		{
			supportCountText.setText(supportCount + "");
		}
		else
		{
			supportCountText.setText("赞");
		}
		
		// 设定内容数据
		int type = trends.getMtype();
		// Shared views are reset before the type switch so that a reused row starts from a neutral
		// state.
		routeText.setVisibility(View.GONE);
		routeLayout.setVisibility(View.GONE);
		sourceText.setText("");
		contentText.setText("");
		picContainer.setVisibility(View.GONE);
		// Removes pictures from a previous bind before a case adds new ones.
		clearPicViews();
		
		// Unknown types reach default, which leaves imageContainer, middleLayout, contentText and
		// both player layouts as the previous bind set them.
		switch (type)
		{
			// 上传照片
			case photoType :
				// Photo case: picture shown, players hidden, text shown only when the caption is
				// non-empty. The photo payload must be present for this type.
				imageContainer.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				String phText = trends.getDatas().getPhoto().getTxt();
				if (phText != null && !"".equals(phText))
				{
					contentText.setVisibility(View.VISIBLE);
					middleLayout.setVisibility(View.VISIBLE);
					contentText.setText(phText);
				}
				else
				{
					contentText.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
				}
				
				picContainer.setVisibility(View.VISIBLE);
				sourceText.setText("上传一张照片到：" + trends.getDatas().getPhoto().getXcename());
				// The photo URL is used exactly as stored, whereas showImageList adds the host
				// prefix to each list entry.
				addSingleImage(trends.getDatas().getPhoto().getUrl());
				// The URL is written to the log at error level.
				Logger.error("图片地址", trends.getDatas().getPhoto().getUrl());
				break;
			
			// 上传MV
			case mvType :
				imageContainer.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				// For MV records the MV name serves as the text content.
				String mvcont = trends.getDatas().getMv().getMvname();
				if (mvcont != null && !"".equals(mvcont))
				{
					contentText.setVisibility(View.VISIBLE);
					contentText.setText(mvcont);
					middleLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					contentText.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
				}
				picContainer.setVisibility(View.VISIBLE);
				// Cover images span the full width, with a height taken from the screen height;
				// see addCoverImage.
				addCoverImage(trends.getDatas().getMv().getCoverURL());
				sourceText.setText("上传了一个视频到：MV");
				break;
			
			// 上传歌曲
			case musicType :
				// Music records show no picture and no player, only the source line; contentText
				// is emptied but its visibility is left alone.
				imageContainer.setVisibility(View.GONE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				contentText.setText("");
				sourceText.setText("上传了一首歌曲:" + trends.getDatas().getMusic().getMcname());
				break;
			// 上传电影
			case filmType :
				imageContainer.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				// The video cases read vitem as text and the cover URL from their own payload;
				// apart from that they differ only in the source line.
				String filmCont = trends.getDatas().getVfilm().getVitem();
				if (filmCont != null && !"".equals(filmCont))
				{
					contentText.setVisibility(View.VISIBLE);
					contentText.setText(filmCont);
					middleLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					contentText.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
				}
				picContainer.setVisibility(View.VISIBLE);
				addCoverImage(trends.getDatas().getVfilm().getCoverUrl());
				sourceText.setText("上传了一个视频到：电影");
				break;
			
			// 上传电视剧
			case tvType :
				// Same pattern as the film case, reading the TV payload.
				imageContainer.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				String tvCont = trends.getDatas().getVtv().getVitem();
				if (tvCont != null && !"".equals(tvCont))
				{
					contentText.setVisibility(View.VISIBLE);
					contentText.setText(tvCont);
					middleLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					contentText.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
				}
				picContainer.setVisibility(View.VISIBLE);
				addCoverImage(trends.getDatas().getVtv().getCoverUrl());
				sourceText.setText("上传了一个视频到：电视剧");
				break;
			
			// 上传综艺节目
			case showType :
				// Same pattern as the film case, reading the variety-show payload.
				imageContainer.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				String showCont = trends.getDatas().getVshow().getVitem();
				if (showCont != null && !"".equals(showCont))
				{
					contentText.setVisibility(View.VISIBLE);
					contentText.setText(showCont);
					middleLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					contentText.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
				}
				
				picContainer.setVisibility(View.VISIBLE);
				addCoverImage(trends.getDatas().getVshow().getCoverUrl());
				// The cover URL is written to the log at error level.
				Logger.error("综艺图片地址", trends.getDatas().getVshow().getCoverUrl());
				sourceText.setText("上传了一个视频到：综艺");
				break;
			
			// 其他类型
			case otherType :
				// Same pattern as the film case, reading the "other" payload.
				imageContainer.setVisibility(View.VISIBLE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				String otherContent = trends.getDatas().getVother().getVitem();
				if (otherContent != null && !"".equals(otherContent))
				{
					contentText.setVisibility(View.VISIBLE);
					contentText.setText(otherContent);
					middleLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					contentText.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
				}
				picContainer.setVisibility(View.VISIBLE);
				addCoverImage(trends.getDatas().getVother().getCoverUrl());
				sourceText.setText("上传了一个视频到：其他");
				break;
			
			// 上传语音
			case voiceType :
				// The play count is shown only when it is not null, not empty and not the literal
				// strings "null" or "0".
				if (trends.getDatas().getVoice().getPlaynums() != null && 
						!trends.getDatas().getVoice().getPlaynums().equals("")
						&& !trends.getDatas().getVoice().getPlaynums().equals("null")
						&& !trends.getDatas().getVoice().getPlaynums().equals("0"))
				{
					// Makes visible the count layout that was hidden at the start of the bind.
					lookCountLayout.setVisibility(View.VISIBLE);
					lookCountText.setText(trends.getDatas().getVoice().getPlaynums());
				}
				else
				{
					lookCountLayout.setVisibility(View.GONE);
				}
				
				// 如果无内容，用语音播放布局显示
				contentText.setText("");
				// Voice records never show the text area.
				contentText.setVisibility(View.GONE);
				middleLayout.setVisibility(View.GONE);
				// 如果有图片，显示图文布局
				String imgPath = trends.getDatas().getVoice().getImgpath();
				// Whether imgPath is empty picks the layout, but the picture itself is loaded from
				// getImgUrl.
				if (imgPath != null && !imgPath.equals(""))
				{
					imageContainer.setVisibility(View.VISIBLE);
					// With an image, the compact player sits over the picture and the placeholder
					// layout takes space beside it.
					playLayoutNew.setVisibility(View.VISIBLE);
					playLayout.setVisibility(View.GONE);
					picContainer.setVisibility(View.VISIBLE);
					addSingleImage(trends.getDatas().getVoice().getImgUrl());
					placeholderLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					imageContainer.setVisibility(View.GONE);
					playLayoutNew.setVisibility(View.GONE);
					// Without an image, the stand-alone player is shown instead.
					playLayout.setVisibility(View.VISIBLE);
					picContainer.setVisibility(View.GONE);
					placeholderLayout.setVisibility(View.GONE);
				}
				// The duration gets a trailing double-quote mark, so mctimes 15 shows as 15". Both
				// players are set because either may be the visible one.
				voicePlayer.getTimeView().setText(trends.getDatas().getVoice().getMctimes() + "\"");
				voicePlayerNew.getTimeView().setText(trends.getDatas().getVoice().getMctimes() + "\"");
				break;
			
			// 微博上传
			case textType :
				// Text records show the text and an optional list of pictures laid out by
				// showImageList.
				String weiText = trends.getDatas().getText().getTxt();
				if (weiText != null && !"".equals(weiText))
				{
					contentText.setVisibility(View.VISIBLE);
					// When getByteLengthOverflow returns zero or less, the text is cut to its first 137
					// characters plus three dots, 140 characters in all.
					if (AppUtils.getByteLengthOverflow(weiText, 140) > 0)
					{
						contentText.setText(weiText);
					}
					else
					{
						contentText.setText(weiText.substring(0, 137) + "...");
					}
					middleLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					contentText.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
				}
				
				// A null or empty picture list hides the whole picture area and both players.
				if (trends.getDatas().getText().getPublicImageList() == null
						|| trends.getDatas().getText().getPublicImageList().size() == 0)
				{
					imageContainer.setVisibility(View.GONE);
					playLayoutNew.setVisibility(View.GONE);
					playLayout.setVisibility(View.GONE);
					picContainer.setVisibility(View.GONE);
				}
				else
				{
					imageContainer.setVisibility(View.VISIBLE);
					playLayoutNew.setVisibility(View.GONE);
					playLayout.setVisibility(View.GONE);
					picContainer.setVisibility(View.VISIBLE);
					showImageList(trends.getDatas().getText().getPublicImageList());
				}
				break;
			
			// 行程上传
			case routeType :
				// Route records show the middle area but not contentText; the route summary goes
				// into routeText instead.
				middleLayout.setVisibility(View.VISIBLE);
				contentText.setVisibility(View.GONE);
				imageContainer.setVisibility(View.GONE);
				playLayoutNew.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				
				RouteBean bean = trends.getDatas().getXcheng();
				String title = bean.getTitle();
				// The route time is in seconds and is turned into milliseconds by appending three
				// zeros.
				String xtimes = bean.getXtimes() + "000";
				Date xdate = new Date(Long.parseLong(xtimes));
				
				AppUtils.formatDate(xdate, 2);
				// Filled by one of the three branches below.
				String datetime = "";
				
				String venue = bean.getVenue();
				String address = bean.getAddr();
				String timea = bean.getTimea();
				String timeb = bean.getTimeb();
				// Same instant as xdate, computed by multiplying by 1000.
				long longtime = Long.parseLong(bean.getXtimes()) * 1000;
				Calendar xcByDate = Calendar.getInstance();
				xcByDate.setTimeInMillis(longtime);
				Calendar calendara = Calendar.getInstance();
				Calendar calendarb = Calendar.getInstance();
				
				// Start and end times are parsed only when present; otherwise those calendars keep
				// the current time.
				if ( (timea != null))
				{
					calendara.setTimeInMillis(Long.parseLong(timea) * 1000);
				}
				if ( (timeb != null))
				{
					calendarb.setTimeInMillis(Long.parseLong(timeb) * 1000);
				}
				
				// Both "0" gives the date only. A non-zero start with end "0" gives date plus
				// start time. Every other pair gives date, start, "至" and end.
				if ( ("0".equals(timea)) && ("0".equals(timeb)))
				{
					datetime = AppUtils.formatDate(xcByDate.getTime(), 4);
				}
				else if ( (!"0".equals(timea)) && (("0".equals(timeb))))
				{
					datetime = AppUtils.formatDate(xcByDate.getTime(), 4)
							+ "   " + AppUtils.formatDate(calendara.getTime(), 6);
				}
				else
				{
					datetime = AppUtils.formatDate(xcByDate.getTime(), 4)
							+ "   " + AppUtils.formatDate(calendara.getTime(), 6)
							+ "至" + AppUtils.formatDate(calendarb.getTime(), 6);
				}
				
				// Each part is added only when it is not blank, and every part after the title
				// starts a new line with its label. Example: title "A", blank venue and address
				// "B" produce "A", then the time line, then "地址：B".
				StringBuffer buffer = new StringBuffer();
				if (title != null && !title.trim().equals(""))
				{
					buffer.append(title);
				}
				
				if (datetime != null && !datetime.trim().equals(""))
				{
					buffer.append("\n");
					buffer.append("时间：");
					buffer.append(datetime);
				}
				
				if (venue != null && !venue.trim().equals(""))
				{
					buffer.append("\n");
					buffer.append("场地：");
					buffer.append(venue);
				}
				
				if (address != null && !address.trim().equals(""))
				{
					buffer.append("\n");
					buffer.append("地址：");
					buffer.append(address);
				}
				
				// Route summary and its container are shown only here.
				routeText.setVisibility(View.VISIBLE);
				routeLayout.setVisibility(View.VISIBLE);
				routeText.setText(buffer.toString());
				
				// 显示动态发表的日期
				String routeDate = AppUtils.formatDate(date, 4);
				// The source line uses the time the record was posted, not the route time.
				sourceText.setText("上传了一个行程：" + routeDate);
				break;
			
			// 单品上传
			case itemType:
				// Item records follow the same text and picture-list rules as text records.
				String itemText = trends.getDatas().getItem().getTxt();
				if (itemText != null && !"".equals(itemText))
				{
					contentText.setVisibility(View.VISIBLE);
					// Same cut-off rule as the text case: only when getByteLengthOverflow returns
					// zero or less is the text shortened to 137 characters plus "...".
					if (AppUtils.getByteLengthOverflow(itemText, 140) > 0)
					{
						contentText.setText(itemText);
					}
					else
					{
						contentText.setText(itemText.substring(0, 137) + "...");
					}
					middleLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					contentText.setVisibility(View.GONE);
					middleLayout.setVisibility(View.GONE);
				}
				
				// A null or empty picture list hides the picture area.
				if (trends.getDatas().getItem().getPublicImageList() == null
						|| trends.getDatas().getItem().getPublicImageList().size() == 0)
				{
					imageContainer.setVisibility(View.GONE);
					playLayoutNew.setVisibility(View.GONE);
					playLayout.setVisibility(View.GONE);
					picContainer.setVisibility(View.GONE);
				}
				else
				{
					imageContainer.setVisibility(View.VISIBLE);
					playLayoutNew.setVisibility(View.GONE);
					playLayout.setVisibility(View.GONE);
					picContainer.setVisibility(View.VISIBLE);
					showImageList(trends.getDatas().getItem().getPublicImageList());
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 设置事件监听
	 */
	private void setListeners()
	{
		// Row and avatar clicks share onClick, which tells them apart by id, so the layout root
		// must carry the id that onClick checks.
		itemView.setOnClickListener(this);
		avatar.setOnClickListener(this);
		
		// The strips use touch events so they can show a pressed background; onTouch returns
		// false, so the views' own touch handling still runs.
		commentClick.setOnTouchListener(this);
		shareClick.setOnTouchListener(this);
		supportClick.setOnTouchListener(this);
	}
	
	/**
	 * 加载头像，方便异步显示
	 */
	public void loadAvatar()
	{
		// Builds the same URL as bindData but adds the fade-in listener and makes the avatar
		// visible again after resetImages hid it.
		String avatarUrl = "http://img.example/" + trends.getUimg() + trends.getUimgext();
		avatar.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(avatarUrl, avatar, avatarOptions, imageListener);
	}
	
	/**
	 * 加载封面图片，方便异步显示
	 */
	public void loadCover()
	{
		// Rebuilds only the pictures, using the same type codes as bindData written as literals;
		// it empties the container first so pictures are not doubled.
		clearPicViews();
		switch (trends.getMtype())
		{
			case 2:
				addSingleImage(trends.getDatas().getPhoto().getUrl());
				break;
			
			case 4:
				addCoverImage(trends.getDatas().getMv().getCoverURL());
				break;
			
			case 11:
				addCoverImage(trends.getDatas().getVfilm().getCoverUrl());
				break;
			
			case 12:
				addCoverImage(trends.getDatas().getVtv().getCoverUrl());
				break;
			
			case 13:
				addCoverImage(trends.getDatas().getVshow().getCoverUrl());
				break;
				
			case 14:
				addCoverImage(trends.getDatas().getVother().getCoverUrl());
				break;
			// 语音上传
			case 21:
				// The voice image is added here without the imgPath check that bindData makes.
				addSingleImage(trends.getDatas().getVoice().getImgUrl());
				break;
			
			// 微博上传
			case 31:
				// showImageList hides the container itself when the list is null or empty.
				showImageList(trends.getDatas().getText().getPublicImageList());
				
				break;
			
			// 单品上传
			case 61:
				showImageList(trends.getDatas().getItem().getPublicImageList());
				
				break;
			
			default: break;
		}
		
	}
	
	/**
	 * 重置图片，界面图片将消失
	 */
	public void resetImages()
	{
		// 先不显示头像，等网络加载的头像进来
		avatar.setVisibility(View.INVISIBLE);
		
		// Avatar is hidden until loadAvatar shows it again, and every picture is removed.
		if (picContainer.getChildCount() > 0)
		{
			int size = picContainer.getChildCount();
			for (int i = 0; i < size; i++)
			{
				// Removing index 0 a fixed number of times clears the container, because each
				// removal shifts the rest down; the count is read once before the loop.
				picContainer.removeViewAt(0);
			}
		}
	}
	
	/**
	 * Same removal as resetImages but leaves the avatar alone, and logs the child count first.
	 */
	public void clearPicViews()
	{
		if (picContainer.getChildCount() > 0)
		{
			Logger.error("删除2View", picContainer.getChildCount() + "");
			int size = picContainer.getChildCount();
			for (int i = 0; i < size; i++)
			{
				picContainer.removeViewAt(0);
			}
		}
	}
	/**
	 * 增加一张图片，图片的尺寸会动态调整以适合框架
	 */
	public void addSingleImage(String imageUrl)
	{
		// 一条记录有一行布局，用于放置一张图片
		LinearLayout linearLayout = new LinearLayout(context);
		// A square row of singleImageSize on each side, for example 706 by 706.
		LayoutParams linearLayoutParam = new LayoutParams(singleImageSize, singleImageSize);
		linearLayout.setLayoutParams(linearLayoutParam);
		
		ImageView imageView = new ImageView(context);
		// Weight 1, no margins and tag 0; configureImageView also sets CENTER_CROP.
		imageView = configureImageView(imageView, 1, singleImageSize, singleImageSize, 0, 0, 0, 0, 0);
		
		// The URL is passed to the loader unchanged, and the shared listener fades the picture in
		// when it arrives.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, photoOptions, imageListener);
		linearLayout.addView(imageView);
		picContainer.addView(linearLayout);
		
	}
	
	/**
	 * 增加封面图图片，图片的尺寸会动态调整以适合框架
	 */
	public void addCoverImage(String imageUrl)
	{
		// 一条记录有一行布局，用于放置一张图片
		LinearLayout linearLayout = new LinearLayout(context);
		// Height is screenHeight * 400 / 1134, multiplied first and then truncated; a 1280 screen
		// gives 451.
		LayoutParams linearLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.screenHeight * 400/1134);
		linearLayout.setLayoutParams(linearLayoutParam);
		
		ImageView imageView = new ImageView(context);
		LayoutParams imageParam = new LayoutParams(LayoutParams.MATCH_PARENT, AppConfig.screenHeight * 400/1134);
		imageParam.weight = 1;
		
		imageView.setLayoutParams(imageParam);
		// FIT_XY stretches the cover to fill the box without keeping its aspect ratio.
		imageView.setScaleType(ScaleType.FIT_XY);
		// The row position is the tag, whereas configureImageView tags pictures with their list
		// index.
		imageView.setTag(position);
		
		ImageLoader.getInstance().displayImage(imageUrl, imageView, photoOptions, imageListener);
		
		linearLayout.addView(imageView);
		picContainer.addView(linearLayout);
	}
	
	/**
	 * 显示多张图片
	 */
	public void showImageList(List<PublicImageBean> pathList)
	{
		// 删除图片钱，先删除布局视图
		if (picContainer.getChildCount() > 0)
		{
			Logger.error("删除2View", picContainer.getChildCount() + "");
			int size = picContainer.getChildCount();
			for (int i = 0; i < size; i++)
			{
				picContainer.removeViewAt(0);
			}
		}
		
		// 同行上面放置两张图片，邻近的图片之间需要设置间隔
		if ((pathList == null) || (pathList.size() <= 0))
			picContainer.setVisibility(View.GONE);
		else
		{
			picContainer.setVisibility(View.VISIBLE);
			// A single picture gets the square layout; its URL is the host prefix joined directly
			// to getImgUrl, with no separator added.
			if (pathList.size() == 1)
			{
				// 一条记录有一行布局，用于放置一张图片
				LinearLayout linearLayout = new LinearLayout(context);
				LayoutParams linearLayoutParam = new LayoutParams(singleImageSize, singleImageSize);
				linearLayout.setLayoutParams(linearLayoutParam);
				
				ImageView imageView = new ImageView(context);
				imageView = configureImageView(imageView, 1, singleImageSize, singleImageSize, 0, 0, 0, 0, 0);
				
				ImageLoader.getInstance().displayImage("http://img.example" + pathList.get(0).getImgUrl(), imageView, photoOptions, imageListener);
				linearLayout.addView(imageView);
				picContainer.addView(linearLayout);
			}
			else
			{
				// Number of rows is n / 2 rounded up: 5 pictures give 3 rows and 4 give 2.
				int size = pathList.size() % 2 == 1 ? pathList.size() / 2 + 1
						: pathList.size() / 2;
						
				for (int row = 0; row < size; row++)
				{
					// The parity of the list size is the same on every row; it only decides
					// whether the first row holds a single picture.
					int sizeM = pathList.size() % 2;
					
					int index = row * 2;
					
					LinearLayout linearLayout = new LinearLayout(context);
					LayoutParams linearLayoutParam = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					linearLayout.setLayoutParams(linearLayoutParam);
					
					// Odd count: row 0 shows picture 0 alone at full size, and each later row
					// shows pictures index-1 and index. For 5 pictures the rows hold {0}, {1,2}
					// and {3,4}.
					if (sizeM == 1)
					{
						if (row == 0)
						{
							ImageView imagesView = new ImageView(context);
							// Margins are given in the order right, left, top, bottom, so here
							// only a top gap of 5 is set; the tag is the list index.
							imagesView = configureImageView(imagesView,
									1, singleImageSize,
									singleImageSize, 0, 0, 5, 0, index);
							ImageLoader.getInstance().displayImage(
									"http://img.example"
											+ pathList.get(index).getImgUrl(),
									imagesView, photoOptions, imageListener);
							linearLayout.addView(imagesView);
						}
						else
						{
							ImageView imagesView = new ImageView(context);
							// The left picture of a pair gets a right margin of 5 as the gap
							// between the two cells.
							imagesView = configureImageView(imagesView,
									1, columnWidth, columnHeight,
									5, 0, 5, 0, index - 1);
							ImageLoader.getInstance().displayImage(
									"http://img.example"
											+ pathList.get(index - 1)
													.getImgUrl(),
									imagesView, photoOptions, imageListener);
							linearLayout.addView(imagesView);
							ImageView imagesView1 = new ImageView(context);
							imagesView1 = configureImageView(imagesView1,
									1, columnWidth, columnHeight,
									0, 0, 5, 0, index);
							ImageLoader.getInstance().displayImage(
									"http://img.example"
											+ pathList.get(index).getImgUrl(),
									imagesView1, photoOptions, imageListener);
							linearLayout.addView(imagesView1);
						}
					}
					else
					{
						// Even count: each row shows pictures index and index+1. For 4 pictures
						// the rows hold {0,1} and {2,3}.
						ImageView imagesView = new ImageView(context);
						imagesView = configureImageView(imagesView,
								1, columnWidth, columnHeight, 5,
								0, 5, 0, index);
						ImageLoader.getInstance().displayImage(
								"http://img.example"
										+ pathList.get(index).getImgUrl(),
								imagesView, photoOptions, imageListener);
						linearLayout.addView(imagesView);
						
						ImageView imagesView1 = new ImageView(context);
						imagesView1 = configureImageView(imagesView1,
								1, columnWidth, columnHeight, 0,
								0, 5, 0, index + 1);
						ImageLoader.getInstance().displayImage(
								"http://img.example"
										+ pathList.get(index + 1).getImgUrl(),
								imagesView1, photoOptions, imageListener);
						linearLayout.addView(imagesView1);
					}
					
					// Every row is added to the container only after its pictures are placed.
					picContainer.addView(linearLayout);
				}
			}
		}
	}
	
	/**
	 * 配置ImageView
	 */
	public ImageView configureImageView(ImageView view, int scale, int width,
			int height, int repr, int rep, int moven, int movep, int tag)
	{
		// Applies size, margins (right, left, top, bottom in argument order) and the weight taken
		// from scale, then sets CENTER_CROP and the tag; it returns the same view it was given.
		LayoutParams param = new LayoutParams(width, height);
		
		param.width = width;
		param.height = height;
		param.rightMargin = repr;
		param.leftMargin = rep;
		param.topMargin = moven;
		param.bottomMargin = movep;
		param.weight = scale;
		view.setLayoutParams(param);
		
		view.setScaleType(ScaleType.CENTER_CROP);
		view.setTag(tag);
		return view;
	}
	
	/**
	 * 返回ItemView
	 */
	public LinearLayout getItemView()
	{
		// This is null when the constructor skipped building because the record or context was
		// null.
		return itemView;
	}
	
	/**
	 * 更新显示内容
	 * 
	 * @param bean
	 * @param position
	 * @param viewerId
	 */
	public void updateTrends(Trends bean, int position, String viewerId)
	{
		// A null bean keeps the old record, but the position and viewer are still updated and the
		// row is rebound.
		if (bean != null)
		{
			this.trends = bean;
		}
		this.position = position;
		this.viewerId = viewerId;
		refresh();
	}
	
	/**
	 * 重新计算布局和绘制，方便内部调用
	 */
	private void refresh()
	{
		// Rebinds the data, then asks for a new layout pass and a redraw, since visibility and
		// child views may have changed.
		bindData();
		itemView.requestLayout();
		itemView.invalidate();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Dispatches by strip id; returning false means the event is not consumed here.
		switch (v.getId())
		{
			case R.id.ll_comment_comment_click :
				handleCommentTouch(event);
				break;
			
			case R.id.ll_comment_support_click :
				handleSupportTouch(event);
				break;
			case R.id.ll_comment_share_click :
				handleShareTouch(event);
				break;
			
			default : break;
		}
		return false;
	}
	
	@Override
	public void onClick(View v)
	{
		// Avatar taps open the home page; a tap anywhere else on the row root opens the detail
		// screen for the type.
		switch (v.getId()) {
		case R.id.iv_comment_touxiang:
			openHomePage();
			break;

		case R.id.actor_home_listitem_linearlayout:
			openDetail();
			break;

		default:
			break;
		}
	}
	
	// ============================================================================
	// 处理各种点击事件
	// ============================================================================
	
	private void openDetail()
	{
		// Picks the detail screen from the type code. The setters below act on the payload object
		// held by the record, so the copied avatar and counts stay on it.
		int type = trends.getMtype();
		switch (type)
		{
			// 点击照片进入图片评论页面
			case 2 :
				// The photo screen is started for a result with request code 16, so the result
				// returns to the hosting activity's onActivityResult.
				Intent t_image_detail = new Intent(context, TupianCommentActivity.class);
				Image image = trends.getDatas().getPhoto();
				image.setUimg(trends.getUimg());
				image.setUimgext(trends.getUimgext());
				image.setCmnums(trends.getCmnums()+"");
				image.setShnums(trends.getShnums()+"");
				t_image_detail.putExtra("image", image);
				t_image_detail.putExtra("yuid", viewerId);
				t_image_detail.putExtra("lTrends_index", position);
				t_image_detail.putExtra("tupiancomment", 11);
				((Activity) context).startActivityForResult(t_image_detail, 16);
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			
			// 点击MV进入MV评论页面
			case 4 :
				// The MV screen is started with no result expected and receives the MV's pid and
				// md.
				Intent thisIntent = new Intent(context, YinyueMVCommentActivity.class);
				MV mv = trends.getDatas().getMv();
				thisIntent.putExtra("pid", mv.getPid());
				thisIntent.putExtra("yuid", viewerId);
				thisIntent.putExtra("md", mv.getMd());
				((Activity) context).startActivity(thisIntent);
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			
			// 点击电影，进入视频播放页面
			case 11 :
				// Video types map to the pairs "1"/"11", "2"/"12", "3"/"13" and "4"/"14" as mtype
				// and md.
				openVideoDetail("1", trends.getDatas().getVfilm(), "11");
				break;
			
			// 点击电视剧，进入视频播放页面
			case 12 :
				openVideoDetail("2", trends.getDatas().getVtv(), "12");
				break;
			
			// 点击综艺，进入视频播放页面
			case 13 :
				openVideoDetail("3", trends.getDatas().getVshow(), "13");
				break;
			case 14 :
				openVideoDetail("4", trends.getDatas().getVother(), "14");
				break;
			// 点击语音，进入语音播放页面
			case 21 :
				// Voice details travel in a nested Bundle under "BUNDLE", started for a result
				// with request code 12.
				Intent t_audio_detail = new Intent(context, StarAudioDetailActivity.class);
				StarAudioBean audioBean = trends.getDatas().getVoice();
				audioBean.setCmnums(trends.getCmnums()+"");
				audioBean.setShnums(trends.getShnums()+"");
				Bundle audioBundle = new Bundle();
				audioBundle.putInt("SHOW_VIEW_TYPE", 102);
				audioBundle.putSerializable("STARAUDIOBEAN", audioBean);
				audioBundle.putSerializable("USERINFOBEAN", userInfo);
				audioBundle.putString("yuid", viewerId);
				audioBundle.putInt("lTrends_index", position);
				t_audio_detail.putExtra("BUNDLE", audioBundle);
				((Activity) context).startActivityForResult(t_audio_detail, 12);
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			
			// 点击微博，进入微博详情页面
			case 31 :
				// Same bundle layout as the voice case, under the text-specific key, with request
				// code 11.
				Intent t_weibo_detail = new Intent(context, WeiboDetailActivity.class);
				WeiboBean weiboBean = trends.getDatas().getText();
				weiboBean.setCmnums(trends.getCmnums()+"");
				weiboBean.setShnums(trends.getShnums()+"");
				Bundle bundle = new Bundle();
				bundle.putInt("SHOW_VIEW_TYPE", 102);
				bundle.putSerializable("WEIBOBEAN", weiboBean);
				bundle.putSerializable("USERINFOBEAN", userInfo);
				bundle.putString("yuid", viewerId);
				bundle.putInt("lTrends_index", position);
				t_weibo_detail.putExtra("BUNDLE", bundle);
				((Activity) context).startActivityForResult(t_weibo_detail, 11);
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			
			// 点击行程，进入日历页面
			case 51 :
				// The calendar receives the route time as a serialized Calendar and the record
				// author's id as "yuid", unlike the other cases, which pass viewerId.
				RouteBean rb = trends.getDatas().getXcheng();
				long timeDate = Long.parseLong(rb.getXtimes()) * 1000;
				Calendar c = Calendar.getInstance();
				c.get(Calendar.MONTH);
				c.setTimeInMillis(timeDate);
				Bundle routeBundle = new Bundle();
				routeBundle.putSerializable("calendarH", c);
				routeBundle.putString("yuid", trends.getU_id());
				AppUtils.startActivityWithBundle(context, CalendarActivity.class, routeBundle, "routeBundle");
				((Activity) context).overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			
			default : break;
		}
	}
	
	/**
	 * 打开主页
	 */
	private void openHomePage()
	{
		// The home page opens only when viewerId differs from both the signed-in user id and
		// userInfo's id.
		if (! (viewerId.equals(AppConfig.currentUserId) || viewerId.equals(userInfo.getU_id())))
		{
			Intent intent = new Intent(context, HomePageActivity.class);
			intent.putExtra("yuid", viewerId);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
	
	/**
	 * 对评论的触摸时间处理
	 */
	private void handleCommentTouch(MotionEvent event)
	{
		// Press tints the strip, cancel clears the tint, and release clears it and opens the
		// screen; other actions such as MOVE change nothing.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				commentClick.setBackgroundResource(R.drawable.weibo_item_button_down_left);
				break;
			
			case MotionEvent.ACTION_CANCEL :
				commentClick.setBackgroundColor(0);
				break;
			
			case MotionEvent.ACTION_UP :
				commentClick.setBackgroundColor(0);
				// Release follows the same dispatch as openDetail, but the video cases first copy
				// the comment and share counts onto the VideoBean.
				int mType = trends.getMtype();
				trends.getPid();
				switch (mType) {
				 
					//上传照片
				case 2:
					Intent t_image_detail = new Intent(context, TupianCommentActivity.class);
					Image image = trends.getDatas().getPhoto();
					image.setUimg(trends.getUimg());
					image.setUimgext(trends.getUimgext());
					image.setCmnums(trends.getCmnums()+"");
					image.setShnums(trends.getShnums()+"");
					t_image_detail.putExtra("image", image);
					t_image_detail.putExtra("yuid", viewerId);
					t_image_detail.putExtra("lTrends_index", position);
					t_image_detail.putExtra("tupiancomment", 11);
					((Activity) context).startActivityForResult(t_image_detail, 16);
					((Activity) context).overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				case 4:
					//上传MV
					Intent intent = new Intent(context, YinyueMVCommentActivity.class);
					intent.putExtra("pid", trends.getDatas().getMv().getPid());
					intent.putExtra("yuid", viewerId);
					intent.putExtra("md", trends.getDatas().getMv().getMd());
					((Activity) context).startActivity(intent);
					Logger.error("传参：", "pid="
							+ trends.getDatas().getMv().getMvid() + ";yuid="
							+ viewerId + "; md" + trends.getDatas().getMv().getMd());
					((Activity) context).overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				case 11:
					//电影
					VideoBean vfilmBean = trends.getDatas().getVfilm();
					vfilmBean.setCmnums(trends.getCmnums()+"");
					vfilmBean.setShnums(trends.getShnums()+"");
					openVideoDetail("1", vfilmBean, "11");
					break;
				case 12:
					//电视剧
					VideoBean vtvBean = trends.getDatas().getVtv();
					vtvBean.setCmnums(trends.getCmnums()+"");
					vtvBean.setShnums(trends.getShnums()+"");
					openVideoDetail("2", vtvBean, "12");
					break;
				
				case 13:
					//综艺
					VideoBean vshowBean = trends.getDatas().getVshow();
					vshowBean.setCmnums(trends.getCmnums()+"");
					vshowBean.setShnums(trends.getShnums()+"");
					openVideoDetail("3", vshowBean, "13");
					break;
				case 14:
					//其他
					VideoBean votherBean = trends.getDatas().getVother();
					votherBean.setCmnums(trends.getCmnums()+"");
					votherBean.setShnums(trends.getShnums()+"");
					openVideoDetail("4", votherBean, "14");
					break;
				case 21:
					//语音
					Intent t_audio_detail = new Intent(context, StarAudioDetailActivity.class);
					StarAudioBean audioBean = trends.getDatas().getVoice();
					audioBean.setCmnums(trends.getCmnums()+"");
					audioBean.setShnums(trends.getShnums()+"");
					Bundle audioBundle = new Bundle();
					audioBundle.putInt("SHOW_VIEW_TYPE", 102);
					audioBundle.putSerializable("STARAUDIOBEAN", audioBean);
					audioBundle.putSerializable("USERINFOBEAN", userInfo);
					audioBundle.putString("yuid", viewerId);
					audioBundle.putInt("lTrends_index", position);
					t_audio_detail.putExtra("BUNDLE", audioBundle);
					((Activity) context).startActivityForResult(t_audio_detail, 12);
					((Activity) context).overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				case 31:
					//微博
					Intent t_weibo_detail = new Intent(context, WeiboDetailActivity.class);
					WeiboBean weiboBean=trends.getDatas().getText();
					weiboBean.setCmnums(trends.getCmnums()+"");
					weiboBean.setShnums(trends.getShnums()+"");
					Bundle bundle = new Bundle();
					bundle.putInt("SHOW_VIEW_TYPE", 102);
					bundle.putSerializable("WEIBOBEAN", weiboBean);
					bundle.putSerializable("USERINFOBEAN", userInfo);
					bundle.putString("yuid", viewerId);
					bundle.putInt("lTrends_index", position);
					t_weibo_detail.putExtra("BUNDLE", bundle);
					((Activity) context).startActivityForResult(t_weibo_detail, 11);
					((Activity) context).overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				case 51:
					//行程
					RouteBean rb = trends.getDatas().getXcheng();
					long xtimes = Long.parseLong(rb.getXtimes()) * 1000;
					Calendar xcByDate = Calendar.getInstance();
					xcByDate.setTimeInMillis(xtimes);
					Bundle routeBundle = new Bundle();
					routeBundle.putSerializable("calendarH", xcByDate);
					routeBundle.putString("yuid", trends.getU_id());
					AppUtils.startActivityWithBundle(context, CalendarActivity.class, routeBundle, "routeBundle");
					((Activity) context).overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				default:
					break;
				}
				break;
			}
	}
	
	/**
	 * 对分享的触摸时间处理
	 */
	private void handleShareTouch(MotionEvent event)
	{
		// Press tints the strip, cancel clears it, and release clears it and hands the record to
		// shareListener.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				shareClick.setBackgroundResource(R.drawable.weibo_item_button_down_right);
				break;
			case MotionEvent.ACTION_CANCEL :
				shareClick.setBackgroundColor(0);
				break;
			case MotionEvent.ACTION_UP :
				shareClick.setBackgroundColor(0);
				this.shareListener.onShare(trends);
				break;
		}
	}
	
	/**
	 * 对支持的触摸时间处理
	 */
	private void handleSupportTouch(MotionEvent event)
	{
		// Same press and release handling as the comment strip, with release passing the views to
		// supportListener so it can update them.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				supportClick.setBackgroundResource(R.drawable.weibo_item_button_down_left);
				break;
			case MotionEvent.ACTION_CANCEL :
				supportClick.setBackgroundColor(0);
				break;
			case MotionEvent.ACTION_UP :
				supportClick.setBackgroundColor(0);
				supportListener.onSupportClick(trends, supportIcon, supportCountText, position);
				break;
		}
	}
	
	/**
	 * Opens the video detail screen with the type string, the bean's pid as "vid", the viewer id
	 * and the md code; no result is expected.
	 */
	private void openVideoDetail(String type, VideoBean bean, String md)
	{
		//如果是电影、电视剧、综艺、其他点击图片是进入视频详情页面
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.putExtra("mtype", type);
		intent.putExtra("vid", bean.getPid());
		intent.putExtra("yuid", viewerId);
		intent.putExtra("md", md);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
	}
	/**
	 * A single listener instance per row view, but the URI list is static and so shared by every
	 * instance.
	 */
	private static class LoadedImageTracker extends SimpleImageLoadingListener {

		/**
		 * Wrapped as a synchronized list; each successful load appends one entry, so a URI loaded
		 * more than once appears more than once.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());
	

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed or empty load brings no bitmap, so the fade and the record are skipped and
			// the fail placeholder from the options stays.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;

				// Fades the newly set image in over 500 milliseconds.
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
