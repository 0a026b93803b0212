/*
 * Click handler that does nothing, so the view it is set on consumes taps.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class TvVideoNoOpClickListener implements View.OnClickListener {

	final TvVideoFragment fragment;

	TvVideoNoOpClickListener(TvVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// 不执行任何动作
	}
}
