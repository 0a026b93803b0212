/*
 * Shows one job opportunity, whose id comes from the launching Intent under "jobid", and lets the
 * user sign up for it or share it. initView builds the title bar with a share button, binds the
 * views through initViews, reads the id and starts a JobDetailLoadTask if the network is
 * available. refreshViews later fills every view from the job field, which must be set before it
 * runs. All clicks go through one onClick switch on the view id. Sign-up starts a JobApplyTask
 * with state "1".
 */
package com.lordaria.yiaclient.activity.job;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.HomeImage;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

import java.math.BigDecimal;
import java.util.Date;

public class RecruitingDetailActivity extends BaseActivity{
	JobNetworkApi jobRequester;
	@Override
	public void initView() {
		setContentView(R.layout.activity_recruiting_detail);
		// actionbar
		BaseActivity.ActionButton shareActionButton = BaseActivity.ActionButton.CONFIRM.setIcon(R.drawable.empty).withText("分享");
		// initViews looks up the right title button by activity_fans_city_bt_add, the same id
		// onClick handles as share.
		setTitleBar("机会详情", new BaseActivity.ActionButton[]{shareActionButton});
		initViews();
		// Null if the Intent carries no "jobid" extra. It is set before loadJobDetail so that it
		// is in place when the load task starts.
		jobId = getIntent().getStringExtra("jobid");
		jobRequester = new JobNetworkApi(this);
		loadJobDetail();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All activity results are passed to tencent without local handling.
		tencent.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * The three views must already be bound by initViews, or these calls throw a
	 * NullPointerException.
	 */
	@Override
	public void initListeners() {
		titleRightButton.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		signUpButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_back:
			// Back removes this activity through ActivityStack, then plays the backward transition
			// animation.
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_recruiting_detail_linearlayout_company:
			// Taps made before job is set are ignored.
			if (job == null) {
				break;
			}
			intent  = new Intent(this, HomePageActivity.class);
			// The job's u_id is passed to HomePageActivity as "yuid".
			intent.putExtra("yuid", job.getU_id());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.activity_recruiting_detail_button_baoming:
			// Not signed in shows the login dialog, and a user type other than "2" gets a toast.
			// Otherwise a request is sent only when job is loaded and is_join is not "1", so taps
			// after signing up send nothing. When signed in, cachedUserInfo must be non-null.
			if (AppConfig.isSignedIn) {
				if (AppConfig.cachedUserInfo.getUtype().equals("2")) {
					if (job != null && !job.getIs_join().equals("1")) {
						joinJob("1");
					}
				} else {
					Toast.makeText(this, "该功能只向艺人用户开放", Toast.LENGTH_SHORT).show();
				}
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_fans_city_bt_add:// 分享
			if (job == null) {
				break;
			}
			// The job name is passed as both the share title and the share text, and the link
			// carries the job id. The last four arguments are left null.
			shareDialog.show(job.getJob_name(), job.getJob_name(), "http://m.recruit.example/jobs/jobdetail/id/" + job.getJobid() + "?sfrom=app", null, null, null, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareDialogLayout = null;
		// Replacing the content view with view_null detaches the detail views from the window
		// after the share layout reference is dropped and the image memory cache is cleared.
		titleRightButton.setTextColor(Color.BLACK);
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	// view components
	private RelativeLayout shareDialogLayout;
	LinearLayout progressLayout;
	ProgressHelper progressHelper;
	LinearLayout imageContainer;
	Button signUpButton;
	Button titleRightButton;
	LinearLayout companyLayout;
	HomeImage companyLogo;
	TextView companyNameView;
	/**
	 * Filled only by setStarRating, from the rounded half of job_star.
	 */
	ImageView star1, star2, star3, star4, star5;
	TextView positionView;
	TextView countView;
	TextView timeView;
	TextView priceView;
	TextView citysView;
	TextView descriptionView;
	ShareDialog shareDialog;
	/**
	 * Must run after setContentView(activity_recruiting_detail), because findViewById searches
	 * that layout. shareDialog is built last because it needs shareDialogLayout.
	 */
	private void initViews() {
		
		titleRightButton = (Button) findViewById(R.id.activity_fans_city_bt_add);// Share button
		
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressHelper = new ProgressHelper(this, progressLayout);
		companyLayout = (LinearLayout) findViewById(R.id.activity_recruiting_detail_linearlayout_company);
		companyLogo = (HomeImage) findViewById(R.id.iv_home_icon);
		companyNameView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_companyname);
		star1 = (ImageView) findViewById(R.id.activity_recruiting_detail_imageview_star_1);
		star2 = (ImageView) findViewById(R.id.activity_recruiting_detail_imageview_star_2);
		star3 = (ImageView) findViewById(R.id.activity_recruiting_detail_imageview_star_3);
		star4 = (ImageView) findViewById(R.id.activity_recruiting_detail_imageview_star_4);
		star5 = (ImageView) findViewById(R.id.activity_recruiting_detail_imageview_star_5);
		positionView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_position);
		countView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_count);
		timeView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_time);
		priceView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_price);
		citysView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_citys);
		descriptionView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_description);
		imageContainer = (LinearLayout) findViewById(R.id.activity_recruiting_detail_linearlayout);
		signUpButton = (Button) findViewById(R.id.activity_recruiting_detail_button_baoming);
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, getApplication(), shareDialogLayout, this, shareService);
	}
	String jobId;// 机会Id
	/**
	 * Read by onClick and refreshViews. refreshViews dereferences it without a check.
	 */
	JobOpportunityBean job;
	/**
	 * One placeholder image covers loading, an empty URI and a failed load. Images are cached on
	 * disk and decoded as RGB_565, which takes 2 bytes per pixel instead of 4.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg).showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * Built with this activity so it can reach the activity's members.
	 */
	Handler handler = new RecruitingDetailHandler(this);
	/**
	 * Requires job to be non-null, with is_join, job_star and checktimes non-null. job_star must
	 * parse as an int and checktimes as a long.
	 */
	final void refreshViews() { 
		
		// When is_join is "1", the button turns grey, reads as signed up and stops taking clicks.
		// Any other value restores the orange, clickable button.
		if (job.getIs_join().equals("1")) {
			signUpButton.setBackgroundColor(0xFFd7d7d7);
			signUpButton.setText("已报名");
			signUpButton.setClickable(false);
		} else {
			signUpButton.setBackgroundColor(0xFFfca442);
			signUpButton.setText("报名");
			signUpButton.setClickable(true);
		}
		setStarRating(Integer.parseInt(job.getJob_star()));
		ImageLoader.getInstance().displayImage(job.getTouxiangUrl(), companyLogo, imageOptions);
		companyNameView.setText(job.getAsname());
		positionView.setText(job.getJob_name());
		countView.setText(job.getJobnums());
		// checktimes holds seconds, and appending "000" turns it into milliseconds. For example,
		// "1500000000" becomes 1500000000000 ms.
		Date date = new Date(Long.parseLong(job.getChecktimes() + "000"));// 先转成毫秒，然后转成Date。
		timeView.setText(AppUtils.formatDate(date, 9));
		// For example, pay_min "100" and pay_max "300" show as "100-300元".
		priceView.setText(job.getPay_min() + "-" + job.getPay_max() + "元");
		citysView.setText(job.getCitys());
		descriptionView.setText(job.getJob_info());
		addImageViews();
	}
	/**
	 * Rebuilds the image list from scratch on each call, so calling refreshViews again does not
	 * duplicate images.
	 */
	private void addImageViews() {
		// reset views
		final int childCount = imageContainer.getChildCount();
		// The count is captured first because getChildCount shrinks as views are removed. Removing
		// index 0 that many times empties the container.
		for (int i = 0; i < childCount; i ++) {
			imageContainer.removeViewAt(0);
		}
		if (job.getJobImgPublicBeans() != null) {
			for (int i = 0; i < job.getJobImgPublicBeans().size(); i++) {// Add image views dynamically.
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every image except the last gets a 20-pixel bottom gap. For example, with 3
				// images, only the first two get the gap.
				if (i != (job.getJobImgPublicBeans().size() - 1)) {
					imageLayoutParams.bottomMargin = 20;
				}
				imageView.setLayoutParams(imageLayoutParams);
				imageView.setScaleType(ScaleType.FIT_XY);
				// getImgUrlOfSize rewrites each stored URL with the "/mp710/" size segment before
				// it is loaded.
				ImageLoader.getInstance().displayImage(job.getImgUrlOfSize(job.getJobImgPublicBeans().get(i).getImgurl(), "/mp710/"), imageView, imageOptions);
				imageContainer.addView(imageView);
			}
		}
	}
	private void loadJobDetail() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Offline, only a toast appears and job stays unset.
			new JobDetailLoadTask(this).execute();
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
	private void joinJob(String state) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// state is passed as the task's execute parameter. The only caller passes "1".
			new JobApplyTask(this).execute(state);
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
	// Star rating: the score is halved and rounded to 0-5 stars
	private void setStarRating(int starCount) {
		// The score is halved through a decimal string and rounded half-up. For example, 7 becomes
		// 3.5, which rounds to 4, so stars 1 to 4 are filled. 11 becomes 6 and -1 becomes -1, and
		// both fall to the default case.
		starCount = new BigDecimal(starCount / 2.0 + "").setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		switch (starCount) {
		case 0:
			star1.setBackgroundResource(R.drawable.star_1);
			star2.setBackgroundResource(R.drawable.star_1);
			star3.setBackgroundResource(R.drawable.star_1);
			star4.setBackgroundResource(R.drawable.star_1);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 1:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_1);
			star3.setBackgroundResource(R.drawable.star_1);
			star4.setBackgroundResource(R.drawable.star_1);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 2:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_2);
			star3.setBackgroundResource(R.drawable.star_1);
			star4.setBackgroundResource(R.drawable.star_1);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 3:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_2);
			star3.setBackgroundResource(R.drawable.star_2);
			star4.setBackgroundResource(R.drawable.star_1);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 4:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_2);
			star3.setBackgroundResource(R.drawable.star_2);
			star4.setBackgroundResource(R.drawable.star_2);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 5:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_2);
			star3.setBackgroundResource(R.drawable.star_2);
			star4.setBackgroundResource(R.drawable.star_2);
			star5.setBackgroundResource(R.drawable.star_2);
			break;
		// Any result outside 0 to 5 leaves the star images as they were.
		default:
			break;
		}
	}
	private void showLoginPrompt() {
		// The positive button hands off to LoginRedirectListener. The negative button uses
		// DialogDismissListener.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您还未进行登录，不能进行评论，是否登录？").setPositiveButton("确定", new LoginRedirectListener(this)).setNegativeButton("取消", new DialogDismissListener(this)).show();
	}
}
