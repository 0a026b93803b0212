/*
 * Backs the comment list under a video, turning each CommentBean into a row with name, avatar
 * image, relative time, optional text and an optional voice clip player. One VoicePlayer, created
 * in the constructor, is shared by every row. The row whose player view is tagged with the playing
 * URL is tracked through playingView and playingComment, which showPlaying and resetPlayer then
 * update. Click listeners and the two Handlers receive the adapter itself and read or write its
 * package-private fields, so playback state lives here and not in the rows. setComments must be
 * called with a non-null list before the list asks for getCount or getView.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommentListAdapter extends BaseAdapter {
	Context context;
	com.lordaria.client.common.voice.VoicePlayer voicePlayer; // 语音播放实例
	PlayerView playingView; // 播放视图
	CommentBean playingComment; // 播放评论
	/**
	 * Cancelled by resetPlayer; the task is built by createProgressTask.
	 */
	Timer progressTimer;
	TimerTask progressTask;
	List<CommentBean> comments;

	/**
	 * A single field reused by every bindCommentView call, so it always refers to the row bound
	 * most recently.
	 */
	CommentViewHolder holder;
	private DisplayImageOptions imageOptions;

	VideoBean video;
	com.lordaria.client.listener.ShareListener videoCallback;
	com.lordaria.client.listener.CommentActionListener replyListener;

	/**
	 * Field initializers run before the constructor body, so playerHandler already exists when
	 * initPlayer registers it with the player.
	 */
	Handler playerHandler = new VideoCommentPlayerHandler(this);
	Handler progressHandler = new VideoCommentProgressHandler(this);

	/**
	 * Caches one row's view lookups; bindHolder stores it as the row view's tag so a recycled row
	 * can skip findViewById.
	 */
	static class CommentViewHolder {
		ImageView avatar;
		TextView nameView;
		TextView textView;
		TextView timeView;
		TextView messView;
		ImageView lineView;
		LinearLayout playLayout;
		PlayerView playerView;
	}


	/**
	 * The context must be an Activity, because rows are inflated through a cast to Activity to
	 * reach its layout inflater.
	 */
	public CommentListAdapter(Context context) {
		this.context = context;
		initPlayer(); // 初始化播放实例
		initImageOptions();
	}

	private void initImageOptions() {
		// The default portrait is shown while loading, for an empty URI and on failure; images are
		// cached on disc, decoded as RGB_565 and drawn with corner radius 5.
		imageOptions = new DisplayImageOptions.Builder().
				showStubImage(R.drawable.lordaria_defualt_portrait).
				showImageForEmptyUri(R.drawable.lordaria_defualt_portrait).
				showImageOnFail(R.drawable.lordaria_defualt_portrait).
				cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565). //使用RGB565
				displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).
				build();
	}

	// 停止播放实例
	public void stopPlayback() {
		// Does nothing when there is no player or it is not currently playing.
		if (voicePlayer != null) {
			if (voicePlayer.isPlaying()) {
				voicePlayer.stop();
			}
		}
	}

	/**设置当前视频对象
	 * @param vid
	 */
	public void setVideo(VideoBean vid) {
		this.video=vid;
	}

	public void setListeners(com.lordaria.client.listener.ShareListener videoListener,
			com.lordaria.client.listener.CommentActionListener replyListener) {
		this.videoCallback = videoListener;
		this.replyListener = replyListener;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	public List<CommentBean> getItems() {
		return comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the CommentBean at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootView;

		// When the list is empty, a placeholder layout is inflated instead of a comment row.
		if (comments.size() == 0) {
			rootView = inflateEmptyView(convertView);
		} else {
			rootView = bindCommentView(convertView, comments.get(position), position);
		}

		return rootView;
	}

	// 绑定评论内容
	private View bindCommentView(View convertView, CommentBean commentBean, int position) {

		final String BASE_IMAGE_SERVER_URL = "http://dtimgs.media.example/";
		final String BASE_AVATAR_SERVER_URL = "http://dtvoi2.media.example/";

		// Signed URL for this comment's voice clip, built from the voice server base plus mcpath,
		// the comment id and cctimes. It becomes the player view's tag and is compared with the
		// player's current URL to find the row that is playing.
		String avatarPath = voicePlayer.buildSignedUrl(BASE_AVATAR_SERVER_URL + commentBean.getMcpath(), commentBean.getId(), commentBean.getCctimes());

		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.video_detail_item_comment, null);
			holder = bindHolder(holder, convertView);
		} else {
			holder = (CommentViewHolder) convertView.getTag();

			if (holder == null) {
				holder = new CommentViewHolder();
				convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.video_detail_item_comment, null);
				holder = bindHolder(holder, convertView);
			} else {
				// If the recycled row's player is the one currently playing, a new row is inflated
				// instead of reusing it, so the playing row's views are not overwritten with
				// another comment.
				if (voicePlayer.isPlaying() == true && voicePlayer.getUrl().equals(holder.playerView.getTag()) == true) { // 如果正在播放
					holder = new CommentViewHolder();
					convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.video_detail_item_comment, null);
					holder = bindHolder(holder, convertView);

					if (voicePlayer.isPlaying() == true && voicePlayer.getUrl().equals(holder.playerView.getTag()) == true) {
						if (voicePlayer.getUrl().equals(avatarPath) == true) {
							playingView = holder.playerView;
						} else {
							holder = new CommentViewHolder();
							convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
							holder = bindHolder(holder, convertView);
						}
					} else {
						// Takes the holder that bindHolder has just stored on the newly inflated
						// row.
						holder = (CommentViewHolder) convertView.getTag();
					}
				} else {
					holder = (CommentViewHolder) convertView.getTag();
				}
			}
		}

		// Marks the player view with this row's clip URL, which the recycling check above compares
		// against the playing URL on later binds.
		holder.playerView.setTag(avatarPath);

		holder.nameView.setText(commentBean.getAsname());
		// Avatar URL is the image server base followed by img and imgext, with no separator
		// between the last two.
		ImageLoader.getInstance().displayImage(BASE_IMAGE_SERVER_URL + commentBean.getImg() + commentBean.getImgext(), holder.avatar, imageOptions);
		holder.avatar.setTag(commentBean.getU_id());
		holder.avatar.setOnClickListener(new VideoCommentAvatarClickListener(this));
		holder.timeView.setText(AppUtils.formatRelativeTime(commentBean.getCctimes()));

		if (position == comments.size()) {
			holder.lineView.setVisibility(View.GONE);
		}

		// Text is hidden when it is null, empty or the literal string "null".
		if (commentBean.getTxt() == null || commentBean.getTxt().equals("") || commentBean.getTxt().equals("null")) {
			holder.textView.setVisibility(View.GONE);
		} else {
			holder.textView.setVisibility(View.VISIBLE);

			// A "0" in either repcid or repuid marks a plain comment; otherwise the text is
			// prefixed with a reply label naming repasname.
			if ("0".equals(commentBean.getRepcid()) || "0".equals(commentBean.getRepuid())) {
				holder.textView.setText(commentBean.getTxt());
			} else {
				holder.textView.setText("回复  " + commentBean.getRepasname() + " :  " + commentBean.getTxt());
			}
		}

		// CommentReplyClickListener reads this bean back from the play layout's tag when the row
		// is clicked.
		holder.playLayout.setTag(commentBean);
		// A comment without a voice clip (null, empty or "null" mcpath) hides both the play layout
		// and the reply label above it.
		if (commentBean.getMcpath() == null || commentBean.getMcpath().equals("") || commentBean.getMcpath().equals("null")) {
			holder.playLayout.setVisibility(View.GONE);
			holder.messView.setVisibility(View.GONE);
		} else {
			holder.playLayout.setVisibility(View.VISIBLE);

			if ("0".equals(commentBean.getRepcid()) || "0".equals(commentBean.getRepuid())) {
				holder.messView.setVisibility(View.GONE);
			} else {
				holder.messView.setVisibility(View.VISIBLE);
				holder.messView.setText("回复  " + commentBean.getRepasname());
			}

			// Duration label is mctimes followed by a double quote, for example 12 becomes 12".
			holder.playerView.getTimeView().setText(commentBean.getMctimes() + "\"");
			holder.playLayout.setOnClickListener(new VideoCommentPlayClickListener(this));
		}

		convertView.setOnClickListener(new CommentReplyClickListener(this));

		return convertView;

	}

	/**
	 * The recycled view is ignored; a fresh placeholder is inflated on each call.
	 */
	private View inflateEmptyView(View convertView) {
		View rootView;
		rootView = ((Activity)context).getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment, null);
		return rootView;
	}

	// 绑定Holder
	private CommentViewHolder bindHolder(CommentViewHolder holder, View convertView) {
		holder.avatar = (ImageView) convertView.findViewById(R.id.video_detail_item_comment_imageview_touxiang);
		holder.nameView = (TextView) convertView.findViewById(R.id.video_detail_item_comment_textview_name);
		holder.textView = (TextView) convertView.findViewById(R.id.video_detail_item_comment_textview_text);
		holder.timeView = (TextView) convertView.findViewById(R.id.video_detail_item_comment_textview_time);
		holder.lineView = (ImageView) convertView.findViewById(R.id.video_detail_item_comment_imageview_line);

		holder.playLayout = (LinearLayout) convertView.findViewById(R.id.video_detail_item_comment_linearlayout_play);
		holder.playerView = (PlayerView) convertView.findViewById(R.id.video_detail_item_comment_playerview);
		holder.messView = (TextView) convertView.findViewById(R.id.video_detail_item_comment_textview_mess);

		convertView.setTag(holder);
		return holder;
	}


	private void initPlayer() {
		voicePlayer = new com.lordaria.client.common.voice.VoicePlayer(context);
		voicePlayer.setCallbackHandler(playerHandler); // 注册Handler
		voicePlayer.setListener(new VideoCommentPlayerCallback(this));
	}

	// 显示播放状态
	final void showPlaying() {
		// Requires playingView and playingComment to be set; switches the button to the stop image
		// and tags the progress view with the comment id.
		if (playingView.getProgressView() != null) {
			playingView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
			playingView.getProgressView().setTag(playingComment.getId());
		}
	}

	// 重置播放状态
	final void resetPlayer() {

		// Cancelling both stops any further scheduled progress ticks before the view is reset.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (progressTask != null) {
			progressTask.cancel();
		}

		if (playingView.getProgressView() != null) {
			playingView.getProgressView().setProgress(360);
			playingView.getProgressView().setProgress(0);
			playingView.getProgressView().setTag("0");
		}

		// Restores the clip's duration text and the start image, returning the row to its idle
		// look.
		playingView.getTimeView().setText(playingComment.getMctimes() + "\"");
		playingView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
	}

	/**
	 * Only creates the task; the caller is responsible for scheduling it on progressTimer.
	 */
	final TimerTask createProgressTask() {
		Logger.error("启动定时器", "启动定时器");
		return new VideoCommentProgressTimerTask(this);
	}

}
