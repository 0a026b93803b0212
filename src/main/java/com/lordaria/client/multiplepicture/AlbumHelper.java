package com.lordaria.client.multiplepicture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's albums and their pictures from MediaStore; one shared instance, scanned once
 * unless a rescan is asked for.
 */
public class AlbumHelper {
	private static AlbumHelper instance;

	private Context context;
	private ContentResolver resolver;

	private final Map<String, String> thumbnails = new HashMap<String, String>();
	private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	private boolean scanned = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
			resolver = context.getContentResolver();
		}
	}

	private void readThumbnails() {
		thumbnails.clear();
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor cur = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				projection, null, null, null);
		if (cur == null) {
			return;
		}
		try {
			while (cur.moveToNext()) {
				thumbnails.put(cur.getString(0), cur.getString(1));
			}
		} finally {
			cur.close();
		}
	}

	private void scan() {
		buckets.clear();
		readThumbnails();
		String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA };
		Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, null);
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					String id = cur.getString(0);
					String bucketId = cur.getString(1);
					String bucketName = cur.getString(2);
					String path = cur.getString(3);

					ImageBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = bucketName;
						bucket.imageList = new ArrayList<ImageItem>();
						buckets.put(bucketId, bucket);
					}
					bucket.count++;
					ImageItem item = new ImageItem();
					item.imageId = id;
					item.imagePath = path;
					item.thumbnailPath = thumbnails.get(id);
					bucket.imageList.add(item);
				}
			} finally {
				cur.close();
			}
		}
		scanned = true;
	}

	public List<ImageBucket> getBucketList(boolean refresh) {
		if (refresh || !scanned) {
			scan();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
