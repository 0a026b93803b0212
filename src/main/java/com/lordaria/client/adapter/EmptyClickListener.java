/*
 * Does nothing on click; the adapter attaches it to the post's comment count label.
 */
package com.lordaria.client.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}

	final CommentAdapter adapter;
}
