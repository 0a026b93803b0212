package com.lordaria.yiaclient.activity;

/**
 * Passes the key/value pair to commentEngine.setCommentCounts with the application context.
 */
class TupianInfoViewCountTask implements Runnable {
    final TupianInfoActivity activity;
    final String key;
    final String value;

    TupianInfoViewCountTask(TupianInfoActivity tupianinfoactivity, String s, String s1) {
        activity = tupianinfoactivity;
        key = s;
        value = s1;
    }

    @Override
    public void run() {
        activity.commentEngine.setCommentCounts(key, value, activity.getApplicationContext());
    }
}
