/*
 * Shows a pull-to-refresh video list with a swipeable banner header. Startup and refresh first
 * fetch up to five banner items. BannerTask's completion then always requests the current list
 * page, so the two loads run one after the other. Load-more only advances page and fetches the
 * list. VideoListTask appends for pages above 1 and replaces on page 1, and it rolls page back
 * when a later page fails or there is no network. Both tasks share page, videoList and
 * videoLoader. The banner dots are rebuilt on each banner load and kept in step by DotPageListener
 * calling selectDot.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.VideoGridAdapter;
import com.lordaria.client.adapter.VideoPagerAdapter;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.api.VideoDataLoader;
import com.lordaria.client.engine.VideoEngine;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.VideoXListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频-其他
 */
public class OtherVideoFragment extends BaseFragment implements
		VideoXListView.LoadListener {
	private View rootView;
	private VideoXListView listView;
	private TextView footerView;
	private RelativeLayout emptyView;
	private VideoGridAdapter otherAdapter;
	/**
	 * Backs the list. A page-1 result replaces it with the returned list object, later pages
	 * append to it, and it is then handed to otherAdapter.
	 */
	private List<VideoBean> videoList;
	private String userId;

	/**
	 * Shared by both tasks. onLoadMore advances it, and it is stepped back when a later page
	 * fails, so the next load-more asks for the same page again.
	 */
	private int page = 1; // 其他默认页号
	private int pageSize = 20; // 视频,视频列表每页记录数目
	/**
	 * Each task's doInBackground replaces it. The error paths read the result code, error code,
	 * title and message from whichever engine was created last.
	 */
	VideoDataLoader videoLoader;

	private ViewPager bannerPager;
	private LinearLayout dotsLayout;
	private List<VideoBean> bannerList;
	/**
	 * Holds only the dots and not the spacer views, so index i matches banner page i in selectDot.
	 */
	private ArrayList<View> dotViews;
	private View bannerHeader;
	// ViewPager视频滚动适配器
	private VideoPagerAdapter bannerAdapter;

	private ImageLoader imageLoader;
	/**
	 * The 330x185 defaults are replaced by computeImageSize before any list data arrives.
	 */
	private int itemWidth = 330;
	private int itemHeight = 185;
	/**
	 * Checked in initViews before any task can finish on the main thread, so it is still true
	 * there. The tasks set it afterwards.
	 */
	private boolean showFooter = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_fragment_other, null);
		// The cast requires the host activity to be a VideoActivity; its yuid is sent with every
		// request.
		userId = ((VideoActivity) getActivity()).yuid;
		initViews();
		initPlaceholder();
		// Registered after initViews, so pull gestures reach onRefresh and onLoadMore from here
		// on.
		listView.setOnLoadListener(this);
		return rootView;
	}

	private void requestBanner(String api, int page, int count, int type) {
		// Params go in the order api, userId, page, count, type, all as strings. doInBackground
		// parses type back with Integer.parseInt.
		new BannerTask().start(api, userId, page + "", count + "", type + "");
	}

	private void requestVideoList(String api, int page, int count, int type) {
		VideoListTask videoListTask = new VideoListTask();
		videoListTask.start(api, userId, page + "", count + "", type + "");
	}

	/**
	 * Builds the list, its invisible header and footer and both adapters, sizes the grid items,
	 * and starts the first banner request.
	 */
	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		emptyView = (RelativeLayout) rootView
				.findViewById(R.id.rl_no_comment); // 空数据
		listView = (VideoXListView) rootView
				.findViewById(R.id.xlv_video_other);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		// 增加头部,无任何数据,主要是下拉时,显示刷新图标,便于区块第一个元素
		TextView header = new TextView(rootView.getContext());
		header.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		header.setVisibility(View.INVISIBLE);
		listView.addHeaderView(header);

		// 初始化Banner没有数据,不需要头部,主要是考虑到上拉刷新,显示加载图标,以及加载失败时显示错误信息
		footerView = new TextView(rootView.getContext());
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);

		// ViewPager适配器
		bannerAdapter = new VideoPagerAdapter(rootView.getContext(), userId,
				getActivity());

		// 视频Grid适配器
		otherAdapter = new VideoGridAdapter(rootView.getContext(),
				getActivity(), userId);

		// 视频列表数据
		videoList = new ArrayList<VideoBean>();

		// Universal Image Loader's listener with pauseOnScroll true and pauseOnFling false: image
		// loading pauses while the user drags the list and keeps going during a fling.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(imageLoader, true,
				false));

		// 按屏幕尺寸计算视频图片大小
		computeImageSize(rootView);

		// 获取其他第一页视频Banner数据,大于5个显示5个,否则全部显示
		requestBanner("/Video/getother", page, 5, 5);

		// The footer and header are added before setAdapter, which older ListView versions
		// require.
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		listView.setAdapter(otherAdapter);
	}

	private void initPlaceholder() {

	}

	@Override
	public void onRefresh() {
		// Refresh goes back to page 1 through the banner request, and the banner's completion
		// reloads list page 1.
		page = 1;
		requestBanner("/Video/getother", page, 5, 5);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. The offline and failure paths step it back.
		page = page + 1;
		requestVideoList("/Video/getother", page, pageSize, 0);
	}

	private void computeImageSize(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) view.getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int viewWidth = dm.widthPixels;
		int viewHeight = dm.heightPixels;
		// Scales a 330x185 item laid out for a 720x1280 screen. Width follows screen width and
		// height follows screen height on their own. For example, 1080x1920 gives 1080*330/720 =
		// 495 and 1920*185/1280 = 277 after integer division.
		itemWidth = viewWidth * 330 / 720;
		itemHeight = viewHeight * 185 / 1280;
		Logger.error("视频图片大小-计算后", "=" + itemWidth + "," + itemHeight);
	}

	class BannerTask extends AsyncTask<String, Void, List<VideoBean>> {
		public final AsyncTask<String, Void, List<VideoBean>> start(
				String... params) {
			AsyncTask<String, Void, List<VideoBean>> task;
			// When offline it only shows a toast and returns null. bindBanner never runs, so no
			// list request follows in that case.
			if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
				task = execute(params);
			} else {
				task = null;
				DialogHelper.showToast(getActivity().getApplicationContext(),
						"网络发生异常");
			}
			return task;
		}

		@Override
		protected List<VideoBean> doInBackground(String... params) {
			// 获取其他第一页视频Banner数据,大于5个显示5个,否则全部显示
			videoLoader = new VideoEngine(getActivity().getApplicationContext());
			return videoLoader.getVideoList(params[0], params[1], params[2]
					, params[3], Integer.parseInt(params[4]));
		}

		@Override
		protected void onPostExecute(List<VideoBean> result) {
			bindBanner(result);
		}

		protected void bindBanner(List<VideoBean> banners) {
			// Caps the banner at five items: eight results give five banners, three results give
			// three.
			int count = 5;
			if (banners != null) {
				// Runs only when a list came back, and replaces any previous banner header.
				addBannerHeader();

				bannerList = null;
				bannerList = new ArrayList<VideoBean>();

				if (banners.size() < 5) {
					count = banners.size();
				}
				for (int i = 0; i < count; i++) {
					bannerList.add(banners.get(i));
				}
				showBanner();
			} else {
				// Result code 4 suppresses the error dialog. Any other code is passed to the
				// activity together with the engine's error fields.
				if (videoLoader.getResultCode() != 4) {
					// 网络质量不佳或服务器发生异常时,显示错误信息
					((VideoActivity) getActivity()).showError(getActivity(),
							videoLoader.getResultCode(), videoLoader.getErrorCode(),
							videoLoader.getTitle(), videoLoader.getMessage());
				}
			}
			// 加载视频列表数据
			requestVideoList("/Video/getother", page, pageSize, 0);
		}
	}

	class VideoListTask extends
			AsyncTask<String, Void, List<VideoBean>> {
		public final AsyncTask<String, Void, List<VideoBean>> start(
				String... params) {
			AsyncTask<String, Void, List<VideoBean>> task;
			if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
				task = execute(params);
			} else {
				task = null;
				// Offline while loading more: the page is stepped back and the load-more indicator
				// stopped. On page 1 nothing is shown.
				if (page > 1) {
					page = page - 1;
					listView.stopLoadMore();
				}
			}
			return task;
		}

		@Override
		protected List<VideoBean> doInBackground(String... params) {
			// 获取一页视频数据
			videoLoader = new VideoEngine(getActivity().getApplicationContext());
			return videoLoader.getVideoList(params[0], params[1], params[2],
					params[3], Integer.parseInt(params[4]));
		}

		@Override
		protected void onPostExecute(List<VideoBean> result) {
			showVideos(result);
		}

		protected void showVideos(List<VideoBean> videos) {
			if (videos != null) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				showFooter = false;
				// Pages above 1 append to the rows already shown. Page 1 replaces them and stamps
				// the refresh time.
				if (page > 1) {
					listView.stopLoadMore();
					for (int i = 0; i < videos.size(); i++) {
						videoList.add(videos.get(i));
					}
				} else {
					listView.setRefreshTime(new Date().toLocaleString());
					listView.stopRefresh();
					// Empties the old list object, which the adapter still holds until setVideos
					// below, then swaps in the returned list.
					videoList.clear();
					videoList = videos;
				}
				otherAdapter.setVideos(videoList);
				// 每一个item高度
				otherAdapter.setItemSize(itemWidth, itemHeight);
				otherAdapter.notifyDataSetChanged();
				// 最后一页或只有一页数据,无"加在更多"
				if (videos.size() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

			} else {
				showFooter = true;
				// On failure a later page is undone: if page 3 fails, page goes back to 2 and
				// pull-load is turned off.
				if (page > 1) {
					page = page - 1;

					listView.stopRefresh();
					listView.setPullLoadEnable(false);
				} else {
					listView.stopRefresh();
				}

				// The empty view replaces the list only when nothing has been loaded so far.
				if (videoList.size() <= 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}

				if (videoLoader.getResultCode() != 4) {
					// 网络质量不佳或服务器发生异常时,显示错误信息
					((VideoActivity) getActivity()).showError(getActivity(),
							videoLoader.getResultCode(), videoLoader.getErrorCode(),
							videoLoader.getTitle(), videoLoader.getMessage());
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Result 220 carries the index of a removed video under "del". -1 is the default
			// meaning no removal, and any other index is removed from the adapter's list.
			if (resultCode == 220) {
				int position = data.getIntExtra("del", -1);
				if (position != -1) {
					otherAdapter.getVideos().remove(position);
					otherAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Banner加载头部
	 */
	private void addBannerHeader() {
		// Removing the previous header first keeps repeated refreshes from stacking banner
		// headers.
		if (bannerHeader != null) {
			// 删除,再添加
			listView.removeHeaderView(bannerHeader);
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity()
				.getApplicationContext());
		bannerHeader = null;
		bannerHeader = inflater.inflate(R.layout.video_viewpager, null);

		bannerPager = (ViewPager) bannerHeader.findViewById(R.id.vp);
		dotsLayout = (LinearLayout) bannerHeader.findViewById(R.id.ll_dots);

		// Links page changes to selectDot through DotPageListener.
		bannerPager.setOnPageChangeListener(new DotPageListener(this));
		listView.addHeaderView(bannerHeader);
	}

	/**
	 * 显示Banner数据,包括视频ViewPager,文点上的选中
	 */
	private void showBanner() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		bannerAdapter.setVideos(bannerList);
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.notifyDataSetChanged();

		dotViews = null;
		dotViews = new ArrayList<View>();

		if (bannerList != null) {
			// 圆点个数与轮播视频数量一致
			if (dotsLayout.getChildCount() > 0) {
				int count = dotsLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					dotsLayout.removeViewAt(0);
				}
			}
			// Each banner adds a 5x5 dp dot followed by a 3x5 dp spacer; only the dot goes into
			// dotViews.
			for (int i = 0; i < bannerList.size(); i++) {
				// 圆点显示,第一个被选中
				View dot = new View(getActivity());
				View layout = new View(getActivity());

				dot.setBackgroundResource(R.drawable.dot);
				dot.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(
						getActivity(), 5), DensityUtil.dip2px(getActivity(), 5)));
				layout.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(
						getActivity(), 3), DensityUtil.dip2px(getActivity(), 5)));

				dotViews.add(dot);
				dotsLayout.addView(dot);
				dotsLayout.addView(layout);
			}

			// Highlights the first dot to match the pager's starting page.
			selectDot(0); // 设置滚动圆圈第一个选中
		}

		// 设置数据源,注意调用顺序
		bannerAdapter.setVideos(bannerList);
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.notifyDataSetChanged();
	}

	/**
	 * 文点的选择效果
	 * 
	 * @param position
	 */
	void selectDot(int position) {
		// Exactly one dot is selected when position is in range, and none when it is out of range.
		// dotViews must already have been built by showBanner.
		for (int i = 0; i < dotViews.size(); i++) {
			if (position == i) {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_selected);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.dot);
			}
		}
	}
}
