package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordaria.yiaclient.activity.R;

/**
 * Round publish button that opens its items on an arc: pressing the button (control_layout) turns
 * the hint and opens or closes the arc; tapping an item runs its listener and closes the menu.
 */
public class ArcMenu extends FrameLayout {

	ArcLayout itemLayout;
	ImageView hintView;

	public ArcMenu(Context context) {
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.arc_menu);
	}

	ArcMenu(Context context, AttributeSet attrs, int layoutResId) {
		super(context, attrs);
		itemLayout = new ArcLayout(context, attrs);
		addView(itemLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		LayoutInflater.from(context).inflate(layoutResId, this, true);
		View controlLayout = findViewById(R.id.control_layout);
		controlLayout.setClickable(true);
		controlLayout.setOnTouchListener(createTouchListener());
		hintView = (ImageView) findViewById(R.id.control_hint);
	}

	View.OnTouchListener createTouchListener() {
		return new ArcMenuTouchListener(this);
	}

	View.OnClickListener createClickListener(View.OnClickListener listener) {
		return new ArcMenuClickListener(this, listener);
	}

	public void addItem(View item, View.OnClickListener listener) {
		item.setVisibility(itemLayout.isExpanded() ? View.VISIBLE : View.GONE);
		itemLayout.addView(item);
		item.setOnClickListener(createClickListener(listener));
	}

	public int getItemCount() {
		return itemLayout.getChildCount();
	}

	/** Lets an item grow (the tapped one) or shrink away while fading out. */
	Animation animateItem(View child, boolean isClicked, long duration) {
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(new ScaleAnimation(1.0f, isClicked ? 2.0f : 0.0f, 1.0f, isClicked ? 2.0f : 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		animationSet.setDuration(duration);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.setFillAfter(true);
		child.setAnimation(animationSet);
		return animationSet;
	}

	/** Turns the hint by 45 degrees: towards the open state, or back when expanded. */
	static Animation createSwitchAnimation(boolean expanded) {
		Animation animation = new RotateAnimation(expanded ? 45 : 0, expanded ? 0 : 45, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setStartOffset(0);
		animation.setDuration(100);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setFillAfter(true);
		return animation;
	}

	/** Closes the arc after an item was tapped. */
	void closeMenu() {
		int childCount = itemLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			itemLayout.getChildAt(i).clearAnimation();
		}
		itemLayout.toggle(false);
	}
}
