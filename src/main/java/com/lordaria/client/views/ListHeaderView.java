/*
 * Header row with an arrow, a hint text and a progress indicator. Its container starts at height 0
 * and is grown through setVisibleHeight. setState swaps the arrow for the progress indicator while
 * refreshing and turns the arrow with 180 ms rotations between the normal and ready states.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordaria.yiaclient.activity.R;

/**
 * 顶部 刷新视图
 * 
 */

public class ListHeaderView extends LinearLayout {

	private LinearLayout container;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;

	private int state = 0;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private final int rotateDuration = 180;

	public ListHeaderView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Height 0 keeps the header invisible until setVisibleHeight grows it; bottom gravity
		// keeps the content pinned to the bottom edge as the height changes.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		// Rotations pivot on the arrow's center. fillAfter keeps the arrow at its end angle, so
		// after the up rotation it stays turned over until the down rotation or clearAnimation.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}
	/**
	 *  设置状态
	 * @param state
	 * STATE_NORMAL = 0;
	 * STATE_READY = 1;
	 * STATE_REFRESHING = 2;
	 */
	public void setState(int state) {
		// Repeating the current state does nothing, so the arrow animation is not restarted on
		// each call.
		if (state == this.state)
			return;
		if (state == 2) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0:
			// Returning to normal from ready rotates the arrow back; from refreshing it only
			// clears any leftover rotation.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDownAnimation);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			// Reached only from state 0 or 2 because of the early return; any earlier rotation is
			// cleared before the arrow turns over.
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUpAnimation);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		this.state = state;
	}
   
	/**
	 * Negative heights are clamped to 0.
	 */
	public void setVisibleHeight(int height) {
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	/**
	 * Returns the laid-out height, which can lag behind a value just set through setVisibleHeight
	 * until the next layout pass.
	 */
	public int getVisibleHeight() {
		return container.getHeight();
	}
}
