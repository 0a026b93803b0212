/*
 * Shows one topic and its paged comments, and lets the user comment by text or voice, reply,
 * share, or delete a comment or the whole topic. initView reads the topic, ids and view mode from
 * the intent's "BUNDLE" extra, builds the list, panels and adapter, then starts loading the topic.
 * Pull-to-refresh and load-more call loadComments with pageNo and pageSize. Every network action
 * first checks NetworkUtil: with no connection it shows a toast, otherwise it starts a task with
 * string arguments. Leaving, by the back button or the back key, returns result code 13 with
 * isRefresh. initListeners dereferences views that initView assigns, so it must run after
 * initView.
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

import com.lordaria.client.adapter.MyTopicDetailAdapter;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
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

public class MyTopicDetailActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, CommentActionListener,
		ShareListener, XListView.OnLoadListener {

	InputMethodManager inputMethodManager;
	/**
	 * Topic taken from the intent's MyTopicBean. getBid() supplies the id for comment paging, and
	 * getU_id() is compared with AppConfig.currentUserId to decide delete rights.
	 */
	LiaobaBean topic;
	UserInfoBean topicUser;
	XListView listView;
	private TextView footerView;

	Button shareButton, voiceButton, sendButton, downSayButton;
	EditText editBox;

	private RelativeLayout shareDialogLayout;
	ShareDialog shareDialogView;

	private ImageView volumeImage;
	private TextView timeText;
	private RelativeLayout deleteResponseLayout;
	CommentOperationView deleteResponseView;

	private CommentEngine commentEngine;
	CommentCrudEngine commentService;

	Dialog recordDialog;
	/**
	 * The three recording fields are static, so all instances of this activity share them and they
	 * outlive any one instance; updateRecordTime reads recordSeconds and updateVolumeImage reads
	 * recordVolume.
	 */
	static int recordStatus = 0;
	static float recordSeconds = 0;
	static double recordVolume = 0;
	AudioRecorder audioRecorder;
	private Thread recordThread;
	
	/**
	 * The initializer is replaced in initView by the bundle's "SHOW_VIEW_TYPE", which falls back
	 * to 101; only the value 102 changes behaviour, by scrolling to position 1.
	 */
	private int showViewType = 100001;

	@Override
	protected void onPause() {
		super.onPause();
		// commentController is assigned in initView, so this stops the adapter's playback whenever
		// the activity leaves the foreground.
		commentController.stopPlayer();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Same exit path as the back key: result code 13 carrying isRefresh, then removal through
		// ActivityStack with the reverse slide animation.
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
		// Runs for every view id, after the cases above.
		super.onClick(v);
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
		editBox.addTextChangedListener(new CommentLengthWatcher(this));
		voiceButton.setOnClickListener(new VoiceToggleListener(this));
		downSayButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		shareButton.setOnClickListener(new MyTopicShareClickListener(this));
		sendButton.setOnTouchListener(new CommentSendTouchListener(this));
		
		// A single listener object is handed to the comment operation panel for its delete and
		// reply actions.
		ReplyPanelListener replyPanelListener = new ReplyPanelListener(this);
		deleteResponseView.setListener(replyPanelListener);
	}

	/**
	 * Comes from the bundle's "pid". It is the id passed to loadTopic and the key deleteLocalTopic
	 * removes from the local database.
	 */
	private String topicId;

	@Override
	public void initView() {
		// Precondition: the intent must carry a "BUNDLE" extra holding a "MYTOPICBEAN"; otherwise
		// the following calls throw NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");

		MyTopicBean myTopicBean = (MyTopicBean) bundle.getSerializable("MYTOPICBEAN");
		topic = myTopicBean.getLiaoBean();
		topicUser = myTopicBean.getUserBean();
		showViewType = bundle.getInt("SHOW_VIEW_TYPE", 101);
		
		topicId = bundle.getString("pid");
		ownerUid = bundle.getString("uid");
		yuid = bundle.getString("yuid");

		commentService = new CommentCrudEngine(getApplicationContext());
		// 输入法管理对象
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The layout must be set before any findViewById below, or those lookups find nothing.
		setContentView(R.layout.activity_weibo_detial);

		commentEngine = new CommentEngine(getApplicationContext());
		// 头部回退
		setTitleText("话题");
		// The delete action appears when either yuid or the topic's author equals
		// AppConfig.currentUserId.
		if (yuid.equals(AppConfig.currentUserId)) {
			setTitleBar("话题", true,
					new BaseActivity.ActionButton[] { BaseActivity.ActionButton.DELETE.withText("删除") });
		} else if ((topic != null)
				&& (topic.getU_id().equals(AppConfig.currentUserId))) {
			setTitleBar("话题", true,
					new BaseActivity.ActionButton[] { BaseActivity.ActionButton.DELETE.withText("删除") });
		}
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);// 设置分隔线
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		// An invisible header row occupies list position 0, which is why view type 102 selects
		// position 1.
		TextView tv = new TextView(this);
		tv.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		tv.setVisibility(View.INVISIBLE);
		listView.addHeaderView(tv);

		listView.setRefreshTime(new Date().toLocaleString());
		footerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
		// showFooter is initialised to true when the object is constructed, before initView runs,
		// so the 20-pixel invisible footer is added unless that field is changed first.
		if (showFooter)
			listView.addFooterView(footerView);
		
		if(showViewType == 102) {
			listView.setSelection(1);
		}

		voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		voiceButton.setTag(2);
		editBox = (EditText) findViewById(R.id.include_comment_button_editbox);

		downSayButton = (Button) findViewById(R.id.include_comment_button_downsay);
		sendButton = (Button) findViewById(R.id.include_comment_button_send);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		// The share panel gets this activity both as context and as its ShareListener, so share
		// results come back through onShare.
		shareDialogView = new ShareDialog(this, getApplication(),
				shareDialogLayout, this, shareService);

		deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		deleteResponseView = new CommentOperationView(this,
				deleteResponseLayout);

		// The adapter reports comment clicks and shares back to this activity through
		// setCallbacks.
		commentController = new MyTopicDetailAdapter(this, commentEngine);
		commentController.setCallbacks(this, this);

		// Loading starts last, so every view, panel and the adapter already exists when the task's
		// results arrive.
		loadTopic(yuid, topicId);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.error("在线播放", "reset");
		// Resetting on completion returns the MediaPlayer to its idle state, so it can be given
		// another source and prepared again.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.error("在线播放", "start");
		// Playback begins only after an asynchronous prepare reports ready.
		mp.start();
	}

	@Override
	public void onShare(Object object) {
		// Hands the share event to MyTopicDetailHandler as message 103, to be handled on the
		// handler's thread.
		handler.sendEmptyMessage(103);
	}

	// 下拉刷新事件
	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1. The value 42 is the comment type, sent to the
		// task as the string "42".
		pageNo = 1;
		listView.setRefreshTime(new Date().toLocaleString());
		loadComments(pageNo, pageSize, topic.getBid(), 42);
	}

	// 底部加载更多事件
	@Override
	public void onLoadMore() {
		Logger.error("更多", "更多");
		// The page number is advanced before the request, so the first load-more after a fresh
		// page 1 asks for page 2 of 20 comments.
		pageNo = pageNo + 1;
		loadComments(pageNo, pageSize, topic.getBid(), 42);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes, in order, an open share panel, then an open delete/reply panel, and only if
		// neither is showing does it leave the screen; true is returned only on the leaving path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

				// 如果分享框处于显示状态,则关闭它
				if ((shareDialogLayout != null)
					&& (shareDialogLayout.getVisibility() == View.VISIBLE)) {
				shareDialogView.hide();
				listView.setClickable(true);
			}
				// 如果删除/回复对话框处于显示状态,则关闭它
				else if ((deleteResponseLayout != null)
					&& (deleteResponseLayout.getVisibility() == View.VISIBLE)) {
				deleteResponseView.hide();
				listView.setClickable(true);
			} else {
				Intent intent = new Intent();
				intent.putExtra("isRefresh", isRefresh);
				setResult(13, intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				return true;
			}
		}

		return false;
	}

	/**
	 * 获取指定话题
	 * 
	 * @param pid
	 */
	private void loadTopic(String yuid,String pid) {

		if (!NetworkUtil.isNetworkAvailable(MyTopicDetailActivity.this)) {
			 Toast.makeText(MyTopicDetailActivity.this,
			 R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new LiaobaDetailLoadTask(MyTopicDetailActivity.this).execute(yuid,pid);
		}

	}

	/**
	 * 获取话题评论
	 * 
	 * @param pid
	 */
	void loadComments(int pageno, int pagesize, String pid,int commentype) {

		if (!NetworkUtil.isNetworkAvailable(MyTopicDetailActivity.this)) {
			 // Both loading indicators are stopped when no request is made, so the list is not
			 // left showing a spinner.
			 listView.stopRefresh();
			 listView.stopLoadMore();
			 Toast.makeText(MyTopicDetailActivity.this,
			 R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			// Arguments travel as strings in a fixed order: page number, page size, topic id,
			// comment type.
			new CommentsLoadTask(MyTopicDetailActivity.this).execute(pageno + "", pagesize
					+ "", pid,commentype+"");
		}
	}

	void uploadVoice(String filename, int length, String pid,
			File audioFile, String uid, String eid, String yuid, String type) {
		if (!NetworkUtil.isNetworkAvailable(MyTopicDetailActivity.this)) {
			 Toast.makeText(MyTopicDetailActivity.this,
			 R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
	    // The audio file goes to the task's constructor; the rest are strings in the order
	    // filename, length, pid, uid, eid, yuid, type.
	    new CommentUploadTask(MyTopicDetailActivity.this, audioFile).execute(filename,
					length + "", pid, uid,eid,yuid,type);
		}
	}

	void sendComment(String id, String yuid, int type, String note,
			String replyuid, String eid, String url, String subtype, String tag) {
		if (!NetworkUtil.isNetworkAvailable(MyTopicDetailActivity.this)) {
			 Toast.makeText(MyTopicDetailActivity.this,
			 R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			// replyuid goes to the constructor. Note that the argument order (id, type, note, eid,
			// yuid, url, subtype, tag) differs from this method's parameter order.
			new CommentPostTask(MyTopicDetailActivity.this, replyuid).execute(id, type + "", note,
					eid,yuid, url, subtype, tag);
		}
	}

	void deleteTopic(String pid ) {
		if (!NetworkUtil.isNetworkAvailable(MyTopicDetailActivity.this)) {
			 Toast.makeText(MyTopicDetailActivity.this,
			 R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new DeleteTopicTask(MyTopicDetailActivity.this).execute(pid);
		}
	}

	void deleteComment(String pid, int type,String note) {
		if (!NetworkUtil.isNetworkAvailable(MyTopicDetailActivity.this)) {
			 Toast.makeText(MyTopicDetailActivity.this,
			 R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new MyTopicDeleteCommentTask(MyTopicDetailActivity.this).execute(pid, type+"",note);
		}
	}

	/**
	 * One-based page counter, shared by onRefresh and onLoadMore.
	 */
	int pageNo = 1;

	int pageSize = 20;

	MyTopicDetailAdapter commentController;

	List<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * Set by onCommentClick; removeComment matches on its id.
	 */
	CommentBean selectedComment;
	CommentBean replyComment;
	boolean isReplyMode;

	/**
	 * Sent back in the result intent on every exit path, so the calling screen can tell whether to
	 * reload.
	 */
	boolean isRefresh = false;
	
	boolean showFooter = true;

	String ownerUid;
	private String yuid;

	Handler handler = new MyTopicDetailHandler(this);

	/**
	 * Removes the first comment whose id equals selectedComment's id. The break stops the scan
	 * right after the removal, so the shifted indexes are never visited. An empty list leaves
	 * selectedComment unread.
	 */
	final void removeComment() {
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).getId().equals(selectedComment.getId())) {
					comments.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Shared by every thread that startRecordThread creates.
	 */
	private Runnable recordRunnable = new VoiceRecordTimer(this);

	/**
	 * Answering yes goes to MyTopicDetailLoginRedirectListener; answering no goes to a listener
	 * that gets this activity.
	 */
	final void showLoginDialog() {
		new AlertDialog.Builder(MyTopicDetailActivity.this)
				.setTitle("提示")
				.setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("是", new MyTopicDetailLoginRedirectListener(MyTopicDetailActivity.this))
				.setNegativeButton("否", new MyTopicLoginEmptyClickListener(MyTopicDetailActivity.this))
				.show();
	}

	/**
	 * Only the confirm button reaches DeleteTopicConfirmListener, which gets this activity.
	 */
	private void showDeleteDialog() {
		new AlertDialog.Builder(MyTopicDetailActivity.this)
				.setTitle("温馨提示")
				.setMessage("是否删除该条话题？")
				.setPositiveButton("确定",
						new DeleteTopicConfirmListener(MyTopicDetailActivity.this))
				.setNegativeButton("取消", new MyTopicDeleteEmptyClickListener(MyTopicDetailActivity.this))
				.show();
	}
	
	/**
	 * Removes the topic cached under topicId from the local database, then closes that database
	 * handle.
	 */
	final void deleteLocalTopic() {

			LiaobaDaoImpl liaobaDao = new LiaobaDaoImpl(MyTopicDetailActivity.this);
			liaobaDao.delete(topicId);
			liaobaDao.closeDB();
	}

	@Override
	public void onCommentClick(Object object) {
		// The panel has three outcomes. If the viewer equals yuid, delete is shown plus reply or
		// cancel-reply. If the viewer is neither the topic author nor the comment author, delete
		// is hidden and reply or cancel-reply is shown. Otherwise only delete is shown.
		selectedComment = (CommentBean) object;
		Logger.error("测试判断用户身份", "CommentBean.U_id=" + selectedComment.getU_id()
				+ ";GloableParams.uid=" + AppConfig.currentUserId + ";yuid=" + yuid);
		if (yuid.equals(AppConfig.currentUserId)) {
			// 如果是自己发的话题,则可以删除所有回复
			deleteResponseView.show();
			deleteResponseView.setDeleteVisibility(View.VISIBLE);

			// In reply mode the reply button is swapped for cancel-reply, so only one of the two
			// is ever visible.
			if (isReplyMode) {
				deleteResponseView.setResponseVisibility(View.GONE);
				deleteResponseView.setCancelResponseVisibility(View.VISIBLE);
			} else {
				deleteResponseView.setResponseVisibility(View.VISIBLE);
				deleteResponseView.setCancelResponseVisibility(View.GONE);
			}
		} else {
			// 既不是话题作者也不是评论作者时,不能删除
			if ((!(topic.getU_id().equals(AppConfig.currentUserId)))
					&& (!(selectedComment.getU_id().equals(AppConfig.currentUserId)))) {
				deleteResponseView.show();
				deleteResponseView.setDeleteVisibility(View.GONE);

				if (isReplyMode) {
					deleteResponseView.setResponseVisibility(View.GONE);
					deleteResponseView.setCancelResponseVisibility(View.VISIBLE);
				} else {
					deleteResponseView.setResponseVisibility(View.VISIBLE);
					deleteResponseView.setCancelResponseVisibility(View.GONE);
				}
			} else {
				deleteResponseView.show();
				deleteResponseView.setDeleteVisibility(View.VISIBLE);
				deleteResponseView.setResponseVisibility(View.GONE);
				deleteResponseView.setCancelResponseVisibility(View.GONE);
			}
		}

	}

	/**
	 * Builds a new full-screen, untitled dialog on each call and assigns volumeImage and timeText,
	 * which updateRecordTime and updateVolumeImage dereference, so this must run before either of
	 * them.
	 */
	void showRecordDialog() {
		recordDialog = new Dialog(this, R.style.RecordDialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		volumeImage = (ImageView) recordDialog
				.findViewById(R.id.dialog_img);
		timeText = (TextView) recordDialog
				.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}

	/**
	 * Joins AudioRecorder.RECORD_DIR and RECORD_FILE_NAME under the external storage directory, so
	 * every call with unchanged fields gives the same absolute path.
	 */
	final String getRecordFilePath() {
		File mRecAudioPath = new File(Environment.getExternalStorageDirectory(),
				AudioRecorder.RECORD_DIR
				+ AudioRecorder.RECORD_FILE_NAME);
		return mRecAudioPath.getAbsolutePath();
	}

	/**
	 * Creates and starts a new thread on every call, each running the shared recordRunnable.
	 */
	void startRecordThread() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	void updateRecordTime() {
		// Rounds the elapsed time up to whole seconds from the float's text form. For example, 3.2
		// splits into "3" and "2", and the non-zero fraction gives 4; 3.0 splits into "3" and "0"
		// and stays 3. The label then reads 4" or 3".
		String[] times = String.valueOf(recordSeconds).split("\\.");
		int time = Integer.parseInt(times[1]) > 0 ? Integer.parseInt(times[0]) + 1
				: Integer.parseInt(times[0]);
		timeText.setText(time + "\"");
	}

	/**
	 * Maps recordVolume to one of fourteen level images by ascending bands. For example, 450 falls
	 * in the 400 to 800 band and shows record_animate_03, while anything above 28000 shows
	 * record_animate_14.
	 */
	void updateVolumeImage() {
		if (recordVolume < 200.0) {
			volumeImage.setImageResource(R.drawable.record_animate_01);
		} else if (recordVolume > 200.0 && recordVolume < 400) {
			volumeImage.setImageResource(R.drawable.record_animate_02);
		} else if (recordVolume > 400.0 && recordVolume < 800) {
			volumeImage.setImageResource(R.drawable.record_animate_03);
		} else if (recordVolume > 800.0 && recordVolume < 1600.0) {
			volumeImage.setImageResource(R.drawable.record_animate_04);
		} else if (recordVolume > 1600.0 && recordVolume < 3200.0) {
			volumeImage.setImageResource(R.drawable.record_animate_05);
		} else if (recordVolume > 3200.0 && recordVolume < 5000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_06);
		} else if (recordVolume > 5000.0 && recordVolume < 7000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_07);
		} else if (recordVolume > 7000.0 && recordVolume < 10000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_08);
		} else if (recordVolume > 10000.0 && recordVolume < 14000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_09);
		} else if (recordVolume > 14000.0 && recordVolume < 17000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_10);
		} else if (recordVolume > 17000.0 && recordVolume < 20000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_11);
		} else if (recordVolume > 20000.0 && recordVolume < 24000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_12);
		} else if (recordVolume > 24000.0 && recordVolume < 28000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_13);
		} else if (recordVolume > 28000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_14);
		}
	}

}
