/*
 * Shows a group of job opportunities whose id comes from the launching Intent under "groupid".
 * initView binds the views, reads the id and starts a JobGroupLoadTask if the network is
 * available. refreshViews then fills the title, time and description from the group field and
 * appends one inflated item per opportunity. Each item image is tagged with its list index and
 * gets a JobItemClickListener built from this activity. onClick handles only the back control.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.JobOpportunityGroupBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Date;

public class RecruitingGroupActivity extends BaseActivity{
	JobNetworkApi jobRequester;
	@Override
	public void initView() {
		setContentView(R.layout.activity_recruiting_group);
		setTitleText("详情");
		initViews();
		// Null if the Intent carries no "groupid" extra. It is set before loadGroupDetail starts
		// the task.
		groupId = getIntent().getStringExtra("groupid");
		jobRequester = new JobNetworkApi(this);
		loadGroupDetail();
	}
	@Override
	public void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Back removes this activity through ActivityStack and plays the backward transition.
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears image memory, then swaps in view_null so the group views are detached from the
		// window.
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	// view components
	LinearLayout progressLayout;
	ProgressHelper progressHelper;
	TextView positionView;
	TextView timeView;
	TextView descriptionView;
	LinearLayout imageContainer;
	private void initViews() {
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressHelper = new ProgressHelper(this, progressLayout);
		positionView = (TextView) findViewById(R.id.activity_recruiting_group_textview_position);
		timeView = (TextView) findViewById(R.id.activity_recruiting_group_textview_time);
		descriptionView = (TextView) findViewById(R.id.activity_recruiting_group_textview_description);
		imageContainer = (LinearLayout) findViewById(R.id.activity_recruiting_group_linearlayout);
	}
	String groupId;// 组Id
	/**
	 * refreshViews dereferences it without a check, so it must be set first.
	 */
	JobOpportunityGroupBean group;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg).showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * Built with this activity so it can reach the activity's members.
	 */
	Handler handler = new GroupRefreshHandler(this);
	final void refreshViews() { 
		positionView.setText(group.getJob_name());
		// cctimes holds seconds, and appending "000" gives milliseconds. For example, "1500000000"
		// becomes 1500000000000 ms.
		Date date = new Date(Long.parseLong(group.getCctimes() + "000"));// 先转成毫秒，然后转成Date。
		timeView.setText(AppUtils.formatDate(date, 9));
		descriptionView.setText(group.getJob_info());
		addOpportunityItems();
	}
	/**
	 * Items are appended to the container without removing earlier ones.
	 */
	private void addOpportunityItems() {
		// image size is a fixed 600:240 ratio of the screen width
		final int imageWidth = AppConfig.screenWidth - DensityUtil.dip2px(this, 30.0F);//减去15dp * 2
		// Keeps a 600:240 shape. For example, a width of 990 gives 990 * 240 / 600 = 396 px.
		final int imageHeight = imageWidth * 240 / 600;
		if (group.getJobOpportunityBeans() != null) {
			for (int i = 0; i < group.getJobOpportunityBeans().size(); i ++) {
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.recruiting_home_item, null);
				ImageView imageView = (ImageView) itemLayout.findViewById(R.id.recruiting_home_item_imageview);
				// The cast requires the image's parent in recruiting_home_item to be a
				// FrameLayout.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
				layoutParams.width = imageWidth;
				layoutParams.height = imageHeight;
				imageView.setLayoutParams(layoutParams);
				TextView tv = (TextView) itemLayout.findViewById(R.id.recruiting_home_item_textview);
				ImageLoader.getInstance().displayImage(group.getImgUrlOfSize(group.getJobOpportunityBeans().get(i).getImgurl(), "/mp710/"), imageView, imageOptions);
				// The job name is shown only when imgsys is "1". Any other value blanks the label,
				// and a null imgsys throws.
				if (group.getJobOpportunityBeans().get(i).getImgsys().equals("1")) {
					tv.setText(group.getJobOpportunityBeans().get(i).getJob_name());
				} else {
					tv.setText("");
				}
				// The tag holds the item's index in getJobOpportunityBeans, so a click can
				// identify its opportunity.
				imageView.setTag(i);
				imageView.setOnClickListener(new JobItemClickListener(this));
				imageContainer .addView(itemLayout);
			}
		}
	}
	private void loadGroupDetail() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new JobGroupLoadTask(this).execute();
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
}
