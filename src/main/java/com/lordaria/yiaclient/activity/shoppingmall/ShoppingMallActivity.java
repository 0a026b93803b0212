/*
 * Shows a shop screen whose single pull-to-refresh list switches between two paged data sets,
 * concerts (tab 0) and goods (tab 1), under a header that holds a banner pager and the two tab
 * labels. initView reads the user id, and initData then builds the list and header, creates the
 * engine and loads the first page of the current tab. Tab clicks, onRefresh and onLoadMore all go
 * through loadGoods or loadVocalConcerts, which start a background task only when the network is
 * up. showGoods and showVocalConcerts take a fetched page and either append it to or replace the
 * stored list, and they turn paging on or off. Each tab keeps its own page counter and list, so
 * switching tabs reuses data that is already loaded.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 商城activity
 *
 */
public class ShoppingMallActivity extends BaseActivity implements XListView.OnLoadListener {
	/*定义全局变量*/
	private View headerView;
	/**
	 * Invisible spacer view added below the list rows.
	 */
	private TextView footerView;

	/**
	 * Banner container; initHeaderView sets it to GONE.
	 */
	private RelativeLayout bannerLayout;
	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	/**
	 * One dot per banner page, indexed like the pager positions; updateDots reads it.
	 */
	private ArrayList<View> dotViews;
	private TextView vocalConvertTab, goodsTab;
	private View vocalIndicatorView, goodsIndicatorView;
	XListView listView;
	LinearLayout progressLayout;


	/// 图片加载相关变量

	private ImageLoader imageLoader;
	/**
	 * Loading, empty-URI and failed images all show the same placeholder drawable. RGB_565 stores
	 * 2 bytes per pixel instead of 4, which halves bitmap memory at the cost of alpha.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
	BannerPagerAdapter bannerAdapter;
	GoodsAdapter goodsAdapter;
	VocalConcertAdapter vocalAdapter;
	ShopEngine shopEngine;
	//声乐会页数
	int vocalPage = 1;
	//声乐会每页大小
	private int vocalPageSize = 20;
	//商品页数
	int goodsPage = 1;
	//商品大小
	private int goodsPageSize = 20;
	//商品数据列表
	List<ShoppingGoodsBean> goodsList = new ArrayList<ShoppingGoodsBean>();
	//声乐会列表
	List<ShoppingVocalConcertBean> vocalList = new ArrayList<ShoppingVocalConcertBean>();

	int scrollPosition = 0;
	boolean loadEnabled = true;
	String userId;					// 用户ID
	/**
	 * Starts at 1, so the first load fetches goods even though initListView attaches the concert
	 * adapter first.
	 */
	private int currentTab = 1;		// 当前显示的Tab 0: 声乐会 1：商品
	/**
	 * Receives numeric message codes from the show methods.
	 */
	Handler handler = new ShoppingMallHandler(this);



	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_mall_1);
		setTitleText("商城");
		// Must be read before initData, because initListView passes userId to both adapters.
		userId = getIntent().getStringExtra("yuid");
		initData();

	}
	@Override
	public void initListeners() {
		// Needs listView, which initData creates.
		listView.setOnLoadListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back://返回
				// Removes this activity from the ActivityStack, then plays the backward
				// transition.
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
				break;
			case R.id.include_shopping_type_view_textview_vocalconvert:
				currentTab = 0;
				// The selected tab's indicator turns black and the other turns light grey.
				vocalIndicatorView.setBackgroundColor(0xff000000);
				goodsIndicatorView.setBackgroundColor(0xffe8e8e8);
				// The first visit to an empty tab fetches that tab's current page. Later visits
				// swap the adapter back and reuse the cached list without a request.
				if (vocalList.size() == 0) {
					loadVocalConcerts(vocalPage, vocalPageSize);
				}else {
					listView.setAdapter(vocalAdapter);
					vocalAdapter.setVocalConcerts(vocalList);
					vocalAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.include_shopping_type_view_textview_goods:
				currentTab = 1;
				vocalIndicatorView.setBackgroundColor(0xffe8e8e8);
				goodsIndicatorView.setBackgroundColor(0xff000000);
				if (goodsList.size() == 0) {
					loadGoods(goodsPage, goodsPageSize);
				}else {
					listView.setAdapter(goodsAdapter);
					goodsAdapter.setGoods(goodsList);
					goodsAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Must be assigned before initListView, which hands imageLoader to the
		// PauseOnScrollListener.
		imageLoader = ImageLoader.getInstance();
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);//加载；
		initListView();
		// Runs after initListView because it adds the header to listView.
		initHeaderView();
		bannerAdapter = new BannerPagerAdapter(this);
		shopEngine = new ShopEngine(this);
		// Only the current tab's first page loads here; with the default of 1, that is goods.
		if (currentTab == 0) {
			loadVocalConcerts(vocalPage, vocalPageSize);
		}else {
			loadGoods(goodsPage, goodsPageSize);
		}
	}



	/**
	 * 初始化ListView
	 */
	private void initListView() {
		listView = (XListView) findViewById(R.id.xlv);
		// No dividers and a transparent cache hint; rows handle their own clicks instead of the
		// list.
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		goodsAdapter = new GoodsAdapter(this, userId);
		vocalAdapter = new VocalConcertAdapter(this, userId);

		// Initial adapter only; each show method sets the adapter that matches its data.
		listView.setAdapter(vocalAdapter);
		// Pauses image loading during touch scrolling (true) but not during flings (false).
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
	}

	/**
	 * 初始化头部View
	 */
	private void initHeaderView() {
		// Inflated with no parent; the list supplies its layout params when the view is added as a
		// header.
		headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_shopping_header_viewpager, null);
		bannerLayout = (RelativeLayout) headerView.findViewById(R.id.rl);
		bannerLayout.setVisibility(View.GONE);

		viewPager = (ViewPager) headerView.findViewById(R.id.vp);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_dots);
		viewPager.setOnPageChangeListener(new ViewPagerPageListener(this));
		vocalConvertTab = (TextView) headerView.findViewById(R.id.include_shopping_type_view_textview_vocalconvert);
		goodsTab = (TextView) headerView.findViewById(R.id.include_shopping_type_view_textview_goods);
		vocalIndicatorView = headerView.findViewById(R.id.include_shopping_type_view_view_v);
		goodsIndicatorView = headerView.findViewById(R.id.include_shopping_type_view_view_g);
		vocalConvertTab.setOnClickListener(this);
		goodsTab.setOnClickListener(this);
		listView.addHeaderView(headerView);
	}

	/**
	 * 设置底部小点的选择状态
	 */
	void updateDots(int position) {
		// The dot at the matching index gets the selected drawable and every other dot gets the
		// plain one. A position outside the list leaves all dots unselected.
		for (int i = 0; i < dotViews.size(); i++) {
			if (position == i) {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_selected);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.dot);
			}
		}
	}

	/**
	 * 加载商品
	 * @param page
	 * @param pageSize
	 */
	private void loadGoods(int page, int pageSize){
		// When offline, it stops both refresh and load-more spinners so the gesture doesn't hang,
		// shows a toast and starts no task. The page counter is not rolled back here.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else {
			// Page and size travel as strings in the task's varargs, e.g. {"2", "20"}.
			new GoodsLoadTask(this).execute(new String[]{String.valueOf(page), String.valueOf(pageSize)});
		}
	}


	/**
	 * 加载声乐会
	 * @param page
	 * @param pageSize
	 */
	private void loadVocalConcerts(int page, int pageSize){
		// Same offline handling as loadGoods.
		if (!NetworkUtil.isNetworkAvailable(this)){
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else {
			new ShoppingMallVocalConcertLoadTask(this).execute(new String[]{String.valueOf(page), String.valueOf(pageSize)});
		}
	}

	/**
	 * 显示商品数据
	 * @param goodsList
	 */
	void showGoods(List<ShoppingGoodsBean> goodsList) {
		//每次显示数据都会重新设置适配器，其实只要设置一次就可以了
		listView.setAdapter(goodsAdapter);
		// 判断是否是第一页
		if (goodsPage > 1) {	// 多于一页,累加数据
			// Copies the new items one by one onto the stored list. On page 1, the stored field
			// instead points at the passed list itself, so later pages are added to that same
			// object.
			handler.sendEmptyMessage(100001);
			for (int i = 0; i < goodsList.size(); i++) {
				this.goodsList.add(goodsList.get(i));
			}
		} else {				// 第一页替换数据
			// The refresh time is stamped only when the first page arrives.
			listView.setRefreshTime(new Date().toLocaleString());
			handler.sendEmptyMessage(100003);
			this.goodsList = goodsList;
		}
		goodsAdapter.setGoods(this.goodsList);
		goodsAdapter.notifyDataSetChanged();
		// A short page ends paging; with a page size of 20, a second page of 15 items turns
		// load-more off, while a full one leaves it on.
		if (goodsList.size() < goodsPageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}


	/**
	 * 显示声乐会数据
	 * @param vocalList
	 */
	final void showVocalConcerts(List<ShoppingVocalConcertBean> vocalList) {
		listView.setAdapter(vocalAdapter);
		// Unlike showGoods, this also hides the progress layout.
		progressLayout.setVisibility(View.GONE);
		// For example, with vocalPage 3 and 40 items already stored, 20 new items bring the list
		// to 60.
		if (vocalPage > 1) {
			handler.sendEmptyMessage(100001);
			for (int i = 0; i < vocalList.size(); i++) {
				this.vocalList.add(vocalList.get(i));
			}
		} else {
			listView.setRefreshTime(new Date().toLocaleString());
			handler.sendEmptyMessage(100003);
			this.vocalList = vocalList;
		}
		vocalAdapter.setVocalConcerts(this.vocalList);
		vocalAdapter.notifyDataSetChanged();
		if (vocalList.size() < vocalPageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * PullToRefresh - 刷新
	 */
	@Override
	public void onRefresh() {
		// Resets only the visible tab's counter; the other tab keeps its page.
		if (currentTab == 0) {
			vocalPage = 1;
		}else {
			goodsPage = 1;
		}
		if (currentTab == 0) {
			loadVocalConcerts(vocalPage, vocalPageSize);
		}else {
			loadGoods(goodsPage, goodsPageSize);
		}
	}

	/**
	 * PullToRefresh - 加载更多
	 */
	@Override
	public void onLoadMore() {
		if (currentTab == 0) {
			// If the first load found nothing, load-more retries page 1 instead of skipping to
			// page 2; offline, the page stays.
			if (vocalPage == 1 && vocalList.size() == 0 || !NetworkUtil.isNetworkAvailable(this))
				loadVocalConcerts(vocalPage, vocalPageSize);
			else
				loadVocalConcerts(++vocalPage, vocalPageSize);
		}else {
			// && binds tighter than ||, so this reads as (first page and empty) or offline.
			if (goodsPage == 1 && goodsList.size() == 0 || !NetworkUtil.isNetworkAvailable(this))
				loadGoods(goodsPage, goodsPageSize);
			else
				loadGoods(++goodsPage, goodsPageSize);
		}
	}

	/**
	 * 商城顶部广告条的图片及文字
	 *
	 */
	class BannerItemView extends FrameLayout {
		private ImageView bannerImage;
		private TextView titleView;

		/**
		 * Builds its child views in the constructor, so bind can be called right away.
		 */
		public BannerItemView(Context context) {
			super(context);
			initChildViews();
		}

		private void initChildViews() {
			// The inflated layout becomes the only child of this FrameLayout.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.news_viewpager_item, null);
			bannerImage = (ImageView) view.findViewById(R.id.viewpager_img);
			titleView = (TextView) view.findViewById(R.id.text_title);
			addView(view);
		}

		/**
		 * A non-null URL is passed with the "/mp710/" segment to the bean's getShoppingMallImg,
		 * and the result loads with the activity's image options. A null URL shows the placeholder
		 * background instead. The title is set in both cases.
		 */
		public void bind(ShoopingTopTuijianBean bean) {
			if (bean.getImgurl() != null) {
				String bannerImgPath = bean.getShoppingMallImg(bean.getImgurl(), "/mp710/");
				ImageLoader.getInstance().displayImage(bannerImgPath, bannerImage, imageOptions);
			} else {
				bannerImage.setBackgroundResource(R.drawable.lordaria_fans_common_tupian_bg);
			}
			titleView.setText(bean.getGoods_name());
		}
	}

	/**
	 * 
	 * 商城顶部广告等Adapter
	 *
	 */
	class BannerPagerAdapter extends PagerAdapter {
		Context context;
		final ShoppingMallActivity activity = ShoppingMallActivity.this;
		/**
		 * Caches item views by position; instantiateItem reuses and rebinds a cached view instead
		 * of inflating a new one.
		 */
		private HashMap<Integer, BannerItemView> itemViews = new HashMap<Integer, BannerItemView>();
		private List<ShoopingTopTuijianBean> bannerList;

		public BannerPagerAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			// A null list gives zero pages, so the pager shows nothing until bannerList is set.
			return bannerList == null ? 0 : bannerList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the view itself as the key
			// object.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the pager but keeps it in itemViews for reuse.
			container.removeView(itemViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BannerItemView itemView;
			if (itemViews.containsKey(position)) {
				itemView = itemViews.get(position);
				itemView.bind(bannerList.get(position));
			} else {
				itemView = new BannerItemView(context);
				itemView.bind(bannerList.get(position));
			}
			itemViews.put(position, itemView);
			container.addView(itemView);

			ShoopingTopTuijianBean topTuijianBean = bannerList.get(position);
			// Attaches a new click listener on every instantiation, replacing the previous one.
			itemView.setOnClickListener(new RecommendClickListener(this, topTuijianBean));
			return itemView;
		}
	}

}
