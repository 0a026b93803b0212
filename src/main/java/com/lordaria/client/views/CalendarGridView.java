/*
 * Sets up a seven-column grid with 1 px spacing and padding derived from the display width. The
 * context must be an Activity, because the display is read from its window manager.
 */
package com.lordaria.client.views;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

public class CalendarGridView extends GridView {

	private Context context;

	public CalendarGridView(Context context) {
		super(context);
		this.context = context;
		adjustPadding();
	}

	/**
	 * 按屏幕宽度把 7 列之外剩余的宽度分到两侧内边距
	 */
	private void adjustPadding() {
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setNumColumns(7);
		setGravity(Gravity.CENTER_VERTICAL);
		setVerticalSpacing(1);
		setHorizontalSpacing(1);
		setBackgroundColor(getResources().getColor(R.color.calendar_background));
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// Above SDK 15 a column is taken as width/7 + 3. A 720 px display gives 105 and extra (720
		// - 735)/2 = -7, so padding is left -4, right -10, bottom -7. Otherwise 720/7 = 102 and
		// extra (720 - 714)/2 = 3, so left and top padding are 3.
		if (AppUtils.getSdkVersion() > 15) {
			int itemWidth = (display.getWidth() / 7 + 3);
			int extra = (display.getWidth() - itemWidth * 7) / 2;
			setPadding(extra + 3, 0, extra - 3, extra);
		} else {
			int itemWidth = (display.getWidth() / 7);
			int extra = (display.getWidth() - itemWidth * 7) / 2;
			setPadding(extra, extra, 0, 0);
		}
	}
}
