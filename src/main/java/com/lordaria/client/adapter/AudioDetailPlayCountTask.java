package com.lordaria.client.adapter;

/**
 * Runs setCommentCounts off the UI thread using the application context.
 */
class AudioDetailPlayCountTask implements Runnable {

    AudioDetailPlayCountTask(DetailAdapter detailAdapter, String uploado_id, String u_id) {
        adapter = detailAdapter;
        type = uploado_id;
        id = u_id;
    }

    final DetailAdapter adapter;
    final String type, id;

    public void run() {
        adapter.commentEngine.setCommentCounts(type, id, adapter.context.getApplicationContext());
    }

}
