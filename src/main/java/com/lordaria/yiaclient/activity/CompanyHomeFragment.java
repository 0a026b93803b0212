/*
 * Shows a pageable list of companies, filtered by a first-level area, a second-level area and a
 * category, each chosen from a drop-down panel under a two-button bar. onActivityCreated builds
 * the services, views and adapters, then starts the company, category and city loads. The
 * listeners and tasks in this package read and write the fragment's package-private fields
 * directly. A filter pick stores an id in cityAId, cityBId or categoryId, where "-1" means no
 * filter. Every reload passes all three ids, with pageNum and pageSize, to loadCompanies.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.graphics.Color;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.HomeActorAdapter;
import com.lordaria.client.api.ServerApi;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.UserFeileiBean;
import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;
import com.lordaria.client.engine.CityEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.engine.YiAHomeEngine;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeFragment extends BaseFragment implements View.OnClickListener, XListView.OnLoadListener {

	/**
	 * 根视图
	 */
	View rootView;

	/**
	 * 列表
	 */
	XListView listView;

	/**
	 * An invisible footer that initViews adds below the last company row.
	 */
	TextView footerView;

	/**
	 * 条件布局
	 */
	LinearLayout conditionLayout;
	/**
	 * 地区布局
	 */
	LinearLayout quyuLayout;
	/**
	 * 地区标题
	 */
	TextView quyuText;
	/**
	 * 地区按钮图标
	 */
	ImageView quyuArrow;
	/**
	 * 分类布局
	 */
	LinearLayout fenleiLayout;
	/**
	 * 分类标题
	 */
	TextView fenleiText;
	/**
	 * 分类按钮图标
	 */
	ImageView fenleiArrow;
	/**
	 * 选择列表布局
	 */
	LinearLayout listLayout;
	/**
	 * 分类列表
	 */
	ListView conditionListView;
	/**
	 * 地区列表布局
	 */
	LinearLayout cityListLayout;
	/**
	 * 城市A级列表
	 */
	ListView cityAListView;
	/**
	 * 城市B级列表
	 */
	ListView cityBListView;

	/**
	 * Category rows from CategoryLoadTask. The field stays null until that load succeeds, and
	 * onClick ignores the category button while it is null.
	 */
	List<UserFeileiBean> categories;

	/**
	 * Filled by CityLoadTask. Element i belongs to area row i + 1, because the area list adds a
	 * leading "不限区域" row.
	 */
	List<CityInfoBean> cities;
	/**
	 * Second-level cities for each area, in the same order as cities. An inner index is a sub-area
	 * row minus one.
	 */
	List<ArrayList<CityInfoBean>> cityGroups;
	/**
	 * 当前选中的地区、子地区、分类位置
	 */
	int selectedAreaIndex = 0;
	/**
	 * Row indexes in the drop-downs. In the two area lists row 0 is the "不限" row. In the category
	 * list row 0 is a real entry, which the click listener treats as no filter.
	 */
	int selectedSubAreaIndex = 0;
	int selectedCategoryIndex = 0;

	/**
	 * Filter ids sent with each company request. The listeners set them back to "-1" when a "不限"
	 * row or category row 0 is picked.
	 */
	String cityAId = "-1";
	String cityBId = "-1";
	String categoryId = "-1";
	/**
	 * 标识点击了地区/分类
	 */
	int selectedTab = -1;

	/**
	 * 表演团数据列表
	 */
	List<YiAHomeActorAndCompanyBean> companies = new ArrayList<YiAHomeActorAndCompanyBean>();

	/**
	 * 当前页码
	 */
	int pageNum = 1;
	/**
	 * 每页获取的数据条数
	 */
	int pageSize = 20;

	/**
	 * 进度布局
	 */
	LinearLayout progressLayout;

	/**
	 * Adapter for the company list itself, created in initViews.
	 */
	HomeActorAdapter companyAdapter;

	/**
	 * Both lists come from CityLoadTask. The area button opens its panel only once areaNames is
	 * non-empty.
	 */
	List<String> areaNames;
	List<List<String>> subAreaNames;

	/**
	 * 分类适配器
	 */
	CategoryAdapter categoryAdapter;
	/**
	 * 地区适配器
	 */
	AreaAdapter areaAdapter;
	/**
	 * Adapter for the second-level list. It gets an empty list whenever no first-level area is
	 * selected.
	 */
	SubAreaAdapter subAreaAdapter;

	/**
	 * Set to the host activity in onActivityCreated before anything else runs. The adapters cast
	 * it to ClientHomeActivity.
	 */
	Context context;

	/**
	 * Created in initData as a UserEngine. CategoryLoadTask uses it to fetch categories and to
	 * read error details.
	 */
	ServerApi categoryService;

	YiAHomeEngine companyService;

	/**
	 * CityLoadTask calls it to load cities and reads back its lists, result code and error fields.
	 */
	CityEngine cityService;
	
	/**
	 * Created along with the fragment. CityLoadTask posts its start and end messages here.
	 */
	Handler handler = new RefreshHandler(this);
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so nothing is attached here; the returned view becomes the
		// fragment's root.
		rootView = inflater.inflate(R.layout.fragment_client_home_company, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context must be set before initData, because the services, views, adapters and network
		// checks all use it.
		context = getActivity();
		// initData finds the views that bindListeners attaches to, so this order is required.
		initData();

		bindListeners();
	}

	/**
	 * 还原所有筛选条件视图为默认状态
	 */
	public void resetFilterViews() {
		// selectedTab and the filter ids are left unchanged. The next button tap therefore still
		// follows the toggle logic of the last active tab.
		if (cityListLayout.getVisibility() == View.VISIBLE) {
			cityListLayout.setVisibility(View.GONE);
		}

		if (conditionLayout.getVisibility() == View.VISIBLE) {
			conditionLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
		}

		quyuText.setTextColor(0xFF808080);
		fenleiText.setTextColor(0xFF808080);
		quyuArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		fenleiArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
	}

	public void initData() {
		// Services are created first. Then initViews runs, because the three list views must exist
		// before they receive adapters.
		categoryService = new UserEngine(context);
		companyService = new YiAHomeEngine(context);
		cityService = new CityEngine(context);

		initViews();
		categoryAdapter = new CategoryAdapter();
		conditionListView.setAdapter(categoryAdapter);
		areaAdapter = new AreaAdapter();
		cityAListView.setAdapter(areaAdapter);
		subAreaAdapter = new SubAreaAdapter();
		cityBListView.setAdapter(subAreaAdapter);
		// The three loads run as separate async tasks in no set order. Each filter button ignores
		// taps until its own data has arrived.
		loadCompanies(1, pageSize, cityAId, cityBId, categoryId);
		loadCategories();
		loadCityData();
	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		// 点击地区的按钮
		quyuLayout = (LinearLayout) rootView.findViewById(R.id.fragment_client_home_company_linearlayout_quyu);
		quyuText = (TextView) rootView.findViewById(R.id.fragment_client_home_company_textview_quyu);
		quyuArrow = (ImageView) rootView.findViewById(R.id.fragment_client_home_company_imageview_quyu);

		// 点击分类的按钮
		fenleiLayout = (LinearLayout) rootView.findViewById(R.id.fragment_client_home_company_linearlayout_fenlei);
		fenleiText = (TextView) rootView.findViewById(R.id.fragment_client_home_company_textview_fenlei);
		fenleiArrow = (ImageView) rootView.findViewById(R.id.fragment_client_home_company_imageview_fenlei);

		listLayout = (LinearLayout) rootView.findViewById(R.id.fragment_client_home_company_linearlayout_listview);
		// 分类点击之后用来展示筛选条件的列表
		conditionListView = (ListView) rootView.findViewById(R.id.fragment_client_home_company_listview_condition);

		conditionLayout = (LinearLayout) rootView.findViewById(R.id.fragment_client_home_company_linearlayout_tiaojian);

		cityListLayout = (LinearLayout) rootView.findViewById(R.id.fragment_client_home_company_linearlayout_listview_quyu);

		cityAListView = (ListView) rootView.findViewById(R.id.fragment_client_home_company_listview_condition_citya);

		cityBListView = (ListView) rootView.findViewById(R.id.fragment_client_home_company_listview_condition_cityb);

		listView = (XListView) rootView.findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		// Both pull gestures are on. Through setOnLoadListener they call back onRefresh and
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setOnLoadListener(this);

		// An invisible header 98dp high, converted to pixels, keeps the first company row 98dp
		// below the top of the list.
		TextView headerView = new TextView(context);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				100, com.lordaria.client.util.DensityUtil.dip2px(context, 98)));
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);

		footerView = new TextView(context);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);

		companyAdapter = new HomeActorAdapter(context);
		// The header and footer are added before setAdapter, which older Android versions require.
		listView.setAdapter(companyAdapter);

		// Image loading pauses while the list is dragged, but not while it flings.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(ImageLoader.getInstance(),
				true, false));
		progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);
	}

	private void bindListeners() {
		quyuLayout.setOnClickListener(this);
		fenleiLayout.setOnClickListener(this);
		cityAListView.setOnItemClickListener(new CityAItemClickListener(this));
		cityBListView.setOnItemClickListener(new CityBItemClickListener(this));
		conditionListView.setOnItemClickListener(new CategoryItemClickListener(
				this));
	}

	/**
	 * 加载地区数据
	 */
	private void loadCityData() {
		// Without a network only a toast is shown. loadCityData is called only from initData, so
		// cities are not requested again later.
		if (com.lordaria.client.util.NetworkUtil.isNetworkAvailable(context)) {
			CityLoadTask loadTask = new CityLoadTask(this);
			loadTask.execute();
		} else {
			Toast.makeText(context, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void loadCategories() {
		// Same pattern as loadCityData, using the category task.
		if (com.lordaria.client.util.NetworkUtil.isNetworkAvailable(context)) {
			CategoryLoadTask loadTask = new CategoryLoadTask(this);
			loadTask.execute();
		} else {
			Toast.makeText(context, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh starts again at page 1 with the current filters.
		pageNum = 1;
		loadCompanies(pageNum, pageSize, cityAId, cityBId, categoryId);
	}

	@Override
	public void onLoadMore() {
		// If page 1 has produced no companies yet, page 1 is requested again instead of page 2.
		// Otherwise pageNum is raised before the call, so 1 becomes 2.
		if (pageNum == 1 && companies.size() == 0) {
			loadCompanies(pageNum, pageSize, cityAId, cityBId, categoryId);
		} else {
			loadCompanies(++pageNum, pageSize, cityAId, cityBId, categoryId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击地区的按钮
		case R.id.fragment_client_home_company_linearlayout_quyu:
			// 说明已加载完地区数据
			if (areaNames != null && areaNames.size() > 0) {
				// The active tab's title turns black and the other turns grey.
				quyuText.setTextColor(Color.BLACK);
				fenleiText.setTextColor(0xFF808080);
				// Coming from an open category panel, only the category list is hidden; the shared
				// condition layout stays for the area list.
				if (conditionLayout.getVisibility() == View.VISIBLE) {
					listLayout.setVisibility(View.GONE);
				}
				quyuArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
				fenleiArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				// 尚未点击过地区或分类
				if (selectedTab == -1) {
					areaAdapter.setData(areaNames, selectedAreaIndex);
					areaAdapter.notifyDataSetChanged();
					if (selectedAreaIndex != 0) {
						subAreaAdapter.setData(
								subAreaNames.get(0 + selectedAreaIndex),
								selectedSubAreaIndex);
						subAreaAdapter.notifyDataSetChanged();
					} else {
						// With no area chosen, the sub-area list gets empty data and so shows no
						// rows.
						List<String> list = new ArrayList<String>();
						subAreaAdapter.setData(list, selectedSubAreaIndex);
						subAreaAdapter.notifyDataSetChanged();
					}
					conditionLayout.setVisibility(View.VISIBLE);
					showCityListLayout();

				} else if (selectedTab == 0) {
					// 地区列表是否显示中
					if (cityListLayout.getVisibility() == View.VISIBLE) {
						// A second tap on the area button while its list is showing closes the
						// panel and turns both arrows down.
						conditionLayout.setVisibility(View.GONE);
						cityListLayout.setVisibility(View.GONE);
						quyuArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						fenleiArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					} else {
						cityListLayout.setVisibility(View.VISIBLE);
						areaAdapter.setData(areaNames, selectedAreaIndex);
						areaAdapter.notifyDataSetChanged();
						if (selectedAreaIndex != 0) {
							subAreaAdapter.setData(subAreaNames
									.get(selectedAreaIndex - 1),
									selectedSubAreaIndex);
							subAreaAdapter.notifyDataSetChanged();
						} else {
							List<String> list = new ArrayList<String>();
							subAreaAdapter.setData(list, selectedSubAreaIndex);
							subAreaAdapter.notifyDataSetChanged();
						}
						conditionLayout.setVisibility(View.VISIBLE);
						showCityListLayout();
					}
				} else {
					// Coming from the category tab, the lists are filled the same way as on a
					// reopen.
					areaAdapter.setData(areaNames, selectedAreaIndex);
					areaAdapter.notifyDataSetChanged();
					if (selectedAreaIndex != 0) {
						subAreaAdapter.setData(
								subAreaNames.get(selectedAreaIndex - 1),
								selectedSubAreaIndex);
						subAreaAdapter.notifyDataSetChanged();
					} else {
						List<String> list = new ArrayList<String>();
						subAreaAdapter.setData(list, selectedSubAreaIndex);
						subAreaAdapter.notifyDataSetChanged();
					}
					conditionLayout.setVisibility(View.VISIBLE);
					showCityListLayout();
				}
				// Set after the branches, so that the branch taken depends on the previous tab.
				selectedTab = 0;
			}
			break;
		// 点击分类的按钮
		case R.id.fragment_client_home_company_linearlayout_fenlei:
			// Ignored until CategoryLoadTask has stored a list.
			if (categories != null) {
				quyuText.setTextColor(0xFF808080);
				fenleiText.setTextColor(Color.BLACK);
				if (cityListLayout.getVisibility() == View.VISIBLE) {
					cityListLayout.setVisibility(View.GONE);
				}
				// 当前选择的分类返回之后再次进来的时候显示该类别当前被选中
				if (categories != null) {
					// Scrolls to the saved choice and highlights it.
					conditionListView.setSelection(selectedCategoryIndex);
					categoryAdapter.setData(categories, selectedCategoryIndex);
					categoryAdapter.notifyDataSetChanged();
				}
				// 如果不是分类列表则进入分类列表，否则隐藏分类列表
				if (selectedTab == -1) {
					quyuArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					fenleiArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
					// The panel opens only if either layout is hidden, so a panel that is already
					// fully shown does not animate again.
					if (conditionLayout.getVisibility() != View.VISIBLE
							|| listLayout.getVisibility() != View.VISIBLE) {
						conditionLayout.setVisibility(View.VISIBLE);
						showListLayout();
					}
				} else if (selectedTab == 1) {
					// A second tap while the category panel is fully shown closes it.
					if (conditionLayout.getVisibility() == View.VISIBLE
							&& listLayout.getVisibility() == View.VISIBLE) {
						conditionLayout.setVisibility(View.GONE);
						listLayout.setVisibility(View.GONE);
						quyuArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						fenleiArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					} else {
						conditionLayout.setVisibility(View.VISIBLE);
						showListLayout();
						quyuArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
						fenleiArrow
								.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
					}
				} else {
					quyuArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					fenleiArrow
							.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
					if (conditionLayout.getVisibility() != View.VISIBLE
							|| listLayout.getVisibility() != View.VISIBLE) {
						conditionLayout.setVisibility(View.VISIBLE);
						showListLayout();
					}
				}
				selectedTab = 1;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 分类下拉列表出现动画
	 */
	public void showListLayout() {
		// Fades the list in over 400 ms and slides it down over 200 ms from one parent height
		// above. ShowAnimationListener makes the layouts visible when the slide ends.
		AlphaAnimation animation2 = new AlphaAnimation(0f, 1f);
		animation2.setDuration(400);
		listLayout.startAnimation(animation2);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new ShowAnimationListener(this));
		listLayout.startAnimation(animation);
	}

	/**
	 * 地区下拉列表出现动画
	 */
	public void showCityListLayout() {
		AlphaAnimation animation2 = new AlphaAnimation(0f, 1f);
		animation2.setDuration(400);
		cityListLayout.startAnimation(animation2);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(200);

		animation.setAnimationListener(new ShowOnAnimationEndListener(this));
		cityListLayout.startAnimation(animation);
	}

	/**
	 * 根据分类加载数据
	 * 
	 * @param startPage
	 *            起始页
	 * @param pageCount
	 *            每页条数
	 * @param cityA
	 *            城市A级
	 * @param cityB
	 *            城市B级
	 * @param _feilei
	 *            分类
	 */
	final void loadCompanies(int startPage, int pageCount, String cityA,
			String cityB, String _feilei) {
		// Logs the filter and paging arguments before each request.
		Logger.error("请求列表数据", "city_a=" + cityA + ";city_b=" + cityB + ";_feilei"
				+ _feilei + ";_startPageNum=" + startPage + ";_pageCount="
				+ pageCount);
		if (com.lordaria.client.util.NetworkUtil.isNetworkAvailable(context)) {
			// Numbers are passed as strings, in the order page, page size, area A, area B,
			// category.
			LoadCompaniesTask loadTask = new LoadCompaniesTask(this);
			loadTask.execute(startPage + "", pageCount + "", cityA, cityB,
					_feilei);
		} else {
			// Without a network both pull indicators are stopped so that neither keeps spinning.
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(context, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分类列表适配器
	 * 
	 */
	class CategoryAdapter extends BaseAdapter {

		/**
		 * Rows map one-to-one to categories, with no extra leading row.
		 */
		private List<UserFeileiBean> items = new ArrayList<UserFeileiBean>();

		int selectedIndex = 0;

		public CategoryAdapter() {

		}

		/**
		 * Stores the caller's list reference itself, together with the row to highlight.
		 */
		public void setData(List<UserFeileiBean> data, int index) {
			items = data;
			selectedIndex = index;
		}

		@Override
		public int getCount() {
			// Both branches return items.size(), so an empty list gives zero rows.
			if (items.size() == 0) {
				return 0;
			} else {
				return items.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the category object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Shared across calls and looked up again on every getView, so it always points into the
		 * row being bound.
		 */
		private TextView itemText;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = ((ClientHomeActivity) context)
						.getLayoutInflater().inflate(
								R.layout.recruiting_home_condition_item, null);
				itemText = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_item_textview);
			} else {
				itemText = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_item_textview);
			}
			// Only the row equal to selectedIndex is marked selected and drawn in black.
			if (selectedIndex == position) {
				itemText.setSelected( true);
				itemText.setTextColor(Color.BLACK);
			} else {
				itemText.setSelected( false);
				itemText.setTextColor(0xFF808080);
			}
			itemText.setText(items.get(position).getName());
			return convertView;
		}

	}

	/**
	 * 地区B级列表适配器
	 * 
	 */
	class SubAreaAdapter extends BaseAdapter {

		/**
		 * The names for one area. Row 0 is "不限", so row n shows items.get(n - 1).
		 */
		private List<String> items = new ArrayList<String>();

		int selectedIndex = 0;

		public SubAreaAdapter() {

		}

		public void setData(List<String> data, int index) {
			items = data;
			selectedIndex = index;
		}

		@Override
		public int getCount() {
			if (items.size() == 0) {
				return 0;
			} else {
				// One extra leading row is added; for example, 3 names give 4 rows. An empty list
				// gives 0 rows, which hides the "不限" row too.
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

		private TextView itemText;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				convertView = ((ClientHomeActivity) context)
						.getLayoutInflater().inflate(
								R.layout.recruiting_home_condition_item, null);
				itemText = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_item_textview);
			} else {

				itemText = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_item_textview);
			}
			if (selectedIndex == position) {
				itemText.setSelected( true);
				itemText.setTextColor(Color.BLACK);
			} else {
				itemText.setSelected( false);
				itemText.setTextColor(0xFF808080);
			}
			if (position == 0) {
				itemText.setText("不限");
			} else {
				itemText.setText(items.get(position - 1));
			}
			return convertView;
		}
	}

	/**
	 * 地区A级列表适配器
	 * 
	 */
	class AreaAdapter extends BaseAdapter {

		private List<String> items = new ArrayList<String>();
		int selectedIndex = 0;

		public AreaAdapter() {

		}

		public void setData(List<String> data, int index) {
			items = data;
			selectedIndex = index;
		}

		@Override
		public int getCount() {
			// Same rule as the sub-area list. Until CityLoadTask succeeds, no row shows, not even
			// "不限区域".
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

		private TextView itemText;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = ((ClientHomeActivity) context)
						.getLayoutInflater().inflate(
								R.layout.recruiting_home_condition_city_item,
								null);
				itemText = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_city_item_textview);
			} else {
				itemText = (TextView) convertView
						.findViewById(R.id.recruiting_home_condition_city_item_textview);
			}
			// selectedIndex is a row number, so 0 highlights "不限区域".
			if (selectedIndex == position) {
				itemText.setSelected( true);
				itemText.setTextColor(Color.BLACK);
			} else {
				itemText.setSelected( false);
				itemText.setTextColor(0xFF808080);
			}
			if (position == 0) {
				itemText.setText("不限区域");
			} else {
				// Row n shows the area name at n - 1, matching the offset the click listeners use.
				itemText.setText(items.get(position - 1));
			}
			return convertView;
		}
	}

}
