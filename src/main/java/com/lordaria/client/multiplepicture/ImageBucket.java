package com.lordaria.client.multiplepicture;

import java.util.List;

/**
 * One gallery album (a MediaStore bucket) with its pictures.
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
