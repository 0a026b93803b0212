/*
 * Opens a detail screen for a posted job row, picking the screen from the job's end time and
 * review state, and starts it for request code 1. The row's context is cast to
 * SendRecruitingListActivity, so it must be that activity.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

class PostedJobItemClickListener implements View.OnClickListener{
	
	final PostedJobItemView holder;
	
	PostedJobItemClickListener(PostedJobItemView holder){
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		// endtimes is compared in seconds with currentTimeSeconds. A closed job, for example end
		// 1000 with now 2000, always opens SendRecruitingDetailActivity whatever its jobcheck.
		if(AppUtils.currentTimeSeconds() > Long.parseLong(holder.job.getEndtimes())){
			Intent intent = new Intent(holder.context,SendRecruitingDetailActivity.class);
			intent.putExtra("jobid",holder.job.getJobid());
			((SendRecruitingListActivity) holder.context).startActivityForResult(intent, 1);
			((SendRecruitingListActivity) holder.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		}else{
			// Only jobcheck values 0 to 3 open a screen; any other number makes the tap do
			// nothing, and a non-numeric value throws NumberFormatException.
			switch(Integer.parseInt(holder.job.getJobcheck())){
			/**编辑中 和 未通过审核和等待审核的 都跳到 SendRecruitingDetailActivity2 **/
			case 0:
			case 2:
			case 3:
				Intent intent = new Intent(holder.context,SendRecruitingDetailActivity2.class);
				intent.putExtra("jobid",holder.job.getJobid());
				((SendRecruitingListActivity) holder.context).startActivityForResult(intent, 1);
				((SendRecruitingListActivity) holder.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				break;
			/**审核通过的 跳到 SendRecruitingDetailActivity **/
			case 1:
				Intent intent2 = new Intent(holder.context,SendRecruitingDetailActivity.class);
				intent2.putExtra("jobid",holder.job.getJobid());
				((SendRecruitingListActivity) holder.context).startActivityForResult(intent2, 1);
				((SendRecruitingListActivity) holder.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				break;
			}
		}
		
	}

}
