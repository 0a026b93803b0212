/*
 * Returns the tapped cover to the caller: the image index selects a bean from the activity's
 * fengmianList, which goes back with result code 1 and the isRefresh and type extras. The activity
 * is then removed from ActivityStack.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.R;

class FengmianItemClickListener implements AdapterView.OnItemClickListener {

	final SendRecruitingSelectFengmianActivity activity;
	
	FengmianItemClickListener(SendRecruitingSelectFengmianActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageView iv = (ImageView) view.findViewById(R.id.imageview);
		// The index comes from the ImageView tag, not the row position, so the adapter must tag
		// each image with an Integer; a missing tag fails when unboxed.
		int index = (Integer)iv.getTag();
		
		Intent intent = new Intent(activity, SendRecruitingSelectFengmianActivity.class);
		intent.putExtra("isRefresh", true);
		intent.putExtra("type", "fengmian");
		intent.putExtra("select_bean",activity.fengmianList.get(index));
		activity.setResult(1, intent);
		ActivityStack.getInstance().removeActivity(activity);
		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

}
