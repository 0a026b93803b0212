/*
 * Runnable that calls execute on the activity's activityTask, reading that field when run rather
 * than when constructed.
 */
package com.lordaria.yiaclient.activity;

class BaseActivityTaskRunner implements Runnable {
    final BaseActivity activity;
    
    BaseActivityTaskRunner(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.activityTask.execute();
    }
}
