/*
 * Closes the dialog it was built with when the bound view is clicked, and changes nothing in the
 * activity.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

/**
 *   取消对话框的事件
 */
class CancelDialogListener implements View.OnClickListener{
	
	/**
	 * 当前的UI组件
	 */
	private final SendRecruitingActivity activity;
	
	/**
	 * 对话框
	 */
	final Dialog dialog;
	CancelDialogListener(SendRecruitingActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
