/*
 * Shows one picture's comment thread and lets the user post text or voice replies, delete comments
 * or the picture, and share it. initView reads the launching intent and, by fromType, takes the
 * picture from a passed list, from a single passed Image, or from an id fetched by a background
 * task. It then wires up the list, the input bar, the share panel and the comment-operation panel.
 * initListeners attaches helper listener classes, each given this activity. Comment pages come
 * from TupianCommentsLoadTask through loadComments, with pageNo advanced by onLoadMore and reset
 * by onRefresh, while adapter and share callbacks become messages for CommentHandler.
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.adapter.CommentAdapter;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.ImageEngine;
import com.lordaria.client.engine.WeiboEngine;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.listener.LikeHandler;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentOperationView;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TupianCommentActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, LikeHandler, CommentActionListener, ShareListener,
		XListView.OnLoadListener {
	/**
	 * Static, so these three values are shared by every instance of this activity rather than held
	 * per screen; updateRecordTime reads recordSeconds and updateRecordLevel reads
	 * recordAmplitude.
	 */
	static int recordState = 0;
	static float recordSeconds = 0;
	static double recordAmplitude = 0;
	XListView listView;
	CommentOperationView operationView;
	String userId;
	CommentAdapter adapter;
	WeiboEngine weiboEngine;
	CommentCrudEngine commentService;
	ImageEngine imageEngine;
	HomeEngine homeEngine;
	CommentEngine commentEngine;
	private RelativeLayout shareLayout;
	private RelativeLayout operationLayout;
	LinearLayout progressLayout;
	int fromType;
	UserInfoBean userInfo;
	/**
	 * Defaults to 101 and is replaced by the SHOW_VIEW_TYPE extra; only the value 102 changes
	 * behaviour here, by selecting the row after the list header.
	 */
	private int showViewType = 101;
	private ImageView recordImage;
	Button shareButton;
	Button voiceButton;
	EditText commentEditBox;
	Button downSayButton;
	Button sendButton;
	private TextView recordText;
	private TextView footerView;
	InputMethodManager inputMethodManager;
	private Thread recordThread;
	private ExecutorService executorService;
	private boolean showFooter=true;
	/**
	 * Set from the lTrends_index extra for fromType 11 only; stays -1 otherwise.
	 */
	int trendsIndex = -1;
	boolean modified = false;
	boolean replyMode;
	CommentBean selectedComment;
	CommentBean replyComment;
	ShareDialog shareView;
	Dialog recordDialog;
	AudioRecorder audioRecorder;
	/**
	 * Current comment page, starting at 1; onLoadMore pre-increments it and onRefresh resets it,
	 * so after two load-more calls it is 3.
	 */
	int pageNo = 1;
	int pageSize = 20;
	String imageId;
	List<Image> images;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	int position;
	String pictureId; // 图片ID html中标签
	Image image;
	String xceName;
	/**
	 * Built with this activity; onShare posts message 103 and handle posts 102 to it, so those
	 * events are processed by CommentHandler rather than by the caller.
	 */
	Handler handler = new CommentHandler(this);
	/**
	 * One runnable instance, reused by every recording thread that startRecording creates.
	 */
	private Runnable progressRunnable = new ProgressPollRunnable(this);
	@Override
	protected void onPause() {
		// Stops any playback the adapter started once the screen leaves the foreground; the null
		// check covers paths where this class builds no adapter, such as fromType 12 or fromType
		// 10 with mainflag set.
		super.onPause();
		if (adapter != null) {
			adapter.stopPlayback();
		}
	}
	@Override
	public void initListeners() {
		// Must run after initView, since every view referenced here is looked up there and would
		// otherwise be null.
		listView.setOnLoadListener(this);
		shareButton.setOnClickListener(new CommentShareClickListener(this));
		voiceButton.setOnClickListener(new CommentInputToggleListener(this));
		downSayButton.setOnTouchListener(new TupianCommentVoiceRecordTouchListener(this));
		sendButton.setOnTouchListener(new TupianCommentSendTouchListener(this));
		CommentOperationListener interfaceClick = new CommentOperationListener(this);
		operationView.setListener(interfaceClick);
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_weibo_detial);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		Intent intent = this.getIntent();
		// Absent extras fall back to 101 for the view type and 0 for fromType, and 0 matches no
		// case in the switch below.
		showViewType = intent.getIntExtra("SHOW_VIEW_TYPE", 101);
		fromType =intent.getIntExtra("tupiancomment", 0);
		userId = intent.getStringExtra("yuid");
		xceName = intent.getStringExtra("xcename");
		Logger.info("test_from", fromType);
		weiboEngine = new WeiboEngine(getApplicationContext());
		commentService = new CommentCrudEngine(getApplicationContext());
		commentEngine = new CommentEngine(getApplicationContext());

		switch (fromType) {
		case 10:
			// fromType 10: the picture is taken from the passed list at position, so images must
			// hold at least position+1 entries.
			position = intent.getIntExtra("position", 0);
			images = (List<Image>) intent.getSerializableExtra("images");
			image = images.get(position);
			pictureId = image.getImgid();
			// With mainflag set, the poster's profile is fetched asynchronously and no adapter or
			// comment load starts here; otherwise the passed UserInfoBean's img, imgext and asname
			// are copied onto the image before the adapter is built.
			if (intent.getBooleanExtra("mainflag", false)) {
				loadUserInfo(intent.getStringExtra("yuid"));
			} else {
				userInfo = (UserInfoBean) intent.getSerializableExtra("userInfoBean");
				image.setUimgext(userInfo.getImgext());
				image.setUimg(userInfo.getImg());
				image.setAsname(userInfo.getAsname());
				adapter = new CommentAdapter(this, position, images, fromType);
				adapter.setListeners(this, this, this);
				loadComments(pageNo, pageSize, image.getImgid(), "2");
			}
			setTitleText("");
			break;
		case 11:
			// fromType 11: a single Image is passed, and its pid, not its imgid, becomes
			// pictureId.
			userId = intent.getStringExtra("yuid");
			trendsIndex = intent.getIntExtra("lTrends_index", -1);
			image = (Image) intent
					.getSerializableExtra("image");
			pictureId = image.getPid();
			// The delete button appears only when the image belongs to the account in
			// AppConfig.currentUserId.
			if (image.getU_id().equals(AppConfig.currentUserId)) {
				setTitleBar("", new ActionButton[]{ActionButton.DELETE.setVisible(true)});
			} else {
				setTitleText("");
			}
			break;
		case 12:
			// fromType 12: only an id is passed, and the picture itself is fetched by
			// LoadCommentImageTask.
			imageId = intent.getStringExtra("imgid");
			pictureId = imageId;
			loadDetails();
			break;
		}
		try {
			// Submits the view-count task for the picture's imgid to the thread pool; any
			// exception thrown while doing so is printed and initialisation continues.
			runTask("2", image.getImgid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(false);
		// Invisible header at list position 0, so setSelection(1) below lands on the first row
		// after it.
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		if (showViewType == 102) {
			listView.setSelection(1);
		}
		// A 6dp invisible footer; showFooter starts true, so it is added and leaves spacing below
		// the last comment.
		footerView = new TextView(this);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(this, 6.0F));
		footerView.setLayoutParams(param);
		footerView.setVisibility(View.INVISIBLE);
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		voiceButton.setTag(2);
		commentEditBox = (EditText) findViewById(R.id.include_comment_button_editbox);
		downSayButton = (Button) findViewById(R.id.include_comment_button_downsay);
		sendButton = (Button) findViewById(R.id.include_comment_button_send);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the edit box's window as the screen opens.
		inputMethodManager.hideSoftInputFromWindow(commentEditBox.getWindowToken(), 0);
		shareLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		// The inherited shareService is handed to the share dialog, with this activity as its
		// ShareListener.
		shareView = new ShareDialog(this, getApplication(), shareLayout, this, shareService);
		operationLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		 operationView = new CommentOperationView(this, operationLayout);
		// For fromType 10 the adapter is built in the switch above, or not at all here when
		// mainflag is set, and fromType 12 gets none in this method; every other value, including
		// 11, builds the adapter and loads page pageNo here.
		if (fromType != 10 && fromType != 12) {
			Logger.debug("test_mainflag", "ddddddd");
			adapter = new CommentAdapter(this, position, images, fromType);
			adapter.setListeners(this, this, this);
			loadComments(pageNo, pageSize, image.getImgid(), "2");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes are forwarded to tencent first; only then is a deletion reported by the
		// child screen passed up with result code 16 and this screen removed.
		tencent.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			boolean isDelete = data.getBooleanExtra("isDelete", false);
			if (isDelete) {
				Intent intent = new Intent();
				intent.putExtra("isDelete", true);
				setResult(16, intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
			}
		}

	}

	/**
	 * 在线程池中执行后台加载
	 * 
	 * @param type
	 * @param imgId
	 */
	private void runTask(String type, String imgId) {
		// The pool is created on first use and reused by later calls; a cached pool starts a new
		// thread only when no idle one is available.
		if (executorService == null) {
			executorService = Executors.newCachedThreadPool();
		}
		executorService.execute(new TupianCommentViewCountTask(this, type, imgId));
	}

	/**
	 * 库友详情
	 * 
	 * @param userId
	 */
	private void loadUserInfo(String userId) {
		// Runs the profile load through executeProxy with an empty argument array; the user id
		// travels in the task's constructor instead.
		new TupianCommentUserInfoLoadTask(this, userId).executeProxy(this, new String[0]);
	}

	@Override
	public void onClick(View v) {
		// Lets the base class handle the click first.
		super.onClick(v);
		switch (v.getId()) {
		// The delete button asks for confirmation; TupianCommentDeleteImageListener receives the
		// confirm action, and no listener is given for cancel.
		case R.id.rl_delete:
			DialogHelper.showConfirmDialog(this, "您确定要删除吗？", "确定",
					"取消", new TupianCommentDeleteImageListener(this), null);
			break;
		}
		// After any click, including ones not matched above, the current comment page is fetched
		// again, using imageId when image is null.
		if (image != null) { // 刷新评论
			loadComments(pageNo, pageSize, image.getImgid(), "2");
		} else {
			loadComments(pageNo, pageSize, imageId, "2");
		}
	}

	/**
	 * 图片详细
	 */
	private void loadDetails() {
		new LoadCommentImageTask(this).executeProxy(this, new Void[0]);
	}
	/**
	 * 异步加载评论及回复
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	void loadComments(int pageNo, int pageSize, String imgid, String type) {
		// Page number and size are sent as strings, in the order page, size, image id, type; every
		// caller in this class passes type "2".
		new TupianCommentsLoadTask(this).executeProxy(this, new String[]{"" + pageNo, "" + pageSize,
				imgid, type});
	}

	/**
	 * 有网络时异步提交评论操作
	 */
	void deleteComment(String commentId, String userID, String pictureID) {
		// Without a connection only a toast is shown and no task starts.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		// Arguments are positional: comment id, user id, picture id.
		new TupianDeleteCommentTask(this).execute(new String[] { commentId, userID, pictureID });
	}

	final void removeSelectedComment() {
		// Removes only the first comment whose id equals selectedComment's, then breaks at once so
		// the indices shifted by the removal are never walked; selectedComment must already be
		// set, as onCommentClick does.
		if (comments == null) {
			return;
		}
		for (int i = 0; i < comments.size(); i++) {
			if (comments.get(i).getId().equals(selectedComment.getId())) {
				comments.remove(i);
				break;
			}
		}
	}

	/**
	 * 异步发送评论
	 */
	void sendReply(String pictureID, String userID, String content,
			String comment_type, String replyId, String replyName,String replyedUserID,String replyedContent) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		// comment_type goes to the task's constructor, while the seven strings travel
		// positionally: picture, user, content, reply id, reply name, replied user id, replied
		// content.
		new TupianPostCommentTask(this, comment_type).execute(new String[] { pictureID, userID,
				content, replyId, replyName,replyedUserID,replyedContent });
	}

	/**
	 * 异步发送带文件的评论
	 * 
	 * @param f
	 *            要上传的文件
	 */
	void uploadRecord(String pictureID, String userID, String pidtype,
			File f, String replyId, String replyName,String replyedUserID,String replyedContent) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		// The recorded file goes to the task's constructor; pidtype sits third in the argument
		// array, where sendReply puts the text content.
		new PostCommentWithFileTask(this, f).execute(new String[] { pictureID, userID, pidtype,
				replyId, replyName,replyedUserID,replyedContent });
	}

	void showRecordDialog() {
		// A fresh dialog is built on every call, and recordImage and recordText are rebound to its
		// views, so updateRecordTime and updateRecordLevel must only run after this has been
		// called.
		recordDialog = new Dialog(this, R.style.RecordDialogStyle);
		// Android requires window features to be requested before content is set, hence this
		// order.
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		recordImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
		recordText = (TextView) recordDialog.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}

	final String getRecordPath() {
		// The path sits under the external storage root, with AudioRecorder's directory and
		// file-name constants joined with no separator added between them.
		File tmpFile = new File(Environment.getExternalStorageDirectory(),
				AudioRecorder.RECORD_DIR + AudioRecorder.RECORD_FILE_NAME);
		return tmpFile.getAbsolutePath();
	}

	void startRecording() {
		// Each call starts a new thread running the same progressRunnable and stores it in
		// recordThread, replacing any earlier reference.
		recordThread = new Thread(progressRunnable);
		recordThread.start();
	}

	/**
	 * Rounds recordSeconds up to whole seconds by splitting its decimal string, e.g. 3.2 becomes 4
	 * and 3.0 stays 3. String.valueOf on a float always yields a fractional part, so timearr[1]
	 * exists; exponent forms such as 1.0E-4 would fail parseInt.
	 */
	void updateRecordTime() {
		String[] timearr = String.valueOf(recordSeconds).split("\\.");
		int second;

		// 有小数部分时向上取整
		if (Integer.parseInt(timearr[1]) > 0) {
			second = Integer.parseInt(timearr[0]) + 1;
		} else {
			second = Integer.parseInt(timearr[0]);
		}
		recordText.setText(second + "\"");

	}

	/**
	 * Maps recordAmplitude to one of fourteen level images by ascending range. Boundaries are exclusive, so
	 * a recordAmplitude exactly equal to a bound such as 200.0 or 28000.0 matches no branch and leaves the
	 * previous image shown.
	 */
	void updateRecordLevel() {

		// For example, an amplitude of 950 fails the first three tests and falls in the 800 to
		// 1600 band, showing the fourth image.
		if (recordAmplitude < 200.0) {

			recordImage.setImageResource(R.drawable.record_animate_01);

		} else if (recordAmplitude > 200.0
				&& recordAmplitude < 400.0) {

			recordImage.setImageResource(R.drawable.record_animate_02);

		} else if (recordAmplitude > 400.0
				&& recordAmplitude < 800.0) {
			recordImage.setImageResource(R.drawable.record_animate_03);

		} else if (recordAmplitude > 800.0
				&& recordAmplitude < 1600.0) {
			recordImage.setImageResource(R.drawable.record_animate_04);

		} else if (recordAmplitude > 1600.0
				&& recordAmplitude < 3200.0) {
			recordImage.setImageResource(R.drawable.record_animate_05);
		} else if (recordAmplitude > 3200.0
				&& recordAmplitude < 5000.0) {
			recordImage.setImageResource(R.drawable.record_animate_06);
		} else if (recordAmplitude > 5000.0
				&& recordAmplitude < 7000.0) {
			recordImage.setImageResource(R.drawable.record_animate_07);
		} else if (recordAmplitude > 7000.0
				&& recordAmplitude < 10000.0) {
			recordImage.setImageResource(R.drawable.record_animate_08);
		} else if (recordAmplitude > 10000.0
				&& recordAmplitude < 14000.0) {
			recordImage.setImageResource(R.drawable.record_animate_09);
		} else if (recordAmplitude > 14000.0
				&& recordAmplitude < 17000.0) {
			recordImage.setImageResource(R.drawable.record_animate_10);
		} else if (recordAmplitude > 17000.0
				&& recordAmplitude < 20000.0) {
			recordImage.setImageResource(R.drawable.record_animate_11);
		} else if (recordAmplitude > 20000.0
				&& recordAmplitude < 24000.0) {
			recordImage.setImageResource(R.drawable.record_animate_12);
		} else if (recordAmplitude > 24000.0
				&& recordAmplitude < 28000.0) {
			recordImage.setImageResource(R.drawable.record_animate_13);
		} else if (recordAmplitude > 28000.0) {
			recordImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	final void showLoginDialog() {
		// The prompt tells the user they are not logged in and cannot comment; confirm and cancel
		// are handled by CommentLoginClickListener and CommentCancelClickListener.
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("确认", new CommentLoginClickListener(this))
				.setNegativeButton("取消", new CommentCancelClickListener(this)).show();
	}

	@Override
	public void onShare(Object msg) {
		// ShareListener callback; the msg argument is ignored and only message code 103 is posted.
		handler.sendEmptyMessage(103);

	}

	@Override
	public void onRefresh() {
		// Starts again from page 1 for the held image; image must not be null here, unlike
		// onClick, which falls back to imageId.
		pageNo = 1;
		loadComments(pageNo, pageSize, image.getImgid(), "2");
	}

	@Override
	public void onLoadMore() {
		Logger.error("更多", "更多");
		// The pre-increment requests the next page: from pageNo 1 this loads page 2 and leaves
		// pageNo at 2.
		loadComments(++pageNo, pageSize, image.getImgid(), "2");
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		// Back closes the share panel first, then the operation panel, re-enabling list clicks
		// each time; only when neither is open does it remove this screen through ActivityStack
		// with the backward transition.
		if (key == KeyEvent.KEYCODE_BACK) {
			if (shareLayout != null && shareLayout.getVisibility() == View.VISIBLE) {
				shareView.hide();
				listView.setClickable(true);
			} else if (operationLayout != null && operationLayout.getVisibility() == View.VISIBLE) {
				operationView.hide();
				listView.setClickable(true);
			} else {
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				return true;
			}
		}
		// True is returned only when the screen is removed; closing a panel and any other key
		// return false, and the superclass method is never called.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.error("在线播放", "reset");
		// Resetting returns the player to its idle state after a clip ends, so it can be given a
		// new source.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.error("在线播放", "start");
		// Playback starts as soon as preparation finishes.
		mp.start();
	}

	@Override
	public void onCommentClick(Object msg) {
		// The clicked item arrives as an Object and is cast; anything other than a CommentBean
		// would throw ClassCastException.
		selectedComment = (CommentBean) msg;
		// The image owner may delete any comment. Reply mode shows cancel-reply except on the owner's
		// own comment; otherwise reply is shown except on the owner's own comment.
		if (image.getU_id().equals(AppConfig.currentUserId)) {
			operationView.show();
			operationView.setDeleteVisibility(View.VISIBLE);
			if (replyMode) {
				if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
					operationView.setCancelResponseVisibility(View.GONE);
				} else {
					operationView.setCancelResponseVisibility(View.VISIBLE);
				}
				operationView.setResponseVisibility(View.GONE);
			} else {
				if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
					operationView.setResponseVisibility(View.GONE);
				} else {
					operationView.setResponseVisibility(View.VISIBLE);
				}
				operationView.setCancelResponseVisibility(View.GONE);
			}
		} else {
			if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
				operationView.show();
				operationView.setDeleteVisibility(View.VISIBLE);
				operationView.setResponseVisibility(View.GONE);
				operationView.setCancelResponseVisibility(View.GONE);
			} else {
				// For example, a viewer who owns neither the picture nor the comment, with
				// replyMode set, sees only cancel-reply.
				operationView.show();
				operationView.setDeleteVisibility(View.GONE);
				if (replyMode) {
					operationView.setResponseVisibility(View.GONE);
					operationView.setCancelResponseVisibility(View.VISIBLE);
				} else {
					operationView.setResponseVisibility(View.VISIBLE);
					operationView.setCancelResponseVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void handle(Object msg) {
		// LikeHandler callback; the msg argument is ignored and only message code 102 is posted.
		handler.sendEmptyMessage(102);
	}

}
