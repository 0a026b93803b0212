/*
 * List adapter for job opportunities. setData supplies the jobs together with a server time
 * string, and every row's JobItemView receives that string. With no jobs the adapter reports one
 * row that shows a placeholder. Each row is a JobItemView stored as its view's tag, so a recycled
 * view is rebound through update rather than rebuilt. Row images load unless displayMode is 2.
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

public class JobOpportunityAdapter extends BaseAdapter {

    private Context context;
    private List<JobOpportunityBean> jobs = new ArrayList<JobOpportunityBean>();
    private int displayMode = 0;
    private ArrayList<JobItemView> itemViews = new ArrayList<JobItemView>();
    String serverTime;

    public JobOpportunityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<JobOpportunityBean> jobs, String tag) {
        this.jobs = jobs;
        this.serverTime = tag;
    }

    @Override
    public int getCount() {
        // An empty list still counts as one row so the placeholder can be drawn; with 3 jobs the
        // count is 3.
        return (jobs.size() == 0) ? 1 : jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (jobs.size() == 0) {
            // The placeholder is inflated fresh and ignores convertView; its text view is made
            // full width and as tall as AppConfig.screenWidth.
            convertView = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
            TextView tv_nodata = (TextView) convertView.findViewById(R.id.tv_nodata);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_nodata.getLayoutParams();
            params.width = android.widget.RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = AppConfig.screenWidth;
            tv_nodata.setLayoutParams(params);
            tv_nodata.setText("暂无内容");
        } else {
            JobItemView jobItemView;
            JobOpportunityBean jobItem = jobs.get(position);
            if (convertView == null) {
                // 新建JobItemView对象并将其设置为convertView的tag
                jobItemView = new JobItemView(context, jobItem, serverTime);
                convertView = jobItemView.getView();
                convertView.setTag(jobItemView);
            } else {
                // 从已有的convertView中取出JobItemView对象，复用该View对象
                jobItemView = (JobItemView) convertView.getTag();
                // A recycled view with no JobItemView tag, such as the placeholder row, is
                // replaced by a newly built item view.
                if (jobItemView == null) {
                    jobItemView = new JobItemView(context, jobItem, serverTime);
                    convertView = jobItemView.getView();
                    convertView.setTag(jobItemView);
                }
                // update also runs on a view built just above, so every rebind carries the current
                // job and server time.
                jobItemView.update(jobItem, serverTime);
            }

            if (displayMode != 2) {
                jobItemView.loadImage();
            }
            itemViews.add(jobItemView);// 存储列表里的每一个item
        }

        return convertView;
    }
}
