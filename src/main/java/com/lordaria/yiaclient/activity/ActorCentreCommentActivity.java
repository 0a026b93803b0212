/*
 * Comment centre with two tabs, comments received and comments posted, each an XListView, of which
 * only one is visible at a time. Tab clicks, load-more and refresh go to loadToMe or loadToOther,
 * chosen by which list is visible, and those start CommentLoadTask or LoadActorCommentsTask bound
 * to this activity; pageNumber is shared by both tabs. Each row shows avatar, name, time and
 * either text or a voice clip, with playback through one VoicePlayer whose listener, handlers and
 * timer work on currentPlayerView and currentBean. A delete menu slides up over a faded
 * background, and back closes it before leaving.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的评论
 */
public class ActorCentreCommentActivity extends BaseActivity implements XListView.OnLoadListener {
    private TextView receivedTab, postTab;
    RelativeLayout menuBackground;
    LinearLayout menuLayout;
    ImageView menuBackImage;
    private Button cancelButton, deleteButton;

    /**
     * Empty-state texts, shown by onClick when a tab's list is empty and its first-load flag is
     * false.
     */
    TextView noDataReceivedText, noDataPostText;
    /**
     * toMeList holds received comments and toOtherList posted ones; onRefresh and onLoadMore tell
     * the tabs apart by toMeList's visibility.
     */
    XListView toMeList, toOtherList;
    CommentCrudEngine commentService;
    /**
     * Each adapter shows its own items list, not toMeComments or toOtherComments, until setItems
     * hands it a list.
     */
    CommentAdapter toMeAdapter, toOtherAdapter;
    List<CommentBean> toMeComments, toOtherComments;
    int selectedIndex;

    private LinearLayout progressLayout;
    ProgressHelper loadingView;

    VoicePlayer audioPlayer;

    /**
     * The row view and comment currently bound to playback; showPlaying and stopPlaying read both,
     * so both must be set before either runs.
     */
    PlayerView currentPlayerView;
    /**
     * Cancelled together in stopPlaying.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Shared by every getView call and rebound at the start of each one, so it refers only to the
     * row being bound at that moment.
     */
    private ViewHolder holder;
    CommentBean currentBean;
    private DisplayImageOptions imageOptions;// 头像图片设置
    private ImageLoader imageLoader = ImageLoader.getInstance();

    // 定义消息处理模式

    private final int modeTwo = 2;
    private final int modeFour = 4;
    private final int modeFive = 5;
    private final int modeEleven = 11;
    private final int modeTwelve = 12;
    private final int modeThirteen = 13;
    private final int modeFourteen = 14;
    private final int modeTwentyOne = 21;
    private final int modeThirtyOne = 31;
    private final int modeFiftyOne = 51;
    private final int modeFortyTwo = 42;
    // 当前选中的标签索引

    int tabIndex = 0;

    // 分页页码和每页显示数量

    int pageNumber = 1, pageSize = 50;
    // 是否还有更多内容标识

    boolean firstLoadToMe = true, firstLoadToOther = true;

    @Override
    protected void onPause() {
        super.onPause();
        // 当页面切换至后台时，停止播放音频
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.togglePlayOrDownload();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_actor_centre_comment);

        setTitleText("评论");
        initImageOptions();

        menuBackground = (RelativeLayout) findViewById(R.id.rl_menu_background);
        menuLayout = (LinearLayout) findViewById(R.id.rl_memu);
        cancelButton = (Button) findViewById(R.id.tv_cancel);
        deleteButton = (Button) findViewById(R.id.tv_del);
        menuBackImage = (ImageView) findViewById(R.id.rl_menu_back);

        receivedTab = (TextView) findViewById(R.id.iv_centre_comment_shou);
        postTab = (TextView) findViewById(R.id.iv_centre_comment_fa);
        noDataReceivedText = (TextView) findViewById(R.id.tv_nodata_get);
        noDataPostText = (TextView) findViewById(R.id.tv_nodata_set);

        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        loadingView = new ProgressHelper(ActorCentreCommentActivity.this, progressLayout);

        toMeList = (XListView) findViewById(R.id.xlv_to_me);
        toOtherList = (XListView) findViewById(R.id.xlv_to_other);

        // 初始化XListView的刷新和加载属性

        toMeList.setPullRefreshEnable(false);
        // Pull-to-refresh is off and load-more is on for both lists, so onLoadMore is the
        // list-driven callback; here onRefresh is called from onActivityResult.
        toMeList.setPullLoadEnable(true);
        toMeList.setDividerHeight(0);
        toMeList.setCacheColorHint(0);
        toMeList.setOnLoadListener(this);

        toOtherList.setPullRefreshEnable(false);
        toOtherList.setPullLoadEnable(true);
        toOtherList.setDividerHeight(0);
        toOtherList.setCacheColorHint(0);
        toOtherList.setOnLoadListener(this);

        // 给作ListView占位的第一个item

        TextView dummyText = new TextView(this);
        dummyText.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        AbsListView.LayoutParams dummyListLayout = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // 84 dp converted to pixels for the current screen density, so the invisible header
        // reserves the same physical height on every device.
        dummyListLayout.height = DensityUtil.dip2px(this, 84.0F);
        dummyText.setLayoutParams(dummyListLayout);
        dummyText.setVisibility(View.INVISIBLE);
        // Headers are added before setAdapter, as older ListView versions reject addHeaderView
        // once an adapter is set.
        toMeList.addHeaderView(dummyText);

        toMeList.setRefreshTime(new Date().toLocaleString());

        // Each list gets its own placeholder view, since a view can have only one parent.
        TextView otherDummyText = new TextView(this);
        otherDummyText.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        // Reuses the pixel height computed for the first header, so both lists start at the same
        // offset.
        otherDummyText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dummyListLayout.height));
        otherDummyText.setVisibility(View.INVISIBLE);
        toOtherList.addHeaderView(otherDummyText);

        toOtherList.setRefreshTime(new Date().toLocaleString());

        toMeComments = new ArrayList<CommentBean>();
        toMeAdapter = new CommentAdapter();
        toMeList.setAdapter(toMeAdapter);

        toOtherComments = new ArrayList<CommentBean>();
        toOtherAdapter = new CommentAdapter();
        toOtherList.setAdapter(toOtherAdapter);

        toMeList.setOnItemClickListener(new ActorCentreCommentItemClickListener(this));
        toOtherList.setOnItemClickListener(new CommentItemClickListener(this));

        commentService = new CommentCrudEngine(getApplicationContext());

        toMeComments = new ArrayList<CommentBean>();
        toOtherComments = new ArrayList<CommentBean>();

        // The received tab starts selected, matching the loadToMe call at the end of initView.
        receivedTab.setTextColor(getResources().getColor(R.color.chakan_selected));
        postTab.setTextColor(Color.BLACK);

        // The player must exist before any row is bound, because getView calls
        // audioPlayer.buildSignedUrl for every row.
        initAudioPlayer();

        loadToMe();
    }

    private void initImageOptions() {
        // Uses the default portrait while loading, for an empty URI and on failure; caches in
        // memory and on disk, decodes as RGB_565 at two bytes per pixel instead of four for
        // ARGB_8888, and rounds the corners with a radius of 4.
        imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait)
                        .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
                        .showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheInMemory(true).cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4)).build();
    }

    void animateMenu(View backgroundView, View menu, int backDirection) {
        // backDirection 0 shows the menu and any other value hides it; both directions run a 200
        // ms fade on backgroundView and a 200 ms slide on menu.
        if (backDirection == 0) {// 背景渐显

            // The menu and its background are shown before they animate, since a hidden view is
            // never drawn and so would never run its animation.
            menuBackground.setVisibility(View.VISIBLE);
            menu.setVisibility(View.VISIBLE);

            // 创建从透明到不透明的动画效果，从完全透明（0）到完全不透明（1.0f）

            AlphaAnimation animationAlpha = new AlphaAnimation(0f, 1.0f);

            // 设置动画执行的时间

            animationAlpha.setDuration(200);

            // 将动画加在背景View上

            backgroundView.startAnimation(animationAlpha);

            // 创建从下往上移动的动画效果，TranslateAnimation.RELATIVE_TO_SELF方式是移动距离基于自身的长度

            // 0代表自身的上边，1代表自身的高度

            TranslateAnimation translateAnimation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 1f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f);

            // 设置动画执行的时间

            translateAnimation.setDuration(200);

            // 将动画加在菜单layout上

            menu.startAnimation(translateAnimation);

            // 设置动画监听

            translateAnimation.setAnimationListener(new MenuShowListener(this));

        } else {// 背景渐隐

            // Hiding changes no visibility here, so both views stay shown while they animate out;
            // the slide moves the menu down from its place by its own height.
            AlphaAnimation animationAlpha = new AlphaAnimation(1.0f, 0f);

            animationAlpha.setDuration(200);

            backgroundView.startAnimation(animationAlpha);

            TranslateAnimation translateAnimation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 1f);

            translateAnimation.setDuration(200);

            menu.startAnimation(translateAnimation);

            // 设置动画监听

            translateAnimation.setAnimationListener(new MenuHideListener(this));

        }

    }

    /**
     * 加载我发出的评论
     */
    private void loadToOther() {
        // Builds a new task bound to this activity on each call; tab clicks, refresh, load-more
        // and onActivityResult all reach the posted-comments load through here.
        LoadActorCommentsTask loadActorCommentsTask = new LoadActorCommentsTask(
                        this);
        loadActorCommentsTask.executeProxy(ActorCentreCommentActivity.this);
    }

    /**
     * 发给我的评论
     */
    private void loadToMe() {
        // Same pattern as loadToOther; initView also calls this for the first load.
        CommentLoadTask commentLoadTask = new CommentLoadTask(this);
        commentLoadTask.executeProxy(ActorCentreCommentActivity.this);
    }

    /**
     * 跳转到VideoDetailActivity详情界面
     *
     * @param mtype 类型
     * @param bean 数据模型
     * @param playType 播放状态
     */
    void openVideoDetail(String mtype, CommentBean bean, String playType) {
        // VideoDetailActivity receives the comment's pid as vid, the current user id as yuid, the
        // given play state as md, and mtype unchanged.
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("mtype", mtype);
        intent.putExtra("vid", bean.getPid());
        intent.putExtra("yuid", AppConfig.currentUserId);
        intent.putExtra("md", playType);// 播放状态
        startActivity(intent);
        // 切换动画
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 跳转到YinyueMVCommentActivity评论界面
     * 
     * @param bean 详情
     * @param playType 播放状态
     */
    void openMvComment(CommentBean bean, String playType) {
        Intent intent = new Intent(ActorCentreCommentActivity.this,
                        YinyueMVCommentActivity.class);
        // Same pid, yuid and md values as openVideoDetail, but pid keeps its own key and there is
        // no mtype.
        intent.putExtra("pid", bean.getPid());
        intent.putExtra("yuid", AppConfig.currentUserId);
        intent.putExtra("md", playType);// 播放状态
        startActivity(intent);
        // 切换动画
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Looks up every row child once and stores the holder as the view's tag, which getView later
     * reads with getTag to reuse the row.
     */
    private ViewHolder bindHolder(ViewHolder holder, View view) {
        holder.icon = (ImageView) view
                        .findViewById(R.id.iv_centreitem_icon);
        holder.nameText = (TextView) view
                        .findViewById(R.id.centre_listitem_name);
        holder.contentText = (TextView) view
                        .findViewById(R.id.centre_listitem_text);
        holder.timeText = (TextView) view
                        .findViewById(R.id.centre_listitem_time);
        holder.viewButton = (Button) view
                        .findViewById(R.id.centre_listitem_chakan);
        holder.playLayout = (LinearLayout) view
                        .findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        holder.player = (PlayerView) view
                        .findViewById(R.id.weibo_detail_item_comment_playerview);

        holder.replyText = (TextView) view.findViewById(R.id.centre_detail_item_comment_textview_mess);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void initListeners() {
        receivedTab.setOnClickListener(this);
        postTab.setOnClickListener(this);
        menuBackground.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Both methods pick the tab by toMeList's visibility rather than tabIndex, and set
        // pageNumber before the task starts: a refresh asks for page 1, and load-more after page 2
        // asks for page 3.
        pageNumber = 1;
        if (toMeList.getVisibility() == View.VISIBLE) {
            loadToMe();
        } else {
            loadToOther();
        }
    }

    @Override
    public void onLoadMore() {
        pageNumber += 1;
        if (toMeList.getVisibility() == View.VISIBLE) {
            loadToMe();
        } else {
            loadToOther();
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.iv_centre_comment_shou:
            receivedTab.setTextColor(getResources().getColor(R.color.chakan_selected));
            postTab.setTextColor(Color.BLACK);

            // pageNumber is shared by both tabs, so switching restarts paging at 1; tabIndex
            // becomes 0 for the received tab and 1 for the posted tab.
            pageNumber = 1;
            tabIndex = 0;
            noDataPostText.setVisibility(View.GONE);
            toOtherList.setVisibility(View.GONE);
            toMeList.setVisibility(View.VISIBLE);

            // Loads only when the tab is empty; once firstLoadToMe is false, the empty-state text is
            // shown instead of a request.
            if (toMeComments.size() <= 0) {
                if (firstLoadToMe) {
                    loadToMe();
                } else {
                    noDataReceivedText.setVisibility(View.VISIBLE);
                }
            }
            break;

        case R.id.iv_centre_comment_fa:
            postTab.setTextColor(getResources().getColor(R.color.chakan_selected));
            receivedTab.setTextColor(Color.BLACK);
            pageNumber = 1;
            tabIndex = 1;
            noDataReceivedText.setVisibility(View.GONE);
            toMeList.setVisibility(View.GONE);
            toOtherList.setVisibility(View.VISIBLE);

            // Same rule as the received tab, using toOtherComments and firstLoadToOther.
            if (toOtherComments.size() <= 0) {
                if (firstLoadToOther) {
                    loadToOther();
                } else {
                    noDataPostText.setVisibility(View.VISIBLE);
                }
            }
            break;
        case R.id.rl_menu_background:
            // 隐藏菜单
            animateMenu(menuBackImage, menuLayout, 1);
            // 没有break，继续执行取消按钮的处理
        case R.id.tv_cancel:// 点击取消按钮

            animateMenu(menuBackImage, menuLayout, 1);

            break;
        case R.id.tv_del:
            // Deletion runs as ActorCentreDeleteCommentTask bound to this activity; the menu is
            // not hidden here.
            deleteComment();
            break;

        default:
            break;
        }
    }

    private void deleteComment() {
        ActorCentreDeleteCommentTask deleteCommentTask2 = new ActorCentreDeleteCommentTask(
                        this);
        deleteCommentTask2.executeProxy(this, new Void[0]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is always consumed with true: an open menu is hidden, otherwise the screen is
        // removed through ActivityStack; other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断删除布局的状态是否被显示了，默认为隐藏，所以判断它是否被显示来控制back键
            if (menuBackground.getVisibility() == View.VISIBLE) {
                // 隐藏菜单
                animateMenu(menuBackImage, menuLayout, 1);
            } else {// 否则关闭activity
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            }
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Shows whatever list setItems hands it, keeping that same reference rather than a copy, so
     * later changes to it show after notifyDataSetChanged.
     */
    class CommentAdapter extends BaseAdapter {
        final ActorCentreCommentActivity activity = ActorCentreCommentActivity.this;
        List<CommentBean> items = new ArrayList<CommentBean>();

        public void setItems(List<CommentBean> items) {
            this.items = items;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CommentBean mItCommentBean = items.get(position);
            // The voice URL is built for every row, even rows with no voice path, and passed with
            // the comment id and cctimes to buildSignedUrl; the result becomes the player tag used
            // to match recycled rows to playback.
            String url = "http://voice.example/" + mItCommentBean.getMcpath();
            final String audioUrl = audioPlayer.buildSignedUrl(url,
                            mItCommentBean.getId(), mItCommentBean.getCctimes());

            // A missing convertView, or one without a holder tag, gets a freshly inflated row. A
            // recycled row whose player tag equals the URL now playing is the playing row: it is
            // kept, with currentPlayerView repointed to it, only when this position plays that
            // same URL; otherwise a new row is inflated so the playing view is not reused for
            // another comment. Any other recycled row is reused as it is.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                                R.layout.centre_comment_listitem, null);
                holder = bindHolder(holder, convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    convertView = getLayoutInflater().inflate(
                                    R.layout.centre_comment_listitem, null);
                    holder = bindHolder(holder, convertView);
                } else {// 如果视图不为空，则获取音频组件的标识，和音频地址，进行比较，地址一致，才用当前view，播放点开始才对应

                    if (audioPlayer.isPlaying()
                                    && audioPlayer.getUrl().equals(
                                                    holder.player.getTag().toString())) {
                        if (audioPlayer.getUrl().equals(audioUrl)) {// URL一致
                            // 允许加载
                            currentPlayerView = holder.player;
                        } else {
                            holder = new ViewHolder();
                            convertView = getLayoutInflater().inflate(
                                            R.layout.centre_comment_listitem, null);
                            holder = bindHolder(holder, convertView);
                        }
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                }

            }
            // Tagging after the reuse check lets the next recycling of this view compare against
            // this row's URL.
            holder.player.setTag(audioUrl); // 音频地址
            String iconUrl = mItCommentBean.getIconUrl();
            imageLoader.displayImage(iconUrl, holder.icon, imageOptions);
            holder.nameText.setText(mItCommentBean.getAsname()); // 昵称

            // 时间处理
            long time = Long.parseLong(mItCommentBean.getCctimes() + "000");
            // cctimes is in seconds, and appending "000" gives milliseconds, e.g. "123" becomes
            // 123000; a null cctimes becomes "null000" and parseLong throws NumberFormatException.
            String cctimes = AppUtils.formatDate(new Date(time), 8);
            holder.timeText.setText(cctimes);

            // Text counts as missing when it is null, empty or the literal string "null".
            if (mItCommentBean.getTxt() == null
                            || mItCommentBean.getTxt().equals("")
                            || mItCommentBean.getTxt().equals("null")) {
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                // A reply prefix is added only when repcid and repuid are both non-null and
                // neither is "0"; e.g. repasname "A" and txt "hi" give "回复  A :  hi".
                if (("0").equals(mItCommentBean.getRepcid())
                                || ("0").equals(mItCommentBean.getRepuid())
                                || mItCommentBean.getRepcid() == null
                                || mItCommentBean.getRepuid() == null) {// 没有回复他人
                    holder.contentText.setText(mItCommentBean.getTxt());
                } else {
                    holder.contentText
                                    .setText("回复  " + mItCommentBean.getRepasname()
                                                    + " :  " + mItCommentBean.getTxt());
                }

            }
            // Set on every row, so a recycled view never keeps an older comment's bean on
            // playLayout.
            holder.playLayout.setTag(mItCommentBean);

            // 如果为语音评论
            if (mItCommentBean.getMcpath() == null
                            || mItCommentBean.getMcpath().equals("")
                            || mItCommentBean.getMcpath().equals("null")) {
                // The voice check uses the same null, empty and "null" rule as the text; a voice
                // row hides contentText, shows the duration with a trailing quote mark (12 shows
                // as 12"), and fills replyText for replies.
                holder.playLayout.setVisibility(View.GONE);
                holder.replyText.setVisibility(View.GONE);
            } else {
                holder.playLayout.setVisibility(View.VISIBLE);
                if (("0").equals(mItCommentBean.getRepcid())
                                || ("0").equals(mItCommentBean.getRepuid())
                                || mItCommentBean.getRepcid() == null
                                || mItCommentBean.getRepuid() == null) {// 没有回复他人
                } else {
                    holder.replyText.setVisibility(View.VISIBLE);
                    holder.replyText.setText("回复  "
                                    + mItCommentBean.getRepasname());
                }
                holder.contentText.setVisibility(View.GONE);
                holder.player.getTimeView().setText(mItCommentBean.getMctimes() + "\"");
                holder.playLayout
                                .setOnClickListener(new CommentPlayClickListener(this));
            }

            // A new listener is created on each bind and carries this row's position.
            holder.viewButton.setOnClickListener(new CommentClickListener(
                            this, position));

            return convertView;
        }
    }

    /**
     * Per-row view references, attached to each row view as its tag by bindHolder.
     */
    static class ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView timeText;
        TextView replyText;
        TextView contentText;
        Button viewButton;
        LinearLayout playLayout;
        PlayerView player;
    }

    private void initAudioPlayer() {
        audioPlayer = new VoicePlayer(this);
        audioPlayer.setCallbackHandler(listHandler);// 加载音频回调事件
        audioPlayer.setListener(new ActorCentreCommentPlayerListener(this));
    }

    /**
     * Switches the play button to the stop image and tags the progress view with the comment id,
     * but only when the row has a progress view; stopPlaying resets that tag to "0".
     */
    final void showPlaying() {// 更新为播放中的状态
        if (currentPlayerView.getProgressView() != null) {
            currentPlayerView.getPlayButton().setBackgroundResource(
                            R.drawable.lordaria_player_stop);
            currentPlayerView.getProgressView().setTag(currentBean.getId());
        }
    }

    final void stopPlaying() {
        if (timer != null) {
            // Timer and task are both cancelled before the view reset, so neither runs again after
            // it.
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (currentPlayerView.getProgressView() != null) {
            currentPlayerView.getProgressView().setProgress(360);
            currentPlayerView.getProgressView().setProgress(0);
            currentPlayerView.getProgressView().setTag("0");
        }
        // The time label returns to the full clip length and the button to the start image.
        currentPlayerView.getTimeView().setText(currentBean.getMctimes() + "\"");
        currentPlayerView.getPlayButton().setBackgroundResource(
                        R.drawable.lordaria_player_start);
    }

    final TimerTask createTimerTask() {// 创建定时器任务

        Logger.error("启动定时器", "启动定时器");

        // Returns a new task on each call, since a TimerTask that was scheduled or cancelled
        // cannot be scheduled again.
        return new ActorCentreCommentPollTask(this);
    }

    /**
     * Built when the activity is constructed, so it already exists when initAudioPlayer hands it
     * to the player.
     */
    Handler listHandler = new ActorCentreCommentHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            // A null result intent is ignored; otherwise the visible tab is reloaded from page 1
            // only when comment_theme is true.
            boolean isModifiedInDetail = intent.getBooleanExtra(
                            "comment_theme", false);
            if (isModifiedInDetail) {
                onRefresh();
            }
        }
    }

    // 播放监听
    Handler playHandler = new PlaybackProgressHandler(this);
}
