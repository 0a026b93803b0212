/*
 * Builds and binds one row of a recommended-artist list. It inflates the row layout, shows the
 * artist's name and rounded portrait, and turns a release of the subscribe button into a
 * background follow or unfollow call. The button label comes from the bean's flag and from
 * AppConfig.selectedIds, a shared set of list positions subscribed in this session. SubscribeTask
 * and UnsubscribeTask read this object's fields and, when the call ends, update the label, the
 * flag and that set. The adapter creates one instance per recycled row and rebinds it through
 * update.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.FollowEngine;
import com.lordaria.yiaclient.activity.R;

public class ArtistItemView implements View.OnTouchListener {
	RecomArtistBean artist;
	Context context;
	FollowEngine subscriptionApi;
	Button subscribeButton;
	private LinearLayout rootLayout;
	private TextView nameView;

	private ImageView icon;
	/**
	 * Shows the default portrait while loading, for an empty URL and on failure. Images are cached
	 * in memory and on disk, decoded as RGB_565 and drawn with corner radius 5.
	 */
	private DisplayImageOptions iconOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	private LayoutInflater inflater;
	int position;
	
	public ArtistItemView(RecomArtistBean artist, Context context,int position) {
		this.artist = artist;
		this.context = context;
		this.position=position;
		inflater = LayoutInflater.from(context);
		// With a null artist or context no views are built, so getRootView returns null.
		if (artist != null && context != null) {
			initViews();
			refreshViews();
		}
	}

	private void initViews() {
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.register_two_item, null);
		icon = (ImageView) this.rootLayout.findViewById(R.id.img_aritst_icon);
		nameView = (TextView) rootLayout.findViewById(R.id.artist_name);
		subscribeButton = (Button) rootLayout.findViewById(R.id.btn_dingyue);
		subscriptionApi = new FollowEngine(context);
		this.subscribeButton.setOnTouchListener(this);
	}

	private void refreshViews() {
		this.bindText();
		this.rootLayout.requestLayout();
		this.rootLayout.invalidate();
	}

	private void bindText() {
		this.nameView.setText(this.artist.getAsname());

		if (this.artist.getFlag() == 1) {
			this.subscribeButton.setText("已订阅");
			this.subscribeButton.setTextColor(context.getResources().getColor(
					R.color.dingyue_color_gray));
		} else {
			this.subscribeButton.setText("订阅");
			this.subscribeButton.setTextColor(context.getResources().getColor(
					R.color.dingyue_color_green));
		}

		// A position in AppConfig.selectedIds overrides the flag, so a row subscribed earlier
		// shows the subscribed label when rebound. For example, flag 0 with position 3 in the set
		// still gives the gray subscribed label.
		if (AppConfig.selectedIds.contains(position)) {
			this.subscribeButton.setText("已订阅");
			this.subscribeButton.setTextColor(context.getResources().getColor(
					R.color.dingyue_color_gray));
		}
	}

	public void hideIcon() {
		// INVISIBLE, unlike GONE, keeps the icon's space, so the row height does not change.
		icon.setVisibility(View.INVISIBLE);
	}

	public void loadIcon() {
		icon.setVisibility(View.VISIBLE);
		// The base URL, image name and extension are joined with no separator between them.
		String url = "http://images.example/" + artist.getImg()
				+ artist.getImgext();
		ImageLoader.getInstance().displayImage(url, this.icon, iconOptions);
	}

	public void update(RecomArtistBean artist, int position) {
		// A null bean keeps the previous one, but the new position is still stored and the row is
		// rebound.
		if (artist != null) {
			this.artist = artist;
		}
		this.position=position;
		this.refreshViews();
	}

	public LinearLayout getRootView() {
		return this.rootLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// The action follows the label shown, not the bean's flag. Only the exact unsubscribed
			// label subscribes; any other text unsubscribes.
			if ("订阅".equals(this.subscribeButton.getText())) {
				subscribe();
			} else {
				unsubscribe();
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the button still gets its normal touch
		// handling.
		return false;
	}

	private void subscribe() {
		// The task reads subscriptionApi, artist, subscribeButton and position from this object,
		// and the constructor and initViews set all of them before any touch can arrive.
		new SubscribeTask(this).executeProxy(context, new Void[0]);
	}

	private void unsubscribe() {
		new UnsubscribeTask(this).executeProxy(context, new Void[0]);
	}
}
