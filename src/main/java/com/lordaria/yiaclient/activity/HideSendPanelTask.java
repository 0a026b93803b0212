/*
 * A DelayedTask whose onTick hides the fragment's photo send layout, setting it GONE so it leaves
 * the layout.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DelayedTask;

class HideSendPanelTask extends DelayedTask {
	final ActorGuanWangFragment fragment;

	HideSendPanelTask(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTick() {
		fragment.photoSendLayout.setVisibility(View.GONE);
	}
}
