/*
 * Supplies the rows of a voice post's detail list: row 0 is the post itself, and the rows after it
 * are the post's comments, or one placeholder row when there are none. Callers set the post, the
 * author profile, the comments and the listeners through setters before the list first renders.
 * One VoicePlayer is shared by every row. Each row's PlayerView is tagged with its signed audio
 * URL, so that getView can tell which recycled row is the one playing. The fields currentPlayer
 * and currentComment record the view and comment being played, and the handlers, timer task and
 * click listeners in this package read and reset them through package-private members.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 语音动态详情 Adapter
 * 
 */
public class DetailAdapter extends BaseAdapter {
    
    /**
     * Comment list set by setComments; getCount and getView read it directly, so it must be
     * non-null before the list asks for rows.
     */
    private List<CommentBean> comments;
    /**
     * Shared scratch holder, overwritten on each comment bind; it only ever refers to the row most
     * recently built.
     */
    private ViewHolder holder;

    /**
     * Id compared with AppConfig.currentUserId and with the profile id to decide whether avatar
     * clicks open a home page.
     */
    String userId;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;

    private ShareListener actionListener;
    /**
     * Receives the comment chosen by CommentItemClickListener.
     */
    CommentActionListener commentListener;

    Context context;
    CommentEngine commentEngine;

    StarAudioBean starAudio;
    // 当前播放的评论
    CommentBean currentComment;
    UserInfoBean userInfo;
    
    /**
     * Both handlers are built with this adapter before initPlayer runs, because initPlayer hands
     * playerHandler to the new VoicePlayer.
     */
    Handler playerHandler;
    Handler progressHandler;
    VoicePlayer audioPlayer;
    /**
     * Task and timer for progress updates; resetPlayer cancels both whenever playback ends or is
     * reset.
     */
    TimerTask progressTask;
    Timer progressTimer;
    
    /**
     * PlayerView of the row whose audio is playing; showStopIcon and resetPlayer dereference it,
     * so it must be set before they are called.
     */
    PlayerView currentPlayer;
    /**
     * Created lazily by postPlayCount and then reused for every later play-count report.
     */
    private ExecutorService executor;
    /**
     * Side length in pixels of the square post picture: the screen width minus a 7dp margin. For
     * example, on a 1080px screen where dip2px returns 21, the side is 1059.
     */
    int imageSize;
    
    public DetailAdapter(Context context, String userId, CommentEngine commentEngine) {
        
        // Order matters: the handlers must exist before initPlayer registers playerHandler as the
        // player's callback handler.
        this.playerHandler = new AudioDetailPlayerMessageHandler(this);
        // 更新播放进度条
        this.progressHandler = new AudioDetailProgressHandler(this);
        
        imageSize = 300;
        this.context = context;
        this.userId = userId;
        this.commentEngine = commentEngine;
        // Replaces the 300 set above. AppConfig.screenWidth must already hold the real width, or
        // the picture size is wrong.
        imageSize = AppConfig.screenWidth - DensityUtil.dip2px(context, 7.0F);
        // 语音播放
        initPlayer();
    }
    
    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Stops only when something is playing; the null check covers calls made before the player
        // exists.
        if (null != audioPlayer && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }
    
    // 设置监听器
    public void setListeners(ShareListener cItemActionListener, CommentActionListener commentListener) {
        // Share listener and comment listener are stored separately; the comment listener is
        // package-visible for CommentItemClickListener.
        this.actionListener = cItemActionListener;
        this.commentListener = commentListener;
    }
    
    public void setStarAudio(StarAudioBean starAudio) {
        this.starAudio = starAudio;
    }
    
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
    
    /**
     * The list is kept by reference, so changes made to it later show up after the next
     * notifyDataSetChanged.
     */
    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // One extra row is always added for the post header. With no comments, one more row is
        // added for the placeholder, giving 2; with 3 comments the count is 4, and positions 1 to
        // 3 map to comment indexes 0 to 2.
        return comments.size() == 0 ? 2 : (comments.size() + 1);
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself rather than a bean, because rows mix the post, the
        // placeholder and the comments.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // 动态
        if (position == 0) 
            return buildStarAudioView(convertView, starAudio, position);
        
        // 沙发
        if (position == 1 && comments.size() <= 0) {
            // Only reached when the comment list is empty, so position 1 is the placeholder and no
            // comment lookup happens.
            return createNoCommentView(convertView);
        }
        
        // 评论
        final CommentBean commentBean = comments.get(position - 1);
        // Positions are shifted by one because row 0 is the post header.
        return buildCommentView(convertView, commentBean, position);
    }

    /**
     * Builds the header row for the post. It inflates a new view on every call and ignores
     * convertView, so the header is never recycled. When userInfo is set, the author's avatar,
     * name and click handler come from that profile; otherwise they come from the post bean.
     */
    private View buildStarAudioView(View convertView, StarAudioBean starAudio2, int position) {
        
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.staraudio_detail_item_audio_new, null);
        
        // 用户头像
        ImageView userAvatar = (ImageView) view.findViewById(R.id.staraudio_detail_item_imageview_touxiang);
        ImageView photoView = (ImageView) view.findViewById(R.id.staraudio_detail_item_imageview_tupian);
        
        // 给图片设置 宽和高---增加图片填充效果
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photoView.getLayoutParams();
        // Width and height are both set to imageSize, so the picture fills a square the width of
        // the screen.
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        photoView.setLayoutParams(layoutParams);

        LinearLayout pictureLayout = (LinearLayout) view.findViewById(R.id.staraudio_detail_linearlayout_tupian);

        // 用户名
        TextView userNameText = (TextView) view.findViewById(R.id.staraudio_detail_item_textview_name);
        // 日期
        TextView dateText = (TextView) view.findViewById(R.id.staraudio_detail_item_textview_time);
        
        TextView lookCountText = (TextView) view.findViewById(R.id.staraudio_detail_item_textview_lookcount);
        
        // 评论数
        TextView commentText = (TextView) view.findViewById(R.id.staraudio_detail_item_textview_comment);
        TextView shareText = (TextView) view.findViewById(R.id.staraudio_detail_item_textview_share);
        
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.staraudio_detail_item_linearlayout_bottom);
        bottomLayout.setBackgroundResource(R.drawable.weibo_item_bg_zhong);
        
        // These fields are reassigned each time the header is rebuilt, so they always point at the
        // newest header view.
        commentLayout = (LinearLayout) view.findViewById(R.id.staraudio_detail_item_linearlayout_comment);
        shareLayout = (LinearLayout) view.findViewById(R.id.staraudio_detail_item_linearlayout_share);

        // 语音
        LinearLayout playLayout = (LinearLayout) view.findViewById(R.id.staraudio_detail_item_linearlayout_play);
        PlayerView player = (PlayerView) view.findViewById(R.id.staraudio_detail_item_playerview);

        LinearLayout zhanweiTupian = (LinearLayout) view.findViewById(R.id.staraudio_detail_item_linearlayout_zhanwei);
        LinearLayout lookCountLayout = (LinearLayout) view.findViewById(R.id.staraudio_detail_item_linearlayout_lookcount);
        
        // 新版图片头视频
        RelativeLayout rlImg = (RelativeLayout) view.findViewById(R.id.rl_img);
        LinearLayout playLayoutNew = (LinearLayout) view.findViewById(R.id.staraudio_detail_item_linearlayout_play_new);
        PlayerView player_new = (PlayerView) view.findViewById(R.id.staraudio_detail_item_playerview_new);
        
        // 设置值
        if (null != userInfo) {
            // 用户 头像
            ImageLoader.getInstance().displayImage("http://img.audioapp.example/" + userInfo.getImg() + userInfo.getImgext(), userAvatar, avatarOptions);
            // 点击头像 打开展示页面
            userAvatar.setOnClickListener(new HomeClickListener(this));
            // 用户 简称
            userNameText.setText(userInfo.getAsname());

        } else {
            // 用户 头像
            if (starAudio2.getUimgext() != null) {
                ImageLoader.getInstance().displayImage("http://img.audioapp.example/" + starAudio2.getUimg()
                        + starAudio2.getUimgext(), userAvatar, photoOptions);
            }
            // 点击头像 打开展示页面
            userAvatar.setOnClickListener(new AvatarClickListener(this));
            // 用户 简称
            userNameText.setText(starAudio2.getAsname());
        }
        
        // 播放次数
        if (null != starAudio2.getPlaynums() && !starAudio2.getPlaynums().equals("") && !starAudio2.getPlaynums().equals("null")
                && !starAudio2.getPlaynums().equals("0")) {
            lookCountLayout.setVisibility(View.VISIBLE);
            lookCountText.setText(starAudio2.getPlaynums());
            lookCountLayout.setVisibility(View.GONE);
        } else {
            lookCountLayout.setVisibility(View.GONE);
        }
        // 更新时间
        dateText.setText(AppUtils.formatRelativeTime(starAudio2.getCctimes()));
        // 评论数
        if (null != starAudio2.getCmnums()) {
            // A count above zero is shown as a number; zero falls back to the label. For example,
            // "5" shows 5 and "0" shows 评论.
            if (Integer.parseInt(starAudio2.getCmnums()) > 0) {
                commentText.setText(starAudio2.getCmnums());
            } else {
                commentText.setText("评论");
            }
            
        } else {
            commentText.setText("评论");
        }
        // 分享数
        if (null != starAudio2.getShnums()) {
            if (Integer.parseInt(starAudio2.getShnums()) > 0) {
                shareText.setText(starAudio2.getShnums());
            } else {
                shareText.setText("分享");
            }
            
        } else {
            shareText.setText("分享");
        }
        
         // 视频或图片 Url
        if (null == starAudio2.getImgpath() || starAudio2.getImgpath().equals("") || starAudio2.getImgpath().equals("null")) {
            // ------- 当视频无图片时 -------
            rlImg.setVisibility(View.GONE);
            // The path is treated as absent when it is null, empty, or the literal text "null". In
            // that case only the original play layout is shown, and the picture block is hidden.
            playLayoutNew.setVisibility(View.GONE);

            playLayout.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);

            zhanweiTupian.setVisibility(View.GONE);
            pictureLayout.setVisibility(View.GONE);
        } else {
            // ------- 当视频有图片时 -------
            if (photoView == null) {
                
                photoView = (ImageView) view.findViewById(R.id.staraudio_detail_item_imageview_tupian);
                // 给图片设置 宽和高---增加图片填充效果
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) photoView.getLayoutParams();
                layoutParams2.width = imageSize;
                layoutParams2.height = imageSize;
                photoView.setLayoutParams(layoutParams2);
            }

            // ------- 新增 图片Url 播放 -------
            rlImg.setVisibility(View.VISIBLE);
            // When a picture is present, the picture block and its overlaid player replace the
            // original play layout, so only one of the two players is visible.
            playLayoutNew.setVisibility(View.VISIBLE);
            
            playLayout.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            zhanweiTupian.setVisibility(View.VISIBLE);
            pictureLayout.setVisibility(View.VISIBLE);
            // The presence check reads getImgpath, but the picture loads from getImgUrl.
            ImageLoader.getInstance().displayImage(starAudio2.getImgUrl(), photoView, photoOptions);
        }

        // 播放时长
        player.getTimeView().setText(starAudio2.getMctimes() + "\"");
        // Both players get the duration with a trailing quote mark, so they show the same length
        // whichever one is visible; for example, "12" becomes 12".
        player_new.getTimeView().setText(starAudio2.getMctimes() + "\"");

        // Each player layout gets its own listener, so playback can start from whichever layout is
        // visible.
        playLayoutNew.setOnClickListener(new AudioDetailPicturePlayClickListener(this));

        // 当视频或者图片不存在时
        playLayout.setOnClickListener(new AudioDetailPlayClickListener(this));

        return view;
    }

    /**
     * 打开用户个人动态页面
     */
    final void openUserHomePage() {
        // Opens a home page only when userId differs from both AppConfig.currentUserId and the
        // profile's id. userInfo must be non-null here, because its id is read in the second
        // check.
        if (!userId.equals(AppConfig.currentUserId)) {
            if (!userId.equals(userInfo.getU_id())) {
                Intent intent = new Intent(context, HomePageActivity.class);
                intent.putExtra("yuid", userInfo.getU_id());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Binds one comment row and reuses convertView where it can. A recycled row that is still
     * showing audio that is playing is not rebound to a different comment; a new row is inflated
     * instead, so the playing view keeps its progress.
     */
    private View buildCommentView(View convertView, CommentBean cb, int position) {
        
        // 用 URL 来判断每个视图是否是正在播放的
        String url = "http://voice2.audioapp.example/" + cb.getMcpath();
        // The signed URL identifies a comment's audio. It is compared with the player's current
        // URL to find the row that is playing.
        final String signedUrl = audioPlayer.buildSignedUrl(url, cb.getId(), cb.getCctimes());
        
        if (convertView == null) {
            
            holder = new ViewHolder();
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
            holder = bindViewHolder(holder, convertView);
            
        } else {
            
            // A recycled view may be the header or the placeholder row, which carry no ViewHolder
            // tag. A null tag therefore means a fresh comment row must be inflated.
            holder = (ViewHolder) convertView.getTag();
            
            if (holder == null) {
                
                holder = new ViewHolder();
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
                holder = bindViewHolder(holder, convertView);
                
            } else {
                
                // The player's tag always holds the signed URL set on the previous bind, so this
                // test finds out whether this recycled row is the one now playing.
                if (audioPlayer.isPlaying() && audioPlayer.getUrl().equals(holder.player.getTag().toString())) {
                    
                    // Same comment as the one playing: the row is kept, and currentPlayer is
                    // pointed at its view so progress updates reach it.
                    if (audioPlayer.getUrl().equals(signedUrl)) {
                        
                        currentPlayer = holder.player;
                        
                    } else {
                        
                        // The playing row is being asked to show another comment, so a new row is
                        // inflated and the playing one stays untouched.
                        holder = new ViewHolder();
                        convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
                        holder = bindViewHolder(holder, convertView);
                    }
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            }
        }

        // Tagging the player with the signed URL is what lets the next bind of this view recognise
        // playing audio.
        holder.player.setTag(signedUrl);

        // 名字
        holder.nameText.setText(cb.getAsname());
        // 头像
        ImageLoader.getInstance().displayImage("http://img.audioapp.example/" + cb.getImg() + cb.getImgext(), holder.avatar, avatarOptions);
        holder.avatar.setTag(cb.getU_id());
        // 点击评论头像进入个人页
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, cb));
        
        // 时间
        holder.timeText.setText(AppUtils.formatRelativeTime(cb.getCctimes()));

        // 相隔的线条
        if (position == 1) {
            // Position 1 is the first comment, so it has no separator line above it.
            holder.lineImage.setVisibility(View.GONE);
        } else {
            holder.lineImage.setVisibility(View.VISIBLE);
        }

        // 只在最后一项显示底部图片
        if (position == comments.size()) {
            // Positions run from 1 to comments.size(), so this position is the last comment.
            holder.bottomImage.setVisibility(View.VISIBLE);
        } else {
            holder.bottomImage.setVisibility(View.GONE);
        }
        
        // 显示评论内容
        if (cb.getTxt() == null || cb.getTxt().equals("") || cb.getTxt().equals("null")) {
            // ------- 不显示文字评论 -------
            holder.contentText.setVisibility(View.GONE);
        } else {
            // ------- 显示文字评论 -------
            holder.contentText.setVisibility(View.VISIBLE);
            // A comment counts as a direct comment when either reply id is "0". Otherwise the text
            // is prefixed with the name of the user it replies to; for example, it becomes 回复
            // Name :  text.
            if ("0".equals(cb.getRepcid()) || "0".equals(cb.getRepuid())) {
                holder.contentText.setText(cb.getTxt());
            } else {
                holder.contentText.setText("回复  " + cb.getRepasname() + " :  " + cb.getTxt());
            }
        }

        // AudioDetailCommentPlayClickListener and CommentItemClickListener read the bean back from this tag.
        holder.playLayout.setTag(cb);
        // Voice comments are recognised the same way as pictures: the path is absent when it is
        // null, empty, or the literal text "null".
        if (cb.getMcpath() == null || cb.getMcpath().equals("") || cb.getMcpath().equals("null")) {
            // ------- 隐藏语音评论 -------
            holder.playLayout.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
        } else {
            // 语音评论可见
            holder.playLayout.setVisibility(View.VISIBLE);
            // 不是回复别人的评论
            if ("0".equals(cb.getRepcid()) || "0".equals(cb.getRepuid())) {
                holder.replyText.setVisibility(View.GONE);
            } else {
                // 回复别人的评论
                holder.replyText.setVisibility(View.VISIBLE);
                holder.replyText.setText("回复  " + cb.getRepasname());
            }
            // 播放时长显示
            holder.player.getTimeView().setText(cb.getMctimes() + "\"");
            // Only rows with audio get a play listener; rows without audio keep their play layout
            // hidden.
            holder.playLayout.setOnClickListener(new AudioDetailCommentPlayClickListener(this));
        }
        
        // Each bind installs a new listener, so a recycled row never keeps a listener from its
        // earlier comment.
        convertView.setOnClickListener(new CommentItemClickListener(this));
        
        return convertView;
    }

	/**
	 * Looks up each child view once and stores the holder as the row's tag, so later binds of a
	 * recycled row skip findViewById.
	 */
	private ViewHolder bindViewHolder(ViewHolder holder, View convertView) {
		holder.avatar = (ImageView) convertView
		        .findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
		holder.nameText = (TextView) convertView
		        .findViewById(R.id.weibo_detail_item_comment_textview_name);
		holder.contentText = (TextView) convertView
		        .findViewById(R.id.weibo_detail_item_comment_textview_text);
		holder.timeText = (TextView) convertView
		        .findViewById(R.id.weibo_detail_item_comment_textview_time);

		holder.lineImage = (ImageView) convertView
		        .findViewById(R.id.weibo_detail_item_comment_imageview_line);

		holder.playLayout = (LinearLayout) convertView
		        .findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		holder.player = (PlayerView) convertView
		        .findViewById(R.id.weibo_detail_item_comment_playerview);
		holder.replyText = (TextView) convertView
		        .findViewById(R.id.weibo_detail_item_comment_textview_mess);

		holder.bottomImage = (ImageView) convertView
		        .findViewById(R.id.weibo_detail_item_comment_imageview_bottom);

		// The tag stored here is what buildCommentView reads back to tell a comment row from the
		// header or the placeholder row.
		convertView.setTag(holder);
		return holder;
	}

    private View createNoCommentView(View convertView) {
        
        // The placeholder row is inflated fresh each time and carries no ViewHolder tag.
        View umblerView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment, null);
        return umblerView;
    }
    
    // 初始化播放器
    private void initPlayer() {
        // One player is created per adapter. Its handler and callback both hold this adapter, so
        // playback events update the adapter's current row.
        audioPlayer = new VoicePlayer(context);
        // 用于更新ui
        audioPlayer.setCallbackHandler(playerHandler);
        audioPlayer.setListener(new AudioDetailPlayerCallback(this));
    }

    /**
     * Switches the playing row's button to the stop image; currentPlayer must already be set.
     */
    final void showStopIcon() {
    	this.currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
	}

    // 重置播放器按钮
    final void resetPlayer() {
        // The timer and task are cancelled before the view is reset, so no later progress tick
        // moves the bar again.
        if (null != this.progressTimer)
            progressTimer.cancel();
        if (null != this.progressTask)
            progressTask.cancel();
        if (null != this.currentPlayer.getProgressView()) {
            this.currentPlayer.getProgressView().setProgress(360);
            this.currentPlayer.getProgressView().setProgress(0);
        }
        // A null currentComment means the post's own audio was playing, so the post's duration is
        // restored; otherwise the comment's duration is restored.
        if (null == this.currentComment) {
            this.currentPlayer.getTimeView().setText(this.starAudio.getMctimes() + "\"");
        } else {
            this.currentPlayer.getTimeView().setText(this.currentComment.getMctimes() + "\"");
        }
        this.currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
    }

    /**
     * Returns a new task on every call, since java.util.Timer rejects a TimerTask that was already
     * scheduled or cancelled.
     */
    final TimerTask createProgressTask() {
        Logger.error("启动定时器", "启动定时器");
    	return new AudioDetailProgressTimerTask(this);
    }

    /**
     * Options for post pictures, and for the post-bean avatar. The same placeholder image is shown
     * while loading, for an empty URI and on failure. Images are cached on disc and decoded as
     * RGB_565, which uses half the memory of ARGB_8888.
     */
    private DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.common_tupian)
            .showImageForEmptyUri(R.drawable.common_tupian)
            .showImageOnFail(R.drawable.common_tupian)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    /**
     * Options for profile and comment avatars: the default portrait covers the loading, empty and
     * failed cases, and the image is drawn with corners rounded by a radius of 5.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_defualt_portrait)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(5))
            .build();
    
    /**
     * Reports a play in the background. The thread pool is created on the first call, and each
     * call queues a new task carrying the given ids.
     */
    void postPlayCount(String uploado_id, String u_id) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new AudioDetailPlayCountTask(this, uploado_id, u_id));
    }

    /**
     * Caches the child views of a comment row; bindViewHolder fills it and stores it as the row's
     * tag.
     */
    static class ViewHolder {

        ImageView avatar;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        ImageView lineImage;
        LinearLayout playLayout;
        PlayerView player;
        TextView replyText;
        
        ImageView bottomImage;
    }

}
