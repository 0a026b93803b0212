package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordaria.yiaclient.activity.R;

/**
 * The small voice player of comments and posts: a play button, the playing progress and the
 * seconds. The screens play the voice and update these views through the getters.
 */
public class PlayerView extends LinearLayout {

	private View playButton;
	private ProgressBar progressView;
	private TextView timeView;

	public PlayerView(Context context) {
		super(context);
		init(context);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.include_player, this, true);
		playButton = findViewById(R.id.include_player_imageview);
		progressView = (ProgressBar) findViewById(R.id.include_player_progressbar);
		timeView = (TextView) findViewById(R.id.include_player_textview_timeer);
		// "0" marks a player that is not playing anything.
		setTag("0");
	}

	public View getPlayButton() {
		return playButton;
	}

	public ProgressBar getProgressView() {
		return progressView;
	}

	public TextView getTimeView() {
		return timeView;
	}
}
