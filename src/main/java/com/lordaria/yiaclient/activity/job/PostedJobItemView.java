/*
 * Builds and fills one row of the posted jobs list. The constructor inflates
 * send_recruiting_list_item, attaches PostedJobItemClickListener and binds the job; update rebinds
 * the same views when the adapter reuses the row. context and job are package-visible because the
 * click listener reads them.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;

public class PostedJobItemView {
	
	 Context context;
	 JobOpportunityBean job;
	private LayoutInflater inflater;
	
	private LinearLayout layout;
	private TextView nameView;
	private TextView dateView;
	private TextView infoView;

	public PostedJobItemView(Context context, JobOpportunityBean job) {
		this.context = context;
		this.job = job;
		inflater = LayoutInflater.from(this.context);
		initViews();
		refresh();
	}
	
	private void initViews(){
		layout = (LinearLayout) inflater.inflate(R.layout.send_recruiting_list_item,null);
		nameView = (TextView) layout.findViewById(R.id.send_recruiting_list_item_textview_name);
		dateView = (TextView) layout.findViewById(R.id.send_recruiting_list_item_textview_date);
		infoView = (TextView) layout.findViewById(R.id.send_recruiting_list_item_textview_info);
		
		layout.setOnClickListener(new PostedJobItemClickListener(this));
	}
	
	private void refresh() {
		this.bindData();
		layout.requestLayout();
		layout.invalidate();
	}
	
	private void bindData() {
		nameView.setText(job.getJob_name());
		
		Calendar c = Calendar.getInstance();
		// cctimes holds seconds, so it is multiplied by 1000 to get the milliseconds Calendar
		// expects; 90 becomes 90000.
		c.setTimeInMillis(Long.parseLong(job.getCctimes())*1000);
		dateView.setText(AppUtils.formatDate(c.getTime(), 9));
		// The deadline check runs first, so a job past endtimes reads 已截止 (closed) whatever its
		// review state. Otherwise jobcheck 3, 2 and 0 give the waiting, rejected and editing
		// labels in 0xFF999999, and 1 shows the participant count in 0xFF007AFF.
		if(AppUtils.currentTimeSeconds() > Long.parseLong(job.getEndtimes())){
			infoView.setTextColor(0xFF999999);
			infoView.setText("已截止");
		}else{
			// A jobcheck outside "0" to "3" sets nothing, so a reused row keeps its previous label
			// and colour.
			if(job.getJobcheck().equals("3")){
				infoView.setTextColor(0xFF999999);
				infoView.setText("等待审核");
			}else if(job.getJobcheck().equals("2")){
				infoView.setTextColor(0xFF999999);
				infoView.setText("审核被拒绝");
			}else if(job.getJobcheck().equals("1")){
				infoView.setTextColor(0xFF007AFF);
				infoView.setText(job.getBaonums()+"人参与");
			}else if(job.getJobcheck().equals("0")){
				infoView.setTextColor(0xFF999999);
				infoView.setText("编辑中");
			}
		}
	}
	
	public void update(JobOpportunityBean job) {
		// A null job keeps the current one but still triggers a rebind and relayout.
		if (job != null) {
			this.job = job;
		}
		this.refresh();
	}
	
	public LinearLayout getLayout() {
		return layout;
	}

}
