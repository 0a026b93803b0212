/*
 * Opens the home page of the user whose id is stored as the clicked view's tag, passing it as the
 * "yuid" extra.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;

/**
*头象的事件绑定
*/
class HomePageOpener implements View.OnClickListener {
	final MvCommentAdapter adapter;

	HomePageOpener(MvCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a non-null String, or the cast or the equals call fails.
		String id = (String) v.getTag();
		// No home page is opened for the AppConfig.currentUserId id.
		if(!id.equals(AppConfig.currentUserId)){
			Intent intent = new Intent(adapter.context, HomePageActivity.class);
			intent.putExtra("yuid", id);
			adapter.context.startActivity(intent);
		}

	}
}
