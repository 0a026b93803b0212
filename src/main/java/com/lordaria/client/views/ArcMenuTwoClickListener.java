/*
 * Does the same tap handling for ArcMenuTwo. The tapped item's 400 ms animation gets an
 * ArcMenuTwoAnimationListener holding this object, and the other items get 300 ms animations.
 * Every item, the tapped one included, is set GONE, and the outer listener, if any, receives the
 * click last.
 */
package com.lordaria.client.views;

import android.view.View;

class ArcMenuTwoClickListener implements
		android.view.View.OnClickListener {

	final android.view.View.OnClickListener listener;
	final ArcMenuTwo layout;

	ArcMenuTwoClickListener(ArcMenuTwo arcmenu,
			android.view.View.OnClickListener onclicklistener) {
		layout = arcmenu;
		listener = onclicklistener;
	}

	@Override
	public void onClick(View view) {
		// 点击二级菜单项时播放动画并收起其他菜单项
		android.view.animation.Animation animation = layout
				.animateItem(view, true, 400L);
		animation
				.setAnimationListener(new ArcMenuTwoAnimationListener(
						ArcMenuTwoClickListener.this));
		int childCount = layout.itemLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = layout.itemLayout.getChildAt(i);
			if (view != childAt)
				layout.animateItem(childAt, false,
						300L);
			childAt.setVisibility(View.GONE);
		}
		layout.itemLayout.invalidate();
		layout.hintView.startAnimation(ArcMenuTwo.createSwitchAnimation(true));
		if (listener != null)
			listener.onClick(view);
	}
}
