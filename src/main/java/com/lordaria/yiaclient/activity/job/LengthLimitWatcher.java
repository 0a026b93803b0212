/*
 * Watches the reason text in CancelInvitationActivity. When AppUtils.isWithinByteLength rejects it
 * at 500, it removes the character before the cursor, writes the text back, restores the cursor
 * and shows a short toast.
 */
package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;

class LengthLimitWatcher implements TextWatcher {
	final CancelInvitationActivity activity;
	private int selectionStart;
	private int selectionEnd;

	LengthLimitWatcher(CancelInvitationActivity activity){
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The selection is read before any edit, so the deletion range and the later cursor
		// position refer to the text as typed.
		selectionStart = activity.reasonEdit.getSelectionStart();
		selectionEnd = activity.reasonEdit.getSelectionEnd();
		
		if(AppUtils.isWithinByteLength(""+editable, 500)){
			
		}else{
			// With no selection and the cursor at 10, delete(9, 10) drops the one character just
			// before it.
			editable.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.reasonEdit.setText(editable);
			activity.reasonEdit.setSelection(tempSelection);
			Toast.makeText(activity, "字数超过500", Toast.LENGTH_SHORT).show();
		}
		
	}

}
