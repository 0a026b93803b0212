/*
 * Background job that reports one play for the given module type and bid through the adapter's
 * CommentEngine, using the application context.
 */
package com.lordaria.client.adapter;

class LiaobaPlayCountTask implements Runnable {
    final String bid;
    final LiaobaAdapter adapter;
    final String moduleType;

    LiaobaPlayCountTask(LiaobaAdapter liaobaAdapter, String str, String str2) {
        adapter = liaobaAdapter;
        moduleType = str;
        bid = str2;
    }

    @Override
    public void run() {
        adapter.commentEngine.setCommentCounts(moduleType, bid, adapter.context.getApplicationContext());
    }
}
