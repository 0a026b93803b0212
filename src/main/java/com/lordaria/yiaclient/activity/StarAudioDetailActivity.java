/*
 * Shows one audio post with its paged comment list, and lets the user add text or voice comments,
 * share, and delete the post or a comment. initView reads the post from the intent's "BUNDLE"
 * extra and works out pid. It then builds the list, adapter and MediaPlayer, and either shows the
 * given post and pages its comments or loads the post through StarAudioDetailLoadTask. Every
 * network action first checks NetworkUtil and shows a toast when offline. Otherwise it starts a
 * task class built with this activity, and those tasks share its fields. Leaving by the back
 * button or the back key returns result code 12 with isRefresh, pid and the list index.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.adapter.DetailAdapter;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.StarAudioDaoImpl;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.engine.StarAudioEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentOperationView;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StarAudioDetailActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		CommentActionListener, ShareListener, XListView.OnLoadListener {
	Dialog recordDialog;
	Button shareButton;
	Button sendButton;
	private RelativeLayout shareLayout;
	private RelativeLayout operationLayout;
	UserInfoBean userInfo;
	String pid;
	XListView listView;
	MediaPlayer player;
	CommentCrudEngine commentService;
	private ImageView dialogImage;
	private TextView dialogText;
	/**
	 * These recording values are static, so every instance of this activity shares them;
	 * updateRecordTime reads seconds and updateVolumeIcon reads volume.
	 */
	static int mode = 0;
	static float seconds = 0;
	static double volume = 0;
	DetailAdapter listAdapter;
	CommentBean replyComment;
	CommentBean selectedComment;
	/**
	 * 101 is the default; 102 makes initView scroll the list to position 1, just past the
	 * invisible header row.
	 */
	private int showViewType;
	private CommentEngine commentEngine;
	String yuid;
	StarAudioEngine audioStore;
	StarAudioBean starAudio;
	private TextView footerView;
	int page;
	int pageSize;
	List<CommentBean> comments;
	Handler handler;
	Button downSayButton;
	Button voiceButton;
	EditText editBox;
	/**
	 * The constructor sets -1, but initView overwrites it from "lTrends_index", which reads 0 when
	 * the key is absent; the value goes back to the caller on exit.
	 */
	int recordIndex;
	private Thread recordThread;
	private Runnable recordTask;
	AudioRecorder recorder;
	CommentOperationView deleteView;
	ShareDialog shareView;
	boolean isRefresh;
	boolean showFooter;
	/**
	 * Picks whether onCommentClick offers cancel-reply (true) or reply (false) for other users'
	 * comments.
	 */
	boolean isOwner;

	/**
	 * Comments are paged 20 at a time starting from page 1; handler and recordTask are bound to
	 * this instance here, before initView runs.
	 */
	public StarAudioDetailActivity() {
		showViewType = 101;
		page = 1;
		pageSize = 20;
		comments = new ArrayList<CommentBean>();
		handler = new StarAudioDetailHandler(this);
		recordTask = new RecordingTimerRunnable(this);
		recordIndex = -1;
		isRefresh = false;
		showFooter = true;
	}

	/**
	 * super.onClick runs after the switch for every id, including back and delete.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			Intent intent = new Intent();
			intent.putExtra("comment_theme", true);
			intent.putExtra("isRefresh", isRefresh);
			intent.putExtra("pid", pid);
			intent.putExtra("lTrends_index", recordIndex);
			// These result extras and code 12 must match the back-key branch of onKeyDown so the
			// caller sees the same data either way.
			super.setResult(12, intent);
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
		super.onClick(view);
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
		editBox.addTextChangedListener(new StarAudioCommentLengthWatcher(this));
		voiceButton.setOnClickListener(new StarAudioDetailInputToggleListener(this));
		downSayButton.setOnTouchListener(new StarAudioVoiceRecordTouchListener(this));
		shareButton.setOnClickListener(new StarAudioShareClickListener(this));
		sendButton.setOnTouchListener(new StarAudioSendCommentTouchListener(this));
		CommentActionCallback callback = new CommentActionCallback(this);
		deleteView.setListener(callback);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops whatever clip the adapter is playing when the screen leaves the foreground.
		listAdapter.pausePlayback();
	}

	@Override
	protected void onDestroy() {
		// Releasing and nulling the player frees its native resources; onDestroy is the only place
		// it is released.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public void initView() {
		// The "BUNDLE" extra is required: without it, the next line throws NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		starAudio = (StarAudioBean) bundle.getSerializable("STARAUDIOBEAN");
		showViewType = bundle.getInt("SHOW_VIEW_TYPE", 101);
		userInfo = (UserInfoBean) bundle.getSerializable("USERINFOBEAN");
		pid = bundle.getString("pid");
		yuid = bundle.getString("yuid");
		recordIndex = bundle.getInt("lTrends_index");
		// When the bundle has no pid, it comes from the post: getPid() if set (copied into vid so
		// both match), otherwise vid.
		if (starAudio != null && pid == null) {
			if (starAudio.getPid() == null)
				pid = starAudio.getVid();
			else {
				pid = starAudio.getPid();
				starAudio.setVid(pid);
			}
		}
		commentService = new CommentCrudEngine(getApplicationContext());
		setContentView(R.layout.activity_startaudio_detail);
		setTitleText("声音");
		// The delete title button appears only when the viewed yuid equals AppConfig.currentUserId.
		if (yuid != null && yuid.equals(AppConfig.currentUserId))
			setTitleBar("声音", true, new ActionButton[] { ActionButton.DELETE.withText("删除") });
		commentEngine = new CommentEngine(getApplicationContext());
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		// The invisible header occupies list position 0, so adapter rows start at position 1.
		TextView textview = new TextView(this);
		textview.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		textview.setVisibility(View.INVISIBLE);
		listView.addHeaderView(textview);
		listView.setRefreshTime((new Date()).toLocaleString());
		footerView = new TextView(this);
		// -1 is MATCH_PARENT; the height is 6dp converted to pixels.
		android.widget.AbsListView.LayoutParams layoutparams = new android.widget.AbsListView.LayoutParams(
				-1, DensityUtil.dip2px(this, 6F));
		footerView.setLayoutParams(layoutparams);
		footerView.setVisibility(View.INVISIBLE);
		// showFooter is set true in the constructor, so the spacer footer is added.
		if (showFooter)
			listView.addFooterView(footerView);
		if (showViewType == 102)
			listView.setSelection(1);
		voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		voiceButton.setTag(Integer.valueOf(2));
		editBox = (EditText) findViewById(R.id.include_comment_button_editbox);
		downSayButton = (Button) findViewById(R.id.include_comment_button_downsay);
		sendButton = (Button) findViewById(R.id.include_comment_button_send);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		shareLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareView = new ShareDialog(this, getApplication(),
				shareLayout, this, shareService);
		operationLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		deleteView = new CommentOperationView(this, operationLayout);
		// Keeps the soft keyboard hidden when the screen opens.
		InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputmethodmanager.hideSoftInputFromWindow(editBox.getWindowToken(), 0);
		listAdapter = new DetailAdapter(this, yuid, commentEngine);
		listAdapter.setListeners(this, this);
		initPlayer();
		// With a post already passed in, it is shown at once and pull-to-load is disabled;
		// comments are fetched (type 21) only when cmnums parses to more than 0, and a non-numeric
		// cmnums throws NumberFormatException.
		if (starAudio != null) {
			listAdapter.setStarAudio(starAudio);
			listAdapter.setUserInfo(userInfo);
			listAdapter.setComments(comments);
			listView.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			listView.setPullLoadEnable(false);
			if (Integer.parseInt(starAudio.getCmnums()) > 0)
				loadCommentPage(page, pageSize, pid, 21);
		} else {
			// Without a post object, the whole post is fetched by pid through the load task.
			loadComments(pid);
		}
	}

	/**
	 * Wires this activity as the listener: onPrepared starts playback and onCompletion resets the
	 * player for reuse.
	 */
	private void initPlayer() {
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
	}

	private void loadComments(String pid) {
		if (!NetworkUtil.isNetworkAvailable(this))
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		else
			(new StarAudioDetailLoadTask(this)).execute(new String[0]);
	}

	/**
	 * Arguments go to the task as strings in the order page, pageSize, pid, type; when offline the
	 * refresh and load-more indicators are stopped so the list does not keep spinning.
	 */
	void loadCommentPage(int page, int pageSize, String pid, int type) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else
			(new CommentListLoadTask(
					this)).execute(new String[] { page + "", pageSize + "",
					pid, type + "" });
	}

	final void deleteStarAudio(String content) {
		if (!NetworkUtil.isNetworkAvailable(this))
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		else {
			(new DeleteAudioTask(this))
					.execute(new String[] { content });
		}
	}

	/**
	 * The comment index travels as a string next to the id and text, so the task gets all three in
	 * one array.
	 */
	void deleteComment(String comment_id, int commentIndex, String comment) {
		if (!NetworkUtil.isNetworkAvailable(this))
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		else {
			(new StarAudioDeleteCommentTask(
					this)).execute(new String[] { comment_id,
					commentIndex + "", comment });
		}
	}

	/**
	 * The task receives all seven values as one string array in this order; type is turned into
	 * text.
	 */
	void submitComment(String pid, int type, String title, String extd,
			String extm, String extb, String exts) {
		if (!NetworkUtil.isNetworkAvailable(this))
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		else {
			(new TextCommentTask(this))
					.execute(new String[] { pid, type + "", title, extd, extm,
							extb, exts });
		}
	}

	/**
	 * The recorded file goes to the task's constructor; the text fields go through execute in the
	 * same order as submitComment.
	 */
	void uploadAudioComment(String pid, int type, String title,
			File file, String extd, String extm, String extb, String exts) {
		if (!NetworkUtil.isNetworkAvailable(this))
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		else {
			(new VoiceCommentTask(this,
					file)).execute(new String[] { pid, type + "", title, extd,
					extm, extb, exts });
		}
	}

	/**
	 * Removes only the first comment whose id equals selectedComment's id, so selectedComment must
	 * already be set (onCommentClick does this); a null id in either throws.
	 */
	final void removeComment() {
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++)
				if ((comments.get(i)).getId().equals(
						selectedComment.getId())) {
					comments.remove(i);
					return;
				}

		}
	}

	/**
	 * Must run before updateRecordTime or updateVolumeIcon, because it is what assigns dialogImage
	 * and dialogText.
	 */
	void showRecordDialog() {
		recordDialog = new Dialog(this, R.style.RecordDialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		dialogImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
		dialogText = (TextView) recordDialog.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}

	/**
	 * The path is the external storage root joined with AudioRecorder.RECORD_DIR plus
	 * RECORD_FILE_NAME.
	 */
	final String getRecordPath() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), (new StringBuilder())
				.append(AudioRecorder.RECORD_DIR)
				.append(AudioRecorder.RECORD_FILE_NAME).toString());
		return file.getAbsolutePath();
	}

	/**
	 * Each call creates and starts a fresh thread on the same recordTask runnable.
	 */
	void startRecordThread() {
		recordThread = new Thread(recordTask);
		recordThread.start();
	}

	void updateRecordTime() {
		// rounds the recorded seconds up to a whole number
		String parts[] = String.valueOf(seconds).split("\\.");
		int i = 0;
		// Example: seconds 3.2 splits into "3" and "2", so 4 is shown; 5.0 splits into "5" and
		// "0", so 5 is shown.
		if (Integer.parseInt(parts[1]) > 0)
			i = 1 + Integer.parseInt(parts[0]);
		else
			i = Integer.parseInt(parts[0]);
		dialogText.setText((new StringBuilder()).append(i).append("\"")
				.toString());
	}

	void updateVolumeIcon() {
		// Example: a volume of 3000 picks record_animate_05; a value exactly on a bound such as
		// 200 or 400 matches no branch and leaves the image as it was.
		if (volume < 200D)
			dialogImage.setImageResource(R.drawable.record_animate_01);
		else if (volume > 200D && volume < 400D)
			dialogImage.setImageResource(R.drawable.record_animate_02);
		else if (volume > 400D && volume < 800D)
			dialogImage.setImageResource(R.drawable.record_animate_03);
		else if (volume > 800D && volume < 1600D)
			dialogImage.setImageResource(R.drawable.record_animate_04);
		else if (volume > 1600D && volume < 3200D)
			dialogImage.setImageResource(R.drawable.record_animate_05);
		else if (volume > 3200D && volume < 5000D)
			dialogImage.setImageResource(R.drawable.record_animate_06);
		else if (volume > 5000D && volume < 7000D)
			dialogImage.setImageResource(R.drawable.record_animate_07);
		else if (volume > 7000D && volume < 10000D)
			dialogImage.setImageResource(R.drawable.record_animate_08);
		else if (volume > 10000D && volume < 14000D)
			dialogImage.setImageResource(R.drawable.record_animate_09);
		else if (volume > 14000D && volume < 17000D)
			dialogImage.setImageResource(R.drawable.record_animate_10);
		else if (volume > 17000D && volume < 20000D)
			dialogImage.setImageResource(R.drawable.record_animate_11);
		else if (volume > 20000D && volume < 24000D)
			dialogImage.setImageResource(R.drawable.record_animate_12);
		else if (volume > 24000D && volume < 28000D)
			dialogImage.setImageResource(R.drawable.record_animate_13);
		else if (volume > 28000D)
			dialogImage.setImageResource(R.drawable.record_animate_14);
	}

	/**
	 * The positive button opens login through StarAudioDetailLoginClickListener; the negative one
	 * uses an empty listener that only closes the dialog.
	 */
	final void showLoginDialog() {
		(new android.app.AlertDialog.Builder(this)).setTitle("温馨提示")
				.setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("确认", new StarAudioDetailLoginClickListener(this))
				.setNegativeButton("取消", new EmptyDialogClickListener(this))
				.show();
	}

	/**
	 * Deletion of the post happens only through DeleteDialogClickListener on the positive button.
	 */
	private void showDeleteDialog() {
		(new android.app.AlertDialog.Builder(this)).setTitle("温馨提示")
				.setMessage("是否删除该条声音？")
				.setPositiveButton("确定",new DeleteDialogClickListener(this))
				.setNegativeButton("取消", new StarAudioDeleteEmptyClickListener(this))
				.show();
	}

	@Override
	public void onShare(Object item) {
		Toast.makeText(this, "您还未进行登录，不能进行评论", Toast.LENGTH_SHORT).show();
		handler.sendEmptyMessage(103);
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 1 and stamps the new refresh time before fetching.
		page = 1;
		listView.setRefreshTime((new Date()).toLocaleString());
		loadCommentPage(page, pageSize, pid, 21);
	}

	@Override
	public void onLoadMore() {
		// If nothing has loaded yet, page 1 is requested again instead of skipping ahead;
		// otherwise page is increased first, e.g. page 1 with 20 comments requests page 2.
		if (page == 1 && comments.size() == 0)
			loadCommentPage(page, pageSize, pid, 21);
		else
			loadCommentPage(++page, pageSize, pid, 21);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		boolean flag = false;
		if (i == KeyEvent.KEYCODE_BACK) {
			if (shareLayout != null && shareLayout.getVisibility() == View.VISIBLE) {
				shareView.hide();
				listView.setClickable(true);
			} else if (operationLayout != null && operationLayout.getVisibility() == View.VISIBLE) {
				deleteView.hide();
				listView.setClickable(true);
			} else {
				Intent intent = new Intent();
				intent.putExtra("comment_theme", true);
				intent.putExtra("isRefresh", isRefresh);
				intent.putExtra("pid", pid);
				intent.putExtra("lTrends_index", recordIndex);
				super.setResult(12, intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		Logger.error("在线播放","reset");
		// Resetting returns the player to its idle state so a new source can be set for the next
		// clip.
		mediaplayer.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		 Logger.error("在线播放","start");
		mediaplayer.start();
	}

	@Override
	public void onCommentClick(Object item) {
		selectedComment = (CommentBean) item;
		// yuid must be non-null here. The delete button shows for the post's own user, or when the
		// selected comment is by AppConfig.currentUserId. When isOwner (reply mode) is set, cancel-reply
		// is offered instead of reply.
		if (yuid.equals(AppConfig.currentUserId)) {
			deleteView.show();
			// 0 is View.VISIBLE and 8 is View.GONE in these visibility calls.
			deleteView.setDeleteVisibility(0);
			if (isOwner) {
				if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
					deleteView.setCancelResponseVisibility(8);
				} else {
					deleteView.setCancelResponseVisibility(0);
				}
				deleteView.setResponseVisibility(8);
			} else {
				if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
					deleteView.setResponseVisibility(8);
				} else {
					deleteView.setResponseVisibility(0);
				}
				deleteView.setCancelResponseVisibility(8);
			}
		} else if (selectedComment.getU_id().equals(AppConfig.currentUserId)) {
			deleteView.show();
			deleteView.setDeleteVisibility(0);
			deleteView.setResponseVisibility(8);
			deleteView.setCancelResponseVisibility(8);
		} else {
			// Another user's comment on someone else's post cannot be deleted; only reply or
			// cancel-reply is offered.
			deleteView.show();
			deleteView.setDeleteVisibility(8);
			if (isOwner) {
				deleteView.setResponseVisibility(8);
				deleteView.setCancelResponseVisibility(0);
			} else {
				deleteView.setResponseVisibility(0);
				deleteView.setCancelResponseVisibility(8);
			}
		}
	}

	/**
	 * Removes the local database row for pid and closes the database right after.
	 */
	final void deleteAudio() {
		StarAudioDaoImpl starAudioImpl = new StarAudioDaoImpl(
				this);
		starAudioImpl.delete(pid);
		starAudioImpl.closeDB();
	}
}
