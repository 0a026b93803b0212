/*
 * Shows a cover gallery and an expandable, slidable song list. It plays songs through
 * YinyueActivity's player service and listens for that service's play-state broadcasts. The
 * receiver is registered in onActivityCreated and unregistered in onDestroyView. View-to-position
 * and play-state maps live in AppConfig, so they are shared beyond this instance: onCreateView
 * creates or clears the position map, and onDestroy releases it. postPlayCount runs its task on a
 * thread pool created on first use.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.MusicEngine;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.views.gallery.CoverGalleryAdapter;
import com.lordaria.client.views.gallery.GalleryFlow;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YinyueSpecialFragment extends BaseFragment {

	GalleryFlow galleryFlow;
	CoverGalleryAdapter galleryAdapter;
	ActionSlideExpandableListView listView;
	List<AllMusic> musicList;
	SpecialAdapter adapter;
	View contentView;
	MusicEngine dataManager;
	int pageIndex = 1;
	int pageSize = 20;
	int firstPage = 1;
	int maxCount = 100;
	String userId;
	String songKey;
	private ExecutorService executor;
	CommentEngine commentEngine;
	/**
	 * The song id that togglePlay sends. While it is null, togglePlay does nothing.
	 */
	String currentId;
	/**
	 * Captured from AppConfig when the fragment is built, which may be null. onCreateView
	 * reassigns it whenever it has to create the map.
	 */
	private Map<View, Integer> positionMap = AppConfig.viewPositions;
	/**
	 * Play state per row position. The receiver writes false here when playback completes or
	 * fails.
	 */
	public Map<Integer, Boolean> playStateMap = AppConfig.viewVisibility;
	RelativeLayout noCommentLayout;

	Handler handler = new CoverHandler(this);
	/**
	 * -1 means nothing has been started yet from this fragment.
	 */
	private int playingPosition = -1;

	/**
	 * The row drawn highlighted. -1 highlights none.
	 */
	int selectedPosition = -1;

	PlayerReceiver playerReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The first view creates a synchronized map. Later views clear entries left by the
		// previous view instead.
		if (AppConfig.viewPositions == null) {
			AppConfig.viewPositions = Collections
					.synchronizedMap(new HashMap<View, Integer>());
			positionMap = AppConfig.viewPositions;
		} else {
			AppConfig.viewPositions.clear();
		}
		return inflater
				.inflate(R.layout.fragment_yinyue_special, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() is usable here because onCreateView has already returned the inflated layout.
		galleryFlow = (GalleryFlow) getView().findViewById(R.id.gallery_sp);

		noCommentLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_no_comment);

		// 专辑广告栏属性
		galleryFlow.setCallbackDuringFling(false);
		galleryFlow.setFadingEdgeLength(0);// 黑影长度
		galleryFlow.setSpacing(50); // 图片之间的间距

		listView = (ActionSlideExpandableListView) getView().findViewById(
				R.id.lv_special);

		userId = YinyueActivity.yuid;
		dataManager = new MusicEngine(getActivity());
		commentEngine = new CommentEngine(getActivity()
				.getApplicationContext());
		playerReceiver = new PlayerReceiver();
		// 注册广播接收器
		IntentFilter intentFilter = new IntentFilter(
				PlayerService.ACTION_PLAY_STATE);
		// Paired with unregisterReceiver in onDestroyView.
		getActivity().registerReceiver(playerReceiver, intentFilter);
		// 初始化唱片列表广告槽
		loadSpecialList();

		// 设置listView
		listView.setSlideEnabled(true);
		// musicList is created and the adapter is set before any rows are asked for. getCount also
		// returns 0 while the list is null.
		listView.setExpandEnabled(true);
		musicList = new ArrayList<AllMusic>();
		adapter = new SpecialAdapter();
		listView.setAdapter(adapter);
		listView.setOnLoadListener(new ListRefreshListener(this));
		listView.setItemActionListener(new SongActionListener(this),
				R.id.iv_hide_comment, R.id.iv_hide_share, R.id.iv_hide_info);

	}

	void postPlayCount(final String avatarUrl, final String key) {

		// Created lazily on first use. A cached pool reuses idle threads and adds new ones when
		// all are busy.
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}

		executor.execute(new YinyueSpecialPlayCountTask(this, avatarUrl, key));
	}

	/**
	 * 切换播放、暂停
	 * 
	 * @param position
	 */
	void togglePlay(int position) {
		// A first tap on row 3, with playingPosition at -1, stores 3 and sends code 1. Tapping row
		// 3 again sends code 2 with the same id.
		if (currentId != null) {
			if (this.playingPosition == position) {
				((YinyueActivity) getActivity()).startPlayerService(2,
						currentId, PlayerService.FRAGMENT_TYPE_SPECIAL);
			} else {
				this.playingPosition = position;
				((YinyueActivity) getActivity()).startPlayerService(1,
						currentId, PlayerService.FRAGMENT_TYPE_SPECIAL);
			}
		}
	}

	// 加载专辑列表数据并初始化图片广告槽
	private void loadSpecialList() {
		YinyueSpecialCoverLoadTask task = new YinyueSpecialCoverLoadTask(this);
		task.executeProxy(getActivity());
	}

	// 加载专辑分页数据
	void loadSpecialSongs(boolean gone) {
		SpecialSongsLoadTask task = new SpecialSongsLoadTask(this);
		task.execute();
	}

	class SpecialAdapter extends BaseAdapter {
		final YinyueSpecialFragment fragment = YinyueSpecialFragment.this;

		@Override
		public int getCount() {
			// A null list counts as empty.
			return musicList == null ? 0 : musicList.size();
		}

		@Override
		public Object getItem(int position) {
			return musicList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SpecialViewHolder holder;

			if (convertView == null) {
				holder = new SpecialViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.yinyue_list_item, null);
				holder.indexText = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.playCountText = (TextView) convertView
						.findViewById(R.id.ib_num);
				holder.commentText = (TextView) convertView
						.findViewById(R.id.tv_hide_commentnum);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_click);

				convertView.setTag(holder);
			} else {
				holder = (SpecialViewHolder) convertView.getTag();
			}

			// A recycled view's entry is overwritten, so each view maps to the row it currently
			// shows.
			positionMap.put(convertView, position);

			AllMusic special = musicList.get(position);

			// The addition runs before the concatenation, so position 0 shows "1" and not "01".
			holder.indexText.setText(position + 1 + "");
			holder.nameText.setText(special.getMcname());
			// A new listener per bind keeps the click tied to this row's current position.
			holder.itemLayout
					.setOnClickListener(new SpecialItemClickListener(this, position));

			// 展示播放次数
			holder.playCountText.setText(special.getPlaynums());

			// 设置歌曲评论数
			holder.commentText.setText(special.getCmnums());

			// 设置listItem的选中背景色
			if (position == selectedPosition) {
				// The else branch resets recycled rows to transparent, so only the selected row
				// keeps the highlight.
				holder.itemLayout.setBackgroundColor(getResources().getColor(
						R.color.listitem_background));
			} else
				holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
			return convertView;
		}
	}

	static class SpecialViewHolder {
		public TextView indexText;
		public TextView nameText;
		public TextView playCountText;
		public TextView commentText;
		public RelativeLayout itemLayout;
	}

	/**
	 * 接收服务方法播放状态的广播
	 */
	public class PlayerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts for this fragment type are handled. Completion and failure each show
			// a toast and mark playingPosition as not playing. Other broadcast types are ignored.
			String action = intent.getAction();
			String fragmentType = intent
					.getStringExtra("fragment_type");
			String breadcastType = intent
					.getStringExtra("breadcast_type");
			if (action.equals(PlayerService.ACTION_PLAY_STATE)
					&& fragmentType
							.equals(PlayerService.FRAGMENT_TYPE_SPECIAL)) {
				if (breadcastType.equals(PlayerService.PLAY_COMPLETE)) {
					DialogHelper.showToast(getActivity()
							.getApplicationContext(), "播放完成！");
					playStateMap.put(playingPosition, false);
				} else if (breadcastType.equals(PlayerService.PLAY_FAILED)) {
					DialogHelper.showToast(getActivity()
							.getApplicationContext(), "播放失败！");
					playStateMap.put(playingPosition, false);
				}
			}

		}
	}

	@Override
	public void onDestroyView() {
		// Nulling the field afterwards means a second call skips unregistering.
		if (playerReceiver != null) {
			getActivity().unregisterReceiver(playerReceiver);
			playerReceiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The shared map is cleared and released only when it holds entries. An empty map stays in
		// AppConfig and is reused by the next onCreateView.
		if (AppConfig.viewPositions != null
				&& AppConfig.viewPositions.size() > 0) {
			AppConfig.viewPositions.clear();
			AppConfig.viewPositions = null;
		}
		super.onDestroy();
	}
}
