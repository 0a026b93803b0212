package com.lordaria.client.engine;

/**
 * Holds the arguments for ShareApi.updateShareCount in final fields, so the call can be handed to
 * whatever runs this Runnable.
 */
class ShareCountRunnable implements Runnable {
    final ShareApi owner;
	final String pid;
	final String moduleType;
	final int shareType;
    /**
     * The counts argument is stored as shareType.
     */
    ShareCountRunnable(final ShareApi caller, final String first,final String second,final int counts) {
        owner = caller;
        pid = first;
        moduleType = second;
        shareType = counts;
    }

    @Override
    public void run() {
        owner.updateShareCount(pid, moduleType, shareType);
    }
}
