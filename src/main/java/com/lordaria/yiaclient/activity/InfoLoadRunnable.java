package com.lordaria.yiaclient.activity;

/**
 * Passes the key/value pair to commentEngine.setCommentCounts with the application context.
 */
class InfoLoadRunnable implements Runnable {
    final TupianInfoActivity activity;
    final String key;
    final String value;

    InfoLoadRunnable(TupianInfoActivity tupianinfoactivity, String s, String s1) {
        activity = tupianinfoactivity;
        key = s;
        value = s1;
    }

    @Override
    public void run() {
        activity.commentEngine.setCommentCounts(key, value, activity.getApplicationContext());
    }
}
