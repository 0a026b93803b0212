/*
 * Handles item taps on SendTextImageActivity's image grid. It hides the keyboard using
 * contentEditText's window token, then shows PhotoPopupWindow for the add cell or opens
 * PhotoActivity for a picture.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordaria.client.multiplepicture.PhotoActivity;
import com.lordaria.client.multiplepicture.SelectionState;

class TextPhotoGridClickListener implements OnItemClickListener
{
	final SendTextImageActivity activity;

	TextPhotoGridClickListener(SendTextImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// 收回输入法
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
		// 如果选中的是"添加图片"按钮
		if (arg2 == SelectionState.selectedBitmaps.size())
		{
			// 显示弹出窗口
			activity.new PhotoPopupWindow(activity, activity.gridView);
		}
		// 否则，跳转到PhotoActivity进行预览图片
		else
		{
			Intent intent = new Intent(activity, PhotoActivity.class);
			// The position goes out as "ID". The add cell sits at position selectedBitmaps.size(),
			// e.g. 2 with two pictures, so any smaller position is a picture.
			intent.putExtra("ID", arg2);
			activity.startActivity(intent);
		}
	}
}
