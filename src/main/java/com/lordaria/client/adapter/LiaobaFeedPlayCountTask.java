package com.lordaria.client.adapter;

/**
 * Runs a comment-engine call off the main thread, using the application context so no Activity
 * reference is held.
 */
class LiaobaFeedPlayCountTask implements Runnable
{
	final LiaobaFeedAdapter adapter;
	final String url;
	final String cacheKey;
	
    LiaobaFeedPlayCountTask(LiaobaFeedAdapter adapter, String path, String cachePath)
    {
        this.adapter = adapter;
        this.url = path;
        this.cacheKey = cachePath;
    }
    
    public void run()
    {
    	adapter.commentEngine.setCommentCounts(url, cacheKey, adapter.context.getApplicationContext());
    }
    
}
