package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round head image of a person or company: the picture is clipped to a circle.
 */
public class HomeImage extends ImageView {

	private final Path clipPath = new Path();

	public HomeImage(Context context) {
		super(context);
	}

	public HomeImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
