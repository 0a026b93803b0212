package com.lordaria.client.views;

import android.text.style.StyleSpan;

/**
 * Text style span (bold, italic) of the feed's reply names.
 */
public class MyStyleSpan extends StyleSpan {

	public MyStyleSpan(int style) {
		super(style);
	}
}
