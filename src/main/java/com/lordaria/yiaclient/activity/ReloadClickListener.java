/*
 * Click handler that reloads the fragment by calling its onRefresh, whatever view was clicked.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final ActorGuanWangFragment fragment;

	ReloadClickListener(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onRefresh();
	}
}
