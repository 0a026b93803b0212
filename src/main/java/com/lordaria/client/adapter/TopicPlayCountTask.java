/*
 * Runnable run on the adapter's executor that reports one play to commentEngine with the given
 * module type and bid, passing the application context instead of the adapter's own context.
 */
package com.lordaria.client.adapter;

class TopicPlayCountTask implements Runnable{
    
    final String moduleType;
    final String bid;
    final TopicListAdapter owner;
    
    TopicPlayCountTask(TopicListAdapter owner ,String cmtType , String bid ){
        this.owner = owner;
        this.moduleType = cmtType;
        this.bid = bid;
    }

    @Override
    public void run() {
        owner.commentEngine.setCommentCounts(moduleType, bid,owner.context.getApplicationContext());
        
    }
    
}
