/*
 * Routes taps on the photo grid, and first hides the content editor's soft keyboard.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.lordaria.client.multiplepicture.PhotoActivity;
import com.lordaria.client.multiplepicture.SelectionState;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	
	final SendRecruitingWorkDetailActivity activity;
	
	PhotoItemClickListener(SendRecruitingWorkDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		// The grid has one cell past the last selected bitmap. With 3 bitmaps, positions 0 to 2
		// open PhotoActivity with that position as the ID extra, and position 3 opens the popup to
		// add a photo.
		if (position == SelectionState.selectedBitmaps.size()) {
			// 从照片库或拍照选取照片
			activity.new PhotoPopupWindow(activity, activity.photoGrid);
		} else {
			Intent i = new Intent(activity,PhotoActivity.class);
			i.putExtra("ID", position);
			activity.startActivity(i);
		}

	}

}
