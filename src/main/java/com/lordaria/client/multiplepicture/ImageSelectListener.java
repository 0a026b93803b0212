package com.lordaria.client.multiplepicture;

/**
 * Shows the number of pictures picked so far on the grid's confirm button.
 */
class ImageSelectListener implements MultiplePictureAdapter.SelectionListener {
	final ImageGridActivity activity;

	ImageSelectListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(int count) {
		activity.confirmButton.setText("完成" + "(" + count + ")");
	}
}
