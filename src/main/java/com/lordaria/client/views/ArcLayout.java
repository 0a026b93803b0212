package com.lordaria.client.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import com.lordaria.yiaclient.activity.R;

/**
 * The items of an arc menu: collapsed they are hidden at the centre, expanded they stand on an arc
 * from fromDegrees to toDegrees around it.
 */
public class ArcLayout extends ViewGroup {

	private static final int MIN_RADIUS = 100;
	private static final float DEFAULT_FROM_DEGREES = 270.0f;
	private static final float DEFAULT_TO_DEGREES = 360.0f;

	private int childSize;
	private int childPadding = 5;
	private int layoutPadding = 10;
	private float fromDegrees = DEFAULT_FROM_DEGREES;
	private float toDegrees = DEFAULT_TO_DEGREES;
	private int radius;
	private boolean expanded = false;

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout, 0, 0);
			fromDegrees = a.getFloat(R.styleable.ArcLayout_fromDegrees, DEFAULT_FROM_DEGREES);
			toDegrees = a.getFloat(R.styleable.ArcLayout_toDegrees, DEFAULT_TO_DEGREES);
			childSize = Math.max(a.getDimensionPixelSize(R.styleable.ArcLayout_childSize, 0), 0);
			a.recycle();
		}
		if (childSize == 0) {
			// Without a childSize attribute the items get the size of a normal touch target.
			childSize = (int) (48 * context.getResources().getDisplayMetrics().density);
		}
	}

	private static int computeRadius(float arcDegrees, int childCount, int childSize, int childPadding,
			int minRadius) {
		if (childCount < 2) {
			return minRadius;
		}
		float perDegrees = arcDegrees / (childCount - 1);
		float perHalfDegrees = perDegrees / 2;
		int perSize = childSize + childPadding;
		int radius = (int) ((perSize / 2) / Math.sin(Math.toRadians(perHalfDegrees)));
		return Math.max(radius, minRadius);
	}

	private static Rect computeChildFrame(int centerX, int centerY, int radius, float degrees, int size) {
		double childCenterX = centerX + radius * Math.cos(Math.toRadians(degrees));
		double childCenterY = centerY + radius * Math.sin(Math.toRadians(degrees));
		return new Rect((int) (childCenterX - size / 2), (int) (childCenterY - size / 2),
				(int) (childCenterX + size / 2), (int) (childCenterY + size / 2));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		radius = computeRadius(Math.abs(toDegrees - fromDegrees), getChildCount(), childSize, childPadding,
				MIN_RADIUS);
		int size = radius * 2 + childSize + childPadding + layoutPadding * 2;
		setMeasuredDimension(size, size);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		int layoutRadius = expanded ? radius : 0;
		int childCount = getChildCount();
		float perDegrees = childCount < 2 ? 0 : (toDegrees - fromDegrees) / (childCount - 1);
		float degrees = fromDegrees;
		for (int i = 0; i < childCount; i++) {
			Rect frame = computeChildFrame(centerX, centerY, layoutRadius, degrees, childSize);
			degrees += perDegrees;
			getChildAt(i).layout(frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	/** Opens or closes the arc; with showAnimation the items fly out or back in. */
	public void toggle(boolean showAnimation) {
		if (showAnimation) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				bindChildAnimation(getChildAt(i), i, 300);
			}
		}
		expanded = !expanded;
		if (expanded) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
		if (!showAnimation) {
			requestLayout();
		}
		invalidate();
	}

	private void bindChildAnimation(final View child, final int index, final long duration) {
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		int targetRadius = expanded ? 0 : radius;
		int childCount = getChildCount();
		float perDegrees = childCount < 2 ? 0 : (toDegrees - fromDegrees) / (childCount - 1);
		Rect frame = computeChildFrame(centerX, centerY, targetRadius, fromDegrees + index * perDegrees, childSize);
		int toXDelta = frame.left - child.getLeft();
		int toYDelta = frame.top - child.getTop();
		Interpolator interpolator = expanded ? new AccelerateInterpolator() : new OvershootInterpolator(1.5f);
		long startOffset = computeStartOffset(childCount, expanded, index, 0.1f, duration, interpolator);
		Animation animation = expanded
				? createShrinkAnimation(toXDelta, toYDelta, startOffset, duration, interpolator)
				: createExpandAnimation(toXDelta, toYDelta, startOffset, duration, interpolator);
		final boolean isLast = (expanded ? childCount - 1 - index : index) == childCount - 1;
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isLast) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							onAllAnimationsEnd();
						}
					}, 0);
				}
			}
		});
		child.setAnimation(animation);
	}

	private void onAllAnimationsEnd() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.clearAnimation();
			if (!expanded) {
				child.setVisibility(View.GONE);
			}
		}
		requestLayout();
	}

	private static long computeStartOffset(int childCount, boolean expanded, int index, float delayPercent,
			long duration, Interpolator interpolator) {
		float delay = delayPercent * duration;
		long viewDelay = (long) ((expanded ? childCount - 1 - index : index) * delay);
		float totalDelay = delay * childCount;
		float normalizedDelay = viewDelay / totalDelay;
		return (long) (interpolator.getInterpolation(normalizedDelay) * totalDelay);
	}

	private static Animation createExpandAnimation(float toXDelta, float toYDelta, long startOffset,
			long duration, Interpolator interpolator) {
		Animation animation = new RotateTranslateAnimation(0, toXDelta, 0, toYDelta, 0, 720);
		animation.setStartOffset(startOffset);
		animation.setDuration(duration);
		animation.setInterpolator(interpolator);
		animation.setFillAfter(true);
		return animation;
	}

	private static Animation createShrinkAnimation(float toXDelta, float toYDelta, long startOffset,
			long duration, Interpolator interpolator) {
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(true);
		long preDuration = duration / 2;
		Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setStartOffset(startOffset);
		rotateAnimation.setDuration(preDuration);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setFillAfter(true);
		animationSet.addAnimation(rotateAnimation);
		Animation translateAnimation = new RotateTranslateAnimation(0, toXDelta, 0, toYDelta, 360, 720);
		translateAnimation.setStartOffset(startOffset + preDuration);
		translateAnimation.setDuration(duration - preDuration);
		translateAnimation.setInterpolator(interpolator);
		translateAnimation.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		return animationSet;
	}
}
