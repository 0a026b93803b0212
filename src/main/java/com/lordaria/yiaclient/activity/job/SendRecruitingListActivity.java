/*
 * Lists the jobs this user has posted, paged through an XListView. initView binds the list and
 * requests page 1. Pull-to-refresh goes back to page 1, and pull-up either requests the same page
 * again or the next one. Requests go through PostedJobListLoadTask, which is passed this activity,
 * with the page number and page size as strings. Results are kept in jobs, page and hasMore.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SendRecruitingListActivity extends BaseActivity implements XListView.OnLoadListener {

    XListView listView;
    LinearLayout progressLayout;
    ProgressHelper loadingOverlay;
    TextView footerView;
    PostedJobOpportunityAdapter jobsAdapter;

    JobNetworkApi requestHelper;

    int page = 1;
    int pageSize = 20;
    /**
     * Starts true and is set to false at the start of each refresh and each load-more. Nothing in
     * this class sets it back to true.
     */
    boolean hasMore = true;
    List<JobOpportunityBean> jobs = new ArrayList<JobOpportunityBean>();

    Handler handler = new SendRecruitingListHandler(this);

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_list);
        setTitleText("\u5df2\u53d1\u5e03\u673a\u4f1a");
        requestHelper = new JobNetworkApi(this);
        bindViews();
        loadJobs(page, pageSize);
    }

    @Override
    public void initListeners() {
    }

    private void bindViews() {
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        loadingOverlay = new ProgressHelper(this, progressLayout);
        listView = (XListView) findViewById(R.id.xlv);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setPullLoadEnable(true);

        listView.setOnLoadListener(this);

        // An invisible header 44 dp tall, its height taken from DensityUtil.dip2px, reserves space
        // at the top of the list so the first row is not placed at the very top.
        TextView headerView = new TextView(this);
        headerView.setLayoutParams(
                new AbsListView.LayoutParams(100, DensityUtil.dip2px(this, 44.0F))
        );
        headerView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headerView);

        footerView = new TextView(this);
        footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        // INVISIBLE keeps the footer's height in the list while drawing nothing.
        footerView.setVisibility(View.INVISIBLE);

        listView.addFooterView(footerView);

        jobsAdapter = new PostedJobOpportunityAdapter(this);
        listView.setAdapter(jobsAdapter);

        // Images keep loading during flings but pause while the list is being dragged.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(ImageLoader.getInstance(), true, false));


    }

    private void loadJobs(int page, int pageSize) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // With no network, both indicators are stopped and a toast is shown, and no request is
            // sent.
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new PostedJobListLoadTask(this).execute(page + "", pageSize + "");
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        // A refresh resets to page 1 and clears hasMore before the request goes out.
        hasMore = false;
        loadJobs(page, pageSize);
    }

    @Override
    public void onLoadMore() {
        hasMore = false;
        // This reads (page 1 and no jobs yet) or offline, which requests the current page again.
        // Otherwise the page moves forward, for example from 2 to 3, before the request.
        if (page == 1 && jobs.size() == 0 || !NetworkUtil.isNetworkAvailable(this)) {
            loadJobs(page, pageSize);
        } else {
            ++page;
            loadJobs(page, pageSize);
        }
    }


}
