/*
 * Backs the post detail ListView, with the post header in row 0 followed by one row per comment,
 * or by a single placeholder row when there are none. One VoicePlayer serves every comment's voice
 * clip. The package-private fields currentComment and currentPlayer mark the row being played, so
 * the listener, handler and timer classes here can update it. CommentPlayClickListener starts
 * playback, PlayerMessageHandler and PlayerStateListener react to the player, and while a clip
 * plays ProgressTimerTask posts to ProgressHandler every 200 ms. setCompanyItem and setData must
 * be called before the list draws, and context must be an Activity.
 */
package com.lordaria.yiaclient.activity.company;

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
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 帖子详情中Listview的Adapter
 */
public class WeiboDetailAdapter extends BaseAdapter {
    /**
     * Must be an Activity: rows are inflated through its layout inflater, and the image viewer is
     * opened with an Activity transition.
     */
    Context context;// Context对象
    /**
     * Id whose home page the post owner's avatar opens; the avatar listeners call equals on it, so
     * it must not be null.
     */
    String userId;// 当前用户id
    /**
     * Created once in initPlayer and shared by all comment rows; its URL identifies the clip
     * currently loaded.
     */
    VoicePlayer mediaPlayer;
    Timer progressTimer;
    TimerTask progressTask;

    /**
     * The PlayerView of the row last started from CommentPlayClickListener; resetPlayer,
     * showPlayingState and the progress classes act on it, so it has to be set before they run.
     */
    PlayerView currentPlayer;
    CommentBean currentComment;// 当前播放的评论

    /**
     * Built during field initialization, so it is bound to the Looper of the thread that creates
     * the adapter; ticks posted from the Timer thread are handled there.
     */
    Handler progressHandler = new ProgressHandler(this);// 进度条更新Handler

    /**
     * 圈子布局的相关声明
     */
    private List<ImageView> imageViews;//用于缓存图片
    /**
     * These three defaults are replaced by the constructor with sizes derived from the screen
     * width.
     */
    int fullImageWidth = 300;// 单张图片宽度
    int halfImageWidth = 150;// 双列图片宽度
    int imageHeight = 200;// 双列图片高度

    private LinearLayout shareLayout;// 分享布局
    private LinearLayout commentLayout;// 评论布局

    private int commentCount = 0;// 评论数量
    private int shareCount = 0;// 分享数量

    /**
     * 帖子内容显示图片参数
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_fans_common_tupian_bg).showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * 头像图片显示参数
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_defualt_portrait).showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    /**
     * getHeaderView and addPublicImages read it directly, so setCompanyItem must run before the
     * first getView.
     */
    private CompanyItemBean companyItem;
    /**
     * Starts as an empty bean; setData may replace it with null, in which case the header falls
     * back to the owner fields of companyItem.
     */
    UserInfoBean userInfo = new UserInfoBean();
    private List<CommentBean> comments = new ArrayList<CommentBean>();
    private ShareListener headerListener;
    CommentActionListener commentListener;

    // ViewHolder对象
    private ViewHolder holder;

    public WeiboDetailAdapter(Context context, String userId) {
        super();
        this.context = context;
        this.userId = userId;
        // Field initializers, including playerMessageHandler declared further down, have already
        // run here, so initPlayer hands the player a constructed handler.
        initPlayer();
        // Two columns fill the screen less two 5 dp gaps and 5 px, and image heights keep a 4:3
        // height-to-width ratio. If dip2px gave 15 and 21 on a 1080 px screen, halfImageWidth
        // would be 522, imageHeight 696 and fullImageWidth 1059.
        halfImageWidth = (AppConfig.screenWidth - 2 * DensityUtil.dip2px(context, 5.0F) - 5) / 2;
        imageHeight = halfImageWidth * 200 / 150;
        fullImageWidth = AppConfig.screenWidth - DensityUtil.dip2px(context, 7.0F);
    }

    /**
     * 停止播放评论声音
     */
    public void stopPlaying() {
        // Does nothing when no clip is playing; unlike the stop in CommentPlayClickListener, it
        // does not call resetPlayer itself.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * 设置帖子信息
     */
    public void setCompanyItem(CompanyItemBean companyItem) {
        this.companyItem = companyItem;
    }

    /**
     * 设置回调监听器
     */
    public void setListeners(ShareListener headListener, CommentActionListener commentListener) {
        this.headerListener = headListener;
        this.commentListener = commentListener;
    }

    /**
     * 设置评论列表数据
     */
    public void setData(List<CommentBean> comments, UserInfoBean userInfo, int commentCount,
            int shareCount) {
        this.comments = comments;
        // Passing null here switches the header to companyItem's owner fields and
        // UserAvatarClickListener.
        this.userInfo = userInfo;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
    }

    @Override
    public int getCount() {
        // One header row plus one per comment; with no comments the placeholder takes row 1, so 0
        // comments give 2 rows and 3 comments give 4.
        return comments.size() == 0 ? 2 : comments.size() + 1;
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
        // Row 0 is the header, row 1 is the placeholder when the list is empty, and any other row
        // n shows comments[n - 1], so with 3 comments rows 1 to 3 map to indices 0 to 2.
        return position == 0 ? getHeaderView(convertView)
                : (position == 1 && comments.size() <= 0 ? getNoCommentView(convertView)
                        : getCommentView(convertView, comments.get(position - 1), position));
    }

    /**
     * 获得评论对象视图项
     */
    private View getCommentView(View convertView, CommentBean comment, final int position) {
        View retView = convertView;
        // The signed URL is the row's identity for playback: it is stored on the PlayerView tag
        // below and compared with the player's current URL here and in CommentPlayClickListener.
        String url = mediaPlayer.buildSignedUrl(
                "http://voice.example/" + comment.getMcpath(), comment.getId(),
                comment.getCctimes());
        if (convertView == null) {
            holder = new ViewHolder();
            retView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.weibo_detail_item_comment, null);
            holder = initHolder(holder, retView);
        } else {
            // A recycled view without a ViewHolder tag, as the header and placeholder rows are
            // never given one here, is replaced by a fresh comment layout.
            holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                retView = ((Activity) context).getLayoutInflater().inflate(
                        R.layout.weibo_detail_item_comment, null);
                holder = initHolder(holder, retView);
            } else {
                // A recycled row whose clip is playing is reused only for that same comment, which
                // then becomes currentPlayer again. For any other comment a fresh layout is
                // inflated, so the playing row's progress and stop icon do not appear on it.
                if (mediaPlayer.isPlaying()
                        && mediaPlayer.getUrl().equals(holder.playerView.getTag().toString())) {
                    // 【正在播放】判断ListView中有没有播放中的对象
                    if (mediaPlayer.getUrl().equals(url)) {
                        // 把正在播放的Holder赋值给currentPlayer
                        currentPlayer = holder.playerView;
                    } else {
                        // 重置Holder和视图
                        holder = new ViewHolder();
                        retView = ((Activity) context).getLayoutInflater().inflate(
                                R.layout.weibo_detail_item_comment, null);
                        holder = initHolder(holder, retView);
                    }
                } else {
                    // 【已停止】即使是按下状态，播放和进度都停止了，和上次保持一致
                    holder = (ViewHolder) convertView.getTag();
                }
            }
        }
        // Set after the holder is chosen, because the check above needs the URL left on the tag by
        // the row's previous comment.
        holder.playerView.setTag(url);
        holder.nameView.setText(comment.getAsname());
        ImageLoader.getInstance().displayImage("http://images.example/" + comment.getImg() + comment.getImgext(),
                holder.avatar, avatarOptions);
        holder.avatar.setTag(comment.getU_id());
        holder.avatar.setOnClickListener(new TagUserClickListener(this));
        holder.timeView.setText(AppUtils.formatRelativeTime(comment.getCctimes()));
        // Position 1 is the first comment, directly under the header, so its top divider is
        // hidden.
        if (position == 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // Positions run from 1 to comments.size(), so this is the last comment; with 3 comments
        // only row 3 shows the bottom image.
        if (position == comments.size()) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }
        // Text that is null, empty or the literal string "null" counts as absent and hides the
        // content view.
        if (comment.getTxt() == null || comment.getTxt().equals("")
                || comment.getTxt().equals("null")) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            // A comment is shown as a reply only when both repcid and repuid differ from "0";
            // either one being "0" shows the plain text.
            if ("0".equals(comment.getRepcid()) || "0".equals(comment.getRepuid())) {
                holder.contentView.setText(comment.getTxt());
            } else {
                holder.contentView.setText("回复  " + comment.getRepasname() + " :  "
                        + comment.getTxt());
            }
        }
        // Set on every row, even without audio, because CommentItemClickListener reads the comment
        // from this tag on any row tap.
        holder.playLayout.setTag(comment);
        // The same null, empty or "null" test, applied to the audio path, hides the play area and
        // the reply label.
        if (comment.getMcpath() == null || comment.getMcpath().equals("")
                || comment.getMcpath().equals("null")) {
            holder.playLayout.setVisibility(View.GONE);
            holder.replyView.setVisibility(View.GONE);
        } else {
            holder.playLayout.setVisibility(View.VISIBLE);
            if ("0".equals(comment.getRepcid()) || "0".equals(comment.getRepuid())) {
                holder.replyView.setVisibility(View.GONE);
            } else {
                holder.replyView.setVisibility(View.VISIBLE);
                holder.replyView.setText("回复  " + comment.getRepasname());
            }
            holder.playerView.getTimeView().setText(comment.getMctimes() + "\"");
            holder.playLayout.setOnClickListener(new CommentPlayClickListener(this));
        }
        retView.setOnClickListener(new CommentItemClickListener(this));
        return retView;
    }

    /**
     * 获得无评论时视图项
     */
    private View getNoCommentView(View convertView) {
        // Always inflates a new layout; the recycled view is not reused, and this layout gets no
        // ViewHolder tag.
        return ((Activity) context).getLayoutInflater().inflate(
                R.layout.weibo_detail_item_nohavecomment, null);
    }

    /**
     * 获得Item Header项面板
     */
    private View getHeaderView(View convertView) {
        View retView = null;
        // The header is inflated anew on each call and convertView is ignored, so addPublicImages
        // below appends image rows to an empty layout.
        retView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_item_new, null);

        // 赋控件值
        ImageView avatar = (ImageView) retView.findViewById(R.id.weibo_item_imageview_touxiang);// 帖主头像
        LinearLayout imageLayout = (LinearLayout) retView
                .findViewById(R.id.weibo_item_linearlayout_tupian);
        TextView nameView = (TextView) retView.findViewById(R.id.weibo_item_textview_name);// 帖主名称
        TextView timeView = (TextView) retView.findViewById(R.id.weibo_item_textview_time);// 时间
        TextView lookNumView = (TextView) retView.findViewById(R.id.weibo_item_textview_lookcount);// 查看数
        TextView wordContentView = (TextView) retView.findViewById(R.id.weibo_item_textview_wenzi);// 内容
        TextView commentNumView = (TextView) retView.findViewById(R.id.weibo_item_textview_comment);// 评论人数
        TextView praiseNumView = (TextView) retView.findViewById(R.id.weibo_item_textview_share);// 分享数
        LinearLayout bottomLayout = (LinearLayout) retView
                .findViewById(R.id.weibo_item_linearlayout_bottom);// 底部
        bottomLayout.setBackgroundResource(R.drawable.weibo_item_bg_zhong);// 设置背景图片
        ImageView bottomLine = (ImageView) retView
                .findViewById(R.id.weibo_item_imageview_line_bottom);// 底部下线
        bottomLine.setVisibility(View.VISIBLE);// 显示底部线
        commentLayout = (LinearLayout) retView.findViewById(R.id.weibo_item_linearlayout_comment);// 评论布局
        shareLayout = (LinearLayout) retView.findViewById(R.id.weibo_item_linearlayout_share);// 分享布局
        RelativeLayout relativeLayout = (RelativeLayout) retView.findViewById(R.id.rl_img);

        // 帖主信息的判断
        if (userInfo != null) {
            if (userInfo.getImg() != null) {
                ImageLoader.getInstance().displayImage("http://images.example/" + userInfo.getImg() + userInfo.getImgext(), avatar,
                        imageOptions);
            }
            avatar.setOnClickListener(new OwnerAvatarClickListener(this));
            nameView.setText(userInfo.getAsname());
        } else {
            if (companyItem.getUimgext() != null) {
                ImageLoader.getInstance().displayImage("http://images.example/" + companyItem.getUimg() + companyItem.getUimgext(),
                        avatar, imageOptions);
            }
            avatar.setOnClickListener(new UserAvatarClickListener(this));
            nameView.setText(companyItem.getAsname());
        }
        timeView.setText(companyItem.getCctimes());
        lookNumView.setText(companyItem.getCmnums());
        wordContentView.setText(companyItem.getTxt());
        // cmnums and shnums must be numeric strings, since Integer.parseInt throws
        // NumberFormatException otherwise; a value of 0 or less leaves the layout's own text.
        if (Integer.parseInt(companyItem.getCmnums()) > 0) {
            commentNumView.setText(companyItem.getCmnums());
        }
        if (Integer.parseInt(companyItem.getShnums()) > 0) {
            praiseNumView.setText(companyItem.getShnums());
        }
        timeView.setText(AppUtils.formatRelativeTime(companyItem.getCctimes()));

        // With no images the layout is emptied and hidden; addPublicImages is still called and
        // takes its own empty branch.
        if (companyItem.getPublicImageList() == null
                || companyItem.getPublicImageList().size() <= 0) {
            imageLayout.removeAllViews();
            imageViews = null;
            relativeLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
        }
        addPublicImages(imageLayout);
        return retView;
    }

    /**
     * 初始化ViewHolder
     */
    private ViewHolder initHolder(ViewHolder holder, View convertView) {
        // Looks up every child view once and stores the holder as the row's tag, which
        // getCommentView checks when the row is recycled.
        holder.avatar = (ImageView) convertView
                .findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
        holder.nameView = (TextView) convertView
                .findViewById(R.id.weibo_detail_item_comment_textview_name);
        holder.contentView = (TextView) convertView
                .findViewById(R.id.weibo_detail_item_comment_textview_text);
        holder.timeView = (TextView) convertView
                .findViewById(R.id.weibo_detail_item_comment_textview_time);
        holder.lineView = (ImageView) convertView
                .findViewById(R.id.weibo_detail_item_comment_imageview_line);
        holder.playLayout = (LinearLayout) convertView
                .findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        holder.playerView = (PlayerView) convertView
                .findViewById(R.id.weibo_detail_item_comment_playerview);
        // Seeds the tag so the recycle check in getCommentView can call toString on it before any
        // URL has been set.
        holder.playerView.setTag("0");
        holder.bottomView = (ImageView) convertView
                .findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
        holder.replyView = (TextView) convertView
                .findViewById(R.id.weibo_detail_item_comment_textview_mess);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * 封装ViewHolder
     */
    static class ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        ImageView lineView;
        LinearLayout playLayout;
        PlayerView playerView;
        ImageView bottomView;
        TextView replyView;
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Messages from the player go to playerMessageHandler and state callbacks to
        // PlayerStateListener; both end in resetPlayer or showPlayingState on the current row.
        mediaPlayer = new VoicePlayer(context);
        mediaPlayer.setCallbackHandler(playerMessageHandler);
        mediaPlayer.setListener(new PlayerStateListener(this));
    }

    /**
     * 改变当前播放View为播放状态
     */
    final void showPlayingState() {
        // Changes the row only when it has a progress view: the play button shows the stop image
        // and the progress view is tagged with the playing comment's id, which resetPlayer sets
        // back to "0".
        if (currentPlayer.getProgressView() != null) {
            currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
            currentPlayer.getProgressView().setTag(currentComment.getId());
        }
    }

    /**
     * 重置页面播放状态
     */
    final void resetPlayer() {
        // Cancelling both timer and task stops further progress ticks before the row returns to
        // its idle look.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (currentPlayer.getProgressView() != null) {
            currentPlayer.getProgressView().setProgress(360);
            currentPlayer.getProgressView().setProgress(0);
            currentPlayer.getProgressView().setTag("0");
        }
        // Restores the clip length from currentComment, so currentComment and currentPlayer must
        // both refer to the row being reset.
        currentPlayer.getTimeView().setText(currentComment.getMctimes() + "\"");
        currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
    }

    /**
     * 创建进度定时器
     */
    final TimerTask createProgressTask() {
        Logger.error("启动定时器", "启动定时器");
        return new ProgressTimerTask(this);
    }

    // 播放器状态消息的处理
    final Handler playerMessageHandler = new PlayerMessageHandler(this);

    /**
     * 添加公有图片
     */
    public void addPublicImages(LinearLayout imageLayout) {
        // One image fills a square of fullImageWidth, and several are placed two per row. With an
        // odd count, the first image gets a full-width square row of its own.
        if (companyItem.getPublicImageList() != null
                && companyItem.getPublicImageList().size() > 0) {
            imageViews = new ArrayList<ImageView>();
            int layoutRowCount;
            if (companyItem.getPublicImageList().size() == 1) {
                LinearLayout subLinearLayout = new LinearLayout(context);
                subLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(fullImageWidth, fullImageWidth));
                ImageView imageView = new ImageView(context);
                imageView = createImageView(imageView, 1, fullImageWidth, fullImageWidth, 0, 0, 0,
                        0, 0);
                ImageLoader.getInstance().displayImage(
                        "http://images.example" + ((PublicImageBean) companyItem.getPublicImageList().get(0)).getImgUrl(),
                        imageView, imageOptions);
                subLinearLayout.addView(imageView);
                imageLayout.addView(subLinearLayout);
            } else {
                // Rows are the count divided by two, rounded up: 5 images give 3 rows and 4 images
                // give 2.
                if (companyItem.getPublicImageList().size() % 2 == 1) {// 奇数
                    layoutRowCount = companyItem.getPublicImageList().size() / 2 + 1;
                } else {// 偶数
                    layoutRowCount = companyItem.getPublicImageList().size() / 2;
                }
                for (int layoutRow = 0; layoutRow < layoutRowCount; layoutRow++) {
                    int temp = companyItem.getPublicImageList().size() % 2;
                    int tempIndex = layoutRow * 2;
                    LinearLayout subLinearLayout = new LinearLayout(context);
                    subLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // With an odd count, row 0 holds image 0 and row r holds images 2r - 1 and 2r,
                    // so 5 images are placed as [0], [1, 2], [3, 4].
                    if (temp == 1) {// 奇数
                        if (layoutRow == 0) {// 分行时的第一个图片项
                            ImageView imageView = new ImageView(context);
                            imageView = createImageView(imageView, 1, fullImageWidth,
                                    fullImageWidth, 0, 0, 5, 0, tempIndex);
                            ImageLoader.getInstance().displayImage(
                                    "http://images.example"
                                            + ((PublicImageBean) companyItem.getPublicImageList().get(tempIndex)).getImgUrl(),
                                    imageView, imageOptions);
                            imageViews.add(imageView);
                            subLinearLayout.addView(imageView);
                        } else {// 分行时的偶数图片项
                            ImageView imageView = new ImageView(context);
                            // The left image has a 5 px right margin as the gap between columns,
                            // and each image has a 5 px top margin.
                            imageView = createImageView(imageView, 1, halfImageWidth, imageHeight,
                                    5, 0, 5, 0, tempIndex - 1);
                            ImageLoader.getInstance().displayImage(
                                    "http://images.example"
                                            + ((PublicImageBean) companyItem.getPublicImageList().get(tempIndex - 1)).getImgUrl(),
                                    imageView, imageOptions);
                            imageViews.add(imageView);
                            subLinearLayout.addView(imageView);
                            // 偶左的奇右
                            ImageView secondImageView = new ImageView(context);
                            secondImageView = createImageView(secondImageView, 1, halfImageWidth,
                                    imageHeight, 0, 0, 5, 0, tempIndex);
                            ImageLoader.getInstance().displayImage(
                                    "http://images.example"
                                            + ((PublicImageBean) companyItem.getPublicImageList().get(tempIndex)).getImgUrl(),
                                    secondImageView, imageOptions);
                            imageViews.add(secondImageView);
                            subLinearLayout.addView(secondImageView);
                        }
                    } else {// 偶数
                        // With an even count, row r holds images 2r and 2r + 1, so 4 images are
                        // placed as [0, 1], [2, 3].
                        ImageView imageView = new ImageView(context);
                        imageView = createImageView(imageView, 1, halfImageWidth, imageHeight, 5, 0,
                                5, 0, tempIndex);
                        ImageLoader.getInstance().displayImage(
                                "http://images.example"
                                        + ((PublicImageBean) companyItem.getPublicImageList().get(tempIndex)).getImgUrl(),
                                imageView, imageOptions);
                        imageViews.add(imageView);
                        subLinearLayout.addView(imageView);
                        // 偶左的奇右
                        ImageView secondImageView = new ImageView(context);
                        secondImageView = createImageView(secondImageView, 1, halfImageWidth,
                                imageHeight, 0, 0, 5, 0, tempIndex + 1);
                        ImageLoader.getInstance().displayImage(
                                "http://images.example"
                                        + ((PublicImageBean) companyItem.getPublicImageList().get(tempIndex + 1)).getImgUrl(),
                                secondImageView, imageOptions);
                        imageViews.add(secondImageView);
                        subLinearLayout.addView(secondImageView);
                    }
                    imageLayout.addView(subLinearLayout);
                }
            }
        } else {
            imageLayout.removeAllViews();
            imageViews = null;
        }
    }

    /**
     * 构造帖子对象中每一张图片视图
     */
    public ImageView createImageView(ImageView imageView, int weight, int width, int height,
            int right, int left, int top, int bottom, int index) {
        // Arguments run width, height, then margins in the order right, left, top, bottom; index
        // is stored as the Integer tag that ImageClickListener passes to showImageViewer.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, height);
        para.width = width;
        para.height = height;
        para.rightMargin = right;
        para.leftMargin = left;
        para.topMargin = top;
        para.bottomMargin = bottom;
        para.weight = weight;
        imageView.setLayoutParams(para);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(index);
        imageView.setOnClickListener(new ImageClickListener(this));
        return imageView;
    }

    /**
     * 显示大图片查看器
     */
    void showImageViewer(int position) {
        // Builds the list from the mid-size URLs of all images in list order, so position indexes
        // the same order that addPublicImages used for the tags.
        List<String> imageList = new ArrayList<String>();
        for (int i = 0; i < companyItem.getPublicImageList().size(); i++) {
            imageList.add("http://images.example"
                    + ((PublicImageBean) companyItem.getPublicImageList().get(i)).getImgMidUrl());
        }
        if (imageList.size() > 0) {
            Intent intent = new Intent(context, ImageViewPagerActivity.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("ImageList", (ArrayList) imageList);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        }
    }
}
