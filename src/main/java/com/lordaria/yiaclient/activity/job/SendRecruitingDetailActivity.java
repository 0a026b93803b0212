/*
 * Shows one job in two tabs: a state tab with a paged list of RecruitingBaomingUserBean entries,
 * and a detail tab with the job's fields and images. initView inflates and binds the views, then
 * requests page 1 of the list, so the state tab is the first one shown. Tab clicks swap colours
 * and visibility. The list is requested from XListView's refresh and load-more callbacks, and the
 * detail is requested the first time its tab opens. The loaded data is kept in recruiters, page
 * and jobBean, which are shared with the task objects that receive this activity.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.JobImgPublicBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.bean.RecruitingBaomingUserBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendRecruitingDetailActivity extends BaseActivity implements XListView.OnLoadListener {

    TextView stateText, detailText;
    ImageView stateIcon, detailIcon;

    ScrollView detailScroll;
    LinearLayout stateLayout, imageContainer, emptyLayout;

    TextView messageText, nameText, countText, timeText, priceText, districtText, jobDateText, descriptionText;

    /**
     * The same round placeholder is shown while loading, for an empty URI and on failure. RGB_565
     * stores 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory but drops
     * transparency.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_defualt_portrait_round)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait_round)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .build();

    View spaceView;

    XListView recruitersList;
    TextView footerView;
    RecruitingUserAdapter recruitersAdapter;
    /**
     * Its size decides whether the state tab shows the list or the empty layout, and whether
     * load-more asks for page 1 again or moves to the next page.
     */
    List<RecruitingBaomingUserBean> recruiters = new ArrayList();
    /**
     * A 1-based page number. onRefresh resets it to 1 and onLoadMore is the only place that
     * increments it.
     */
    int page = 1;
    int pageSize = 20;

    String jobId;
    JobNetworkApi requestHelper;
    JobOpportunityBean jobBean;

    /**
     * The handler is built with this activity so that work posted to it can reach the activity's
     * fields.
     */
    Handler handler = new RefreshHandler(this);

    @Override
    public void initView() {
        // The layout must be inflated before bindViews, because findViewById returns null until
        // the content view is set.
        setContentView(R.layout.activity_send_recruiting_detail);
        setTitleText("\u673a\u4f1a");

        // getStringExtra returns null when the intent has no "jobid" extra.
        jobId = getIntent().getStringExtra("jobid");
        requestHelper = new JobNetworkApi(this);

        bindViews();
        // Page 1 is loaded straight away because the state tab is the one selected at start (see
        // the colours at the end of bindViews).
        loadJobs(page, pageSize);
    }

    @Override
    public void initListeners() {
        // Only the two tab labels get a listener here; both clicks go to onClick below.
        stateText.setOnClickListener(this);
        detailText.setOnClickListener(this);
    }

    private void bindViews() {
        stateText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_state);
        detailText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_detail);
        stateIcon = (ImageView) findViewById(R.id.activity_send_recruiting_detail_imageview_state);
        detailIcon = (ImageView) findViewById(R.id.activity_send_recruiting_detail_imageview_detail);
        stateLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_detail_linearlayout_stateview);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_nodata);

        detailScroll = (ScrollView) findViewById(R.id.activity_send_recruiting_detail_scrollview_detailview);
        messageText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_message);
        spaceView = findViewById(R.id.activity_send_recruiting_detail_view_space);
        nameText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_name);
        countText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_count);
        timeText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_time);
        priceText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_price);
        districtText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_quyu);
        jobDateText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_jobdate);
        descriptionText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_description);
        imageContainer = (LinearLayout) findViewById(R.id.activity_send_recruiting_detail_linearlayout);

        recruitersList = (XListView) findViewById(R.id.xlv);
        // A divider height of 0 and a cache colour hint of 0 (transparent) draw the rows with no
        // separators and no solid fill while scrolling.
        recruitersList.setDividerHeight(0);
        recruitersList.setCacheColorHint(0);
        recruitersList.setItemsCanFocus(false);
        recruitersList.setClickable(false);
        // This turns on the pull-up "load more" gesture, which calls onLoadMore.
        recruitersList.setPullLoadEnable(true);

        recruitersList.setOnLoadListener(this);

        footerView = new TextView(this);
        footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        // INVISIBLE rather than GONE keeps the footer's space at the bottom of the list even
        // though nothing is drawn.
        footerView.setVisibility(View.INVISIBLE);

        recruitersList.addFooterView(footerView);

        recruitersAdapter = new RecruitingUserAdapter(this);
        recruitersList.setAdapter(recruitersAdapter);

        // The image loader pauses while the user drags the list and keeps loading during a fling
        // (pauseOnScroll true, pauseOnFling false).
        recruitersList.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(ImageLoader.getInstance(), true, false));

        // The initial colours mark the state tab as selected: black text and indicator on it, grey
        // on the detail tab.
        stateText.setTextColor(0xFF000000);
        detailText.setTextColor(0xFF999999);
        stateIcon.setBackgroundColor(0xFF000000);
        detailIcon.setBackgroundColor(0xFFBFBFBF);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The back case then also removes this activity
        // from ActivityStack and plays the reverse transition.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_back:
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
                break;
            case R.id.activity_send_recruiting_detail_textview_state:
                stateText.setTextColor(0xFF000000);
                detailText.setTextColor(0xFF999999);
                stateIcon.setBackgroundColor(0xFF000000);
                detailIcon.setBackgroundColor(0xFFBFBFBF);
                // With no entries the empty layout is shown and the current page is requested
                // again. Otherwise the already loaded list is shown without a new request.
                if (recruiters == null || recruiters.size() == 0) {
                    detailScroll.setVisibility(View.GONE);
                    stateLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    loadJobs(page, pageSize);
                } else {
                    detailScroll.setVisibility(View.GONE);
                    stateLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_send_recruiting_detail_textview_detail:
                stateText.setTextColor(0xFF999999);
                detailText.setTextColor(0xFF000000);
                stateIcon.setBackgroundColor(0xFFBFBFBF);
                detailIcon.setBackgroundColor(0xFF000000);
                stateLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                detailScroll.setVisibility(View.VISIBLE);
                // The detail is fetched only once. After jobBean is set, later visits to this tab
                // redraw from the stored bean.
                if (jobBean != null) {
                    showJobDetail();
                } else {
                    loadJobDetail();
                }
                break;
        }
    }

    final void showJobDetail() {
        // endtimes is read as epoch seconds, to match currentTimeSeconds. A non-numeric value
        // throws NumberFormatException. Past the end time, the message is shown in place of the
        // spacer.
        if (AppUtils.currentTimeSeconds() > Long.parseLong(jobBean.getEndtimes())) {
            messageText.setText("\u5df2\u622a\u6b62");
            messageText.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.GONE);
            spaceView.setVisibility(View.VISIBLE);
        }

        nameText.setText(jobBean.getJob_name());
        //招聘人数
        countText.setText(jobBean.getJobnums());

        // Timestamps are in seconds; appending "000" gives milliseconds
        Date date = new Date(Long.parseLong(jobBean.getCctimes() + "000"));
        timeText.setText(AppUtils.formatDate(date, 9));

        //薪水
        priceText.setText(jobBean.getPay_min() + "-" + jobBean.getPay_max() + "\u5143");

        //地区
        districtText.setText(jobBean.getCitys());

        // The job date uses the same seconds-to-milliseconds step, for example "1700000000"
        // becomes 1700000000000 ms.
        Date date1 = new Date(Long.parseLong(jobBean.getJtimes()+"000"));
        jobDateText.setText(AppUtils.formatDate(date1, 9));

        descriptionText.setText(jobBean.getJob_info());

        // The image column is rebuilt on every call, so switching tabs again does not add
        // duplicate images.
        addJobImages();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always starts again from the first page.
        page = 1;
        loadJobs(page, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Because && binds tighter than ||, this reads (page 1 with an empty list) or offline. In
        // either case the same page is requested again; offline, loadJobs only stops the
        // indicators. Otherwise, for example page 3 with entries online, page 4 is requested.
        if (page == 1 && recruiters.size() == 0 || !NetworkUtil.isNetworkAvailable(this)) {
            loadJobs(page, pageSize);
        } else {
            ++page;
            loadJobs(page, pageSize);
        }
    }

    private void addJobImages() {
        // The count is read once before the loop because every removal shrinks getChildCount.
        // Removing index 0 that many times empties the container.
        int count = imageContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            imageContainer.removeViewAt(0);
        }

        if (jobBean.getJobImgPublicBeans() != null) {
            for (int i = 0; i < jobBean.getJobImgPublicBeans().size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each image except the last gets a 20-pixel bottom gap. With three images, the
                // first two get the margin.
                if (i != jobBean.getJobImgPublicBeans().size() - 1) {
                    lp.bottomMargin = 20;
                }

                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The URL is built by jobBean from each image's imgurl plus the "/mp710/" segment.
                // Loading is asynchronous, and the stub image shows until it completes.
                ImageLoader.getInstance().displayImage(jobBean.getImgUrlOfSize(
                        ((JobImgPublicBean) jobBean.getJobImgPublicBeans().get(i)).getImgurl()
                        , "/mp710/"), imageView, imageOptions);

                imageContainer.addView(imageView);
            }
        }
    }

    private void loadJobDetail() {
        // Offline, only a toast appears. The detail tab stays visible with whatever the fields
        // already hold, and it is not retried until the tab is clicked again.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadJobDetailTask(this).execute();
        }
    }

    /**
     * These parameters hide the fields of the same name. The task receives them as strings.
     */
    private void loadJobs(int page, int pageSize) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Both pull indicators are stopped, so a refresh or load-more gesture does not keep
            // spinning when no request is sent.
            recruitersList.stopRefresh();
            recruitersList.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadBaomingUsersTask(this).execute(page + "", pageSize + "");
        }
    }


}
