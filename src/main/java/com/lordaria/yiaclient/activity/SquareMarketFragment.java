/*
 * Shows a remote market page in a web view. The view is looked up after the activity is created
 * and torn down when the fragment is destroyed.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the market page in a web view.
 */
public class SquareMarketFragment extends BaseFragment {	
	
	WebView webView;
	
	public SquareMarketFragment() {}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadMarketPage();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentLayout = inflater.inflate(
				R.layout.fragment_square_market, null);
		return fragmentLayout;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes child views, drops cached pages including disk files, then destroys the web
		// view, which cannot be used afterwards.
		webView.removeAllViews();
		webView.clearCache(true);
		webView.destroy();
		System.gc();
	}
	
	/**
	 * Finds the web view through the activity, so the fragment's layout must already be attached
	 * when onActivityCreated calls this.
	 */
	private void loadMarketPage() {
		
		//initialize widgets
		webView = (WebView)getActivity().findViewById(
				R.id.fragment_square_market_webview);
		
		webView.loadUrl("http://apps.market.example/Market/idx");
	} 
}
