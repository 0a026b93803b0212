/*
 * Shows one user's recommended pictures in a paged pull-to-refresh list, with that user's avatar
 * and name above it. initView reads the user id from the "yuid" extra, wires the adapter and the
 * image-pausing scroll listener, then starts one task for the user info and one for page 1.
 * Refresh resets to page 1 while load-more advances pageIndex, and both go through loadPictures.
 * Without network, loadPictures posts messages to PictureHandler instead of starting
 * PictureLoadTask. The tasks and the handler receive this activity and work on its fields, such as
 * pictures, pageIndex and the loading flags.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道用户推荐图片
 */
public class ChannelUserRecommendPictureActivity extends BaseActivity
		implements XListView.OnLoadListener {

	LinearLayout progressLayout;

	String userId;
	UserInfoBean userInfo;
	ImageView avatarView;
	TextView nameView;

	XListView listView;
	private TextView emptyView;
	com.lordaria.client.adapter.RecommendImageListAdapter pictureAdapter;
	com.lordaria.client.engine.ChannelEngine pictureHelper;

	private ImageLoader imageLoader;
	/**
	 * Missing, empty and failed images all fall back to the same placeholder; RGB_565 keeps
	 * decoded bitmaps at two bytes per pixel.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
			.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared memory cache and swapping in an empty layout drop this screen's
		// references to the list and its bitmaps once it is gone.
		ImageLoader.getInstance().clearMemoryCache();
		listView = null;
		setContentView(R.layout.view_null);
		System.gc();
	}

	// 首次加载时显示进度
	boolean firstLoad = true;
	// 已加载到最后一页
	boolean reachedEnd;
	// 是否可以加载更多
	boolean loadMoreEnabled = true;
	// 是否可以刷新
	boolean refreshEnabled = true;

	List<Image> pictures = new ArrayList<Image>();
	/**
	 * Pages are numbered from 1, and 20 items are requested per page.
	 */
	int pageIndex = 1;
	int pageSize = 20;

	@Override
	public void initView() {
		setContentView(R.layout.activity_channel_userrecommend_picture);

		setTitleText("");

		avatarView = (ImageView) findViewById(R.id.imageview_touxiang);
		nameView = (TextView) findViewById(R.id.textview_name);

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		// 加载更多
		listView.setPullLoadEnable(true);

		emptyView = new TextView(this);
		// The view is 20 pixels high and invisible; this method does not attach it to the list.
		android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
		emptyView.setLayoutParams(lp);
		emptyView.setVisibility(android.view.View.INVISIBLE);

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);

		userId = getIntent().getStringExtra("yuid");
		pictureHelper = new com.lordaria.client.engine.ChannelEngine(this);
		imageLoader = ImageLoader.getInstance();

		pictureAdapter = new com.lordaria.client.adapter.RecommendImageListAdapter(this,
				userId);
		listView.setAdapter(pictureAdapter);
		// Image loading pauses while a finger drags the list and continues during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		loadUserInfo();

		loadPictures(pageIndex, pageSize, userId);
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);

		// 设置查看用户个人空间点击监听器
		avatarView.setOnClickListener(new OpenHomePageListener(this));
	}

	/**
	 * 刷新，刷新从第一页开始
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadPictures(pageIndex, pageSize, userId);
	}

	/**
	 * 加载更多，从下一页开始加载
	 */
	@Override
	public void onLoadMore() {
		// If page 1 has produced no pictures yet, page 1 is requested again instead of moving on.
		// Otherwise pageIndex is incremented first, so after pages 1 and 2 the next call asks for
		// page 3.
		if (pageIndex == 1 && pictures.size() == 0) {
			loadPictures(pageIndex, pageSize, userId);
		} else {
			loadPictures(++pageIndex, pageSize, userId);
		}
	}

	Handler handler = new PictureHandler(this);

	/**
	 * 加载用户图片
	 */
	private void loadPictures(int pageIndex, int pageSize, String userId) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Both messages go to PictureHandler in place of a task result, so the list is not
			// left waiting on a request that never starts.
			handler.sendEmptyMessage(100001);
			handler.sendEmptyMessage(100003);
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		new PictureLoadTask(this).execute(String.valueOf(pageIndex),
				String.valueOf(pageSize), userId);
	}

	/**
	 * 加载用户数据
	 */
	private void loadUserInfo() {
		new UserInfoLoadTask(this).execute();
	}

}
