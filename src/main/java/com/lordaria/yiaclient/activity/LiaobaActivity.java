/*
 * Shows a paged list of chat-board posts for the user id passed in the "yuid" intent extra.
 * initView builds the widgets first and then either fills the list from the local database when
 * offline or starts a LiaobaListLoader for page 1. Pull-to-refresh resets page to 1 and load-more
 * moves to the next page, both through loadList. The text and audio buttons open composer
 * activities for a result, and a result carrying isRefresh true reloads page 1. Share requests
 * coming from the list are posted to the handler as message 1 carrying the bean.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.LiaobaAdapter;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.domain.Liaoba;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.LiaobaEngine;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊吧
 */
public class LiaobaActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, ShareListener, XListView.OnLoadListener {

	private ImageLoader imageLoader;
	ShareDialog shareDialog;
	LiaobaEngine liaobaEngine;
	private LinearLayout sendTextButton;
	RelativeLayout noDataLayout;//没有数据展示
	private TextView noDataText;//展示的字段
	private TextView footerView;

	/**
	 * Current 1-based page. onRefresh and onActivityResult reset it to 1, and onLoadMore
	 * pre-increments it before requesting.
	 */
	int page = 1;
	/**
	 * Also used by the offline path as a threshold: fewer cached rows than this turns
	 * pull-to-load-more off.
	 */
	int pageSize = 20;
	String yuid;
	LinearLayout progressLayout;
	private CommentEngine commentEngine;
	XListView listView;//自定义的ListView
	private LinearLayout sendAudioButton;//“发语音”按钮
	List<LiaobaBean> liaobaList;
	LiaobaAdapter adapter;
	MediaPlayer mediaPlayer;
	boolean firstLoad = true;
	/**
	 * Read only in initWidgets, where it decides whether the invisible footer view is attached.
	 */
	boolean showFooter = true;
	private RelativeLayout shareDialogLayout;
	Handler handler = new LiaobaMessageHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		if (progressLayout != null) {
			progressLayout = null;
		}
		listView = null;
		if (liaobaList != null && liaobaList.size() > 0) {
			liaobaList.clear();
		}
		mediaPlayer = null;
		footerView = null;
		sendTextButton = null;
		sendAudioButton = null;
		shareDialogLayout = null;
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			// Stops any playing post audio so it does not keep playing after the activity leaves
			// the foreground.
			adapter.stopPlayback();
		}
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
		sendTextButton.setOnClickListener(this);
		sendAudioButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Back in the title bar removes this activity through ActivityStack and plays the
			// reverse slide animation.
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.activity_liaoba_button_send_text:
			// 发文字
			Bundle sendLiaobabunble = new Bundle();
			sendLiaobabunble.putInt("activity_type", 42);
			sendLiaobabunble.putString("yuid", yuid);
			Intent sendLiaobaIntent = new Intent(LiaobaActivity.this,
					SendTextImageActivity.class);
			sendLiaobaIntent.putExtra("BUNDLE", sendLiaobabunble);
			// Request code 15. onActivityResult ignores the request code and only checks the
			// "isRefresh" extra.
			startActivityForResult(sendLiaobaIntent, 15);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
			
		case R.id.activity_liaoba_button_send_audio:
			// 发语音
			Bundle sendAudioMap = new Bundle();
			sendAudioMap.putInt("activity_type", 1);
			sendAudioMap.putString("yuid", yuid);
			Intent sendAudioIntent = new Intent(LiaobaActivity.this,
					SendAudioImageActivity.class);
			sendAudioIntent.putExtra("BUNDLE", sendAudioMap);
			// Request code 12, handled by the same isRefresh check as the text composer.
			startActivityForResult(sendAudioIntent, 12);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		}
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the composer finishes without setting a result intent, so nothing
		// reloads. Example: isRefresh true sets page to 1 and calls loadList(1, 20, yuid, true).
		if (data != null) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if (isRefresh) {
				page = 1;
				loadList(page, pageSize, yuid, true);
			}
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_liaoba);
		setTitleBar("聊吧", true);
		yuid = getIntent().getStringExtra("yuid");
		commentEngine = new CommentEngine(getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		// Must run before either load path, because it creates liaobaList, adapter and
		// progressLayout, which both paths use.
		initWidgets();
		if (!NetworkUtil.isNetworkAvailable(LiaobaActivity.this)) {
			// 如果无网络，则加载数据库数据
			if (yuid != null && !yuid.equals("")) {
				if (loadFromDatabase()) {
					progressLayout.setVisibility(View.GONE);
					adapter.setItems(liaobaList);
					adapter.notifyDataSetChanged();
					// Example: 12 cached rows is fewer than 20, so load-more is disabled. Exactly
					// 20 rows keeps it enabled.
					if (liaobaList.size() < pageSize) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				}
			}
		} else {
			loadList(page, pageSize, yuid, false);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			////按下返回按键后的事件处理
			boolean isShareDialog = false;
			// While the share dialog is showing, back only hides it and re-enables list clicks,
			// returning false. Otherwise it removes the activity and returns true. Other keys
			// return false.
			if (shareDialogLayout != null && shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialog.hide();
				listView.setClickable(true);
				isShareDialog = false;
			} else {
				ActivityStack.getInstance().removeActivity(LiaobaActivity.this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				isShareDialog = true;
			}
			return isShareDialog;
		}
		return false;
	}

	private void initWidgets() {
		sendTextButton = (LinearLayout) findViewById(R.id.activity_liaoba_button_send_text);
		sendAudioButton = (LinearLayout) findViewById(R.id.activity_liaoba_button_send_audio);
		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataText.setText("还没有发布任何内容");
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);////设置分割隔开条的高度
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		// An invisible header with the navigation background takes up space at the top of the
		// list. The footer below is built the same way.
		TextView headerView = new TextView(LiaobaActivity.this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		/* 为 ListView 添加 headerView */
		listView.addHeaderView(headerView);
		listView.setRefreshTime(new Date().toLocaleString());
		footerView = new TextView(LiaobaActivity.this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		adapter = new LiaobaAdapter(LiaobaActivity.this,yuid,commentEngine);
		// Registers this activity with the adapter as its playback callback, which lets onPrepared
		// and onCompletion drive the player.
		adapter.setPlayCallback(LiaobaActivity.this);///回调声音播放
		listView.setAdapter(adapter);
		// Universal Image Loader pauses loading while the user drags the list, but keeps loading
		// during a fling.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(imageLoader, true, false));
		liaobaList = new ArrayList<LiaobaBean>();
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		// The dialog receives this activity as its ShareListener, so onShare is called back here.
		shareDialog = new ShareDialog(LiaobaActivity.this,getApplication(),shareDialogLayout,LiaobaActivity.this,shareService);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
	}

	private void loadList(int page, int pageSize, String yuid, boolean isRefresh) 
	{
		//加载数据
		if (!NetworkUtil.isNetworkAvailable(this)) {
			////判断网络再次，进行提示
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
		} else {
			////加载数据的异步线程
			LiaobaListLoader loadLiaobaTask = new LiaobaListLoader(LiaobaActivity.this, isRefresh);
			// The task receives page, pageSize and yuid as strings in that order, and isRefresh
			// through its constructor.
			loadLiaobaTask.execute(new String[] { String.valueOf(page), String.valueOf(pageSize), yuid });
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.debug("在线播放", "reset");
		// Returns the player to the idle state so it can take a new data source for the next clip.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.debug("在线播放", "start");
		mp.start();
	}

	@Override
	public void onShare(Object data) {
		// The bean travels to the handler in a Bundle under "LIAOBABEAN" with what set to 1. data
		// must be a LiaobaBean, or the cast throws ClassCastException.
		Message updateMsg = new Message();
		updateMsg.what = 1;
		Bundle bundle = new Bundle();
		LiaobaBean liaobaBean = (LiaobaBean) data;
		bundle.putSerializable("LIAOBABEAN", liaobaBean);
		updateMsg.setData(bundle);
		handler.sendMessage(updateMsg);
	}
	
	@Override
	public void onRefresh() {
		///可以看到刷新的时候page设置成了1
		page = 1;
		// Stamps the pull header with the current time before reloading page 1.
		listView.setRefreshTime(new Date().toLocaleString());
		loadList(page, pageSize, yuid, false);
	}

	@Override
	public void onLoadMore() {
		// If nothing has loaded yet, page 1 is requested again rather than skipping to page 2.
		// Example: with 20 items shown on page 1, page becomes 2 and page 2 is requested.
		if (page == 1 && liaobaList.size() == 0) {
			loadList(page, pageSize, yuid, false);
		} else {
			loadList(++page, pageSize, yuid, false);
		}
	}	
	
	final void startSync() {
		LiaobaSaveTask syncUserDynamicsTask = new LiaobaSaveTask (
				LiaobaActivity.this);
		// Runs LiaobaSaveTask through executeProxy with no arguments.
		syncUserDynamicsTask.executeProxy(LiaobaActivity.this, new Void[] { });
	}
	
	final boolean loadFromDatabase() {
		boolean isSuccess = false;
		LiaobaDaoImpl daoImpl = new LiaobaDaoImpl(this);
		// Reads every stored row whose yuid column matches the current yuid.
		List<Liaoba> liaobas = daoImpl.findByCondition("yuid", yuid);
		for (int j = 0; j < liaobas.size(); j++) {
			// Each row is copied field by field into a LiaobaBean, because the adapter works with
			// beans rather than domain objects.
			com.lordaria.client.domain.Liaoba liaobaDomain = liaobas.get(j);
			LiaobaBean liaobaBean = new LiaobaBean();
			liaobaBean.setAsname(liaobaDomain.getAsname());
			liaobaBean.setCctimes(liaobaDomain.getCctimes());
			liaobaBean.setCmnums(liaobaDomain.getCmnums());
			liaobaBean.setImgext(liaobaDomain.getImgext());
			liaobaBean.setImgpath(liaobaDomain.getImgpath());
			liaobaBean.setImgratio(liaobaDomain.getImgratio());
			liaobaBean.setMcpath(liaobaDomain.getMcpath());
			liaobaBean.setMctimes(liaobaDomain.getMctimes());
			liaobaBean.setPlaynums(liaobaDomain.getPlaynums());
			liaobaBean.setShnums(liaobaDomain.getShnums());
			liaobaBean.setU_id(liaobaDomain.getU_id());
			liaobaBean.setUimg(liaobaDomain.getUimg());
			liaobaBean.setUimgext(liaobaDomain.getUimgext());
			liaobaBean.setBid(liaobaDomain.getBid());
			liaobaBean.setTxt(liaobaDomain.getTxt());
			// Rows are appended without clearing the list first, so a second call would add the
			// same rows again.
			liaobaList.add(liaobaBean);
		}
		// The DAO is closed once all rows have been copied.
		daoImpl.closeDB();
		// Success only means the list is non-empty after the copy, so items already in it would
		// also count.
		if (liaobaList.size() > 0) {
			Logger.debug("从数据库读取数据成功", "从数据库读取数据成功");
			isSuccess = true;
		} else {
			Logger.debug("从数据库读取数据失败", "从数据库读取数据失败");
			isSuccess = false;
		}
		return isSuccess;
	}
}
