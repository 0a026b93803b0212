/*
 * Each task carries one fixed module type and image id, captured in final fields at construction,
 * and uses them for the info screen when run.
 */
package com.lordaria.yiaclient.activity;

/**
 * Passes the key/value pair to commentEngine.setCommentCounts with the application context.
 */
class TupianInfoViewCountTask implements Runnable {
    final TupianInfoActivity activity;
    final String moduleType;
    final String imageId;

    TupianInfoViewCountTask(TupianInfoActivity tupianinfoactivity, String s, String s1) {
        activity = tupianinfoactivity;
        moduleType = s;
        imageId = s1;
    }

    @Override
    public void run() {
        // The activity's commentEngine must be non-null by the time this runs on whatever thread
        // executes it.
        activity.commentEngine.setCommentCounts(moduleType, imageId, activity.getApplicationContext());
    }
}
