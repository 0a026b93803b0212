package com.lordaria.client.adapter;

class AudioDownloadTask2 implements Runnable {
	final String url;
	final String fileName;
	final LiaobaAdapter2 adapter;

	AudioDownloadTask2(LiaobaAdapter2 adapter, String type, String playerfilename) {
		this.adapter = adapter;
		this.url = type;
		this.fileName = playerfilename;
	}


	@Override
	public void run() {
		// Passes the application context so the task does not hold on to the activity.
		adapter.downloader.setCommentCounts(url, fileName, adapter.context
				.getApplicationContext());
	}
}
