/*
 * Contract for a list view provider: a row count, data-change observer registration, a view per
 * position, and a drop-down view that takes no position.
 */
package com.lordaria.client.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ListAdapterApi {

	int getCount();
	
	void registerDataSetObserver(DataSetObserver observer);
	
	void unregisterDataSetObserver(DataSetObserver observer);

	View getDropDownView(View convertView, ViewGroup parent);

	View getView(int position, View convertView, ViewGroup parent);

}
