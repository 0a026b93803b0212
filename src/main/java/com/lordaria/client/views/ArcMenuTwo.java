package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

/**
 * The arc menu of the home screen; it works as ArcMenu does, with its own layout.
 */
public class ArcMenuTwo extends ArcMenu {

	public ArcMenuTwo(Context context) {
		this(context, null);
	}

	public ArcMenuTwo(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.arc_menu_two);
	}

	@Override
	View.OnTouchListener createTouchListener() {
		return new ArcMenuTwoTouchListener(this);
	}

	@Override
	View.OnClickListener createClickListener(View.OnClickListener listener) {
		return new ArcMenuTwoClickListener(this, listener);
	}
}
