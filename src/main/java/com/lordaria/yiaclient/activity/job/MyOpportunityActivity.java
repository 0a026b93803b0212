/*
 * Opportunity dashboard: shows the cached company name and avatar, a count for each job state, and
 * a five-star rating. loadData starts an OpportunityLoadTask on creation and again on every
 * onRestart, so the counts are refreshed after a child screen closes. updateInfo takes the loaded
 * values, writes the counts and converts the score into stars. Tapping a count row opens
 * ApplyActivity, or WaitInviteActivity with an ACTIVITY_TYPE that selects the list.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.math.BigDecimal;

public class MyOpportunityActivity extends BaseActivity {
	HomeImage homeIcon;
	TextView companyNameView;

	ImageView star1;
	ImageView star2;
	ImageView star3;
	ImageView star4;
	ImageView star5;

	JobNetworkApi loader;

	/**
	 * updateInfo's parameters shadow these names and it writes only to views, so these fields are
	 * not filled by it.
	 */
	String waitInviteCount;
	String waitShowCount;
	String cancelCount;
	String finishCount;
	String applyCount;
	String starScore;

	LinearLayout applyLayout;
	TextView applyView;
	LinearLayout waitYaoLayout;
	TextView waitYaoView;
	LinearLayout waitShowLayout;
	TextView waitShowView;
	LinearLayout cancelLayout;
	TextView cancelView;
	LinearLayout finishLayout;
	TextView finishView;

	/**
	 * The placeholder drawable covers loading, empty URL and failure for the avatar, with disc
	 * caching and 2-byte RGB_565 pixels.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	@Override
	public void initListeners() {
		// Depends on initViews having already found these layouts; otherwise setOnClickListener
		// would be called on null.
		applyLayout.setOnClickListener(this);
		waitYaoLayout.setOnClickListener(this);
		waitShowLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_myopportunity);
		setTitleText("通告");

		loader = new JobNetworkApi(this);
		initViews();
		loadData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		// The apply row opens ApplyActivity with no extras.
		case R.id.activity_myopportunity_linearlayout_apply:
			Intent i = new Intent(this, ApplyActivity.class);
			startActivity(i);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		// The four state rows all open WaitInviteActivity and differ only in the ACTIVITY_TYPE
		// constant passed.
		case R.id.activity_myopportunity_linearlayout_waityao:
			Intent i2 = new Intent(this, WaitInviteActivity.class);
			i2.putExtra("ACTIVITY_TYPE", WaitInviteActivity.TYPE_WAIT_INVITE);
			startActivity(i2);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.activity_myopportunity_linearlayout_waitshow:
			Intent i3 = new Intent(this, WaitInviteActivity.class);
			i3.putExtra("ACTIVITY_TYPE", WaitInviteActivity.TYPE_WAIT_SHOW);
			startActivity(i3);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.activity_myopportunity_linearlayout_cancel:
			Intent i4 = new Intent(this, WaitInviteActivity.class);
			i4.putExtra("ACTIVITY_TYPE", WaitInviteActivity.TYPE_CANCEL_SHOW);
			startActivity(i4);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.activity_myopportunity_linearlayout_finish:
			Intent i5 = new Intent(this, WaitInviteActivity.class);
			i5.putExtra("ACTIVITY_TYPE", WaitInviteActivity.TYPE_FINISH_SHOW);
			startActivity(i5);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After destruction an empty layout replaces the content view.
		setContentView(R.layout.view_null);
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like the title-bar back button; other keys return false without reaching
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			return true;
		}
		return false;
	}

	private void initViews() {
		homeIcon = (HomeImage) findViewById(R.id.iv_home_icon);
		companyNameView = (TextView) findViewById(R.id.activity_myopportunity_textview_companyname);
		star1 = (ImageView) findViewById(R.id.activity_myopportunity_imageview_star_1);
		star2 = (ImageView) findViewById(R.id.activity_myopportunity_imageview_star_2);
		star3 = (ImageView) findViewById(R.id.activity_myopportunity_imageview_star_3);
		star4 = (ImageView) findViewById(R.id.activity_myopportunity_imageview_star_4);
		star5 = (ImageView) findViewById(R.id.activity_myopportunity_imageview_star_5);

		applyLayout = (LinearLayout) findViewById(R.id.activity_myopportunity_linearlayout_apply);
		applyView = (TextView) findViewById(R.id.activity_myopportunity_textview_apply);
		waitYaoLayout = (LinearLayout) findViewById(R.id.activity_myopportunity_linearlayout_waityao);
		waitYaoView = (TextView) findViewById(R.id.activity_myopportunity_textview_waityao);
		waitShowLayout = (LinearLayout) findViewById(R.id.activity_myopportunity_linearlayout_waitshow);
		waitShowView = (TextView) findViewById(R.id.activity_myopportunity_textview_waitshow);
		cancelLayout = (LinearLayout) findViewById(R.id.activity_myopportunity_linearlayout_cancel);
		cancelView = (TextView) findViewById(R.id.activity_myopportunity_textview_cancel);
		finishLayout = (LinearLayout) findViewById(R.id.activity_myopportunity_linearlayout_finish);
		finishView = (TextView) findViewById(R.id.activity_myopportunity_textview_finish);

		// Name and avatar are read from the cached user info once, at creation; onRestart does not
		// refresh them.
		companyNameView.setText(AppConfig.cachedUserInfo.getAsname());
		ImageLoader.getInstance().displayImage(AppConfig.cachedUserInfo.getUrl(), homeIcon,
				displayOptions);
	}

	private void loadData() {
		// Offline, only a toast is shown and the counts keep their previous values.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		new OpportunityLoadTask(this).execute();
	}

	/**
	 * Shows the count for each state and the stars.
	 */
	void updateInfo(String waitInviteCount, String waitShowCount,
			String cancelCount, String finishCount, String applyCount,
			String starScore) {
		// Counts are shown exactly as received; if starScore is not an integer, parseInt throws
		// after the five counts are already set, so the stars stay unchanged.
		applyView.setText(applyCount);
		waitYaoView.setText(waitInviteCount);
		waitShowView.setText(waitShowCount);
		cancelView.setText(cancelCount);
		finishView.setText(finishCount);
		updateStars(Integer.parseInt(starScore));
	}

	private void updateStars(int score) {
		// 分数折半后四舍五入为星数
		BigDecimal num = new BigDecimal(score / 2.0 + "");
		// HALF_UP rounds away from zero, so -1 gives -0.5, which rounds to -1 and falls into
		// default.
		num = num.setScale(0, BigDecimal.ROUND_HALF_UP);
		switch (num.intValue()) {
		// Each case n uses star_2 for the first n stars and star_1 for the rest; scores 0 to 10
		// map to cases 0 to 5.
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
		// Any star count outside 0 to 5, such as 6 from a score of 11, leaves every star as it
		// was.
		default:
			break;
		}
	}
}
