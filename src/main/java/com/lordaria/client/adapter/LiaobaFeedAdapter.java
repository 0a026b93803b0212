/*
 * Backs a list showing one voice post and its comments: row 0 is the post header, then one row per
 * comment, or a single placeholder row when there are none. setLiaoba and setComments must run
 * before the list draws, because getCount and the header builder read their values without null
 * checks. The header and every comment row play through one VoicePlayer; the active PlayerView is
 * kept in currentPlayer and the active comment in currentComment, which resetPlayer and
 * showPlayIconStopped read. Images load through the shared ImageLoader with placeholder options,
 * and play-count updates run on a lazily created thread pool.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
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
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.MyStyleSpan;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiaobaFeedAdapter extends BaseAdapter
{
	/**
	 * Must be an Activity: inflation, starting screens and transitions all cast it.
	 */
	Context context;
	LiaobaBean liaoba;
	String userId;
	CommentEngine commentEngine;
	/**
	 * Single player shared by the header and every comment row; its current URL is what recycled
	 * rows and play clicks compare against to tell which recording is active.
	 */
	VoicePlayer audioPlayer;
	
	Timer progressTimer;
	TimerTask progressTask;
	/**
	 * View whose icon, time text and progress resetPlayer and showPlayIconStopped update; both
	 * dereference it, so it must be set before either runs.
	 */
	PlayerView currentPlayer;
	/**
	 * Null means the active recording is the post's own, so resetPlayer restores the post's
	 * duration rather than a comment's.
	 */
	CommentBean currentComment;
	
	private DisplayImageOptions imageOptions;
	private DisplayImageOptions portraitOptions;
	/**
	 * Holds only the holder of the most recently built comment row; each buildCommentView call
	 * overwrites it.
	 */
	private CommentViewHolder holder;
	private LinearLayout commentLayout,shareLayout;

	CommentActionListener commentClickListener;
	
	private List<CommentBean> comments;
	
	private ShareListener shareListener;
	private ExecutorService executor;
	
	/**
	 * Placeholder sizes; the constructor replaces all three from the screen width.
	 */
	int imageWidth = 150;
	int imageHeight = 200;
	int fullImageWidth = 300;
	
	public LiaobaFeedAdapter(Context context, CommentEngine commentEngine)
	{
		this.context = context;
		this.commentEngine = commentEngine;
		
		// Field initializers have already run, so audioHandler and progressHandler exist when
		// initAudio hands audioHandler to the player.
		initAudio();
		initOptions();
		
		// Two grid cells per row, with 5dp side margins and a 5px gap: if screenWidth is 720 and
		// dip2px(context, 5) is 10, width is (720 - 20 - 5) / 2 = 347 and height is 347 * 200 /
		// 150 = 462 in integer math.
		imageWidth = (AppConfig.screenWidth - DensityUtil.dip2px(context, 5) * 2 - 5) / 2;
		imageHeight = imageWidth * 200 / 150;
		fullImageWidth = AppConfig.screenWidth - DensityUtil.dip2px(context, 7);
	}
	
	/**
	 * Both sets cache on disk and decode as RGB_565, which uses half the memory per pixel of
	 * ARGB_8888; the portrait set also rounds corners with radius 5 and uses the default portrait
	 * for stub, empty and failed loads.
	 */
	private void initOptions()
	{
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.common_tupian)
		.showImageForEmptyUri(R.drawable.common_tupian)
		.showImageOnFail(R.drawable.common_tupian)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		portraitOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.lordaria_defualt_portrait)
		.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
		.showImageOnFail(R.drawable.lordaria_defualt_portrait)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
		.build();
	}
	
	/**
	 * Does nothing unless a recording is playing, and tolerates a player that was never created.
	 */
	public void stopPlaying()
	{
		if (audioPlayer != null && audioPlayer.isPlaying())
		{
			audioPlayer.stop();
		}
	}

	/**
	 * userId is the id that the header avatar's ProfileClickListener opens.
	 */
	public void setLiaoba(LiaobaBean liaoba, String userId)
	{
		this.liaoba = liaoba;
		this.userId = userId;
	}

	public void setListeners(ShareListener commentListener, CommentActionListener commentClickListener)
	{
		this.shareListener = commentListener;
		this.commentClickListener = commentClickListener;
	}

	/**
	 * Keeps the caller's list itself, so later edits show after the next redraw; it must not be
	 * null because getCount reads its size.
	 */
	public void setComments(List<CommentBean> comments)
	{
		this.comments = comments;
	}
	
	@Override
	public int getCount()
	{
		// One header row plus one row per comment, with the placeholder standing in for an empty
		// list: 0 comments give 2 rows, 3 comments give 4.
		return comments.size() == 0 ? 2 : comments.size() + 1;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Position 0 is the header; with no comments position 1 is the placeholder; otherwise
		// position p shows comments.get(p - 1), so position 3 shows the third comment.
		return position == 0 ? buildLiaobaView(convertView) : 
			(position == 1 && comments.size() <= 0 ? buildNoCommentView(convertView) : buildCommentView(convertView, comments.get(position - 1), position));
	}
	
	private View buildLiaobaView(View convertView)
	{
		// The header ignores convertView and inflates anew on every call, which also repoints
		// commentLayout and shareLayout at the new view.
		View liaobaView = ((Activity) context).getLayoutInflater().inflate(R.layout.liaoba_item_new, null);

		LinearLayout linearLayout = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout);
		ImageView touxiang = (ImageView) liaobaView.findViewById(R.id.liaoba_item_imageview_touxiang);
		ImageView tupian = (ImageView) liaobaView.findViewById(R.id.liaoba_item_imageview_tupian);
		LinearLayout tupianLayout = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout_tupian);
		TextView nameValueView = (TextView) liaobaView.findViewById(R.id.liaoba_item_textview_name);
		TextView timeValueView = (TextView) liaobaView.findViewById(R.id.liaoba_item_textview_time);
		TextView timeizView = (TextView) liaobaView.findViewById(R.id.liaoba_item_textview_lookcount);
		TextView wenziView = (TextView) liaobaView.findViewById(R.id.liaoba_item_textview_wenzi);
		TextView commentCountView = (TextView) liaobaView.findViewById(R.id.liaoba_item_textview_comment);
		TextView shareCountView = (TextView) liaobaView.findViewById(R.id.liaoba_item_textview_share);
		LinearLayout bottomLayout = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout_bottom);
		bottomLayout.setBackgroundResource(R.drawable.weibo_item_bg_zhong);
		ImageView lineView = (ImageView) liaobaView.findViewById(R.id.liaoba_item_imageview_line_bottom);
		lineView.setVisibility(View.VISIBLE);
		commentLayout = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout_comment);
		shareLayout = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout_share);

		
		LinearLayout playerLayout = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout_play);
		PlayerView player = (PlayerView) liaobaView.findViewById(R.id.liaoba_item_playerview);
		player.setTag("0");
		
		LinearLayout zhanweiLayout = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout_zhanwei);
		LinearLayout lookcountLayout = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout_lookcount);
		
		RelativeLayout rlImg = (RelativeLayout) liaobaView.findViewById(R.id.rl_img);
		
		LinearLayout playerLayoutNew = (LinearLayout) liaobaView.findViewById(R.id.liaoba_item_linearlayout_play_new);
		PlayerView playerNew = (PlayerView) liaobaView.findViewById(R.id.liaoba_item_playerview_new);
		
		
		// The avatar load starts only when uimg is not null, empty or the text "null"; the image
		// extension is appended to the name.
		if(liaoba.getUimg() != null && !liaoba.getUimg().equals("") && !liaoba.getUimg().equals("null"))
			ImageLoader.getInstance().displayImage("http://avatar.cdn.example/" + liaoba.getUimg() + liaoba.getUimgext(), touxiang, portraitOptions);
		
		touxiang.setOnClickListener(new ProfileClickListener(this));
		
		// With attached images the player inside the image area is used, otherwise the standalone
		// one; the voice-path check below can still hide both.
		if(liaoba.getPublicImageList() !=null && liaoba.getPublicImageList().size() > 0)
		{
			rlImg.setVisibility(View.VISIBLE);
			
			playerLayoutNew.setVisibility(View.VISIBLE);
			playerLayout.setVisibility(View.GONE);
		}else
		{
			rlImg.setVisibility(View.GONE);
			
			playerLayoutNew.setVisibility(View.GONE);
			playerLayout.setVisibility(View.VISIBLE);
			
		}
		
		nameValueView.setText(liaoba.getAsname());
		timeizView.setText(liaoba.getPlaynums());
		
		if (liaoba.getTxt() == null || liaoba.getTxt().equals(""))
		{
			wenziView.setVisibility(View.GONE);

		} else
		{
			wenziView.setVisibility(View.VISIBLE);

			wenziView.setText(liaoba.getTxt());
		}

		// cmnums and shnums must parse as decimal integers, or parseInt throws; a count of 0 or
		// below shows a fixed label instead of the number.
		if(Integer.parseInt(liaoba.getCmnums()) > 0)
			commentCountView.setText(liaoba.getCmnums());
		else
			commentCountView.setText("评论");
		
		if(Integer.parseInt(liaoba.getShnums()) > 0)
			shareCountView.setText(liaoba.getShnums());
		else
			shareCountView.setText("分享");
		
		timeValueView.setText(AppUtils.formatRelativeTime(liaoba.getCctimes()));
		if (liaoba.getMcpath() == null || liaoba.getMcpath().equals(""))
		{
			playerLayout.setVisibility(View.GONE);
			playerLayoutNew.setVisibility(View.GONE);
			
			lookcountLayout.setVisibility(View.GONE);
			zhanweiLayout.setVisibility(View.GONE);
		} else
		{
			lookcountLayout.setVisibility(View.VISIBLE);
			
			
			// The play count stays hidden when playnums is null, empty, the text "null" or "0".
			if (liaoba.getPlaynums() == null || liaoba.getPlaynums().equals("") || liaoba.getPlaynums().equals("null") || liaoba.getPlaynums().equals("0"))
			{
				lookcountLayout.setVisibility(View.GONE);
			}else
			{
				lookcountLayout.setVisibility(View.VISIBLE);
				timeValueView.setText(AppUtils.formatRelativeTime(liaoba.getCctimes()));
			}
			
			// Both players get the duration, the value followed by a double quote, because which
			// one is visible was decided above.
			player.getTimeView().setText(liaoba.getMctimes() + "\"");

			playerNew.getTimeView().setText(liaoba.getMctimes() + "\"");
			
			// The placeholder shows only when the post has both an image path that is not null,
			// empty or "null" and a voice path.
			if (liaoba.getImgpath() == null || liaoba.getImgpath().equals("") || liaoba.getImgpath().equals("null"))
			{
				zhanweiLayout.setVisibility(View.GONE);
			}else
			{
				if (liaoba.getMcpath() != null && !liaoba.getMcpath().equals("")){

					zhanweiLayout.setVisibility(View.VISIBLE);
				}else
				{
					zhanweiLayout.setVisibility(View.GONE);
				}
			}
		}
		
		
		
		// The image grid is rebuilt from the post's image list on every header build.
		fillImages(tupianLayout);
		
		player.setOnClickListener(new LiaobaFeedPlayClickListener(this));
		playerNew.setOnClickListener(new PlayNewClickListener(this));
		
		return liaobaView;
	}
	
	
	private View buildCommentView(View convertView, CommentBean comment, int position)
	{
		String url = "http://comment-voice.cdn.example/" + comment.getMcpath();
		// The signed URL identifies this comment's recording; it is computed before a view is
		// chosen because recycling compares it with the shared player's URL.
		String mp3Path = audioPlayer.buildSignedUrl(url, comment.getId(), comment.getCctimes());

		// A fresh row is inflated when there is no convertView, when it carries no holder tag, or
		// when its player is playing a different comment.
		if (convertView == null)
		{
			holder = new CommentViewHolder();
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.weibo_detail_item_comment, null);
			holder = bindViewHolder(holder, convertView);

		} else
		{
			holder = (CommentViewHolder) convertView.getTag();
			if(holder != null)
			{
				// A recycled row whose player tag equals the playing URL is the playing row: it is
				// kept and made currentPlayer only for that same recording, otherwise a new row is
				// inflated so the playing view is not rebound to another comment.
				if(audioPlayer.isPlaying() && audioPlayer.getUrl().equals(holder.player.getTag().toString()))
				{
					if(audioPlayer.getUrl().equals(mp3Path))
					{
						currentPlayer = holder.player;
					}else
					{
						holder = new CommentViewHolder();
						LayoutInflater inflater = ((Activity) context).getLayoutInflater();
						convertView = inflater.inflate(R.layout.weibo_detail_item_comment, null);
						holder = bindViewHolder(holder, convertView);
					}
				}else
				{
					holder = (CommentViewHolder) convertView.getTag();
				}
			}else
			{
				holder = new CommentViewHolder();
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				convertView = inflater.inflate(R.layout.weibo_detail_item_comment, null);
				holder = bindViewHolder(holder, convertView);
			}
		}
		
		// This tag is what the recycling check compares with the player's URL.
		holder.player.setTag(mp3Path);
		holder.nameView.setText(comment.getAsname());
		ImageLoader.getInstance().displayImage("http://avatar.cdn.example/" + comment.getImg() + comment.getImgext(), holder.avatar, portraitOptions);
		// CommentUserClickListener reads this user id from the tag to decide whether to open a
		// profile.
		holder.avatar.setTag(comment.getU_id());
		holder.avatar.setOnClickListener(new CommentUserClickListener(this));
		holder.timeView.setText(AppUtils.formatRelativeTime(comment.getCctimes()));

		if (position == comments.size())
		{
			holder.dividerLine.setVisibility(View.GONE);
		}

		if (comment.getTxt() == null || comment.getTxt().equals("") || comment.getTxt().equals("null"))
		{
			holder.textView.setVisibility(View.GONE);
		} else
		{
			holder.textView.setVisibility(View.VISIBLE);
			
			// A comment counts as a reply when neither repcid nor repuid is "0"; because
			// "0".equals(null) is false, a null id also counts as a reply.
			if(!"0".equals(comment.getRepcid())&&!"0".equals(comment.getRepuid()))
			{
				String str = comment.getRepasname() + " :  " + comment.getTxt();
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				style.setSpan(new MyStyleSpan(Typeface.BOLD), 1, comment.getRepasname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				holder.textView.setText("回复  " + style);
				holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
			}else
			{
				holder.textView.setText(comment.getTxt());
			}
		}

		// The first comment row hides the top divider and every later row shows it; this setting
		// decides the divider for every row.
		if (position == 1)
		{
			holder.dividerLine.setVisibility(View.GONE);
		} else
		{
			holder.dividerLine.setVisibility(View.VISIBLE);
		}
		
		// The last comment sits at position comments.size(), so only that row shows the bottom
		// line.
		if (position == comments.size())
		{
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else
		{
			holder.bottomLine.setVisibility(View.GONE);
		}

		// The bean rides on the play area's tag so the comment can be recovered from the clicked
		// view.
		holder.playLayout.setTag(comment);
		// Without a recording the play area and the reply label are both hidden; the label appears
		// only beside a recording and only for replies.
		if (comment.getMcpath() == null || comment.getMcpath().equals("")  || comment.getMcpath().equals("null"))
		{
			holder.playLayout.setVisibility(View.GONE);
			holder.replyView.setVisibility(View.GONE);
		} else
		{
			holder.playLayout.setVisibility(View.VISIBLE);
			
			if(!"0".equals(comment.getRepcid())&&!"0".equals(comment.getRepuid()))
			{
				holder.replyView.setVisibility(View.VISIBLE);
				holder.replyView.setText("回复  " + comment.getRepasname());
			}else
			{
				holder.replyView.setVisibility(View.GONE);
			}

			holder.player.getTimeView().setText(comment.getMctimes() + "\"");

			holder.playLayout.setOnClickListener(new LiaobaFeedCommentPlayClickListener(this));
		}

		
		convertView.setOnClickListener(new LiaobaFeedCommentClickListener(this));
		return convertView;
	}
	
	/**
	 * Looks up each child view once and stores the holder as the row's tag, which is how
	 * buildCommentView finds it again when the row is recycled.
	 */
	private CommentViewHolder bindViewHolder(CommentViewHolder holder, View convertView)
	{
		holder.avatar = (ImageView) convertView.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
		holder.nameView = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_name);
		holder.textView = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_text);
		holder.timeView = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_time);
		holder.dividerLine = (ImageView) convertView.findViewById(R.id.weibo_detail_item_comment_imageview_line);
		holder.playLayout = (LinearLayout) convertView.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		holder.player = (PlayerView) convertView.findViewById(R.id.weibo_detail_item_comment_playerview);
		holder.replyView = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_mess);
		holder.bottomLine = (ImageView) convertView.findViewById(R.id.weibo_detail_item_comment_imageview_bottom);

		//这里需要把引用传进去
		convertView.setTag(holder);
		return holder;
	}
	
	static class CommentViewHolder
	{
		ImageView avatar;
		TextView nameView;
		TextView timeView;
		TextView textView;
		TextView replyView;
		ImageView dividerLine;
		ImageView bottomLine;
		LinearLayout playLayout;
		PlayerView player;
	}
	
	
	private View buildNoCommentView(View convertView)
	{
		View nocommentView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment, null);
		return nocommentView;
	}
	
	Handler audioHandler = new CommentPlayHandler(this);
	
	Handler progressHandler = new LiaobaFeedProgressHandler(this);
	
	private void initAudio()
	{
		audioPlayer = new VoicePlayer(context);
		audioPlayer.setCallbackHandler(audioHandler);
		audioPlayer.setListener(new CommentPlayerCallback(this));
	}
	
	/**
	 * The icon changes only when currentPlayer has a progress view; currentPlayer itself must not
	 * be null.
	 */
	final void showPlayIconStopped()
	{
		if(currentPlayer.getProgressView() != null)
		{
			currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
		}
	}
	
	final void resetPlayer()
	{
		// A cancelled Timer accepts no further tasks, so progress tracking for a later playback
		// needs a new Timer and task.
		if(progressTimer != null)
		{
			progressTimer.cancel();
		}
		
		if(progressTask != null)
		{
			progressTask.cancel();
		}
		
		if(currentPlayer.getProgressView() != null)
		{
			currentPlayer.getProgressView().setProgress(360);
			currentPlayer.getProgressView().setProgress(0);
		}
		
		// The time text goes back to the full duration of whichever recording was active: the
		// comment's if currentComment is set, otherwise the post's.
		if(currentComment == null)
		{
			currentPlayer.getTimeView().setText(liaoba.getMctimes() + "\"");
		}else
		{
			currentPlayer.getTimeView().setText(currentComment.getMctimes() + "\"");
		}
		
		currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
	}
	
	/**
	 * Returns a new task on every call, which matters because a java.util.TimerTask cannot be
	 * scheduled more than once.
	 */
	final TimerTask createTimerTask()
	{
		Logger.error("启动定时器", "启动定时器");
		
		return new CommentProgressTask(this);
	}
	
	/**
	 * The pool is created on the first call and reused afterwards; path and cachePath become the
	 * task's moduleType and postId.
	 */
	void postPlayCount(String path, String cachePath)
	{
		if (executor == null)
		{
			executor = Executors.newCachedThreadPool();
		}

		executor.execute(new LiaobaFeedPlayCountTask(this, path, cachePath));
	}

	public void fillImages(LinearLayout view)
	{
		// Removing index 0 once for each child empties the layout, since the remaining views shift
		// down after every removal.
		if (view.getChildCount() > 0)
		{
			int count = view.getChildCount();
			for (int i = 0; i < count; i++)
			{
				view.removeViewAt(0);
			}
		}

		if (liaoba.getPublicImageList() == null || liaoba.getPublicImageList().size() <= 0)
		{
			view.setVisibility(View.GONE);
			return;
		}

		view.setVisibility(View.VISIBLE);

		if (liaoba.getPublicImageList().size() == 1)
		{
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(fullImageWidth, fullImageWidth));

			ImageView iv = new ImageView(context);
			iv = createImageView(iv, 1, fullImageWidth, fullImageWidth, 0, 0, 0, 0, 0);
			ImageLoader.getInstance().displayImage("http://image.cdn.example" + ((PublicImageBean) liaoba.getPublicImageList().get(0)).getImgUrl(), iv, imageOptions);
			rowLayout.addView(iv);
			view.addView(rowLayout);
		} else
		{
			// Rows are the image count halved and rounded up: 5 images make 3 rows, 4 make 2.
			int rowCount = liaoba.getPublicImageList().size() % 2 == 1 ? liaoba.getPublicImageList().size() / 2 + 1 : liaoba.getPublicImageList().size() / 2;

			for (int i = 0; i < rowCount; i++)
			{
				// With an odd count, row 0 holds image 0 at full width and row i > 0 holds images
				// 2i - 1 and 2i, so 5 images fill rows {0}, {1, 2}, {3, 4}; with an even count,
				// row i holds 2i and 2i + 1.
				int left = liaoba.getPublicImageList().size() % 2;
				int m = i * 2;

				LinearLayout rowLayout = new LinearLayout(context);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				// 奇数张图片时首行只放一张大图，其后每行两张
				if (left == 1)
				{
					if (i == 0)
					{
						ImageView iv = new ImageView(context);
						iv = createImageView(iv, 1, fullImageWidth, fullImageWidth, 0, 0, 5, 0, m);
						rowLayout.addView(iv);
						ImageLoader.getInstance().displayImage("http://image.cdn.example" + ((PublicImageBean) liaoba.getPublicImageList().get(m)).getImgUrl(), iv, imageOptions);
					}else
					{
						ImageView iv = new ImageView(context);
						iv = createImageView(iv, 1, imageWidth, imageHeight, 5, 0, 5, 0, m-1);
						rowLayout.addView(iv);
						ImageLoader.getInstance().displayImage("http://image.cdn.example" + ((PublicImageBean) liaoba.getPublicImageList().get(m-1)).getImgUrl(), iv, imageOptions);
					
						ImageView iv2 = new ImageView(context);
						iv2 = createImageView(iv2, 1, imageWidth, imageHeight, 0, 0, 5, 0, m);
						rowLayout.addView(iv2);
						ImageLoader.getInstance().displayImage("http://image.cdn.example" + ((PublicImageBean) liaoba.getPublicImageList().get(m)).getImgUrl(), iv2, imageOptions);
					}
				} else
				{
					ImageView iv = new ImageView(context);
					iv = createImageView(iv, 1, imageWidth, imageHeight, 5, 0, 5, 0, m);
					rowLayout.addView(iv);
					ImageLoader.getInstance().displayImage("http://image.cdn.example" + ((PublicImageBean) liaoba.getPublicImageList().get(m)).getImgUrl(), iv, imageOptions);

					ImageView iv2 = new ImageView(context);
					iv2 = createImageView(iv2, 1, imageWidth, imageHeight, 0, 0, 5, 0, m + 1);
					rowLayout.addView(iv2);
					ImageLoader.getInstance().displayImage("http://image.cdn.example" + ((PublicImageBean) liaoba.getPublicImageList().get(m + 1)).getImgUrl(), iv2, imageOptions);
				}

				view.addView(rowLayout);
			}
		}
	}
	
	/**
	 * Margins are given right, left, top, bottom in that order; the left cell of a pair passes 5
	 * as its right margin to leave the gap.
	 */
	public ImageView createImageView(ImageView imageView, int weight, int width, int height, int rightMar, int leftMar, int topMar, int bottomMar,
			int position)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

		params.width = width;
		params.height = height;
		params.rightMargin = rightMar;
		params.leftMargin = leftMar;
		params.topMargin = topMar;
		params.bottomMargin = bottomMar;
		params.weight = weight;

		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The tag is the image's index in the post's image list, not its position in the grid.
		imageView.setTag(position);
		imageView.setOnClickListener(new LiaobaFeedImageClickListener(this));
		return imageView;
	}
	
	
	/**
	 * Collects the mid-size URL of every image, in list order, and opens the pager at the given
	 * index.
	 */
	void openImageViewer(int position)
	{
		List<String> imglist = new ArrayList<String>();
		
		for (int i = 0; i < liaoba.getPublicImageList().size(); i++)
		{
			String url ="http://image.cdn.example"+ ((PublicImageBean) liaoba.getPublicImageList().get(i)).getImgMidUrl();
			
			imglist.add(url);
		}
		
		// The pager is only started when the post has at least one image.
		if (imglist.size() > 0)
		{
			Intent intent = new Intent(context, ImageViewPagerActivity.class);
			intent.putExtra("position", position);
			intent.putStringArrayListExtra("ImageList", (ArrayList<String>) imglist);

			
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
}
