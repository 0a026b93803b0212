/*
 * Shows a shopping screen with four tabs. The first three tabs share one pull-to-refresh list and
 * swap its adapter. The fourth tab uses a separate waterfall list with its own banner header.
 * Every tab click and refresh starts with loadTopBanners. Paged items arrive from background tasks
 * and land in the fill*View methods or GoodsLoadTask, which append for pages above 1 and replace
 * otherwise. Those paths share the per-tab page counters, cached item lists, tabIndex and
 * typeCode, and they stop spinners through uiHandler.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.ShoopingTopTuijianBean;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.bean.ShoppingVocalConcertBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @description 商场
 * 
 */
public class TabbedShoppingMallFragment extends BaseFragment implements View.OnClickListener, XListView.OnLoadListener {
	/**
	 * Created in initViews. GoodsLoadTask reads both the goods and the engine's resultCode,
	 * errorCode, title and message after each request, so it must exist before any load starts.
	 */
	ShopEngine goodsService;

	/** 控件 */
	private View topHeaderView;
	/**
	 * The top header, a banner pager plus a dot row, sits above the shared list of the first three
	 * tabs. The second header below serves only the fourth tab's waterfall list.
	 */
	private RelativeLayout topBannerContainer;
	private ViewPager topViewPager;
	private LinearLayout topDotsLayout;
	/**
	 * Shows whichever banner list notifyDataSetChanged last passed in; the tabs swap their banner
	 * lists into this one adapter.
	 */
	BannerPagerAdapter topBannerAdapter;
	VocalConcertAdapter vocalConcertAdapter;
	GoodsAdapter instrumentAdapter;
	private View secondHeaderView;
	private RelativeLayout secondBannerContainer;
	private ViewPager secondViewPager;
	private LinearLayout secondDotsLayout;
	BannerPagerAdapter secondBannerAdapter;
	/**
	 * Holds the fourth tab's goods; onClick checks its list size to decide whether that tab must
	 * reload.
	 */
	ShoppingGoodsAdapter sameGoodsAdapter;

	/**
	 * initGridView reassigns this after initListView, so it ends up referring to the grid's
	 * footer; the list's footer is reachable only through listView.
	 */
	private TextView footerView;

	XListView listView;
	com.lordaria.client.dowarterfall.XListView gridListView;
	LinearLayout progressLayout;

	private TextView vocalTab;
	private TextView goodsTab;
	private TextView instrumentTab;
	private TextView sameGoodsTab;

	private ImageLoader imageLoader;

	/**
	 * Shared by every banner image: one placeholder covers loading, an empty URL and failure, and
	 * RGB_565 stores 2 bytes per pixel instead of 4.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
		.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	/** 数据 */
	GoodsAdapter goodsAdapter;
	/**
	 * Page counters are 1-based per tab. The load-more paths increment them before requesting,
	 * onRefresh resets the current tab's counter to 1, and the fill methods treat any value above
	 * 1 as an append.
	 */
	int vocalPage = 1;
	int vocalPageSize = 20;
	int goodsPage = 1;
	int goodsPageSize = 20;
	int instrumentPage = 1;
	int instrumentPageSize = 20;
	int sameGoodsPage = 1;
	int sameGoodsPageSize = 20;

	/**
	 * The banner lists start empty, not null, so for these initial values onClick takes its else
	 * branches.
	 */
	List<ShoopingTopTuijianBean> vocalBanners = new ArrayList<ShoopingTopTuijianBean>();
	List<ShoopingTopTuijianBean> goodsBanners = new ArrayList<ShoopingTopTuijianBean>();
	List<ShoopingTopTuijianBean> instrumentBanners = new ArrayList<ShoopingTopTuijianBean>();
	List<ShoopingTopTuijianBean> sameGoodsBanners = new ArrayList<ShoopingTopTuijianBean>();

	/**
	 * On page 1 the fill methods replace these references with the fetched list, and on later
	 * pages they append into it; the adapters are handed that same list.
	 */
	List<ShoppingGoodsBean> goodsList = new ArrayList<ShoppingGoodsBean>();
	List<ShoppingGoodsBean> instrumentList = new ArrayList<ShoppingGoodsBean>();

	List<ShoppingVocalConcertBean> vocalConcertList = new ArrayList<ShoppingVocalConcertBean>();

	GoodsLoadTask goodsLoadTask = new GoodsLoadTask(getActivity(), 2);

	int pageOffset = 0;
	boolean hasMore = true;

	/** 商场默认选择歌友会 */
	int tabIndex = 0;

	/**
	 * Set from getActivity() in onActivityCreated. GoodsLoadTask casts it to ClientHomeActivity to
	 * show errors, so the fragment must be hosted by that activity.
	 */
	Context context;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates here. The lookups and wiring wait for onActivityCreated, which needs
		// rootView to be non-null.
		rootView = inflater.inflate(R.layout.activity_shopping_mall_2, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.error("ShoppingMallFragment", "onDestroyView");

		// Clears the singleton image loader's memory cache, which drops cached bitmaps for every
		// user of that loader, not only this screen.
		ImageLoader.getInstance().clearMemoryCache();

		// Views and adapters are released here. GoodsLoadTask checks rootView for null so it can
		// ignore results that arrive late. Page counters and item lists are not cleared.
		listView = null;
		topHeaderView = null;
		topBannerContainer = null;
		progressLayout = null;
		footerView = null;
		topViewPager = null;
		topDotsLayout = null;
		gridListView = null;
		secondHeaderView = null;
		secondBannerContainer = null;
		secondViewPager = null;
		secondDotsLayout = null;
		vocalTab = null;
		goodsTab = null;
		instrumentTab = null;
		sameGoodsTab = null;
		rootView = null;

		topBannerAdapter = null;
		goodsAdapter = null;
		vocalConcertAdapter = null;
		secondBannerAdapter = null;
		instrumentAdapter = null;
		sameGoodsAdapter = null;

		System.gc();
	}

	/**
	 * Read from the host intent's "yuid" extra before initViews, because the list adapters are
	 * built with it.
	 */
	String userYuid;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userYuid = getActivity().getIntent().getStringExtra("yuid");
		context = getActivity();
		// initViews needs context and rootView to be set, and bindListeners needs the lists that
		// initViews creates.
		initViews();
		bindListeners();
	}

	public void bindListeners() {
		listView.setOnLoadListener(this);

		gridListView.setOnTvRefreshListener(new PullRefreshListener());
		gridListView.setOnItemClickListener(new ShoppingItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Each case does the same steps for its tab. It records tabIndex and the banner typeCode
		// (1, 2, 3 and 11 for the four tabs). It marks only its own tab selected and redraws that
		// tab's banners. Then it shows the cached items, or reloads the tab when that cache is
		// empty.
		switch (v.getId()) {
		case R.id.include_shopping_type_view_textview_vocalconvert:
			tabIndex = 0;
			typeCode = 1;
			vocalTab.setSelected(true);
			goodsTab.setSelected(false);
			instrumentTab.setSelected(false);
			sameGoodsTab.setSelected(false);

			/** 如果为空，从网络加载数据 */
			if (vocalBanners == null) {
				this.loadTopBanners(typeCode);
			} else {
				if (vocalBanners != null) {
					notifyDataSetChanged(vocalBanners);
				}
				// An empty item cache means the tab was never loaded or came back empty, so the
				// tab is refetched from its banners. Otherwise the shared list just switches to
				// this tab's adapter, with no network call.
				if (vocalConcertList.size() == 0) {
					this.loadTopBanners(typeCode);
				} else {
					gridListView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					this.listView.setAdapter(vocalConcertAdapter);

					this.vocalConcertAdapter.setVocalConcerts(vocalConcertList);
					vocalConcertAdapter.notifyDataSetChanged();
				}
			}
			break;

		case R.id.include_shopping_type_view_textview_goods:
			tabIndex = 1;
			typeCode = 2;
			vocalTab.setSelected(false);
			goodsTab.setSelected(true);
			instrumentTab.setSelected(false);
			sameGoodsTab.setSelected(false);

			/** 如果为空，从网络加载数据 */
			if (goodsBanners == null) {
				this.loadTopBanners(typeCode);
			} else {
				if (goodsBanners != null) {
					notifyDataSetChanged(goodsBanners);
				}
				if (goodsList.size() == 0) {
					this.loadTopBanners(typeCode);
				} else {
					gridListView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					this.listView.setAdapter(goodsAdapter);
					this.goodsAdapter.setGoods(goodsList);
					goodsAdapter.notifyDataSetChanged();
				}
			}
			break;

		case R.id.include_shopping_type_view_textview_instrument:
			tabIndex = 2;
			typeCode = 3;
			vocalTab.setSelected(false);
			goodsTab.setSelected(false);
			instrumentTab.setSelected(true);
			sameGoodsTab.setSelected(false);

			/** 如果为空，从网络加载数据 */
			if (instrumentBanners == null) {
				this.loadTopBanners(typeCode);
			} else {
				if (instrumentBanners != null) {
					notifyDataSetChanged(instrumentBanners);
				}
				if (instrumentList.size() == 0) {
					this.loadTopBanners(typeCode);
				} else {
					gridListView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					this.listView.setAdapter(instrumentAdapter);
					this.instrumentAdapter.setGoods(instrumentList);
					instrumentAdapter.notifyDataSetChanged();
				}
			}
			break;

		// The fourth tab draws its banners into the second header through notifyDataSetChanged2
		// and uses the waterfall list. With cached goods, it only swaps which list is visible.
		case R.id.include_shopping_type_view_textview_samegoods:
			tabIndex = 3;
			typeCode = 11;
			vocalTab.setSelected(false);
			goodsTab.setSelected(false);
			instrumentTab.setSelected(false);
			sameGoodsTab.setSelected(true);

			/** 如果为空，从网络加载数据 */
			if (sameGoodsBanners == null) {
				this.loadTopBanners(typeCode);
			} else {

				notifyDataSetChanged2(sameGoodsBanners);
				if (sameGoodsAdapter.getGoodsList().size() == 0) {
					this.loadTopBanners(typeCode);
				} else {
					listView.setVisibility(View.GONE);
					gridListView.setVisibility(View.VISIBLE);
				}
			}
			break;

		}
	}

	/**
	 * Order matters. imageLoader is needed by initListView's scroll listener, and each header is
	 * attached to a list created just before it. The banner adapters and goodsService must exist
	 * before loadTopBanners starts a load whose results use them.
	 */
	public void initViews() {
		imageLoader = ImageLoader.getInstance();

		progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);

		/** 获取歌手，商城的TAB工具条 */
		vocalTab = (TextView) rootView.findViewById(R.id.include_shopping_type_view_textview_vocalconvert);
		goodsTab = (TextView) rootView.findViewById(R.id.include_shopping_type_view_textview_goods);
		instrumentTab = (TextView) rootView.findViewById(R.id.include_shopping_type_view_textview_instrument);
		sameGoodsTab = (TextView) rootView.findViewById(R.id.include_shopping_type_view_textview_samegoods);

		vocalTab.setOnClickListener(this);
		goodsTab.setOnClickListener(this);
		instrumentTab.setOnClickListener(this);
		sameGoodsTab.setOnClickListener(this);

		// The first tab starts selected, matching the initial tabIndex 0 and typeCode 1.
		vocalTab.setSelected(true);
		goodsTab.setSelected(false);
		instrumentTab.setSelected(false);
		sameGoodsTab.setSelected(false);

		initListView();
		initGridView();
		initTopHeader();
		initSecondHeader();

		this.topBannerAdapter = new BannerPagerAdapter(context);
		this.secondBannerAdapter = new BannerPagerAdapter(context);

		goodsService = new ShopEngine(context);

		/** 加载横幅数据 */
		this.loadTopBanners(typeCode);
	}

	/**
	 * Sets up the shared list for the first three tabs and builds the three adapters it switches
	 * between, showing the vocal concert adapter first.
	 */
	private void initListView() {
		listView = (XListView) rootView.findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);

		listView.setPullLoadEnable(true);

		footerView = new TextView(context);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);

		goodsAdapter = new GoodsAdapter(context, userYuid);
		vocalConcertAdapter = new VocalConcertAdapter(context, userYuid);
		instrumentAdapter = new GoodsAdapter(context, userYuid);
		listView.setAdapter(vocalConcertAdapter);

		// Pauses image loading while the user drags the list (second argument) but not while it
		// flings (third argument).
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
	}

	/**
	 * The waterfall list starts with pull-to-load disabled; GoodsLoadTask enables it once a
	 * refresh returns goods.
	 */
	private void initGridView() {
		gridListView = (com.lordaria.client.dowarterfall.XListView) rootView.findViewById(R.id.list);
		gridListView.setPullLoadEnable(false);
		gridListView.setOnTvRefreshListener(new PullRefreshListener());
		gridListView.setCacheColorHint(android.R.color.transparent);
		footerView = new TextView(context);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		gridListView.addFooterView(footerView);
		gridListView.setCacheColorHint(android.R.color.transparent);

		sameGoodsAdapter = new ShoppingGoodsAdapter(context);
	}

	/**
	 * Banner height keeps a 640:416 ratio to the screen width using integer arithmetic: for a
	 * width of 1080, the height is 1080 * 416 / 640 = 702 pixels. The cast assumes the container's
	 * layout params are LinearLayout params.
	 */
	private void initTopHeader() {
		topHeaderView = LayoutInflater.from(context).inflate(R.layout.include_shopping_header_viewpager_2, null);
		topBannerContainer = (RelativeLayout) topHeaderView.findViewById(R.id.rl);
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) topBannerContainer.getLayoutParams();
		params.width = AppConfig.screenWidth;
		params.height = AppConfig.screenWidth * 416 / 640;
		topBannerContainer.setLayoutParams(params);
		topViewPager = (ViewPager) topHeaderView.findViewById(R.id.vp);
		topDotsLayout = (LinearLayout) topHeaderView.findViewById(R.id.ll_dots);

		topViewPager.setOnPageChangeListener(new ShoppingPageChangeListener(this));

		listView.addHeaderView(topHeaderView);
	}

	/**
	 * Uses the same sizing as the top header but attaches to the waterfall list. That list also
	 * receives sameGoodsAdapter here, after its header has been added.
	 */
	private void initSecondHeader() {
		secondHeaderView = LayoutInflater.from(context).inflate(R.layout.include_shopping_header_viewpager_2, null);
		secondBannerContainer = (RelativeLayout) secondHeaderView.findViewById(R.id.rl);
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) secondBannerContainer.getLayoutParams();
		params.width = AppConfig.screenWidth;
		params.height = AppConfig.screenWidth * 416 / 640;
		secondBannerContainer.setLayoutParams(params);
		secondViewPager = (ViewPager) secondHeaderView.findViewById(R.id.vp);
		secondDotsLayout = (LinearLayout) secondHeaderView.findViewById(R.id.ll_dots);

		secondViewPager.setOnPageChangeListener(new GoodsPageChangeListener(this));

		gridListView.addHeaderView(secondHeaderView);
		gridListView.setAdapter(sameGoodsAdapter);
	}

	/**
	 * One banner page: an inflated image-and-title layout wrapped in a FrameLayout, so the pager
	 * adapter can cache and rebind it.
	 */
	class BannerItemView extends FrameLayout {

		private ImageView image;
		private TextView title;

		public BannerItemView(Context context) {
			super(context);
			initItemView();
		}

		private void initItemView() {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View itemView = inflater.inflate(R.layout.news_viewpager_item, null);
			image = (ImageView) itemView.findViewById(R.id.viewpager_img);
			title = (TextView) itemView.findViewById(R.id.text_title);
			addView(itemView);
		}

		/**
		 * With an image URL, the URL is rewritten through getShoppingMallImg with the "/mp710/"
		 * segment and loaded asynchronously. Without one, the placeholder is set as the
		 * background. The title is set in every case, so rebinding a cached view updates it.
		 */
		public void bindBanner(ShoopingTopTuijianBean bean) {
			if (bean.getImgurl() != null) {
				String str = bean.getShoppingMallImg(bean.getImgurl(), "/mp710/");
				ImageLoader.getInstance().displayImage(str, image, displayOptions);
			} else {
				image.setBackgroundResource(R.drawable.lordaria_fans_common_tupian_bg);
			}
			title.setText(bean.getGoods_name());
		}
	}

	private ArrayList<View> topDots;

	/**
	 * Rebuilds the dot row for the given banners and resets the top pager. For n banners it adds n
	 * dots with n - 1 gaps, so three banners give five children, and it selects the first dot.
	 * With null, the old dots stay on screen but topDots is empty and the pager shows no pages.
	 * Reassigning the adapter makes the pager re-create its pages.
	 */
	void notifyDataSetChanged(List<ShoopingTopTuijianBean> beans) {
		topDots = null;
		topDots = new ArrayList<View>();
		if (beans != null) {
			// Removing index 0 once per original child empties the layout, since each removal
			// shifts the remaining children down.
			if (topDotsLayout.getChildCount() > 0) {
				int childCount = topDotsLayout.getChildCount();
				for (int i = 0; i < childCount; i++) {
					topDotsLayout.removeViewAt(0);
				}
			}
			for (int i = 0; i < beans.size(); i++) {
				View dotView = new View(context);
				dotView.setBackgroundResource(R.drawable.dot);

				AbsListView.LayoutParams dotParam = new AbsListView.LayoutParams(DensityUtil.dip2px(context, 5.0F),
					DensityUtil.dip2px(context, 5.0F));

				dotView.setLayoutParams(dotParam);

				topDots.add(dotView);
				topDotsLayout.addView(dotView);

				// Gap views go only between dots, never after the last one.
				if (i != beans.size() - 1) {
					View gapView = new View(context);
					AbsListView.LayoutParams gapParam = new AbsListView.LayoutParams(DensityUtil.dip2px(context, 12.0F), DensityUtil.dip2px(
						context, 5.0F));

					gapView.setLayoutParams(gapParam);
					topDotsLayout.addView(gapView);
				}
			}
			selectTopDot(0);
		}

		topBannerAdapter.setBeans(beans);
		topViewPager.setAdapter(topBannerAdapter);
		topBannerAdapter.notifyDataSetChanged();
	}

	private ArrayList<View> secondDots;

	/**
	 * Same as notifyDataSetChanged, but works on the second header's dot row, secondDots and
	 * pager.
	 */
	void notifyDataSetChanged2(List<ShoopingTopTuijianBean> beans) {
		secondDots = null;
		secondDots = new ArrayList<View>();
		if (beans != null) {
			if (secondDotsLayout.getChildCount() > 0) {
				int childCount = secondDotsLayout.getChildCount();
				for (int i = 0; i < childCount; i++) {
					secondDotsLayout.removeViewAt(0);
				}
			}
			for (int i = 0; i < beans.size(); i++) {
				View dotView = new View(context);
				dotView.setBackgroundResource(R.drawable.dot);

				AbsListView.LayoutParams dotParam = new AbsListView.LayoutParams(DensityUtil.dip2px(context, 5.0F),
					DensityUtil.dip2px(context, 5.0F));

				dotView.setLayoutParams(dotParam);

				secondDots.add(dotView);
				secondDotsLayout.addView(dotView);

				if (i != beans.size() - 1) {
					View gapView = new View(context);
					AbsListView.LayoutParams gapParam = new AbsListView.LayoutParams(DensityUtil.dip2px(context, 12.0F), DensityUtil.dip2px(
						context, 5.0F));

					gapView.setLayoutParams(gapParam);
					secondDotsLayout.addView(gapView);
				}
			}
			selectSecondDot(0);
		}

		secondBannerAdapter.setBeans(beans);
		secondViewPager.setAdapter(secondBannerAdapter);
		secondBannerAdapter.notifyDataSetChanged();
	}

	/** 横幅 */
	class BannerPagerAdapter extends PagerAdapter {
		/**
		 * Pages are cached by position and rebound when reused, so the map holds at most one view
		 * for each position ever shown.
		 */
		private HashMap<Integer, BannerItemView> itemViews = new HashMap<Integer, BannerItemView>();
		private List<ShoopingTopTuijianBean> beans;
		Context context;
		final TabbedShoppingMallFragment fragment = TabbedShoppingMallFragment.this;

		public BannerPagerAdapter(Context context) {
			this.context = context;
		}

		public void setBeans(List<ShoopingTopTuijianBean> beans) {
			this.beans = beans;
		}

		@Override
		public int getCount() {
			return beans == null ? 0 : beans.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the cached view for the position rather than the passed object; both are the
			// same view because instantiateItem stores and returns it.
			container.removeView(itemViews.get(position));
		}

		/**
		 * Rebinding on every instantiate keeps cached views in step after setBeans swaps the list.
		 * A new click listener for the current bean is set each time.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BannerItemView innerView;
			if (itemViews.containsKey(position)) {
				innerView = itemViews.get(position);
				innerView.bindBanner(beans.get(position));
			} else {
				innerView = new BannerItemView(context);
				innerView.bindBanner(beans.get(position));
			}
			itemViews.put(position, innerView);
			container.addView(innerView);

			final ShoopingTopTuijianBean bean = beans.get(position);

			innerView.setOnClickListener(new BannerClickListener(this, bean));
			return innerView;
		}

	}

	/**
	 * Highlights the dot at pos and resets the others. topDots must already have been built by
	 * notifyDataSetChanged. A pos outside the list leaves no dot highlighted.
	 */
	void selectTopDot(int pos) {
		for (int i = 0; i < topDots.size(); i++) {
			if (pos == i) {
				topDots.get(i).setBackgroundResource(R.drawable.dot_selected);
			} else {
				topDots.get(i).setBackgroundResource(R.drawable.dot);
			}
		}
	}

	void selectSecondDot(int pos) {
		for (int i = 0; i < secondDots.size(); i++) {
			if (pos == i) {
				secondDots.get(i).setBackgroundResource(R.drawable.dot_selected);
			} else {
				secondDots.get(i).setBackgroundResource(R.drawable.dot);
			}
		}
	}

	/**
	 * Offline, it stops the list's load-more spinner and shows a toast. Online, it passes page,
	 * size and type as strings to ShoppingGoodsLoadTask; onLoadMore uses type 0 for goods and 1
	 * for instruments.
	 */
	void loadGoodsByPage(int page, int pageSize, int type) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			listView.stopLoadMore();
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new ShoppingGoodsLoadTask(this).execute(new String[] { String.valueOf(page), String.valueOf(pageSize), String.valueOf(type) });
		}
	}

	/**
	 * Loads a page for the waterfall list. Offline in mode 2, it steps sameGoodsPage back, because
	 * PullRefreshListener.onLoadMore has already incremented it; the next attempt then asks for
	 * the same page again.
	 */
	void loadGoodsByPageTask(int page, int pageSize, int mode) {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			DialogHelper.showToast(getActivity().getApplicationContext(), "网络发生异常");
			if (mode == 2) {
				sameGoodsPage = sameGoodsPage - 1;
				gridListView.stopLoadMore();
			}
		} else {
			if (AsyncTask.Status.RUNNING != goodsLoadTask.getStatus()) {
				new GoodsLoadTask(getActivity(), mode).execute(new String[] { String.valueOf(page), String.valueOf(pageSize) });
			}
		}
	}

	/**
	 * Fetches one page of goods for the waterfall list off the main thread, then applies it on the
	 * main thread. Mode 1 replaces the list and mode 2 appends to it.
	 */
	private class GoodsLoadTask extends AsyncTask<String, Void, List<ShoppingGoodsBean>> {

		/** 1 刷下来 2 更多 */
		private int mode = 1;
		private Context context;

		public GoodsLoadTask(Context context, int mode) {
			this.context = context;
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected List<ShoppingGoodsBean> doInBackground(String... params) {
			return requestGoods(params);
		}

		@Override
		protected void onPostExecute(List<ShoppingGoodsBean> result) {
			onGoodsLoaded(result);
		}

		/**
		 * args holds the page and the page size as strings, in the order loadGoodsByPageTask
		 * passes them.
		 */
		protected List<ShoppingGoodsBean> requestGoods(String... args) {
			return goodsService.getTaobaoGoods(args[0], args[1]);
		}

		protected void onGoodsLoaded(List<ShoppingGoodsBean> result) {
			// rootView is null after onDestroyView, so a result that arrives after the view is
			// gone is dropped before it touches any released view.
			if (rootView == null) {
				return;
			}
			progressLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			gridListView.setVisibility(View.VISIBLE);
			// A refresh that returns goods replaces the adapter contents and re-enables
			// pull-to-load. A null result disables pull-to-load and, unless resultCode is 4, asks
			// the host activity to show the engine's error.
			if (mode == 1) {
				if (result != null) {
					gridListView.setRefreshTime(new Date().toLocaleString());
					sameGoodsAdapter.replaceGoods(result);
					sameGoodsAdapter.notifyDataSetChanged();
					gridListView.stopRefresh();
					gridListView.setPullLoadEnable(true);
				} else {
					gridListView.stopRefresh();
					gridListView.setPullLoadEnable(false);
					if (goodsService.resultCode != 4) {
						((ClientHomeActivity) TabbedShoppingMallFragment.this.context).showError(TabbedShoppingMallFragment.this.context,
							goodsService.resultCode, goodsService.errorCode, goodsService.title, goodsService.message);
					}
				}
			} else if (mode == 2) {
				gridListView.stopLoadMore();
				if (result == null) {
					gridListView.setRefreshTime(new Date().toLocaleString());
					gridListView.setPullLoadEnable(false);
				} else {
					// A short page marks the end. With the page size of 20 and 7 results, the 7
					// are appended, pull-to-load is switched off, and the engine's error is shown
					// unless resultCode is 4. A full page of 20 is only appended.
					if (result.size() < Integer.valueOf(sameGoodsPageSize)) {
						gridListView.setRefreshTime(new Date().toLocaleString());
						gridListView.setPullLoadEnable(false);
						sameGoodsAdapter.addGoods(result);
						sameGoodsAdapter.notifyDataSetChanged();
						if (goodsService.resultCode != 4) {
							((ClientHomeActivity) TabbedShoppingMallFragment.this.context).showError(TabbedShoppingMallFragment.this.context,
								goodsService.resultCode, goodsService.errorCode, goodsService.title, goodsService.message);
						}
					} else {
						sameGoodsAdapter.addGoods(result);
						sameGoodsAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Handles being offline the same way as loadGoodsByPage; online, it passes page and size as
	 * strings to VocalConcertLoadTask.
	 */
	void loadVocalConcerts(int page, int pageSize) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			listView.stopLoadMore();
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new VocalConcertLoadTask(this).execute(new String[] { String.valueOf(page), String.valueOf(pageSize) });
		}
	}

	/**
	 * Every refresh and tab reload starts here. Offline, it stops the refresh indicator on both
	 * lists and shows a toast; online, it hands typeCode to TopBannerLoadTask.
	 */
	private void loadTopBanners(int typeCode) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			listView.stopRefresh();
			gridListView.stopRefresh();
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new TopBannerLoadTask(this).execute(new String[] { String.valueOf(typeCode) });
		}
	}

	/**
	 * Applies a page of vocal concerts; result must be non-null. Above page 1, it appends to the
	 * cached list and has the handler stop the load-more spinner. On page 1, the cached list
	 * becomes result itself and the handler stops the refresh spinner. Pull-to-load stays on only
	 * for a full page: 20 results keep it on, 19 turn it off.
	 */
	void fillVocalConcertView(List<ShoppingVocalConcertBean> result) {
		listView.setVisibility(View.VISIBLE);
		gridListView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		if (this.vocalPage > 1) {
			uiHandler.sendEmptyMessage(NO_MORE_DATA);
			for (int i = 0; i < result.size(); i++) {
				vocalConcertList.add(result.get(i));
			}
		} else {
			listView.setRefreshTime(new Date().toLocaleString());
			uiHandler.sendEmptyMessage(REFRESH);
			vocalConcertList = result;
		}
		this.vocalConcertAdapter.setVocalConcerts(vocalConcertList);
		vocalConcertAdapter.notifyDataSetChanged();

		if (result.size() < vocalPageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Same flow as fillVocalConcertView for the goods tab, using goodsPage and goodsPageSize;
	 * progressLayout is not hidden here.
	 */
	void fillMallView(List<ShoppingGoodsBean> result) {
		listView.setVisibility(View.VISIBLE);
		gridListView.setVisibility(View.GONE);
		if (this.goodsPage > 1) {
			uiHandler.sendEmptyMessage(NO_MORE_DATA);
			for (int i = 0; i < result.size(); i++) {
				goodsList.add(result.get(i));
			}
		} else {
			listView.setRefreshTime(new Date().toLocaleString());
			uiHandler.sendEmptyMessage(REFRESH);
			goodsList = result;
		}
		this.goodsAdapter.setGoods(goodsList);
		goodsAdapter.notifyDataSetChanged();

		if (result.size() < goodsPageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Same flow for the instrument tab, using instrumentPage and instrumentPageSize.
	 */
	void fillInstrumentView(List<ShoppingGoodsBean> result) {
		listView.setVisibility(View.VISIBLE);
		gridListView.setVisibility(View.GONE);
		if (this.instrumentPage > 1) {
			uiHandler.sendEmptyMessage(NO_MORE_DATA);
			for (int i = 0; i < result.size(); i++) {
				instrumentList.add(result.get(i));
			}
		} else {
			listView.setRefreshTime(new Date().toLocaleString());
			uiHandler.sendEmptyMessage(REFRESH);
			instrumentList = result;
		}
		this.instrumentAdapter.setGoods(instrumentList);
		instrumentAdapter.notifyDataSetChanged();

		if (result.size() < instrumentPageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * The banner category for the current tab. onClick keeps it in step with tabIndex, and every
	 * refresh reads it; it starts at 1 for the first tab.
	 */
	int typeCode = 1;

	/**
	 * Pull-down on the shared list resets the current tab's page to 1, then restarts loading
	 * through loadTopBanners.
	 */
	@Override
	public void onRefresh() {
		if (this.tabIndex == 0) {
			this.vocalPage = 1;
		} else if (this.tabIndex == 1) {
			this.goodsPage = 1;
		} else if (this.tabIndex == 2) {
			this.instrumentPage = 1;
		} else if (this.tabIndex == 3) {
			this.sameGoodsPage = 1;
		}
		this.loadTopBanners(typeCode);
	}

	/**
	 * Tab 3 has no branch here, because its waterfall list reports load-more through
	 * PullRefreshListener. The goods and instrument tabs share loadGoodsByPage and differ only by
	 * type 0 or 1.
	 */
	@Override
	public void onLoadMore() {
		if (this.tabIndex == 0) {
			// When nothing is loaded yet, or offline, the current page is requested as is;
			// otherwise the counter is advanced before the request.
			if ((this.vocalPage == 1) && this.vocalConcertList.size() == 0 || !NetworkUtil.isNetworkAvailable(context)) {
				this.loadVocalConcerts(this.vocalPage, vocalPageSize);
			} else {
				this.loadVocalConcerts(++this.vocalPage, vocalPageSize);
			}

		} else if (this.tabIndex == 1) {
			if ((this.goodsPage == 1) && this.goodsList.size() == 0 || !NetworkUtil.isNetworkAvailable(context)) {
				this.loadGoodsByPage(this.goodsPage, goodsPageSize, 0);
			} else {
				this.loadGoodsByPage(++this.goodsPage, goodsPageSize, 0);
			}

		} else if (this.tabIndex == 2) {
			if ((this.instrumentPage == 1) && this.instrumentList.size() == 0 || !NetworkUtil.isNetworkAvailable(context)) {
				this.loadGoodsByPage(this.instrumentPage, instrumentPageSize, 1);
			} else {
				this.loadGoodsByPage(++this.instrumentPage, goodsPageSize, 1);
			}
		}
	}

	/**
	 * These codes are posted to uiHandler and decoded in TabbedShoppingMallHandler.
	 */
	static final int NO_MORE_DATA = 100001;
	static final int NO_MORE_DATA_FAIL = 100002;
	static final int REFRESH = 100003;
	static final int REFRESH_FAIL = 100004;

	/**
	 * Built with Handler's no-argument constructor, so it binds to the looper of the thread that
	 * constructs the fragment. The fill methods post status codes to it.
	 */
	Handler uiHandler = new TabbedShoppingMallHandler(this);

	/**
	 * Pull listener for the waterfall list. Refresh resets sameGoodsPage and reloads banners for
	 * the current typeCode. Load-more increments the page first, so after page 1 it requests page
	 * 2.
	 */
	class PullRefreshListener implements com.lordaria.client.dowarterfall.XListView.OnTvRefreshListener {

		@Override
		public void onRefresh() {
			Logger.error("刷新", "刷新");
			sameGoodsPage = 1;
			loadTopBanners(typeCode);
		}

		@Override
		public void onLoadMore() {
			Logger.error("更多", "更多");
			loadGoodsByPageTask(++sameGoodsPage, sameGoodsPageSize, 2);
		}

	}

}
