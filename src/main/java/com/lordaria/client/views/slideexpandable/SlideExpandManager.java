package com.lordaria.client.views.slideexpandable;

/**
 * Knows the list whose row is open, so that another screen part can close it.
 */
public class SlideExpandManager {

	private static final SlideExpandManager INSTANCE = new SlideExpandManager();

	private ActionSlideExpandableListView expandedList;

	private SlideExpandManager() {
	}

	public static SlideExpandManager getInstance() {
		return INSTANCE;
	}

	void setExpanded(ActionSlideExpandableListView list) {
		expandedList = list;
	}

	/** Closes the open row, if there is one. */
	public void collapse() {
		if (expandedList != null) {
			expandedList.collapse();
			expandedList = null;
		}
	}
}
