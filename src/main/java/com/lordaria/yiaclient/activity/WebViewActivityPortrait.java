package com.lordaria.yiaclient.activity;

/** The web page screen in portrait, for below API 16. */
public class WebViewActivityPortrait extends WebViewActivity {
}
