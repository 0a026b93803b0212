package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * Registering a listener makes the view clickable, so touches on it are used up here.
 */
class NoOpClickListener implements View.OnClickListener {

	final TvVideoFragment fragment;

	NoOpClickListener(TvVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// 不执行任何动作
	}
}
