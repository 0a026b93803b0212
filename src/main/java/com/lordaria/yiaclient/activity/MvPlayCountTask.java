package com.lordaria.yiaclient.activity;

/**
 * Writes one key/value pair through commentEngine; it runs off the caller's thread when posted to an
 * executor.
 */
class MvPlayCountTask
    implements Runnable
{
    final YinyueMVCommentActivity activity;
    final String moduleType;
    final String mvId;

    public void run()
    {
        activity.commentEngine.setCommentCounts(moduleType, mvId, activity.getApplicationContext());
    }

    MvPlayCountTask(YinyueMVCommentActivity commentActivity, String cacheKey, String cacheValue)
    {
        activity = commentActivity;
        moduleType = cacheKey;
        mvId = cacheValue;
    }
}
