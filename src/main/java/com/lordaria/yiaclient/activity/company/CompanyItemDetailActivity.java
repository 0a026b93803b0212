/*
 * Shows one company item with a paged comment list and a bottom bar for text or voice comments,
 * replies, sharing and deleting. initView reads the item, ids and view type from the launching
 * bundle and builds the views and helpers; initListeners uses those views, so it depends on
 * initView having run, and attaches small classes in this package that reach back into the
 * package-private fields. Comments come a page at a time from LoadCommentsTask, driven by
 * onRefresh and onLoadMore, and these share pageIndex, comments and noMoreData as state. A tapped
 * comment becomes selectedComment and opens the operation menu, whose callbacks switch reply mode
 * on and off before SendTouchListener posts a plain comment or a reply. Leaving by the back key or
 * the back button sets result code 44 with the item id, list index and refresh flag.
 */
package com.lordaria.yiaclient.activity.company;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.engine.ItemEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentOperationView;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */
public class CompanyItemDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,CommentActionListener,ShareListener,XListView.OnLoadListener {
    /**
     * Set from the launching intent's "yuid" extra; when it equals AppConfig.currentUserId the
     * title bar gets a delete button and the comment menu offers reply to every comment.
     */
    String ownerUid ;
    /**
     * These recording fields are static, so every instance of this activity sees the same values.
     * recordSeconds feeds updateRecordTime and recordAmplitude feeds updateRecordAmplitude.
     */
    static int recordState = 0;
    static float recordSeconds = 0;
    static double recordAmplitude = 0;
    AudioRecorder audioRecorder;
    private Thread playThread;
    String itemId;
    XListView commentListView;
    /**
     * Rows shown by commentAdapter. LoadCommentsTask appends to this list or replaces it with the
     * fetched first page, and removeSelectedComment takes entries out of it.
     */
    List<CommentBean> comments = new ArrayList<CommentBean>();
    WeiboDetailAdapter commentAdapter;

    LinearLayout progressLayout;
    /**
     * Receives 103 from onShare, and the 100001, 100003 and 100004 list signals from
     * LoadCommentsTask.
     */
    Handler messageHandler = new DetailMessageHandler(this);
    EditText commentEditBox;
    Button voiceButton;
    Button downSayButton;
    Button sendButton;
    Button shareButton;
    private RelativeLayout shareDialogLayout;
    private RelativeLayout deleteResponseLayout;
    /**
     * 是否处于回复状态
     */
    boolean replyMode;
    /**
     * 当前正在被操作（回复。删除。等）的评论，主要在弹出评论view时使用
     */
    CommentBean selectedComment;
    /**
     * 当前正在回复的评论，主要负责回传回复数据给服务器
     */
    CommentBean replyToComment;

    CommentOperationView commentMenu;

    /**
     * 1-based index of the comment page last requested. onRefresh resets it to 1, onLoadMore
     * raises it, and LoadCommentsTask lowers it again when a later page fails. Each page holds up
     * to pageSize rows.
     */
    int pageIndex = 1;
    int pageSize = 20;
    ShareDialog shareHelper;
    CompanyItemBean companyItem;
    UserInfoBean userInfo;
    ItemEngine itemEngine;
    CommentCrudEngine dataManager;
    int trendsIndex = -1;// 动态列表所对应的item 的position
    /**
     * 是否第一次加载，用于显示loading
     */
    boolean firstLoad = true;
    /**
     * Read from the bundle's SHOW_VIEW_TYPE with a default of 101; LoadCommentsTask checks it for
     * 102.
     */
    int showViewType = 101;

    boolean isRefresh = false;

    /**
     * 是否没有更多数据
     */
    boolean noMoreData = true;
    private TextView footerView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share panel, then an open comment menu, and only leaves the
        // screen when neither is showing. List clicks are switched back on after either panel
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != shareDialogLayout && shareDialogLayout.getVisibility() == View.VISIBLE) {
                shareHelper.hide();
                commentListView.setClickable(true);
                return false;
            } else if (deleteResponseLayout != null && deleteResponseLayout.getVisibility() == View.VISIBLE) {
                commentMenu.hide();
                commentListView.setClickable(true);
                return false;
            } else {
                // These are the same extras the back button sets in onClick, so the caller learns
                // which item was viewed, its list index and whether to refresh.
                Intent data = new Intent();
                data.putExtra("comment_theme", true);
                data.putExtra("isRefresh", isRefresh);
                data.putExtra("pid", itemId);
                data.putExtra("lTrends_index", trendsIndex);
                setResult(44, data);
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in,
                        R.anim.tran_pre_out);
                return true;
            }

        }

        return false;
    }

    @Override
    public void initView() {
        // The "BUNDLE" extra must be present, since every value below is read from it.
        Bundle extras = getIntent().getBundleExtra("BUNDLE");
        companyItem = (CompanyItemBean) extras.getSerializable("BEAN");
        showViewType = extras.getInt("SHOW_VIEW_TYPE", 101);
        userInfo = (UserInfoBean) extras.getSerializable("USERINFOBEAN");
        itemId = extras.getString("pid");
        ownerUid = extras.getString("yuid");
        trendsIndex = extras.getInt("lTrends_index", -1);
        itemEngine = new ItemEngine(getApplicationContext());
        dataManager = new CommentCrudEngine(getApplicationContext());

        if (companyItem != null) {
            // An explicit "pid" extra wins. Otherwise the item's pid is used, or its tid when pid
            // is null. With no bean and no extra, itemId stays null.
            if (itemId == null) {
                if (companyItem.getPid() == null) {
                    itemId = companyItem.getTid();
                } else {
                    itemId = companyItem.getPid();
                }
            }
        }

        setContentView(R.layout.activity_weibo_detial);
        setTitle("项目");
        // Only the item's owner, matched against the signed-in user id, gets the delete action in
        // the title bar.
        if(ownerUid!=null&&ownerUid.equals(AppConfig.currentUserId)){
            setTitleBar("项目",true,
                    new ActionButton[]{ActionButton.DELETE.withText("删除")});
        }
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        commentListView = (XListView) findViewById(R.id.xlv);
        commentListView.setDividerHeight(0);
        commentListView.setCacheColorHint(0);
        commentListView.setItemsCanFocus(false);
        // List clicks start disabled. The back key turns them on after closing a panel, and
        // ShareClickListener turns them off again.
        commentListView.setClickable(false);
        commentListView.setPullLoadEnable(true);
        //添加了背景的header
        TextView headerView = new TextView(CompanyItemDetailActivity.this);
        headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        // The header stays invisible but still takes up its row at the top of the list.
        headerView.setVisibility(View.INVISIBLE);
        commentListView.addHeaderView(headerView);
        footerView = new TextView(CompanyItemDetailActivity.this);
        // An invisible footer 6dp high; DensityUtil converts the dip value to pixels for this
        // screen.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, DensityUtil.dip2px(this, 6.0F));

        footerView.setLayoutParams(layoutParams);
        footerView.setVisibility(View.INVISIBLE);
        // noMoreData starts true, so this footer is added on every run of initView.
        if (noMoreData) {
            commentListView.addFooterView(footerView);
        }
        voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);

        // Starting tag 2; the menu's reply action changes it to 1.
        voiceButton.setTag(Integer.valueOf(2));
        commentEditBox = (EditText) findViewById(R.id.include_comment_button_editbox);
        downSayButton = (Button) findViewById(R.id.include_comment_button_downsay);
        sendButton = (Button) findViewById(R.id.include_comment_button_send);
        shareButton = (Button) findViewById(R.id.include_comment_button_share);

        shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
        shareHelper = new ShareDialog(this, getApplication(), shareDialogLayout,
                this, shareService);
        deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
        commentMenu = new CommentOperationView(this, deleteResponseLayout);

        // The adapter is given ownerUid, and both listener arguments are this activity.
        commentAdapter = new WeiboDetailAdapter(this, ownerUid);
        commentAdapter.setListeners(this, this);
        loadItemDetail(itemId);
    }

    void loadComments(int pageIndex, int pageSize, String itemId, int typeCode, boolean clearPreviousDate) {
        // When offline, both list animations are stopped and a toast is shown; the page index is
        // left as the caller set it.
        if (!NetworkUtil.isNetworkAvailable(this)) {//没联网
            commentListView.stopRefresh();
            commentListView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            LoadCommentsTask task = new LoadCommentsTask(this, clearPreviousDate);
            // AsyncTask params here are strings, so the ints become text in the order
            // LoadCommentsTask reads them: page, size, item id, type.
            task.execute(new String[] { "" + pageIndex, "" + pageSize, itemId, "" + typeCode });
        }
    }

    private void loadItemDetail(String itemId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {//没联网
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            LoadItemTask task = new LoadItemTask(this);
            task.execute(itemId);
        }
    }

    /**
     * Despite the name, this runs DeleteItemTask with the item id.
     */
    final void deleteItem(String itemId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {//没联网
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            DeleteItemTask task = new DeleteItemTask(this);
            task.execute(itemId);
        }
    }

    void deleteComment(String itemId, int typeCode, String cId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {//没联网
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            RemoveCommentTask task = new RemoveCommentTask(this);
            // Params go out as item id, the type code as text, then the comment id.
            task.execute(itemId, "" + typeCode, cId);
        }
    }

    final void removeSelectedComment() {
        if (comments != null) {
            // Removes only the first entry whose id matches selectedComment; with no match the
            // list is unchanged.
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId().equals(selectedComment.getId())) {
                    comments.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 提交普通评论或者回复评论
     */
    void sendComment(String itemId, int typeCode, String txt, String src, String mid, String uid, String flag) {
        if (!NetworkUtil.isNetworkAvailable(this)) {//没联网
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            PostCommentTask task = new PostCommentTask(this);
            // mid and uid identify the comment being replied to and are null for a plain comment.
            // flag is "1" for a reply and "0" otherwise, as SendTouchListener passes them.
            task.execute(itemId, "" + typeCode, txt, src, mid, uid, flag);
        }
    }

    void sendVoiceComment(String weiboId, int pCommentType, String
            oAuthToken, File voiceFile, String voiceTime, String commentId, String
                                          commentUserId, String commentNickName) {
        if (!NetworkUtil.isNetworkAvailable(this)) {//没联网
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // The voice file goes to the task's constructor, since the execute params are strings
            // only.
            PostVoiceCommentTask task = new PostVoiceCommentTask(this, voiceFile);
            task.execute(weiboId, "" + pCommentType, oAuthToken, voiceTime, commentId, commentUserId,
                    commentNickName);
        }
    }

    /*
     * 初始化录音Dialog
     */
    void showRecordDialog() {
        // A new full-screen dialog is built on each call. Its image and text views become the
        // targets of updateRecordAmplitude and updateRecordTime, so this must run before either of
        // them.
        recordDialog = new Dialog(this, R.style.RecordDialogStyle);
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        recordDialog.setContentView(R.layout.record_dialog);
        recordImageView = (ImageView) recordDialog.findViewById(R.id.dialog_img);
        recordTextView = (TextView) recordDialog.findViewById(R.id.dialog_txt);
        recordDialog.show();
    }

    final String getRecordFilePath() {
        // The same fixed path under external storage is returned on every call, so each recording
        // uses one file name.
        File file = new File(Environment.getExternalStorageDirectory(),
                AudioRecorder.RECORD_DIR + AudioRecorder.RECORD_FILE_NAME);
        return file.getAbsolutePath();
    }

    void startRecordThread() {
        // Each call starts a new thread, but every thread runs the one shared RecordTimerRunnable.
        playThread = new Thread(playRunnable);
        playThread.start();
    }

    private Runnable playRunnable = new RecordTimerRunnable(this);
    Dialog recordDialog;
    private ImageView recordImageView;
    private TextView recordTextView;

    void updateRecordTime() {
        int i;
        // Rounds the seconds up to whole seconds using the float's text. For example, 3.2 splits
        // into "3" and "2", and since 2 > 0 the label shows 4"; 3.0 gives "3" and "0" and shows
        // 3".
        String[] array = String.valueOf(recordSeconds).split("\\.");
        if (Integer.parseInt(array[1]) > 0) {
            i = Integer.parseInt(array[0]) + 1;
        } else {
            i = Integer.parseInt(array[0]);
        }
        recordTextView.setText(i + "\"");
    }

    /*
    * 改变声音图标
    */
    void updateRecordAmplitude() {
        // Picks one of 14 images by amplitude band, with louder sound giving a later frame. For
        // example, 450 falls in the 400–800 band and shows frame 03, and 30000 shows frame 14.
        if (recordAmplitude < 200) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_01);
        } else if (recordAmplitude > 200 && recordAmplitude < 400) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_02);
        } else if (recordAmplitude > 400 && recordAmplitude < 800) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_03);
        } else if (recordAmplitude > 800 && recordAmplitude < 1600) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_04);
        } else if (recordAmplitude > 1600 && recordAmplitude < 3200) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_05);
        } else if (recordAmplitude > 3200 && recordAmplitude < 5000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_06);
        } else if (recordAmplitude > 5000 && recordAmplitude < 7000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_07);
        } else if (recordAmplitude > 7000 && recordAmplitude < 10000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_08);
        } else if (recordAmplitude > 10000 && recordAmplitude < 14000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_09);
        } else if (recordAmplitude > 14000 && recordAmplitude < 17000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_10);
        } else if (recordAmplitude > 17000 && recordAmplitude < 20000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_11);
        } else if (recordAmplitude > 20000 && recordAmplitude < 24000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_12);
        } else if (recordAmplitude > 24000 && recordAmplitude < 28000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_13);
        } else if (recordAmplitude > 28000) {
            recordImageView
                    .setImageResource(R.drawable.record_animate_14);
        }
    }

    @Override
    public void initListeners() {

        // Each listener holds this activity and works on its package-private fields.
        commentListView.setOnLoadListener(this);
        commentEditBox.addTextChangedListener(new CommentLengthWatcher(this));
        voiceButton.setOnClickListener(new InputModeToggleListener(this));
        downSayButton.setOnTouchListener(new RecordTouchListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        sendButton.setOnTouchListener(new SendTouchListener(this));
        // The comment menu's delete, reply and cancel buttons are routed to CommentMenuCallback.
        CommentMenuCallback commentMenuCallback = new CommentMenuCallback(this);
        commentMenu.setListener(commentMenuCallback);
        commentListView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    final void showLoginDialog() {
        // Shown from SendTouchListener when a signed-out user tries to send; the positive button
        // goes to LoginDialogListener.
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您还未进行登录，不能进行评论，是否登录？")
                .setPositiveButton("确定", new LoginDialogListener(this))
                .setNegativeButton("取消", new NoOpDialogListener(this)).show();
    }

    private void showDeleteDialog() {
        // Shown from the title bar's delete button; confirming goes to ConfirmDeleteListener.
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("是否删除该条项目？")
                .setPositiveButton("确定", new ConfirmDeleteListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this)).show();
    }

    @Override
    public void onShare(Object result) {
        // Sharing results are handed to messageHandler as message 103.
        messageHandler.sendEmptyMessage(103);

    }

    /*
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads page 1 and asks LoadCommentsTask to clear the old rows.
        pageIndex = 1;
        loadComments(pageIndex, pageSize, itemId, 61, true);
    }

    @Override
    public void onLoadMore() {
        // Page 1 with an empty list means the first page has not loaded yet, so it is requested
        // again without moving the index. Otherwise the next page is asked for, for example going
        // from 1 to 2 after a full first page.
        if (pageIndex == 1 && comments.size() == 0) {
            loadComments(pageIndex, pageSize, itemId, 61, false);
        } else {
            loadComments(++pageIndex, pageSize, itemId, 61, false);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.error("在线播放", "reset");
        // The player is reset after playback ends, ready for its next data source.
        mp.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.error("在线播放", "start");
        // Playback starts as soon as the player reports it is prepared.
        mp.start();
    }

    @Override
    public void onCommentClick(Object data) {
        // 隐藏输入法
        if (getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) CompanyItemDetailActivity.this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEditBox.getWindowToken(), 0);
        }
        // The tapped comment is kept for the menu's delete and reply actions.
        selectedComment = (CommentBean) data;

        Logger.error("测试判断用户身份", "CommentBean.U_id=" + selectedComment.getU_id() + ";GloableParams.uid=" + AppConfig
                .currentUserId + ";yuid=" + ownerUid);

        if(ownerUid.equals(AppConfig.currentUserId)){
            // The owner may delete any comment; reply appears only outside reply mode and only
            // on others' comments, cancel-reply only in reply mode.
            commentMenu.show();
            commentMenu.setDeleteVisibility(View.VISIBLE);
            if(replyMode){
                if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
                    commentMenu.setCancelResponseVisibility(View.GONE);
                } else {
                    commentMenu.setCancelResponseVisibility(View.VISIBLE);
                }
                commentMenu.setResponseVisibility(View.GONE);
            }else{
                if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
                    commentMenu.setResponseVisibility(View.GONE);
                } else {
                    commentMenu.setResponseVisibility(View.VISIBLE);
                }
                commentMenu.setCancelResponseVisibility(View.GONE);
            }
        }else {
            // A non-owner can delete their own comment; others' comments get only reply, or
            // cancel-reply in reply mode, and no delete.
            if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
                commentMenu.show();
                commentMenu.setDeleteVisibility(View.VISIBLE);
                commentMenu.setResponseVisibility(View.GONE);
                commentMenu.setCancelResponseVisibility(View.GONE);
            } else {
                commentMenu.show();
                commentMenu.setDeleteVisibility(View.GONE);
                if (replyMode) {
                    commentMenu.setResponseVisibility(View.GONE);
                    commentMenu.setCancelResponseVisibility(View.VISIBLE);
                } else {
                    commentMenu.setResponseVisibility(View.VISIBLE);
                    commentMenu.setCancelResponseVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing voice comment is stopped when the screen leaves the foreground.
        commentAdapter.stopPlaying();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every activity result is forwarded to the inherited field's handler; super is not
        // called.
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // The back button sets the same result as the final branch of the back key
                // handler.
                Intent data = new Intent();
                data.putExtra("comment_theme", true);
                data.putExtra("isRefresh", isRefresh);
                data.putExtra("pid", itemId);
                data.putExtra("lTrends_index", trendsIndex);
                setResult(44, data);
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in,
                        R.anim.tran_pre_out);
                break;
            case R.id.rl_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
        // The base class also sees every click after the cases above.
        super.onClick(v);
    }
}
