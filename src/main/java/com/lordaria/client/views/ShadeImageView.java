package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView button that is shaded while pressed and while disabled.
 */
public class ShadeImageView extends ImageView {

	public ShadeImageView(Context context) {
		super(context);
	}

	public ShadeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShadeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (isPressed() || !isEnabled()) {
			setColorFilter(Color.argb(0x66, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
	}
}
