package com.lordaria.client.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lordaria.yiaclient.activity.R;

/**
 * Header of the registration guide's list of recommended artists.
 */
public class GuideHeaderView extends LinearLayout {

	public GuideHeaderView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.recom_artist_header, this, true);
	}
}
