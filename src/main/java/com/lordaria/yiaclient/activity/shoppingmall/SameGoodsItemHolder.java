/*
 * Builds and fills one goods cell for a list grouped by publish time. The constructor inflates the
 * cell, binds the goods name, and adds a time header (day, weekday over month, hour and a publish
 * label) only when this item's day or hour differs from the previous item's. The image is not
 * loaded on construction. showImage sizes the scale image view and starts an asynchronous load
 * through the shared ImageLoader. update rebinds the same views to another bean, so one holder can
 * be reused.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.dowarterfall.ScaleImageView;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SameGoodsItemHolder {

	/**
	 * These are default image dimensions. The constructor always overwrites both with its width
	 * and height arguments.
	 */
	private int imageWidth = 290;
	private int imageHeight = 434;

	/**
	 * The item shown before this one. When it is null, the cell always gets a time header.
	 */
	private ShoppingGoodsBean previousGoods;
	private ShoppingGoodsBean goods;

	private Context context;
	private LayoutInflater inflater;
	private LinearLayout itemView;
	private LinearLayout timeContainer;
	private TextView nameView;

	private ScaleImageView goodsImage;

	/**
	 * One listener per holder. It fades each loaded bitmap in and records its URI in a static list
	 * shared by all holders.
	 */
	private ImageLoadingListener loadingListener = new FadeInLoadingListener();
	/**
	 * The same placeholder drawable covers the stub, empty URI and failure cases. RGB_565 uses 2
	 * bytes per pixel instead of 4 for ARGB_8888, and EXACTLY_STRETCHED lets the decoded image be
	 * scaled up to the target size.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.white_bottom_pic)
			.showImageForEmptyUri(R.drawable.white_bottom_pic)
			.showImageOnFail(R.drawable.white_bottom_pic).cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	public SameGoodsItemHolder(Context context,
			ShoppingGoodsBean previousGoods, ShoppingGoodsBean goods, int width, int height) {
		super();
		this.context = context;
		this.previousGoods = previousGoods;
		this.goods = goods;
		imageWidth = width;
		imageHeight = height;
		inflater = LayoutInflater.from(this.context);
		// With a null goods or context no views are created. getView then returns null, and
		// bindData, showImage or update would hit null views.
		if (goods != null && this.context != null) {
			createViews();
			refreshViews();
		}

	}

	private void createViews() {
		itemView = (LinearLayout) inflater.inflate(R.layout.same_goods_item,
				null);
		timeContainer = (LinearLayout) itemView
				.findViewById(R.id.same_goods_item_linearlayout_time);
		goodsImage = (ScaleImageView) itemView
				.findViewById(R.id.same_goods_item_imageview);
		nameView = (TextView) itemView
				.findViewById(R.id.same_goods_item_textview);
	}

	private void refreshViews() {
		bindData();
		// The cell is relaid out and redrawn after binding because adding a time header changes
		// the cell's height.
		itemView.requestLayout();
		itemView.invalidate();
	}

	public void bindData() {
		nameView.setText(goods.getGoods_name());
		// Old headers are cleared before deciding again. Each bind adds at most one header, so
		// rebinding does not stack them.
		if (timeContainer.getChildCount() > 0) {
			for (int i = 0; i < timeContainer.getChildCount(); i++) {
				timeContainer.removeViewAt(0);
			}
		}
		// AppUtils.toCalendar converts the cctimes value into a Calendar. MONTH is zero-based,
		// hence the +1 when asking for the month name.
		Calendar time = AppUtils.toCalendar(goods.getCctimes());
		if (previousGoods == null) {
			// time
			LinearLayout timeView = (LinearLayout) inflater.inflate(
					R.layout.include_same_goods_item_time, null);
			TextView dayText = (TextView) timeView
					.findViewById(R.id.same_goods_textview_day);
			TextView monthText = (TextView) timeView
					.findViewById(R.id.same_goods_textview_month);
			TextView timeText = (TextView) timeView
					.findViewById(R.id.same_goods_textview_time);
			TextView sendText = (TextView) timeView
					.findViewById(R.id.same_goods_textview_send);
			dayText.setText(time.get(Calendar.DAY_OF_MONTH) + "");
			monthText.setText(AppUtils.getWeekdayName(time
					.get(Calendar.DAY_OF_WEEK))
					+ "\n/"
					+ AppUtils.getMonthName((time.get(Calendar.MONTH) + 1)));
			// Minutes are always shown as ":00". For example, a time of 14:35 on the 7th shows "7"
			// and "14:00", because the header stands for the whole hour.
			timeText.setText(time.get(Calendar.HOUR_OF_DAY) + ":00");
			sendText.setText("发布");
			timeContainer.addView(timeView);
		} else {
			Calendar previousTime = AppUtils.toCalendar(previousGoods
					.getCctimes());
			int previousHour = previousTime.get(Calendar.HOUR_OF_DAY);
			int currentHour = time.get(Calendar.HOUR_OF_DAY);
			// The header is skipped only when both day of year and hour of day match the previous
			// item. For example, 10:05 and 10:50 on the same day share one header, while 10:50 and
			// 11:02 do not.
			if ((previousTime.get(Calendar.DAY_OF_YEAR) == time
					.get(Calendar.DAY_OF_YEAR))
					&& previousHour == currentHour) {
				// do nothing
			} else {
				// must show time
				LinearLayout timeView = (LinearLayout) inflater.inflate(
						R.layout.include_same_goods_item_time, null);
				TextView dayText = (TextView) timeView
						.findViewById(R.id.same_goods_textview_day);
				TextView monthText = (TextView) timeView
						.findViewById(R.id.same_goods_textview_month);
				TextView timeText = (TextView) timeView
						.findViewById(R.id.same_goods_textview_time);
				TextView sendText = (TextView) timeView
						.findViewById(R.id.same_goods_textview_send);
				dayText.setText(time.get(Calendar.DAY_OF_MONTH) + "");
				monthText.setText(AppUtils.getWeekdayName(time
						.get(Calendar.DAY_OF_WEEK))
						+ "\n/"
						+ AppUtils.getMonthName((time.get(Calendar.MONTH) + 1)));
				timeText.setText(time.get(Calendar.HOUR_OF_DAY) + ":00");
				sendText.setText("发布");
				timeContainer.addView(timeView);
			}
		}

	}

	/**
	 * The constructor never calls this, so the caller decides when the image loads. Width and
	 * height are set on the ScaleImageView before the load starts.
	 */
	public void showImage() {
		goodsImage.setVisibility(View.VISIBLE);
		goodsImage.setImageWidth(imageWidth);
		goodsImage.setImageHeight(imageHeight);

		// getShoppingMallImg derives the URL from imgurl and the "/mp710/" argument. The loader
		// applies imageOptions and notifies the fade-in listener.
		ImageLoader.getInstance().displayImage(goods.getShoppingMallImg(goods.getImgurl(), "/mp710/"),
				goodsImage, imageOptions, loadingListener);
	}

	/**
	 * After this call, goods holds next and previousGoods holds goods, and the views are rebound
	 * with that pair.
	 */
	public void update(ShoppingGoodsBean previous, ShoppingGoodsBean goods,
			ShoppingGoodsBean next) {
		if (previous != null) {
			this.previousGoods = previous;
		}
		this.previousGoods = goods;
		this.goods = next;
		refreshViews();
	}

	public LinearLayout getView() {
		return itemView;
	}

	private static class FadeInLoadingListener extends
			SimpleImageLoadingListener {
		/**
		 * Static and wrapped with Collections.synchronizedList, so additions from any holder's
		 * callbacks are serialized. It grows by one entry per successful load.
		 */
		static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				// The image fades in over 500 ms. A null bitmap skips both the animation and the
				// record.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				loadedUris.add(imageUri);
			}
		}
	}
}
