package com.lordaria.yiaclient.activity;

/** The web page screen in landscape, for API 16. */
public class WebViewFor16ActivityLandscape extends WebViewActivity {
}
