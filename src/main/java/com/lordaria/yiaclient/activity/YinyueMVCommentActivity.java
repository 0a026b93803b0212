/*
 * Shows an MV detail page: a cover image, a play button, and a paged comment list with text and
 * voice input, sharing and delete actions. initView reads the MV bean, view type and owner id from
 * the intent. It builds the engines, views, popups, comment adapter and MediaPlayer. Then it
 * either loads comments for the given MV or, when no bean was passed, loads the MV from its pid
 * and md extras. Comment, delete and user-info requests first check NetworkUtil and show a
 * network-error toast instead when offline. During recording, startTimer runs the timer runnable
 * on its own thread, and updateSecondsText and updateRecordIcon refresh the record dialog from the
 * static recording fields.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.MV;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YinyueMVCommentActivity extends BaseActivity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        CommentActionListener, ShareListener, XListView.OnLoadListener {

    /**
     * Null when the intent carries no "BEAN"; onRefresh and onLoadMore read its ids, so they need
     * it set.
     */
    MV mv;
    /**
     * Owner id from the intent; it is compared with AppConfig.currentUserId to choose the
     * title-bar delete action and the comment actions offered.
     */
    String yuid;

    MediaPlayer mediaPlayer;
    String mvUrl;
    private ImageView dialogImage;
    private TextView dialogText;
    Dialog recordDialog;
    AudioRecorder audioRecorder;

    private RelativeLayout shareDialogLayout;
    private RelativeLayout deleteLayout;
    private Thread timerThread; // 录音计时线程
    /**
     * These recording fields are static, so every instance of this activity shares one recording
     * state.
     */
    static int recordState = 0;
    /**
     * Held as a float and rounded up to whole seconds only for display in updateSecondsText.
     */
    static float recordSeconds = 0; // 录音时间
    /**
     * Selects one of fourteen icon levels in updateRecordIcon.
     */
    static double soundAmplitude = 0d;

    // 评论栏及播放按钮
    Button voiceButton;
    private Button playButton;
    EditText commentEdit;
    Button downVoiceButton;
    Button sendButton;
    Button shareButton;
    // 无评论时显示的布局
    RelativeLayout noCommentLayout;
    /**
     * Set by onCommentClick; removeComment matches list entries against its id.
     */
    CommentBean selectedComment;
    CommentBean pendingComment;
    UserInfoBean userInfo;
    DisplayImageOptions imageOptions;
    /**
     * Decides whether another user's comment offers the reply action or the cancel-response action
     * in onCommentClick.
     */
    boolean isMine;
    com.lordaria.client.views.ShareDialog sharePopup;
    com.lordaria.client.views.CommentOperationView deletePopup;
    com.lordaria.client.adapter.MvCommentAdapter commentAdapter;
    com.lordaria.client.engine.CommentEngine commentEngine;
    com.lordaria.client.engine.HomeEngine homeEngine;
    com.lordaria.client.engine.MusicEngine musicEngine;
    com.lordaria.client.engine.CommentCrudEngine commentHelper;
    XListView commentListView;
    ImageView bigImageView;
    private ExecutorService executor;
    boolean showFooter = true;
    /**
     * 101 is the default used when the intent has no "SHOW_VIEW_TYPE" extra.
     */
    private int showViewType = 101;
    /**
     * Pages start at 1: onRefresh resets to 1 and onLoadMore adds one before each request.
     */
    int pageNo = 1;
    int pageSize = 20;
    List<CommentBean> comments = new ArrayList<>();
    boolean commentsLoaded = false;
    Handler handler = new MvCommentHandler(this);
    // 录音计时任务
    private Runnable recordRunnable = new MvRecordTimerRunnable(this);

    /**
     * Uses the views and popups assigned in initView, so those must already be set when this runs.
     */
    @Override
    public void initListeners() {
        // 上拉刷新
        commentListView.setOnLoadListener(this);
        // 分享播放按钮监听
        playButton.setOnClickListener(new PlayVideoClickListener(this));
        shareButton.setOnClickListener(new MvShareClickListener(this));

        // One toggle listener instance is created and attached to the voice button.
        MvVoiceToggleListener voiceToggleListener = new MvVoiceToggleListener(this);
        voiceButton.setOnClickListener(voiceToggleListener);
        // Hold-to-talk recording and sending are both driven by touch events, not clicks.
        downVoiceButton.setOnTouchListener(new MvRecordTouchListener(this));
        sendButton.setOnTouchListener(new MvCommentSendTouchListener(this));

        CommentReplyListener replyListener = new CommentReplyListener(this);
        // The reply listener receives the actions chosen in the comment operation popup.
        deletePopup.setListener(replyListener);

        commentListView.setOnTouchListener(new MvHideKeyboardTouchListener(this));

    }

    @Override
    public void onClick(View view) {
        // Only the back and delete title-bar buttons are handled; other ids fall through without
        // effect.
        switch (view.getId()) {
            case R.id.rl_back:
                exitPage();
                break;
            case R.id.rl_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The activity is removed through ActivityStack and then the reverse transition animation is
     * applied.
     */
    private void exitPage() {
        ActivityStack.getInstance().removeActivity(this);
        this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    @Override
    public void initView() {

        mv = (MV) getIntent().getSerializableExtra("BEAN");
        showViewType = getIntent().getIntExtra("SHOW_VIEW_TYPE",
                101);
        yuid = getIntent().getStringExtra("yuid");

        loadMvInfo();

        musicEngine = new com.lordaria.client.engine.MusicEngine(
                this.getApplicationContext());
        commentHelper = new CommentCrudEngine(this.getApplicationContext());
        commentEngine = new com.lordaria.client.engine.CommentEngine(
                this.getApplicationContext());
        setContentView(R.layout.activity_video_detail);
        initImageOptions();
        String title = "";
        // 根据不同情况显示不同标题。
        if (com.lordaria.client.common.AppConfig.currentUserId.equals(yuid)) {
            setTitleBar(title, new BaseActivity.ActionButton[]{BaseActivity.ActionButton.DELETE.setVisible(true)});
        } else {
            setTitleText(title);
        }
        bigImageView = (ImageView) findViewById(R.id.big_view_img);
        playButton = (Button) findViewById(R.id.play_img);

        commentListView = (XListView) findViewById(R.id.xlv);
        commentListView.setDividerHeight(0);
        // No cache colour hint, no divider, and rows that neither take focus nor act as list
        // clicks; comment taps reach onCommentClick through the adapter callbacks instead.
        commentListView.setCacheColorHint(0);
        commentListView.setItemsCanFocus(false);
        commentListView.setClickable(false);
        // 去掉下拉刷新
        commentListView.setPullRefreshEnable(false);

        commentListView.setRefreshTime(new Date().toLocaleString());
        // 列表底部占位视图
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        // footer 不可见
        textView.setVisibility(View.INVISIBLE);

        voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
        voiceButton.setTag(Integer.valueOf(2));

        commentEdit = (EditText) findViewById(R.id.include_comment_button_editbox);
        downVoiceButton = (Button) findViewById(R.id.include_comment_button_downsay);
        sendButton = (Button) findViewById(R.id.include_comment_button_send);
        shareButton = (Button) findViewById(R.id.include_comment_button_share);

        noCommentLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);

        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Makes sure the soft keyboard is not left open when the page opens.
        manager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
        sharePopup = new com.lordaria.client.views.ShareDialog(
                this, getApplication(), shareDialogLayout, this, shareService);
        // 删除评论专用layout。
        deleteLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
        deletePopup = new com.lordaria.client.views.CommentOperationView(
                this, deleteLayout);

        // 初始化播放器
        commentAdapter = new com.lordaria.client.adapter.MvCommentAdapter(this);
        // The adapter must exist before initPlayer, because initPlayer hands the new MediaPlayer
        // to commentAdapter.prepareAudio.
        commentAdapter.setCallbacks(this, this);
        initPlayer();
        if (mv != null) {
            // The cover address joins the image host, the image name and its extension with no
            // separator in between.
            mvUrl = "http://app.mvsite.example/Music/mv/id/" + mv.getMvid();
            String bigImage = "http://img.mvsite.example/" + mv.getMvimg() + mv.getMvimgext();

            // 显示大图
            ImageLoader.getInstance().displayImage(bigImage, bigImageView, imageOptions);

            // Requests the first comment page for this MV straight away.
            loadComments(pageNo, pageSize, mv.getMvid(), mv.getMd());

        } else {
            // Without a bean the page falls back to the "pid" and "md" extras and loads the MV
            // details first.
            String mmd = getIntent().getStringExtra("md");
            String pid = getIntent().getStringExtra("pid");
            loadMvDetail(pid, mmd);
        }
        // showFooter is true from its initializer, so the invisible footer is added.
        if (showFooter) {
            commentListView.addFooterView(textView);
        }
    }

    /**
     * The same placeholder is shown while loading, for an empty URI and on failure. Disk caching
     * is on, and RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    private void initImageOptions() {
        // 大图显示选项
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.common_tupian)
                .showImageForEmptyUri(R.drawable.common_tupian)
                .showImageOnFail(R.drawable.common_tupian)
                .cacheOnDisc(true)
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
    }

    /**
     * The cached pool is created on first use and kept; each call queues one MvPlayCountTask.
     */
    void runInBackground(String mvid, String md) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new MvPlayCountTask(this, mvid, md));
    }

    /**
     * 加载MV
     */
    private void loadMvDetail(String mvId, String md) {
        // No network check is done here; md goes to the task constructor and the id is sent as the
        // single argument.
        LoadMvTask task = new LoadMvTask(this, md);
        task.loadMv(new String[]{mvId});
    }

    /**
     * Playback starts as soon as a source is prepared, and the player is reset on completion so it
     * can take a new data source.
     */
    private void initPlayer() {
        // 初始化播放器
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        commentAdapter.prepareAudio(mediaPlayer, this);
    }

    /**
     * Without a network the pull ends with a toast, and nothing is requested.
     */
    void loadComments(int refreshCount, int pageSize, String mvid,
                              String md) {
        // Both stop calls are made because the same method serves refresh and load-more.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            commentListView.stopRefresh();
            commentListView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // The page number and size are turned into strings by concatenation: page 2 becomes
            // "2".
            new MvLoadCommentsTask(this).execute("" + refreshCount, "" + pageSize,
                    mvid, md);
        }
    }

    final void deleteMv() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new DeleteMvTask(this).execute();
        }
    }

    void deleteMvComment(String commentId, String mmd, String currentId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            RemoveCommentTask task = new RemoveCommentTask(this);
            task.execute(commentId, mmd, currentId);
        }
    }

    /**
     * Removes only the first entry with the selected comment's id from the local list;
     * selectedComment must be set, and each entry needs a non-null id.
     */
    final void removeComment() {
        if (null != comments) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId().equals(selectedComment.getId())) {
                    comments.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 发送评论
     */
    void postReply(String text, String md, String itemId, String msg,
                           String mtype, String type, String itemName, String itemExamine) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // msg goes to the task constructor, and the other seven values go to execute in the
            // order text, md, itemId, mtype, type, itemName, itemExamine.
            MvPostCommentTask task = new MvPostCommentTask(this, msg);
            task.execute(text, md, itemId, mtype, type, itemName, itemExamine);
        }
    }

    /**
     * 发送语音评论
     */
    void uploadVoiceComment(String content, String mmd, String itemId,
                                    File dest, String mtype, String type, String itemName, String itemExamine) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // The recorded file goes to the task constructor; the text fields follow the same
            // execute order as postReply.
            MvPostVoiceCommentTask task = new MvPostVoiceCommentTask(this, dest);
            task.execute(content, mmd, itemId, mtype, type, itemName, itemExamine);
        }
    }

    /**
     * Builds a new full-screen dialog with no title on every call and binds dialogImage and
     * dialogText, which updateSecondsText and updateRecordIcon write to.
     */
    void showRecordDialog() {

        recordDialog = new Dialog(this, R.style.RecordDialogStyle);
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recordDialog.setContentView(R.layout.record_dialog);
        dialogImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
        dialogText = (TextView) recordDialog.findViewById(R.id.dialog_txt);
        recordDialog.show();
    }

    /**
     * The path is external storage plus the directory and file name constants joined directly.
     */
    final String getRecordPath() {
        return new File(Environment.getExternalStorageDirectory(),
                AudioRecorder.RECORD_DIR + AudioRecorder.RECORD_FILE_NAME)
                .getAbsolutePath();
    }

    /**
     * A new thread is started on every call, each running the same recordRunnable instance.
     */
    void startTimer() {
        timerThread = new Thread(recordRunnable);
        timerThread.start();
    }

    void updateSecondsText() {
        // Any non-zero fraction rounds up: 3.2 splits into "3" and "2", so 4 is shown, while 3.0
        // shows 3.
        String[] strLs = String.valueOf(recordSeconds).split("\\.");
        int s;
        if (Integer.parseInt(strLs[1]) > 0)
            s = Integer.parseInt(strLs[0]) + 1;
        else
            s = Integer.parseInt(strLs[0]);
        // The seconds are shown followed by a double-quote mark, for example 4".
        dialogText.setText(s + "\"");
    }

    void updateRecordIcon() {
        // Each band is open at both ends, so a value exactly on a boundary such as 200.0 or 400.0
        // matches no branch and leaves the icon unchanged. Example: 500 falls in the 400 to 800
        // band and shows icon 03, and anything above 28000 shows icon 14.
        if (soundAmplitude < 200.0) {
            dialogImage.setImageResource(R.drawable.record_animate_01);
        } else if (soundAmplitude > 200.0 && soundAmplitude < 400) {
            dialogImage.setImageResource(R.drawable.record_animate_02);
        } else if (soundAmplitude > 400.0 && soundAmplitude < 800) {
            dialogImage.setImageResource(R.drawable.record_animate_03);
        } else if (soundAmplitude > 800.0 && soundAmplitude < 1600) {
            dialogImage.setImageResource(R.drawable.record_animate_04);
        } else if (soundAmplitude > 1600.0 && soundAmplitude < 3200) {
            dialogImage.setImageResource(R.drawable.record_animate_05);
        } else if (soundAmplitude > 3200.0 && soundAmplitude < 5000) {
            dialogImage.setImageResource(R.drawable.record_animate_06);
        } else if (soundAmplitude > 5000.0 && soundAmplitude < 7000) {
            dialogImage.setImageResource(R.drawable.record_animate_07);
        } else if (soundAmplitude > 7000.0 && soundAmplitude < 10000) {
            dialogImage.setImageResource(R.drawable.record_animate_08);
        } else if (soundAmplitude > 10000.0 && soundAmplitude < 14000) {
            dialogImage.setImageResource(R.drawable.record_animate_09);
        } else if (soundAmplitude > 14000.0 && soundAmplitude < 17000) {
            dialogImage.setImageResource(R.drawable.record_animate_10);
        } else if (soundAmplitude > 17000.0 && soundAmplitude < 20000) {
            dialogImage.setImageResource(R.drawable.record_animate_11);
        } else if (soundAmplitude > 20000.0 && soundAmplitude < 24000) {
            dialogImage.setImageResource(R.drawable.record_animate_12);
        } else if (soundAmplitude > 24000.0 && soundAmplitude < 28000) {
            dialogImage.setImageResource(R.drawable.record_animate_13);
        } else if (soundAmplitude > 28000.0) {
            dialogImage.setImageResource(R.drawable.record_animate_14);
        }
    }

    /**
     * Yes and No each get their own listener class; the dialog only decides which one runs.
     */
    final void showLoginDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("提示").setMessage("您还未进行登录，不能进行评论，是否登录？")
                .setPositiveButton("是", new MvLoginConfirmEmptyClickListener(this))
                .setNegativeButton("否", new MvLoginCancelClickListener(this))
                .show();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Only the confirm listener carries out the delete; cancel is handled separately.
        alert.setTitle("温馨提示").setMessage("您确定删除吗？")
                .setPositiveButton("确定", new MvDeleteConfirmListener(this))
                .setNegativeButton("取消", new MvDeleteCancelClickListener(this))
                .show();
    }

    @Override
    public void onShare(Object message) {
        Toast.makeText(this, "您还未进行登录，不能进行评论", Toast.LENGTH_SHORT).show();
        handler.sendEmptyMessage(103);
    }

    /**
     * Resets to page 1 before the request, so a refresh always reloads from the start.
     */
    @Override
    public void onRefresh() {
        // 刷新
        pageNo = 1;
        commentListView.setRefreshTime(new Date().toLocaleString());
        loadComments(pageNo, pageSize, mv.getMvid(), mv.getMd());
    }

    @Override
    public void onLoadMore() {
        Logger.error("更多", "更多");
        // The page number is advanced before the request: after page 1 this asks for page 2.
        pageNo += 1;
        loadComments(pageNo, pageSize, mv.getMvid(), mv.getMd());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the share popup, then the delete popup, re-enabling list clicks; the
        // page exits and the key is consumed only when neither popup is visible.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareDialogLayout != null
                    && shareDialogLayout.getVisibility() == View.VISIBLE) {
                sharePopup.hide();
                commentListView.setClickable(true);
            } else {
                if (deleteLayout != null
                        && deleteLayout.getVisibility() == View.VISIBLE) {
                    deletePopup.hide();
                    commentListView.setClickable(true);
                } else {
                    ActivityStack.getInstance().removeActivity(this);
                    this.overridePendingTransition(R.anim.tran_pre_in,
                            R.anim.tran_pre_out);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // 播放完成后重置
        Logger.error("在线播放", "reset");
        // reset returns the player to its idle state so it can be given a new data source.
        mediaPlayer.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.error("在线播放", "start");
        // Called once preparation finishes, so playback begins without another user action.
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the native player, and nulling the field keeps the released object from
        // being used again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * When the page belongs to currentUserId, delete is always offered. Reply is offered for other
     * users' comments unless isMine is set, in which case the extra action is shown instead. On
     * someone else's page, only your own comments can be deleted.
     */
    @Override
    public void onCommentClick(Object o) {
        // 点击某项评论，显示对应的操作项。
        selectedComment = (CommentBean) o;
        // yuid must be non-null here, since equals is called on it.
        if (yuid.equals(com.lordaria.client.common.AppConfig.currentUserId)) {
            // 查看个人评论。
            deletePopup.show();
            deletePopup.setDeleteVisibility(View.VISIBLE);
            // On the owner's page the owner's own comment ends up with delete only, whatever
            // isMine is, because both reply-type actions are hidden.
            if (isMine) {
                if (selectedComment.getU_id().equals(
                        com.lordaria.client.common.AppConfig.currentUserId)) {
                    deletePopup.setCancelResponseVisibility(View.GONE);
                } else {
                    deletePopup.setCancelResponseVisibility(View.VISIBLE);
                }
                deletePopup.setResponseVisibility(View.GONE);
            } else {
                if (selectedComment.getU_id().equals(
                        com.lordaria.client.common.AppConfig.currentUserId)) {
                    deletePopup.setResponseVisibility(View.GONE);
                } else {
                    deletePopup.setResponseVisibility(View.VISIBLE);
                }
                deletePopup.setCancelResponseVisibility(View.GONE);
            }
        } else {
            // 查看别人的评论。
            if (selectedComment.getU_id().equals(
                    com.lordaria.client.common.AppConfig.currentUserId)) {
                deletePopup.show();
                deletePopup.setDeleteVisibility(View.VISIBLE);
                deletePopup.setResponseVisibility(View.GONE);
                deletePopup.setCancelResponseVisibility(View.GONE);
            } else {
                // On another user's page a third person's comment never offers delete; isMine only
                // swaps reply for cancel-response.
                deletePopup.show();
                deletePopup.setDeleteVisibility(View.GONE);
                if (isMine) {
                    deletePopup.setResponseVisibility(View.GONE);
                    deletePopup.setCancelResponseVisibility(View.VISIBLE);
                } else {
                    deletePopup.setResponseVisibility(View.VISIBLE);
                    deletePopup.setCancelResponseVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    final void loadMvInfo() {
        // This is called from initView before setContentView, so only a toast appears when
        // offline.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            MvUserInfoTask task = new MvUserInfoTask(this);
            task.execute(new String[0]);
        }
    }

}
