/*
 * Opens the image screen when the post image is tapped, only for adapter type 10. It passes the
 * position and either the single image or, when a list exists, the whole list. It then starts the
 * screen for a result with request code 17 and a slide-left transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.TupianInfoActivity;

class ImageClickListener implements View.OnClickListener {
	ImageClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.type == 10) {
			Intent intent = new Intent(this.adapter.context, TupianInfoActivity.class);
			intent.putExtra("position", this.adapter.position);
			if (this.adapter.images == null) {
				intent.putExtra("image", this.adapter.image);
			} else {
				intent.putExtra("images", this.adapter.images);
			}
			((Activity) this.adapter.context).startActivityForResult(intent, 17);
			((Activity) this.adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	final CommentAdapter adapter;
}
