/*
 * Builds the list row for one actor or company bean: it inflates the row layout, puts the bean's
 * name in a text view and loads its avatar through Universal Image Loader with rounded corners. A
 * click opens that person's home page via ArtistItemClickListener, which reads this object's
 * context and bean fields. The views exist only if both context and bean were non-null at
 * construction; otherwise itemView stays null, and refresh, loadAvatar and setBean would throw.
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
import com.lordaria.yiaclient.activity.R;

public class ArtistItem {

	private LinearLayout itemView;
	private ImageView avatar;
	private TextView nameView;

	/**
	 * Each of the stub, empty-URI and failure cases shows the same default portrait. RGB_565 uses
	 * 2 bytes per pixel, half of ARGB_8888, and the corners are rounded with radius 5.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

	private LayoutInflater inflater;
	Context context;

	YiAHomeActorAndCompanyBean bean;

	public ArtistItem(Context context, YiAHomeActorAndCompanyBean bean) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.bean = bean;
		if (bean != null && context != null) {
			initViews();
			refresh();
		}
	}

	private void initViews() {
		itemView = (LinearLayout) inflater.inflate(R.layout.star_search_item,
				null);
		avatar = (ImageView) itemView.findViewById(R.id.img_aritst_icon);
		nameView = (TextView) itemView.findViewById(R.id.artist_name);
		itemView.setOnClickListener(new ArtistItemClickListener(this));
	}

	private void refresh() {
		fillData();
		// The new name can change the row's size, so layout is requested before the redraw.
		itemView.requestLayout();
		itemView.invalidate();
	}

	private void fillData() {
		String asname = bean.getAsname();
		nameView.setText(asname);
	}

	public void loadAvatar() {
		avatar.setVisibility(View.VISIBLE);
		// Plain concatenation, so img "a1" and imgext ".jpg" give the base plus "a1.jpg"; a null
		// part becomes the text "null".
		String imageUrl = "http://images.example/" + bean.getImg() + bean.getImgext();
		ImageLoader.getInstance().displayImage(imageUrl, avatar,
				displayOptions);
	}

	/**
	 * A null bean keeps the previous one, but the row is still refreshed with it.
	 */
	public void setBean(YiAHomeActorAndCompanyBean bean) {
		if (bean != null) {
			this.bean = bean;
		}
		refresh();
	}

	public LinearLayout getItemView() {
		return itemView;
	}
}
