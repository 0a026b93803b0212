/*
 * Lists music entries with a number, name, play count and comment count per row, caching each
 * row's views in a MusicViewHolder tag. Each bind attaches a fresh MusicItemClickListener for the
 * row's current position and records the view-to-position pair in the map shared through
 * AppConfig. Highlighting is shared with MusicItemClickListener through selectedView,
 * selectedPosition and checkedStates.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListAdapter extends BaseAdapter {

	Context context;
	List<AllMusic> musics = new ArrayList<AllMusic>();
	/**
	 * Checked flag per list position, toggled by MusicItemClickListener.
	 */
	public Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	View selectedView;
	/**
	 * Defaults to 0, so the first row is highlighted until a click selects another.
	 */
	int selectedPosition;
	/**
	 * Same map object as AppConfig.viewPositions, so entries written here are seen by anything
	 * else holding it.
	 */
	private Map<View, Integer> viewPositions=AppConfig.viewPositions;
	public MusicListAdapter(Context context) {
		this.context = context;
	}

	static class MusicViewHolder {

		public TextView numView;
		public TextView nameView;
		public TextView playNumView;
		public RelativeLayout clickArea;
		public TextView commentNumView;
	}

	public void setMusicList(List<AllMusic> musics) {
		this.musics = musics;
	}

	@Override
	public int getCount() {
		return musics.size();
	}

	@Override
	public Object getItem(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			MusicViewHolder holder = new MusicViewHolder();
			convertView = View.inflate(context, R.layout.yinyue_list_item, null);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.playNumView = (TextView) convertView.findViewById(R.id.ib_num);
			holder.commentNumView = (TextView) convertView.findViewById(R.id.tv_hide_commentnum);
			holder.clickArea = (RelativeLayout) convertView.findViewById(R.id.rl_click);
			convertView.setTag(holder);
			
		}
		MusicViewHolder holder = null;
		holder = (MusicViewHolder) convertView.getTag();		
		// Updated on every bind because a recycled view now stands for a different position.
		viewPositions.put(convertView, position);
		AllMusic music = musics.get(position);

		// Rows are numbered from 1.
		holder.numView.setText(""+(position+1));
		holder.nameView.setText(music.getMcname());
		// A new listener per bind captures the current position, since a recycled row would
		// otherwise keep an old one.
		holder.clickArea.setOnClickListener(new MusicItemClickListener(this,position));
		holder.playNumView.setText(music.getPlaynums());
		holder.commentNumView.setText(music.getCmnums());
		// Recording the highlighted view lets the next click reset its background to transparent.
		if(position == selectedPosition){
			selectedView = holder.clickArea;
			holder.clickArea.setBackgroundColor(context.getResources().getColor(R.color.listitem_background));
		} else {
			holder.clickArea.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}
}
