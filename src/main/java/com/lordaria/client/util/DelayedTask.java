package com.lordaria.client.util;

import android.os.Handler;

/**
 * 定时执行任务
 */
public abstract class DelayedTask {
    /**
     * The handler is created on the constructing thread, so onTick runs on that thread's looper.
     */
    private Handler handler = new DelayedTaskHandler(this);

    public abstract void onTick();

    /**
     * 安排在{delay}毫秒后执行
     * @param delay 延迟时间，单位为毫秒
     */
    public void scheduleNext(long delay) {
        // Each call queues another message. Calling it repeatedly before a tick fires produces
        // several ticks.
        handler.sendEmptyMessageDelayed(999, delay);
    }

}
