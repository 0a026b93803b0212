package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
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
import com.lordaria.client.bean.MV;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * List adapter for comments that also drives one shared voice player; only one row's PlayerView is
 * tracked as currentPlayer at a time, and playback state lives on the adapter, not on rows.
 */
public class MvCommentAdapter extends BaseAdapter {

    Context context;
    List<CommentBean> comments;

    PlayerView currentPlayer;
    VoicePlayer player;
    CommentBean currentComment;
    MV video;

    /**用于监听播放器中的事件*/
    Handler playerHandler = new MvCommentPlayerHandler(this);

    /**刷新当前播放时间的进度条*/
    Timer progressTimer;
    TimerTask progressTask;
    /**定时器更新播放时间**/
    Handler progressHandler = new  CommentProgressHandler(this);
    CommentHolder holder;
    private DisplayImageOptions imageOptions ;
    ShareListener shareListener;//回复等操作的回调
    CommentActionListener replyListener;//回复的回调


    /**
     * The context must be an Activity, because rows are inflated through ((Activity)
     * context).getLayoutInflater().
     */
    public MvCommentAdapter(Context context){
        this.context = context;

        initImageOptions();
    }
    /**
     * 初始化默认的头象
     */
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.lordaria_defualt_portrait)
        .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
        .showImageOnFail(R.drawable.lordaria_defualt_portrait)
        .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
    }

    public void setMv(MV video) {
        this.video = video;
    }


    /**
     * 设置回调
     */
    public void setCallbacks(ShareListener replyCallback,CommentActionListener replyListener) {
        this.shareListener = replyCallback;
        this.replyListener = replyListener;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public List<CommentBean> getComments() {
        return comments;
    }
    /**设置播放器*/
    public void prepareAudio(MediaPlayer currentAudioPlayer,
                             MediaPlayer.OnPreparedListener preparedListener) {
        setupPlayer();
    }

    @Override
    public int getCount() {
        // Throws if setComments was never called; an empty list yields zero rows, so the empty
        // view in getView is only reached if getCount is changed.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CommentBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return comments.size() == 0 ? inflateEmptyView(convertView) : bindCommentView(convertView,comments.get(position),position);
    }

    /**
     * 针对每一个view的具体设计
     * @param contentView
     * @param bean
     * @param position
     * @return
     */
    private View bindCommentView(View contentView,CommentBean bean,int position) {
        // Built the same way as in MvCommentPlayClickListener, so the playerView tag, the url tested here
        // and the player's url can be compared as strings.
        final String url = player.buildSignedUrl("http://voice.example/"+bean.getMcpath(),
                bean.getId(), bean.getCctimes());
        //是否已经创建布局，如果还没有，就创建
        if (contentView==null) {
            holder = new CommentHolder();
            contentView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.video_detail_item_comment, null);
            holder = initHolder(holder, contentView);
        }else{//如果已经创建
            holder = (CommentHolder) contentView.getTag();
            if (holder==null) {
                holder = new CommentHolder();
                contentView = ((Activity) context).getLayoutInflater().inflate(
                        R.layout.video_detail_item_comment, null);
                holder = initHolder(holder, contentView);
            }else if(player.isPlaying()&&player.getUrl().equals(holder.playerView.getTag().toString())){
                if (player.getUrl().equals(url)) {//也就是说当前正在播放中的与新的的Item一致
                    currentPlayer = holder.playerView;
                }else{
                    holder = new CommentHolder();
                    // This inflates weibo_detail_item_comment, while the other branches use
                    // video_detail_item_comment; initHolder looks up the video_detail ids in both.
                    contentView = ((Activity)context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
                    holder = initHolder(holder, contentView);
                }
            }else{
                // Reads the same tag as the lookup above, so holder does not change.
                holder = (CommentHolder) contentView.getTag();
            }
        }
        //标记View对应URL
        holder.playerView.setTag(url);
        //绑定与初始化姓名项
        holder.nameText.setText(bean.getAsname());
        //绑定与初始化头象
        ImageLoader.getInstance().displayImage("http://img.example/" + bean.getImg() + bean.getImgext(),holder.avatar,imageOptions);
        //标记对应项的用户id
        holder.avatar.setTag(bean.getU_id());
        //头象的事件绑定
        holder.avatar.setOnClickListener(new HomePageOpener(this));
        //绑定与初始化时间项
        holder.timeText.setText(AppUtils.formatRelativeTime(bean.getCctimes()));
        //离开之前不需要线条。
        if (position==comments.size()) {
            holder.line.setVisibility(View.GONE);
        }
        //绑定与初始化评论文本项
        if (bean.getTxt()==null || bean.getTxt().equals("") || bean.getTxt().equals("null")) {
            holder.contentText.setVisibility(View.GONE);

        }else{
            holder.contentText.setVisibility(View.VISIBLE);

            // A repcid or repuid of "0" marks a top-level comment; otherwise the text is prefixed
            // with the name of the user being replied to.
            if ("0".equals(bean.getRepcid())||"0".equals(bean.getRepuid())) {//如果是评论
                holder.contentText.setText(bean.getTxt());
            }else{
                holder.contentText.setText("回复" + "  " + bean.getRepasname() + " :  " + bean.getTxt());
            }
        }
        //绑定与初始化语音播放项
        holder.playButton.setTag(bean);
        if (bean.getMcpath()==null || bean.getMcpath().equals("") || bean.getMcpath().equals("null")) {//如果没有语音文件
            holder.playButton.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
        }else{//有语音文件的情况
            holder.playButton.setVisibility(View.VISIBLE);
            if ("0".equals(bean.getRepcid())||"0".equals(bean.getRepuid())) {//如果是评论
                holder.replyText.setVisibility(View.GONE);
            }else{
                holder.replyText.setVisibility(View.VISIBLE);
                holder.replyText.setText("回复" + "  " + bean.getRepasname());
            }
            holder.playerView.getTimeView().setText(bean.getMctimes() + "\"");
            holder.playButton.setOnClickListener(new MvCommentPlayClickListener(this));
        }
        //绑定与初始化，点击视图的回复的事件监听
        contentView.setOnClickListener(new ReplyClickListener(this));

        return contentView;
    }

    private View inflateEmptyView(View contentView) {

        contentView = ((Activity)context).getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment, null);
        return contentView;
    }


    /**
     * 用于初始化Viewholder里面的View
     * @param holder
     * @param contentView
     * @return
     */
    private CommentHolder initHolder(CommentHolder holder, View contentView) {
        holder.avatar = (ImageView) contentView.findViewById(R.id.video_detail_item_comment_imageview_touxiang);
        holder.nameText = (TextView) contentView.findViewById(R.id.video_detail_item_comment_textview_name);
        holder.contentText = (TextView) contentView.findViewById(R.id.video_detail_item_comment_textview_text);
        holder.timeText = (TextView) contentView.findViewById(R.id.video_detail_item_comment_textview_time);
        holder.line = (ImageView) contentView.findViewById(R.id.video_detail_item_comment_imageview_line);
        holder.playButton = (LinearLayout) contentView.findViewById(R.id.video_detail_item_comment_linearlayout_play);
        holder.playerView = (PlayerView) contentView.findViewById(R.id.video_detail_item_comment_playerview);
        holder.replyText = (TextView) contentView.findViewById(R.id.video_detail_item_comment_textview_mess);

        // The tag lets a recycled view give its holder back in bindCommentView.
        contentView.setTag(holder);
        return holder;
    }
    /**
     * 设置播放器
     */
    private void setupPlayer() {
        player = new VoicePlayer(context);
        // 播放相关的事件，比如停止等
        player.setCallbackHandler(playerHandler);
        player.setListener(new MvCommentPlayerCallback(this));
    }


    /**
     * 切换播放按钮为停止的样式
     */
    final void showPlayingState() {
        // Needs currentPlayer and currentComment to be set first, which the play click does before
        // it starts playback.
        if (currentPlayer.getProgressView() != null) {
            currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
            currentPlayer.getProgressView().setTag(currentComment.getId());
        }
    }


    /**播放完成或停止播放操作时显示的样式**/
    final void resetPlayState() {
        if(progressTimer != null)
            progressTimer.cancel();
        if(progressTask!=null)
            progressTask.cancel();
        if (currentPlayer.getProgressView() != null) {
            // Sets the bar to full and then to 0, so the bar is redrawn at zero whatever value it
            // held before.
            currentPlayer.getProgressView().setProgress(360);
            currentPlayer.getProgressView().setProgress(0);
            // "0" marks the bar as not bound to any comment; showPlayingState tags it with the
            // comment id.
            currentPlayer.getProgressView().setTag("0");
        }
        currentPlayer.getTimeView().setText(currentComment.getMctimes() + "\"");
        currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
    }

    /**
     * 创建一个任务，播放时更新进度条的任务
     * @return
     */
    final TimerTask createProgressTask() {
        Logger.error("启动定时器","启动定时器");
        TimerTask task = new PlayerProgressTask(this);
        return task;
    }

    /**
     * 列表项的ViewHolder
     *
     */
    static class CommentHolder {
        ImageView avatar;//头像
        TextView nameText;//名字

        TextView contentText;//文字内容

        TextView timeText;//时间
        ImageView line;//平线
        LinearLayout playButton;//播放按钮装载的容器
        PlayerView playerView;//装载显示播放的布局
        TextView replyText;//回复呀否则是评论




    }
}
