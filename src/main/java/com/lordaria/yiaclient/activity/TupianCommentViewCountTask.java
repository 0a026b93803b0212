package com.lordaria.yiaclient.activity;

/**
 * Passes the key/value pair to commentEngine.setCommentCounts with the application context, which does not hold
 * onto the activity.
 */
class TupianCommentViewCountTask implements Runnable {
    final TupianCommentActivity activity;
    final String key;
    final String value;

    TupianCommentViewCountTask(TupianCommentActivity tupiancommentactivity, String s,
                        String s1) {
        activity = tupiancommentactivity;
        key = s;
        value = s1;
    }

    @Override
    public void run() {
        activity.commentEngine.setCommentCounts(key, value, activity.getApplicationContext());
    }
}
