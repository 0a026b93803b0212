/*
 * Supplies rows for the posted jobs list from a list of JobOpportunityBean. Each row is a
 * PostedJobItemView whose layout carries that item view as its tag. setJobs takes the list by
 * reference, so callers follow it with notifyDataSetChanged, as PostedJobListLoadTask does.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class PostedJobOpportunityAdapter extends BaseAdapter {

	private List<JobOpportunityBean> jobs = new ArrayList<JobOpportunityBean>();
	
	private Context context;
	private int position = 0;
	
	private ArrayList<PostedJobItemView> holders = new ArrayList<PostedJobItemView>();
	
	public PostedJobOpportunityAdapter(Context context){
		this.context = context;
	}
	
	public void setJobs(List<JobOpportunityBean> jobs){
		this.jobs = jobs;
	}
	
	@Override
	public int getCount() {
		return jobs.size() == 0?0:jobs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return jobs.get(arg0);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup arg2) {
		// The empty case returns a fresh placeholder reading 暂无内容 (no content), with its text view
		// as wide as its parent and as tall as AppConfig.screenWidth; no view is recycled here.
		if(jobs.size() == 0){
		View layout = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
			TextView tv = (TextView) layout.findViewById(R.id.tv_nodata);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        	params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = AppConfig.screenWidth;
			tv.setLayoutParams(params);
			tv.setText("暂无内容");
			return layout;
		}
		
		/*
		 * 复用convertView中已有的条目视图
		 */
		PostedJobItemView holder = null;
		JobOpportunityBean job = jobs.get(location);
		if(convertView == null){
			holder = new PostedJobItemView(context,job);
			convertView = holder.getLayout();
			convertView.setTag(holder);
			
		}else{
			// A recycled view with a null tag gets a new item view and layout. Otherwise the tag,
			// which must be a PostedJobItemView, is rebound to the job at this position.
			holder = (PostedJobItemView) convertView.getTag();
			if(holder == null){
				holder = new PostedJobItemView(context,job);
				convertView = holder.getLayout();
				convertView.setTag(holder);
			}
			holder.update(job);
		}
		// Every call appends the holder, reused ones included, so holders can hold the same item
		// view more than once.
		holders.add(holder);
		return convertView;
	}
	
	
	
}
