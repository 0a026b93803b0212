package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

/**
 * On/off switch of the settings screens: draws the "on" or "off" background with the slider at
 * the right or left end, flips on a tap and tells its OnToggleListener.
 */
public class ToggleButton extends View {

	/** Told the new state after each tap. */
	public interface OnToggleListener {
		void onToggle(boolean on);
	}

	private Drawable onBackground;
	private Drawable offBackground;
	private Drawable slider;
	private boolean toggleState;
	private OnToggleListener listener;

	public ToggleButton(Context context) {
		super(context);
		init();
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setDrawables(R.drawable.lordaria_button_on, R.drawable.lordaria_button_off, R.drawable.lordaria_button);
	}

	/** Backgrounds for the on and off states and the slider drawn over them. */
	public void setDrawables(int onResId, int offResId, int sliderResId) {
		onBackground = getResources().getDrawable(onResId);
		offBackground = getResources().getDrawable(offResId);
		slider = getResources().getDrawable(sliderResId);
		requestLayout();
		invalidate();
	}

	public void setToggleState(boolean on) {
		toggleState = on;
		invalidate();
	}

	public void setOnToggleChangedListener(OnToggleListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = Math.max(onBackground.getIntrinsicWidth(), (int) (50 * density));
		int height = Math.max(onBackground.getIntrinsicHeight(), (int) (25 * density));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Drawable background = toggleState ? onBackground : offBackground;
		background.setBounds(0, 0, width, height);
		background.draw(canvas);
		int sliderWidth = Math.min(width, Math.max(slider.getIntrinsicWidth(), height));
		int left = toggleState ? width - sliderWidth : 0;
		slider.setBounds(left, 0, left + sliderWidth, height);
		slider.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:
			toggleState = !toggleState;
			invalidate();
			if (listener != null) {
				listener.onToggle(toggleState);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
