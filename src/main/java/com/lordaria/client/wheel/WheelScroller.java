/*
 * Converts touch events into scroll distances for one OnScrollListener. Drags are reported
 * straight from ACTION_MOVE deltas, while flings from ScrollGestureListener and startScroll calls
 * run on an android Scroller that is stepped by messages posted to the handler, with currentY as
 * the last Scroller Y. isScrolling makes onStart and onStop fire once per scroll. A lift without a
 * fling ends in settle, which asks the listener to correct the position and then posts MSG_STOP.
 */
package com.lordaria.client.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller
{

    /**
     * 滚动监听接口
     *
     */
    public interface OnScrollListener
    {

        /**
         * 滚动开始
         */
        void onStart();

        /**
         * 滚动中
         *
         * @param distance 滚动的距离
         */
        void onMove(int distance);

        /**
         * 滚动结束
         */
        void onStop();

        /**
         * 手指抬起后校正最终位置
         */
        void onSettle();
    }

    /**
     * Initialised before the constructor body runs, so it already exists when the constructor
     * passes it to the GestureDetector.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);

    /**
     * 父控件WheelView的上下文对象
     */
    private Context context;

    /**
     * 监听器单一对象
     */
    OnScrollListener listener;

    /**
     * 消息处理对象
     */
    Handler handler;

    /**
     * 手势监听对象
     */
    private GestureDetector gestureDetector;

    /**
     * 计算滚动到最终位置的帮助对象
     */
    Scroller scroller;

    /**
     * 最后的Y坐标
     */
    int currentY;

    /**
     * 手指按下时候的坐标
     */
    private float lastTouchY;

    /**
     * 是否正在滚动
     */
    private boolean isScrolling;

    /**
     * 常量值
     */
    private final int MSG_FLING = 0;
    private final int MSG_STOP = 1;

    /**
     * 构造函数
     *
     * @param context context对象
     * @param listener 监听对象
     */
    public WheelScroller(Context context, OnScrollListener listener)
    {
        handler = new ScrollHandler(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * 设置平面插值器
     *
     * @param interpolator 插值器
     */
    public void setInterpolator(Interpolator interpolator)
    {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public void startScroll(int distance, int duration)
    {
        scroller.forceFinished(true);
        currentY = 0;
        // The Scroller always starts at Y 0, so currentY is reset to the same origin; a zero
        // duration means 400 ms, e.g. distance 120 with duration 0 animates 120 px over 400 ms.
        scroller.startScroll(0, 0, 0, distance, duration != 0 ? duration : 400);
        sendMessage(MSG_FLING);
        beginScroll();
    }

    /**
     * 立刻停止滚动
     */
    public void stopScroll()
    {
        scroller.forceFinished(true);
    }

    public boolean handleTouch(MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                lastTouchY = motionEvent.getY();
                // A new touch stops any fling and drops queued messages so the finger takes over.
                scroller.forceFinished(true);
                clearMessages();
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // The delta is truncated to whole pixels and lastTouchY moves only when the delta
                // is non-zero, so sub-pixel motion builds up: going from 100.0 to 100.6 reports
                // nothing, then going on to 101.2 reports 1.
                int distance = (int) (motionEvent.getY() - lastTouchY);
                if (distance != 0)
                {
                    beginScroll();
                    listener.onMove((distance));
                    lastTouchY = motionEvent.getY();
                }
                break;
            }
        }

        // Every event also goes to the GestureDetector, whose ACTION_UP result is true when
        // onFling ran, so a lift that ends in a fling does not settle; returning true keeps the
        // rest of the gesture coming.
        if (!gestureDetector.onTouchEvent(motionEvent) && motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            settle();
        }
        return true;
    }

    /**
     * 发送滚动消息
     */
    void sendMessage(int msg)
    {
        clearMessages();
        handler.sendEmptyMessage(msg);
    }

    /**
     * 清空所有消息
     */
    private void clearMessages()
    {
        handler.removeMessages(MSG_FLING);
        handler.removeMessages(MSG_STOP);
    }

    /**
     * 主动通知自己滚动结束
     */
    final void settle()
    {
        // onSettle runs first, then any queued FLING or STOP message is replaced by a single
        // MSG_STOP.
        listener.onSettle();
        sendMessage(MSG_STOP);
    }

    /**
     * 通知监听，滚动开始了
     */
    private void beginScroll()
    {
        if (!isScrolling)
        {
            isScrolling = true;
            listener.onStart();
        }
    }

    /**
     * 结束滚动的操作
     */
    void endScroll()
    {
        if (isScrolling)
        {
            listener.onStop();
            isScrolling = false;
        }
    }
}
