/*
 * Shows the shopping mall screen: a pull-to-refresh waterfall list of goods whose header holds a
 * spacer and a banner pager with indicator dots. onActivityCreated builds the list and header,
 * then starts the banner task. That task shows the banner and then requests goods page 1 in mode 1
 * (refresh), and pulling to refresh repeats the same chain. Load more requests the next page in
 * mode 2, which appends results and turns paging off once a page comes back short or null. The
 * package-private fields are shared with the listener and banner task classes.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.ShoopingTopTuijianBean;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dowarterfall.XListView;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ShoppingMallFragment extends BaseFragment {

	private LinearLayout progressLayout;// 加载进度条布局

	private XListView listView; // 商品列表

	private TextView headerSpacer;// 列表顶部间隔

	private View headerView;// 头部viewPager布局

	private RelativeLayout headerLayout;

	private ViewPager viewPager;

	private LinearLayout dotsLayout;

	private View rootView;
	/**
	 * The banner task shows this only on the first load and hides it whenever a banner result
	 * arrives.
	 */
	ProgressHelper loadingIndicator;

	/**
	 * One engine serves both requests. After a call, its resultCode, errorCode, title and message
	 * fields describe the outcome and feed the error dialogs.
	 */
	ShopEngine dataManager;
	String userId;
	Context context;
	private ArrayList<View> dots;

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	BannerPagerAdapter bannerAdapter;
	ShoppingGoodsAdapter goodsAdapter;
	/**
	 * A 1-based page index. It is incremented before a load-more request and decremented again
	 * when the network is unavailable.
	 */
	int currentPage = 1;// 当前页
	int pageSize = 20;// 页面大小
	List<ShoopingTopTuijianBean> topGoods = new ArrayList<ShoopingTopTuijianBean>();
	GoodsLoadTask goodsLoadTask = new GoodsLoadTask(getActivity(), 2);
	int unusedCount = 0;
	/**
	 * The banner task clears this the first time it runs, so the progress indicator appears only
	 * on the initial load.
	 */
	boolean firstLoad = true;
	/**
	 * The number of banner items requested, both on start and on every refresh.
	 */
	private int loadLimit = 11;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shopping_samegoods, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.error("ShoppingMallFragment", "onDestroyView");
		ImageLoader.getInstance().stop();
		progressLayout = null;
		headerSpacer = null;
		listView = null;
		headerView = null;
		headerLayout = null;
		viewPager = null;
		dotsLayout = null;
		rootView = null;
		bannerAdapter = null;
		goodsAdapter = null;
		System.gc();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userId = getActivity().getIntent().getStringExtra("yuid");
		// context must be set before initData, because initListView and initHeader build views
		// with it and the adapters keep it.
		context = getActivity();
		initData();
		bindListeners();
	}

	public void bindListeners() {
		listView.setOnItemClickListener(new GoodsItemClickListener(this));

	}

	/**
	 * Order matters here. initListView creates listView and goodsAdapter, which initHeader then
	 * uses. bannerAdapter and dataManager must exist before loadTopGoods starts the task that uses
	 * both.
	 */
	public void initData() {

		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.ly_progress);
		loadingIndicator = new ProgressHelper(getActivity(), progressLayout);

		initListView();
		initHeader();
		bannerAdapter = new BannerPagerAdapter(context);
		dataManager = new ShopEngine(context);
		loadTopGoods(loadLimit);
	}

	private void initListView() {
		listView = (XListView) rootView.findViewById(R.id.list);

		// Load more stays off until a refresh returns goods.
		listView.setPullLoadEnable(false);
		listView.setOnTvRefreshListener(new RefreshListener());
		listView.setCacheColorHint(android.R.color.transparent);
		headerSpacer = new TextView(context);

		headerSpacer
				.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);

		// INVISIBLE keeps the spacer's layout space, so it acts as a gap above the banner.
		headerSpacer.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerSpacer);
		listView.setCacheColorHint(android.R.color.transparent);
		goodsAdapter = new ShoppingGoodsAdapter(context);
	}

	private void initHeader() {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.include_shopping_header_viewpager_2, null);
		headerLayout = (RelativeLayout) headerView.findViewById(R.id.rl);
		// The cast requires the "rl" view's parent in the inflated header to be a LinearLayout;
		// otherwise getLayoutParams returns another type and the cast fails.
		LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) headerLayout
				.getLayoutParams();
		rlParams.width = AppConfig.screenWidth;
		// The banner height keeps a 640:416 ratio to the screen width. For example, 720 wide gives
		// 720*416/640 = 468. Multiplying first avoids early integer truncation.
		rlParams.height = (AppConfig.screenWidth * 416) / 640;
		headerLayout.setLayoutParams(rlParams);
		viewPager = (ViewPager) headerView.findViewById(R.id.vp);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_dots);
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		// The banner header is added after the spacer, so the list shows the spacer, then the
		// banner, then the goods.
		listView.addHeaderView(headerView);
		listView.setAdapter(goodsAdapter);

	}

	/**
	 * Refresh restarts the whole chain at page 1 with the banner first. Load more advances
	 * currentPage and requests that page in mode 2.
	 */
	class RefreshListener implements XListView.OnTvRefreshListener {

		@Override
		public void onRefresh() {
			Logger.error("刷新", "刷新");
			currentPage = 1;
			loadTopGoods(loadLimit);

		}

		@Override
		public void onLoadMore() {
			Logger.error("更多", "更多");
			currentPage = currentPage + 1;
			loadGoods(currentPage, pageSize, 2);
		}
	}

	/**
	 * Rebuilds the dot row with one 5dp dot per item and a 12dp gap between neighbours, so n items
	 * give 2n-1 children. For example, 3 items produce dot, gap, dot, gap, dot. dots holds only
	 * the dot views, so its indices match pager positions. With null data the old dot views stay
	 * in the layout, dots is empty, and the adapter reports zero pages.
	 */
	void showBanner(List<ShoopingTopTuijianBean> data) {
		dots = null;
		dots = new ArrayList<View>();
		if (data != null) {
			if (dotsLayout.getChildCount() > 0) {
				int count = dotsLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					dotsLayout.removeViewAt(0);
				}
			}
			for (int i = 0; i < data.size(); i++) {
				View dot = new View(context);
				dot.setBackgroundResource(R.drawable.dot);
				dot.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(
						context, 5.0F), DensityUtil.dip2px(context, 5.0F)));
				dots.add(dot);
				dotsLayout.addView(dot);
				// 圆点之间的间隔
				if (i != data.size() - 1) {
					View margin = new View(context);
					margin.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(
							context, 12.0F), DensityUtil.dip2px(context, 5.0F)));
					dotsLayout.addView(margin);
				}
			}
			selectDot(0);
		}
		bannerAdapter.setData(data);
		// Setting the adapter again makes the ViewPager drop its current pages and create them
		// again from the new data.
		viewPager.setAdapter(bannerAdapter);
		bannerAdapter.notifyDataSetChanged();
	}

	/**
	 * Called with 0 from showBanner and later from the page change listener. dots is null until
	 * showBanner has run once. A position outside 0..size-1 leaves every dot unselected.
	 */
	void selectDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			if (position == i) {
				dots.get(i).setBackgroundResource(R.drawable.dot_selected);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.dot);
			}
		}
	}

	/**
	 * mode 1 is a refresh and mode 2 is a load more. When offline, a load more undoes its page
	 * increment and stops the footer, while a refresh only shows the toast. Each request creates a
	 * new GoodsLoadTask because an AsyncTask can execute only once.
	 */
	void loadGoods(int page, int size, int mode) {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {

			DialogHelper.showToast(getActivity().getApplicationContext(),
					"网络发生异常");
			if (mode == 2) {
				currentPage = currentPage - 1;
				listView.stopLoadMore();
			}
		} else {
			if (goodsLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
				new GoodsLoadTask(getActivity(), mode).execute(
						String.valueOf(page), String.valueOf(size));
			}
		}
	}

	/**
	 * When offline, this ends the refresh spinner and no goods request follows. When online, the
	 * banner task runs and itself requests the first goods page.
	 */
	private void loadTopGoods(int limit) {
		if (!NetworkUtil.isNetworkAvailable(context)) {

			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			listView.stopRefresh();
		} else {
			new ShoppingMallFragmentBannerTask(this).execute(String.valueOf(limit));
		}
	}

	class BannerPageView extends FrameLayout {
		private ImageView imageView;
		private TextView titleView;

		public BannerPageView(Context context) {
			super(context);
			initView();
		}

		private void initView() {

			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.news_viewpager_item, null);
			imageView = (ImageView) view.findViewById(R.id.viewpager_img);
			titleView = (TextView) view.findViewById(R.id.text_title);
			addView(view);
		}

		public void bindItem(ShoopingTopTuijianBean item) {
			// A null imgurl shows the placeholder as the background instead of starting a load.
			// The title is set either way.
			if (item.getImgurl() != null) {
				String imgURL = item.getShoppingMallImg(item.getImgurl(), "/mp710/");
				ImageLoader.getInstance().displayImage(imgURL, imageView,
						imageOptions);
			} else {
				imageView
						.setBackgroundResource(R.drawable.lordaria_fans_common_tupian_bg);
			}
			titleView.setText(item.getGoods_name());
		}
	}

	// adapter for the banner ViewPager
	class BannerPagerAdapter extends PagerAdapter {
		private List<ShoopingTopTuijianBean> data;
		Context context;
		/**
		 * Caches one page view per position, so instantiateItem rebinds an existing page instead
		 * of inflating a new one. destroyItem removes the view from the pager but keeps it in this
		 * map.
		 */
		private HashMap<Integer, BannerPageView> pageViews = new HashMap<Integer, BannerPageView>();
		// enclosing fragment, used by the banner click listener
		final ShoppingMallFragment fragment = ShoppingMallFragment.this;

		public BannerPagerAdapter(Context context) {
			this.context = context;
		}

		public void setData(List<ShoopingTopTuijianBean> data) {
			this.data = data;
		}

		@Override
		public int getCount() {

			return data == null ? 0 : data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BannerPageView pageView = null;

			if (pageViews.containsKey(position)) {
				pageView = pageViews.get(position);
				pageView.bindItem(data.get(position));
			} else {
				pageView = new BannerPageView(context);
				pageView.bindItem(data.get(position));
			}

			pageViews.put(position, pageView);
			container.addView(pageView);
			final ShoopingTopTuijianBean shopTopTuijian= data.get(position);
			// A new listener is attached on every instantiation, so the page always opens the bean
			// currently at its position.
			pageView.setOnClickListener(new BannerItemClickListener(this,shopTopTuijian));
			return pageView;
		}
	}

	// task for loading goods
	private class GoodsLoadTask extends
			AsyncTask<String, Integer, List<ShoppingGoodsBean>> {
		private Context context;
		// 1: refresh, 2: load more
		private int mode = 1;

		public GoodsLoadTask(Context context, int mode) {
			this.context = context;
			this.mode = mode;
		}

		// once exit, cannot be started again!

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected List<ShoppingGoodsBean> doInBackground(String... arg0) {
			return loadGoods(arg0);
		}

		@Override
		protected void onPostExecute(List<ShoppingGoodsBean> result) {
			onGoodsLoaded(result);
		}

		protected List<ShoppingGoodsBean> loadGoods(String... params) {
			// Runs on the background thread. getTaobaoGoods receives the page and the size as
			// strings, in that order.
			return dataManager.getTaobaoGoods(params[0], params[1]);
		}

		/**
		 * Runs on the UI thread through onPostExecute. On refresh, a null result turns load more
		 * off and shows the host's error dialog unless resultCode is 4; that call needs context to
		 * be a ClientHomeActivity.
		 */
		protected void onGoodsLoaded(List<ShoppingGoodsBean> result) {
			if (listView == null || goodsAdapter == null) {
				return;
			}
			listView.setVisibility(View.VISIBLE);
			if (mode == 1) {
				if (result != null) {
					listView.setRefreshTime(new Date().toLocaleString());
					goodsAdapter.replaceGoods(result);
					goodsAdapter.notifyDataSetChanged();

					listView.stopRefresh();
					listView.setPullLoadEnable(true);

				} else {
					listView.stopRefresh();
					listView.setPullLoadEnable(false);

					if (dataManager.resultCode != 4) {
						((ClientHomeActivity) ShoppingMallFragment.this.context).showError(ShoppingMallFragment.this.context,
								dataManager.resultCode, dataManager.errorCode,
								dataManager.title, dataManager.message);
					}
				}
			} else if (mode == 2) {
				listView.stopLoadMore();
				// On load more, a null result just ends paging and shows no error dialog.
				if (result == null) {
					listView.setRefreshTime(new Date().toLocaleString());
					listView.setPullLoadEnable(false);
				} else {
					// A page shorter than pageSize counts as the last page. For example, with
					// pageSize 20, a result of 7 items is appended, load more is switched off, and
					// the error dialog still appears for any resultCode other than 4.
					if (result.size() < Integer.valueOf(pageSize)) {
						listView.setRefreshTime(new Date().toLocaleString());
						listView.setPullLoadEnable(false);

						goodsAdapter.addGoods(result);
						goodsAdapter.notifyDataSetChanged();

						if (dataManager.resultCode != 4) {
							((ClientHomeActivity) ShoppingMallFragment.this.context).showError(ShoppingMallFragment.this.context,
									dataManager.resultCode,
									dataManager.errorCode, dataManager.title,
									dataManager.message);

						}
					} else {
						goodsAdapter.addGoods(result);
						goodsAdapter.notifyDataSetChanged();

					}
				}
			}
		}
	}
}
