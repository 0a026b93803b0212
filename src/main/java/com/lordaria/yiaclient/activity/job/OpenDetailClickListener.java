/*
 * Opens SendInvitationLetterDetailActivity for the row's current bean, passing joinid, jobid and
 * the name as yaoqing, with request code 1 and a slide-left transition.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

class OpenDetailClickListener implements View.OnClickListener {

	final InvitationLetterItemView item;

	OpenDetailClickListener(InvitationLetterItemView item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(item.context,
				SendInvitationLetterDetailActivity.class);
		intent.putExtra("joinid", item.bean.getJoinid());
		intent.putExtra("jobid", item.bean.getJob_id());
		// item.context is cast to Activity below, so the row must be built with an Activity
		// context or the click throws ClassCastException.
		intent.putExtra("yaoqing", item.bean.getAsname());
		((Activity) item.context).startActivityForResult(intent, 1);
		((Activity) item.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
