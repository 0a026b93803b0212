/*
 * Read-only view of one invitation letter, picked by the JOINID extra. initView looks up and sizes
 * the views, then starts a ReadOnlyLetterLoadTask if the network is up. fillData copies the fields
 * of letter into the views, so letter must be assigned first. The back button and the hardware
 * back key both leave through ActivityStack with the reverse slide animation.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.InvitationLetterBean;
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

public class InvitationLetterActivity extends BaseActivity {
	TextView timeView;
	ImageView imageView;
	TextView jobNameView;
	TextView descriptionView;
	TextView startTimeView;
	TextView endTimeView;
	TextView priceView;
	TextView phoneView;
	TextView addressView;
	TextView showTypeView;
	LinearLayout progressLayout;
	ProgressHelper progressHelper;

	JobNetworkApi loader;

	/**
	 * fillData reads every field from this object, so it must be non-null before fillData runs.
	 */
	InvitationLetterBean letter;

	/**
	 * Null when the launching intent has no JOINID extra.
	 */
	String joinId;

	/**
	 * The same placeholder drawable covers loading, empty URL and failure; RGB_565 stores 2 bytes
	 * per pixel and images are cached on disc.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	@Override
	public void initListeners() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_invitation_letter);
		setTitleText("邀请函");

		joinId = this.getIntent().getStringExtra("JOINID");

		loader = new JobNetworkApi(this);
		initViews();
		loadLetter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like the title-bar back button; other keys return false without being
		// passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			return true;
		}
		return false;
	}

	Handler handler = new LetterMessageHandler(this);

	private void initViews() {
		timeView = (TextView) findViewById(R.id.invitation_letter_textview_time);
		imageView = (ImageView) findViewById(R.id.invitation_letter_imageview);
		// The banner is the screen width minus 20dp at a 600:240 ratio; e.g. 1080px wide at
		// density 3 gives 1080-60=1020 by 1020*240/600=408, multiplying first so integer division
		// does not truncate to 0.
		int width = AppConfig.screenWidth - DensityUtil.dip2px(this, 20.0F);
		int height = width * 240 / 600;
		// The cast requires the image's parent in the layout to be a FrameLayout.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
		jobNameView = (TextView) findViewById(R.id.invitation_letter_textview_jobname);
		descriptionView = (TextView) findViewById(R.id.invitation_letter_textview_description);
		startTimeView = (TextView) findViewById(R.id.invitation_letter_textview_starttime);
		endTimeView = (TextView) findViewById(R.id.invitation_letter_textview_endtime);
		priceView = (TextView) findViewById(R.id.invitation_letter_textview_price);
		phoneView = (TextView) findViewById(R.id.invitation_letter_textview_phonenumber);
		addressView = (TextView) findViewById(R.id.invitation_letter_textview_address);
		showTypeView = (TextView) findViewById(R.id.invitation_letter_textview_showtype);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressHelper = new ProgressHelper(this, progressLayout);
	}

	final void fillData() {
		timeView.setText("回复时效为" + letter.getYq_tout() + "天");
		// Requests the "/mp710/" size variant of the letter image URL.
		ImageLoader.getInstance().displayImage(
				letter.getImgUrlOfSize(letter.getImgurl(), "/mp710/"),
				imageView, displayOptions);
		// The job name is shown only when imgsys is "1"; otherwise the field is blanked.
		if (letter.getImgsys().equals("1"))
			jobNameView.setText(letter.getJob_name());
		else
			jobNameView.setText("");
		descriptionView.setText(letter.getShowtit());
		// show_a holds seconds; appending "000" as text turns it into milliseconds, e.g.
		// "1400000000" becomes 1400000000000; a non-numeric value makes parseLong throw
		// NumberFormatException.
		Date date = new Date(Long.parseLong(letter.getShow_a() + "000"));
		startTimeView.setText(AppUtils.formatDate(date, 8));
		Date date2 = new Date(Long.parseLong(letter.getShow_b() + "000"));
		endTimeView.setText(AppUtils.formatDate(date2, 8));
		priceView.setText(letter.getShowprice() + "元");
		phoneView.setText(letter.getMphone());
		addressView.setText(letter.getShowaddr());
		showTypeView.setText(letter.getShowtxt());
	}

	private void loadLetter() {
		// Offline, only a toast is shown and no request is made, so the views keep their layout
		// defaults.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		new ReadOnlyLetterLoadTask(this).execute();
	}
}
