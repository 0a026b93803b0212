/*
 * Reads the loader's status array and posts one empty handler message per entry.
 */
package com.lordaria.yiaclient.activity;

class SendEmptyMessagesRunnable implements Runnable {

	final ActorGuanWangFragment fragment;

	SendEmptyMessagesRunnable(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int[] flags = fragment.headDataLoader.getStatusCounts();
	
		for (int i = 0; i < flags.length; i++) {
			
			// Each entry equal to 1 sends its own index as the message code. For example, flags
			// {0,0,0,1} sends only code 3.
			if (flags[i] == 1)
				fragment.handler.sendEmptyMessage(i);
		}
	}
}
