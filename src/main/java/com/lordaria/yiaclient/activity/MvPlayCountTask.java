package com.lordaria.yiaclient.activity;

/**
 * Writes one key/value pair through dataManager; it runs off the caller's thread when posted to an
 * executor.
 */
class MvPlayCountTask
    implements Runnable
{
    final YinyueMVCommentActivity activity;
    final String key;
    final String value;

    public void run()
    {
        activity.dataManager.setCommentCounts(key, value, activity.getApplicationContext());
    }

    MvPlayCountTask(YinyueMVCommentActivity commentActivity, String cacheKey, String cacheValue)
    {
        activity = commentActivity;
        key = cacheKey;
        value = cacheValue;
    }
}
