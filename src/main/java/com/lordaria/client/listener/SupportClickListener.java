package com.lordaria.client.listener;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Told when the user taps the support (like) button of an item; the icon and count view are the
 * item's own, to be updated in place.
 */
public interface SupportClickListener {

	void onSupportClick(Object item, ImageView supportIcon, TextView supportCountView, int position);
}
