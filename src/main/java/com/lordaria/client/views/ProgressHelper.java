package com.lordaria.client.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordaria.yiaclient.activity.R;

/**
 * The loading indicator of a screen: fills the screen's progress layout with the dancing figure,
 * shows it while a request runs and hides it afterwards.
 */
public class ProgressHelper {

	private final LinearLayout layout;
	private final ImageView animationView;

	public ProgressHelper(Context context, LinearLayout layout) {
		this.layout = layout;
		LayoutInflater.from(context).inflate(R.layout.loading_dance, layout, true);
		animationView = (ImageView) layout.findViewById(R.id.image_animation);
	}

	public void show() {
		layout.setVisibility(View.VISIBLE);
		Drawable frames = animationView.getBackground();
		if (frames instanceof AnimationDrawable) {
			((AnimationDrawable) frames).start();
		}
	}

	public void hide() {
		Drawable frames = animationView.getBackground();
		if (frames instanceof AnimationDrawable) {
			((AnimationDrawable) frames).stop();
		}
		layout.setVisibility(View.GONE);
	}
}
