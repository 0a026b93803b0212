/*
 * Opens an SMS compose screen through ACTION_SENDTO with a smsto: URI for the tapped row's current
 * number, and puts a fixed invitation text in the sms_body extra.
 */
package com.lordaria.yiaclient.activity.invitation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener {

	final PhoneNumberActivity.ContactItemView itemView;

	SmsClickListener(PhoneNumberActivity.ContactItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		// 得到uri
		Uri uri = Uri.parse("smsto:" + itemView.phoneNumber);
		// 传送
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
		sendIntent.putExtra("sms_body", "我在Lumo,你在哪里？");
		itemView.context.startActivity(sendIntent);

	}

}
