package com.lordaria.yiaclient.activity;

/**
 * Writes one key/value pair through commentEngine, using the application context.
 */
class YinyueSpecialPlayCountTask
    implements Runnable
{
    final YinyueSpecialFragment fragment;
    final String key;
    final String value;

    public void run()
    {
        fragment.commentEngine.setCommentCounts(key, value, fragment.getActivity().getApplicationContext());
    }

    YinyueSpecialPlayCountTask(YinyueSpecialFragment specialFragment, String cacheKey, String cacheValue)
    {
        fragment = specialFragment;
        key = cacheKey;
        value = cacheValue;
    }
}
