package com.lordaria.client.adapter;

/**
 * Runs setCommentCounts off the UI thread on the adapter's executor.
 */
class LiaobaPlayCountTask implements Runnable {
    final String bid;
    final LiaobaAdapter adapter;
    final String url;

    LiaobaPlayCountTask(LiaobaAdapter liaobaAdapter, String str, String str2) {
        adapter = liaobaAdapter;
        url = str;
        bid = str2;
    }

    @Override
    public void run() {
        adapter.commentEngine.setCommentCounts(url, bid, adapter.context.getApplicationContext());
    }
}
