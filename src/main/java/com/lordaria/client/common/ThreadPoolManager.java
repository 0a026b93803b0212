package com.lordaria.client.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of three threads for the image loader's tasks.
 */
public class ThreadPoolManager {
	private static ThreadPoolManager instance = new ThreadPoolManager();
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	private ThreadPoolManager() {
	}

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public ExecutorService getExecutor() {
		return executor;
	}
}
