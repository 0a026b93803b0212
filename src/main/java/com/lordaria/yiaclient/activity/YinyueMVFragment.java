/*
 * Lists MVs two per row in a pull-to-refresh list. Pages are loaded by a new MvListLoadTask for
 * each request: onRefresh sets pageIndex back to 1 and onLoadMore adds one before loading. The
 * adapter maps row r to list items 2r and 2r+1, and hides the right half of the last row when the
 * count is odd. onActivityResult removes the item whose index comes back in the "del" extra and
 * redraws the rows.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lordaria.client.bean.MV;
import com.lordaria.client.engine.MusicEngine;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class YinyueMVFragment extends BaseFragment implements XListView.OnLoadListener {

	MusicEngine dataManager;
	XListView listView;
	MvAdapter adapter;
	List<MV> mvList;
	/**
	 * This is the 1-based page number. It is always set before loadMvList starts the next task.
	 */
	int pageIndex = 1;
	int pageSize = 12;
	/**
	 * Copied from YinyueActivity.yuid when the activity is created.
	 */
	private String yinyueKey;
	/**
	 * Set to true once a row is drawn without a right item. Nothing in this class sets it back.
	 */
	private boolean rightEmpty = false;
	View contentView;

	private DisplayImageOptions displayOptions;
	private TextView footerView;
	private ImageLoader imageLoader;
	/**
	 * Read once, when the footer is added.
	 */
	boolean showFooter = true;
	RelativeLayout noCommentLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.contentView = inflater.inflate(R.layout.fragment_yinyue_mv, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		noCommentLayout = (RelativeLayout) this.contentView
				.findViewById(R.id.rl_no_comment);
		// The image loader must exist before the scroll listener below is built from it.
		imageLoader = ImageLoader.getInstance();
		// displayOptions must be built before the adapter draws, because getView passes it to
		// every image load.
		initDisplayOptions();
		listView = (XListView) this.contentView.findViewById(R.id.xlv_mv);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		listView.setOnLoadListener(this);
		listView.setDividerHeight(0);

		// A 20-pixel, invisible TextView used only as a spacer footer below the list.
		footerView = new TextView(getActivity());
		AbsListView.LayoutParams ffparams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 20);
		footerView.setLayoutParams(ffparams);
		footerView.setVisibility(View.INVISIBLE);

		// mvList starts empty, so getCount returns 0 until data arrives.
		mvList = new ArrayList<MV>();
		adapter = new MvAdapter();
		// Image loading pauses while the list scrolls but not during flings, following the
		// argument order of PauseOnScrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		// The engine is built with the application context.
		dataManager = new MusicEngine(getActivity().getApplicationContext());
		yinyueKey = YinyueActivity.yuid;
		// 加载mv列表
		loadMvList();
		// The footer is added after the first load has started, before the adapter is set.
		if (showFooter) {
			// The footer is added before setAdapter, which older platform versions require.
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
	}

	private void initDisplayOptions() {
		// Stub, empty-URI and failure images are all the same placeholder. RGB_565 uses two bytes
		// per pixel instead of four. EXACTLY_STRETCHED scales the decoded image to the target
		// view's size.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	// 加载微电影列表
	private void loadMvList() {
		// A new task is built for every load and given this fragment.
		MvListLoadTask task = new MvListLoadTask(this);
		task.executeProxy(getActivity(), new Void[0]);
	}

	@Override
	public void onRefresh() {
		// 刷新
		pageIndex = 1;
		// pageIndex is reset before the task starts, so it already holds page 1 when the load
		// begins.
		loadMvList();
	}

	@Override
	public void onLoadMore() {
		// 分页
		pageIndex += 1;
		// The page number is raised before the load, so 1 becomes 2 for the first load-more.
		loadMvList();
	}

	/**
	 * Adapter whose rows each hold up to two MVs.
	 */
	class MvAdapter extends BaseAdapter {
		final YinyueMVFragment fragment = YinyueMVFragment.this;

		/**
		 * A single listener is shared by all cover loads in this adapter.
		 */
		private ImageLoadingListener loadListener = new ImageLoadListener();

		@Override
		public int getCount() {
			// Row count is the size divided by two, rounded up. For example, 5 items give 1 + 2 =
			// 3 rows and 4 items give 0 + 2 = 2 rows.
			return mvList.size() % 2 + mvList.size() / 2;
		}

		@Override
		public Object getItem(int position) {
			// No single object is returned, since a row stands for two MVs.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MvViewHolder holder;

			// New rows inflate the layout once and keep their views in a holder tag. Recycled rows
			// reuse that holder.
			if (convertView == null) {
				holder = new MvViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.yinyue_mv_item, null);

				holder.leftCover = (ImageView) convertView
						.findViewById(R.id.iv_cover_left);
				holder.leftName = (TextView) convertView
						.findViewById(R.id.tv_mvleft_name);
				holder.leftComment = (TextView) convertView
						.findViewById(R.id.tv_mvleft_comment);
				holder.leftPlayCount = (TextView) convertView
						.findViewById(R.id.tv_mvleft_look);
				holder.leftShare = (TextView) convertView
						.findViewById(R.id.tv_mvleft_share);

				holder.rightCover = (ImageView) convertView
						.findViewById(R.id.iv_cover_right);
				holder.rightName = (TextView) convertView
						.findViewById(R.id.tv_mvright_name);
				holder.rightComment = (TextView) convertView
						.findViewById(R.id.tv_mvright_comment);
				holder.rightPlayCount = (TextView) convertView
						.findViewById(R.id.tv_mvright_look);
				holder.rightShare = (TextView) convertView
						.findViewById(R.id.tv_mvright_share);
				holder.rightLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_right);

				convertView.setTag(holder);
			} else {
				holder = (MvViewHolder) convertView.getTag();
			}

			// 判断是否满一行
			MV leftMv = null;
			MV rightMv = null;
			// A row gets a pair unless the list is odd and this is its last row. With 5 items,
			// rows 0 and 1 hold items 0–3, and row 2 (5/2 = 2) holds only item 4.
			if (mvList.size() % 2 == 0 || mvList.size() / 2 != position) {
				leftMv = mvList.get(position * 2);
				// Each MV gets its current list index written into it. After a removal, redraws
				// write the shifted indices again.
				leftMv.setPosition(position * 2);
				rightMv = mvList.get(position * 2 + 1);
				rightMv.setPosition(position * 2 + 1);

			} else {
				leftMv = mvList.get(position * 2);
				leftMv.setPosition(position * 2);
			}

			holder.leftPlayCount.setText(leftMv.getPlaynums());
			holder.leftName.setText(leftMv.getMvname());
			holder.leftShare.setText(leftMv.getShnums());
			holder.leftComment.setText(leftMv.getCmnums());
			ImageLoader.getInstance().displayImage(leftMv.getCoverMidURL(), holder.leftCover,
					displayOptions, loadListener);

			if (rightMv != null) {
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.rightPlayCount.setText(rightMv.getPlaynums());
				holder.rightName.setText(rightMv.getMvname());
				holder.rightShare.setText(rightMv.getShnums());
				holder.rightComment.setText(rightMv.getCmnums());
				ImageLoader.getInstance().displayImage(rightMv.getCoverMidURL(),
						holder.rightCover, displayOptions, loadListener);
			} else {
				// GONE removes the right half from layout on an unpaired row. A recycled row is
				// made VISIBLE again when it next holds a pair.
				holder.rightLayout.setVisibility(View.GONE);
				rightEmpty  = true;
			}

			holder.leftCover.setOnClickListener(new MvItemClickListener(this,
					leftMv));

			// Listeners are rebuilt on every bind, so a recycled row never keeps the previous
			// row's MV.
			holder.rightCover.setOnClickListener(new MvCoverClickListener(this,
					rightMv));

			return convertView;
		}

		/**
		 * Fades in each cover that loaded a bitmap over 500 ms and records its URI in a
		 * synchronized list that is only appended to here.
		 */
		private class ImageLoadListener extends SimpleImageLoadingListener {

			final List<String> loadedUrls = Collections
					.synchronizedList(new LinkedList<String>());

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// A null bitmap skips both the fade and the record.
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}

	}

	/**
	 * Caches the left and right views of one two-item row.
	 */
	static class MvViewHolder {
		ImageView leftCover;
		TextView leftName;
		TextView leftComment;
		TextView leftPlayCount;
		TextView leftShare;
		TextView rightName;
		TextView rightComment;
		TextView rightPlayCount;
		ImageView rightCover;
		TextView rightShare;
		RelativeLayout rightLayout;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// A missing "del" extra gives -1, which removes nothing.
			int position = data.getIntExtra("del", -1);
			Logger.info("test_del", position);
			if (position != -1) {
				// The int overload removes by index, so "del" 3 drops the fourth MV. The remaining
				// items then re-pair into rows on redraw.
				mvList.remove(position);
				adapter.notifyDataSetChanged();
			}
		}

	}
}
