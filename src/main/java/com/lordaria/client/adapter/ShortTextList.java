/*
 * getCount and getSize both return 0 for a null or empty list, and getView reuses the recycled
 * TextView, styling it only when it is first created.
 */
package com.lordaria.client.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Wheel adapter over a list of names; each row is one line of text, shortened by getShortItem.
 */
public class ShortTextList extends BaseViewProvider {

    private List<String> items;


    public void setItems(List<String> items) {
        this.items = items;
    }

    public int getCount() {
        if(items == null || items.size() == 0) {
            return 0;
        }

        return items.size();
    }

    public String getShortItem(int i) {
        String item = null;

        if(items != null && i >= 0 && i < items.size()) {
            item = items.get(i);//得到一个item
            // Names over 8 characters keep their first 6 plus "...", so a 10-character name shows
            // as 9 characters; an out-of-range index or missing list gives null, which leaves the
            // row empty.
            if(item.length() > 8) {//名字超过8个字，就加...
                item = item.substring(0, 6) + "...";
            }

        }

        return item;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // The cast assumes convertView is a TextView made by this method.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(parent.getContext());
            text.setTextColor(-15724528);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setLines(1);
        }
        text.setText(getShortItem(index));
        return text;
    }

    public int getSize() {
        if(items == null || items.size() == 0) {
            return 0;
        }

        return items.size();
    }
}
