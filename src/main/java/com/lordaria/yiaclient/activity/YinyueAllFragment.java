/*
 * Shows a paged list of AllMusic rows in a slide-expandable list and tracks which row is playing.
 * onCreateView resets the process-wide AppConfig.viewPositions map. onActivityCreated finds the
 * views, creates the engines, adapter and listeners, and starts loading through LoadMusicTask. The
 * adapter records each bound row view's position in that shared map and highlights the row at
 * selectedPosition. togglePlay asks the host YinyueActivity to start or toggle playback of mcId,
 * and PlayerReceiver marks currentPosition as not playing when the player service reports
 * completion or failure for the all-songs list.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YinyueAllFragment extends BaseFragment {

	ActionSlideExpandableListView listView;

	public MusicListAdapter musicAdapter;
	/**
	 * 音乐列表
	 */
	List<AllMusic> musicList;
	int pageIndex = 1;
	int pageSize = 20;

	/**
	 * 音乐播放状态
	 */
	public Map<Integer, Boolean> playingStates = new HashMap<Integer, Boolean>();
	public int playingIndex;
	public String userId;
	/**
	 * Takes whatever map AppConfig holds when the fragment is constructed; if that is null,
	 * onCreateView creates the map and rebinds this field to it.
	 */
	Map<View, Integer> viewPositions = AppConfig.viewPositions;

	/**
	 * -1 means no row is highlighted, because getView compares every position against this value.
	 */
	int selectedPosition = -1;
	/**
	 * 本地数据管理引擎
	 */
	MusicEngine musicDao;

	String mcId;
	/**
	 * 评论数据管理类
	 */
	CommentEngine commentEngine;

	RelativeLayout noCommentLayout;

	View emptyView;
	
    /**
     * Starts at -1 so the first togglePlay call for any row takes the start branch rather than the
     * toggle branch.
     */
    private int currentPosition = -1;
    
    /**
     * Created lazily by postPlayCount and then reused for every later play-count task.
     */
    private ExecutorService executor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 初始化或清空视图位置表
		if (AppConfig.viewPositions == null) {
			// The synchronized wrapper makes each single get or put lock the map.
			AppConfig.viewPositions = Collections
					.synchronizedMap(new HashMap<View, Integer>());
			// The field is rebound here so that getView writes into the new map and not into the
			// reference captured at construction.
			viewPositions = AppConfig.viewPositions;
		} else {
			// Clearing drops view-to-position entries left from a previous view hierarchy.
			AppConfig.viewPositions.clear();
		}
		View view = inflater.inflate(R.layout.fragment_yinyue_all,null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are looked up here rather than in onCreateView(), because the fragment's root view is only
		// available after creation.
		listView = (ActionSlideExpandableListView) getView().findViewById(
				R.id.lv_all);
		noCommentLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_no_comment);

		// Reads the user id from YinyueActivity's static field at the moment the fragment is
		// attached.
		userId = YinyueActivity.yuid;
		musicDao = new MusicEngine(getActivity().getApplicationContext());
		// 初始化数据管理类
		commentEngine = new CommentEngine(getActivity().getApplicationContext());
		loadMusicList();
		// Pull-to-refresh is off and only load-more is on, so new pages arrive through
		// YinyueRefreshListener.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		
		listView.setSelector(R.drawable.login_register_btn_green_selecter);

		musicList = new ArrayList<AllMusic>();
		musicAdapter = new MusicListAdapter();
		listView.setAdapter(musicAdapter);
		listView.setOnLoadListener(new YinyueRefreshListener(this));

		// One listener handles the three hidden action buttons of an expanded row: comment, share
		// and info.
		listView.setItemActionListener(new YinyueItemClickListener(this), R.id.iv_hide_comment, R.id.iv_hide_share, R.id.iv_hide_info);

	}

    /**
     * Each call queues one YinyueAllPlayCountTask on a cached pool, so several posts can run at
     * once on separate threads.
     */
    void postPlayCount(String id, String path) {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		executor.execute(new YinyueAllPlayCountTask(YinyueAllFragment.this, id, path));
    }

	/**
	 * 加载歌曲列表
	 */
	final void loadMusicList() {
		new LoadMusicTask(this).executeProxy(getActivity(), new Void[0]);
	}

	/**
	 * 列表项视图缓存
	 */
	static class ViewHolder {
		/**
		 * Row subviews are looked up once per inflated row and then kept in the row's tag.
		 */
		public TextView numView;
		public TextView nameView;
		public TextView playNumView;
		public TextView commentNumView;
		public RelativeLayout itemLayout;
	}

	class MusicListAdapter extends BaseAdapter {
		/**
		 * Backed directly by musicList, so getCount and getItem reflect that list at the time of
		 * the call, and getItemId is just the position.
		 */
		final YinyueAllFragment fragment = YinyueAllFragment.this;

		@Override
		public int getCount() {
			return musicList.size();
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
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder = null;
			// A null view means a fresh inflate; otherwise the recycled row's holder is reused
			// without another findViewById.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(getActivity(),
						R.layout.yinyue_list_item, null);
				holder.numView = (TextView) view.findViewById(R.id.tv_num);
				holder.nameView = (TextView) view.findViewById(R.id.tv_name);
				holder.playNumView = (TextView) view.findViewById(R.id.ib_num);
				holder.commentNumView = (TextView) view.findViewById(R.id.tv_hide_commentnum);
				holder.itemLayout = (RelativeLayout)view.findViewById(R.id.rl_click);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// A recycled view's entry is overwritten with its newest position, so the map always
			// holds the last position each view showed.
			viewPositions.put(view, position);

			AllMusic music = musicList.get(position);

			// The visible number is one-based: position 0 shows "1".
			holder.numView.setText((position + 1) + "");
			holder.nameView.setText(music.getMcname());
            // A new listener is attached on every bind, so the click carries the position the row
            // shows now, not the one it was inflated for.
            holder.itemLayout.setOnClickListener(new ItemClickListener(this,position));
			holder.playNumView.setText(music.getPlaynums());
			holder.commentNumView.setText(music.getCmnums());

			// The background must be reset in the else branch because a recycled view may still
			// carry the highlight from another row.
			if (position == selectedPosition) {
				holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.listitem_background));
			} else {
				holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
			}


			return view;
		}

	}

	public class PlayerReceiver extends BroadcastReceiver {
		YinyueAllFragment fragment;

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action and both extras must be non-null, since equals is called on each; only
			// broadcasts for the all-songs list are handled.
			String action = intent.getAction();
			String type = intent.getStringExtra("fragment_type");
			String playerState = intent.getStringExtra("breadcast_type");
			if (action.equals(PlayerService.ACTION_PLAY_STATE) 
					&& type.equals(PlayerService.FRAGMENT_ALL)) {
				if (playerState.equals(PlayerService.PLAY_COMPLETE)) {
					DialogHelper.showToast(
							fragment.getActivity().getApplicationContext(),
							"播放完成！");
					// Completion and failure both clear the playing flag for the row last started
					// by togglePlay.
					fragment.playingStates.put(fragment.currentPosition,
							false);
				}  else if (playerState.equals(PlayerService.PLAY_FAILED)) {
					DialogHelper.showToast(
							fragment.getActivity().getApplicationContext(),
							"播放失败！");
					fragment.playingStates.put(fragment.currentPosition,
							false);
				}
			}
		}
	}

	/**
	 * With mcId null nothing happens. Tapping the current row sends code 2; another row becomes
	 * current and sends code 1. Example: currentPosition is -1, tapping row 3 sends 1 and stores
	 * 3, and tapping row 3 again sends 2.
	 */
	void togglePlay(int position) {
		if (mcId != null) {
			if (currentPosition == position) {
				((YinyueActivity) getActivity()).startPlayerService(
						2, mcId, PlayerService.FRAGMENT_ALL);
			} else {
				currentPosition = position;
				((YinyueActivity) getActivity())
						.startPlayerService(1, mcId,
								PlayerService.FRAGMENT_ALL);
			}
		}
	}

	@Override
	public void onDestroy() {
        // The shared map is emptied and released when the fragment is destroyed; onCreateView() creates it
        // again next time.
        AppConfig.viewPositions.clear();
        AppConfig.viewPositions = null;
        super.onDestroy();
	}

}
