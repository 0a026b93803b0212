package com.lordaria.client.views.photoview;

import java.util.Observable;

/**
 * Tells the picture screens about taps on a PhotoView, so they can show or hide their bars.
 */
public class PhotoViewObservable extends Observable {

	private static final PhotoViewObservable INSTANCE = new PhotoViewObservable();

	private PhotoViewObservable() {
	}

	public static PhotoViewObservable getInstance() {
		return INSTANCE;
	}

	/** Called by a PhotoView on a single tap. */
	void notifyTap(PhotoView view) {
		setChanged();
		notifyObservers(view);
	}
}
