/*
 * Handles a click on a MusicListAdapter row by moving the highlight to the clicked view and
 * updating the adapter's checked state for that row's position.
 */
package com.lordaria.client.adapter;

import android.graphics.Color;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

class MusicItemClickListener implements View.OnClickListener
{
	final int position;
	final MusicListAdapter adapter;
	
	MusicItemClickListener(MusicListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.selectedView!=null){
			adapter.selectedView.setBackgroundColor(Color.TRANSPARENT);
		}
		adapter.selectedView=v;
		adapter.selectedView.setBackgroundColor(adapter.context.getResources().getColor(R.color.listitem_background));
		if(position!=-1){
		}
		// A known position flips between true and false; an unknown one clears all entries and
		// becomes the only checked and selected position, e.g. clicking 3 then 5 leaves only
		// 5=true.
		Boolean checked = adapter.checkedStates.get(position);
		if(checked!=null){
			if(checked)
				adapter.checkedStates.put(position, false);
			else
				adapter.checkedStates.put(position, true);
		} else{
			adapter.checkedStates.clear();
			adapter.checkedStates.put(position, true);
			adapter.selectedPosition = position;
		}
	}
}
