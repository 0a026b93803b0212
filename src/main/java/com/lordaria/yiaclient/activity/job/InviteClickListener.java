/*
 * Opens SendInvitationLetterActivity for the row's applicant, passing the join id as "joinid" and
 * the user id as "yuid", with a left slide transition.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

/**
 * 	邀请应邀者的点击事件
 */
class InviteClickListener implements View.OnClickListener{
	
	private final RecruitingUserItemView holder;
	
	InviteClickListener(RecruitingUserItemView holder){
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// The holder's context must be a SendRecruitingDetailActivity, since the casts below throw
		// ClassCastException otherwise.
		Intent intent = new Intent(holder.context,SendInvitationLetterActivity.class);
		intent.putExtra("joinid", holder.joinId);
		intent.putExtra("yuid", holder.user.getU_id());
		((SendRecruitingDetailActivity)holder.context).startActivity(intent);
		((SendRecruitingDetailActivity)holder.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
	}
	
}
