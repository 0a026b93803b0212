package com.lordaria.client.multiplepicture;

import java.io.Serializable;

/**
 * One picture of the device's gallery as AlbumHelper reads it; passed between the picker screens
 * in the "imagelist" extra.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
