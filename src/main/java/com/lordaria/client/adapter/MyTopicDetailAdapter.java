package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊吧详情界面的适配器
 *
 */
public class MyTopicDetailAdapter extends BaseAdapter {

	LiaobaBean liaoba;
	UserInfoBean user;
	String uid;

	PlayerView playerView;
	VoicePlayer player;
	CommentBean currentComment;
	Handler playHandler = new PlayerMessageHandler(this);

	private LinearLayout commentLayout;
	private LinearLayout shareLayout;

	private DisplayImageOptions picOptions;// 图片显示参数
	private DisplayImageOptions avatarOptions;

	Handler progressHandler = new PlayProgressHandler(this);
	Timer progressTimer;
	TimerTask progressTask;

	Context context;

	private ExecutorService downloadExecutor;

	CommentEngine commentEngine;

	private com.lordaria.client.listener.ShareListener shareListener;
	com.lordaria.client.listener.CommentActionListener commentClickListener;

	private List<CommentBean> comments;

	/**
	 * The second argument is stored as the commentEngine that audio tasks run on a background thread;
	 * the player and image options are created here, once per adapter.
	 */
	public MyTopicDetailAdapter(Context context, CommentEngine commentEngine) {
		super();
		this.context = context;
		this.commentEngine = commentEngine;
		initPlayer();
		initImageOptions();
	}

	private void initImageOptions() {
		picOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait)
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
				.showImageOnFail(R.drawable.lordaria_defualt_portrait)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	}

	public void stopPlayer() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	/* ****** Setters Start ********* */

	public void setTopic(LiaobaBean liaoba, UserInfoBean user, String uid) {
		this.liaoba = liaoba;
		this.user = user;
		this.uid = uid;
	}

	public void setCallbacks(com.lordaria.client.listener.ShareListener commentCallback,
			com.lordaria.client.listener.CommentActionListener feedCallback) {
		this.shareListener = commentCallback;
		this.commentClickListener = feedCallback;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	/* ****** Setters End ********* */

	/*************************************************************************************************
	 * BaseAdapter abstract method implements
	 *************************************************************************************************/

	@Override
	public int getCount() {
		// setComments must be called before the list asks for a count, because a null list throws
		// here. An empty list still yields 2 rows: the post and the placeholder.
		if (comments.size() == 0) {
			return 2; // 大图和没有评论的图
		} else {
			// Example: 3 comments give 4 rows, with comment i shown at row i + 1.
			return comments.size() + 1; // 大图和所有评论
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row 0 and the no-comment row ignore convertView and inflate fresh every time, so their
		// recycled views are never reused.
		if (position == 0) {
			return buildLiaobaItem(convertView);
		} else if (position == 1 && comments.size() <= 0) { // 没有评论时显示无评论布局
			return buildNoCommentItem(convertView);
		} else {
			// Position minus one maps the row back to the comment, since row 0 is the post.
			return buildCommentItem(convertView, comments.get(position - 1), position);
		}
	}

	/*************************************************************************************************/
	// Adapter View builders

	// 构建聊吧详情
	private View buildLiaobaItem(View convertView) {
		// Inflating always, rather than reusing convertView, keeps this row apart from the comment
		// holders that buildCommentItem reads from view tags.
		convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.liaoba_item, null);

		LinearLayout linearlayout = (LinearLayout) convertView.findViewById(R.id.liaoba_item_linearlayout);
		ImageView imageview = (ImageView) convertView.findViewById(R.id.liaoba_item_imageview_touxiang);
		ImageView imageviewTupian = (ImageView) convertView.findViewById(R.id.liaoba_item_imageview_tupian);
		LinearLayout linearlayoutTupian = (LinearLayout) convertView.findViewById(R.id.liaoba_item_linearlayout_tupian);
		TextView textviewName = (TextView) convertView.findViewById(R.id.liaoba_item_textview_name);
		TextView textviewTime = (TextView) convertView.findViewById(R.id.liaoba_item_textview_time);
		TextView textviewLookCount = (TextView) convertView.findViewById(R.id.liaoba_item_textview_lookcount);
		TextView textviewWenzi = (TextView) convertView.findViewById(R.id.liaoba_item_textview_wenzi);
		TextView textviewComment = (TextView) convertView.findViewById(R.id.liaoba_item_textview_comment);
		TextView textviewShare = (TextView) convertView.findViewById(R.id.liaoba_item_textview_share);
		LinearLayout linearlayoutBottom = (LinearLayout) convertView.findViewById(R.id.liaoba_item_linearlayout_bottom);
		linearlayoutBottom.setBackgroundResource(R.drawable.weibo_item_bg_zhong);
		ImageView linearlayoutTop = (ImageView) convertView.findViewById(R.id.liaoba_item_imageview_line_bottom);
		linearlayoutTop.setVisibility(View.VISIBLE);

		// These fields are overwritten each time row 0 is rebuilt, so they always point to the
		// most recently built post row.
		commentLayout = (LinearLayout) convertView.findViewById(R.id.liaoba_item_linearlayout_comment);
		shareLayout = (LinearLayout) convertView.findViewById(R.id.liaoba_item_linearlayout_share);

		LinearLayout linearlayoutPlay = (LinearLayout) convertView.findViewById(R.id.liaoba_item_linearlayout_play);
		PlayerView playerview = (PlayerView) convertView.findViewById(R.id.liaoba_item_playerview);// 播放器
		// The tag "0" marks this player as not belonging to any comment. buildCommentItem checks
		// for this tag when it recycles a view.
		playerview.setTag("0");
		LinearLayout linearlayoutZhanwei = (LinearLayout) convertView.findViewById(R.id.liaoba_item_linearlayout_zhanwei);
		LinearLayout linearlayoutLookCount = (LinearLayout) convertView.findViewById(R.id.liaoba_item_linearlayout_lookcount); // 播放次数容器

		// 显示聊吧发布者头像
		if (user.getUrl() != null && !user.getUrl().equals("") && !user.getUrl().equals("null")) {
			ImageLoader.getInstance().displayImage("http://avatar-img.example/" + user.getImg() + user.getImgext(), imageview, avatarOptions);
		}
		imageview.setOnClickListener(new OpenFeedHomePageListener(this));

		if (liaoba.getImgpath() == null || liaoba.getImgpath().equals("") || liaoba.getImgpath().equals("null")) {
			imageviewTupian.setVisibility(View.GONE);
			linearlayoutTupian.setVisibility(View.GONE);
		} else {
			imageviewTupian.setVisibility(View.VISIBLE);
			linearlayoutTupian.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://photo-img.example/" + liaoba.getImageUrl(), imageviewTupian, picOptions);
		}

		// 显示聊吧发布者姓名
		textviewName.setText(user.getAsname());
		textviewTime.setText(AppUtils.formatRelativeTime(liaoba.getCctimes()));

		// 显示聊吧浏览量
		textviewLookCount.setText(liaoba.getPlaynums());

		if (liaoba.getTxt() != null && !liaoba.getTxt().equals("")) {
			textviewWenzi.setVisibility(View.VISIBLE);
			textviewWenzi.setText(liaoba.getTxt());
		} else {
			textviewWenzi.setVisibility(View.GONE);
		}

		// parseInt throws if the count is null or not numeric, so the server must always send a
		// number here.
		if (Integer.parseInt(liaoba.getCmnums()) > 0) {
			textviewComment.setText(liaoba.getCmnums());
		} else {
			textviewComment.setText("评论"); // 大于0显示数字否则显示"评论"
		}

		// 显示聊吧分享数量
		if (Integer.parseInt(liaoba.getShnums()) > 0) {
			textviewShare.setText(liaoba.getShnums());
		} else {
			textviewShare.setText("分享"); // 大于0显示数字否则显示"分享"
		}

		// 显示聊吧发送时间
		textviewTime.setText(AppUtils.formatRelativeTime(liaoba.getCctimes()));

		if (liaoba.getMcpath() == null || liaoba.getMcpath().equals("")) {
			linearlayoutPlay.setVisibility(View.GONE);
			linearlayoutLookCount.setVisibility(View.GONE); // 浏览次数容器
		} else {
			linearlayoutLookCount.setVisibility(View.VISIBLE);
			// The play-count container is hidden when the count is missing, "null" or "0", even
			// when audio exists.
			if (liaoba.getPlaynums() == null || liaoba.getPlaynums().equals("") || liaoba.getPlaynums().equals("null")
					|| liaoba.getPlaynums().equals("0")) {
				linearlayoutLookCount.setVisibility(View.GONE);
			} else {
				linearlayoutLookCount.setVisibility(View.VISIBLE);
				textviewTime.setText(AppUtils.formatRelativeTime(liaoba.getCctimes()));
			}

			linearlayoutPlay.setVisibility(View.VISIBLE);
			playerview.getTimeView().setText(liaoba.getMctimes() + "\"");// 声音播放长度
			if (liaoba.getImgpath() == null || liaoba.getImgpath().equals("") || liaoba.getImgpath().equals("null")) {
				linearlayoutZhanwei.setVisibility(View.GONE);
			} else {
				linearlayoutZhanwei.setVisibility(View.VISIBLE);
			}
		}

		playerview.setOnClickListener(new FeedPlayClickListener(this));
		return convertView;

	}

	/**
	 * Only one holder field is shared across all rows; it is valid only during a single
	 * buildCommentItem call.
	 */
	private CommentViewHolder holder;

	private View buildCommentItem(View convertView, CommentBean item, int position) {
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
			holder = bindCommentHolder(holder, convertView);
		} else {
			// A recycled view might be the post row or the placeholder row, which carry no holder
			// tag. In that case a fresh comment layout is inflated.
			holder = (CommentViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new CommentViewHolder();
				convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
				holder = bindCommentHolder(holder, convertView);
			} else if (holder.playerWidget.getTag().toString().equals("0")) {
				holder = (CommentViewHolder) convertView.getTag();
			} else {
				// A recycled view whose player tag differs from "0" is compared with the currently
				// playing comment's id, and a matching view is not reused. This needs
				// currentComment to be non-null once a tag has been changed from "0".
				if (holder.playerWidget.getTag().toString().equals(currentComment.getId())) {
					holder = new CommentViewHolder();
					convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment,
							null);
					holder = bindCommentHolder(holder, convertView);
					convertView.setTag(holder);
				} else {
					holder = (CommentViewHolder) convertView.getTag();
				}
			}
		}

		holder.nameView.setText(item.getAsname());
		ImageLoader.getInstance().displayImage("http://avatar-img.example/" + item.getImg() + item.getImgext(), holder.avatarView,
				avatarOptions);
		holder.avatarView.setTag(item.getU_id());
		holder.avatarView.setOnClickListener(new OpenCommentHomePageListener(this));
		holder.timeView.setText(AppUtils.formatRelativeTime(item.getCctimes()));
		// position equals comments.size() only for the last comment row.
		if (position == comments.size()) {
			holder.lineView.setVisibility(View.GONE);
		}
		// 区分文字评论
		/*** 评论内容的显示 **/
		if (item.getTxt() != null && !item.getTxt().equals("") && !item.getTxt().equals("null")) {
			holder.textView.setVisibility(View.VISIBLE);
			// A "0" in either reply field means a top-level comment; anything else is shown as a
			// reply to repasname.
			if ("0".equals(item.getRepcid()) || "0".equals(item.getRepuid())) {// 显示普通评论
				holder.textView.setText(item.getTxt());
			} else {// 显示二级评论
				holder.textView.setText("回复  " + item.getRepasname() + " :  " + item.getTxt());
			}
		} else {
			holder.textView.setVisibility(View.GONE);
		}

		// The first comment row hides its divider. Every other row explicitly resets it, because
		// recycled views keep their old visibility.
		if (position == 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}

		if (position == comments.size()) {
			holder.bottomLineView.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLineView.setVisibility(View.GONE);
		}

		// The comment travels on the view tag so the click listeners can read it back without
		// needing a position.
		holder.playLayout.setTag(item);// 评论容器设置数据
		/*** 评论声音的显示 **/
		if (item.getMcpath() == null || item.getMcpath().equals("") || item.getMcpath().equals("null")) {
			holder.playLayout.setVisibility(View.GONE);
			holder.replyView.setVisibility(View.GONE);
		} else {
			holder.playLayout.setVisibility(View.VISIBLE);
			if ("0".equals(item.getRepcid()) || "0".equals(item.getRepuid())) {// 普通评论
				holder.replyView.setVisibility(View.GONE);
			} else { // 二级回复
				holder.replyView.setVisibility(View.VISIBLE);
				holder.replyView.setText("回复  " + item.getRepasname());
			}
			holder.playerWidget.getTimeView().setText(item.getMctimes() + "\"");// 显示播放长度
			holder.playLayout.setOnClickListener(new MyTopicCommentPlayClickListener(this));
		}

		convertView.setOnClickListener(new MyTopicCommentClickListener(this));

		return convertView;
	}

	private CommentViewHolder bindCommentHolder(CommentViewHolder h, View convertView) {
		h.avatarView = (ImageView) convertView.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
		h.nameView = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_name);
		h.textView = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_text);
		h.timeView = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_time);
		h.lineView = (ImageView) convertView.findViewById(R.id.weibo_detail_item_comment_imageview_line);
		h.playLayout = (LinearLayout) convertView.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		h.playerWidget = (PlayerView) convertView.findViewById(R.id.weibo_detail_item_comment_playerview);
		h.replyView = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_mess);
		// Every newly bound comment player starts out tagged "0".
		h.playerWidget.setTag("0");
		h.bottomLineView = (ImageView) convertView.findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
		convertView.setTag(h);
		return h;
	}

	/**
	 * The convertView passed in is ignored; this layout is always inflated fresh.
	 */
	private View buildNoCommentItem(View convertView) {
		convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment,
				null);
		return convertView;
	}

	/*************************************************************************************************
	 * ViewHolders
	 *************************************************************************************************
	 */
	static class CommentViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView textView;
		TextView timeView;
		ImageView lineView;
		LinearLayout playLayout;
		PlayerView playerWidget;
		TextView replyView;
		ImageView bottomLineView;
	}

	/*************************************************************************************************
	 * Player message Handler
	 *************************************************************************************************
	 */
	private void initPlayer() {
		// One player is shared by the post and all comments, so starting one audio clip stops the
		// tracking of any other.
		player = new VoicePlayer(context);
		player.setCallbackHandler(playHandler);
		player.setListener(new PlayerEventListener(this));
	}

	/**
	 * Uses whichever playerView was most recently clicked, so a click must happen before any
	 * player callback arrives.
	 */
	void showStopIcon() {
		if (playerView.getProgressView() != null) {
			playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
		}
	}

	/**
	 * Cancels the progress timer and restores the idle time label and start icon. If no comment is
	 * current, the post's duration is shown.
	 */
	void resetPlayer() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (progressTask != null) {
			progressTask.cancel();
		}
		if (playerView.getProgressView() != null) {
			// Setting the progress to 360 and then to 0 is kept in this order because it forces
			// the progress view to a full reset.
			playerView.getProgressView().setProgress(360);
			playerView.getProgressView().setProgress(0);
		}
		if (currentComment == null) {
			playerView.getTimeView().setText(liaoba.getMctimes() + "\"");
		} else {
			playerView.getTimeView().setText(currentComment.getMctimes() + "\"");
		}
		playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
	}

	final TimerTask createProgressTask() {
		Logger.error("启动定时器", "启动定时器");
		return new PlayProgressTask(this);
	}

	/**
	 * The pool is created lazily and reused for every download, and it is never shut down from
	 * within this class.
	 */
	void postPlayCount(String type, String playerfilename) {

		if (downloadExecutor == null) {
			downloadExecutor = Executors.newCachedThreadPool();
		}

		downloadExecutor.execute(new MyTopicPlayCountTask(this, type, playerfilename));

	}

}
