/*
 * Shows a list of audio clips in StarAudioViewHolder rows and plays them through one VoicePlayer
 * shared by all rows. Each row's play URL is built from the clip path, vid and cctimes and stored
 * as the tag of both of the row's player views. That lets getView tell when a recycled row is the
 * one now playing. playerView points at the player view of the clip being played, and
 * resetPlayback and showPlayingIcon draw on it. PlaybackListener resets the UI on stop and
 * completion and reports a play count on start, which runs on a lazily created thread pool. Covers
 * and avatars are skipped during a fling and loaded for all tracked rows when it settles.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StarAudioAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {

	List<StarAudioBean> audios = new ArrayList<StarAudioBean>();
	private UserInfoBean user;

	Context context;
	StarAudioBean currentAudio;
	private String sourceKey;

	ShareListener listener;

	// Player
	PlayerView playerView;
	public VoicePlayer audioPlayer;
	StarAudioBean playingAudio;

	Timer progressTimer;
	TimerTask progressTask;
	private ExecutorService executor;
	CommentEngine commentEngine;

	Handler playHandler = new StarAudioPlayerMessageHandler(this);
	Handler progressHandler = new ProgressUpdateHandler(this);

	private int scrollState = SCROLL_STATE_IDLE;
	private ArrayList<StarAudioViewHolder> itemViews = new ArrayList<StarAudioViewHolder>();

	public StarAudioAdapter(Context context, String sourceKey, CommentEngine commentEngine) {
		this.context = context;
		this.sourceKey = sourceKey;
		this.commentEngine = commentEngine;
		// The player exists from construction on, so stopPlayback and getView use audioPlayer
		// without a null check.
		initPlayer();
	}

	public void setAudios(List<StarAudioBean> audios,UserInfoBean user) {
		this.audios = audios;
		this.user =user;
	}

	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

	public void stopPlayback() {
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
	}

	private void initPlayer() {
		audioPlayer = new VoicePlayer(this.context);
		// Player messages go to playHandler. Start, stop and completion events go to
		// PlaybackListener, which calls back into this adapter.
		audioPlayer.setCallbackHandler(playHandler);
		audioPlayer.setListener(new PlaybackListener(this));
	}

	@Override
	public int getCount() {
		return audios.size() == 0 ? 0 : audios.size();
	}

	@Override
	public Object getItem(int position) {
		return audios.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// currentAudio is a field, so it holds the clip of the last row bound.
		currentAudio = audios.get(position);
		String playUrl = audioPlayer.buildSignedUrl(
				"http://voice.example/" + currentAudio.getMcpath(), currentAudio.getVid(),
				currentAudio.getCctimes());
		StarAudioViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new StarAudioViewHolder(currentAudio, context, this.user, position, sourceKey, listener);
			convertView = viewHolder.getItemView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StarAudioViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new StarAudioViewHolder(currentAudio, context, this.user, position, sourceKey, listener);
				convertView = viewHolder.getItemView();
				convertView.setTag(viewHolder);
			} else {
				// Both tags equal the playing URL only when this recycled holder last showed the
				// clip that is now playing.
				if (audioPlayer.isPlaying() && audioPlayer.getUrl().equals(viewHolder.playerView.getTag().toString())
						&& audioPlayer.getUrl().equals(viewHolder.newPlayerView.getTag().toString())) {
					// If the row is bound to the same clip again, the holder is kept and
					// playerView follows it: the plain player when there is no cover image, the
					// new player when there is one. A different clip gets a fresh holder, so the
					// playing row's progress views are not rebound to another clip.
					if (audioPlayer.getUrl().equals(playUrl)) {
						if (currentAudio.getImgpath() == null || currentAudio.getImgpath().equals("")) {
							playerView = viewHolder.playerView;
						} else {
							playerView = viewHolder.newPlayerView;
						}
					} else {
						viewHolder = new StarAudioViewHolder(currentAudio, context, this.user, position, sourceKey,
								listener);
						convertView = viewHolder.getItemView();
						convertView.setTag(viewHolder);
					}
				} else {
					viewHolder = (StarAudioViewHolder) convertView.getTag();
					viewHolder.setData(currentAudio, position);
				}
			}
		}

		// These tags are what the URL check above compares against on the next reuse.
		viewHolder.playerView.setTag(playUrl);
		viewHolder.newPlayerView.setTag(playUrl);

		// The click listeners and loadVisibleCovers read this position tag to find the row's clip.
		viewHolder.getPlayLayout().setTag(Integer.valueOf(position));
		viewHolder.getPlayLayout().setOnClickListener(new StarAudioPlayClickListener(this));

		viewHolder.getPlayLayoutNew().setTag(Integer.valueOf(position));
		viewHolder.getPlayLayoutNew().setOnClickListener(new StarAudioClickListener(this));

		if (scrollState != SCROLL_STATE_FLING) {
			// A cover loads only when the path is non-null, non-empty and not the text "null"; the
			// avatar always loads.
			if (currentAudio.getImgpath() != null && !currentAudio.getImgpath().equals("")
					&& !currentAudio.getImgpath().equals("null")) {
				viewHolder.loadPic();
			}

			viewHolder.loadAvatar();
		}

		itemViews.add(viewHolder);

		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
		int oldState = this.scrollState;
		this.scrollState = state;

		// Only leaving a fling triggers the load.
		if (SCROLL_STATE_FLING == oldState) {
			if (state == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == state) {
				loadVisibleCovers();
			}
		}
	}

	private void loadVisibleCovers() {
		for (StarAudioViewHolder viewHolder : this.getActiveItems()) {
			// Each holder's own audio is found through the position tag on its play layout.
			StarAudioBean audio = audios.get((Integer) viewHolder.getPlayLayout().getTag());
			if (audio.getImgpath() != null && !audio.getImgpath().equals("")
					&& !audio.getImgpath().equals("null")) {
				viewHolder.loadPic();
			}

			viewHolder.loadAvatar();
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			// The tag is the holder that getView set on the row.
			StarAudioViewHolder viewHolder = (StarAudioViewHolder) view.getTag();
			itemViews.remove(viewHolder);
			viewHolder.hideImages();
		}
	}

	// Player utils...

	final void showPlayingIcon() {
		// Needs playerView to be set. Whether a progress view is present decides if the play
		// button shows the stop image.
		if (playerView.getProgressView() != null) {
			playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
		}
	}

	final void resetPlayback() {
		// A cancelled Timer or TimerTask cannot be scheduled again, so the next playback needs new
		// ones, such as one from createProgressTask.
		if (progressTimer != null) {
			progressTimer.cancel();
		}

		if (progressTask != null) {
			progressTask.cancel();
		}

		// Needs playerView and playingAudio to be set.
		if (playerView.getProgressView() != null) {
			playerView.getProgressView().setProgress(360);
			playerView.getProgressView().setProgress(0);
		}
		if (playerView.getTimeView() != null) {
			// The time view goes back to the clip length from getMctimes, followed by a double
			// quote.
			playerView.getTimeView().setText(playingAudio.getMctimes() + "\"");
			playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
		}

	}

	/**
	 * Returns a new task on each call, because a TimerTask cannot be reused after it is cancelled.
	 */
	final TimerTask createProgressTask() {
		return new StarAudioProgressTimerTask(StarAudioAdapter.this);
	}

	public ArrayList<StarAudioViewHolder> getActiveItems() {
		// Returns a copy, so callers can loop while rows are added or scrapped.
		return new ArrayList<StarAudioViewHolder>(itemViews);
	}

	void postPlayCount(String type, String id) {
		// The pool is created on the first play count and reused afterwards; each count runs on it
		// as a StarAudioPlayCountTask.
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		executor.execute(new StarAudioPlayCountTask(this,type, id));
	}
}
