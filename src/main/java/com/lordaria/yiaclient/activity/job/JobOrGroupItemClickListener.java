/*
 * Opens the detail screen for a tapped list row. Postings with is_group "1" go to
 * RecruitingGroupActivity with their job id under "groupid". All others go to
 * RecruitingDetailActivity under "jobid".
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

class JobOrGroupItemClickListener implements View.OnClickListener {
	final JobItemView owner;

	JobOrGroupItemClickListener(JobItemView jobItemView) {
		this.owner = jobItemView;
	}

	@Override
	public void onClick(View v) {
		// 默认跳转到招聘详细
		// 团队招聘跳转到团队招聘合集
		if (owner.job.getIs_group().equals("1")) {
			Intent vgIntent = new Intent(owner.context,
					RecruitingGroupActivity.class);
			vgIntent.putExtra("groupid", owner.job.getJobid());
			// The context is cast to Activity for the slide transition, so the JobItemView must be
			// built with an Activity context.
			owner.context.startActivity(vgIntent);
			((Activity) owner.context).overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		} else {
			Intent vgIntent = new Intent(owner.context,
					RecruitingDetailActivity.class);
			vgIntent.putExtra("jobid", owner.job.getJobid());
			owner.context.startActivity(vgIntent);
			((Activity) owner.context).overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
	}
}
