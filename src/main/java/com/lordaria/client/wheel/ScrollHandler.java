package com.lordaria.client.wheel;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the Scroller animation: passes each change of Y to the listener, repeats until the
 * Scroller is done, then settles (after a fling) or ends the scroll (after settling).
 */
class ScrollHandler extends Handler
{
    final WheelScroller wheelScroller;

    ScrollHandler(WheelScroller wheelScroller)
    {
        this.wheelScroller = wheelScroller;
    }

    @Override
    public void handleMessage(Message msg)
    {
        wheelScroller.scroller.computeScrollOffset();
        int currY = wheelScroller.scroller.getCurrY();
        int delta = wheelScroller.currentY - currY;
        wheelScroller.currentY = currY;
        if (delta != 0)
        {
            wheelScroller.listener.onMove(delta);
        }
        // The Scroller can stop a pixel short of its final Y, so it is finished by hand there.
        if (Math.abs(currY - wheelScroller.scroller.getFinalY()) < 1)
        {
            wheelScroller.scroller.forceFinished(true);
        }
        if (!wheelScroller.scroller.isFinished())
        {
            wheelScroller.handler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0)
        {
            wheelScroller.settle();
        } else
        {
            wheelScroller.endScroll();
        }
    }
}
