package com.lordaria.client.engine;

/**
 * Defers a share count update so it can run on another thread; the arguments are fixed when
 * constructed.
 */
class ActorCallRunnable implements Runnable {
    final ShareApi owner;
	final String firstArg;
	final String secondArg;
	final int count;
    ActorCallRunnable(final ShareApi caller, final String first,final String second,final int counts) {
        owner = caller;
        firstArg = first;
        secondArg = second;
        count = counts;
    }

    @Override
    public void run() {
        owner.updateShareCount(firstArg, secondArg, count);
    }
}
