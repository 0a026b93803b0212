/*
 * Shows a paged, pull-to-refresh job list under three filter buttons (area, category, sort) that
 * drop down one shared condition panel. onActivityCreated stores the activity as context;
 * initAdapters finds views, builds the fixed sort options and adapters and starts the job, city
 * and category loads; bindListeners then wires the buttons and item listeners. openState records
 * which filter last opened the panel (-1 none, 0 area, 1 category, 2 sort), and onClick combines
 * it with view visibility to open, switch or collapse. The selection indexes and id strings hold
 * the active filter, which onRefresh and onLoadMore pass to loadJobs with pageNum and pageSize.
 */
package com.lordaria.yiaclient.activity.job;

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
import com.lordaria.client.bean.CategoryBean;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 1a招聘信息首页
 */
public class RecruitingHomeFragment extends BaseFragment implements View.OnClickListener,XListView.OnLoadListener {
	
	 /**
	  * Set in onCreateView; findViews searches only inside it, so it must run after onCreateView.
	  */
	 View rootView;

	LinearLayout 	areaButton,categoryButton,sortButton;//筛选按钮（nav）
	TextView 		areaText,categoryText,sortText;//筛选按钮（列表文字）
	ImageView 		areaArrow,categoryArrow,sortArrow;//筛选按钮（向下指示三角形）
	/**
	 * ListHandler also calls stopRefresh and stopLoadMore on this view.
	 */
	XListView 	    jobListView;//职位列表
	JobOpportunityAdapter jobListAdapter;//职位数据源适配器
	/**
	 * Null until onActivityCreated; the adapters cast it to ClientHomeActivity, so the fragment
	 * must be hosted by that activity.
	 */
	Context			context;//保持当前Context
	
	//加载中控件
	com.lordaria.client.views.ProgressHelper loadingIndicator;
	LinearLayout progressLayout;
	
	//筛选面板
	List<String> areas;
	/**
	 * subAreas.get(i) belongs to areas.get(i); onClick reads it as subAreas.get(areaIndex-1)
	 * because area row 0 is the extra "不限区域" row, e.g. areaIndex 2 gives subAreas.get(1), the
	 * second area.
	 */
	List<List<String>> subAreas;
	TextView footerView;//尾部布局
	
	/**
	 * conditionLayout is the outer panel; listLayout is animated for category and sort, areaLayout
	 * for the two city lists, and onClick hides the one not in use.
	 */
	LinearLayout 	conditionLayout,listLayout;//筛选面板
	ListView 		conditionListView;//主筛选内容
	LinearLayout	areaLayout;//雇佣区域子条件
	ListView 		cityAListView,cityBListView;//雇佣区域子内容;

	
	/**
	 * Both lists are shown through the one CategoryAdapter; sortOptions is filled by
	 * fillSortOptions.
	 */
	List<CategoryBean> categories,sortOptions;
	List<CityInfoBean> cities;	
	List<ArrayList<CityInfoBean>> cityGroups;
	
	CategoryAdapter	categoryAdapter;			/*主筛选：适用于分类和排序*/
	AreaAdapter areaAdapter;					/*主筛选：雇佣区域*/
	SubAreaAdapter subAreaAdapter;				/*子筛选：雇佣区域*/
	
	/**
	 * Both are built from context in initAdapters and stay null before it runs.
	 */
	com.lordaria.client.engine.JobNetworkApi jobApi;          //任务城市
	com.lordaria.client.engine.CityEngine   cityEngine;      //任务分类	
	
	/** 当前状态：-1表示没有打开，0表示区域，1表示分类，2表示排序*/
	int 	openState = -1;
	
	/**分类默认选中*/
	int 	areaIndex     = 0 ;
	/**
	 * A position in SubAreaAdapter, where 0 is the extra "不限" row.
	 */
	int     subAreaIndex  = 0 ;
	int 	categoryIndex = 0;	
	int 	sortIndex     = 0; 
	
	/**默认城市、职位类别和排序方式*/
	String  cityAId = "-1",cityBId="-1",jobTypeId = "-1";
	/**
	 * "-1" equals the cid of the first, default sort option built in fillSortOptions.
	 */
	String  sortId  = "-1";
	//当前列表所有数据
	List<JobOpportunityBean> jobs = new ArrayList<JobOpportunityBean>();		

	/**
	 * One-based; onRefresh resets it to 1 and onLoadMore pre-increments it before requesting.
	 */
	int pageNum  = 1;
	int pageSize = 20;
	
	/** 还有没有更多数据*/
	boolean hasMoreData = true;
	/** 是否是刷新操作*/
	boolean isRefreshing = true;	

	/** 消息管理中心*/
	Handler listHandler = new ListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the layout's root element are not
		// applied by the inflater.
		rootView = inflater.inflate(R.layout.activity_1a_recruiting_home,null);
		return rootView;	
	}
	

	/**
	 * context must be set before initAdapters, because the engines, the header and footer
	 * TextViews and the network checks all use it; bindListeners comes last since it needs the
	 * views findViews looks up.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.context = super.getActivity();
		initAdapters();
		bindListeners();		
	}
	
	/** 重置筛选面板*/
	public void resetConditionViews(){
		
		// openState is left unchanged, so after a reset with openState 1 the next category tap
		// finds conditionLayout GONE and takes its reopen branch rather than the first-open one.
		if(areaLayout.getVisibility() == View.VISIBLE){
			areaLayout.setVisibility(View.GONE);
		}
		if(conditionLayout.getVisibility() == View.VISIBLE){
			listLayout.setVisibility(View.GONE);
		}
		conditionLayout.setVisibility(View.GONE);
		//重置文字颜色
	    areaText.setTextColor(0xFF808080);
	    categoryText.setTextColor(0xFF808080);
	    sortText.setTextColor(0xFF808080);	  	
	    //重置筛选图标
	    areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
	    categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
	    sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
	}
	
	/**单击事件*/
	@Override
	public void onClick(View view) {
		
		// Each case returns early while its data is missing, otherwise highlights its own text,
		// points its arrow up, refreshes the panel's adapter and finally records itself in
		// openState.
		switch (view.getId()) {

		//点击区域筛选
		case R.id.activity_1a_recruiting_home_linearlayout_quyu:
			
		    // Returning here leaves the panel and openState exactly as they were.
		    if(areas == null || areas.size() <= 0) return;
		    
		    //改变文字颜色
		    areaText.setTextColor(Color.BLACK);
		    categoryText.setTextColor(0xFF808080);
		    sortText.setTextColor(0xFF808080);
		    
		    // Hides the category/sort list so only the area lists appear inside the panel.
		    if(conditionLayout.getVisibility() == View.VISIBLE){
		    	listLayout.setVisibility(View.GONE);
		    }
			areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
			categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		    // First open since the fragment started: fill both city lists and animate the area
		    // panel in.
		    if(openState == -1){	

			    areaAdapter.setData(areas, areaIndex);
			    areaAdapter.notifyDataSetChanged();
			    // areaIndex 0 is "不限区域" with no sub areas; an empty list makes SubAreaAdapter
			    // report 0 rows, so the second list is blank.
			    if(areaIndex != 0){
				    subAreaAdapter.setData(subAreas.get(areaIndex-1), subAreaIndex);
				    subAreaAdapter.notifyDataSetChanged();
			    }else{
			    	List<String> nosubAreas = new ArrayList<String>();
				    subAreaAdapter.setData(nosubAreas, subAreaIndex);
				    subAreaAdapter.notifyDataSetChanged();
			    }
		    	//打开筛选面板
				conditionLayout.setVisibility(View.VISIBLE);
		    	//显示区域列表
		    	showAreaPanel();
		    }else if(openState == 0){
		    	//查看主面板状态
		    	if(areaLayout.getVisibility() == View.VISIBLE){
		    		//收起区域筛选面板
					conditionLayout.setVisibility(View.GONE);
			    	// Tapping area again while its lists are showing collapses the whole panel and
			    	// points every arrow down.
			    	areaLayout.setVisibility(View.GONE);	
			    	areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			    }else{
			    	// The area panel was hidden (for example by resetConditionViews), so it is
			    	// refilled and reopened.
			    	areaLayout.setVisibility(View.VISIBLE);
				    areaAdapter.setData(areas, areaIndex);
				    areaAdapter.notifyDataSetChanged();
				    if(areaIndex != 0){
				    	subAreaAdapter.setData(subAreas.get(areaIndex-1), subAreaIndex);
					    subAreaAdapter.notifyDataSetChanged();
				    }else{
				    	List<String> nosubAreas = new ArrayList<String>();
					    subAreaAdapter.setData(nosubAreas, subAreaIndex);
					    subAreaAdapter.notifyDataSetChanged();
				    }
			    	//打开筛选面板
			    	conditionLayout.setVisibility(View.VISIBLE);
			    	//显示列表
			    	showAreaPanel();
			    }
		    }else{
		    	//显示城市二级条件
				areaAdapter.setData(areas, areaIndex);
			    // Switching from category or sort follows the same refill-and-open path as the
			    // first open.
			    areaAdapter.notifyDataSetChanged();
			    if(areaIndex != 0){
				    subAreaAdapter.setData(subAreas.get(areaIndex-1), subAreaIndex);
				    subAreaAdapter.notifyDataSetChanged();
			    }else{
			    	List<String> nosubAreas = new ArrayList<String>();
				    subAreaAdapter.setData(nosubAreas, subAreaIndex);
				    subAreaAdapter.notifyDataSetChanged();
			    }
		    	//打开筛选面板
		    	conditionLayout.setVisibility(View.VISIBLE);
		    	//显示列表
		    	showAreaPanel();
		    }
		    // Set on every path, including the collapse, so the next area tap checks areaLayout
		    // visibility to decide.
		    openState = 0;
		    
			break;

		//点击类别筛选
		case R.id.activity_1a_recruiting_home_linearlayout_fenlei:
		
			// Only null blocks the tap here; an empty category list still opens an empty panel.
			if(categories == null) return;
		    //改变文字颜色
		    areaText.setTextColor(0xFF808080);
		    categoryText.setTextColor(Color.BLACK);
		    sortText.setTextColor(0xFF808080);
			
		    if(areaLayout.getVisibility() == View.VISIBLE){
		    	areaLayout.setVisibility(View.GONE);
		    }
		    if(categories != null){
		    	// Scrolls the shared list so the currently chosen category row is in view.
		    	conditionListView.setSelection(categoryIndex);
			    categoryAdapter.setData(categories, categoryIndex);
			    categoryAdapter.notifyDataSetChanged();
		    }
		    
		    if(openState == -1){
				areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
				sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		    	//打开筛选面板
				conditionLayout.setVisibility(View.VISIBLE);
		    	//显示列表
		    	showConditionPanel();
		    }else if(openState ==  1){
		    	//查看主面板状态
		    	if(conditionLayout.getVisibility() == View.VISIBLE && listLayout.getVisibility() == View.VISIBLE){
		    		//收起筛选面板
					conditionLayout.setVisibility(View.GONE);
			    	// Second tap on category while its list is open collapses the panel.
			    	listLayout.setVisibility(View.GONE);	
			    	areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			    }else{
			    	//打开筛选面板
			    	conditionLayout.setVisibility(View.VISIBLE);
			    	//显示列表
			    	showConditionPanel();
			    	areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
					sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			    }
		    }else{
		    	// Coming from area or sort: if the list is already visible (e.g. switching from
		    	// sort) only the adapter data changes and no animation runs.
		    	areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
				sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
		    	//打开筛选面板
		    	if(conditionLayout.getVisibility() != View.VISIBLE || listLayout.getVisibility() != View.VISIBLE){
		    		conditionLayout.setVisibility(View.VISIBLE);
			    	//显示列表
			    	showConditionPanel();
		    	}
		    }
		    openState = 1;
		  
			break;

		//点击排序筛选
		case R.id.activity_1a_recruiting_home_linearlayout_paixu:
			// fillSortOptions runs in initAdapters, so this only returns before that point.
			if(sortOptions == null) return;
		    //改变文字颜色
		    areaText.setTextColor(0xFF808080);
		    categoryText.setTextColor(0xFF808080);
		    sortText.setTextColor(Color.BLACK);
		    
		    if(areaLayout.getVisibility() == View.VISIBLE){
		    	areaLayout.setVisibility(View.GONE);
		    }
		    
		    conditionListView.setSelection(sortIndex);
		    // Sort reuses categoryAdapter, replacing its data, so category and sort can never be
		    // shown together.
		    categoryAdapter.setData(sortOptions, sortIndex);
		    categoryAdapter.notifyDataSetChanged();
		    if(openState == -1){
				areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
		    	//打开筛选面板
				conditionLayout.setVisibility(View.VISIBLE);
		    	//显示列表
		    	showConditionPanel();
		    }else if(openState ==  2){
		    	//查看主面板状态
		    	if(conditionLayout.getVisibility() == View.VISIBLE && listLayout.getVisibility() == View.VISIBLE){
		    		//收起筛选面板
					conditionLayout.setVisibility(View.GONE);
			    	// Second tap on sort while its list is open collapses the panel.
			    	listLayout.setVisibility(View.GONE);
			    	areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
			    }else{
			    	//打开筛选面板
			    	conditionLayout.setVisibility(View.VISIBLE);
			    	//显示列表
			    	showConditionPanel();
			    	areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
					sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
			    }
		    }else{
		    	// Same switch rule as for category: the slide-in runs only when the panel or list
		    	// was hidden.
		    	areaArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				categoryArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_xia);
				sortArrow.setBackgroundResource(R.drawable.lordaria_recruiting_triangle_shang);
		    	//打开筛选面板
		    	if(conditionLayout.getVisibility() != View.VISIBLE || listLayout.getVisibility() != View.VISIBLE){
		    		conditionLayout.setVisibility(View.VISIBLE);
			    	//显示列表
			    	showConditionPanel();
		    	}
		    }
		
		    // Recorded even when this tap collapsed the panel.
		    openState = 2;		
		    
			break;

			
		default:
			break;
			
		}
	}

	
	/** 实例化Adapter和DAO*/
	public void initAdapters(){
	
		//实例化DAO类
		jobApi = new com.lordaria.client.engine.JobNetworkApi(context);
		cityEngine = new com.lordaria.client.engine.CityEngine(context);
		
		// Must precede the adapter wiring and loadJobs, which use the list views this fills in.
		findViews();

		//初始化排序选项
		fillSortOptions();

		//实例化Adapter
		categoryAdapter = new RecruitingHomeFragment.CategoryAdapter();
	    conditionListView.setAdapter(categoryAdapter);
	    
	    areaAdapter = new RecruitingHomeFragment.AreaAdapter();	   
	    cityAListView.setAdapter(areaAdapter);
	    
	    subAreaAdapter = new RecruitingHomeFragment.SubAreaAdapter();
	    // The job list load then requests page 1 with every filter at its "-1" default; each of
	    // the three loads checks the network itself.
	    cityBListView.setAdapter(subAreaAdapter);
        
	    /** 加载任务列表*/
		loadJobs(cityAId, cityBId, jobTypeId, sortId, 1, pageSize);
		
        //加载城市
        loadCities();
        
        //加载分类
        loadCategories();
        
	}
	
	/** 绑定事件监听器*/
	public void bindListeners(){
		
		//状态切换
		areaButton.setOnClickListener(this);
		// All three buttons share this fragment's onClick, which switches on the view id.
		categoryButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		
		//绑定监听器
		cityAListView.setOnItemClickListener(new AreaFirstItemListener(this));
		// The item listeners receive this fragment so they can update its indexes and filter ids.
		cityBListView.setOnItemClickListener(new AreaSecondItemListener(this));
		conditionListView.setOnItemClickListener(new CategorySortItemListener(this));
	}
	
	/** 查找控件*/
	private void findViews(){
		
		 //初始化筛选按钮组件
		 areaButton = (LinearLayout)rootView.findViewById(R.id.activity_1a_recruiting_home_linearlayout_quyu);
		 categoryButton = (LinearLayout)rootView.findViewById(R.id.activity_1a_recruiting_home_linearlayout_fenlei);
		 sortButton = (LinearLayout)rootView.findViewById(R.id.activity_1a_recruiting_home_linearlayout_paixu);
		 areaText = (TextView)rootView.findViewById(R.id.activity_1a_recruiting_home_textview_quyu);
		 categoryText = (TextView)rootView.findViewById(R.id.activity_1a_recruiting_home_textview_fenlei);
		 sortText = (TextView)rootView.findViewById(R.id.activity_1a_recruiting_home_textview_paixu);
		 areaArrow = (ImageView)rootView.findViewById(R.id.activity_1a_recruiting_home_imageview_quyu);
		 categoryArrow = (ImageView)rootView.findViewById(R.id.activity_1a_recruiting_home_imageview_fenlei);
		 sortArrow = (ImageView)rootView.findViewById(R.id.activity_1a_recruiting_home_imageview_paixu);

		 //筛选面板	
		 conditionLayout = (LinearLayout)rootView.findViewById(R.id.activity_1a_recruiting_home_linearlayout_tiaojian);
		 listLayout = (LinearLayout)rootView.findViewById(R.id.activity_1a_recruiting_home_linearlayout_listview);
		 conditionListView = (ListView)rootView.findViewById(R.id.activity_1a_recruiting_home_listview_condition);	
		 areaLayout = (LinearLayout)rootView.findViewById(R.id.activity_1a_recruiting_home_linearlayout_listview_quyu);
		 cityAListView = (ListView)rootView.findViewById(R.id.activity_1a_recruiting_home_listview_condition_citya);
		 cityBListView = (ListView)rootView.findViewById(R.id.activity_1a_recruiting_home_listview_condition_cityb);
		 
		 //列表
		 jobListView = (XListView) rootView.findViewById(R.id.xlv);
		 jobListView.setDividerHeight(0);
		 // 00000000 is an octal literal equal to 0, a fully transparent cache color hint.
		 jobListView.setCacheColorHint(00000000);
		 jobListView.setItemsCanFocus(false);
		 jobListView.setClickable(false);
		 // Enables both pull gestures and routes them to this fragment's onRefresh and onLoadMore.
		 jobListView.setPullLoadEnable(true);
		 jobListView.setPullRefreshEnable(true);
		 jobListView.setOnLoadListener(this);
		 
		 //头部布局	
		 TextView inviteTop=new TextView(context);
		 // An invisible 98dp header pads the top of the list; as a header it occupies list
		 // position 0.
		 inviteTop.setLayoutParams(new AbsListView.LayoutParams(100, DensityUtil.dip2px(context, 98.0F)));
		 inviteTop.setVisibility(View.INVISIBLE);
		 jobListView.addHeaderView(inviteTop);
		 
		 //尾部布局
		 footerView = new TextView(context);
		 footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		 footerView.setVisibility(View.INVISIBLE);
		 jobListView.addFooterView(footerView);

		 //注入数据源适配器
		 jobListAdapter = new JobOpportunityAdapter(context);
		 jobListView.setAdapter(jobListAdapter);

		 // With pauseOnScroll true and pauseOnFling false, image loading pauses while the list is
		 // dragged but continues during a fling.
		 jobListView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		 
		 // 等待框
		 progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);
		 loadingIndicator = new com.lordaria.client.views.ProgressHelper(this.getActivity(),
				 progressLayout);
		
		
	}
	
	/** 初始化排序选项*/
	private void fillSortOptions(){
		// Four fixed options with cids "-1", "1", "2", "3"; their list order is the sortIndex
		// order.
		sortOptions = new ArrayList<CategoryBean>();
		
		//默认
		CategoryBean sort = new CategoryBean();
		sort.setCid("-1");
		sort.setCname("默认排序");
		//最新
		CategoryBean sort1 = new CategoryBean();
		sort1.setCid("1");
		sort1.setCname("最新发布");
		//人气
		CategoryBean sort2 = new CategoryBean();
		sort2.setCid("2");
		sort2.setCname("人气最高");
		//酬劳
		CategoryBean sort3 = new CategoryBean();
		sort3.setCid("3");
		sort3.setCname("酬劳最多");
		
		sortOptions.add(sort);
		sortOptions.add(sort1);
		sortOptions.add(sort2);
		sortOptions.add(sort3);
		
	}

	
	/** 加载数据*/
	final void loadJobs( final String cityA, final String cityB, final String jobClassification,final String sort, final int _startPageNum, final int _pageCount){
		// Logs the full request before the network check, so it is logged even when nothing is
		// sent.
		Logger.error("请求列表数据", "city_a="+cityA+";city_b="+cityB+";job_type="+jobClassification
				+";sort="+sort+";_startPageNum="+_startPageNum+";_pageCount="+_pageCount);

        // Offline: both list indicators are stopped so a pending pull gesture does not keep
        // spinning, a toast is shown and no task starts.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            jobListView.stopRefresh();
            jobListView.stopLoadMore();
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
            return;
        }
		// Arguments go as strings in a fixed order: city A, city B, job type, sort, page number,
		// page size.
		new JobListLoadTask(this).execute(new String[] { cityA, cityB, jobClassification,sort,_startPageNum+"",_pageCount+"" });

	}

	
	/** 获取任务类别信息*/
	private void loadCategories(){
        // Also stops the list indicators; when offline at start up to three toasts can appear, one
        // from each load.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            jobListView.stopRefresh();
            jobListView.stopLoadMore();
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
            return;
        }
		//通过AsyncTask加载
		new CategoryLoadTask(this).execute(new String[0]);
	}
	
	
	/** 获取城市信息*/
	private void loadCities(){
		// Unlike the other two loads, this leaves the list indicators untouched.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		//通过AsyncTask加载
		new AreaLoadTask(this).execute(new String[0]);
	}
	
	
//显示筛选面板--------------------------------------------------------------------------
	
    //展示条件循序
	public void showConditionPanel(){
		//淡入效果
		 AlphaAnimation animation =new AlphaAnimation(0.0f,1.0f); 
		 // The slide below starts one parent-height above and moves into place in 200 ms; its
		 // listener is told when it ends.
		 animation.setDuration(400); 
		 listLayout.startAnimation(animation); 
		 //下移效果  int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue 
		 TranslateAnimation animation2 = new TranslateAnimation(
		 		Animation.RELATIVE_TO_SELF, 0,
		 		Animation.RELATIVE_TO_SELF, 0,
		 		Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0);
		 animation2.setDuration(200);
		 //给动画加上监听器
		 animation2.setAnimationListener(new ListShowAnimationListener(this));	
		 //启动动画
		 listLayout.startAnimation(animation2);
	}
	
	//展示区域筛选
	public void showAreaPanel(){
		//淡入效果
		 AlphaAnimation animation =new AlphaAnimation(0.0f,1.0f); 
		 animation.setDuration(400); 
		 areaLayout.startAnimation(animation); 
		 //下移效果  int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue 
		 TranslateAnimation animation2 = new TranslateAnimation(
		 		Animation.RELATIVE_TO_SELF, 0,
		 		Animation.RELATIVE_TO_SELF, 0,
		 		Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0);
		 // Same motion as showConditionPanel but on areaLayout with a different end listener.
		 animation2.setDuration(200);
		 //给动画加上监听器
		 animation2.setAnimationListener(new FilterShowAnimationListener(this));
		 //启动动画
		 areaLayout.startAnimation(animation2);
	}
	


	@Override
	public void onRefresh() {
	   // A refresh always restarts from the first page with the current filters.
	   pageNum = 1;
	   isRefreshing = false;
	   loadJobs(cityAId,cityBId,jobTypeId,sortId,pageNum,pageSize);
	}

	@Override
	public void onLoadMore() {
		isRefreshing = false;
		// If page 1 produced no jobs, page 1 is requested again instead of 2; e.g. pageNum 1 with
		// 0 jobs asks for page 1, pageNum 1 with 20 jobs asks for page 2.
		if (pageNum == 1 && jobs.size()==0) {
			loadJobs(cityAId,cityBId,jobTypeId,sortId,pageNum,pageSize);
		}else {
			loadJobs(cityAId,cityBId,jobTypeId,sortId,++pageNum,pageSize);
		}		
	}
	
//数据列表适配器---------------------------------------------------------------------------


	
class CategoryAdapter extends BaseAdapter{
		
		/**
		 * setData stores the caller's list by reference, so later changes to that list show after
		 * notifyDataSetChanged.
		 */
		private List<CategoryBean> items = new ArrayList<CategoryBean>();
		int selectedIndex = 0;
		private TextView itemText;
		
        public void setData(List<CategoryBean> items,int selectedIndex){
        	this.items = items;
        	this.selectedIndex = selectedIndex;
        }
		
		@Override
		public int getCount() {
            // Returns the plain size: unlike the area adapters there is no extra leading row.
            return items.size()==0?0:items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bean; callers look up items by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater;
			 if(convertView != null){  
				 // A recycled row already holds the text view, so it is only looked up again.
				 itemText = (TextView)convertView.findViewById(
						 R.id.recruiting_home_condition_item_textview);
			 }else{
		    	 inflater = ((ClientHomeActivity)context).getLayoutInflater();
		         convertView = inflater.inflate( R.layout.recruiting_home_condition_item, null);
		         itemText = (TextView)convertView.findViewById(R.id.recruiting_home_condition_item_textview);
		   }
			 
			 // selectedIndex is matched against the raw position, so it must be the index within
			 // items.
			 if(selectedIndex == position){
				 itemText.setSelected(true);
				 itemText.setTextColor(Color.BLACK);
			 }else{
				 itemText.setSelected(false);
				 itemText.setTextColor(0xFF808080);
			 }	
		
    	     itemText.setText(items.get(position).getCname());		         
		     return convertView;
		}	
	}
	

/**
 * Adds a leading "不限区域" row: 5 areas give 6 rows and position 3 shows items.get(2); an empty list
 * gives 0 rows, with no extra row.
 */
class AreaAdapter extends BaseAdapter{
	
	private List<String> items = new ArrayList<String>();	
	int selectedIndex = 0;
	
    public void setData(List<String> items, int selectedIndex){
    	this.items = items;
    	this.selectedIndex = selectedIndex;
    }
	
	@Override
	public int getCount() {
        return items.size()==0?0:items.size()+1;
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
		
		LayoutInflater inflater;
		TextView itemText;
		 if(convertView != null){  
			 itemText = (TextView)convertView.findViewById(
					 R.id.recruiting_home_condition_city_item_textview);
		 }else{
	    	 inflater = ((ClientHomeActivity)context).getLayoutInflater();
	         convertView = inflater.inflate( R.layout.recruiting_home_condition_city_item, null);
	         itemText = (TextView)convertView.findViewById(R.id.recruiting_home_condition_city_item_textview);
	   }
		 
		 // Position 0 is the extra row, so a selectedIndex of 0 highlights "不限区域".
		 if(selectedIndex == position){
			 itemText.setSelected(true);
			 itemText.setTextColor(Color.BLACK);
		 }else{
			 itemText.setSelected(false);
			 itemText.setTextColor(0xFF808080);
		 }	
		 if(position == 0){
			 itemText.setText("不限区域");
		 }else{
			 itemText.setText(items.get(position-1));		         
		 }
	     return convertView;
	}
}

/**
 * Same extra-row scheme as AreaAdapter, with "不限" as row 0, but it uses the condition item layout.
 */
class SubAreaAdapter extends BaseAdapter{
		
		private List<String> items = new ArrayList<String>();
		int selectedIndex = 0;
		private TextView itemText;
		
        public void setData(List<String> items,int selectedIndex){
        	this.items = items;
        	this.selectedIndex = selectedIndex;
        }
		
		@Override
		public int getCount() {
            // e.g. 4 sub areas give 5 rows; the empty list passed for areaIndex 0 gives none.
            return items.size()==0?0:items.size()+1;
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
			
			LayoutInflater inflater;
			 if(convertView != null){  
				 itemText = (TextView)convertView.findViewById(
						 R.id.recruiting_home_condition_item_textview);
			 }else{
		    	 inflater = ((ClientHomeActivity)context).getLayoutInflater();
		         convertView = inflater.inflate( R.layout.recruiting_home_condition_item, null);
		         itemText = (TextView)convertView.findViewById(R.id.recruiting_home_condition_item_textview);
		     }
			 
			 if(selectedIndex == position){
				 itemText.setSelected(true);
				 itemText.setTextColor(Color.BLACK);
			 }else{
				 itemText.setSelected(false);
				 itemText.setTextColor(0xFF808080);
			 }	
			 
			 if(position == 0){
				 itemText.setText("不限");
			 }else{
		         itemText.setText(items.get(position-1));	         
			 }
		     return convertView;
		}	
	}
	

}
