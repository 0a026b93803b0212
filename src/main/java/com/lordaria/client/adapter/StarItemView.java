/*
 * Holds one row of the star search list: it inflates the row layout, shows the star's asname, and
 * loads the avatar only when loadIcon is called. The click listener attached at inflation reads
 * star and context from this object, so setStar changes both the shown name and the click target.
 * StarListAdapter calls hideIcon when the row is recycled and loadIcon when scrolling allows.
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
import com.lordaria.client.bean.StarBean;
import com.lordaria.yiaclient.activity.R;

public class StarItemView {
    Context context;
    StarBean star;
    private LinearLayout rootView;
    private TextView nameView;
    private ImageView icon;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait).showImageForEmptyUri(R.drawable.lordaria_defualt_portrait).showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
    private LayoutInflater inflater;

    public StarItemView(Context context, StarBean star) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.star = star;
        // Views are inflated only when both are non-null; otherwise rootView stays null.
        if (star != null && context != null) {
            initViews();
            refresh();
        }
    }

    private void initViews() {

        this.rootView = (LinearLayout) inflater.inflate(R.layout.star_search_item, null);
        icon = (ImageView) rootView.findViewById(R.id.img_aritst_icon);
        nameView = (TextView) rootView.findViewById(R.id.artist_name);
        // Attached once per inflated row and kept across rebinding.
        rootView.setOnClickListener(new StarItemClickListener(this));

    }

    private void refresh() {
        bindName();
        rootView.requestLayout();
        rootView.invalidate();
    }

    private void bindName() {
        String name = star.getAsname();
        nameView.setText(name);
    }

    public void hideIcon() {
        icon.setVisibility(View.INVISIBLE);
    }

    public void loadIcon() {
        icon.setVisibility(View.VISIBLE);
        final String BASE_IMAGE_SERVER_URL = "http://dtimgs.media.example/";
        // Avatar URL is the image server base followed by img and imgext.
        String startIconUrl = BASE_IMAGE_SERVER_URL + star.getImg() + star.getImgext();
        ImageLoader.getInstance().displayImage(startIconUrl, icon, imageOptions);
    }

    public void setStar(StarBean star) {
        // A null star keeps the previous one, yet the name is still rebound and the layout
        // refreshed.
        if (star != null) {
            this.star = star;
        }
        refresh();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

}
