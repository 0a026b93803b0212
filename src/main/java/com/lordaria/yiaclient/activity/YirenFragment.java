package com.lordaria.yiaclient.activity;

/**
 * The 伊人 tab (also 广场 → 艺人): artists and companies filtered by area, category and gender,
 * as HomeActorFragment lists them.
 */
public class YirenFragment extends HomeActorFragment {
}
