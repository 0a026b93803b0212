package com.lordaria.client.multiplepicture;

import android.view.View;
import android.widget.AdapterView;

/**
 * Redraws the grid when a cell is clicked outside its picture.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	GridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.notifyDataSetChanged();
	}
}
