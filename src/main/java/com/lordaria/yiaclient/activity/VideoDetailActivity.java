/*
 * Shows one video's detail screen: the video, its cover image and a paged list of comments, with
 * actions to comment by text or voice, share, delete the video and act on a single comment.
 * initView takes a VideoBean from the VIDEO_BUNDLE extra, builds the playback URL, shows the cover
 * and requests page 1 of comments; without the bundle it starts VideoBeanLoadTask from plain
 * intent extras instead. Network work runs in task objects, and each is started only when
 * NetworkUtil reports a connection, otherwise a toast is shown. Most listeners are separate
 * classes given this activity, so they call its package-private methods and share its fields:
 * pageIndex, selectedComment, and the static recording values that updateRecordTime and
 * updateRecordAnimation read. initView must run before initListeners, because every listener is
 * attached to a view that initView looks up.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.adapter.CommentListAdapter;
import com.lordaria.client.api.VideoDataLoader;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.VideoEngine;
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
 * 视频详细页面
 */
public class VideoDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, CommentActionListener, ShareListener, XListView.OnLoadListener{

	/**
	 * 视频评论列表
	 */
	XListView commentListView;
	/**
	 * 分享
	 */
	Button shareButton;
	/**
	 * 语音输入控制
	 */
	Button audioButton;
	/**
	 * 文本输入框
	 */
	EditText commentEditText;
	/**
	 * 按住说话按钮
	 */
	Button downSayButton;
	/**
	 * 发送按钮
	 */
	Button sendButton;
	/**
	 * 返回按钮
	 */
	private RelativeLayout backLayout;
	/**
	 * 播放视频
	 */
	private Button playButton;
	/**
	 * 分享对话框
	 */
	private RelativeLayout shareDialogLayout;
	/**
	 * 删除和回复对话框
	 */
	private RelativeLayout deleteResponseLayout;
	/**
	 * Starts at 101 and is replaced in initView by the SHOW_VIEW_TYPE extra, or 101 again when
	 * that extra is absent.
	 */
	private int showViewType = 101;
	
	
	/**
	 * 大图显示
	 */
	ImageView bigViewImage;
	
	/**
	 * 无评论布局
	 */
	RelativeLayout noCommentLayout;
	
	/**
	 * Set by resolveVideoUrl only when md is 11, 12, 13 or 14; for any other md it stays null.
	 */
	String detailUrl;
	/**
	 * 当前页码
	 */
	int pageIndex = 1;
	/**
	 * 每页数目
	 */
	int pageSize = 20;
	/**
	 * 视频评论列表
	 */
	List<CommentBean> comments = new ArrayList<CommentBean>();
	
	/**
	 * 当前选择的评论
	 */
	CommentBean selectedComment;
	
	CommentBean pendingComment;
	
	UserInfoBean userInfo;
	/**
	 * 视频数据源服务组件
	 */
	VideoDataLoader  videoEngine;
	
	/**
	 * 评论数据源服务组件
	 */
	CommentCrudEngine commentService;
	
	HomeEngine dataService;
	/**
	 * 分享布局
	 */
	ShareDialog shareHelper;
	/**
	 * 视频详细信息
	 */
	VideoBean videoBean;
	
	/**
	 * Read only by onCommentClick, where it chooses between the cancel-response option (true) and
	 * the response option (false).
	 */
	boolean isAuthor;
	

	/**
	 * 评论操作
	 */
	CommentOperationView commentMenu;
	
	/**
	 * Taken from "yuid" in the bundle or in the intent extras. Comparing it with
	 * AppConfig.currentUserId decides the delete title button and the comment menu.
	 */
	String userId;
	
    CommentListAdapter commentAdapter;
    
    /**
     * Must be built by initDisplayOptions before the cover image is displayed in initView.
     */
    DisplayImageOptions displayOptions;
	/**
	 * 消息处理对象，前台UI操作 
	 */
	Handler handler = new VideoDetailHandler(this);
	
	/**
	 * When true, initView adds the invisible TextView as the list footer.
	 */
	boolean showFooter = true;
	
	boolean sharePending = false;
	
	/**
	 * Static recording state that the timer runnable and the update methods share, so one value is
	 * held per process and not per activity instance.
	 */
	static int recordStatus = 0;
	/**
	 * Recording duration as a float; updateRecordTime rounds any fractional part up.
	 */
	static float recordLength = 0;
	/**
	 * Latest input level; updateRecordAnimation maps it to one of 14 frames.
	 */
	static double recordAmplitude = 0; 
	private ImageView recordImage;
	private TextView recordText;
	Dialog recordDialog;
	AudioRecorder recordManager;
	private Thread recordThread;
	private static boolean isRecording = false;
	
	
	/**
	 * Stops comment audio in the adapter once the screen leaves the foreground; the null check
	 * covers a pause that comes before initView has created the adapter.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		
		super.onPause();
		if(commentAdapter != null){
			commentAdapter.stopPlayback();
		}
	}


	@Override
	public void initView() {

		// Whether this bundle is present picks the path: it carries a ready VideoBean, and without
		// it the video is fetched by id later in initView.
		Bundle b = getIntent().getBundleExtra("VIDEO_BUNDLE");
		
		if (b != null) {
			
			videoBean = (VideoBean) b.getSerializable("VIDEOBEAN");
			Logger.info("svid", videoBean.getVid());
			userId = b.getString("yuid");
			
			// Requested only on the bundle path; when the bundle is absent no user info is
			// requested here.
			loadUserInfo();
		}
		initDisplayOptions();

		// Defaults to 101 when the intent carries no SHOW_VIEW_TYPE extra; read after the bundle
		// branch, so loadUserInfo cannot see the passed value.
		showViewType = getIntent().getIntExtra("SHOW_VIEW_TYPE",
				101);
		

		// Both engines get the application context, so they do not keep this activity alive.
		videoEngine =new VideoEngine(getApplicationContext());
		commentService = new CommentCrudEngine(getApplicationContext());

		/**
		 * 设置视图
		 */
		setContentView(R.layout.activity_video_detail);

		// Only a viewer whose userId equals AppConfig.currentUserId gets the delete button, and
		// even then not when md is "12". This reads videoBean, so with no VIDEO_BUNDLE extra
		// videoBean is still null here and getMd() throws.
		if (!AppConfig.currentUserId.equals(userId)
				|| "12".equals(videoBean.getMd())) {
			setTitleText("视频");
		} else {
			setTitleBar("视频", new ActionButton[]{
				ActionButton.DELETE.setVisible(true)});
		}

		bigViewImage = (ImageView) findViewById(R.id.big_view_img);

		playButton = (Button) findViewById(R.id.play_img);
		/**
		 * 视频评论列表
		 */
		
		commentListView = (XListView) findViewById(R.id.xlv);
		// The divider height and cache colour hint are 0, and the rows neither take focus nor
		// react as one clickable item.
		commentListView.setDividerHeight(0);
		
		commentListView.setCacheColorHint(0);
		
		commentListView.setItemsCanFocus(false);
		
		commentListView.setClickable(false);

		// 刷新时间
		commentListView.setPullLoadEnable(true);
		// The label shows the current time in locale format; onRefresh sets it again on each pull.
		commentListView.setRefreshTime(new Date().toLocaleString());
		// Kept INVISIBLE rather than GONE, so as the footer it still takes up layout space at the
		// end of the list.
		TextView tv = new TextView(this);
		tv.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);

		tv.setVisibility(View.INVISIBLE);

		audioButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		audioButton.setTag(2);
		commentEditText = (EditText) findViewById(R.id.include_comment_button_editbox);
		downSayButton = (Button) findViewById(R.id.include_comment_button_downsay);
		sendButton = (Button) findViewById(R.id.include_comment_button_send);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		noCommentLayout = (RelativeLayout)findViewById(R.id.rl_no_comment);
		//隐藏系统键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden using the edit box's window token, so it does not open over the
		// list on entry.
		imm.hideSoftInputFromWindow(commentEditText.getWindowToken(),0); //强制隐藏键盘

		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		// Wraps the share panel layout; onKeyDown hides it through shareHelper when back is
		// pressed.
		shareHelper = new ShareDialog(this,
				getApplication(), shareDialogLayout, this, shareService);
		
		// 删除和回复
		deleteResponseLayout = (RelativeLayout)findViewById(R.id.include_delete_and_response_relativelayout);
		// Wraps the delete/reply panel that onCommentClick configures.
		commentMenu = new CommentOperationView(this, deleteResponseLayout);
		
		//初始化视频播放
		commentAdapter = new CommentListAdapter(this);
		commentAdapter.setListeners(this, this);
		if (b != null) {
			// The URL is resolved before the comments are requested, so detailUrl is set from the
			// bundle's bean.
			resolveVideoUrl(videoBean);
			// 加载视频封面
			String imgUrl = "http://img.videoshare.example" + videoBean.getVingMidUrl();
			ImageLoader.getInstance().displayImage(imgUrl,bigViewImage,displayOptions);
			// The first request always uses pageIndex 1 and pageSize 20.
			loadComments(pageIndex, pageSize, videoBean.getVid(),videoBean.getMd());
		} else {
			// Fallback path: the video is loaded from mtype, vid and md extras, and comments are
			// not requested here.
			String mtype = getIntent().getStringExtra("mtype");
			String vid = getIntent().getStringExtra("vid");
			String md = getIntent().getStringExtra("md");
			userId = getIntent().getStringExtra("yuid");
			loadVideoUrl(mtype, vid,md);
		}
		if (showFooter) {
			commentListView.addFooterView(tv);
		}

		

	}


	private void initDisplayOptions(){
		// Every failure state uses the same placeholder (while loading, empty URI, load error).
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and images are cached on
		// disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.common_tupian)
		.showImageForEmptyUri(R.drawable.common_tupian)
		.showImageOnFail(R.drawable.common_tupian)
		.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	@Override
	public void initListeners() {

		// Each listener gets this activity, so it can call back into methods such as
		// submitComment, shareVideo and deleteVideo.
		playButton.setOnClickListener(new PlayClickListener(this));

		commentListView.setOnLoadListener(this);

		// 评论输入监听
		commentEditText.addTextChangedListener(new VideoCommentLengthWatcher(this));
		// 分享
		shareButton.setOnClickListener(new UserCheckClickListener(this));

		// 语音输入
		audioButton.setOnClickListener(new VideoDetailInputToggleListener(this));

		// 按下说话
		downSayButton.setOnTouchListener(new VideoVoiceRecordTouchListener(this));

		// 发送评论
		sendButton.setOnTouchListener(new VideoSendCommentTouchListener(this));
		// 评论操作回调
		CommentInputCallback callback = new CommentInputCallback(this);
		commentMenu.setListener(callback);

		// Clicks on the back layout are handled in onClick below.
		backLayout.setOnClickListener(this);

		commentListView.setOnTouchListener(new VideoDetailHideKeyboardTouchListener(this));

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // All results go to tencent; super is not called.
	   tencent.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {

		// rl_back removes this screen from ActivityStack and plays the reverse transition.
		// rl_delete only asks for confirmation; the delete happens only from the confirm button of
		// that dialog.
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.rl_delete:
			// 显示删除确认
			showDeleteDialog();
			break;
		default:
			break;
		}

	}
	/**
	 * md and vid go to the task's constructor, while mtype and vid are passed as execute
	 * parameters in that order.
	 */
	private void loadVideoUrl(String mtype,String vid,String md) {
		new VideoBeanLoadTask(this, md, vid).execute(new String[] {
				mtype, vid });
	}

	
	/**
	 * md is parsed as an int, so a non-numeric md throws NumberFormatException, and a null md
	 * leaves detailUrl unchanged. Example: md "12", vid "v1", cctimes 3 gives
	 * .../Video/tv/id/v1?xd=3.
	 */
	void resolveVideoUrl(VideoBean vBean) {
		String md = vBean.getMd();
		if (md != null) {
			switch (Integer.parseInt(md)) {
			case 11:
				detailUrl = "http://apps.videoshare.example/Video/film/id/" + vBean.getVid()
						+ "?xd=" + vBean.getCctimes();
				break;
			case 12:

				detailUrl = "http://apps.videoshare.example/Video/tv/id/" + vBean.getVid()
						+ "?xd=" + vBean.getCctimes();
				break;
			case 13:

				detailUrl = "http://apps.videoshare.example/Video/show/id/" + vBean.getVid()
						+ "?xd=" + vBean.getCctimes();
				break;
			case 14:

				detailUrl = "http://apps.videoshare.example/Video/other/id/" + vBean.getVid()
						+ "?xd=" + vBean.getCctimes();
				Logger.info("otherUrl", detailUrl);
				break;

			}
		}
	}
	
	/**
	 * 加载视频评论列表
	 */
	void loadComments(int pageIndex, int pageSize,String vid,String md) {
		
		// Offline, both the pull-refresh and the load-more indicators are stopped so neither keeps
		// spinning; nothing is requested.
		if(!NetworkUtil.isNetworkAvailable(this)){
			commentListView.stopRefresh();
			commentListView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			//通知系统开始获取评论页
			VideoCommentLoadTask vpt = new VideoCommentLoadTask(this);
			// The task takes string parameters in a fixed order: page index, page size, vid, md.
			vpt.execute(new String[]{pageIndex + "", pageSize + "",vid,md });
		}
		
	}
	
	/**
	 * 请求视频信息，删除视频
	 * @param vid
	 */
	void deleteVideo(String vid,String md) {

		// With a connection, the delete task gets vid then md.
		if(!NetworkUtil.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			//开始请求视频信息
			VideoDeleteTask deleteTask = new VideoDeleteTask(this);
			deleteTask.execute(new String[] { vid,md });
		}
	}


	


	/**
	 * 提交评论内容
	 * @param comment
	 */
	 final void deleteComment(String yvid,String md,String comment) {
		// The task parameters are yvid, md and comment, in that order.
		if(!NetworkUtil.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			//开始提交评论
			VideoCommentDeleteTask commentTask = new VideoCommentDeleteTask(this);
			commentTask.execute(new String[]{yvid,md,comment});
		}
	}


	
	 /**
	  * Removes only the first comment whose id matches selectedComment; selectedComment must be
	  * set by onCommentClick first. Breaking right after remove keeps the index loop from running
	  * past the shrunk list.
	  */
	 final void removeComment() {
		if(comments!=null){
			for(int i=0, len = comments.size(); i<len; i++){
				CommentBean c = comments.get(i);
				if(c.getId().equals(selectedComment.getId())){
					comments.remove(i);
					break;
				}
			}
		}
		
	}
	 
	 
	 
	 /**
	  * picName goes to the task constructor; the other seven values are passed in this order:
	  * yvid, md, comment, from, iid, resId, resCategory.
	  */
	 void submitComment(String yvid,String md,String comment,String picName,String from,
				String iid, String resId, String resCategory) {
		 
		 if(!NetworkUtil.isNetworkAvailable(this)){
				Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			}else{
				
				//执行图片评论
				VideoCommentPostTask vcpt = new VideoCommentPostTask(this, picName);
				vcpt.execute(new String[] { yvid,md,comment,from,
						iid, resId, resCategory });
			}
		 
	 }
	
	 

	 /**
	  * Uses the same parameter order as submitComment, but the recorded audio file goes to the
	  * constructor in place of a picture name.
	  */
	 void uploadVoiceComment(String yvid,String md,String comment,File file,String from,
				String iid, String resId, String resCategory){
		 if (!NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.net_exception,
						Toast.LENGTH_SHORT).show();
			} else {
				VoiceCommentPostTask vcpt = new VoiceCommentPostTask(this,
						file);
				vcpt.execute(new String[] { yvid,md,comment,from,
						iid, resId, resCategory });
			}
		 
	 }


	 

	/**
	 * Yes and No each go to a listener class that is given this activity.
	 */
	final void showLoginDialog() {
		new AlertDialog.Builder(this).setTitle("提示")
		.setMessage("您还未进行登录，不能进行评论，是否登录？")
		.setPositiveButton("是", new VideoDetailLoginRedirectListener(this))
		.setNegativeButton("否", new VideoLoginDialogCancelListener(this)).show();
	}
	/**
	 * 显示删除确认
	 * 
	 */
	private void showDeleteDialog() {
		// Only VideoDeleteConfirmListener goes on to delete; the negative button just dismisses
		// the dialog.
		new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("是否删除该条视频？")
				.setPositiveButton("确定", new VideoDeleteConfirmListener(this))
				.setNegativeButton("取消", new VideoDeleteDialogDismissListener(this)).show();
	}

	@Override
	public void onShare(Object obj) {
		// Share results are passed to the handler as message 103 instead of being handled here, so
		// the work runs on the handler's thread.
		handler.sendEmptyMessage(103);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1.
		pageIndex = 1;
		// 刷新时间
		commentListView.setRefreshTime(new Date().toLocaleString());
		loadComments(pageIndex, pageSize, videoBean.getVid(),videoBean.getMd());
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		Logger.error("更多", "更多");
		// The page number is advanced before the request, so from page 1 the next call asks for
		// page 2 with 20 items per page.
		pageIndex ++;
		loadComments(pageIndex, pageSize, videoBean.getVid(),videoBean.getMd());
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent even) {


		// Back closes the topmost overlay first, the share panel before the comment menu, and
		// makes the list clickable again. Only the final branch leaves the screen and returns
		// true; the other paths return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null
					&& shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareHelper.hide();
				commentListView.setClickable(true);
			} else if(deleteResponseLayout !=null && deleteResponseLayout.getVisibility() == View.VISIBLE){
				commentMenu.hide();
				commentListView.setClickable(true);
			}else {
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				return true;
			}
		}

		return false;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reset puts the player back to idle after each clip, so it can be set up and prepared
		// again.
		Logger.error("在线播放","reset" );
		mp.reset();
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts as soon as preparation finishes, with no further user action.
		Logger.error("在线播放", "start");
		mp.start();
	}


	@Override
	public void onCommentClick(Object obj) {
		// The keyboard is hidden only once the window's decor view exists.
		if(this.getWindow().peekDecorView()!=null){
			InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(commentEditText.getWindowToken(),0); //强制隐藏键盘
		}
		
		
		// Stored for later use by removeComment and by the comment menu callbacks. The menu then
		// depends on the viewer. When the page's userId is the current user, delete always shows.
		// With isAuthor, cancel-response shows unless the comment is the viewer's own; without it,
		// response shows unless the comment is their own. Any other viewer gets delete only on
		// their own comments; on other people's comments they get cancel-response with isAuthor,
		// or response without it.
		selectedComment = (CommentBean)obj;
		if(userId.equals(AppConfig.currentUserId)){
			commentMenu.show();
			commentMenu.setDeleteVisibility(View.VISIBLE);
			if(isAuthor){
				if(selectedComment.getU_id().equals(AppConfig.currentUserId)){
					commentMenu.setCancelResponseVisibility(View.GONE);
				}else{
					commentMenu.setCancelResponseVisibility(View.VISIBLE);
				}
				commentMenu.setResponseVisibility(View.GONE);
			}else{
				if(selectedComment.getU_id().equals(AppConfig.currentUserId)){
					commentMenu.setResponseVisibility(View.GONE);
				}else{
					commentMenu.setResponseVisibility(View.VISIBLE);
				}
				commentMenu.setCancelResponseVisibility(View.GONE);
			}
		}else{
			//非默认用户
			if(selectedComment.getU_id().equals(AppConfig.currentUserId)){
				commentMenu.show();
				commentMenu.setDeleteVisibility(View.VISIBLE);
				commentMenu.setResponseVisibility(View.GONE);
				commentMenu.setCancelResponseVisibility(View.GONE);
			}else{
				commentMenu.show();
				commentMenu.setDeleteVisibility(View.GONE);
				if(isAuthor){
					commentMenu.setResponseVisibility(View.GONE);
					commentMenu.setCancelResponseVisibility(View.VISIBLE);
				}else{
					commentMenu.setResponseVisibility(View.VISIBLE);
					commentMenu.setCancelResponseVisibility(View.GONE);
				}
			}
		
		}
		
	}
	
	/**
	 * 获取用户信息,同时加载视频详细信息
	 */
	final void loadUserInfo() {
		
		// Offline, only a toast is shown and no user info is requested.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
		}else{
			// 获取用户信息
			VideoUserInfoLoadTask infoTask = new VideoUserInfoLoadTask(this);
			infoTask.execute(new String[]{});
		}
	}

	/**
	 * 分享视频
	 */
	 final void shareVideo() {
		//视频详细地址
		String url="http://videoshare.example";
		// md selects the share URL format. Modes 4 and 11 to 14 get a path with a type prefix, and
		// any other mode keeps the base site URL. Example: md "11", userId u, vid 5 gives
		// .../p/u/vshow/v/movie_id_5?sfrom=app. A non-numeric md throws in parseInt.
		String pTitle = videoBean.getVitem();
		String iconUrl = "http://img.videoshare.example/" + videoBean.getVimg();
		int mode = Integer.parseInt(videoBean.getMd());
		switch (mode) {
			case 4:
				url = "http://m.videoshare.example/p/"+userId+"/vshow/v/mv_id_"+videoBean.getVid()+"?sfrom=app";
				break;
			case 11:
				url = "http://m.videoshare.example/p/"+userId+"/vshow/v/movie_id_"+videoBean.getVid()+"?sfrom=app";
				break;
			case 12:
				
				url = "http://m.videoshare.example/p/"+userId+"/vshow/v/tv_id_"+videoBean.getVid()+"?sfrom=app";
				break;
			case 13:
				url = "http://m.videoshare.example/p/"+userId+"/vshow/v/tvshow_id_"+videoBean.getVid()+"?sfrom=app";
				break;

			case 14:
				url = "http://m.videoshare.example/p/"+userId+"/vshow/v/tvother_id_"+videoBean.getVid()+"?sfrom=app";
				break;
		}
		
		String shardTxt = pTitle;
		Logger.error("视频详细页分享", pTitle+"="+url+"="+videoBean.getMd()+"="+videoBean.getVid()+"="+iconUrl+videoBean.getVimgext());
		// The title is used as both the share text and the title, the image extension is appended
		// to iconUrl, and md and vid go along with them.
		shareHelper.show(shardTxt, pTitle, url, null, videoBean.getMd(), videoBean.getVid(),iconUrl+videoBean.getVimgext());
	
	}

	 /**
	  * Creates a new full-screen, untitled dialog on each call and sets recordImage and
	  * recordText; updateRecordTime and updateRecordAnimation write to these views, so this must
	  * run first.
	  */
	 void showRecordDialog(){
		// 构造对话框
				recordDialog = new Dialog(this, R.style.RecordDialogStyle);
				recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				recordDialog.setContentView(R.layout.record_dialog);
				
				recordImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
				recordText = (TextView) recordDialog.findViewById(R.id.dialog_txt);
				
				// 显示对话框
				recordDialog.show();
	}
	 
	 void updateRecordTime(){
			 // Any fractional part rounds the shown seconds up. Example: 3.2 splits into "3" and
			 // "2" and shows 4", while 3.0 shows 3".
			 String[] time = String.valueOf(recordLength).split("\\.");
			 int rtime  = 0;
		     if(Integer.parseInt(time[1]) > 0)
		    	 rtime = Integer.parseInt(time[0]) + 1;
		     else
		    	 rtime = Integer.parseInt(time[0]);
		     recordText.setText(rtime + "\"");
	 }
	

	 final String getRecordFilePath(){
		 // The path is the external storage root joined with RECORD_DIR and RECORD_FILE_NAME
		 // concatenated as one child path.
		 String path = new File(Environment.getExternalStorageDirectory(),AudioRecorder.RECORD_DIR+AudioRecorder.RECORD_FILE_NAME).getAbsolutePath();
		 return path;
	 }
	 
	 void startRecordThread(){
		 // Each call starts a new Thread running the same recordTask instance.
		 recordThread = new Thread(recordTask);
		 recordThread.start();
	 }
	
	 /**
	  * Created once per activity when its fields are initialised, with this activity passed in.
	  */
	 private Runnable recordTask = new VideoRecordTimerRunnable(this);
	 
	 
	 
	 


	
	 void updateRecordAnimation(){

         // Higher amplitude selects a later frame, from record_animate_01 below 200 to
         // record_animate_14 above 28000. Example: an amplitude of 500 falls in the 400 to 800
         // band and shows frame 03.
         if (recordAmplitude < 200)
                 recordImage.setImageResource(R.drawable.record_animate_01);
         else if(recordAmplitude > 200 && recordAmplitude < 400)
                 recordImage.setImageResource(R.drawable.record_animate_02);
         else if(recordAmplitude > 400 && recordAmplitude < 800)
                 recordImage.setImageResource(R.drawable.record_animate_03);
         else if(recordAmplitude > 800 && recordAmplitude < 1600)
                 recordImage.setImageResource(R.drawable.record_animate_04);
         else if(recordAmplitude > 1600 && recordAmplitude < 3200) 
                 recordImage.setImageResource(R.drawable.record_animate_05);
         else if(recordAmplitude > 3200 && recordAmplitude < 5000)
                 recordImage.setImageResource(R.drawable.record_animate_06);
         else if(recordAmplitude > 5000 && recordAmplitude < 7000) 
                 recordImage.setImageResource(R.drawable.record_animate_07);
         else if(recordAmplitude > 7000 && recordAmplitude < 10000)
                 recordImage.setImageResource(R.drawable.record_animate_08);
         else if(recordAmplitude > 10000 && recordAmplitude < 14000) 
                 recordImage.setImageResource(R.drawable.record_animate_09);
         else if(recordAmplitude > 14000 && recordAmplitude < 17000) 
                 recordImage.setImageResource(R.drawable.record_animate_10);
         else if(recordAmplitude > 17000 && recordAmplitude < 20000) 
                 recordImage.setImageResource(R.drawable.record_animate_11);
         else if(recordAmplitude > 20000 && recordAmplitude < 24000) 
                 recordImage.setImageResource(R.drawable.record_animate_12);
         else if(recordAmplitude > 24000 && recordAmplitude < 28000) 
                 recordImage.setImageResource(R.drawable.record_animate_13);
         else if(recordAmplitude > 28000) 
                 recordImage.setImageResource(R.drawable.record_animate_14);
	 }
	 
	 
	 
}
