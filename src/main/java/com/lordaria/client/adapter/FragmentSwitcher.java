/*
 * Switches the visible fragment of an activity whenever the RadioGroup's checked button changes.
 * The constructor adds the first fragment to the container. Other fragments are added the first
 * time their tab is chosen, and after that are only shown or hidden. Tabs map to fragments by
 * position, and currentIndex tracks the shown fragment for getCurrentFragment.
 */
package com.lordaria.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {
    private FragmentActivity activity;
    private int containerId;
    private int currentIndex;
    private List<Fragment> fragments;
    private OnTabSelectedListener listener;
    private RadioGroup radioGroup;

    public static class OnTabSelectedListener {
        public void onTabSelected(RadioGroup radioGroup, int checkedId, int index) {
        }
    }

    /**
     * @param fragments  - 需要切换的Fragments
     * @param resIdLayout - Fragments的父layout id
     * @param rgs     - RadioGroup
     */
    public FragmentSwitcher(FragmentActivity activity, List<Fragment> fragments, int resIdLayout, RadioGroup rgs) {
        this.fragments = fragments;
        this.radioGroup = rgs;
        this.activity = activity;
        this.containerId = resIdLayout;

        // Requires a non-empty list. currentIndex starts at 0, which matches this first fragment.
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // 添加默认的显示界面
        transaction.add(resIdLayout, fragments.get(0));
        transaction.commit();

        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is turned into a child position. The group's children and the fragments
        // list must be in the same order, and the list must be at least as long.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId ) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction transaction = beginTransaction(i);

                // Lifecycle callbacks are called directly on the fragments, outside the
                // transactions. The outgoing tab gets onPause and an already added tab gets
                // onResume.
                getCurrentFragment().onPause();
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    // 初始化的时候去加载层次布局
                    transaction.add(containerId, fragment);
                }
                // showFragment commits its own show or hide transaction for each fragment before
                // this transaction is committed.
                showFragment(i);
                transaction.commit();

                if (listener != null) {
                    listener.onTabSelected(group, checkedId, i);
                }
            }
        }
    }

    /**
     *
     * @param position - Fragment的下标
     */
    private void showFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = beginTransaction(position);
            // 显示选中的Fragment，隐藏其余的
            if (position == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentIndex = position;
    }

    /**
     * The position is not used; each call opens a new transaction on the activity's fragment
     * manager.
     */
    private FragmentTransaction beginTransaction(int position) {
        return activity.getSupportFragmentManager().beginTransaction();
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
