/*
 * Shows a single job's details with no list or tabs. initView binds the views and at once starts
 * ReadOnlyJobLoadTask, which is passed this activity. showJobInfo then fills each text view from
 * jobBean, adds a message line for two review states, and rebuilds the image column. onDestroy
 * clears the image loader's memory cache and replaces the content view.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.JobImgPublicBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Date;

public class SendRecruitingDetailActivity2 extends BaseActivity{

    LinearLayout progressLayout;
    ProgressHelper loadingOverlay;
    TextView messageText;
    TextView nameText, countText, timeText, priceText, districtText, jobDateText, descriptionText;
    LinearLayout imageContainer;
    Button addButton;

    String jobId;
    JobNetworkApi requestHelper;
    JobOpportunityBean jobBean;
    /**
     * Same loading setup as the tabbed detail screen but with a rectangular picture placeholder,
     * and RGB_565 again halves bitmap memory.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .build();

    @Override
    public void initView() {
        setContentView(R.layout.activity_send_recruiting_detail_2);
        setTitleText("\u673a\u4f1a\u8be6\u60c5");
        jobId = getIntent().getStringExtra("jobid");
        requestHelper = new JobNetworkApi(this);
        bindViews();
        // There is no tab here, so the detail is requested on every open and is not cached between
        // screens.
        loadJobDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared image loader's memory cache as the screen is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
        // Swapping in an empty layout drops the inflated view tree and its image views. System.gc
        // only suggests a collection to the VM.
        setContentView(R.layout.view_null);
        System.gc();
    }

    /**
     * No listeners are registered, so this screen has no click handling of its own.
     */
    @Override
    public void initListeners() {

    }

    private void bindViews() {
        addButton = (Button) findViewById(R.id.activity_fans_city_bt_add);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        loadingOverlay = new ProgressHelper(this, progressLayout);
        messageText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_message);
        nameText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_name);
        countText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_count);
        timeText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_time);
        priceText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_price);
        districtText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_citys);
        jobDateText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_jobdate);
        descriptionText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_description);
        imageContainer = (LinearLayout) findViewById(R.id.activity_recruiting_detail_linearlayout);
    }



    final void showJobInfo() {
        // A null jobcheck throws here. "2" shows the checkinfo text after a prefix and "3" shows a
        // fixed notice. Any other value leaves messageText as the layout defines it.
        if (jobBean.getJobcheck().equals("2")) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("\u62d2\u7edd\u539f\u56e0\uff1a" + jobBean.getCheckinfo());
        } else if (jobBean.getJobcheck().equals("3")) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("\u7b49\u5f85\u5ba1\u6838\uff1a\u4e09\u65e5\u5185");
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

        // Epoch seconds become milliseconds, for example "1700000000" becomes 1700000000000.
        Date date1 = new Date(Long.parseLong(jobBean.getJtimes()+"000"));
        jobDateText.setText(AppUtils.formatDate(date1, 9));

        descriptionText.setText(jobBean.getJob_info());

        addJobImages();
    }

    private void addJobImages() {
        // Reading the count first and always removing index 0 clears every child, because each
        // removal shifts the rest down.
        int count = imageContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            imageContainer.removeViewAt(0);
        }

        if (jobBean.getJobImgPublicBeans() != null) {
            for (int i = 0; i < jobBean.getJobImgPublicBeans().size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the gaps between images get a 20-pixel margin, never the space after the
                // last one.
                if(i != jobBean.getJobImgPublicBeans().size() - 1){
                    lp.bottomMargin = 20;
                }

                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(jobBean.getImgUrlOfSize(
                        ((JobImgPublicBean) jobBean.getJobImgPublicBeans().get(i)).getImgurl()
                        , "/mp710/"), imageView, imageOptions);

                imageContainer.addView(imageView);
            }
        }
    }

    private void loadJobDetail() {
        // Offline, only a toast appears and nothing here retries, so the fields stay at their
        // layout defaults.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new ReadOnlyJobLoadTask(this).execute();
        }
    }


}
