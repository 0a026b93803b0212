/*
 * Lists the image buckets returned by AlbumHelper in a grid. The buckets are loaded before the
 * adapter is built, because BucketAdapter keeps the list it is given. It also decodes a
 * placeholder bitmap into a static field that other classes can read without an instance.
 */
package com.lordaria.client.multiplepicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.lordaria.yiaclient.activity.R;

import java.util.List;

public class PhotoAlbumActivity extends Activity {
	List<ImageBucket> buckets;
	GridView gridView;
	BucketAdapter bucketAdapter;
	AlbumHelper imageHelper;

	public static Bitmap placeholderBitmap;
	TextView cancelView;

	String fromActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.multiple_activity_image_bucket);

		fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");

		imageHelper = AlbumHelper.getInstance();
		imageHelper.init(getApplicationContext());
		loadBuckets();
		initViews();
	}

	private void loadBuckets() {
		buckets = imageHelper.getBucketList(false);
		// Decoded again on each onCreate, replacing the previous static value.
		placeholderBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_addpic_unfocused);
	}

	private void initViews() {
		this.cancelView = (TextView) this.findViewById(R.id.textview_cancel);
		this.cancelView.setOnClickListener(new AlbumBackListener(this));

		gridView = (GridView) findViewById(R.id.gridview);
		bucketAdapter = new BucketAdapter(this, buckets);
		gridView.setAdapter(bucketAdapter);
		gridView.setOnItemClickListener(new AlbumItemClickListener(this));

	}

}
