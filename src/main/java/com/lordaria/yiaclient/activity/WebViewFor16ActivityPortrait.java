package com.lordaria.yiaclient.activity;

/** The web page screen in portrait, for API 16. */
public class WebViewFor16ActivityPortrait extends WebViewActivity {
}
