/*
 * Click listener that asks the fragment it was built with to hide its send panel on every click.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class ActorGuanWangClickListener implements View.OnClickListener {

	final ActorGuanWangFragment fragment;

	ActorGuanWangClickListener(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideSendPanel();
	}

}
