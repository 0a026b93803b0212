/*
 * Builds the home-screen card for one actor bean: name, notice text, a five-star rating and a
 * large portrait loaded with a fade-in. Data is bound in fillData, which refresh calls from the
 * constructor and from setBean, while the image loads only when loadImage is called. Clicks go to
 * HomeActorCardClickListener, which reads this card's context and bean. Views are created only
 * when bean and context are both non-null at construction.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HomeActorCard {

	private LinearLayout itemView;
	private HomeImage icon;
	private TextView nameView, noticeView;

	/**
	 * Each card has its own listener, but the listener's loadedUrls list is static and shared by
	 * all cards.
	 */
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadListener = new ImageLoadListener();

	Context context;
	private LayoutInflater inflater;

	YiAHomeActorAndCompanyBean bean;

	/**
	 * The constructor always overwrites the 300, even when it skips building views.
	 */
	private int imageWidth = 300;

	private ImageView star1, star2, star3, star4, star5;

	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait_round)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait_round).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public HomeActorCard(YiAHomeActorAndCompanyBean bean, Context context) {
		this.bean = bean;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The screen width minus 30 dp of margins, split into two columns. If the screen is 1080
		// px and dip2px gives 90, the result is (1080 - 90) / 2 = 495.
		imageWidth = (AppConfig.screenWidth - DensityUtil
				.dip2px(context, 15f + 15f)) / 2;
		if (bean != null && context != null) {
			initViews();
			refresh();
		}
	}

	private void initViews() {
		itemView = (LinearLayout) inflater.inflate(
				R.layout.client_home_actor_fragment_item, null);

		icon = (HomeImage) itemView
				.findViewById(R.id.client_home_actor_fragment_item_homeimage_icon);

		nameView = (TextView) itemView
				.findViewById(R.id.client_home_actor_fragment_item_textview_name);

		noticeView = (TextView) itemView
				.findViewById(R.id.client_home_actor_fragment_item_textview_tonggao);

		star1 = (ImageView) itemView
				.findViewById(R.id.client_home_actor_fragment_item_imageview_star_1);

		star2 = (ImageView) itemView
				.findViewById(R.id.client_home_actor_fragment_item_imageview_star_2);

		star3 = (ImageView) itemView
				.findViewById(R.id.client_home_actor_fragment_item_imageview_star_3);

		star4 = (ImageView) itemView
				.findViewById(R.id.client_home_actor_fragment_item_imageview_star_4);

		star5 = (ImageView) itemView
				.findViewById(R.id.client_home_actor_fragment_item_imageview_star_5);

		itemView.setOnClickListener(new HomeActorCardClickListener(this));
	}

	private void refresh() {
		fillData();
		itemView.requestLayout();
		itemView.invalidate();
	}

	private void fillData() {
		nameView.setText(bean.getAsname());
		noticeView.setText("通告：" + bean.getTonggao());
		// Both fields must hold decimal integers; null or other text makes parseInt throw
		// NumberFormatException.
		setStars(Integer.parseInt(bean.getJob_grade()),
				Integer.parseInt(bean.getJob_user()));
	}

	public void loadImage() {
		// "big" goes between the image name and its extension, so img "a1" with ".jpg" requests
		// "a1big.jpg".
		String imageUrl = "http://images.example/" + bean.getImg() + "big"
				+ bean.getImgext();
		ImageLoader.getInstance()
				.displayImage(imageUrl, icon, displayOptions, loadListener);
	}

	/**
	 * The bean must be non-null, because refresh reads its fields right away.
	 */
	public void setBean(YiAHomeActorAndCompanyBean bean) {
		this.bean = bean;
		refresh();
	}

	public LinearLayout getItemView() {
		return itemView;
	}

	public void recycle() {
		// Drops the bitmap so a reused card does not show the previous portrait.
		icon.setImageBitmap(null);
	}

	/**
	 * 动态设置星星
	 */
	private void setStars(int allScores, int voers) {

		int fenShu = 0;

		// A zero total or zero voter count leaves the score at 0 and also avoids dividing by zero.
		if (allScores != 0 && voers != 0) {
			// The divisions are integer ones done before BigDecimal sees them. For 36 and 4 that
			// gives 36 / 4 = 9, then 9 / 2 = 4, so four stars.
			fenShu = new BigDecimal(allScores / voers / 2 + "").setScale(0,
					BigDecimal.ROUND_HALF_UP).intValue();
		}

		// The first fenShu stars get star_2 and the rest get star_1. A value outside 0 to 5
		// matches no case and leaves the stars as they were.
		switch (fenShu) {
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
		}

	}

	/**
	 * 加载图片监听
	 */
	private static class ImageLoadListener extends
			com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

		/**
		 * Static and synchronized, since loading callbacks from every card add to this one list.
		 * An entry is added each time an image loads.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// The fade-in plays only when a bitmap arrived; a failed load keeps the placeholder.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(
						imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
