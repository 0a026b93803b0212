package com.lordaria.yiaclient.activity;

/**
 * The 动态 tab of the home screen: the feed of the users one follows, as TrendsFragment shows it
 * (layout fragment_dynamic, TrendsEngine.getMyTrends).
 */
public class DynamicFragment extends TrendsFragment {
}
