/*
 * Passes a key and a value to fragment.commentEngine.setCommentCounts. The application context is
 * looked up inside run, so the fragment must still be attached to its activity when the task runs.
 */
package com.lordaria.yiaclient.activity;

/**
 * Writes one key/value pair through commentEngine, using the application context.
 */
class YinyueSpecialPlayCountTask
    implements Runnable
{
    final YinyueSpecialFragment fragment;
    final String moduleType;
    final String songId;

    public void run()
    {
        fragment.commentEngine.setCommentCounts(moduleType, songId, fragment.getActivity().getApplicationContext());
    }

    YinyueSpecialPlayCountTask(YinyueSpecialFragment specialFragment, String cacheKey, String cacheValue)
    {
        fragment = specialFragment;
        moduleType = cacheKey;
        songId = cacheValue;
    }
}
