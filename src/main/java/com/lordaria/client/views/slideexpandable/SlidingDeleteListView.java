package com.lordaria.client.views.slideexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.lordaria.client.views.XListView;

/**
 * Pull-to-refresh list whose rows are SlideViews: a sideways swipe on a row slides it open to
 * show its buttons.
 */
public class SlidingDeleteListView extends XListView {

	/** XListView's listener with the list's extra callbacks. */
	public interface OnLoadListener extends XListView.OnLoadListener {
		/** Lets the screen set up the views it shows besides the rows. */
		void initOptionalView();

		void onEmptyClick();

		/** The list's scroll state (AbsListView.OnScrollListener values). */
		void onScrollChanged(int scrollState);
	}

	private OnLoadListener loadListener;
	private SlideView focusedItemView;

	public SlidingDeleteListView(Context context) {
		super(context);
	}

	public SlidingDeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingDeleteListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
		super.setOnLoadListener(listener);
		listener.initOptionalView();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (loadListener != null) {
			loadListener.onScrollChanged(scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			focusedItemView = null;
			if (position != INVALID_POSITION) {
				View child = getChildAt(position - getFirstVisiblePosition());
				if (child instanceof SlideView) {
					focusedItemView = (SlideView) child;
				}
			}
		}
		if (focusedItemView != null) {
			focusedItemView.onRequireTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
