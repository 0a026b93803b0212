/*
 * Base for view providers. It keeps a lazily created list of data set observers and supplies no
 * drop-down view.
 */
package com.lordaria.client.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseViewProvider implements ListAdapterApi {
	private List<DataSetObserver> observers;

	@Override
	public View getDropDownView(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on the first registration, so unregistering before any registration
		// does nothing.
		if (this.observers == null) {
			this.observers = new LinkedList<>();
		}
		this.observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (this.observers != null)
			this.observers.remove(observer);
	}
}
