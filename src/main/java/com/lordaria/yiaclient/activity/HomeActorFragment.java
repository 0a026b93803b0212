/*
 * Shows a paged list of actor and company entries under a bar of three filter tabs (area,
 * category, gender), and each tab drops down a selection panel. onActivityCreated runs
 * initAdapters, which finds the views, builds the gender options and the adapters, and starts the
 * list, city and category loads; bindListeners then wires the tabs and panel lists. onClick keeps
 * selectedTab and the visibility of conditionLayout, listLayout and areaListLayout in step, so a
 * second tap on the open tab collapses it. The current filter ids and page number live in fields
 * and go to loadList on every refresh or load-more.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.ActorCompanyAdapter;
import com.lordaria.client.api.ServerApi;
import com.lordaria.client.bean.CategoryBean;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.UserFeileiBean;
import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;
import com.lordaria.client.engine.CityEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.engine.YiAHomeEngine;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class HomeActorFragment extends BaseFragment implements
		XListView.OnLoadListener, View.OnClickListener {

	Context context;
	View rootView;

	/**
	 * 列表
	 */
	XListView xListView;

	/**
	 * 地区，分类，性别
	 */
	LinearLayout areaLayout, categoryLayout, genderLayout;
	/**
	 * 地区，分类，性别，显示的文本
	 */
	TextView areaText, categoryText, genderText;
	/**
	 * 地区，分类，性别，显示的三个尖头
	 */
	ImageView areaArrow, categoryArrow, genderArrow;
	/**
	 * 地区，分类，性别滑动显示的布局
	 */
	LinearLayout conditionLayout, listLayout, areaListLayout;
	/**
	 * 地区，分类，性别的条件滚动list
	 */
	ListView conditionListView, areaListView, subAreaListView;

	/**
	 * 进度条
	 */
	LinearLayout progressLayout;
	ProgressHelper progressHelper;

	/**
	 * 分类和地区，选择的项
	 */
	CategoryAdapter categoryAdapter;
	AreaAdapter areaAdapter;
	SubAreaAdapter subAreaAdapter;

	ActorCompanyAdapter listAdapter;
	/**
	 * 场地城市列表，副城市列表
	 */
	List<String> areaList;
	List<List<String>> subAreaLists;

	/**
	 * 性别
	 */
	List<CategoryBean> genderList;

	List<UserFeileiBean> userCategories;

	/**
	 * 真正启动网络请求的类
	 */
	YiAHomeEngine actorManager;
	ServerApi categoryService;
	CityEngine cityService;

	List<CityInfoBean> cityList;
	List<ArrayList<CityInfoBean>> cityGroups;

	int selectedTab = -1; // 上次点击的Tab, 默认为-1, 0为地区,1为分类,2为性别

	/**
	 * areaIndex counts the leading unrestricted row as 0, so a value k > 0 refers to areaList
	 * entry k - 1 and to subAreaLists.get(k - 1); for example areaIndex 3 selects the sub-area
	 * list at index 2.
	 */
	int areaIndex = 0; // 地区的选择index
	int subAreaIndex = 0; // 副地区的选择index
	int categoryIndex = 0; // 分类的选择的index,
	int genderIndex = 0; // 性别选择的index

	/**
	 * Every filter id starts at "-1", the same cid that initGenders gives its first, unfiltered
	 * gender entry, and the four ids go to loadList as strings unchanged.
	 */
	String cityId = "-1"; // 地区的城市ID
	String subCityId = "-1"; // 副地区的城市ID
	String typeId = "-1"; // 分类的id
	String genderId = "-1"; // 性别的ID

	List<YiAHomeActorAndCompanyBean> actorList = new ArrayList<YiAHomeActorAndCompanyBean>();

	int pageSize = 20;// 每页显示个数
	/**
	 * pageNum is reset to 1 by onRefresh and advanced by onLoadMore, while pageSize stays at 20
	 * for every request.
	 */
	int pageNum = 1;// 当前第几页
	boolean hasMore = true;
	/**
	 * initialLoad starts true and is cleared by onRefresh and onLoadMore, so it stays true only
	 * for the load that initAdapters starts.
	 */
	boolean initialLoad = true;

	TextView footerView;

	/**
	 * The handler gets this fragment so it can reach xListView and context directly when a message
	 * arrives.
	 */
	Handler messageHandler = new HomeHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_client_home_actor, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context must be set first, because initAdapters passes it to the three engines and
		// findViews builds the header and footer views with it; bindListeners comes after because
		// the views it wires are found inside initAdapters.
		context = getActivity();
		initAdapters();
		bindListeners();
	}

	/**
	 * 重置所有Tab
	 */
	public void resetTabs() {
		// Hides both panels and greys all three labels with downward arrows; listLayout is hidden
		// only when conditionLayout was visible, and selectedTab is left unchanged, so the next
		// tap on the last tab goes through the same-tab branch of onClick.
		if (areaListLayout.getVisibility() == View.VISIBLE) {
			areaListLayout.setVisibility(View.GONE);
		}
		if (conditionLayout.getVisibility() == View.VISIBLE) {
			listLayout.setVisibility(View.GONE);
		}
		conditionLayout.setVisibility(View.GONE);

		areaText.setTextColor(0xFF808080); // 未选中, 灰色
		categoryText.setTextColor(0xFF808080);
		genderText.setTextColor(0xFF808080);

		areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		categoryArrow
				.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		genderArrow
				.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_client_home_actor_linearlayout_quyu:
			// The area tab reacts only once areaList has entries; until then taps are ignored and
			// selectedTab keeps its old value.
			if (areaList != null && areaList.size() > 0) {
				areaText.setTextColor(0xFF000000);
				categoryText.setTextColor(0xFF808080);
				genderText.setTextColor(0xFF808080);
				if (conditionLayout.getVisibility() == View.VISIBLE)
					listLayout.setVisibility(View.GONE);
				areaArrow
						.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
				categoryArrow
						.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				genderArrow
						.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				// On the first tap the adapters are refilled with the remembered indexes; a real
				// area (index above 0) loads its sub-areas from index areaIndex - 1, while index 0
				// gives an empty list, which SubAreaAdapter shows as zero rows.
				if (selectedTab == -1) { // 最上层显示
					areaAdapter.setData(areaList, areaIndex);
					areaAdapter.notifyDataSetChanged();
					if (areaIndex != 0) {
						subAreaAdapter.setData(subAreaLists.get(areaIndex - 1),
								subAreaIndex);
						subAreaAdapter.notifyDataSetChanged();
					} else {
						List<String> items = new ArrayList<String>();
						subAreaAdapter.setData(items, subAreaIndex);
						subAreaAdapter.notifyDataSetChanged();
					}
					conditionLayout.setVisibility(View.VISIBLE);
					showAreaLayout();
				} else if (selectedTab == 0) {
					// On a repeat tap an open area panel is collapsed with all arrows down;
					// otherwise it is refilled and reopened with the remembered selections.
					if (areaListLayout.getVisibility() == View.VISIBLE) {
						conditionLayout.setVisibility(View.GONE);
						areaListLayout.setVisibility(View.GONE);
						areaArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						categoryArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						genderArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					} else {
						areaListLayout.setVisibility(View.VISIBLE);
						areaAdapter.setData(areaList, areaIndex);
						areaAdapter.notifyDataSetChanged();
						if (areaIndex != 0) {
							subAreaAdapter.setData(
									subAreaLists.get(areaIndex - 1),
									subAreaIndex);
							subAreaAdapter.notifyDataSetChanged();
						} else {
							List<String> items = new ArrayList<String>();
							subAreaAdapter.setData(items, subAreaIndex);
							subAreaAdapter.notifyDataSetChanged();
						}
						conditionLayout.setVisibility(View.VISIBLE);
						showAreaLayout();
					}
				} else { // 切换到其他栏目
					// When coming from the category or gender tab, listLayout was already hidden
					// above, and here the area panel is filled and shown.
					areaAdapter.setData(areaList, areaIndex);
					areaAdapter.notifyDataSetChanged();

					if (areaIndex != 0) {
						subAreaAdapter.setData(
								subAreaLists.get(areaIndex - 1), subAreaIndex);
						subAreaAdapter.notifyDataSetChanged();
					} else {
						List<String> items = new ArrayList<String>();
						subAreaAdapter.setData(items, subAreaIndex);
						subAreaAdapter.notifyDataSetChanged();
					}
					conditionLayout.setVisibility(View.VISIBLE);
					showAreaLayout(); // 显示动画
				}
				// This is recorded after the branches so the next tap can tell a repeat of this
				// tab from a switch to it.
				selectedTab = 0;
			}
			break;

		case R.id.fragment_client_home_actor_linearlayout_fenlei:
			// The category panel needs the server list; while userCategories is null the tap does
			// nothing.
			if (userCategories != null) {
				areaText.setTextColor(0xFF808080);
				categoryText.setTextColor(0xFF000000);
				genderText.setTextColor(0xFF808080);
				if (areaListLayout.getVisibility() == View.VISIBLE) {
					areaListLayout.setVisibility(View.GONE);
				}
				if (userCategories != null) {
					// conditionListView and categoryAdapter are shared with the gender tab, so
					// each time the panel opens they are refilled with the category list and its
					// own index.
					conditionListView.setSelection(categoryIndex);
					categoryAdapter.setData(null, userCategories, categoryIndex);
					categoryAdapter.notifyDataSetChanged();
				}
				if (selectedTab == -1) {
					areaArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
					genderArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);

					// The panel opens only if either layer is hidden, so a tap while it already
					// shows does not restart the animation.
					if (conditionLayout.getVisibility() != View.VISIBLE
							|| listLayout.getVisibility() != View.VISIBLE) {
						conditionLayout.setVisibility(View.VISIBLE);
						showListLayout();
					}
				} else if (selectedTab == 1) {
					// A repeat tap while both layers are visible collapses them; any other state
					// reopens the panel.
					if (conditionLayout.getVisibility() == View.VISIBLE
							&& listLayout.getVisibility() == View.VISIBLE) {
						conditionLayout.setVisibility(View.GONE);
						listLayout.setVisibility(View.GONE);
						areaArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						categoryArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						genderArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					} else {
						conditionLayout.setVisibility(View.VISIBLE);
						showListLayout();
						areaArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						categoryArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
						genderArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					}
				} else {
					areaArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
					genderArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					if (conditionLayout.getVisibility() != View.VISIBLE
							|| listLayout.getVisibility() != View.VISIBLE) {
						conditionLayout.setVisibility(View.VISIBLE);
						showListLayout();
					}
				}
				selectedTab = 1;
			}
			break;

		case R.id.fragment_client_home_actor_linearlayout_gender:
			// genderList is built in initGenders before any listener is bound, so this tab works
			// without waiting for the network.
			if (genderList != null) {
				areaText.setTextColor(0xFF808080);
				categoryText.setTextColor(0xFF808080);
				genderText.setTextColor(0xFF000000);
				if (areaListLayout.getVisibility() == View.VISIBLE) {
					areaListLayout.setVisibility(View.GONE);
				}

				conditionListView.setSelection(genderIndex);
				// Passing null for the user categories makes the adapter switch to the gender
				// entries and empty its category list.
				categoryAdapter.setData(genderList, null, genderIndex);
				categoryAdapter.notifyDataSetChanged();
				if (selectedTab == -1) {
					areaArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					genderArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
					if (conditionLayout.getVisibility() != View.VISIBLE
							|| listLayout.getVisibility() != View.VISIBLE) {
						conditionLayout.setVisibility(View.VISIBLE);
						// 开始动画
						showListLayout();
					}
				} else if (selectedTab == 2) {
					if (conditionLayout.getVisibility() == View.VISIBLE
							&& listLayout.getVisibility() == View.VISIBLE) {
						conditionLayout.setVisibility(View.GONE);
						listLayout.setVisibility(View.GONE);

						areaArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						categoryArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						genderArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					} else {
						conditionLayout.setVisibility(View.VISIBLE);
						showListLayout();
						areaArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						categoryArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						genderArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
					}
				} else {
					areaArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					genderArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);

					if (conditionLayout.getVisibility() != View.VISIBLE
							|| listLayout.getVisibility() != View.VISIBLE) {
						conditionLayout.setVisibility(View.VISIBLE);
						showListLayout();
					}
				}
				selectedTab = 2;
			}
			break;
		default:
			break;
		}
	}

	public void initAdapters() {
		categoryService = new UserEngine(context);
		actorManager = new YiAHomeEngine(context);
		cityService = new CityEngine(context);
		findViews();

		// The gender options and adapters must exist before any tab can be tapped; bindListeners
		// runs only after this method returns.
		initGenders();
		categoryAdapter = new CategoryAdapter();
		conditionListView.setAdapter(categoryAdapter);

		areaAdapter = new AreaAdapter();
		areaListView.setAdapter(areaAdapter);
		subAreaAdapter = new SubAreaAdapter();
		subAreaListView.setAdapter(subAreaAdapter);

		// The first list request uses page 1 and the default "-1" ids for all four filters.
		loadList(pageNum, pageSize, cityId, subCityId, typeId, genderId);
		loadCityData();
		loadUserCategories();

	}

	public void bindListeners() {

		areaLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);

		// Item clicks on the three panel lists go to separate listener classes, each given this
		// fragment.
		areaListView.setOnItemClickListener(new AreaItemClickListener(this));
		subAreaListView.setOnItemClickListener(new CityItemClickListener(this));
		conditionListView.setOnItemClickListener(new FilterItemClickListener(
				this));

	}

	private void findViews() {
		areaLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_client_home_actor_linearlayout_quyu);
		categoryLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_client_home_actor_linearlayout_fenlei);
		genderLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_client_home_actor_linearlayout_gender);
		areaText = (TextView) rootView
				.findViewById(R.id.fragment_client_home_actor_textview_quyu);
		categoryText = (TextView) rootView
				.findViewById(R.id.fragment_client_home_actor_textview_fenlei);
		genderText = (TextView) rootView
				.findViewById(R.id.fragment_client_home_actor_textview_gender);
		areaArrow = (ImageView) rootView
				.findViewById(R.id.fragment_client_home_actor_imageview_quyu);
		categoryArrow = (ImageView) rootView
				.findViewById(R.id.fragment_client_home_actor_imageview_fenlei);
		genderArrow = (ImageView) rootView
				.findViewById(R.id.fragment_client_home_actor_imageview_gender);
		conditionLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_client_home_actor_linearlayout_tiaojian); // 条件数据
		listLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_client_home_actor_linearlayout_listview);
		conditionListView = (ListView) rootView
				.findViewById(R.id.fragment_client_home_actor_listview_condition);
		areaListLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_client_home_actor_linearlayout_listview_quyu);
		areaListView = (ListView) rootView
				.findViewById(R.id.fragment_client_home_actor_listview_condition_citya);
		subAreaListView = (ListView) rootView
				.findViewById(R.id.fragment_client_home_actor_listview_condition_cityb);
		xListView = (XListView) rootView.findViewById(R.id.xlv);
		// XListView is set up for both pull-to-refresh and pull-up load-more, and reports both to
		// this fragment's onRefresh and onLoadMore.
		xListView.setDividerHeight(0);
		xListView.setCacheColorHint(0);
		xListView.setItemsCanFocus(false);
		xListView.setClickable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setOnLoadListener(this);
		// An invisible header 98 dp tall keeps that much space above the first real row.
		TextView head = new TextView(context);
		head.setLayoutParams(new AbsListView.LayoutParams(100, DensityUtil
				.dip2px(context, 98.0f)));
		head.setVisibility(View.INVISIBLE);
		xListView.addHeaderView(head);
		footerView = new TextView(context);
		footerView
				.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		xListView.addFooterView(footerView);
		listAdapter = new ActorCompanyAdapter(context);
		xListView.setAdapter(listAdapter);
		// Image loading pauses while the list is dragged but continues during a fling.
		xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		// 进度条布局
		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.ly_progress);

		progressHelper = new ProgressHelper(getActivity(), progressLayout);

	}

	/**
	 * 初始话性别数据
	 */
	private void initGenders() {
		// The "-1" entry at index 0 matches the default genderId and genderIndex 0, so the panel
		// first shows it as selected; ids 1 and 2 are the two concrete choices.
		CategoryBean all = new CategoryBean();
		all.setCid("-1");
		all.setCname("性别");

		CategoryBean man = new CategoryBean();
		man.setCid("1");
		man.setCname("男");

		CategoryBean woman = new CategoryBean();
		woman.setCid("2");
		woman.setCname("女");

		genderList = new ArrayList<CategoryBean>();
		genderList.add(all);
		genderList.add(man);
		genderList.add(woman);
	}

	/**
	 * 加载地区数据
	 */
	private void loadUserCategories() {
		// When offline only a toast is shown, no task starts, and userCategories stays null, so
		// the category tab keeps ignoring taps.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			LoadCategoriesTask categoriesTask = new LoadCategoriesTask(this);
			categoriesTask.execute(new String[0]);
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param num
	 *            起始页
	 * @param size
	 *            返回数据数目
	 */
	void loadList(int num, int size, String cityId, String subCityId,
			String typeId, String genderId) {
		// Every request's filter and paging values are logged under an error tag.
		Logger.error("请求列表数据","city_a=" + cityId + ";city_b=" + subCityId +
				";yitype=" + typeId + ";gender=" + genderId + ";_startPageNum="
						+ num + ";_pageCount=" + size);
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Both indicators are stopped because the caller may be onRefresh, onLoadMore or the
			// first load, and this path returns without starting a task.
			xListView.stopLoadMore();
			xListView.stopRefresh();
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			LoadListTask loadListTask = new LoadListTask(this);
			// Arguments are passed as strings in a fixed order (page, size, city, sub-city, type,
			// gender); for example page 2 with the default filters becomes {"2", "20", "-1", "-1",
			// "-1", "-1"}.
			loadListTask.execute(new String[] { "" + num, "" + size, cityId, subCityId,
					typeId, genderId });
		}

	}

	/**
	 * 从服务器拉取分类数据
	 */
	private void loadCityData() {
		// Without network nothing is fetched and only a toast is shown.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			LoadFilterDataTask filterDataTask = new LoadFilterDataTask(this);
			filterDataTask.execute(new String[0]);
		}
	}

	public void showListLayout() { // 分类，性别选择面板显示动画
		// Starts a 400 ms fade and then a 200 ms slide down from one parent height above into
		// place, both on the same view; only the slide carries the listener.
		AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
		animation1.setDuration(400);
		listLayout.startAnimation(animation1);

		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new ShowDropdownsAnimationListener(this));
		listLayout.startAnimation(animation);
	}

	public void showAreaLayout() { // 地区面板显示动画
		// Same two animations as showListLayout, applied to the area panel with its own listener.
		AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
		animation1.setDuration(400);
		areaListLayout.startAnimation(animation1);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new ShowSecondaryAnimationListener(this));
		areaListLayout.startAnimation(animation);
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from page 1 with whatever filters are currently selected.
		pageNum = 1;
		initialLoad = false;
		loadList(pageNum, pageSize, cityId, subCityId, typeId, genderId);

	}

	@Override
	public void onLoadMore() {
		initialLoad = false;
		// Otherwise pageNum advances before the request, so after pages 1 and 2 have loaded the
		// next pull asks for page 3.
		if (pageNum == 1 && actorList.size() == 0) {// 第一页且没有数据时,重新加载第一页
			loadList(pageNum, pageSize, cityId, subCityId, typeId, genderId);
		} else {
			pageNum++;
			loadList(pageNum, pageSize, cityId, subCityId, typeId, genderId);
		}
	}

	/**
	 * 地区列表
	 * 
	 */
	class AreaAdapter extends BaseAdapter {
		private List<String> items = new ArrayList<String>(); // 数据
		int selectedIndex = 0;

		public void setData(List<String> models, int index) {
			items = models;
			selectedIndex = index;
		}

		/**
		 * 点击"选择地区"按钮时，items= 一级分类 ; selectedIndex = 一级分类的选择角标
		 */
		@Override
		public int getCount() {
			// An empty list gives no rows at all, not even the leading row; otherwise one row is
			// added at the front, so 5 areas give 6 rows and row k shows entry k - 1.
			if (items.size() == 0) {
				return 0;
			} else {
				return items.size() + 1;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			if (null != convertView) {
				textView = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_city_item_textview);
			} else {
				// New rows are inflated through the host activity, so this adapter requires
				// context to be a ClientHomeActivity.
				convertView = ((ClientHomeActivity) context)
						.getLayoutInflater().inflate(
								R.layout.recruiting_home_condition_city_item,
								null);
				textView = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_city_item_textview);
			}
			// selectedIndex counts the leading row, so index 0 highlights it.
			if (selectedIndex == position) {
				textView.setSelected(true);
				textView.setTextColor(0xFF000000);
			} else {
				textView.setSelected(false);
				textView.setTextColor(0xFF808080);
			}

			if (position == 0) {
				textView.setText("不限区域");
			} else {
				textView.setText(items.get(position - 1));
			}
			return convertView;
		}
	}

	/**
	 * Follows the same row rules as AreaAdapter for the second-level list, with a different item
	 * layout and its own leading-row label.
	 */
	class SubAreaAdapter extends BaseAdapter {
		private List<String> items = new ArrayList<String>();
		int selectedIndex = 0;
		private TextView textView;

		public void setData(List<String> models, int index) {
			items = models;
			selectedIndex = index;
		}

		@Override
		public int getCount() {
			if (items.size() == 0) {
				return 0;
			} else {
				return items.size() + 1;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The textView field is reassigned on every call, so it always points at the row
			// currently being bound.
			if (null != convertView) {
				textView = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_item_textview);
			} else {
				convertView = ((ClientHomeActivity) context)
						.getLayoutInflater().inflate(
								R.layout.recruiting_home_condition_item, null);
				textView = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_item_textview);
			}
			if (selectedIndex == position) {
				textView.setSelected(true);
				textView.setTextColor(0xFF000000);
			} else {
				textView.setSelected(false);
				textView.setTextColor(0xFF808080);
			}
			if (position == 0) {
				textView.setText("不限");
			} else {
				textView.setText(items.get(position - 1));
			}
			return convertView;
		}
	}

	/**
	 * 分类和性别列表集合
	 * 
	 */
	class CategoryAdapter extends BaseAdapter {

		private List<UserFeileiBean> userItems = new ArrayList<UserFeileiBean>(); // 数据
		private List<CategoryBean> categoryItems = new ArrayList<CategoryBean>(); // 数据
		int selectedIndex = 0;
		private TextView textView;

		/**
		 * Whichever list is non-empty replaces the data and empties the other; if both are null or
		 * empty the old lists stay and only the index changes. The user list is applied second, so
		 * it wins when both are given.
		 */
		public void setData(List<CategoryBean> categoryModels,
				List<UserFeileiBean> userModels, int index) {

			if (categoryModels != null && categoryModels.size() > 0) {
				categoryItems = categoryModels;
				userItems = new ArrayList<UserFeileiBean>();
			}

			if (userModels != null && userModels.size() > 0) {
				userItems = userModels;
				categoryItems = new ArrayList<CategoryBean>();
			}

			selectedIndex = index;
		}

		@Override
		public int getCount() {
			// User categories take precedence; without them the count comes from the category
			// items. There is no leading row here, so positions map directly onto the list.
			if (userItems.size() > 0) {
				if (userItems.size() == 0) {
					return 0;
				} else {
					return userItems.size();
				}
			} else {
				if (categoryItems.size() == 0) {
					return 0;
				} else {
					return categoryItems.size();
				}
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null != convertView) {
				textView = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_item_textview);
			} else {
				convertView = ((ClientHomeActivity) context)
						.getLayoutInflater().inflate(
								R.layout.recruiting_home_condition_item, null);
				textView = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_item_textview);
			}
			if (selectedIndex == position) {
				textView.setSelected(true);
				textView.setTextColor(0xFF000000);
			} else {
				textView.setSelected(false);
				textView.setTextColor(0xFF808080);
			}

			// The text source follows the same precedence as getCount.
			if (userItems.size() > 0) {
				textView.setText(userItems.get(position).getName());
			} else {
				textView.setText(categoryItems.get(position).getCname());
			}

			return convertView;
		}
	}

}
