/*
 * Opens HomePageActivity for the card's actor, passing the user id as the "yuid" extra, then
 * applies the left-slide transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

class HomeActorCardClickListener implements View.OnClickListener {
	private final HomeActorCard owner;

	HomeActorCardClickListener(HomeActorCard homeActorCard) {
		owner = homeActorCard;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(this.owner.context, HomePageActivity.class);
		// Uses the same extra key as ArtistItemClickListener. The context must be an Activity for
		// the cast that follows.
		intent.putExtra("yuid", this.owner.bean.getU_id());
		this.owner.context.startActivity(intent);
		((Activity) this.owner.context).overridePendingTransition(
				R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
