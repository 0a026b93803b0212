/*
 * Opens the detail screen for one job in RecruitingGroupActivity's loaded group. The clicked
 * view's tag gives the job's index, and that job's id goes to RecruitingDetailActivity as the
 * "jobid" extra.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.yiaclient.activity.R;

class JobItemClickListener implements View.OnClickListener {

    final RecruitingGroupActivity activity;

    JobItemClickListener(RecruitingGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Precondition: the view's tag must be an Integer that indexes the group's job list.
        int pos = (Integer) view.getTag();
        Intent intent = new Intent(activity, RecruitingDetailActivity.class);
        intent.putExtra("jobid", ((JobOpportunityBean) activity.group.getJobOpportunityBeans().get(pos)).getJobid());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
