/*
 * Base for wheel adapters that turn an index into a text row, where subclasses only supply the
 * text through getItemText. getView creates or reuses a row view, finds its TextView and fills it.
 * itemResId decides how the row view is created and textViewId decides where the text goes inside
 * it. Only a TextView built in code (itemResId -1) gets the adapter's color, centering, size,
 * single line and sans-serif typeface; inflated layouts keep their own look.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelAdapter extends BaseViewProvider {
    protected int emptyResId;
    protected Context context;
    protected int itemResId;
    protected LayoutInflater inflater;
    private int textColor = -15724528;
     /**
      * Passed to TextView.setTextSize(float), so it is in scaled pixels, and it only affects views
      * styled later by configureTextView.
      */
     private int textSize = 24;
    protected int textViewId;

    protected abstract CharSequence getItemText(int i);

    protected AbstractWheelAdapter(Context context) {
        // Item resource -1 makes createItemView build a bare TextView, and textViewId 0 then uses
        // that view itself as the text holder.
        this(context, -1);
    }

    protected AbstractWheelAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    /**
     * The layout inflater system service is read here, so every constructor needs a non-null
     * context.
     */
    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResourceId) {
        this.context = context;
        this.itemResId = itemResource;
        this.textViewId = itemTextResourceId;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
    public void setTextSize(int textSize) {//设置字体大小
        this.textSize = textSize;
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
        // An out-of-range index yields null instead of throwing.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        if (cachedView == null) {
            cachedView = createItemView(this.itemResId, parent);
        }
        TextView text = findTextView(cachedView, this.textViewId);
        CharSequence itemText;
        if (text != null) {
            itemText = getItemText(index);
            if (itemText == null) {
                itemText = "";
            }
            text.setText(itemText);
            // Only the TextView built in code is restyled here.
            if (this.itemResId == -1) {
                configureTextView(text);
            }
        }
        return cachedView;
    }

    @Override
    public View getDropDownView(View cachedView, ViewGroup parent) {
        if (cachedView == null) {
            cachedView = createItemView(this.emptyResId, parent);
        }
        if (this.emptyResId == -1 && (cachedView instanceof TextView)) {
            configureTextView((TextView) cachedView);
        }
        return cachedView;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(this.textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize((float) this.textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF);
    }

    private TextView findTextView(View view, int textResourceId) {
        TextView text = null;
        try {
            // Id 0 means the row view itself must be the TextView, and any other id is looked up
            // as a child. A child of another type turns the ClassCastException into an
            // IllegalStateException.
            if (textResourceId == 0 && (view instanceof TextView)) {
                text = (TextView) view;
            } else if (textResourceId != 0) {
                text = (TextView) view.findViewById(textResourceId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
        return text;
    }

    private View createItemView(int resource, ViewGroup parent) {
        // 0 gives no view and -1 gives a plain TextView built in code. Any other value is inflated
        // as a layout without attaching it to parent.
        switch (resource) {
            case 0:
                return null;
            case -1:
                return new TextView(this.context);
            default:
                return this.inflater.inflate(resource, parent, false);
        }
    }
}
