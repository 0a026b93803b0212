/*
 * A view animation that rotates its target about its own center while moving it by pixel offsets,
 * both blended by the same interpolated time. initialize turns each stored type and value pair
 * into pixels, and applyTransformation then builds each frame's matrix from those resolved values.
 */
package com.lordaria.client.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateTranslateAnimation extends Animation {
	private float fromDegrees;
	private float toDegrees;
	private int fromXType = ABSOLUTE;
	private int toXType = ABSOLUTE;
	private int fromYType = ABSOLUTE;
	private int toYType = ABSOLUTE;
	private float fromXValue = 0.0f;
	private float toXValue = 0.0f;
	private float fromYValue = 0.0f;
	private float toYValue = 0.0f;
	private float fromX;
	private float toX;
	private float fromY;
	private float toY;
	// pivotXType存储的是旋转点x的类型；对应的是类型RELATIVE_TO_SELF，RELATIVE_TO_PARENT，ABSOLUTE
	private int pivotXType = ABSOLUTE;
	// pivotYType存储的是旋转点y的类型；对应的是类型RELATIVE_TO_SELF，RELATIVE_TO_PARENT，ABSOLUTE
	private int pivotYType = ABSOLUTE;
	// pivotXValue存储的是旋转点x对应类型下的值
	private float pivotXValue = 0.0f;
	// pivotYValue存储的是旋转点y对应类型下的值
	private float pivotYValue = 0.0f;
	// 旋转点的x坐标
	private float pivotX;
	// 旋转点的y坐标
	private float pivotY;

	/**
	 * The four deltas are taken as plain pixels (ABSOLUTE), and the pivot is fixed at the view's
	 * center: once initialize has run, a 200x100 view rotates about (100, 50).
	 */
	public RotateTranslateAnimation(float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta, float fromDegrees,
			float toDegrees) {
		fromXValue = fromXDelta;
		toXValue = toXDelta;
		fromYValue = fromYDelta;
		toYValue = toYDelta;
		fromXType = ABSOLUTE;
		toXType = ABSOLUTE;
		fromYType = ABSOLUTE;
		toYType = ABSOLUTE;

		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;

		// 设置旋转点
		pivotXValue = 0.5f;
		pivotXType = RELATIVE_TO_SELF;
		pivotYValue = 0.5f;
		pivotYType = RELATIVE_TO_SELF;
	}

	// 设置每一帧的Transformation属性，对于此例，目标matrix为设置x，y偏移以及
	// rotate的值。
	//Transformation对象, 该对象保存了目标对象和时间间隔等信息, 开发者可根据该对象计算出当前应该处理的属性值
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// Linear blend: going from 0 to 360 degrees, an interpolated time of 0.25 gives 90.
		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);
		// Both pivot coordinates are zero before initialize runs, or for a view of zero size; the
		// rotation is then about the origin.
		if ((pivotX == 0.0f) && (pivotY == 0.0f)) {
			transformation.getMatrix().setRotate(degrees);
		} else {
			transformation.getMatrix().setRotate(degrees, pivotX, pivotY);
		}
		float dx = fromX;
		float dy = fromY;
		if (fromX != toX) {
			dx = fromX + ((toX - fromX) * interpolatedTime);
		}
		if (fromY != toY) {
			dy = fromY + ((toY - fromY) * interpolatedTime);
		}
		// postTranslate applies the move after the rotation, so the offset itself is not rotated:
		// moving from 0 to 300 px puts the view 150 px right at time 0.5, whatever the angle.
		transformation.getMatrix().postTranslate(dx, dy);
	}

	/**
	 * resolveSize converts each value according to its type: the ABSOLUTE deltas pass through
	 * unchanged, and the RELATIVE_TO_SELF pivots become 0.5 times the width or height.
	 */
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
		this.toX = resolveSize(toXType, toXValue, width, parentWidth);
		this.fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
		this.toY = resolveSize(toYType, toYValue, height, parentHeight);
		this.pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
		this.pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
	}

}
