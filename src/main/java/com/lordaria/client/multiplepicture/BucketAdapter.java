/*
 * Feeds a grid with one row per image bucket, showing the bucket name, its image count and a
 * thumbnail of its first image. Rows are recycled through a view holder kept in each view's tag.
 * Thumbnails load through one ImageLoader, and a single callback serves every row.
 */
package com.lordaria.client.multiplepicture;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.yiaclient.activity.R;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();

	List<ImageBucket> buckets;
	ImageLoader imageLoader;
	Activity activity;

	ImageLoader.ImageLoadCallback thumbCallback = new BucketThumbCallback(this);

	public BucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return buckets != null ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned; callers work from the position, which also serves as the
		// item id.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		if (convertView == null) {
			holder = new BucketViewHolder();
			convertView = View.inflate(activity,
					R.layout.multiple_item_image_bucket, null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.image);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}

		ImageBucket item = buckets.get(position);
		// Appending an empty string turns the count into text; passing the int directly would make
		// setText treat it as a string resource id.
		holder.countView.setText(item.count + "");
		holder.nameView.setText(item.bucketName);
		// The selection mark is hidden on every bucket row.
		holder.checkView.setVisibility(View.GONE);

		if (item.imageList != null && item.imageList.size() > 0) {
			String url = item.imageList.get(0).imagePath;
			String thumbPath = item.imageList.get(0).thumbnailPath;
			// Storing the thumbnail path on the view records which image this recycled view was
			// last asked to show.
			holder.thumbView.setTag(thumbPath);
			imageLoader.displayImage(holder.thumbView, url, thumbPath, thumbCallback);
		} else {
			// Clearing the bitmap stops a recycled row from showing the thumbnail of the bucket it
			// displayed before.
			holder.thumbView.setImageBitmap(null);
			Log.e(tag, "no images in bucket " + item.bucketName);
		}

		return convertView;
	}

	class BucketViewHolder {
		private ImageView thumbView;
		private ImageView checkView;
		private TextView nameView;
		private TextView countView;
	}

}
