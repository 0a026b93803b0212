/*
 * Connects WheelScroller events to WheelView: onStart and onStop flip scrollingActive so the start
 * and finish notifications pair up, onMove adds each distance into scrollOffset through
 * applyScroll, and onSettle animates away any remaining offset.
 */
package com.lordaria.client.wheel;

class WheelScrollCallback implements WheelScroller.OnScrollListener
{
    final WheelView wheelView;

    WheelScrollCallback(WheelView wheelView1)
    {
        wheelView = wheelView1;
    }

    @Override
    public void onStart()
    {
        wheelView.scrollingActive = true;
        wheelView.notifyScrollStarted();
    }

    @Override
    public void onMove(int distance)
    {
        WheelView.applyScroll(wheelView, distance);
        int height = wheelView.getHeight();
        // Keeps scrollOffset within plus or minus the view height; with a height of 300, an offset
        // of 340 becomes 300 and the running fling is stopped.
        if (wheelView.scrollOffset > height)
        {
            wheelView.scrollOffset = height;
            wheelView.scroller.stopScroll();
        } else if (wheelView.scrollOffset < -height)
        {
            wheelView.scrollOffset = -height;
            wheelView.scroller.stopScroll();
        }
    }

    @Override
    public void onStop()
    {
        if (wheelView.scrollingActive)
        {
            wheelView.notifyScrollFinished();
            wheelView.scrollingActive = false;
        }
        wheelView.scrollOffset = 0;
        wheelView.invalidate();
    }

    @Override
    public void onSettle()
    {
        // Offsets of -1, 0 and 1 are left as they are; startScroll turns the zero duration into
        // 400 ms.
        if (Math.abs(wheelView.scrollOffset) > 1)
        {
            wheelView.scroller.startScroll(wheelView.scrollOffset, 0);
        }
    }
}
