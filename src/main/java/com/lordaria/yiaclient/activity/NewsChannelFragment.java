/*
 * Shows a news channel as a pull-to-refresh list topped by a banner pager. Loading runs in two
 * chained background steps: NewsLoadTask fetches up to five top items for the banner, and its
 * completion always starts NewsCacheTask, which fetches the current page of the list. Refresh
 * resets pageNumber to 1 and reruns the whole chain, while load-more increments pageNumber and
 * runs only the list step. Both tasks assign the shared newsApi field, and error details are read
 * from it; list rendering also merges read ids from a file on external storage.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.adapter.NewsAdapter;
import com.lordaria.client.adapter.NewsPagerAdapter;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.engine.NewsApi;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.VideoXListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsChannelFragment extends BaseFragment implements VideoXListView.LoadListener {

	private View rootView;
	private VideoXListView newsListView;
	private View headerView;
	private TextView footerView;
	private ProgressHelper loadingHelper;

	private ImageLoader imageLoader;

	private ViewPager bannerPager;
	private LinearLayout dotsLayout;

	private NewsAdapter newsAdapter;
	NewsPagerAdapter bannerAdapter;
	private List<NewsBean> bannerNews;
	private List<NewsBean> newsList;
	private ArrayList<View> dots;
	
	private LinearLayout progressLayout;
	
	private Set<String> readNewsIds;

	private int bannerIndex = 0;
	/**
	 * pageNumber is 1-based; onLoadMore raises it before loading, and a failed later page lowers
	 * it again.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;

	private boolean showFooter = true;
	/**
	 * Makes the loading indicator appear only for the first banner request.
	 */
	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_channel_news, null);
		initViews();
		initHooks();
		// Registers this fragment for the list's refresh and load-more callbacks.
		newsListView.setOnLoadListener(this);
		return rootView;
	}

	private void initHooks() {

	}

	private void initViews() {

		imageLoader = ImageLoader.getInstance();
		
		progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);
		loadingHelper = new ProgressHelper(getHostActivity(), progressLayout);

		newsListView = (VideoXListView) rootView.findViewById(R.id.xlv_news);
		newsListView.setDividerHeight(0);
		newsListView.setCacheColorHint(0);
		newsListView.setItemsCanFocus(false);
		newsListView.setClickable(false);
		newsListView.setPullLoadEnable(true);
		
		readNewsIds = new HashSet<String>();

		// An invisible placeholder header is added before the banner header, so the banner is the
		// second header row.
		TextView headerTV = new TextView(getHostActivity());
		headerTV.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerTV.setVisibility(View.INVISIBLE);
		newsListView.addHeaderView(headerTV);

		footerView = new TextView(getHostActivity());
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);

		bannerAdapter = new NewsPagerAdapter(getHostActivity());

		newsAdapter = new NewsAdapter(getHostActivity());
		newsList = new ArrayList<NewsBean>();

		newsListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		bannerNews = new ArrayList<NewsBean>();
		initBanner();

		// Starts the first load chain. onPreExecute runs synchronously inside this call, but
		// results are delivered after onCreateView returns, so the adapter set below is already in
		// place.
		fetchNews(pageNumber, 5);
		
		// showFooter is still at its initial true here, so the footer is added at creation.
		if(showFooter){
			newsListView.addFooterView(footerView);
		}
		newsListView.setAdapter(newsAdapter);
	}

	/**
	 * Inflates the banner layout and adds it as a list header; the dots are built later by
	 * refreshBanner once banner data arrives.
	 */
	private void initBanner() {
		LayoutInflater inflater = LayoutInflater.from(getHostActivity().getApplicationContext());
		headerView = null;
		headerView = inflater.inflate(R.layout.news_viewpager, null);
		bannerPager = (ViewPager) headerView.findViewById(R.id.vp);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_dots);
		bannerPager.setOnPageChangeListener(new BannerPageListener(this));
		newsListView.addHeaderView(headerView);
	}

	/**
	 * Rebuilds the indicator from bannerNews. Old children are cleared, then each item adds a 5x5
	 * dp dot plus a 3 dp spacer. Three items give six children but a dots list of three, which
	 * keeps dot indexes aligned with pager positions.
	 */
	private void refreshBanner() {
		dots = null;
		dots = new ArrayList<View>();
		if (bannerNews != null) {
			if (dotsLayout.getChildCount() > 0) {
				int k = dotsLayout.getChildCount();
				// Removing index 0 k times empties the layout, since the remaining children shift
				// down after each removal.
				for (int i = 0; i < k; i++)
					dotsLayout.removeViewAt(0);
			}
			for (int i = 0; i < bannerNews.size(); i++) {
				// 动态生成点
				View d = new View(getHostActivity());
				d.setBackgroundResource(R.drawable.dot);
				d.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(getHostActivity(), 5), DensityUtil
						.dip2px(getHostActivity(), 5)));
				View space = new View(getHostActivity());
				space.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(getHostActivity(), 3), DensityUtil
						.dip2px(getHostActivity(), 5)));
				dots.add(d);
				dotsLayout.addView(d);
				dotsLayout.addView(space);
			}
			selectDot(0);
		}
		bannerAdapter.setNews(bannerNews);
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.notifyDataSetChanged();
	}

	/**
	 * Highlights the dot at index and resets all others. It relies on dots having been built by
	 * refreshBanner; an index outside the list leaves every dot unselected.
	 */
	void selectDot(int index) {
		for (int i = 0; i < dots.size(); i++) {
			if (index == i) {
				dots.get(i).setBackgroundResource(R.drawable.dot_selected);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.dot);
			}
		}
	}

	NewsApi newsApi;

	/**
	 * Fetches banner items and then always starts the list page load, whether or not the banner
	 * request succeeded.
	 */
	class NewsLoadTask extends AsyncTask<String, Void, List<NewsBean>> {

		/**
		 * Executes only when a network is available. Otherwise it shows a toast and returns null
		 * without running, so no list load follows from this task.
		 */
		public final AsyncTask<String, Void, List<NewsBean>> startFetch(String... params) {
			if (NetworkUtil.isNetworkAvailable(getHostActivity())) {
				return execute(params);
			} else {
				DialogHelper.showToast(getHostActivity(), "网络发生异常");
				return null;
			}
		}

		@Override
		protected List<NewsBean> doInBackground(String... params) {
			return requestNews(params);
		}

		@Override
		protected void onPreExecute() {
			if (firstLoad) {
				loadingHelper.show();
				firstLoad = false;
			}
		}

		@Override
		protected void onPostExecute(List<NewsBean> result) {
			showNews(result);
		}

		/**
		 * params[0] is the page number and params[1] the item count, both as strings. The NewsApi
		 * is kept in the field so showNews can read its error details.
		 */
		protected List<NewsBean> requestNews(String... params) {
			List<NewsBean> newsBeans = null;
			newsApi = new NewsApi(getHostActivity().getApplicationContext());
			newsBeans = newsApi.loadTopNews(params[0], params[1]);
			return newsBeans;
		}

		protected void showNews(List<NewsBean> result) {
			if (result != null) {
				bannerNews = null;
				bannerNews = new ArrayList<NewsBean>();
				// Takes at most five items: with 8 results k stays 5, and with 3 results k becomes
				// 3.
				int k = 5;
				if (result.size() < 5)
					k = result.size();
				for (int m = 0; m < k; m++) {
					bannerNews.add(result.get(m));
				}
				refreshBanner();
			} else {
				newsListView.setVisibility(View.GONE);
				// Shows the error dialog unless resultCode is 4, in which case the failure is
				// silent apart from the hidden list.
				if(newsApi.resultCode != 4){
					((ClientHomeActivity) getHostActivity()).showError(
							getHostActivity(),  newsApi.resultCode,
							newsApi.errorCode, newsApi.title, newsApi.message);
				}
			}
			
			// Runs after both outcomes and loads the list page for the current pageNumber.
			fetchLocalNews(pageNumber,pageSize,"0");
		}
	}

	private void fetchLocalNews(int pageNumber,int pageSize,String type) {
		// A new task is created for each load because an AsyncTask instance can execute only once;
		// the type argument is not passed on.
		NewsCacheTask task = new NewsCacheTask();
		task.startLoad(pageNumber + "", pageSize + "");
	}

	/**
	 * Loads one list page through NewsApi.loadNewsList, only when a network is available, and
	 * renders it into the list.
	 */
	class NewsCacheTask extends AsyncTask<String, Void, List<NewsBean>> {

		public final AsyncTask<String, Void, List<NewsBean>> startLoad(String... params) {
			if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
				return execute(params);
			} else {
				return null;
			}
		}

		@Override
		protected List<NewsBean> doInBackground(String... params) {
			return queryNewsLocal(params);
		}

		@Override
		protected void onPostExecute(List<NewsBean> result) {
			showLocalNews(result);
		}

		protected List<NewsBean> queryNewsLocal(String... params) {
			List<NewsBean> newsBeans = null;
			newsApi = new NewsApi(getHostActivity().getApplicationContext());
			newsBeans = newsApi.loadNewsList(params[0], params[1]);
			return newsBeans;
		}

		protected void showLocalNews(List<NewsBean> result) {
			// Hides the indicator that NewsLoadTask showed on the first load.
			loadingHelper.hide();
			if (result != null) {
				newsListView.setVisibility(View.VISIBLE);
				showFooter = false;
				// Pages after the first are appended; page 1 replaces the list.
				if (pageNumber > 1) {
					newsListView.stopLoadMore();
					for (int i = 0; i < result.size(); i++) {
						newsList.add(result.get(i));
					}
				} else {
					newsListView.setRefreshTime(new Date().toLocaleString());
					newsListView.stopRefresh();
					newsList.clear();
					// newsList now refers to the returned list itself, so later pages are appended
					// into that list.
					newsList = result;
				}
				// The read-id file is read as plain text, one id per line.
				String filePath = Environment.getExternalStorageDirectory() + "/1A/newsProp.xml";
				// readNewsIds is never cleared, so ids from each read accumulate and the set
				// absorbs duplicates.
				loadReadIds(filePath);
				newsAdapter.setData(newsList,readNewsIds);
				newsAdapter.notifyDataSetChanged();
				// Checks the size of this page: with 20 per page, a page of 12 disables load-more.
				if(result.size() < pageSize){
					newsListView.setPullLoadEnable(false);
				}else{
					newsListView.setPullLoadEnable(true);
				}
			} else {
				showFooter = true;
				if (pageNumber > 1) {
					// Undoes onLoadMore's increment so the next load-more requests the same page
					// again; a failed page 3 leaves pageNumber at 2.
					pageNumber--;
					newsListView.stopRefresh();
					newsListView.setPullLoadEnable(false);
				}
				if(newsApi.resultCode != 4){
					((ClientHomeActivity) getHostActivity()).showError(
							getHostActivity(),  newsApi.resultCode,
							newsApi.errorCode, newsApi.title, newsApi.message);
				}
			}
		}
	}

	/**
	 * offset is sent as the page value, which is pageNumber, 1 in every shown call, and count is 5
	 * in both calls.
	 */
	private void fetchNews(int offset, int count) {
		NewsLoadTask task = new NewsLoadTask();
		task.startFetch(offset + "", count + "");
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the chained list load replace the list instead of appending to
		// it.
		pageNumber = 1;
		fetchNews(pageNumber, 5);

	}

	@Override
	public void onLoadMore() {
		// Incremented before loading; showLocalNews restores it if the page fails.
		pageNumber++;
		fetchLocalNews(pageNumber,pageSize,"0");
	}
	
	/**
	 * Adds each line of the file to readNewsIds. It does nothing if storage isn't mounted or the
	 * file is missing, and an I/O error stops reading but keeps the ids already added.
	 */
	private void loadReadIds(String filePath) {
		if (isSdCardMounted()) {
			File file = new File(filePath);
			if (file.exists()) {
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
					String readNewsId;
					while ((readNewsId = reader.readLine()) != null) {
						readNewsIds.add(readNewsId);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// reader is null if opening the stream failed, so close is guarded.
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * True only when the storage state equals MEDIA_MOUNTED, so a read-only mount counts as
	 * unmounted.
	 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
