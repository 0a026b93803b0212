/*
 * Click handler for a route row that reaches the activity through the RouteItemClickListener
 * holder and shows the delete confirmation for that row's view and position.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class CalendarViewClickListener implements View.OnClickListener {
    final CalendarActivity.RouteItemClickListener holder;
    final View view;
    final int position;
    
    CalendarViewClickListener(final CalendarActivity.RouteItemClickListener holder, final View view, final int position) {
        this.holder = holder;
        this.view = view;
        this.position = position;
    }
    
    @Override
    public void onClick(final View v) {
        this.holder.activity.showDeleteDialog(this.view, this.position);
    }
}
