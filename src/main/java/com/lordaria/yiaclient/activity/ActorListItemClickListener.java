/*
 * Opens ActorSendSixinActivity for a tapped list row, passing it the matching sixinList entry.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class ActorListItemClickListener implements OnItemClickListener
{
	final ActorCentreSixinActivity activity;

	ActorListItemClickListener(ActorCentreSixinActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		Intent i = new Intent(activity, ActorSendSixinActivity.class);
		// Position 2 maps to sixinList.get(0), so the list's first two rows are not entries. The
		// cast selects the Serializable putExtra overload.
		i.putExtra("sixinbean", (Serializable) activity.sixinList.get(arg2 - 2));
		activity.startActivity(i);
	}
}
