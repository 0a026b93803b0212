package com.lordaria.client.views.slideexpandable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lordaria.yiaclient.activity.R;

/**
 * Row that slides left to show up to two buttons behind it (SlidingDeleteListView passes it the
 * touches). The OnSlideListener hears when it starts to slide open (1), is open (2) or closed (0).
 */
public class SlideView extends LinearLayout {

	/** Told the slide state: 0 closed, 1 sliding, 2 open. */
	public interface OnSlideListener {
		int SLIDE_STATUS_OFF = 0;
		int SLIDE_STATUS_START_SCROLL = 1;
		int SLIDE_STATUS_ON = 2;

		void onExpandChanged(View view, int state);
	}

	private static final int TAN = 2;

	private final FrameLayout viewContent;
	private final ViewGroup holder;
	private final TextView button1;
	private final TextView button2;
	private final Scroller scroller;
	private OnSlideListener onSlideListener;
	private int lastX;
	private int lastY;

	public SlideView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		scroller = new Scroller(context);
		View.inflate(context, R.layout.slide_view_merge, this);
		viewContent = (FrameLayout) findViewById(R.id.view_content);
		holder = (ViewGroup) findViewById(R.id.holder);
		button1 = (TextView) holder.findViewById(R.id.textview_1);
		button2 = (TextView) holder.findViewById(R.id.textview_2);
	}

	public void setContentView(View view) {
		viewContent.addView(view);
	}

	/** Texts and background colours of the two buttons; a null second text hides that button. */
	public void setButtons(String text1, int color1, String text2, int color2) {
		button1.setText(text1);
		button1.setBackgroundColor(color1);
		if (text2 == null) {
			button2.setVisibility(View.GONE);
		} else {
			button2.setVisibility(View.VISIBLE);
			button2.setText(text2);
			button2.setBackgroundColor(color2);
		}
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}

	/** Slides the row back over its buttons. */
	public void collapse() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	private int holderWidth() {
		return holder.getWidth();
	}

	/** Handles a touch that the list passed on to this row. */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (onSlideListener != null) {
				onSlideListener.onExpandChanged(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - lastX;
			int deltaY = y - lastY;
			if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
				break;
			}
			int newScrollX = scrollX - deltaX;
			if (deltaX != 0) {
				if (newScrollX < 0) {
					newScrollX = 0;
				} else if (newScrollX > holderWidth()) {
					newScrollX = holderWidth();
				}
				scrollTo(newScrollX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			int newX = 0;
			if (scrollX - holderWidth() * 0.75 > 0) {
				newX = holderWidth();
			}
			smoothScrollTo(newX);
			if (onSlideListener != null) {
				onSlideListener.onExpandChanged(this,
						newX == 0 ? OnSlideListener.SLIDE_STATUS_OFF : OnSlideListener.SLIDE_STATUS_ON);
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
