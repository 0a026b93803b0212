/*
 * Builds and fills one row of the recruiting list from a JobOpportunityBean and the server's
 * current time. The constructor inflates the layout, sizes the image, overlay and content views
 * from the screen width, and binds the text. It does this only when both job and context are
 * non-null; otherwise the views stay null and getView returns null. Images load separately through
 * loadImage, and a tap on the row goes to JobOrGroupItemClickListener.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 招聘联合列表 单个项目控件
 * 
 */
public class JobItemView {

	/** item布局 */
	private LinearLayout itemView;

	private LayoutInflater inflater;
	/** 岗位图片 */
	private ImageView imageView;
	/** 遮罩图片 */
	private ImageView overlayImageView;
	/** 岗位名称 */
	private TextView nameView;
	/** 岗位时间 */
	private TextView dateView;
	/** 招聘人数 */
	private TextView countView;
	/** 岗位价格 */
	private TextView priceView;
	/** 岗位相关信息 */
	private TextView infoView;

	/** 内容LinearLayout */
	private LinearLayout contentLayout;

	/** 上下文，对应调用Activity */
	Context context;

	/** 岗位数据model */
	JobOpportunityBean job;

	String serverTime;

	// 图片加载配置
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	/** 图片加载状态监听 */
	private ImageLoadingListener imageListener = new DisplayedImageListener();

	/** 现在时间 */
	long nowTime;
	/** 截止时间 */
	long endTime;
	/** 发布时间 */
	long checkTime;

	/**
	 * Fades each loaded image in over 500 ms and records its URI in one static, synchronized list
	 * shared by every row. A null bitmap is neither animated nor recorded.
	 */
	private static class DisplayedImageListener extends SimpleImageLoadingListener {

		static final List<String> displayedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUrls.add(imageUri);
			}
		}
	}

	public JobItemView(Context vgContext, JobOpportunityBean vgJob,
			String vgServiceTime) {
		this.context = vgContext;
		this.job = vgJob;
		this.serverTime = vgServiceTime;

		if (job != null && this.context != null) {
			initViews();
			refresh();
		}
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		itemView = (LinearLayout) inflater.inflate(R.layout.recruiting_home_item_new, null);
		contentLayout = (LinearLayout) itemView
				.findViewById(R.id.recruting_home_item_new_linearlayout);
		imageView = (ImageView) itemView
				.findViewById(R.id.recruting_home_item_new_imageview);
		overlayImageView = (ImageView) itemView
				.findViewById(R.id.recruting_home_item_new_imageview_touming);
		nameView = (TextView) itemView
				.findViewById(R.id.recruiting_home_item_textview_name);
		dateView = (TextView) itemView
				.findViewById(R.id.recruiting_home_item_textview_date);
		countView = (TextView) itemView
				.findViewById(R.id.recruiting_home_item_textview_count);
		priceView = (TextView) itemView
				.findViewById(R.id.recruiting_home_item_textview_price);
		infoView = (TextView) itemView
				.findViewById(R.id.recruiting_home_item_textview_info);

		int width = AppConfig.screenWidth;
		// Height is width * 462 / 600. Multiplying first keeps the fraction, since 462 / 600 alone
		// is 0 in int math. A 1080-pixel-wide screen gives 831.
		int height = width * (600 + 100 - 238) / 600;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		imageView.setLayoutParams(params);
		overlayImageView.setLayoutParams(params);
		contentLayout.setLayoutParams(params);

		itemView.setOnClickListener(new JobOrGroupItemClickListener(this));

	}

	/**
	 * 刷新显示
	 */
	public void refresh() {
		bindData();

		itemView.requestLayout();
		itemView.invalidate();
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		nameView.setText(job.getJob_name());

		// Jtimes is in seconds, hence the * 1000. A null, empty or "0" value hides the date line.
		if (job.getJtimes() != null && !job.getJtimes().equals("")
				&& !job.getJtimes().equals("0")) {
			dateView.setVisibility(View.VISIBLE);
			Calendar vgCalendar = Calendar.getInstance();
			vgCalendar.setTimeInMillis(Long.parseLong(job.getJtimes()) * 1000);
			dateView.setText("日期："+AppUtils.formatDate(vgCalendar.getTime(),
					4));
		} else {
			dateView.setVisibility(View.GONE);
		}

		countView.setText("人数："+job.getJobnums());
		priceView.setText("薪酬：" + job.getPay_min() + "-" + job.getPay_max() + "元");
		// All three timestamps must parse as longs; a null or non-numeric value throws
		// NumberFormatException and the row is not bound.
		checkTime = Long.parseLong(job.getChecktimes());
		nowTime = Long.parseLong(serverTime);
		endTime = Long.parseLong(job.getEndtimes());
		// Time left counts from server time up to endTime, and release age counts from checkTime
		// up to server time. An empty time left therefore means the deadline has passed.
		String vgLeftTime = formatCountdown(endTime, nowTime);
		String vgReleaseTime = formatCountdown(nowTime, checkTime);
		if(vgLeftTime.equals("")){
			infoView.setText(job.getBaonums() + "人报名" + "    |    " + "已过期" + "    |    " + vgReleaseTime
				+ "前发布");
		}else{
		infoView.setText(job.getBaonums() + "人报名" + "    |    " + vgLeftTime
				+ "之后截止" + "    |    " + vgReleaseTime + "前发布");
		}
	}

	/**
	 * 格式化倒计时，差值为负时返回空串
	 */
	private String formatCountdown(long vgEndtime, long vgServertime) {
		// The difference is read as seconds and shown in the largest whole unit. 45 gives 46
		// seconds because of the +1, 3599 gives 59 minutes, 7200 gives 2 hours, and 200000 gives 2
		// days.
		long ddd = vgEndtime - vgServertime;
		if (ddd >= 0 && ddd < 60) {
			return (ddd + 1) + "秒";
		} else if (ddd < 3600 && ddd >= 60) {
			return (ddd / 60) + "分钟";
		} else if (ddd < 86400 && ddd >= 3600) {
			return (ddd / 60 / 60) + "小时";
		} else if (ddd >= 86400) {
			return (ddd / 60 / 60 / 24) + "天";
		} else {
			return "";
		}
	}

	/**
	 * Requests the /mp710/ sized image; the stub drawable shows while loading, on an empty URI and
	 * on failure. refresh does not call this, so a rebind keeps the old picture until it is
	 * called.
	 */
	public void loadImage() {
		Logger.error("图片地址", job.getImgUrlOfSize(job.getImgurl(), "/mp710/"));
		ImageLoader.getInstance().displayImage(job.getImgUrlOfSize(job.getImgurl(), "/mp710/"),
				imageView, displayOptions, imageListener);
	}

	/**
	 * 更改视图绑定数据
	 */
	public void update(JobOpportunityBean vgJob, String vgServerTime) {
		// A null job keeps the previous one, while serverTime is replaced on every call and must
		// still be numeric.
		if (vgJob != null) {
			this.job = vgJob;
		}
		this.serverTime = vgServerTime;
		refresh();
	}

	public LinearLayout getView() {
		return itemView;
	}
}
