package com.lordaria.yiaclient.activity;

/** The web page screen in portrait, for API 17 and up. */
public class WebViewFor18ActivityPortrait extends WebViewActivity {
}
