package com.lordaria.client.wheel;

/**
 * Told when a wheel starts and stops scrolling.
 */
public interface WheelScrollListener
{
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
