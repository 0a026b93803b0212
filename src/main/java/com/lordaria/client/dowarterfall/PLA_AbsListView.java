package com.lordaria.client.dowarterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Base of the waterfall lists that show a ListAdapter's items.
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

	/** Layout parameters of the views a waterfall list holds (headers, footers, items). */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
