/*
 * Feeds a list that shows one post followed by its comments, and drives voice playback for those
 * comments. Row 0 is the post, inflated fresh from the image each time. The rows after it are
 * comments, or one placeholder row when there are none. A comment row with a voice path points the
 * shared player and the playerView field at that row when tapped, and the player's messages plus a
 * 200 ms timer then update that view's progress and seconds. The helper listener and handler
 * classes read and write this adapter's package-private fields, so setImage, setComments and
 * setListeners must run before the list asks for views.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.Image;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.listener.LikeHandler;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommentAdapter extends BaseAdapter {

	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions imageOptions;
	/**
	 * Reassigned on every bind of the post row.
	 */
	private TextView nameView;
	private ImageView avatarView;
	/**
	 * ImageClickListener opens the image screen only when this is 10.
	 */
	int type;
	Image image;
	int position;
	/**
	 * Filled by a cast in the constructor, so the list passed in must be an ArrayList or null.
	 */
	ArrayList<Image> images;
	/**
	 * Taken from the most recent post row bind; the touch listeners change their backgrounds.
	 */
	LinearLayout commentLayout;
	LinearLayout shareLayout;
	Context context;
	List<CommentBean> comments;
	/**
	 * Holds only the holder of the most recently bound comment row.
	 */
	CommentViewHolder holder;
	ShareListener shareHandler;
	CommentActionListener replyListener;
	LikeHandler likeHandler;
	/**
	 * One player is shared by every comment row.
	 */
	VoicePlayer player;
	/**
	 * The player view of the row chosen for playback. The handlers, the timer task and resetPlayer
	 * all draw into it.
	 */
	PlayerView playerView;
	Handler progressHandler = new ProgressHandler(this);
	/**
	 * Replaced on each start message and cancelled in resetPlayer.
	 */
	Timer progressTimer;
	TimerTask progressTask;
	CommentBean selectedComment;
	/**
	 * Receives the player's status messages through setCallbackHandler.
	 */
	Handler playerHandler = new PlayerHandler(this);

	/**
	 * Stops only when something is playing; this method does not reset the row's controls itself.
	 */
	public void stopPlayback() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	/**
	 * Post images use one placeholder for loading, empty and failed states, are cached on disc and
	 * stretched to fit. Avatars are drawn with a corner radius of 5.
	 */
	private void initOptions() {
		// 帖子图片参数
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();

		// 用户头像参数
		avatarOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.lordaria_defualt_portrait)
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
				.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	}

	/**
	 * The context must be an Activity, because every view is inflated through that cast.
	 */
	public CommentAdapter(Context context, int position, List<Image> me,
			int type) {
		this.context = context;
		this.position = position;
		this.images = (ArrayList<Image>) me;
		this.type = type;
		initPlayer();
		initOptions();
	}

	/**
	 * Must be set before the post row is bound, since bindWeiboView reads it without a null check.
	 */
	public void setImage(Image image) {
		this.image = image;
	}

	public void setListeners(ShareListener listener,
			CommentActionListener replyListener, LikeHandler likeHandler) {
		shareHandler = listener;
		this.replyListener = replyListener;
		this.likeHandler = likeHandler;
	}

	/**
	 * Must be non-null before the list calls getCount.
	 */
	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	/**
	 * The post takes one row. For example, 0 comments gives 2 rows (the post and the placeholder),
	 * and 3 comments gives 4 rows.
	 */
	@Override
	public int getCount() {
		if (comments.size() == 0) {
			return 2;
		}
		return comments.size() + 1;
	}

	/**
	 * Returns the boxed position, not the comment.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * After the post row, comment rows are offset by one: position 3 shows comments.get(2).
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (position == 0) {
			return bindWeiboView(convertView);
		}

		if (position == 1 && comments.size() <= 0) {
			return inflateNoCommentView(convertView);
		}
		return bindCommentView(convertView, comments.get(position - 1), position);
	}

	private View bindCommentView(View convertView, CommentBean comment,
			int position) {
		// The signed URL is built for each row and stored as the row's player view tag, so it can
		// later be compared with the player's current URL.
		String newUrl = player.buildSignedUrl(new StringBuilder().append(
				"http://voice.example/").append(comment.getMcpath())
				.toString(), comment.getId(), comment.getCctimes());

		View itemView;
		if (convertView == null) {
			holder = new CommentViewHolder();
			itemView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.weibo_detail_item_comment, null);
			holder = findHolderViews(holder, itemView);

		} else {
			// A recycled post or placeholder row has no holder tag, so a fresh comment row is
			// inflated instead.
			holder = (CommentViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new CommentViewHolder();
				itemView = ((Activity) context).getLayoutInflater().inflate(
						R.layout.weibo_detail_item_comment, null);
				holder = findHolderViews(holder, itemView);
			} else {
				itemView = convertView;
				// 正在播放的条目被复用时，只有同一条语音才沿用原来的视图
				if (player.isPlaying()
						&& player.getUrl().equals(
								holder.playerView.getTag().toString())) {
					if (player.getUrl().equals(newUrl)) {
						playerView = holder.playerView;
					} else {
						holder = new CommentViewHolder();
						itemView = ((Activity) context).getLayoutInflater()
								.inflate(R.layout.weibo_detail_item_comment,
										null);
						holder = findHolderViews(holder, itemView);
					}
				} else {
					// Re-reads the same holder already taken from the tag.
					holder = (CommentViewHolder) itemView.getTag();
				}
			}

		}

		// Refreshed on every bind, so the tag always matches the comment now shown.
		holder.playerView.setTag(newUrl);
		holder.nameView.setText(comment.getAsname());
		ImageLoader.getInstance().displayImage(comment.getIconUrl(), holder.avatarView, avatarOptions);
		holder.timeView.setText(AppUtils.formatRelativeTime(comment
				.getCctimes()));

		// The divider is hidden above the first comment. The bottom line shows only on the last
		// comment: with 3 comments, that is position 3.
		if (position == 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}

		if ((position == comments.size())) {
			holder.bottomLineView.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLineView.setVisibility(View.GONE);
		}

		// Empty, null and the literal text "null" all count as no text.
		if ((comment.getTxt() == null) || (comment.getTxt().equals(""))
				|| (comment.getTxt().equals("null"))) {
			holder.textView.setVisibility(View.GONE);
		} else {
			holder.textView.setVisibility(View.VISIBLE);
			// The reply prefix is added only when neither repcid nor repuid is "0". For example,
			// repcid "5" and repuid "7" give "回复  name :  text".
			if (("0".equals(comment.getRepcid()))
					|| ("0".equals(comment.getRepuid()))) {
				holder.textView.setText(comment.getTxt());
			} else {
				holder.textView.setText(new StringBuilder().append("回复  ")
						.append(comment.getRepasname()).append(" :  ")
						.append(comment.getTxt()).toString());
			}

		}

		// CommentPlayListener and CommentRowClickListener read the comment back from this tag.
		holder.playLayout.setTag(comment);
		if ((comment.getMcpath() == null) || (comment.getMcpath().equals(""))
				|| (comment.getMcpath().equals("null"))) {
			holder.playLayout.setVisibility(View.GONE);
			holder.messageView.setVisibility(View.GONE);
		} else {
			holder.playLayout.setVisibility(View.VISIBLE);
			if (("0".equals(comment.getRepcid()))
					|| ("0".equals(comment.getRepuid()))) {
				holder.messageView.setVisibility(View.GONE);
			} else {
				holder.messageView.setVisibility(View.VISIBLE);
				holder.messageView.setText(new StringBuilder().append("回复  ")
						.append(comment.getRepasname()).toString());
			}
			// Shows the stored length followed by a double quote, for example 12".
			holder.playerView.getTimeView().setText(
					new StringBuilder()
							.append(comment.getMctimes())
							.append("\"")
							.toString());
			holder.playLayout.setOnClickListener(new CommentPlayListener(this));
		}
		// Every comment row, whether or not it has a voice, opens the reply flow on click.
		itemView.setOnClickListener(new CommentRowClickListener(this));
		return itemView;
	}

	/**
	 * Always inflates a new view; convertView is ignored.
	 */
	private View inflateNoCommentView(View convertView) {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.weibo_detail_item_nohavecomment, null);
		return view;
	}

	/**
	 * Always inflates a new view. It overwrites the avatarView, nameView, commentLayout and
	 * shareLayout fields that the touch listeners use later.
	 */
	private View bindWeiboView(View convertView) {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.weibo_item_new, null);

		avatarView = (ImageView) view
				.findViewById(R.id.weibo_item_imageview_touxiang);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.weibo_item_imageview_tupian);
		nameView = (TextView) view.findViewById(R.id.weibo_item_textview_name);
		TextView timeView = (TextView) view
				.findViewById(R.id.weibo_item_textview_time);
		TextView lookCountView = (TextView) view
				.findViewById(R.id.weibo_item_textview_lookcount);
		TextView textView = (TextView) view
				.findViewById(R.id.weibo_item_textview_wenzi);
		TextView commentView = (TextView) view
				.findViewById(R.id.weibo_item_textview_comment);
		TextView shareView = (TextView) view
				.findViewById(R.id.weibo_item_textview_share);
		commentLayout = (LinearLayout) view
				.findViewById(R.id.weibo_item_linearlayout_comment);
		shareLayout = (LinearLayout) view
				.findViewById(R.id.weibo_item_linearlayout_share);
		RelativeLayout imgLayout = (RelativeLayout) view
				.findViewById(R.id.rl_img);
		LinearLayout bottomLayout = (LinearLayout) view
				.findViewById(R.id.weibo_item_linearlayout_bottom);
		bottomLayout.setBackgroundResource(R.drawable.weibo_item_bg_zhong);
		ImageView imageView_bottom_line = (ImageView) view
				.findViewById(R.id.weibo_item_imageview_line_bottom);
		imageView_bottom_line.setVisibility(View.VISIBLE);

		// The check is on imgpath, but the picture is loaded from getUrl.
		if ((image.getImgpath() == null) || (image.getImgpath().equals(""))
				|| (image.getImgpath().equals("null"))) {
			imgLayout.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		} else {
			imgLayout.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new ImageClickListener(this));
			Logger.error("中图图片", image.getUrl());
			ImageLoader.getInstance().displayImage(image.getUrl(), imageView, imageOptions);
		}

		ImageLoader.getInstance().displayImage(image.getIconUrl(), avatarView, avatarOptions);
		nameView.setText(image.getAsname());
		// The time is left blank when the timestamp is null.
		String timestamp = image.getCctimes();
		if (timestamp != null) {
			timeView.setText(AppUtils.formatRelativeTime(timestamp));
		}
		lookCountView.setText(image.getCmnums());
		String wenzi = image.getTxt();
		if (wenzi == null) {
			textView.setVisibility(View.GONE);
		} else if (wenzi.equals("")) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
		}
		// The text is set even when the view is hidden.
		textView.setText(image.getTxt());

		// A null or empty count becomes 0 and shows the label "评论"; "5" shows 5. A non-numeric
		// count throws NumberFormatException.
		int commentLength = 0;
		String commentCount = image.getCmnums();
		if ((commentCount != null) && (!commentCount.equals(""))) {
			commentLength = Integer.parseInt(commentCount);
		}
		if (commentLength > 0) {
			commentView.setText(image.getCmnums());
		} else {
			commentView.setText("评论");
		}

		// Parsed the same way as the comment count, with the fallback label "分享".
		int shareLength = 0;
		String shareCount = image.getShnums();
		if ((shareCount != null) && (!shareCount.equals(""))) {
			shareLength = Integer.parseInt(shareCount);
		}
		if (shareLength > 0) {
			shareView.setText(image.getShnums());
		} else {
			shareView.setText("分享");
		}
		commentView.setOnClickListener(new EmptyClickListener(this));
		commentLayout.setOnTouchListener(new ActionTouchListener(this));
		shareLayout.setOnTouchListener(new ShareTouchListener(this));
		return view;
	}

	/**
	 * Storing the holder as the item view's tag lets getView recognise comment rows among recycled
	 * views.
	 */
	private CommentViewHolder findHolderViews(CommentViewHolder holder,
			View itemView) {
		holder.avatarView = (ImageView) itemView
				.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
		holder.nameView = (TextView) itemView
				.findViewById(R.id.weibo_detail_item_comment_textview_name);
		holder.textView = (TextView) itemView
				.findViewById(R.id.weibo_detail_item_comment_textview_text);
		holder.timeView = (TextView) itemView
				.findViewById(R.id.weibo_detail_item_comment_textview_time);
		holder.lineView = (ImageView) itemView
				.findViewById(R.id.weibo_detail_item_comment_imageview_line);
		holder.playLayout = (LinearLayout) itemView
				.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		holder.playerView = (PlayerView) itemView
				.findViewById(R.id.weibo_detail_item_comment_playerview);
		holder.messageView = (TextView) itemView
				.findViewById(R.id.weibo_detail_item_comment_textview_mess);
		holder.bottomLineView = (ImageView) itemView
				.findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
		itemView.setTag(holder);

		return holder;
	}

	static class CommentViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView textView;
		TextView timeView;
		ImageView lineView;
		LinearLayout playLayout;
		PlayerView playerView;
		TextView messageView;
		ImageView bottomLineView;
	}

	/**
	 * Status messages go to playerHandler, while completion and failure arrive through
	 * PlayerCallback.
	 */
	private void initPlayer() {
		player = new VoicePlayer(context);
		player.setCallbackHandler(playerHandler);

		player.setListener(new PlayerCallback(this));
	}

	/**
	 * Needs playerView and selectedComment to be set. It tags the progress view with the comment
	 * id.
	 */
	final void showPlayingState() {
		if (playerView.getProgressView() != null) {
			playerView.getPlayButton().setBackgroundResource(
					R.drawable.lordaria_player_stop);
			playerView.getProgressView().setTag(selectedComment.getId());
		}
	}

	/**
	 * Cancels both timer and task so that no more ticks arrive. It then moves the progress to 360
	 * and back to 0, and restores the length text and the start button.
	 */
	final void resetPlayer() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (progressTask != null) {
			progressTask.cancel();
		}
		if (playerView.getProgressView() != null) {
			playerView.getProgressView().setProgress(360);
			playerView.getProgressView().setProgress(0);
		}
		playerView.getTimeView().setText(
				new StringBuilder().append(selectedComment.getMctimes())
						.append("\"").toString());
		playerView.getPlayButton().setBackgroundResource(
				R.drawable.lordaria_player_start);
	}

	/**
	 * A new task is needed for each start because a cancelled TimerTask cannot be scheduled again.
	 */
	final TimerTask createProgressTask() {
		Logger.error("启动定时器", "启动定时器");
		return new ProgressTimerTask(this);
	}
}
