package com.lordaria.yiaclient.activity;

/** The web page screen in landscape, for below API 16. */
public class WebViewActivityLandscape extends WebViewActivity {
}
