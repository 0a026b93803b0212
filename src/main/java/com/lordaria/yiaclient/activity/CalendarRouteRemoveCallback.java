/*
 * Delayed callback that removes one selected route when it fires. It drops the route from both
 * route lists, refreshes the route list and the month grid, and then passes the route to the
 * activity's deleteRoute.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.util.DelayedTask;

class CalendarRouteRemoveCallback extends DelayedTask {
    final CalendarActivity activity;
    final int position;
    
    CalendarRouteRemoveCallback(final CalendarActivity activity, final int position) {
        super();
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onTick() {
        // The route is fetched by position before anything is removed, so the index still points
        // at the chosen row. It is then removed from both lists by equals match.
        final RouteBean model = this.activity.selectedRoutes.get(this.position);
        this.activity.selectedRoutes.remove(model);
        this.activity.routes.remove(model);
        this.activity.routeAdapter.refresh();
        this.activity.routeAdapter.notifyDataSetChanged();
        // The month grid is marked again from markedDates only after the lists have changed.
        this.activity.currentMonthAdapter.setSelection(this.activity.selectedCalendar, this.activity.markedDates);
        this.activity.currentMonthAdapter.notifyDataSetChanged();
        this.activity.deleteRoute(model);
    }
}
