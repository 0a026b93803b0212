/*
 * Builds and binds one news row: title, time, play count, cover image and divider. The constructor
 * inflates the layout, fills it and attaches a NewsItemClickListener. That listener reads the
 * package-private context, news and titleText fields and calls appendLine and isSdCardMounted.
 * NewsAdapter rebinds recycled instances through updateData and decides when loadCover and
 * hideCover run, so filling text and loading the cover are separate steps.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsItemView {
	Context context;
	NewsBean news;
	private List<NewsBean> newsList = new ArrayList<NewsBean>();
	private Set<String> readIds = new HashSet<String>();
	private int position;
	private LinearLayout rootLayout;
	TextView titleText;
	private TextView timeText;
	private TextView playCountText;
	private ImageView coverView;
	private View divider;
	private LayoutInflater inflater;

	private DisplayImageOptions options;

	public NewsItemView(NewsBean bean, Context context,
			List<NewsBean> newsList, int position, Set<String> read) {
		this.news = bean;
		this.context = context;
		this.newsList = newsList;
		this.position = position;
		this.readIds = read;
		initOptions();

		inflater = LayoutInflater.from(context);
		// With a null bean or context no layout is inflated. getRootView then returns null, and
		// any later call that touches the views throws NullPointerException.
		if (bean != null && context != null) {
			initViews(); // 初始化控件

			refresh(); // 刷新

		}

	}

	private void initOptions() {

		// Covers show one placeholder while loading, for an empty URI and on failure. They are
		// cached on disk only, not in memory.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.white_bottom_pic) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.white_bottom_pic) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.white_bottom_pic) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheOnDisc(true).// 设置下载的图片是否缓存在内存中
				bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	private void initViews() {
		rootLayout = (LinearLayout) inflater
				.inflate(R.layout.news_item, null);
		titleText = (TextView) rootLayout.findViewById(R.id.news_title);
		timeText = (TextView) rootLayout.findViewById(R.id.news_time);
		playCountText = (TextView) rootLayout.findViewById(R.id.look_text);
		coverView = (ImageView) rootLayout.findViewById(R.id.news_img);
		divider = rootLayout.findViewById(R.id.line);
		rootLayout.setOnClickListener(new NewsItemClickListener(this));

	}

	/**
	 * 刷新控件
	 */
	private void refresh() {
		fillData();
		rootLayout.requestLayout();
		rootLayout.invalidate();
	}

	private void fillData() {
		// The divider is hidden only under the last row, e.g. position 4 in a list of 5.
		if (position + 1 == newsList.size()) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}

		// The title gets the read color if the bean's flag is 1 or its id is in readIds; otherwise
		// it is black.
		if (news.getFlag() == 1) {
			titleText.setTextColor(context.getResources().getColor(
					R.color.news_title));
		} else {
			titleText.setTextColor(context.getResources().getColor(
					R.color.black));
		}

		if (readIds.contains(news.getNid())) {
			titleText.setTextColor(context.getResources().getColor(
					R.color.news_title));
		}

		String title = news.getTitle();
		titleText.setText(title);
		playCountText.setText(news.getPlaynums());

		// newtimes holds seconds as a decimal string, and multiplying by 1000 gives milliseconds,
		// e.g. "60" becomes 60000. A non-numeric value throws NumberFormatException.
		long time = Long.parseLong(news.getNewtimes()) * 1000L;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		timeText.setText(AppUtils.formatDate(calendar.getTime(), 0));

	}

	/**
	 * 隐藏封面
	 */
	public void hideCover() {
		// INVISIBLE rather than GONE keeps the row's layout stable while the image is absent.
		coverView.setVisibility(View.INVISIBLE);
	}

	public void loadCover() {

		// Visibility is restored here because hideCover may have hidden the view when the row was
		// scrapped.
		coverView.setVisibility(View.VISIBLE);

		String uri = "http://images.example/" + news.getFmimg()
				+ news.getFmimgext();

		// 使用ImageLoader对图片进行加载
		ImageLoader.getInstance().displayImage(uri, coverView, options);
	}

	/**
	 * 更新列表
	 */
	public void updateData(NewsBean bean, List<NewsBean> newsList, int position) {
		// A null bean keeps the previous news. The list and position are always replaced, so the
		// last-row divider check uses the current data.
		if (bean != null) {
			this.news = bean;
		}
		this.newsList = newsList;
		this.position = position;
		refresh();
	}

	/**
	 * 获取ItemView根布局
	 */
	public LinearLayout getRootView() {
		return rootLayout;
	}

	// 写入属性文件
	void appendLine(String path, String filename, String thisLine) {
		File file = null;
		PrintWriter pw = null;

		// Creates any missing folders and the file, then opens it in append mode so each call adds
		// one line. Each failure is printed and ignored, and the writer is closed in finally.
		File tempPath = new File(path);

		// 如果文件夹不存在，则创建它
		if (!tempPath.exists()) {
			tempPath.mkdirs();// 强制创建出文件夹
		}
		file = new File(path, filename);
		// 如果文件不存在，则创建它
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			pw = new PrintWriter(new FileOutputStream(file, true));
			pw.println(thisLine);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

	// check if can operate sdcard
	final boolean isSdCardMounted() {
		// Only a read-write mount counts. A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so
		// this returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
