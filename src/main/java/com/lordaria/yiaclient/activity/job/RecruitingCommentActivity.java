/*
 * Builds a screen for rating the company behind a job. initView reads the "joinid" and "uid"
 * extras, binds the views, and starts a background load of the job info when a network is
 * available. showJobInfo then fills in the company logo, name and star level. Tapping one of five
 * rating stars stores a score of 2 to 10 in rating and lights that many stars. The submit button
 * sends joinId and that score to a background task, but only once a star has been picked.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

import java.math.BigDecimal;

/**
 * 找工作评价页面
 */
public class RecruitingCommentActivity extends BaseActivity {
	/**
	 * Tapping this area opens the company's home page, using companyUid.
	 */
	LinearLayout companyLayout;
	HomeImage companyLogo;// 头像
	TextView companyName;
	/**
	 * These five stars show the company's existing star level, set by setCompanyStars from the
	 * loaded job.
	 */
	ImageView companyStar1;
	ImageView companyStar2;
	ImageView companyStar3;
	ImageView companyStar4;
	ImageView companyStar5;
	/**
	 * These five stars show the user's pick. They are also the click targets that set rating.
	 */
	ImageView ratingStar1;
	ImageView ratingStar2;
	ImageView ratingStar3;
	ImageView ratingStar4;
	ImageView ratingStar5;

	Button submitButton;

	JobOpportunityBean jobBean;
	/**
	 * Taken from the "joinid" extra. It is the first value sent to the submit task.
	 */
	String joinId;
	/**
	 * Taken from the "uid" extra and passed on as "yuid" when the company home page is opened.
	 */
	String companyUid;
	/**
	 * Built in initView with this activity as its argument.
	 */
	JobNetworkApi helper;
	/**
	 * The same placeholder drawable is shown while loading, for an empty URI and on failure.
	 * Images are cached on disk, decoded as RGB_565 and stretched to the view's exact size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	/**
	 * Holds the user's score on a 0 to 10 scale in steps of two. Zero means no star has been
	 * picked yet, which blocks submit.
	 */
	int rating = 0;

	@Override
	public void initView() {
		// The layout must be set before findViews, because every findViewById lookup reads from
		// it.
		setContentView(R.layout.activity_recruiting_comment);
		setTitleText("评价");
		// Either extra is null if the starting Intent did not supply it.
		joinId = getIntent().getStringExtra("joinid");
		companyUid = getIntent().getStringExtra("uid");
		helper = new JobNetworkApi(this);
		// Views are bound before the load starts, so the view fields are set before any job info
		// is displayed.
		findViews();
		loadJobInfo();
	}

	@Override
	public void initListeners() {
		// The activity itself is the listener for every tap, so all tap handling goes through the
		// switch in onClick.
		companyLayout.setOnClickListener(this);
		ratingStar1.setOnClickListener(this);
		ratingStar2.setOnClickListener(this);
		ratingStar3.setOnClickListener(this);
		ratingStar4.setOnClickListener(this);
		ratingStar5.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_back:
			finishWithResult(false);
			break;
		// Opens the company's home page with its uid as "yuid" and slides it in from the left.
		case R.id.activity_recruiting_comment_linearlayout_company:
			Intent i = new Intent(RecruitingCommentActivity.this,
					HomePageActivity.class);
			i.putExtra("yuid", companyUid);
			startActivity(i);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.activity_recruiting_comment_imageview_star_1:
			// Each star stores twice its position, so star 1 gives 2 and star 4 gives 8.
			// setRatingStars halves the value again to light the stars.
			rating = 2;
			setRatingStars(rating);
			break;
		case R.id.activity_recruiting_comment_imageview_star_2:
			rating = 4;
			setRatingStars(rating);
			break;
		case R.id.activity_recruiting_comment_imageview_star_3:
			rating = 6;
			setRatingStars(rating);
			break;
		case R.id.activity_recruiting_comment_imageview_star_4:
			rating = 8;
			setRatingStars(rating);
			break;
		case R.id.activity_recruiting_comment_imageview_star_5:
			rating = 10;
			setRatingStars(rating);
			break;
		case R.id.activity_recruiting_comment_button:
			// With no star picked, rating is still 0 and the tap does nothing, with no message
			// shown.
			if(rating>0){
			// The score goes out as a decimal string. For example, the fourth star sends "8".
			submitComment(joinId,rating+"");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed here so the caller still gets the result Intent with isRefresh false.
		case KeyEvent.KEYCODE_BACK:
			finishWithResult(false);
			return true;
		default:
			// Every other key returns false here, without passing through the superclass.
			return false;
		}
	}

	/**
	 * Every exit goes through here, so the caller always gets result code 46 with an "isRefresh"
	 * extra. The back paths pass false, a saved comment true. The activity is removed through ActivityStack and not by
	 * a direct finish call here.
	 */
	void finishWithResult(boolean isRefresh) {
		Intent data = new Intent();
		data.putExtra("isRefresh", isRefresh);
		setResult(46, data);
		ActivityStack.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	private void findViews() {
		companyLayout = (LinearLayout) findViewById(R.id.activity_recruiting_comment_linearlayout_company);
		companyLogo = (HomeImage) findViewById(R.id.iv_home_icon);
		companyName = (TextView) findViewById(R.id.activity_recruiting_comment_textview_companyname);
		companyStar1 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_c_star_1);
		companyStar2 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_c_star_2);
		companyStar3 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_c_star_3);
		companyStar4 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_c_star_4);
		companyStar5 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_c_star_5);
		ratingStar1 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_star_1);
		ratingStar2 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_star_2);
		ratingStar3 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_star_3);
		ratingStar4 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_star_4);
		ratingStar5 = (ImageView) findViewById(R.id.activity_recruiting_comment_imageview_star_5);
		submitButton = (Button) findViewById(R.id.activity_recruiting_comment_button);
	}

	/**
	 * Reads job_star with Integer.parseInt, so a null or non-integer value throws
	 * NumberFormatException. The logo URL goes through displayOptions, so an empty URL shows the
	 * placeholder.
	 */
	final void showJobInfo() {
		// 公司星级
		setCompanyStars(Integer.parseInt(jobBean.getJob_star()));
		ImageLoader.getInstance().displayImage(jobBean.getTouxiangUrl(),
				companyLogo, displayOptions);
		companyName.setText(jobBean.getAsname());
	}

	private void setCompanyStars(int joj_star) {
		// 四舍五入求整工具
		BigDecimal bigDecimal = new BigDecimal("" + (joj_star / 2));
		// The result is the number of leading stars given star_2, with the rest set to star_1. For
		// example, 3 lights the first three and dims the last two.
		switch (bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue()) {
		case 0:
			companyStar1
					.setBackgroundResource(R.drawable.star_1);
			companyStar2
					.setBackgroundResource(R.drawable.star_1);
			companyStar3
					.setBackgroundResource(R.drawable.star_1);
			companyStar4
					.setBackgroundResource(R.drawable.star_1);
			companyStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 1:
			companyStar1
					.setBackgroundResource(R.drawable.star_2);
			companyStar2
					.setBackgroundResource(R.drawable.star_1);
			companyStar3
					.setBackgroundResource(R.drawable.star_1);
			companyStar4
					.setBackgroundResource(R.drawable.star_1);
			companyStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 2:
			companyStar1
					.setBackgroundResource(R.drawable.star_2);
			companyStar2
					.setBackgroundResource(R.drawable.star_2);
			companyStar3
					.setBackgroundResource(R.drawable.star_1);
			companyStar4
					.setBackgroundResource(R.drawable.star_1);
			companyStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 3:
			companyStar1
					.setBackgroundResource(R.drawable.star_2);
			companyStar2
					.setBackgroundResource(R.drawable.star_2);
			companyStar3
					.setBackgroundResource(R.drawable.star_2);
			companyStar4
					.setBackgroundResource(R.drawable.star_1);
			companyStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 4:
			companyStar1
					.setBackgroundResource(R.drawable.star_2);
			companyStar2
					.setBackgroundResource(R.drawable.star_2);
			companyStar3
					.setBackgroundResource(R.drawable.star_2);
			companyStar4
					.setBackgroundResource(R.drawable.star_2);
			companyStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 5:
			companyStar1
					.setBackgroundResource(R.drawable.star_2);
			companyStar2
					.setBackgroundResource(R.drawable.star_2);
			companyStar3
					.setBackgroundResource(R.drawable.star_2);
			companyStar4
					.setBackgroundResource(R.drawable.star_2);
			companyStar5
					.setBackgroundResource(R.drawable.star_2);
			break;
		// A halved value outside 0 to 5, such as from 12 or more, changes no star and leaves the
		// previous images in place.
		default:
			break;
		}
	}
	/**
	 * Repeats the company mapping on the rating stars. Because onClick only passes 2, 4, 6, 8 or
	 * 10, this always lands on cases 1 to 5.
	 */
	private void setRatingStars(int joj_star) {
		// 四舍五入求整工具
		BigDecimal bigDecimal = new BigDecimal("" + (joj_star / 2));
		switch (bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue()) {
		case 0:
			ratingStar1
					.setBackgroundResource(R.drawable.star_1);
			ratingStar2
					.setBackgroundResource(R.drawable.star_1);
			ratingStar3
					.setBackgroundResource(R.drawable.star_1);
			ratingStar4
					.setBackgroundResource(R.drawable.star_1);
			ratingStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 1:
			ratingStar1
					.setBackgroundResource(R.drawable.star_2);
			ratingStar2
					.setBackgroundResource(R.drawable.star_1);
			ratingStar3
					.setBackgroundResource(R.drawable.star_1);
			ratingStar4
					.setBackgroundResource(R.drawable.star_1);
			ratingStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 2:
			ratingStar1
					.setBackgroundResource(R.drawable.star_2);
			ratingStar2
					.setBackgroundResource(R.drawable.star_2);
			ratingStar3
					.setBackgroundResource(R.drawable.star_1);
			ratingStar4
					.setBackgroundResource(R.drawable.star_1);
			ratingStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 3:
			ratingStar1
					.setBackgroundResource(R.drawable.star_2);
			ratingStar2
					.setBackgroundResource(R.drawable.star_2);
			ratingStar3
					.setBackgroundResource(R.drawable.star_2);
			ratingStar4
					.setBackgroundResource(R.drawable.star_1);
			ratingStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 4:
			ratingStar1
					.setBackgroundResource(R.drawable.star_2);
			ratingStar2
					.setBackgroundResource(R.drawable.star_2);
			ratingStar3
					.setBackgroundResource(R.drawable.star_2);
			ratingStar4
					.setBackgroundResource(R.drawable.star_2);
			ratingStar5
					.setBackgroundResource(R.drawable.star_1);
			break;
		case 5:
			ratingStar1
					.setBackgroundResource(R.drawable.star_2);
			ratingStar2
					.setBackgroundResource(R.drawable.star_2);
			ratingStar3
					.setBackgroundResource(R.drawable.star_2);
			ratingStar4
					.setBackgroundResource(R.drawable.star_2);
			ratingStar5
					.setBackgroundResource(R.drawable.star_2);
			break;
		default:
			break;
		}
	}
	private void loadJobInfo() {
		// Without a network, a toast is shown and nothing retries the load, so the logo, name and
		// company stars stay as the layout set them.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		} else
			new RecruitingCommentJobLoadTask(this).execute();
	}
	/**
	 * The task receives the join id and the score string as its two parameters, in that order.
	 * With no network, a toast is shown and nothing is sent.
	 */
	private void submitComment(String JoinId, String rating){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		} else
			new RecruitingCommentSubmitTask(this).execute(JoinId, rating);
	}
}
