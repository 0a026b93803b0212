package com.lordaria.client.adapter;

class MyTopicPlayCountTask implements Runnable {
	final String url;
	final String fileName;
	final MyTopicDetailAdapter adapter;

	MyTopicPlayCountTask(MyTopicDetailAdapter adapter, String type, String playerfilename) {
		this.adapter = adapter;
		this.url = type;
		this.fileName = playerfilename;
	}


	@Override
	public void run() {
		// Passes the application context so the task does not hold on to the activity.
		adapter.commentEngine.setCommentCounts(url, fileName, adapter.context
				.getApplicationContext());
	}
}
