package com.lordaria.client.adapter;

class MyTopicPlayCountTask implements Runnable {
	final String moduleType;
	final String postId;
	final MyTopicDetailAdapter adapter;

	MyTopicPlayCountTask(MyTopicDetailAdapter adapter, String type, String playerfilename) {
		this.adapter = adapter;
		this.moduleType = type;
		this.postId = playerfilename;
	}


	@Override
	public void run() {
		// Passes the application context so the task does not hold on to the activity.
		adapter.commentEngine.setCommentCounts(moduleType, postId, adapter.context
				.getApplicationContext());
	}
}
