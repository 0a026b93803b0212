/*
 * Shows a paged, pull-to-refresh list of the topics posted by the user whose id arrives in the
 * "yuid" extra, and opens the text and audio posting screens. initView builds the views and, when
 * online, requests page 1. loadTopics either reports a missing network and rolls back the page
 * counter, or starts MyTopicTask, which fetches a page off the main thread and merges it into
 * topics in onPostExecute. pageIndex is shared state: onRefresh resets it to 1, onLoadMore
 * advances it, and onPostExecute reads it to decide between replacing and appending. Share taps
 * from the adapter go through the handler to mark the chosen post.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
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
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.adapter.TopicListAdapter;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.LiaobaEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTopicActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, ShareListener,XListView.OnLoadListener  {
	
	List<MyTopicBean> topics;
	RelativeLayout noDataLayout;
	private TextView noDataText;

	private LinearLayout sendTextButton; // 发送文本话题按钮
	private LinearLayout sendAudioButton;// 发送语音话题按钮
	private LinearLayout bottomBar;
	private RelativeLayout sharePanel;
	private CommentEngine topicDao; // 话题网络交互类
	/**
	 * Drops view and list references and clears the image memory cache. MyTopicTask.onPostExecute
	 * checks listView for null, so a task finishing after this point returns early.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
        if(loadingLayout!=null)loadingLayout = null;
		listView = null;
		if (topics!=null && topics.size() > 0) topics.clear();
		player = null;
		if (footerView != null)footerView = null;
		if (sendTextButton != null)sendTextButton = null;
		if (sendAudioButton != null)sendAudioButton = null;
		if (sharePanel != null)sharePanel = null;
		System.gc();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Audio started from the list is stopped whenever the screen leaves the foreground.
		topicAdapter.stopPlayback();
	}
	
	TopicListAdapter topicAdapter;
	/**
	 * pageIndex is 1-based and holds the page the most recent request asked for. pageSize is the
	 * row count requested per page.
	 */
	int pageIndex = 1, pageSize = 20;
	XListView listView;
	LinearLayout loadingLayout;
	ShareDialog sharePopup;
	MediaPlayer player; // 声音播放
	LiaobaEngine dataStore;

	private TextView footerView; // 列表脚布局
	boolean canRefresh = true; // 可否刷新
	/**
	 * Decides whether initViews attaches footerView. onPostExecute sets it back to true.
	 */
	boolean showFooter = true;

	// 评论图片加载
	ImageLoader imageLoader;

	// 获取用户的ID
	private String userId;

	/**
	 * Runs on the main thread. Message 1 carries a MyTopicBean under MYTOPICBEAN, and its post id
	 * is passed to the adapter's selectedLiaoba.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Serializable serBean = msg.getData().getSerializable("MYTOPICBEAN");
				MyTopicBean topic = (MyTopicBean) serBean;
				topicAdapter.selectedLiaoba(topic.getPostId());
				break;

			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_liaoba);
		setTitleBar("话题", true);
		// 初始化控件
		userId =  getIntent().getStringExtra("yuid");
		topicDao = new CommentEngine(getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		initViews();
		// With no network, the first page is not requested here, so the list stays empty until a
		// refresh or load-more.
		boolean b = NetworkUtil.isNetworkAvailable(this);
		if (b) {
			loadTopics(pageIndex, pageSize, userId,false);
		}
	}

	/**
	 * 设置监听
	 */
	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);// 刷新和加载更多
		sendTextButton.setOnClickListener(this);
		sendAudioButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Bundle data = null;
		Intent intent = null;
		switch (view.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(MyTopicActivity.this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;

		// Both send buttons pass activity_type 1 and the user id in a BUNDLE extra. Request codes
		// 15 and 12 tell text from audio, though onActivityResult handles both alike.
		case R.id.activity_liaoba_button_send_text:
			data= new Bundle();
			data.putInt("activity_type", 1);
			data.putString("yuid", userId);
			intent = new Intent(this, SendTextImageActivity.class);
			intent.putExtra("BUNDLE", data);
			startActivityForResult(intent, 15);
			
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);			
			break;
		case R.id.activity_liaoba_button_send_audio:
			data= new Bundle();
			data.putInt("activity_type", 1);
			data.putString("yuid", userId);
			intent = new Intent(this, SendAudioImageActivity.class);
			intent.putExtra("BUNDLE", data);
			startActivityForResult(intent, 12);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent whose isRefresh extra is true reloads page 1, without checking
		// request or result codes. Passing true keeps the loading overlay hidden during this
		// reload.
		if (data != null) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if (isRefresh) {
				pageIndex = 1;
				loadTopics(pageIndex, pageSize, userId,true);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 关闭分享面板
			if (sharePanel != null && sharePanel.getVisibility() == View.VISIBLE) {
				sharePopup.hide();
				listView.setClickable(true);
				return false;
			}
			ActivityStack.getInstance().removeActivity(MyTopicActivity.this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			return true;
		}
		return false;
	}

	private void initViews() {
		sendTextButton = (LinearLayout) findViewById(R.id.activity_liaoba_button_send_text);
		sendAudioButton = (LinearLayout) findViewById(R.id.activity_liaoba_button_send_audio);
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom);
		// The bottom bar is hidden on this screen.
		bottomBar.setVisibility(View.GONE);
		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataText.setText("还没有发布任何话题");
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		// Header and footer are invisible TextViews that carry a background. onPostExecute makes
		// the footer visible when there is nothing to show.
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		listView.setRefreshTime((new Date()).toLocaleString());
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		topicAdapter = new TopicListAdapter(this, userId, topicDao);
		topicAdapter.setListener(this);// 设置listView的按钮的监听
		listView.setAdapter(topicAdapter);
		// Image loading pauses while the list is dragged but continues during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, false));
		topics = new ArrayList<MyTopicBean>();
		sharePanel = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		sharePopup = new ShareDialog(this, getApplication(), sharePanel, this,shareService);
		loadingLayout = (LinearLayout) findViewById(R.id.ly_progress);
	}

	private void loadTopics(int page, int pagesize, String userId,boolean isRefresh) {
		if (!NetworkUtil.isNetworkAvailable(MyTopicActivity.this)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(MyTopicActivity.this, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
			// Undoes the increment onLoadMore made before calling. For example, with pageIndex at
			// 2, load-more asks for 3; when offline it returns to 2, so the next attempt asks for
			// 3 again. Page 1 is left unchanged.
			if (page > 1) pageIndex = page - 1;
		} else {
			// Page, page size and user id are passed as strings, in that order.
			new MyTopicTask(isRefresh).execute(String.valueOf(page),
					String.valueOf(pagesize), userId);
		}
	}



	@Override
	public void onCompletion(MediaPlayer player) {
		Logger.error("在线播放", "reset");
		// Resetting after playback returns the player to its idle state so it can be prepared
		// again for another clip.
		player.reset();// 停止音频的播放
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		Logger.error("在线播放", "start");
		// Playback begins as soon as preparation completes.
		player.start();
	}

	@Override
	public void onShare(Object obj) {
		// Hands the tapped topic to the handler as a Serializable in a Bundle rather than acting
		// on it here.
		MyTopicBean topic = (MyTopicBean) obj;
		Message msg = new Message();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putSerializable("MYTOPICBEAN", topic);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private class MyTopicTask extends AsyncTask<String, Void, List<MyTopicBean>> {
		@Override
		protected List<MyTopicBean> doInBackground(String... params) {
			// The engine is created on the first fetch and then reused by later tasks.
			if (dataStore == null) dataStore = new LiaobaEngine(getApplicationContext());
			// 参数依次为页码、每页条数、用户ID
			return dataStore.getMyTopicList(params[0], params[1], getApplicationContext());
		}
		
		private boolean isRefresh;
		
		public MyTopicTask(boolean _isRefresh){
			this.isRefresh = _isRefresh;
		}

		@Override
		protected void onPreExecute() {
			// Reloads started from onActivityResult skip the full-screen loading overlay, while
			// initial load, pull-to-refresh and load-more show it.
			if(!isRefresh)loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(List<MyTopicBean> result) {
			if (listView == null) return;
			boolean hasData = result != null && !result.isEmpty();
			// Page 1 replaces the list and chooses between the empty-state layout and the list.
			// Later pages only append.
			if (pageIndex == 1) {
				topics.clear();
				if (!hasData) {
					noDataLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
			if(!isRefresh)loadingLayout.setVisibility(View.GONE);
			if (hasData) topics.addAll(result);
			topicAdapter.setTopics(topics);
			// The footer shows when the adapter is empty or the last page returned nothing.
			// Load-more stays enabled only while pages keep returning rows.
			footerView.setVisibility(topicAdapter.getCount() == 0 || !hasData ? View.VISIBLE: View.GONE);
			if (!showFooter)showFooter = true;
			listView.setPullLoadEnable(hasData);
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Resets to page 1 so onPostExecute replaces rather than appends.
		pageIndex = 1;
		listView.setRefreshTime(new Date().toLocaleString());
		loadTopics(pageIndex, pageSize, userId,false);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// If the first page never produced rows, load-more retries page 1 instead of moving to
		// page 2. Otherwise pageIndex is advanced before the request, for example from 1 to 2.
		if (pageIndex == 1 && topics.size() == 0) {
			loadTopics(pageIndex, pageSize, userId,false);
		} else {
			loadTopics(++pageIndex, pageSize, userId,false);
		}
	}
}
