/*
 * Builds and binds one list row that shows up to two actors side by side, each with a photo and a
 * name. The constructor sizes the photos from the screen width, inflates the row and binds the
 * actors. setActors rebinds a recycled row to new actors. Images come from the shared ImageLoader
 * and fade in when they finish. Tapping a photo opens HomePageActivity with that actor's user id
 * under "yuid".
 */
package com.lordaria.yiaclient.activity.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.CompanyActorBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CompanyActorRowView implements View.OnClickListener {

	private LinearLayout itemView;
	private ImageView leftImage;
	private ImageView rightImage;
	private TextView leftName;
	private TextView rightName;
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadListener = new FadeInImageListener();
	/**
	 * One placeholder drawable covers loading, an empty URI and a failure. RGB_565 uses two bytes
	 * per pixel instead of four, and EXACTLY_STRETCHED scales the image to the view's exact size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.white_bottom_pic)
			.showImageForEmptyUri(R.drawable.white_bottom_pic)
			.showImageOnFail(R.drawable.white_bottom_pic)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
	private Context context;
	private List<CompanyActorBean> actors;
	/**
	 * Placeholder sizes; the constructor replaces both from the screen width.
	 */
	int imageWidth = 150;
	int imageHeight = 200;
	private LayoutInflater inflater;

	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

		/**
		 * A single synchronized list shared by every row, holding the URI of each image that
		 * loaded with a bitmap.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap gets no fade and is not recorded.
			if (loadedImage != null) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
				loadedUrls.add(imageUri);
			}
		}
	}

	public CompanyActorRowView(Context context, List<CompanyActorBean> actors) {
		this.context = context;
		this.actors = actors;
		inflater = LayoutInflater.from(this.context);
		// Screen width minus two 15dp margins, halved, then a 3:4 height. Example: a 1080px screen
		// at density 3 gives (1080 - 2*45) / 2 = 495 wide and 495 * 200 / 150 = 660 high.
		imageWidth = (AppConfig.screenWidth - DensityUtil.dip2px(context, 15.0F) * 2) / 2;
		imageHeight = imageWidth * 200 / 150;
		// Views are inflated and bound only when at least one actor is given; otherwise itemView
		// stays null.
		if (actors != null && actors.size() > 0) {
			initViews();
			this.refresh();
		}
	}

	private void initViews() {

		itemView = (LinearLayout) inflater.inflate(R.layout.company_actor_item,
				null);
		leftImage = (ImageView) itemView
				.findViewById(R.id.company_actor_item_imageview_tupian_1);
		rightImage = (ImageView) itemView
				.findViewById(R.id.company_actor_item_imageview_tupian_2);
		leftName = (TextView) itemView
				.findViewById(R.id.company_actor_item_textview_name_1);
		rightName = (TextView) itemView
				.findViewById(R.id.company_actor_item_textview_name_2);
		// Both photos share one LayoutParams object with the computed width and height.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				imageWidth, imageHeight);
		leftImage.setLayoutParams(layoutParams);
		rightImage.setLayoutParams(layoutParams);
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
	}

	public void loadImages() {
		// With a single actor, the right photo and name are set INVISIBLE, which keeps their space
		// in the layout.
		if (actors.size() == 1) {
			ImageLoader.getInstance().displayImage(actors.get(0).getUrl(), leftImage,
					displayOptions, loadListener);
			rightImage.setVisibility(View.INVISIBLE);
			rightName.setVisibility(View.INVISIBLE);
		} else {
			ImageLoader.getInstance().displayImage(actors.get(0).getUrl(), leftImage,
					displayOptions, loadListener);
			// The right slot is made visible again because a recycled row may have been hidden
			// while it held one actor.
			rightImage.setVisibility(View.VISIBLE);
			rightName.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(actors.get(1).getUrl(), rightImage,
					displayOptions, loadListener);
		}

	}

	/**
	 * A null list keeps the current actors, but the row is still refreshed.
	 */
	public void setActors(List<CompanyActorBean> actors) {
		if (actors != null) {
			this.actors = actors;
		}
		this.refresh();
	}

	/**
	 * Starts the image loads first, then sets the names. With one actor the right name keeps its
	 * old text, but loadImages has already hidden it.
	 */
	private void refresh() {
		loadImages();
		if (actors.size() == 1) {
			leftName.setText(actors.get(0).getAsname());
		} else {
			leftName.setText(actors.get(0).getAsname());
			rightName.setText(actors.get(1).getAsname());
		}
		itemView.requestLayout();
		itemView.invalidate();
	}

	public LinearLayout getItemView() {
		return itemView;
	}

	@Override
	public void onClick(View v) {
		// The view id tells the photo apart: the first id maps to actor 0 and the second to actor
		// 1.
		switch (v.getId()) {
		case R.id.company_actor_item_imageview_tupian_1:
			Intent intent1 = new Intent(context,
					HomePageActivity.class);
			intent1.putExtra("yuid", actors.get(0).getU_id());
			context.startActivity(intent1);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.company_actor_item_imageview_tupian_2:
			Intent intent2 = new Intent(context,
					HomePageActivity.class);
			intent2.putExtra("yuid", actors.get(1).getU_id());
			context.startActivity(intent2);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		}
	}
}
