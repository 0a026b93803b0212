package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordaria.client.adapter.ChannelVideoGridAdapter;
import com.lordaria.client.adapter.ChannelVideoPagerAdapter;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.engine.ChannelEngine;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.VideoXListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 频道 → 视频: the short-video channel (Pdvideo/getlist). Up to five top videos page across the
 * head of the list; below them the videos stand two to a row, 20 a page.
 */
public class VideoListFragment extends BaseFragment implements VideoXListView.LoadListener {

	private View rootView;
	private VideoXListView listView;
	private RelativeLayout emptyView;
	private View bannerHeader;
	private ViewPager bannerPager;
	private ChannelVideoGridAdapter gridAdapter;
	private ChannelVideoPagerAdapter bannerAdapter;
	private List<VideoBean> videoList = new ArrayList<VideoBean>();
	ChannelEngine channelEngine;
	private int page = 1;
	private int pageSize = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_fragment_other, null);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_no_comment);
		listView = (VideoXListView) rootView.findViewById(R.id.xlv_video_other);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setPullLoadEnable(true);
		listView.setOnLoadListener(this);

		bannerHeader = inflater.inflate(R.layout.video_viewpager, null);
		bannerPager = (ViewPager) bannerHeader.findViewById(R.id.vp);
		listView.addHeaderView(bannerHeader);

		bannerAdapter = new ChannelVideoPagerAdapter(getActivity(), "channel", getActivity());
		gridAdapter = new ChannelVideoGridAdapter(getActivity(), getActivity(), "channel");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		gridAdapter.setItemSize(dm.widthPixels * 330 / 720, dm.heightPixels * 185 / 1280);
		listView.setAdapter(gridAdapter);
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(
				ImageLoader.getInstance(), true, false));
		channelEngine = new ChannelEngine(getActivity().getApplicationContext());
		loadBanner();
		loadVideos();
		return rootView;
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadBanner();
		loadVideos();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadVideos();
	}

	private void loadBanner() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			new VideoLoadTask(true).execute("1", "5", "1");
		}
	}

	private void loadVideos() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			new VideoLoadTask(false).execute(page + "", pageSize + "", "0");
		} else {
			if (page > 1) {
				page--;
			}
			listView.stopRefresh();
			listView.stopLoadMore();
			DialogHelper.showToast(getActivity().getApplicationContext(), "网络发生异常");
		}
	}

	/** params: page, count, top ("0" for the plain list). */
	class VideoLoadTask extends AsyncTask<String, Void, List<VideoBean>> {

		private final boolean banner;
		private final Context appContext;

		VideoLoadTask(boolean banner) {
			this.banner = banner;
			this.appContext = getActivity().getApplicationContext();
		}

		@Override
		protected List<VideoBean> doInBackground(String... params) {
			return channelEngine.getVideos(params[0], params[1], params[2], appContext);
		}

		@Override
		protected void onPostExecute(List<VideoBean> videos) {
			if (getActivity() == null) {
				return;
			}
			if (banner) {
				if (videos != null) {
					bannerAdapter.setVideos(videos.size() > 5 ? videos.subList(0, 5) : videos);
					bannerPager.setAdapter(bannerAdapter);
				}
				return;
			}
			if (videos != null) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				if (page > 1) {
					listView.stopLoadMore();
					videoList.addAll(videos);
				} else {
					listView.stopRefresh();
					listView.setRefreshTime(new Date().toLocaleString());
					videoList = videos;
				}
				gridAdapter.setVideos(videoList);
				gridAdapter.notifyDataSetChanged();
				listView.setPullLoadEnable(videos.size() >= pageSize);
			} else {
				if (page > 1) {
					page--;
					listView.stopLoadMore();
				} else {
					listView.stopRefresh();
				}
				listView.setPullLoadEnable(false);
				if (videoList.size() == 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				if (channelEngine.getResultCode() != 4) {
					((BaseActivity) getActivity()).showError(getActivity(), channelEngine.getResultCode(),
							channelEngine.getErrorCode(), channelEngine.getTitle(), channelEngine.getMessage());
				}
			}
		}
	}
}
