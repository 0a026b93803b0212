/*
 * Opens HomePageActivity for the clicked artist with a left-slide transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.view.View;

import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

class ArtistItemClickListener implements View.OnClickListener {
	private final ArtistItem owner;

	ArtistItemClickListener(ArtistItem artistItem) {
		owner = artistItem;
	}

	@Override
	public void onClick(View arg0) {
		// The bean is read at click time, so a recycled row opens its current bean. The context
		// must be an Activity, or the cast throws ClassCastException.
		AppUtils.startActivityWithSerializable(this.owner.context,
				HomePageActivity.class, this.owner.bean.getU_id(), "yuid");
		((Activity) this.owner.context).overridePendingTransition(
				R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
