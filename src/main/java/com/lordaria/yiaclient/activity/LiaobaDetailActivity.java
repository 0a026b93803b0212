/*
 * Shows one liaoba post with its paged comments in a pull-to-refresh list, and lets the user
 * comment by text or recorded voice, share, delete the post and act on a single comment. initView
 * reads the post, its ids and a display type from the intent's "BUNDLE" extra, builds the list,
 * input bar, share and comment-operation popups and the feed adapter, then starts loading the
 * post; initListeners then attaches helper listener classes, each built with this activity, to
 * those views. Every network action creates a task with this activity and runs execute on a String
 * array, but only after a network check, otherwise it shows a toast. Package-visible fields such
 * as selectedComment, replyFlag, pageIndex and isRefresh hold state kept across these callbacks,
 * and the static recordDuration and recordAmplitude values are what the record dialog displays.
 */
package com.lordaria.yiaclient.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.adapter.LiaobaFeedAdapter;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentOperationView;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊吧详情页面
 * 
 */
public class LiaobaDetailActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		CommentActionListener, ShareListener, XListView.OnLoadListener {
	// 从Intent中接收的聊吧Bean
	LiaobaBean liaobaBean;
	// 聊吧以及评论列表
	XListView listView;
	// 评论列表
	List<CommentBean> comments = new ArrayList<>();
	/**
	 * Built in initView with the application context, next to commentEngine, which the feed
	 * adapter receives.
	 */
	CommentCrudEngine commentService;
	LiaobaFeedAdapter feedAdapter;
	private CommentEngine commentEngine;
	// 语音说button
	Button voiceButton;
	// 下键盘说按钮
	Button voiceDownButton;
	// 输入评论EditText
	EditText commentEdit;
	// 转发按钮
	Button shareButton;
	// 发送按钮
	Button sendButton;

	// 分享对话框布局
	private RelativeLayout shareDialogLayout;
	// 弹出删除、回复的布局
	private RelativeLayout deleteResponseLayout;
	// 页面显示类型
	private int viewType = 100001;
	// 是否添加底部空view
	boolean showFooter = true;

	// 分页索引
	int pageIndex = 1;
	/**
	 * Sent as the page size in every comment request, from both refresh and load-more.
	 */
	int pageSize = 20;

	// 是否被修改过
	boolean isRefresh = false;

	// 选中的评论
	CommentBean selectedComment;
	CommentBean pendingComment;

	// 点击转发时的对话框
	ShareDialog sharePopup;
	/**
	 * Obtained from the system service in initView.
	 */
	InputMethodManager inputMethodManager;
	// 评论操作组件
	CommentOperationView commentPopup;

	private String postId;
	String userId;
	String ownerId;// 聊吧所属人id

	// 是否是回复
	boolean replyFlag;

	static int recordLimit = 0;
	AudioRecorder audioRecorder;
	Dialog recordDialog;
	private ImageView volumeImage;
	private TextView durationText;
	/**
	 * Static, so one value is shared by every instance of this activity; updateDurationText turns
	 * it into whole seconds.
	 */
	static float recordDuration = 0;// 录音时长
	static double recordAmplitude = 0;// 录音振幅

	private Thread recordThread;// 录音线程
	private TextView footerView;

	/**
	 * feedAdapter is created in initView, so this relies on initView having run before the
	 * activity is paused.
	 */
	@Override
	protected void onPause() {
		// 退出界面的时候停止播放语音
		super.onPause();
		feedAdapter.stopPlaying();
	}

	/**
	 * The back button returns result code 13 with the isRefresh flag so the caller can decide
	 * whether to reload; after the switch, every click, these two included, also reaches
	 * BaseActivity's handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			Intent intent = new Intent();
			intent.putExtra("isRefresh", isRefresh);
			setResult(13, intent);
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.rl_delete:
			showDeleteDialog();
			break;
		}
		super.onClick(v);
	}

	/**
	 * Every view used here is found in initView, so this must run after it or these calls hit null
	 * fields.
	 */
	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
		commentEdit.addTextChangedListener(new LengthLimitWatcher(
				LiaobaDetailActivity.this));
		voiceButton.setOnClickListener(new InputModeToggleListener(
				LiaobaDetailActivity.this));
		voiceDownButton.setOnTouchListener(new RecordTouchListener(
				LiaobaDetailActivity.this));
		shareButton.setOnClickListener(new ShareClickListener(
				LiaobaDetailActivity.this));
		sendButton.setOnTouchListener(new SendCommentTouchListener(
				LiaobaDetailActivity.this));

		// 侦听操作组件中的button事件
		ReplyActionListener rlistener = new ReplyActionListener(
				LiaobaDetailActivity.this);
		commentPopup.setListener(rlistener);
	}

	/**
	 * The "BUNDLE" extra must be present; viewType falls back to 101 when "SHOW_VIEW_TYPE" is
	 * missing. The delete action appears in the title bar when the owner id or the post's U_id
	 * equals the current user id.
	 */
	@Override
	public void initView() {
		// 从Intent中接收聊吧Bean
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		this.liaobaBean = (LiaobaBean) bundle.getSerializable("LIAOBABEAN");
		viewType = bundle.getInt("SHOW_VIEW_TYPE", 101);
		this.postId = bundle.getString("pid");
		this.userId = bundle.getString("uid");
		// ownerId must not be null: it is compared with equals() right below and again in
		// onCommentClick.
		ownerId = bundle.getString("yuid");
		commentService = new CommentCrudEngine(getApplicationContext());
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The layout must be set before any findViewById call below, or they return null.
		setContentView(R.layout.activity_weibo_detial);
		commentEngine = new CommentEngine(getApplicationContext());

		// 设置页面标题
		setTitleText("聊吧");

		if (ownerId.equals(AppConfig.currentUserId)) {// 聊吧属于当前登录人
			setTitleBar("聊吧", true,
					new ActionButton[] { ActionButton.DELETE.withText("删除") });
		} else {// 聊吧发布者为当前登录人
			if (liaobaBean != null&&liaobaBean.getU_id().equals(AppConfig.currentUserId)) {
				setTitleBar("聊吧", true,
						new ActionButton[] { ActionButton.DELETE.withText("删除") });
			}
		}

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		// A transparent cache colour hint.
		listView.setCacheColorHint(0x00000000);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		// 控制上滑加载用
		listView.setPullLoadEnable(true);
		// 列表头部视图
		TextView headerView = new TextView(this);
		headerView
				.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		listView.setRefreshTime(new Date().toLocaleString());
		// An invisible footer 20 pixels high, added only while showFooter is true, acting as
		// spacing below the last row.
		footerView = new TextView(this);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 20);
		footerView.setLayoutParams(param);
		footerView.setVisibility(View.INVISIBLE);
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		// Type 102 selects list position 1, the first row after the invisible header view added
		// above.
		if (viewType == 102) {
			listView.setSelection(1);
		}
		// 初始化页面上的组件
		voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		voiceButton.setTag(2);
		commentEdit = (EditText) findViewById(R.id.include_comment_button_editbox);
		voiceDownButton = (Button) findViewById(R.id.include_comment_button_downsay);
		sendButton = (Button) findViewById(R.id.include_comment_button_send);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		sharePopup = new ShareDialog(LiaobaDetailActivity.this,
				getApplication(), shareDialogLayout,
				LiaobaDetailActivity.this, shareService);

		deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		commentPopup = new CommentOperationView(LiaobaDetailActivity.this,
				deleteResponseLayout);
		feedAdapter = new LiaobaFeedAdapter(LiaobaDetailActivity.this,
				commentEngine);
		feedAdapter
				.setListeners(LiaobaDetailActivity.this, LiaobaDetailActivity.this);
		// 加载聊吧详情
		loadLiaoba(ownerId, postId);
	}

	/**
	 * Resetting on completion returns the player to its idle state so it can be given a new
	 * source.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.error("在线播放", "reset");
		mp.reset();
	}

	/**
	 * Playback starts only once preparation has finished.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.error("在线播放", "start");
		mp.start();

	}

	/**
	 * Sharing is reported to the handler as message 103 rather than handled here.
	 */
	@Override
	public void onShare(Object data) {
		handler.sendEmptyMessage(103);
	}

	/**
	 * Pull-to-refresh always restarts at page 1 and updates the shown refresh time; liaobaBean
	 * must be non-null because its bid is read here.
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		listView.setRefreshTime(new Date().toLocaleString());
		loadComments(pageIndex, pageSize, liaobaBean.getBid(), 42);
	}

	@Override
	public void onLoadMore() {
		Logger.error("更多", "更多");
		// The page number advances before the request is made, but only when the network is
		// available, so a failed check leaves it on the same page.
		if (NetworkUtil.isNetworkAvailable(this)) {
			pageIndex++;
		}
		// Without a network, loadComments stops the load-more indicator and shows a toast instead
		// of requesting.
		loadComments(pageIndex, pageSize, liaobaBean.getBid(), 42);
	}

	/**
	 * Back closes an open share popup first, then an open comment popup, and only otherwise leaves
	 * with result 13. Only that last branch returns true; closing a popup and any other key return
	 * false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null
					&& shareDialogLayout.getVisibility() == View.VISIBLE) {
				sharePopup.hide();
				listView.setClickable(true);
			} else if (deleteResponseLayout != null
					&& deleteResponseLayout.getVisibility() == View.VISIBLE) {
				commentPopup.hide();
				listView.setClickable(true);
			} else {
				Intent intent = new Intent();
				intent.putExtra("isRefresh", isRefresh);
				setResult(13, intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				eventConsumed = true;
			}
		}
		return eventConsumed;
	}

	/**
	 * Posts from onShare (message 103) arrive here; the handler is built with this activity.
	 */
	Handler handler = new LiaobaDetailHandler(this);

	/*** 网络请求的异步加载器 ***/
	// 加载单条聊吧
	private void loadLiaoba(String userId, String liabaId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			DetailLoadTask liaobaLoadTask = new DetailLoadTask(
					LiaobaDetailActivity.this);
			liaobaLoadTask.execute(new String[] { userId, liabaId });
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 加载评论，分页
	void loadComments(int pageIndex, int pageSize, String liaobaId,
			int requestPageType) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			LiaobaCommentLoadTask commentsLoadTask = new LiaobaCommentLoadTask(
					LiaobaDetailActivity.this);
			commentsLoadTask.execute(new String[] { pageIndex + "", pageSize + "", liaobaId,
					requestPageType + "" });
		} else {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 上传语音评论
	void uploadVoice(String content, int duration, String liaobaId,
			File voiceStream, String contentId, String type, String u_id,
			String picId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			PostVoiceCommentTask voiceCommentTask = new PostVoiceCommentTask(
					LiaobaDetailActivity.this, voiceStream);
			voiceCommentTask.execute(new String[] { content, duration + "", liaobaId,
					contentId, type, u_id, picId });
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 在线发表评论
	void sendComment(String contentType, String addressId, int duration,
			String content, String liaobaId, String contentId, String type,
			String u_id, String isFenxiang) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			PostCommentTask commentTask = new PostCommentTask(
					LiaobaDetailActivity.this, liaobaId);
			commentTask.execute(new String[] { contentType, duration + "", content,
					contentId, addressId, type, u_id, isFenxiang });
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}
	}

	void deleteLiaoba(String userId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			DeleteLiaobaTask userInfoTask = new DeleteLiaobaTask(
					LiaobaDetailActivity.this);
			userInfoTask.execute(new String[] { userId });
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * isReply is sent as its decimal string, for example 1 becomes "1".
	 */
	void deleteComment(String u_id, int isReply, String replyId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			LiaobaDeleteCommentTask replayTask = new LiaobaDeleteCommentTask(
					LiaobaDetailActivity.this);
			replayTask.execute(new String[] { u_id, isReply + "", replyId });
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 从评论列表中移除选中的评论
	final void removeSelectedComment() {
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).getId().equals(selectedComment.getId())) {
					comments.remove(i);
					break;
				}
			}
		}
	}

	// 弹出登录对话框
	final void showLoginDialog() {
		new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("确定", new LoginRedirectListener(this))
				.setNegativeButton("取消", new LiaobaLoginDismissDialogListener(this))
				.show();
	}

	// 删除聊吧对话框
	private void showDeleteDialog() {
		new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("是否删除该条话题？")
				.setPositiveButton("确定", new DeleteConfirmListener(this))
				.setNegativeButton("取消", new LiaobaDetailDeleteCancelListener(this)).show();
	}

	// 显示录音对话框
	void showRecordDialog() {
		recordDialog = new Dialog(this, R.style.RecordDialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		volumeImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
		durationText = (TextView) recordDialog.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}

	// 获取录音路径
	final String getRecordFilePath() {
		return new File(Environment.getExternalStorageDirectory(),
				AudioRecorder.RECORD_DIR
						+ AudioRecorder.RECORD_FILE_NAME).getAbsolutePath();
	}

	/**
	 * Each call starts a new thread running the same shared runnable.
	 */
	void startRecording() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	private Runnable recordRunnable = new RecordTimerRunnable(this);

	// 更新录音时长
	void updateDurationText() {
		String[] recordDurationStr = String.valueOf(recordDuration).split("\\.");
		String duration;

		int recordDurationTemp = Integer.parseInt(recordDurationStr[1]);
		if (recordDurationTemp > 0)
			duration = String.valueOf(Integer.parseInt(recordDurationStr[0]) + 1);
		else
			duration = String.valueOf(Integer.parseInt(recordDurationStr[0]));

		this.durationText.setText(duration + "\"");
	}

	// 更新音量图片
	void updateVolumeImage() {
		if (recordAmplitude < 200) {
			this.volumeImage.setImageResource(R.drawable.record_animate_01);
		} else if (recordAmplitude > 200 && recordAmplitude < 400) {
			this.volumeImage.setImageResource(R.drawable.record_animate_02);
		} else if (recordAmplitude > 400 && recordAmplitude < 800) {
			this.volumeImage.setImageResource(R.drawable.record_animate_03);
		} else if (recordAmplitude > 800 && recordAmplitude < 1600) {
			this.volumeImage.setImageResource(R.drawable.record_animate_04);
		} else if (recordAmplitude > 1600 && recordAmplitude < 3200) {
			this.volumeImage.setImageResource(R.drawable.record_animate_05);
		} else if (recordAmplitude > 3200 && recordAmplitude < 5000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_06);
		} else if (recordAmplitude > 5000 && recordAmplitude < 7000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_07);
		} else if (recordAmplitude > 7000 && recordAmplitude < 10000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_08);
		} else if (recordAmplitude > 10000 && recordAmplitude < 14000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_09);
		} else if (recordAmplitude > 14000 && recordAmplitude < 17000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_10);
		} else if (recordAmplitude > 17000 && recordAmplitude < 20000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_11);
		} else if (recordAmplitude > 20000 && recordAmplitude < 24000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_12);
		} else if (recordAmplitude > 24000 && recordAmplitude < 28000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_13);
		} else if (recordAmplitude > 28000) {
			this.volumeImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	// 根据选中的评论显示操作按钮
	@Override
	public void onCommentClick(Object o) {
		this.selectedComment = (CommentBean) o;
		Logger.error("测试判断用户身份", "CommentBean.U_id=" + selectedComment.getU_id()
				+ ";GloableParams.uid=" + AppConfig.currentUserId + ";yuid=" + ownerId);
		// 判断用户身份，显示不同操作按钮
		if (ownerId.equals(AppConfig.currentUserId)) {// 聊吧属于当前登录人
			commentPopup.show();
			commentPopup.setDeleteVisibility(View.VISIBLE);
			if (replyFlag) {
				if (!liaobaBean.getU_id().equals(AppConfig.currentUserId)
						&& !selectedComment.getU_id().equals(AppConfig.currentUserId))
					commentPopup.setCancelResponseVisibility(View.VISIBLE);
				else
					commentPopup.setCancelResponseVisibility(View.GONE);
				commentPopup.setResponseVisibility(View.GONE);
			} else {
				if (!liaobaBean.getU_id().equals(AppConfig.currentUserId)
						&& !selectedComment.getU_id().equals(AppConfig.currentUserId))
					commentPopup.setResponseVisibility(View.VISIBLE);
				else
					commentPopup.setResponseVisibility(View.GONE);
				commentPopup.setCancelResponseVisibility(View.GONE);
			}

		} else {
			// 不是聊吧所属人
			if (!liaobaBean.getU_id().equals(AppConfig.currentUserId)
					&& !selectedComment.getU_id().equals(AppConfig.currentUserId)) {
				// 评论者和聊吧发布者都不是本人
				commentPopup.show();
				commentPopup.setDeleteVisibility(View.GONE);
				if (replyFlag) {
					commentPopup.setResponseVisibility(View.GONE);
					commentPopup.setCancelResponseVisibility(View.VISIBLE);
				} else {
					commentPopup.setResponseVisibility(View.VISIBLE);
					commentPopup.setCancelResponseVisibility(View.GONE);
				}
			} else {
				// 聊吧或评论属于本人
				commentPopup.show();
				commentPopup.setDeleteVisibility(View.VISIBLE);
				commentPopup.setResponseVisibility(View.GONE);
				commentPopup.setCancelResponseVisibility(View.GONE);
			}
		}
	}

	// 删除本地数据库中的聊吧
	final void deleteLocalLiaoba() {
		LiaobaDaoImpl impl = new LiaobaDaoImpl(this);
		impl.delete(postId);// 删除数据库中的
		impl.closeDB();
	}

}
