/*
 * Turns a fling recognised by WheelScroller's GestureDetector into an animated scroll on its
 * Scroller; onScroll only consumes the event, because WheelScroller.handleTouch already reports
 * drags on each ACTION_MOVE.
 */
package com.lordaria.client.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final WheelScroller wheelScroller;

    ScrollGestureListener(WheelScroller wheelScroller)
    {
        this.wheelScroller = wheelScroller;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
    {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
    {
        wheelScroller.currentY = 0;
        // Starts from Y 0, matching currentY, with the vertical velocity inverted and Y limits
        // that are almost unbounded.
        wheelScroller.scroller.fling(0, wheelScroller.currentY, 0, (int) -v1, 0, 0, -2147483647, 0x7fffffff);
        // 0 为惯性滚动消息
        wheelScroller.sendMessage(0);
        return true;
    }
}
