package com.lordaria.yiaclient.activity;

/**
 * Passes the key/value pair to statsHelper.submit with the application context.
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
        activity.statsHelper.setCommentCounts(key, value, activity.getApplicationContext());
    }
}
