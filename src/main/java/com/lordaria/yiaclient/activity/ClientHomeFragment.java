/*
 * Runs the home screen's tab bar and swaps the content below it. onCreateView inflates rootView,
 * and onActivityCreated then binds the eight tabs and the search box and shows the default
 * content. A click passes the view id to selectTab, which highlights at most one tab. It also
 * passes the id to switchContent, which hides the fragment named by currentFragmentTag, shows or
 * adds the fragment for the id, and records its tag. The tag is saved with the instance state so a
 * recreated fragment can still find and hide the child it was showing.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.job.RecruitingHomeFragment;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMallFragment;

/**
 * APP首页Fragment
 */
public class ClientHomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated in onCreateView and read by bindViews, so onCreateView must run first;
	 * onDestroyView clears it.
	 */
	View rootView = null;

	private TextView dynamicTab; // 关注
	private TextView recommendTab; // 发现
	private TextView recruitingTab; // 招聘/资讯
	private TextView actorTab; // 演员/文章
	private TextView companyTab; // 公司/影片/图集
	private TextView newsTab; // 新闻/发布
	private TextView pictureTab; // 图集/抢购
	private TextView videoTab; // 视频/素材
	private LinearLayout searchLayout; // 搜索

	/**
	 * Holds the last id passed to switchContent. bindViews resets it to the dynamic tab, so each
	 * onActivityCreated opens that tab, and it is not saved with the instance state.
	 */
	private int selectedTabId; // 标签ID

	/** 当前Fragment的TAG */
	private String currentFragmentTag = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fills the tag only while the field is still null, so a value kept by a surviving
		// instance takes precedence over the saved bundle.
		if (savedInstanceState != null && currentFragmentTag == null) {
			currentFragmentTag = savedInstanceState.getString("currentFragmentTag");
		}
		// The order matters: selectTab dereferences the tab fields that bindViews sets, and
		// switchContent uses the restored tag to hide the child left from before, so only the new
		// one shows.
		bindViews();
		selectTab(selectedTabId);
		switchContent(selectedTabId);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets a recreated instance find, by tag, the child fragment that was visible, so
		// switchContent can hide it.
		outState.putString("currentFragmentTag", currentFragmentTag);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_client_home, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		Logger.error("ClientHomeFragment", "onDestroyView");
		// These views belong to the destroyed view hierarchy; bindViews finds them again on the
		// next onActivityCreated.
		dynamicTab = null;
		recommendTab = null;
		recruitingTab = null;
		actorTab = null;
		companyTab = null;
		newsTab = null;
		pictureTab = null;
		videoTab = null;
		searchLayout = null;
		rootView = null;
		// Empties the ImageLoader memory cache and requests a garbage collection each time this
		// view is torn down.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		// Every handled id makes the same two calls, so clicking the tab already shown still runs
		// a new transaction; ids outside these nine fall to default and do nothing.
		switch (v.getId()) {
		case R.id.fragment_client_home_title_imageview_dynamic: // 关注
			selectTab(v.getId());
			switchContent(v.getId());
			break;
		case R.id.fragment_client_home_title_imageview_recommend: // 发现
			selectTab(v.getId());
			switchContent(v.getId());
			break;
		case R.id.fragment_client_home_title_imageview_recruiting: // 招聘资讯
			selectTab(v.getId());
			switchContent(v.getId());
			break;
		case R.id.fragment_client_home_title_imageview_actor: // 演员
			selectTab(v.getId());
			switchContent(v.getId());
			break;
		case R.id.fragment_client_home_title_imageview_company: // 公司
			selectTab(v.getId());
			switchContent(v.getId());
			break;
		case R.id.fragment_client_home_title_imageview_news: // 新闻发布
			selectTab(v.getId());
			switchContent(v.getId());
			break;
		case R.id.fragment_client_home_title_imageview_picture: // 图集宣传
			selectTab(v.getId());
			switchContent(v.getId());
			break;
		case R.id.fragment_client_home_title_imageview_video: // 视频资料
			selectTab(v.getId());
			switchContent(v.getId());
			break;
		// This case has no break, but it falls only into default, which breaks, so it behaves like
		// the others.
		case R.id.fragment_client_home_linearlayout_search: // 搜索框
			selectTab(v.getId());
			switchContent(v.getId());
		default:
			break;
		}
	}

	/**
	 * 绑定视图与监听器
	 */
	private void bindViews() {
		dynamicTab = (TextView) rootView.findViewById(R.id.fragment_client_home_title_imageview_dynamic);
		recommendTab = (TextView) rootView.findViewById(R.id.fragment_client_home_title_imageview_recommend);
		recruitingTab = (TextView) rootView.findViewById(R.id.fragment_client_home_title_imageview_recruiting);
		actorTab = (TextView) rootView.findViewById(R.id.fragment_client_home_title_imageview_actor);
		companyTab = (TextView) rootView.findViewById(R.id.fragment_client_home_title_imageview_company);
		newsTab = (TextView) rootView.findViewById(R.id.fragment_client_home_title_imageview_news);
		pictureTab = (TextView) rootView.findViewById(R.id.fragment_client_home_title_imageview_picture);
		videoTab = (TextView) rootView.findViewById(R.id.fragment_client_home_title_imageview_video);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.fragment_client_home_linearlayout_search);
		dynamicTab.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		recommendTab.setOnClickListener(this);
		recruitingTab.setOnClickListener(this);
		actorTab.setOnClickListener(this);
		companyTab.setOnClickListener(this);
		newsTab.setOnClickListener(this);
		pictureTab.setOnClickListener(this);
		videoTab.setOnClickListener(this);

		// 初始情况下默认为关注选项卡选中状态
		dynamicTab.setSelected(true);
		recommendTab.setSelected(false);
		recruitingTab.setSelected(false);
		actorTab.setSelected(false);
		companyTab.setSelected(false);
		newsTab.setSelected(false);
		pictureTab.setSelected(false);
		videoTab.setSelected(false);
		// Matches the tab highlighted above, so onActivityCreated then opens the dynamic content.
		selectedTabId = R.id.fragment_client_home_title_imageview_dynamic;
	}

	/**
	 * 修改选项卡
	 */
	private void selectTab(final int id) {
		// Each of the eight tab ids marks its own tab selected and the other seven unselected. The
		// search id clears all eight, since it has no tab of its own, and any other id leaves them
		// as they are. Call this only after bindViews, because it uses the tab fields.
		switch (id) {
		case R.id.fragment_client_home_title_imageview_dynamic: // 关注
			dynamicTab.setSelected(true);
			recommendTab.setSelected(false);
			recruitingTab.setSelected(false);
			actorTab.setSelected(false);
			companyTab.setSelected(false);
			newsTab.setSelected(false);
			pictureTab.setSelected(false);
			videoTab.setSelected(false);
			break;
		case R.id.fragment_client_home_title_imageview_recommend: // 发现
			dynamicTab.setSelected(false);
			recommendTab.setSelected(true);
			recruitingTab.setSelected(false);
			actorTab.setSelected(false);
			companyTab.setSelected(false);
			newsTab.setSelected(false);
			pictureTab.setSelected(false);
			videoTab.setSelected(false);
			break;
		case R.id.fragment_client_home_title_imageview_recruiting: // 招聘资讯
			dynamicTab.setSelected(false);
			recommendTab.setSelected(false);
			recruitingTab.setSelected(true);
			actorTab.setSelected(false);
			companyTab.setSelected(false);
			newsTab.setSelected(false);
			pictureTab.setSelected(false);
			videoTab.setSelected(false);
			break;
		case R.id.fragment_client_home_title_imageview_actor: // 演员
			dynamicTab.setSelected(false);
			recommendTab.setSelected(false);
			recruitingTab.setSelected(false);
			actorTab.setSelected(true);
			companyTab.setSelected(false);
			newsTab.setSelected(false);
			pictureTab.setSelected(false);
			videoTab.setSelected(false);
			break;
		case R.id.fragment_client_home_title_imageview_company: // 公司
			dynamicTab.setSelected(false);
			recommendTab.setSelected(false);
			recruitingTab.setSelected(false);
			actorTab.setSelected(false);
			companyTab.setSelected(true);
			newsTab.setSelected(false);
			pictureTab.setSelected(false);
			videoTab.setSelected(false);
			break;
		case R.id.fragment_client_home_title_imageview_news: // 新闻资讯
			dynamicTab.setSelected(false);
			recommendTab.setSelected(false);
			recruitingTab.setSelected(false);
			actorTab.setSelected(false);
			companyTab.setSelected(false);
			newsTab.setSelected(true);
			pictureTab.setSelected(false);
			videoTab.setSelected(false);
			break;
		case R.id.fragment_client_home_title_imageview_picture: // 图集宣传
			dynamicTab.setSelected(false);
			recommendTab.setSelected(false);
			recruitingTab.setSelected(false);
			actorTab.setSelected(false);
			companyTab.setSelected(false);
			newsTab.setSelected(false);
			pictureTab.setSelected(true);
			videoTab.setSelected(false);
			break;
		case R.id.fragment_client_home_title_imageview_video: // 视频资料
			dynamicTab.setSelected(false);
			recommendTab.setSelected(false);
			recruitingTab.setSelected(false);
			actorTab.setSelected(false);
			companyTab.setSelected(false);
			newsTab.setSelected(false);
			pictureTab.setSelected(false);
			videoTab.setSelected(true);
			break;
		case R.id.fragment_client_home_linearlayout_search: // 搜索框
			dynamicTab.setSelected(false);
			recommendTab.setSelected(false);
			recruitingTab.setSelected(false);
			actorTab.setSelected(false);
			companyTab.setSelected(false);
			newsTab.setSelected(false);
			pictureTab.setSelected(false);
			videoTab.setSelected(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 选项卡选择后，进行内容切换
	 */
	private void switchContent(final int id) {
		// Uses getFragmentManager rather than a child manager; the children go into the body frame
		// in this fragment's layout and are found by tag.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// 隐藏已经存在且可用的Fragment
		if (currentFragmentTag != null) {
			Fragment current = fragmentManager.findFragmentByTag(currentFragmentTag);
			if (current != null) {
				transaction.hide(current);
			}
		}

		// Tags are the content classes' simple names, so a later switch finds and reuses the
		// instance added earlier.
		String nextFragmentTag = null;
		Fragment next = null;
		switch (id) {
		case R.id.fragment_client_home_title_imageview_dynamic:
			nextFragmentTag = TrendsFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			if (next == null) {
				next = new TrendsFragment();
			}
			break;
		case R.id.fragment_client_home_title_imageview_recommend:
			nextFragmentTag = SquareRecommendFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			if (next == null) {
				next = new SquareRecommendFragment();
			}
			break;
		case R.id.fragment_client_home_title_imageview_recruiting:
			nextFragmentTag = RecruitingHomeFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			if (next != null) {
				((RecruitingHomeFragment) next).resetConditionViews(); // 清空筛选信息
			} else {
				next = new RecruitingHomeFragment();
			}
			break;
		case R.id.fragment_client_home_title_imageview_actor:
			nextFragmentTag = HomeActorFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			// Actor and company pages are handled like the recruiting one: a reused instance gets
			// its reset call before being shown, while a newly created one is shown without it.
			if (next != null) {
				((HomeActorFragment) next).resetTabs();
			} else {
				next = new HomeActorFragment();
			}
			break;
		case R.id.fragment_client_home_title_imageview_company:
			nextFragmentTag = CompanyHomeFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			if (next != null) {
				((CompanyHomeFragment) next).resetFilterViews();
			} else {
				next = new CompanyHomeFragment();
			}
			break;
		case R.id.fragment_client_home_title_imageview_news:
			nextFragmentTag = NewsChannelFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			if (next == null) {
				next = new NewsChannelFragment();
			}
			break;
		case R.id.fragment_client_home_title_imageview_picture:
			nextFragmentTag = ShoppingMallFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			if (next == null) {
				next = new ShoppingMallFragment();
			}
			break;
		case R.id.fragment_client_home_title_imageview_video:
			nextFragmentTag = VideoListFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			if (next == null) {
				next = new VideoListFragment();
			}
			break;
		case R.id.fragment_client_home_linearlayout_search:
			nextFragmentTag = SquareSearchFragment.class.getSimpleName();
			next = fragmentManager.findFragmentByTag(nextFragmentTag);
			if (next == null) {
				next = new SquareSearchFragment();
			}
		// The search case falls through into default, which only breaks.
		default:
			break;
		}

		// A fragment that is already added is just shown again; otherwise it is added to the body
		// frame under its tag, which lets the lookups above find it on the next switch.
		if (next != null && next.isAdded()) {
			transaction.show(next);
		} else {
			transaction.add(R.id.fragment_client_home_framelayout_body, next, nextFragmentTag);
		}
		// commit schedules the transaction rather than running it at once, and the tag and id are
		// recorded right after, so the next call hides this child.
		transaction.commit(); // 提交

		currentFragmentTag = nextFragmentTag;
		selectedTabId = id;
	}

}
