/*
 * Supplies album rows to a list. getView inflates a row once and keeps its cover and title views
 * in a holder stored as the view tag, then rebinds them for each position. Covers load
 * asynchronously through the shared ImageLoader, and every row uses the single options object
 * built in the constructor.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	private Context context;
	private List<AlbumBean> albums = new ArrayList<AlbumBean>();

	private DisplayImageOptions displayOptions;

	public AlbumAdapter(Context context) {
		this.context = context;
		initOptions();
	}

	/**
	 * Images are cached in memory and on disk. RGB_565 uses two bytes per pixel instead of four,
	 * which halves bitmap memory.
	 */
	private void initOptions() {
		// 设置显示图片显示时的操作以及相关属性
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片以如何的编码方式显示
				.build();// 构建完成

	}

	/**
	 * 设置数据集合
	 */
	public void setData(List<AlbumBean> albums) {
		// Keeps the caller's list by reference, so rows reflect it only after the caller calls
		// notifyDataSetChanged. A null list makes getCount throw.
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size() == 0 ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		AlbumViewHolder holder = null;

		if (v != null) {
			holder = (AlbumViewHolder) v.getTag();
		} else {
			// 装载视图
			v = View.inflate(context, R.layout.mine_ablum_item, null);
			holder = new AlbumViewHolder();
			// 相册封面
			holder.cover = (ImageView) v.findViewById(R.id.fengmian_ablum_img);
			// 相册名称
			holder.titleText = (TextView) v.findViewById(R.id.ablum_text);
			v.setTag(holder);
		}

		AlbumBean album = albums.get(position);
		// The cover is shown only for a non-empty image name. The URL is the base plus the name
		// plus the extension, e.g. "a1" and ".jpg" give base + "a1.jpg". Otherwise GONE hides the
		// cover, so a recycled row does not keep the previous album's picture.
		if (!"".equals(album.getImgname()) && album.getImgname() != null) {
			holder.cover.setVisibility(View.VISIBLE);
			String url = "http://images.example/" + album.getImgname() + album.getImgext();
			ImageLoader.getInstance().displayImage(url, holder.cover, displayOptions);
		} else {
			holder.cover.setVisibility(View.GONE);
		}
		holder.titleText.setText(album.getXcename());

		return v;
	}

	/**
	 * 视图持有类
	 */
	static class AlbumViewHolder {
		// 相册封面
		ImageView cover;
		// 相册名称
		TextView titleText;
	}

}
