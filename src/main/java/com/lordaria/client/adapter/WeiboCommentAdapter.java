/*
 * Backs a post detail list: row 0 is the post header, then one row per comment, or a single
 * placeholder row when there are none. Comment rows show author, relative time, text with an
 * optional reply prefix and a voice clip area. One VoicePlayer serves all rows and posts state
 * messages to PlayHandler, which calls onPlayStarted and resetPlayer here and runs a 200 ms
 * progress task against the playerView field. The helper listener classes read this adapter's
 * package-private fields directly. setWeibo must come before the first render, because the header
 * and populateImages dereference the post unconditionally.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WeiboCommentAdapter extends BaseAdapter {


    /**
     * Must be an Activity: it is cast to one for layout inflation and for the viewer transition.
     */
    Context context;
    /**
     * Id passed as the "yuid" extra by both header avatar listeners.
     */
    String userId;
    private WeiboBean weibo;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    /**
     * Views made by populateImages for the multi-image layout; set to null when the post has no
     * images.
     */
    private List<ImageView> imageViews;
    CommentActionListener commentListener;
    /**
     * One placeholder for stub, empty URI and failure; RGB_565 uses 2 bytes per pixel instead of
     * 4. Used for the post images and the header avatar.
     */
    private DisplayImageOptions weiboImageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Comment avatars: the same fallback scheme, with corners rounded at radius 5 and the bitmap
     * stretched to the view.
     */
    private DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(5))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();
    /**
     * Comment whose clip the player is handling; onPlayStarted and resetPlayer dereference it, so
     * it must be set before the player reports a state.
     */
    CommentBean currentComment;

    private int commentTotal;
    private int shareTotal;
    /**
     * Starts non-null so the header takes the owner branch; setComments with a null user switches
     * the header to the post's own author fields.
     */
    UserInfoBean user = new UserInfoBean();

    /**
     * Starts empty so getCount works before setComments; setComments must not pass null, since
     * getCount calls size().
     */
    private List<CommentBean> comments = new ArrayList<CommentBean>();
    /**
     * Defaults only; the constructor replaces all three from the screen width.
     */
    int imageWidth = 150;
    int imageHeight = 200;
    int fullImageWidth = 300;

    //声音播放
    VoicePlayer audioPlayer;
    /**
     * Row view that progress and button updates target; the play-state methods dereference it, so
     * it must be set before playback messages arrive.
     */
    PlayerView playerView;

    /**
     * Replaced on every start message and cancelled in resetPlayer; a cancelled Timer or TimerTask
     * cannot be scheduled again.
     */
    Timer progressTimer;
    TimerTask progressTask;
    private ShareListener weiboListener;

    /**
     * Field initializers run before the constructor body, so this handler exists when
     * initAudioPlayer hands it to the player. A Handler built this way binds to the constructing
     * thread's Looper, so the adapter must be created on a looper thread, where the messages then
     * run.
     */
    Handler playHandler = new PlayHandler(this);
    Handler progressHandler = new WeiboProgressHandler(this);

    public WeiboCommentAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        // Needs context already assigned, since the player is built from it.
        initAudioPlayer();
        // Two half-width columns: screen width minus two 5dp margins and 5px, halved. For 1080px
        // with dip2px(5) giving 15: (1080 - 30 - 5) / 2 = 522, and height 522 * 200 / 150 = 696,
        // all in integer division.
        this.imageWidth = (AppConfig.screenWidth - (DensityUtil.dip2px(context,5.0F) * 2) - 5) / 2;
        this.imageHeight = imageWidth * 200 / 150;
        // Single images span the screen less 7dp, e.g. 1080 - 21 = 1059 if dip2px(7) gives 21.
        this.fullImageWidth = AppConfig.screenWidth - DensityUtil.dip2px(context,7.0F);
    }
	//停止音频
    public void stopAudio(){
        if(audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    public void setWeibo(WeiboBean weibo) {
        this.weibo = weibo;
    }
    public void setListeners(ShareListener weiboListener, CommentActionListener commentListener) {

        this.weiboListener = weiboListener;
        this.commentListener = commentListener;
    }

    /**
     * Keeps the list reference as given, with the counts; a null user makes the header fall back
     * to the post's author fields.
     */
    public void setComments(List<CommentBean> comments, UserInfoBean user, int commentTotal, int shareTotal) {
        this.comments = comments;
        this.user = user;
        this.commentTotal = commentTotal;
        this.shareTotal = shareTotal;
    }

    @Override
    public int getCount() {
        // Header plus either one placeholder or one row per comment: 0 comments give 2 rows, 3
        // comments give 4.
        return comments.size() == 0 ? 2 : comments.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item objects; the position itself is returned.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Row p, for p of 1 or more, maps to comments.get(p - 1), so row 1 is the first comment.
        if (position == 0) {
            return getWeiboHeaderView(convertView);
        } else if (position == 1 && comments.size() <= 0) {
            return getNoCommentView(convertView);
        } else {
            return getCommentView(convertView, comments.get(position - 1), position);
        }
    }

    /**
     * Shared across calls and overwritten on each comment bind; it only refers to the holder of
     * the row being built.
     */
    private CommentViewHolder holder;

    private View getCommentView(View convertView, CommentBean comment, int position) {
        View v = convertView;
        final CommentBean bean = comment;
        // Clip URL built per comment from its path, id and time; it becomes the playerView tag and
        // is compared with the player's URL to decide whether a recycled row can be reused.
        String currentUrl = audioPlayer.buildSignedUrl( "http://voice.example/" + bean.getMcpath(),bean.getId(),bean.getCctimes());
        if(v == null) {
            holder = new CommentViewHolder();
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            v = vi.inflate(R.layout.weibo_detail_item_comment, null);
            bindHolder(holder, v);
        } else {
            // A recycled header or placeholder view carries no holder tag, so a comment layout is
            // inflated in its place.
            holder = (CommentViewHolder) v.getTag();
            //当前item不为空
            if(holder == null) {
                holder = new CommentViewHolder();
                LayoutInflater vi = ((Activity) context).getLayoutInflater();
                v = vi.inflate(R.layout.weibo_detail_item_comment, null);
                bindHolder(holder, v);
            }else {
                // While the player is playing the clip tagged on this recycled view, the view is
                // reused only for that same comment, and playerView is repointed to it so progress
                // keeps landing on the visible row; any other comment gets a freshly inflated view
                // so the playing row keeps its state. The tag is non-null here because every bound
                // holder gets one below.
                if(audioPlayer.isPlaying() && audioPlayer.getUrl().equals(holder.playerView.getTag().toString())) {
                    if(audioPlayer.getUrl().equals(currentUrl)) {
                        this.playerView = holder.playerView;
                    }else {
                        holder = new CommentViewHolder();
                        LayoutInflater vi = ((Activity) context).getLayoutInflater();
                        v = vi.inflate(R.layout.weibo_detail_item_comment, null);
                        bindHolder(holder, v);
                    }
                }else {
                    holder = (CommentViewHolder) convertView.getTag();
                }
            }
        }
        // Set on every bind so the next recycle check compares against this row's clip.
        holder.playerView.setTag(currentUrl);
        holder.nameView.setText(bean.getAsname());
        ImageLoader.getInstance().displayImage("http://img.example/" + bean.getImg() + bean.getImgext(), holder.avatarView, avatarImageOptions);
        holder.avatarView.setTag(bean.getU_id());
        // Tags the avatar with the comment author's id; a new listener object is attached on each
        // bind.
        holder.avatarView.setOnClickListener(new WeiboCommentAvatarClickListener(this));
        holder.timeView.setText(AppUtils.formatRelativeTime(bean.getCctimes()));
        // The top line is hidden only on the first comment row.
        if(position == 1) {
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // Bottom line only on the last comment: with 3 comments, on rows 1 to 3, it shows on row
        // 3.
        if(position == comments.size()) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // Null, empty and the literal string "null" all count as no text.
        if(bean.getTxt() != null && !bean.getTxt().equals("") && !bean.getTxt().equals("null")) {
            holder.textView.setVisibility(View.VISIBLE);
            // A comment is a reply when both repcid and repuid differ from "0", which a null id
            // also satisfies; the text is then prefixed with 回复 and the target's name.
            if(!"0".equals(bean.getRepcid()) && !"0".equals(bean.getRepuid())) {
                holder.textView.setText("回复" + "  " + bean.getRepasname() + " :  " + bean.getTxt());
            }else {
                holder.textView.setText(bean.getTxt());
            }

        }else {
            holder.textView.setVisibility(View.GONE);
        }
        // Tagged with the comment so the play click listener can reach its bean; the tag is set
        // even when the play area is hidden.
        holder.playLayout.setTag(bean);
        // Same null, empty or "null" test for the voice path; the reply target line shows only
        // with a clip, and the duration gets a trailing double quote.
        if(bean.getMcpath() != null && !bean.getMcpath().equals("") && !bean.getMcpath().equals("null") ) {
            holder.playLayout.setVisibility(View.VISIBLE);
            if(!"0".equals(bean.getRepcid()) && !"0".equals(bean.getRepuid())) {
                holder.messageView.setVisibility(View.VISIBLE);
                holder.messageView.setText("回复" + "  " + bean.getRepasname());
            }else {
                holder.messageView.setVisibility(View.GONE);
            }
            holder.playerView.getTimeView().setText(bean.getMctimes() + "\"");
            holder.playLayout.setOnClickListener(new WeiboCommentPlayClickListener(this));
        }else {
            holder.playLayout.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.GONE);
        }
        v.setOnClickListener(new WeiboCommentItemClickListener(this));
        return v;
    }

    /**
     * Always inflates a fresh placeholder and ignores convertView, so a recycled comment row is
     * never reshaped into it.
     */
    private View getNoCommentView(View convertView) {
        LayoutInflater vi = ((Activity) context).getLayoutInflater();
        convertView = vi.inflate(R.layout.weibo_detail_item_nohavecomment, null);
        return convertView;
    }

    /**
     * Inflates a new header every time rather than reusing convertView; populateImages only
     * appends rows, so a reused container would collect duplicates.
     */
    private View getWeiboHeaderView(View convertView) {
        View v = convertView;
        LayoutInflater vi = ((Activity) context).getLayoutInflater();
        v = vi.inflate(R.layout.weibo_item_new, null);
        ImageView touxiang = (ImageView) v.findViewById(R.id.weibo_item_imageview_touxiang);
        LinearLayout tupian = (LinearLayout) v.findViewById(R.id.weibo_item_linearlayout_tupian);
        TextView userName = (TextView) v.findViewById(R.id.weibo_item_textview_name);
        TextView time = (TextView) v.findViewById(R.id.weibo_item_textview_time);
        TextView lookcount = (TextView) v.findViewById(R.id.weibo_item_textview_lookcount);
        TextView wenzi = (TextView) v.findViewById(R.id.weibo_item_textview_wenzi);
        TextView comment = (TextView) v.findViewById(R.id.weibo_item_textview_comment);
        TextView share = (TextView) v.findViewById(R.id.weibo_item_textview_share);
        LinearLayout bottom = (LinearLayout) v.findViewById(R.id.weibo_item_linearlayout_bottom);
        bottom.setBackgroundResource(R.drawable.weibo_item_bg_zhong);
        ImageView bottomLine = (ImageView) v.findViewById(R.id.weibo_item_imageview_line_bottom);
        bottomLine.setVisibility(View.VISIBLE);
        commentLayout = (LinearLayout) v.findViewById(R.id.weibo_item_linearlayout_comment);
        shareLayout = (LinearLayout) v.findViewById(R.id.weibo_item_linearlayout_share);
        RelativeLayout rlImg = (RelativeLayout) v.findViewById(R.id.rl_img);
        // With owner info, the avatar loads from the owner's image and extension only when the
        // image is non-null, and clicks go to OwnerAvatarClickListener; otherwise the post's
        // author image is used, loaded only when its extension is non-null, with
        // OwnerNameClickListener.
        if(user != null) {
            if(user.getImg() != null) {
                ImageLoader.getInstance().displayImage("http://img.example/" + user.getImg() + user.getImgext(), touxiang, weiboImageOptions);
            }
            touxiang.setOnClickListener(new OwnerAvatarClickListener(this));
            userName.setText(user.getAsname());
        }else {
            if(weibo.getUimgext() != null) {
                ImageLoader.getInstance().displayImage("http://img.example/" + weibo.getUimg() + weibo.getUimgext(), touxiang, weiboImageOptions);
            }
            touxiang.setOnClickListener(new OwnerNameClickListener(this));
            userName.setText(weibo.getAsname());
        }
        time.setText(weibo.getCctimes());
        lookcount.setText(weibo.getCmnums());
        wenzi.setText(weibo.getTxt());
        // Counts are strings parsed here, so a null or non-numeric value throws
        // NumberFormatException; zero leaves the layout's default text.
        if(Integer.parseInt(weibo.getCmnums())>0){
            comment.setText(weibo.getCmnums());
        }
        if(Integer.parseInt(weibo.getShnums())>0){
            share.setText(weibo.getShnums());
        }
        //时间增加
        time.setText(AppUtils.formatRelativeTime(weibo.getCctimes()));
        if(weibo.getPublicImageList() != null && weibo.getPublicImageList().size() > 0) {
            rlImg.setVisibility(View.VISIBLE);
            tupian.setVisibility(View.VISIBLE);
        }else {
            tupian.removeAllViews();
            imageViews = null;
            rlImg.setVisibility(View.GONE);
            tupian.setVisibility(View.GONE);
        }
        // Runs whether or not images exist; with none, populateImages clears the container again.
        populateImages(tupian);
        return v;

    }
    /**
     * Looks up each child once and stores the holder as the view's tag, which getCommentView reads
     * back on recycle.
     */
    private CommentViewHolder bindHolder(CommentViewHolder holder,View v) {
        holder.avatarView=(ImageView) v.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
        holder.nameView=(TextView) v.findViewById(R.id.weibo_detail_item_comment_textview_name);
        holder.textView=(TextView) v.findViewById(R.id.weibo_detail_item_comment_textview_text);
        holder.timeView=(TextView) v.findViewById(R.id.weibo_detail_item_comment_textview_time);
        holder.lineView=(ImageView) v.findViewById(R.id.weibo_detail_item_comment_imageview_line);
        holder.playLayout = (LinearLayout) v.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        holder.playerView = (PlayerView) v.findViewById(R.id.weibo_detail_item_comment_playerview);
        holder.bottomLine = (ImageView) v.findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
        holder.messageView = (TextView) v.findViewById(R.id.weibo_detail_item_comment_textview_mess);
        v.setTag(holder);
        return holder;
    }

    /**
     * The player posts its state codes to playHandler and also reports to a
     * WeiboPlayerStateListener built over this adapter.
     */
    private void initAudioPlayer() {
        audioPlayer = new VoicePlayer(context);
        audioPlayer.setCallbackHandler(playHandler);
        audioPlayer.setListener(new WeiboPlayerStateListener(this));
    }

    static class CommentViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView textView;
        TextView timeView;
        ImageView lineView;
        TextView messageView;
        LinearLayout playLayout;
        PlayerView playerView;
        ImageView bottomLine;
    }

    /**
     * Handles the start code and needs playerView and currentComment set. When the row has a
     * progress view, the button shows the stop drawable and the progress view is tagged with the
     * comment id, which resetPlayer later sets back to "0".
     */
    final void onPlayStarted() {
        if(playerView.getProgressView() != null) {
            playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
            playerView.getProgressView().setTag(currentComment.getId());
        }
    }

    /**
     * Shared by codes 110, 112 and 113: cancels the ticker, zeroes the progress view and resets
     * its tag, then restores the comment's duration text and the start drawable.
     */
    final void resetPlayer() {
        if(progressTimer != null) {
            progressTimer.cancel();
        }
        if(progressTask != null) {
            progressTask.cancel();
        }
        if(playerView.getProgressView() != null) {
            playerView.getProgressView().setProgress(360);
            playerView.getProgressView().setProgress(0);
            playerView.getProgressView().setTag("0");
        }
        playerView.getTimeView().setText(currentComment.getMctimes()+"\"");
        playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
    }
    /**
     * Builds a new task on each call because a TimerTask can be scheduled only once; PlayHandler
     * calls this after cancelling the previous one.
     */
    final TimerTask createProgressTask() {
        Logger.error("启动定时器","启动定时器");
        TimerTask task = new WeiboProgressTask(this);
        return task;
    }

    /**
     * Add dynamic ImageView to Container
     */
    public void populateImages(LinearLayout linearLayout) {
        if (this.weibo.getPublicImageList() != null && this.weibo.getPublicImageList().size() > 0) {


            imageViews = new ArrayList<ImageView>();
            // One image fills a square of fullImageWidth on each side, in a container of the same
            // size, with tag 0.
            if (this.weibo.getPublicImageList().size() == 1) {
                LinearLayout container = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.fullImageWidth, this.fullImageWidth);
                container.setLayoutParams(params);

                ImageView imageView = createImageView(new ImageView(context), 1, fullImageWidth, fullImageWidth, 0, 0, 0, 0, 0);
                ImageLoader.getInstance().displayImage("http://img.example" + ((PublicImageBean) this.weibo.getPublicImageList().get(0)).getImgUrl(),imageView, weiboImageOptions);
                container.addView(imageView);
                linearLayout.addView(container);

            } else {
                // Rows needed are n/2 rounded up: 5 images give 3 rows, 4 give 2.
                int total = this.weibo.getPublicImageList().size() % 2 == 1 ? this.weibo.getPublicImageList().size() / 2 + 1 : this.weibo.getPublicImageList().size() / 2;
                for (int i = 0; i < total; i++) {
                    int evenOdd = this.weibo.getPublicImageList().size() % 2;
                    int position = i * 2;
                    LinearLayout container = new LinearLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    container.setLayoutParams(params);

                    // With an odd count the first row holds image 0 as a full-width square, and
                    // row i holds images 2i - 1 and 2i; for 5 images that is [0], [1, 2], [3, 4].
                    if (evenOdd == 1) {
                        if (i == 0) {
                            ImageView imageView = createImageView(new ImageView(context), 1, fullImageWidth, fullImageWidth, 0, 0, 5, 0, position);
                            ImageLoader.getInstance().displayImage("http://img.example" + ((PublicImageBean) this.weibo.getPublicImageList().get(position)).getImgUrl(),imageView, weiboImageOptions);
                            imageViews.add(imageView);
                            container.addView(imageView);
                        } else {
                            ImageView imageView1 = createImageView(new ImageView(context), 1, imageWidth, imageHeight, 5, 0, 5, 0, position - 1);
                            ImageLoader.getInstance().displayImage("http://img.example" + ((PublicImageBean) this.weibo.getPublicImageList().get(position - 1)).getImgUrl(),imageView1, weiboImageOptions);
                            imageViews.add(imageView1);
                            container.addView(imageView1);

                            ImageView imageView2 = createImageView(new ImageView(context), 1, imageWidth, imageHeight, 0, 0, 5, 0, position);
                            ImageLoader.getInstance().displayImage("http://img.example" + ((PublicImageBean) this.weibo.getPublicImageList().get(position)).getImgUrl(),imageView2, weiboImageOptions);
                            imageViews.add(imageView2);
                            container.addView(imageView2);
                        }
                    } else {
                        // With an even count row i holds images 2i and 2i + 1, for 4 images [0, 1]
                        // and [2, 3]; the left image's 5px right margin forms the gap, and each
                        // tag equals the image's index in the post list.
                        ImageView imageView1 = createImageView(new ImageView(context), 1, imageWidth, imageHeight, 5, 0, 5, 0, position);
                        ImageLoader.getInstance().displayImage("http://img.example" + ((PublicImageBean) this.weibo.getPublicImageList().get(position)).getImgUrl(),imageView1, weiboImageOptions);
                        imageViews.add(imageView1);
                        container.addView(imageView1);

                        ImageView imageView2 = createImageView(new ImageView(context), 1, imageWidth, imageHeight, 0, 0, 5, 0, position + 1);
                        ImageLoader.getInstance().displayImage("http://img.example" + ((PublicImageBean) this.weibo.getPublicImageList().get(position + 1)).getImgUrl(),imageView2, weiboImageOptions);
                        imageViews.add(imageView2);
                        container.addView(imageView2);
                    }
                    linearLayout.addView(container);
                }
            }
        } else {
            // Drops any earlier rows when the post has no images.
            linearLayout.removeAllViews();
            imageViews = null;
        }


    }
    /**
     * Create a clickable ImageView with the given weight, size and margins,
     * tagged with its image position
     */
    public ImageView createImageView(ImageView imageView, int weight, int width, int height, int right, int left, int top, int bottom, int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        params.rightMargin = right;
        params.leftMargin = left;
        params.topMargin = top;
        params.bottomMargin = bottom;
        params.weight = weight;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The tag is the image's index in the post list; PublicImageClickListener reads it back as
        // an Integer.
        imageView.setTag(position);
        imageView.setOnClickListener(new PublicImageClickListener(this));
        return imageView;
    }
    /**
     * 访问大图
     */
    void openImageViewer(int position) {
        // Builds mid-size URLs for every image in list order, so the clicked index points at the
        // same image in the viewer; with no images nothing opens.
        List<String> imageUrls = new ArrayList<String>();
        for (int i = 0; i < this.weibo.getPublicImageList().size(); i++) {
            imageUrls.add("http://img.example" + ((PublicImageBean) this.weibo.getPublicImageList().get(i)).getImgMidUrl());
        }
        if (imageUrls.size() > 0) {
            Intent intent = new Intent(context, ImageViewPagerActivity.class);

            intent.putExtra("position", position);
            // The cast holds because the list was created as an ArrayList.
            intent.putStringArrayListExtra("ImageList", (ArrayList<String>) imageUrls);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

        }
    }

}
