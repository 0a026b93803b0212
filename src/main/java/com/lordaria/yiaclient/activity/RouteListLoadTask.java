/*
 * Task that loads a month of routes for the calendar in the background and then updates the
 * selection state on the UI thread. On success, the month grid is marked again. The selected day,
 * month and year then come from initialCalendar or nowCalendar. On a null result, only the route
 * list is refreshed, and an error may be shown.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.RouteBean;

import java.util.List;

class RouteListLoadTask extends BaseActivity.BaseAsyncTask {
    final CalendarActivity activity;
    final boolean useSelectedDate;
    
    RouteListLoadTask(final CalendarActivity activity, final boolean useSelectedDate) {
        // Qualified superclass constructor call, needed because BaseAsyncTask is an inner class of
        // BaseActivity.
        activity.super();
        this.activity = activity;
        this.useSelectedDate = useSelectedDate;
    }
    
    @Override
    protected Object doInBackground(final Object[] params) {
        // params[0] and params[1] go straight to loadRoutes as its two arguments.
        return this.loadRoutes((String[])params);
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.applyRoutes((List<RouteBean>)o);
    }
    
    /**
     * This empty override replaces the base class's pre-execute step, so nothing runs before
     * loading.
     */
    @Override
    protected void onPreExecute() {
    }
    
    protected List<RouteBean> loadRoutes(final String... params) {
        // activity.routes is written here from the background thread and written again in
        // applyRoutes on the UI thread.
        this.activity.routes = this.activity.routeDataSource.loadRoutes(params[0], params[1]);
        return this.activity.routes;
    }
    
    protected void applyRoutes(final List<RouteBean> routeList) {
        super.onPostExecute(routeList);
        if (routeList != null) {
            this.activity.routes = routeList;
            if (this.activity.initialCalendar != null) {
                // Field 2 is Calendar.MONTH. Only the month is compared, so the same month of
                // another year also matches. The initial date is highlighted only while
                // pendingLoad is still true.
                if (this.activity.nowCalendar.get(2) == this.activity.initialCalendar.get(2) && this.activity.pendingLoad) {
                    this.activity.currentMonthAdapter.setSelection(this.activity.initialCalendar, this.activity.markedDates);
                }
                else {
                    this.activity.currentMonthAdapter.setSelection(this.activity.selectedCalendar, this.activity.markedDates);
                }
                if (this.useSelectedDate) {
                    this.activity.selectedDay = this.activity.initialCalendar.get(5);
                    // Calendar months are zero-based, hence the +1. For example, March is month 2
                    // and is stored as 3.
                    this.activity.selectedMonth = this.activity.initialCalendar.get(2) + 1;
                    this.activity.selectedYear = this.activity.initialCalendar.get(1);
                }
                else {
                    this.activity.selectedDay = this.activity.nowCalendar.get(5);
                    this.activity.selectedMonth = this.activity.nowCalendar.get(2) + 1;
                    this.activity.selectedYear = this.activity.nowCalendar.get(1);
                }
                // Cleared so that later loads highlight selectedCalendar instead of
                // initialCalendar.
                this.activity.pendingLoad = false;
            }
            else {
                // Without an initialCalendar, the selected date always comes from nowCalendar,
                // whatever useSelectedDate says.
                this.activity.currentMonthAdapter.setSelection(this.activity.selectedCalendar, this.activity.markedDates);
                this.activity.selectedDay = this.activity.nowCalendar.get(5);
                this.activity.selectedMonth = this.activity.nowCalendar.get(2) + 1;
                this.activity.selectedYear = this.activity.nowCalendar.get(1);
            }
            this.activity.currentMonthAdapter.notifyDataSetChanged();
            this.activity.routeAdapter.refresh();
            this.activity.routeAdapter.notifyDataSetChanged();
            return;
        }
        // On failure the adapter is still refreshed, even though loadRoutes has already set
        // activity.routes to the null result.
        this.activity.routeAdapter.refresh();
        this.activity.routeAdapter.notifyDataSetChanged();
        // Result code 4 suppresses the error dialog; other codes show the data source's title and
        // message.
        if (this.activity.routeDataSource.getResultCode() != 4) {
            this.activity.showError(this.activity, this.activity.routeDataSource.getResultCode(), this.activity.routeDataSource.getErrorCode(), this.activity.routeDataSource.getTitle(), this.activity.routeDataSource.getMessage());
        }
    }
}
