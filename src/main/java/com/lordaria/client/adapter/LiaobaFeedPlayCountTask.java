/*
 * Runnable submitted by postPlayCount to the adapter's thread pool; it calls setCommentCounts off
 * the calling thread with moduleType, postId and the application context.
 */
package com.lordaria.client.adapter;

class LiaobaFeedPlayCountTask implements Runnable
{
	final LiaobaFeedAdapter adapter;
	final String moduleType;
	final String postId;
	
    LiaobaFeedPlayCountTask(LiaobaFeedAdapter adapter, String path, String cachePath)
    {
        this.adapter = adapter;
        this.moduleType = path;
        this.postId = cachePath;
    }
    
    public void run()
    {
    	adapter.commentEngine.setCommentCounts(moduleType, postId, adapter.context.getApplicationContext());
    }
    
}
