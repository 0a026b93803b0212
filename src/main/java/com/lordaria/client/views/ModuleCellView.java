package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One cell of the module board; the highlighted cell is the module whose picture is shown.
 */
public class ModuleCellView extends TextView {

	public ModuleCellView(Context context) {
		super(context);
	}

	public ModuleCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHighlighted(boolean highlighted) {
		setSelected(highlighted);
	}
}
