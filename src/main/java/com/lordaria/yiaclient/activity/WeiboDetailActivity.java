/*
 * Shows one post with its paged comment list and lets the viewer comment by text or recorded
 * voice, share the post, and delete the post or comments. initView reads the post, its ids and its
 * list index from the "BUNDLE" extra, builds the list and the bottom input bar, then starts
 * WeiboDetailLoadTask. Comment pages are fetched by WeiboCommentLoadTask, driven by the list's
 * refresh and load-more callbacks, which share the page counter and the comments list. Each
 * network action here first checks NetworkUtil and shows a toast instead of starting its task when
 * offline. Leaving through the back button or the back key returns result code 11 with pid, list
 * index and isRefresh.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.adapter.WeiboCommentAdapter;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.WeiboDaoImpl;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.engine.WeiboEngine;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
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
import java.util.List;

/**
 * 主题详情页<br>
 * 处理评论数据<br>
 * 处理音频数据<br>
 */
public class WeiboDetailActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, 
		CommentActionListener, ShareListener,
		XListView.OnLoadListener {

	/**
	 * Can be null; pid then has to come straight from the bundle, and initView derives pid from
	 * this bean only when the bundle has none.
	 */
	WeiboBean weibo;
	/**
	 * The same 101 is the fallback initView uses when the bundle has no SHOW_VIEW_TYPE.
	 */
	int showViewType = 101;//默认显示状态
	UserInfoBean userInfo;
	AudioRecorder audioRecorder;
	private ImageView recordVolumeImage;//录制音频图标（大话筒）
	private TextView recordDurationText;//录制音频时长
	/**
	 * A new thread is created on each startRecordThread call, each running the same
	 * recordRunnable.
	 */
	private Thread recordThread;
	private RelativeLayout shareDialogLayout;//分享微博弹出菜单内容布局
	private RelativeLayout deleteResponseLayout;//回复或删除弹出菜单内容布局
	Dialog recordDialog;//录制音频等待框
	LinearLayout progressLayout;//主页面等待框
	/**
	 * Set by onCommentClick; removeCurrentComment dereferences it, so a comment must have been
	 * tapped before that removal runs.
	 */
	CommentBean currentComment;
	CommentBean replyComment;
	EditText commentEditBox;//评论输入框
	/**
	 * Within this class it is read only by onCommentClick, where it swaps the reply option for
	 * cancel-reply.
	 */
	boolean isOwnWeibo;
	ShareDialog shareDialog;
	XListView commentListView;//ListView
	CommentOperationView commentMenu;//回复菜单
	WeiboCommentAdapter commentAdapter;//资源微博的播放管理类
	Button voiceButton;
	Button recordButton;
	Button shareButton;//分享按钮
	Button sendButton;//发送按钮
	/**
	 * These three are static, so every instance of this activity shares one recording time, volume
	 * and state.
	 */
	static float recordSeconds = 0f;
	static double recordVolume = 0d;
	static int recordState = 0;
	String pid;//微博ID
	String yuid;//用户ID
	int trendsIndex = -1;//此封贴子在列表中的下标【主题列表】
	private TextView footerView;
	//Activity之间的传值，如果回复被成功处理，则需要返回refresh值
	boolean isRefresh = false;
	boolean showFooter = true;
	
	WeiboEngine weiboEngine;
	CommentCrudEngine commentDao;
	
	/**
	 * Pages are 1-based; onRefresh resets this to 1 and onLoadMore advances it.
	 */
	int page = 1;
	int pageSize = 20;
	boolean hasMore = true;
	/**
	 * Starts empty, which onLoadMore treats as "nothing loaded yet" while page is still 1.
	 */
	List<CommentBean> comments = new ArrayList<CommentBean>();
	
	/**
	 * 启动音频录制
	 */
	private Runnable recordRunnable = new WeiboRecordTimerRunnable(this);

	/**
	 * Receives what (103) from onShare; the handler gets this activity so it can act on it.
	 */
	Handler handler = new WeiboDetailHandler(this);

	/**
	 * Stops any comment audio the adapter is playing, so playback does not continue once the
	 * screen is no longer in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		commentAdapter.stopAudio();
	}
	
	@Override
	public void onClick(View v) {
		// The back branch builds the same result as the back-key path in onKeyDown; changes to the
		// extras must be made in both places.
		switch (v.getId()) {
		case R.id.rl_back:
			//回复Intent传递给前一个主题列表页面，comment_theme表示是从评论页面到主题列表页面
			Intent intent = new Intent();
			intent.putExtra("comment_theme", true);
			//是否被成功回复
			intent.putExtra("isRefresh", isRefresh);
			intent.putExtra("pid", pid);
			intent.putExtra("lTrends_index", trendsIndex);
			
			// 11 is the result code; the caller reads comment_theme, isRefresh, pid and
			// lTrends_index from this intent.
			this.setResult(11, intent);
			ActivityStack.getInstance().removeActivity(this);//清除当前的Activity
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.rl_delete:
			confirmDeleteWeibo();
			break;
		}
		// The base class handles the click after this switch, so the result is already set when
		// its own handling runs.
		super.onClick(v);
	}
	
	@Override
	public void initListeners() {
		// initView must have run first, since every view and commentMenu used here is created
		// there.
		this.commentListView.setOnLoadListener(this);
		this.commentEditBox.addTextChangedListener(new CharLimitWatcher(this));
		this.voiceButton.setOnClickListener(new VoiceKeyboardToggleListener(this));
		this.recordButton.setOnTouchListener(new WeiboVoiceRecordTouchListener(this));
		this.shareButton.setOnClickListener(new WeiboShareClickListener(this));
		this.sendButton.setOnTouchListener(new WeiboSendCommentTouchListener(this));
		WeiboReplyActionListener listener = new WeiboReplyActionListener(this);
		this.commentMenu.setListener(listener);
		this.commentListView.setOnTouchListener(new WeiboDetailHideKeyboardTouchListener(this));
	}

	@Override
	public void initView() {
		// The launching intent must carry a "BUNDLE" extra; without it the next line throws a
		// NullPointerException.
		Bundle bundle = this.getIntent().getBundleExtra("BUNDLE");

		this.weibo = (WeiboBean) bundle.getSerializable("WEIBOBEAN");
		this.showViewType = bundle.getInt("SHOW_VIEW_TYPE", 101);
		this.userInfo = (UserInfoBean) bundle.getSerializable("USERINFOBEAN");
		this.pid = bundle.getString("pid");
		this.yuid = bundle.getString("yuid");
		//主题列表中此主题的索引号
		this.trendsIndex = bundle.getInt("lTrends_index", -1);
		
		weiboEngine = new WeiboEngine(this.getApplicationContext());
		commentDao = new CommentCrudEngine(this.getApplicationContext());
		
		// A bundle pid wins; otherwise the bean's pid is used, falling back to its tid when pid is
		// null, e.g. a bean with pid null and tid "42" gives pid "42".
		if(this.weibo!=null && (this.pid == null)){
			if(this.weibo.getPid()==null){
				this.pid = this.weibo.getTid();
			}else{
				this.pid = this.weibo.getPid();
			}
		}
		
		// The content view is set only after the extras are read, and every findViewById below
		// depends on it.
		setContentView(R.layout.activity_weibo_detial);
		
		setTitleText("文本");
		// The delete action appears only when the post's owner id equals AppConfig.currentUserId; a
		// null yuid never shows it.
		if(this.yuid!=null && this.yuid.equals(AppConfig.currentUserId)){
			setTitleBar("文本", true, new BaseActivity.ActionButton[]{BaseActivity.ActionButton.DELETE.withText("删除")});
		}
		
		progressLayout = (LinearLayout) this.findViewById(R.id.ly_progress);
		commentListView = (XListView) this.findViewById(R.id.xlv);
		this.commentListView.setDividerHeight(0);//设置主题评论列表的线的高度为0
		this.commentListView.setCacheColorHint(0);
		this.commentListView.setItemsCanFocus(false);
		this.commentListView.setClickable(false);
		this.commentListView.setPullLoadEnable(true);
		//listview添加header
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		// An invisible header keeps its background size as space above the first comment without
		// showing anything.
		this.commentListView.addHeaderView(headerView);
		//listview添加footer
		footerView = new TextView(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 6.0F));
        footerView.setLayoutParams(lp);
        footerView.setVisibility(View.INVISIBLE);
        // The footer is an invisible 6dp-high spacer below the last comment, added only while
        // showFooter is true.
        if(showFooter){
        	this.commentListView.addFooterView(footerView);
        }
        
        voiceButton = (Button)this.findViewById(R.id.include_comment_button_yuyin);
		voiceButton.setTag(Integer.valueOf(2));
		commentEditBox = (EditText)this.findViewById(R.id.include_comment_button_editbox);
		recordButton = (Button)this.findViewById(R.id.include_comment_button_downsay);
		sendButton = (Button)this.findViewById(R.id.include_comment_button_send);
		shareButton = (Button)this.findViewById(R.id.include_comment_button_share);
		shareDialogLayout = (RelativeLayout) this.findViewById(R.id.my_share_dialog_relativelayout_share);
		// The share dialog drives the shareDialogLayout found just above and reports back through
		// this activity's onShare.
		shareDialog = new ShareDialog(this, this.getApplication(), shareDialogLayout, this, shareService);
		deleteResponseLayout = (RelativeLayout) this.findViewById(R.id.include_delete_and_response_relativelayout);
	    commentMenu = new CommentOperationView(this, deleteResponseLayout);
	    // The adapter gets the post owner's id and this activity as its comment and media
	    // listeners.
	    commentAdapter = new WeiboCommentAdapter(
				WeiboDetailActivity.this, this.yuid);
		commentAdapter.setListeners(this, this);
        // Runs last, after the list and adapter exist.
        loadWeibo(this.pid);
	}
	
	/**
	 * sortField is passed through as-is; this class always passes 31, and usePullToRefreshLayout
	 * tells the task whether a pull refresh or a load-more started it.
	 */
	void loadComments(int page, int pageSize, String pid,
			int sortField, boolean usePullToRefreshLayout){
		if(!NetworkUtil.isNetworkAvailable(this)) {
			// Both indicators are stopped because the same offline path serves pull refresh and
			// load-more, and neither would be stopped by a task that never runs.
			commentListView.stopRefresh();
			commentListView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			// AsyncTask takes one String varargs array, so the numbers are turned into strings in
			// the order page, pageSize, pid, sortField.
			new WeiboCommentLoadTask(this, usePullToRefreshLayout).execute(page+"", pageSize+"", pid, sortField+"");
		}
	}

	private void loadWeibo(String pid) {
		if(!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			new WeiboDetailLoadTask(this).execute(pid);
		}
	}
	
	/**
	 * Only starts WeiboDeleteTask; the local database copy is removed separately by
	 * deleteWeiboFromDb.
	 */
	final void deleteWeibo(String pid){
		if(!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			new WeiboDeleteTask(this).execute(pid);
		}
	}

	/**
	 * commentType and contentAudio are passed along with the id, turned into strings for the task.
	 */
	void deleteComment(String rid, int commentType,
			String contentAudio) {
		if(!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			new WeiboCommentDeleteTask(this).execute(rid, commentType+"", contentAudio);
		}
	}
	
	/**删除本地保存的该条Comment*/
	final void removeCurrentComment(){
		if(this.comments!=null){
			// Only the first comment whose id matches is removed; the loop stops there, so later
			// duplicates stay in the list.
			for(int i=0;i<this.comments.size();i++){
				// Compares with equals on the list item's id, so a list entry with a null id would
				// throw here.
				if(this.comments.get(i).getId().equals(this.currentComment.getId())){
					this.comments.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Parameters go to WeiboCommentPostTask in this order: pid, type, text, at, reply, replyId,
	 * contentAudio; the task reads them by position.
	 */
	void submitComment(String pid, int commentType,
			String text, String at, String reply, String replyId,
			String contentAudio) {
		if(!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			new WeiboCommentPostTask(this).execute(pid, commentType+"", text, at, reply, replyId, contentAudio);
		}
	}
	
	/**
	 * Same argument order as submitComment, but the recorded file goes to
	 * WeiboVoiceCommentPostTask through its constructor rather than the varargs.
	 */
	void sendVoiceComment(String pid, int commentType,
			String text, File file, String at, String reply, String replyId,
			String contentAudio) {
		if(!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			new WeiboVoiceCommentPostTask(this,file).execute(pid, commentType+"", text, at, reply, replyId, contentAudio);
		}
	}
	
	void showRecordDialog() {
		// A new dialog is built each call, and recordVolumeImage and recordDurationText are
		// rebound to its views; the two update methods below need this to have run first.
		recordDialog = new Dialog(this, R.style.RecordDialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		recordVolumeImage = (ImageView)recordDialog.findViewById(R.id.dialog_img);
		recordDurationText = (TextView)recordDialog.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}
	
	final String getRecordFilePath() {
		// The two constants are joined as one string under external storage, so any separator
		// between them has to be inside the constants.
		return new File(Environment.getExternalStorageDirectory(), AudioRecorder.RECORD_DIR + AudioRecorder.RECORD_FILE_NAME).getAbsolutePath();//返回录制文件的路径
	}
	void startRecordThread() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}
	
	void updateRecordDuration() {
		// Any fraction rounds the shown time up to the next whole second: 3.2f becomes "3.2",
		// split into "3" and "2", and since 2 > 0 the text shows 4"; 3.0f shows 3".
		String aaa = String.valueOf(WeiboDetailActivity.recordSeconds);
		String[] ddd = aaa.split("\\.");
		int recTIME = Integer.parseInt(ddd[1]);
		int realSeconds = (recTIME > 0) ? Integer.parseInt(ddd[0]) + 1 : Integer
				.parseInt(ddd[0]);
		this.recordDurationText.setText(realSeconds + "\"");
	}
	void updateRecordVolumeIcon() {
		// Picks one of 14 icons by volume band, for example 1000 selects record_animate_04 (800 to
		// 1600); any value above 28000 selects record_animate_14.
		if (WeiboDetailActivity.recordVolume < 200.0) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_01);
		} else if (WeiboDetailActivity.recordVolume > 200.0
				&& WeiboDetailActivity.recordVolume < 400) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_02);
		} else if (WeiboDetailActivity.recordVolume > 400.0
				&& WeiboDetailActivity.recordVolume < 800) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_03);
		} else if (WeiboDetailActivity.recordVolume > 800.0
				&& WeiboDetailActivity.recordVolume < 1600) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_04);
		} else if (WeiboDetailActivity.recordVolume > 1600.0
				&& WeiboDetailActivity.recordVolume < 3200) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_05);
		} else if (WeiboDetailActivity.recordVolume > 3200.0
				&& WeiboDetailActivity.recordVolume < 5000) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_06);
		} else if (WeiboDetailActivity.recordVolume > 5000.0
				&& WeiboDetailActivity.recordVolume < 7000) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_07);
		} else if (WeiboDetailActivity.recordVolume > 7000.0
				&& WeiboDetailActivity.recordVolume < 10000.0) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_08);
		} else if (WeiboDetailActivity.recordVolume > 10000.0
				&& WeiboDetailActivity.recordVolume < 14000.0) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_09);
		} else if (WeiboDetailActivity.recordVolume > 14000.0
				&& WeiboDetailActivity.recordVolume < 17000.0) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_10);
		} else if (WeiboDetailActivity.recordVolume > 17000.0
				&& WeiboDetailActivity.recordVolume < 20000.0) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_11);
		} else if (WeiboDetailActivity.recordVolume > 20000.0
				&& WeiboDetailActivity.recordVolume < 24000.0) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_12);
		} else if (WeiboDetailActivity.recordVolume > 24000.0
				&& WeiboDetailActivity.recordVolume < 28000.0) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_13);
		} else if (WeiboDetailActivity.recordVolume > 28000.0) {
			this.recordVolumeImage.setImageResource(R.drawable.record_animate_14);
		}
	}
	/**
	 * 未登录状态下，回复提示
	 */
	final void showLoginPrompt() {
		// Both buttons get listeners that take this activity.
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("确定",
						new WeiboDetailLoginRedirectListener(this))
				.setNegativeButton("取消", new WeiboDetailLoginCancelListener(this)).show();
	}
	
	private void confirmDeleteWeibo(){
		// The delete request starts only from WeiboDeleteConfirmListener; cancel goes to a
		// listener built on this activity.
		new AlertDialog.Builder(this).setTitle("温馨提示")
		.setMessage("是否删除该条文本？")
		.setPositiveButton("确定", new WeiboDeleteConfirmListener(this))
		.setNegativeButton("取消",new NoopDialogListener(this)).show();
	}
	
	@Override
	public void onShare(Object data) {
		// Only posts message 103; the handler does the follow-up work on the main thread.
		handler.sendEmptyMessage(103);
	}
	
	@Override
	public void onRefresh(){
		// Refresh always restarts from page 1 and passes true so the task knows a pull refresh
		// started it.
		this.page = 1;
		this.loadComments(this.page, this.pageSize, this.pid, 31, true);
	}
	
	/**
	 * On the first page with nothing loaded yet, page 1 is requested again rather than moving on
	 * to page 2. Otherwise the page number advances before the request only when the network is
	 * available; a sent request that fails rolls it back in WeiboCommentLoadTask.
	 */
	@Override
	public void onLoadMore(){
		if(this.page==1 && this.comments.size()==0){
			this.loadComments(this.page, this.pageSize, this.pid, 31, false);
		}else{
			if(NetworkUtil.isNetworkAvailable(this)){
				this.page++;
			}
			this.loadComments(this.page, this.pageSize, this.pid, 31, false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is handed to tencent; nothing else handles activity results here.
		tencent.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 当用户在评论分享弹出窗口时，处理用户点击返回键的事件，关闭弹出窗口
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Only one layer closes per back press: the share dialog first, then the reply or
			// delete menu, and only when neither is visible does the screen leave.
			if(this.shareDialogLayout!=null && this.shareDialogLayout.getVisibility()==View.VISIBLE){
				//标记评论分享窗口隐藏
				this.shareDialog.hide();
				//设置评论列表为可点击状态
				this.commentListView.setClickable(true);
				return false;
			}else if(this.deleteResponseLayout!=null && this.deleteResponseLayout.getVisibility()==View.VISIBLE){
				//标记回复或删除菜单为隐藏状态
				this.commentMenu.hide();
				//设置评论列表可点击
				this.commentListView.setClickable(true);
				return false;
			}else{
				//回复Intent传递给前一个主题列表页面，comment_theme表示是从评论页面到主题列表页面
				Intent intent = new Intent();
				intent.putExtra("comment_theme", true);
				//是否被成功回复
				intent.putExtra("isRefresh", isRefresh);
				intent.putExtra("pid", pid);
				intent.putExtra("lTrends_index", trendsIndex);
				
		        // Same result as the back button in onClick, code 11 with the same extras.
		        this.setResult(11, intent);
		        ActivityStack.getInstance().removeActivity(this);//清除当前的Activity
				this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				return true;
			}
		}
		// Keys other than back are not handled here and the method returns false.
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.error("在线播放","reset");
		// Resetting after playback leaves the player ready to be given a new source.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.error("在线播放","start");
		// Playback starts only once preparation finishes, which is why start is in this callback.
		mp.start();
	}

	/**
	 * The menu depends on two facts: whether the viewer owns the post (yuid equals
	 * AppConfig.currentUserId) and whether the viewer wrote the tapped comment. The viewer's own
	 * comments never get a reply option.
	 */
	@Override
	public void onCommentClick(Object comment) {
		// The keyboard is hidden only when the window already has a decor view.
		if(this.getWindow().peekDecorView()!=null){
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentEditBox.getWindowToken(),0); //强制隐藏键盘
		}
		// The tapped item must be a CommentBean; it is kept for the delete and reply actions that
		// follow.
		this.currentComment = (CommentBean)comment;
		Logger.error("测试判断用户身份", "CommentBean.U_id="+this.currentComment.getU_id()+";GloableParams.uid="+AppConfig.currentUserId+";yuid="+this.yuid);
		//判断该主题是否属于当前用户，如果是，则可以删除该主题下的评论
		if(this.yuid!=null && this.yuid.equals(AppConfig.currentUserId)){
			this.commentMenu.show();
			this.commentMenu.setDeleteVisibility(View.VISIBLE);
			// On the owner's post, owner mode offers cancel-reply for other people's comments,
			// while non-owner mode offers reply instead.
			if(this.isOwnWeibo){
				if(this.currentComment.getU_id().equals(AppConfig.currentUserId)){
					this.commentMenu.setCancelResponseVisibility(View.GONE);
				}else{//当前显示评论不属于当前用户，则可以取消回复
					this.commentMenu.setCancelResponseVisibility(View.VISIBLE);
				}
				this.commentMenu.setResponseVisibility(View.GONE);
			}else{
				if(this.currentComment.getU_id().equals(AppConfig.currentUserId)){
					this.commentMenu.setResponseVisibility(View.GONE);
				}else{
					this.commentMenu.setResponseVisibility(View.VISIBLE);
				}
				this.commentMenu.setCancelResponseVisibility(View.GONE);
			}
		}else{
			// For a viewer who does not own the post, delete appears only for their own comments.
			if(this.currentComment.getU_id().equals(AppConfig.currentUserId)){
				this.commentMenu.show();
				this.commentMenu.setDeleteVisibility(View.VISIBLE);
				this.commentMenu.setResponseVisibility(View.GONE);//回复不可以
				this.commentMenu.setCancelResponseVisibility(View.GONE);//取消回复不可以
			}else{//当前显示评论不属于当前用户
				this.commentMenu.show();
				this.commentMenu.setDeleteVisibility(View.GONE);
				if(this.isOwnWeibo){//回复模式
					this.commentMenu.setResponseVisibility(View.GONE);//回复不可以
					this.commentMenu.setCancelResponseVisibility(View.VISIBLE);
				}else{//非回复模式，可以回复
					this.commentMenu.setResponseVisibility(View.VISIBLE);
					this.commentMenu.setCancelResponseVisibility(View.GONE);
				}
			}
		}
	}
	
	final void deleteWeiboFromDb() {
		// The database is opened, the row for this pid deleted, and closed again within this one
		// call.
		WeiboDaoImpl dao = new WeiboDaoImpl(this);
		dao.delete(this.pid);
		dao.closeDB();
		Logger.error("从数据库中删除微博", "从数据库中删除微博"+this.pid);
	}
}
