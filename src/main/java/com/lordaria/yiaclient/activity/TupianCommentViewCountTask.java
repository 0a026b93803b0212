package com.lordaria.yiaclient.activity;

/**
 * Passes the key/value pair to commentEngine.setCommentCounts with the application context, which does not hold
 * onto the activity.
 */
class TupianCommentViewCountTask implements Runnable {
    final TupianCommentActivity activity;
    final String moduleType;
    final String imageId;

    TupianCommentViewCountTask(TupianCommentActivity tupiancommentactivity, String s,
                        String s1) {
        activity = tupiancommentactivity;
        moduleType = s;
        imageId = s1;
    }

    @Override
    public void run() {
        activity.commentEngine.setCommentCounts(moduleType, imageId, activity.getApplicationContext());
    }
}
