/*
 * Hosts the square screen's tab bar and swaps child fragments in one body container as tabs are
 * tapped. Each tab, and the search area, maps by view id to a child fragment that is found by tag
 * or created on first use. switchFragment hides the visible one and shows or adds the target in a
 * single transaction. currentFragmentTag and currentTabId record the last switch, and the view
 * fields are filled in onActivityCreated, so initViews must run before either tab method.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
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

public class SquareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated layout, kept so initViews can look up the recruiting and actor tabs; cleared in
     * onDestroyView.
     */
    View rootView = null;

    /**
     * Set by initViews before the first switch and updated at the end of every switchFragment.
     */
    private int currentTabId;
    /**
     * Tag of the child fragment shown last; while it is null, switchFragment hides every known tab
     * instead of just one.
     */
    private String currentFragmentTag = null;

    private TextView tabRecommend;
    private TextView tabHot;
    private TextView tabMarket;
    private LinearLayout layoutSearch;
    private TextView tabRecruiting;
    private TextView tabActor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_square, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initViews fills the view fields and sets currentTabId, and the next two
        // calls depend on both.
        initViews();
        updateTabSelection(currentTabId);
        switchFragment(currentTabId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.error("SquareFragment", "onDestroyView");
        // Dropping the view references lets the old views be collected; they are looked up again
        // when onActivityCreated runs for a new view.
        tabRecommend = null;
        tabHot = null;
        tabMarket = null;
        layoutSearch = null;
        tabRecruiting = null;
        tabActor = null;
        rootView = null;

        // Releases resources held by ImageLoader once the views are gone.
        ImageLoader.getInstance().clearMemoryCache();
        // Only a hint to the runtime; a collection is not guaranteed.
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every branch runs the same two steps with the clicked id; the switch only limits them to
        // the six known views, so clicks from any other view do nothing.
        switch (v.getId()) {
            // 推荐
            case R.id.fragment_square_title_imageview_recommend:
                updateTabSelection(v.getId());
                switchFragment(v.getId());
                break;
            // 热门
            case R.id.fragment_square_title_imageview_hot:
                updateTabSelection(v.getId());
                switchFragment(v.getId());
                break;
            // 集市
            case R.id.fragment_square_title_imageview_market:
                updateTabSelection(v.getId());
                switchFragment(v.getId());
                break;
            // 寻人
            case R.id.fragment_square_title_imageview_recruiting:
                updateTabSelection(v.getId());
                switchFragment(v.getId());
                break;
            // 艺人
            case R.id.fragment_square_title_imageview_actor:
                updateTabSelection(v.getId());
                switchFragment(v.getId());
                break;
            // 搜索
            case R.id.fragment_square_title_linearlayout_search:
                updateTabSelection(v.getId());
                switchFragment(v.getId());
                break;
        }
    }

    private void initViews() {
        // The first four views are looked up through the activity's hierarchy, which also covers
        // this fragment's attached layout, while the last two are searched only within rootView.
        tabRecommend = (TextView) getActivity().findViewById(R.id.fragment_square_title_imageview_recommend);
        tabHot = (TextView) getActivity().findViewById(R.id.fragment_square_title_imageview_hot);
        tabMarket = (TextView) getActivity().findViewById(R.id.fragment_square_title_imageview_market);
        layoutSearch = (LinearLayout) getActivity().findViewById(R.id.fragment_square_title_linearlayout_search);
        tabRecruiting = (TextView) rootView.findViewById(R.id.fragment_square_title_imageview_recruiting);
        tabActor = (TextView) rootView.findViewById(R.id.fragment_square_title_imageview_actor);

        tabRecommend.setOnClickListener(this);
        tabHot.setOnClickListener(this);
        tabMarket.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
        tabRecruiting.setOnClickListener(this);
        tabActor.setOnClickListener(this);

        // These lines select the recruiting tab while currentTabId becomes the actor id;
        // onActivityCreated then calls updateTabSelection with that actor id, which overrides
        // these states.
        tabRecommend.setSelected(false);
        tabHot.setSelected(false);
        tabMarket.setSelected(false);
        tabRecruiting.setSelected(true);
        tabActor.setSelected(false);
        currentTabId = R.id.fragment_square_title_imageview_actor;
    }

    /**
     * Marks exactly one of the five tabs as selected for the given id; the search id clears all
     * five, and an unknown id leaves them unchanged.
     */
    private void updateTabSelection(int viewId) {
        switch (viewId) {
            case R.id.fragment_square_title_imageview_recommend:
                tabRecommend.setSelected(true);
                tabHot.setSelected(false);
                tabMarket.setSelected(false);
                tabRecruiting.setSelected(false);
                tabActor.setSelected(false);
                break;
            case R.id.fragment_square_title_imageview_hot:
                tabRecommend.setSelected(false);
                tabHot.setSelected(true);
                tabMarket.setSelected(false);
                tabRecruiting.setSelected(false);
                tabActor.setSelected(false);
                break;
            case R.id.fragment_square_title_imageview_market:
                tabRecommend.setSelected(false);
                tabHot.setSelected(false);
                tabMarket.setSelected(true);
                tabRecruiting.setSelected(false);
                tabActor.setSelected(false);
                break;
            case R.id.fragment_square_title_imageview_recruiting:
                tabRecommend.setSelected(false);
                tabHot.setSelected(false);
                tabMarket.setSelected(false);
                tabRecruiting.setSelected(true);
                tabActor.setSelected(false);
                break;
            case R.id.fragment_square_title_imageview_actor:
                tabRecommend.setSelected(false);
                tabHot.setSelected(false);
                tabMarket.setSelected(false);
                tabRecruiting.setSelected(false);
                tabActor.setSelected(true);
                break;
            case R.id.fragment_square_title_linearlayout_search:
                tabRecommend.setSelected(false);
                tabHot.setSelected(false);
                tabMarket.setSelected(false);
                tabRecruiting.setSelected(false);
                tabActor.setSelected(false);
                break;
        }
    }

    /**
     * Builds one transaction: hide the current child, find or create the target by tag, then show
     * it if it is already added or add it to the body container. Example: tapping hot while
     * recommend is shown hides recommend, adds a new hot fragment under its class simple name on
     * first use, and only shows it on later taps.
     */
    private void switchFragment(int viewId) {
        String newFragmentTag = null;
        Fragment newFragment = null;

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // 隐藏当前Fragemnt
        if (currentFragmentTag != null) {
            Fragment currentFragment = manager.findFragmentByTag(currentFragmentTag);
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
        } else {
            // After a restore the visible tab is unknown, so every known tab is hidden.
            String[] tags = {SquareRecommendFragment.class.getSimpleName(), SquareHotFragment.class.getSimpleName(),
                    SquareMarketFragment.class.getSimpleName(), "Square" + RecruitingHomeFragment.class.getSimpleName(),
                    "Square" + YirenFragment.class.getSimpleName(), SquareSearchFragment.class.getSimpleName()};
            // These tags must match the ones used in the switch below, including the Square prefix
            // on the recruiting and actor tags.
            for (String tag : tags) {
                Fragment restored = manager.findFragmentByTag(tag);
                if (restored != null) {
                    transaction.hide(restored);
                }
            }
        }

        switch (viewId) {
            // 推荐
            case R.id.fragment_square_title_imageview_recommend:
                // Using the class simple name as the tag means a fragment already held by the
                // manager is found and reused instead of a second copy being added.
                newFragmentTag = SquareRecommendFragment.class.getSimpleName();
                newFragment = manager.findFragmentByTag(newFragmentTag);
                if (newFragment == null) {
                    newFragment = new SquareRecommendFragment();
                }
                break;
            // 热门
            case R.id.fragment_square_title_imageview_hot:
                newFragmentTag = SquareHotFragment.class.getSimpleName();
                newFragment = manager.findFragmentByTag(newFragmentTag);
                if (newFragment == null) {
                    newFragment = new SquareHotFragment();
                }
                break;
            // 集市
            case R.id.fragment_square_title_imageview_market:
                newFragmentTag = SquareMarketFragment.class.getSimpleName();
                newFragment = manager.findFragmentByTag(newFragmentTag);
                if (newFragment == null) {
                    newFragment = new SquareMarketFragment();
                }
                break;
            // 寻人
            case R.id.fragment_square_title_imageview_recruiting:
                // An existing recruiting fragment is reused, but its condition views are reset
                // each time this tab is chosen.
                newFragmentTag = "Square" + RecruitingHomeFragment.class.getSimpleName();
                newFragment = manager.findFragmentByTag(newFragmentTag);
                if (newFragment == null) {
                    newFragment = new RecruitingHomeFragment();
                } else {
                    ((RecruitingHomeFragment) newFragment).resetConditionViews();
                }
                break;
            case R.id.fragment_square_title_imageview_actor:
                // Likewise, an existing actor fragment has its tabs reset each time this tab is
                // chosen.
                newFragmentTag = "Square" + YirenFragment.class.getSimpleName();
                newFragment = manager.findFragmentByTag(newFragmentTag);
                if (newFragment == null) {
                    newFragment = new YirenFragment();
                } else {
                    ((YirenFragment) newFragment).resetTabs();
                }
                break;
            case R.id.fragment_square_title_linearlayout_search:
                newFragmentTag = SquareSearchFragment.class.getSimpleName();
                newFragment = manager.findFragmentByTag(newFragmentTag);
                if (newFragment == null) {
                    newFragment = new SquareSearchFragment();
                }
                break;
        }

        // 将新的Fragment展现出来
        if (newFragment != null && newFragment.isAdded()) {
            // A fragment found by tag is already added and is only shown; a new one is added under
            // its tag so later lookups find it.
            transaction.show(newFragment);
        } else {
            transaction.add(R.id.fragment_square_framelayout_body, newFragment, newFragmentTag);
        }

        // commitAllowingStateLoss lets the switch run even after the host's state has been saved,
        // at the cost that this change can be lost on a later restore.
        transaction.commitAllowingStateLoss();
        // Recorded after the commit so the next switch hides this fragment by its tag.
        currentFragmentTag = newFragmentTag;
        currentTabId = viewId;
    }
}
