package com.lordaria.yiaclient.activity;

/** The web page screen in landscape, for API 17 and up. */
public class WebViewFor18ActivityLandscape extends WebViewActivity {
}
