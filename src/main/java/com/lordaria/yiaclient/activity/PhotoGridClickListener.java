/*
 * Handles item taps on SendPhotoActivity's photo grid. It first hides the keyboard, then either
 * shows the picture-choosing popup or opens PhotoActivity to preview the tapped picture.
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

class PhotoGridClickListener implements OnItemClickListener
{
	final SendPhotoActivity activity;

	PhotoGridClickListener(SendPhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// 收回输入法
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses describeEdit's window token, so the keyboard closes whichever cell is tapped.
		imm.hideSoftInputFromWindow(activity.describeEdit.getWindowToken(), 0);
		// 如果选中的是"添加图片"按钮
		if (arg2 == SelectionState.selectedBitmaps.size())
		{
			// 显示弹出窗口
			activity.new SelectPhotoPopup(activity, activity.gridView);
		}
		// 否则，跳转到PhotoActivity进行预览图片
		else
		{
			Intent intent = new Intent(activity, PhotoActivity.class);
			// The grid position goes out as "ID". With three pictures, positions 0 to 2 reach this
			// branch, while position 3, equal to the size, opens the popup instead.
			intent.putExtra("ID", arg2);
			activity.startActivity(intent);
		}
	}
}
