package com.lordaria.client.adapter;

/**
 * Runs setCommentCounts through the stats callback off the caller's thread, using the application context
 * so no activity is held.
 */
class StarAudioPlayCountTask implements Runnable {
	final String moduleType;
	final String audioId;
	final StarAudioAdapter controller;
	StarAudioPlayCountTask(StarAudioAdapter controller, String filePath, String fileName) {
		this.controller = controller;
		this.moduleType = filePath;
		this.audioId = fileName;
	}

	@Override
	public void run() {
		controller.commentEngine.setCommentCounts(moduleType, audioId, controller.context.getApplicationContext());
	}
}
