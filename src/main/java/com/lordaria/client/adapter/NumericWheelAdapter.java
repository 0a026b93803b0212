/*
 * Supplies the labels of a number wheel. Index i maps to minValue + i across maxValue - minValue +
 * 1 entries; values below 10 are zero-padded, and a suffix is chosen by type.
 */
package com.lordaria.client.adapter;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	// Values

	private int minValue;
	private int maxValue;
	private int type = 0;

	// format
	private String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, int type) {
		this(context, minValue, maxValue, type, null);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, int type, String format) {
		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.type = type;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside 0 to getCount() - 1 give null. Example: with min 1 and max 12, index 4
		// gives 5, which is padded to "05" and then, for type 101, gets its suffix.
		if (index >= 0 && index < getCount()) {
			int value = minValue + index;
			String str = (format != null) ? String.format(format, value) : Integer.toString(value);
			// The padding test parses the formatted text, so any format must produce a plain
			// integer.
			if (Integer.parseInt(str) < 10) {
				str = "0" + str;
			}
			// Types 100 to 103 each append one fixed character; any other type appends nothing.
			if (type == 100) {
				str += "年";
			} else if (type == 101) {
				str += "日";
			} else if (type == 102) {
				str += "时";
			} else if (type == 103) {
				str += "分";
			}
			return str;
		}
		return null;
	}

	@Override
	public int getCount() {
		return maxValue - minValue + 1;
	}
}
