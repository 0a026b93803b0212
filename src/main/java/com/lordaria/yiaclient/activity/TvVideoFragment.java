/*
 * Shows a list of TV videos with pull-to-refresh and load-more, plus overlay layouts used by the
 * item click listeners. Each TvLoadTask carries a mode. Mode 1 replaces the list and serves the
 * first load and refresh. Mode 2 appends the next page and serves load-more. The tasks share page,
 * videoList, videoLoader and firstLoad, and firstLoad shows the progress view only before the
 * first request. The listener classes read the package-visible fields, such as selectedVideo,
 * startX, itemWidth and zoomRatio. VideoListAdapter skips image loading during a fling and reloads
 * the images of its active holders once the fling ends.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.adapter.MovieItemView;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.api.VideoDataLoader;
import com.lordaria.client.dowarterfall.XListView;
import com.lordaria.client.engine.VideoEngine;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class TvVideoFragment extends BaseFragment implements XListView.OnTvRefreshListener {
	View rootView;
	private LinearLayout listContainer;
	private RelativeLayout emptyView;
	private LinearLayout progressView;
	private XListView listView = null;
	private VideoListAdapter adapter = null;
	private TextView footerView;
	private int page = 1; // 视频默认页号
	private int pageSize = 20;
	TextView headerView;
	/**
	 * After a mode-1 result it is the returned list object itself. Mode 2 appends to it, and it is
	 * handed to the adapter each time.
	 */
	List<VideoBean> videoList = new ArrayList<VideoBean>();
	String userId;
	/**
	 * Each task replaces it in doInBackground. The mode-1 failure path reads its result code and
	 * error fields.
	 */
	VideoDataLoader videoLoader;

	private boolean showFooter = true;
	/**
	 * Cleared by the first onPreExecute, so the progress view appears only for the first request.
	 */
	private boolean firstLoad = true;

	/**
	 * mode 1 replaces the rows and mode 2 appends, as handled in TvLoadTask.showVideos.
	 */
	private void requestVideos(String api,int page,int count,int type,int mode) {
		TvLoadTask task = new TvLoadTask(rootView.getContext(),mode);
		task.start(api,userId,page+"",count+"",type+"");
	}
	
	@Override
	public void onRefresh() {
		// Resets to page 1 and stamps the refresh time before the mode-1 request.
		page = 1;
		listView.setRefreshTime(new Date().toLocaleString());
		requestVideos("/Video/gettv", page, pageSize, 0,1);
	}

	@Override
	public void onLoadMore() {
		// Advanced before the mode-2 request. A failed or offline load steps it back.
		page = page + 1;
		requestVideos("/Video/gettv", page, pageSize, 0,2);
	}
	
	/**
	 * Must run after initViews, which looks up every view used here; onCreateView calls them in
	 * that order.
	 */
	public void bindListeners() {
		lookButton.setOnClickListener(new VideoDetailClickListener(this));
		// Setting a listener makes the text layout clickable, so taps on it are consumed rather
		// than passed on.
		textLayout.setOnClickListener(new TvVideoNoOpClickListener(this));
		topLayout.setOnClickListener(new LookAnimationClickListener(this));			
		listView.setOnItemClickListener(new VideoGridClickListener(this));
	}

	public void initViews() {
		listContainer = (LinearLayout) rootView.findViewById(R.id.ll_listview);
		emptyView = (RelativeLayout) rootView
				.findViewById(R.id.rl_no_comment); // 空数据页显示,如网络错误时,显示错误信息
		progressView=(LinearLayout) rootView.findViewById(R.id.ly_progress);
		listView = (XListView) rootView.findViewById(R.id.tv_list);
		listView.setPullLoadEnable(true);
		listView.setOnTvRefreshListener(this);
		adapter = new VideoListAdapter(rootView.getContext());
		listView.setListSelector(android.R.color.transparent);
		// 增加头部,无任何数据,主要是下拉时,显示刷新图标,便于区块第一个元素
		headerView = new TextView(rootView.getContext());
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		
		listView.setRefreshTime(new Date().toLocaleString());

		// 初始化Banner没有数据,不需要头部,主要是考虑到上拉刷新,显示加载图标,以及加载失败时显示错误信息
		footerView = new TextView(rootView.getContext());
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		// XListView适配器
		listView.setAdapter(adapter);
		// 视频数据
		requestVideos("/Video/gettv", page, pageSize, 0,1);
		// 数据为空时,显示Footer
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		
		middleLayout=(LinearLayout)rootView.findViewById(R.id.midd_layout);
		topLayout=(LinearLayout)rootView.findViewById(R.id.top_layout);
		animImage=(ImageView)rootView.findViewById(R.id.image_animation);
		outLayout=(RelativeLayout)rootView.findViewById(R.id.rl_out);
		bigImage=(ImageView)rootView.findViewById(R.id.image_big);
		textLayout=(RelativeLayout)rootView.findViewById(R.id.lay_text);
		lookButton=(LinearLayout)rootView.findViewById(R.id.ll_movie_looking);
		lookText=(TextView)rootView.findViewById(R.id.movie_detail_look);
		commentText=(TextView)rootView.findViewById(R.id.movie_detail_comment);
		shareText=(TextView)rootView.findViewById(R.id.movie_detail_share);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.video_fragment_tv, null);
		// 用户ID
		userId = ((VideoActivity) getActivity()).yuid;
		initViews();
		bindListeners();

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			// Result 223 carries the index of a removed video under "del". -1 means no removal,
			// and any other index is removed from the adapter's items.
			if ( resultCode == 223) {
				int position =  data.getIntExtra("del",-1);
				if(position!=-1){
					adapter.getItems().remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Read by the click listener classes; the animation one uses the start position, item size,
	 * view size and zoomRatio to compute its offsets.
	 */
	VideoBean selectedVideo;
	int viewWidth;
	int viewHeight;
	ImageView animImage; 
	LinearLayout middleLayout;
	LinearLayout topLayout;
	private RelativeLayout outLayout;
	ImageView bigImage;
	int startX = 0;
	int startY = 0;
	int itemWidth ;
	int itemHeight ;
	double targetWidth;
	double targetHeight;
	/**
	 * Item size is multiplied by this ratio in LookAnimationClickListener's start offsets.
	 */
	double zoomRatio = 1.5;
	private RelativeLayout textLayout;
	private LinearLayout lookButton;
	
	private TextView lookText;
	
	private TextView commentText;

	private TextView shareText;

	public class VideoListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
		/**
		 * Holders handed out by getView; a holder is removed when its view goes to the scrap heap.
		 * When a fling ends, these holders get their images loaded.
		 */
		private ArrayList<MovieItemView> activeItems = new ArrayList<MovieItemView>();
		/**
		 * Updated by onScrollStateChanged; getView reads it to skip image loading during a fling.
		 */
		private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		private List<VideoBean> items;
		private Context context;

		public VideoListAdapter(Context context) {
			this.context = context;
			items = new LinkedList<VideoBean>();
		}

		public List<VideoBean> getItems() {
			return items;
		}

		public void setItems(List<VideoBean> items) {
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MovieItemView holder;
			VideoBean item = items.get(position);
			// New rows create a MovieItemView and keep it as the view's tag. Recycled rows take
			// the tag back and rebind it to this item and position.
			if (convertView == null) {
				holder = new MovieItemView(item, context, position);
				convertView = holder.getRootView();
				convertView.setTag(holder);
			} else {
				holder = (MovieItemView) convertView.getTag();
				holder.setVideo(item, position);
			}
			// Images are not loaded while the list is flinging; pauseActiveItems loads them when
			// the fling stops.
			if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				holder.loadImage();
			}
			activeItems.add(holder);
			return convertView;
		}

		@Override
		public int getCount() {
			// Both branches give items.size(), so an empty list yields 0.
			return items.size() == 0 ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns a copy, so changes to activeItems during the loop in pauseActiveItems do not
		 * affect it.
		 */
		public ArrayList<MovieItemView> copyActiveItems() {
			return new ArrayList<MovieItemView>(activeItems);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			int oldScrollState = this.scrollState;
			this.scrollState = scrollState;

			// Only a change out of FLING into IDLE or TOUCH_SCROLL triggers the reload of images
			// that getView skipped.
			if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == oldScrollState && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
				pauseActiveItems();
			}
		}

		private void pauseActiveItems() {

			// Calls loadImage on every holder in a snapshot of activeItems.
			for (MovieItemView holder : copyActiveItems()) {
				holder.loadImage();
			}
		}

		@Override
		public void onMovedToScrapHeap(View view) {
			// Takes the holder out of activeItems and hides its image when its row is recycled.
			if (view != null) {
				MovieItemView holder = (MovieItemView) view.getTag();
				activeItems.remove(holder);
				holder.hideImage();
			}
		}
	}

	private class TvLoadTask extends AsyncTask<String, Integer, List<VideoBean>> {
		private Context context;
		/**
		 * 1 replaces the list and 2 appends; it picks the branch in showVideos.
		 */
		private int mode=1;

		public TvLoadTask(Context c,int mode) {
			context = c;
			this.mode=mode;
		}

		public final AsyncTask<String, Integer, List<VideoBean>> start(String... params) {
			AsyncTask<String, Integer, List<VideoBean>> task;
			// When offline it shows a toast. For mode 2 it runs the failure path at once, stepping
			// the page back; mode 1 takes no further step.
			if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
				task = execute(params);
			} else {
				task = null;
				DialogHelper.showToast(getActivity().getApplicationContext(), "网络发生异常");
				if (mode == 2) {
					showVideos(null);
				}
			}
			return task;
		}

		@Override
		protected List<VideoBean> doInBackground(String... params) {
			List<VideoBean> videoList = null;
			// Any exception leaves the result null, which showVideos treats as a failed load.
			try {
					videoLoader = new VideoEngine(getActivity().getApplicationContext());
					videoList = videoLoader.getVideoList(params[0], params[1], params[2], params[3], Integer.parseInt(params[4]));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return videoList;
		}

		@Override
		protected void onPostExecute(List<VideoBean> result) {
			showVideos(result);
		}

		protected void showVideos(List<VideoBean> videos) {
			progressView.setVisibility(View.GONE);
			// Mode 1 either shows the returned list in place of the old one, or hides the list and
			// shows the empty view.
			if (mode == 1) {
				if (videos != null) {
					listContainer.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					showFooter = false;
					videoList=videos;
					adapter.setItems(videoList);
					adapter.notifyDataSetChanged();
					listView.setPullLoadEnable(true);
				} else {
					listContainer.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					listView.setPullLoadEnable(false);
					showFooter = true;
					// Result code 4 suppresses the error dialog; other codes go to the activity
					// with the engine's error fields.
					if (videoLoader.getResultCode() != 4) {
						// 网络质量不佳或服务器发生异常时,显示错误信息
						((VideoActivity) getActivity()).showError(getActivity(),
								videoLoader.getResultCode(), videoLoader.getErrorCode(),
								videoLoader.getTitle(), videoLoader.getMessage());
					}
				}
				// Runs after both outcomes, so the refresh indicator stops and pull-load is left
				// enabled in either branch.
				listView.stopRefresh();
				listView.setPullLoadEnable(true);
			} else if (mode == 2) {
				listView.stopLoadMore();
				if (videos == null) {
					showFooter = true;
					// A failed later page is undone, for example page 3 back to 2, so the next
					// load-more asks for it again. Failing on page 1 shows the empty view instead.
					if (page > 1) {
						page = page - 1;
						listView.stopRefresh();
					} else {
						listContainer.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
					listView.setPullLoadEnable(false);
				} else {
					showFooter = false;
					listContainer.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					// 新数据 加入 原数据
					for (int i = 0; i < videos.size(); i++) {
						videoList.add(videos.get(i));
					}
					adapter.setItems(videoList);
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background work starts. Only the very first
			// request shows the progress view, which showVideos hides again.
			if (firstLoad) {
				progressView.setVisibility(View.VISIBLE);
				firstLoad = false;
			}
		}
	}
	
}
