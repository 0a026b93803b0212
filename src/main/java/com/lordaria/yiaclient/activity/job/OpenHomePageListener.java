/*
 * Opens HomePageActivity for the row's user, passing the user id as "yuid", with the same left
 * slide transition as the invite button. RecruitingUserItemView sets it on the whole row.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

/**
 * 	打开个人主页
 */
class OpenHomePageListener implements View.OnClickListener{
	
	private final RecruitingUserItemView holder;
	
	OpenHomePageListener(RecruitingUserItemView holder){
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.context,HomePageActivity.class);
		intent.putExtra("yuid", holder.user.getU_id());
		((SendRecruitingDetailActivity)holder.context).startActivity(intent);
		((SendRecruitingDetailActivity)holder.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
	}
	
}
