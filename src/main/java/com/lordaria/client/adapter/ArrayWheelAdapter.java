/*
 * Wraps a generic array as wheel content: getCount reports the array length and getItemText turns
 * the item at an index into text.
 */
package com.lordaria.client.adapter;

import android.content.Context;

/**
* Adapter class for wheel.Used for Array list entities.通过一个数组向Wheel填充数据的一个类
*/
public class ArrayWheelAdapter<T>  extends AbstractWheelAdapter {

    /**一个模范的数组*/
    private T items[];
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);

        this.items=items;

    }
    @Override
    public CharSequence getItemText(int index) {

        // An index outside 0..length-1 yields null instead of throwing; CharSequence items pass
        // through unchanged, others use toString.
        if (index>=0&&index<items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getCount() {

        return items.length;
    }

}
