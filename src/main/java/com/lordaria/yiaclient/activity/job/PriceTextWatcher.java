/*
 * Limits the content editor to a byte length of 2000, as measured by AppUtils, and shows the
 * current length in the activity's countText, rounding a half value up.
 */
package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.AppUtils;

class PriceTextWatcher implements TextWatcher {
	
	
	final SendRecruitingWorkDetailActivity activity;
	private double price;
	private int selectionStart,selectionEnd;
	
	PriceTextWatcher(SendRecruitingWorkDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// For example, when pasted text ends at the cursor, deleteStart moves left into the paste
		// until the rest fits. The text after the cursor is kept, and the cursor is placed back at
		// deleteStart.
		if(!AppUtils.isWithinByteLength(s+"", 2000)){
			// Deletes backward from the cursor until the content fits.
			int deleteStart = selectionStart;
			while(deleteStart > 0 && !AppUtils.isWithinByteLength(s.subSequence(0, deleteStart) + "" + s.subSequence(selectionEnd, s.length()), 2000)){
				deleteStart--;
			}
			s.delete(deleteStart, selectionEnd);
			int tempSelection = deleteStart;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		}
		price = AppUtils.getByteLength(s+"");
		
		String str = AppUtils.getByteLength(s+"")+"";
		// The length is handled as text: 7.5 loses ".5" to leave 7 and the count shows 8, while
		// 12.0 loses ".0" and shows 12.
		if(str.indexOf(".5") != -1){
			activity.countText.setText((Integer.parseInt((price+"").replace(".5", ""))+1)+"");
		}else{
			activity.countText.setText(Integer.parseInt((price+"").replace(".0", ""))+"");
		}	
	}

}
