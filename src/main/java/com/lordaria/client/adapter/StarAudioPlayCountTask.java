package com.lordaria.client.adapter;

/**
 * Runs setCommentCounts through the stats callback off the caller's thread, using the application context
 * so no activity is held.
 */
class StarAudioPlayCountTask implements Runnable {
	final String filePath;
	final String fileName;
	final StarAudioAdapter controller;
	StarAudioPlayCountTask(StarAudioAdapter controller, String filePath, String fileName) {
		this.controller = controller;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		controller.commentEngine.setCommentCounts(filePath, fileName, controller.context.getApplicationContext());
	}
}
