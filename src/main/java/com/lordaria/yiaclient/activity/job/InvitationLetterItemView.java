/*
 * Row holder for one sent invitation. It inflates the item layout, binds the name, invitation time
 * and a colored status label from an InvitationLetterListBean, loads the avatar through the shared
 * ImageLoader, and opens the detail screen on tap. The adapter builds one per row view and calls
 * update to rebind it to another bean and server time, and refresh reruns the binding and
 * relayout. Views are built only when both bean and context are non-null; otherwise getRootView
 * returns null, and refresh, update and loadImage depend on the views having been built.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class InvitationLetterItemView {

	/**
	 * These three fields are package-visible so OpenDetailClickListener can read the currently
	 * bound bean and context when the row is tapped.
	 */
	Context context;
	InvitationLetterListBean bean;
	String currentTime;

	private LayoutInflater inflater;
	private LinearLayout root;

	/** 头像 */
	private HomeImage icon;
	/** 姓名 */
	private TextView nameView;
	/** 邀请时间 */
	private TextView timeView;
	/** 状态 */
	private TextView stateView;

	/**
	 * The round default portrait is shown while loading, for an empty URI and on failure. Images
	 * are cached on disc, decoded as RGB_565 at two bytes per pixel, and stretched exactly to the
	 * view.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()//
			.showStubImage(R.drawable.lordaria_defualt_portrait_round)//
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)//
			.showImageOnFail(R.drawable.lordaria_defualt_portrait_round)//
			.cacheOnDisc(true)//
			.bitmapConfig(Bitmap.Config.RGB_565)//
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)//
			.build();
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadingListener = new FadeInImageListener();

	/**
	 * When an image loads, calls com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.a with the view and 500, and records the URI in a
	 * shared list. A null bitmap records nothing.
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
		/**
		 * Static, so one list is shared by every row; the synchronized wrapper makes each add take
		 * the list's lock.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
				loadedUrls.add(imageUri);
			}
		}
	}

	public LinearLayout getRootView() {
		return root;
	}

	/**
	 * 构造
	 */
	public InvitationLetterItemView(Context context,
			InvitationLetterListBean bean, String currentTime) {
		this.context = context;
		this.bean = bean;
		this.currentTime = currentTime;
		if (bean != null && this.context != null) {
			initViews();
			refresh();
		}
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		root = (LinearLayout) inflater.inflate(
				R.layout.get_invitation_letter_item, null);

		icon = (HomeImage) root
				.findViewById(R.id.get_invitation_letter_item_homeimage_icon);
		nameView = (TextView) root
				.findViewById(R.id.get_invitation_letter_item_textview_name);
		timeView = (TextView) root
				.findViewById(R.id.get_invitation_letter_item_textview_time);
		stateView = (TextView) root
				.findViewById(R.id.get_invitation_letter_item_textview_state);
		// The listener holds this holder rather than a bean, so after update a tap opens the
		// detail for the newly bound bean.
		root.setOnClickListener(new OpenDetailClickListener(this));
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		bindData();
		// requestLayout and invalidate follow binding so changed text is measured and redrawn.
		root.requestLayout();
		root.invalidate();
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		nameView.setText(bean.getAsname());
		Calendar calendar = Calendar.getInstance();
		// Appending "000" turns the seconds value into milliseconds; for example, "1500" becomes
		// 1500000 ms. yq_times must be digits, or parseLong throws.
		calendar.setTimeInMillis(Long.parseLong(bean.getYq_times() + "000"));
		timeView.setText(AppUtils.formatDate(calendar.getTime(), 8));
		// 状态
		if (bean.getIsfinish().equals("1")) {
			if (Integer.parseInt(bean.getPjq_times()) > 0) {
				stateView.setTextColor(0xff999999);
				stateView.setText("已评价");
			} else {
				stateView.setTextColor(0xff007aff);
				stateView.setText("待评价");
			}
		} else if (bean.getIsfinish().equals("2")) {
			stateView.setTextColor(0xff999999);
			stateView.setText("已取消");
		} else {
			// A yaosts outside "1" to "3" sets no label, so a reused row keeps its previous status
			// text and color.
			if (bean.getYaosts().equals("1")) {
				stateView.setTextColor(0xff007aff);
				stateView.setText("待演出");
			} else if (bean.getYaosts().equals("2")) {
				stateView.setTextColor(0xff999999);
				stateView.setText("已拒绝");
			} else if (bean.getYaosts().equals("3")) {
				// The row counts as expired once currentTime passes yq_times plus yq_tout days in
				// seconds. With yq_times 1000 and yq_tout 2, the limit is 1000 + 172800 = 173800,
				// so 173801 shows expired and 173800 still awaits a reply. All three strings must
				// parse as int.
				if (Integer.parseInt(currentTime) > Integer.parseInt(bean
						.getYq_times())
						+ Integer.parseInt(bean.getYq_tout()) * 24 * 60 * 60) {
					stateView.setTextColor(0xff999999);
					stateView.setText("已过期");
				} else {
					stateView.setTextColor(0xff007aff);
					stateView.setText("待回复");
				}
			}
		}
	}

	/**
	 * 下载图片的方式
	 */
	public void loadImage() {
		// The address is assembled from the bean's img, the fixed part "big" and imgext.
		String url = "http://img.example/" + bean.getImg() + "big"
				+ bean.getImgext();
		ImageLoader.getInstance().displayImage(url, icon, imageOptions, loadingListener);
	}

	/**
	 * 更新
	 */
	public void update(InvitationLetterListBean bean, String currentTime) {
		// A null bean keeps the previous one, but currentTime is always replaced before refresh.
		if (bean != null) {
			this.bean = bean;
		}
		this.currentTime = currentTime;
		refresh();
	}
}
