/*
 * Handles a tap on an ArcMenu item. The tapped item plays a 400 ms animation whose listener
 * receives this object. Every other item plays a 300 ms animation, all items are set GONE, the
 * hint view animates, and the tap then goes to the optional outer listener.
 */
package com.lordaria.client.views;

import android.view.View;

/**点击菜单项时播放动画并收起其他菜单项*/
class ArcMenuClickListener implements
		android.view.View.OnClickListener {

	final android.view.View.OnClickListener listener;
	final ArcMenu layout;

	ArcMenuClickListener(ArcMenu arcmenu,
			android.view.View.OnClickListener onclicklistener) {
		layout = arcmenu;
		listener = onclicklistener;
	}

	@Override
	public void onClick(View view) {
		android.view.animation.Animation animation = layout
				.animateItem(view, true, 400L);
		animation
				.setAnimationListener(new ArcMenuAnimationListener(
						ArcMenuClickListener.this));
		int childCount = layout.itemLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = layout.itemLayout.getChildAt(i);
			if (view != childAt)
				layout.animateItem(childAt, false,
						300L);
			childAt.setVisibility(View.GONE);
		}
		layout.itemLayout.invalidate();
		layout.hintView.startAnimation(ArcMenu.createSwitchAnimation(true));
		if (listener != null)
			listener.onClick(view);
	}
}
