/*
 * Task that removes one route through the calendar activity's routeDataSource and handles the
 * reply on the UI thread. A non-null result counts as success. A null result leads to the data
 * source's result code and error fields.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.common.AppConfig;

/**
 * Deletes a route in the background; on success it refreshes the home screen and reloads this
 * month.
 */
class RouteDeleteTask extends BaseActivity.BaseAsyncTask {
    final CalendarActivity activity;
    final RouteBean route;
    
    RouteDeleteTask(final CalendarActivity activity, final RouteBean route) {
        // Qualified superclass constructor call: BaseAsyncTask is an inner class of BaseActivity
        // and needs the activity as its enclosing instance.
        activity.super();
        this.activity = activity;
        this.route = route;
    }
    
    @Override
    protected Object doInBackground(final Object[] params) {
        // params[0] is passed to deleteRoute together with the route's xid.
        return this.deleteRoute((String[])params);
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.handleSubmitResult((String)o);
    }
    
    protected String deleteRoute(final String... params) {
        return this.activity.routeDataSource.deleteRoute(params[0], this.route.getXid());
    }
    
    protected void handleSubmitResult(final String result) {
        // BaseAsyncTask's own post-execute step runs first, whatever the result.
        super.onPostExecute(result);
        if (result != null) {
            // The global refresh flag is set before the broadcast, whose action string is the home
            // activity's class name.
            AppConfig.isRefreshing = true;
            this.activity.sendBroadcast(new Intent("com.lordaria.client.activity.ActorHomeActivity"));
            this.activity.loadRoutes(this.activity.getMonthKey(), false);
            return;
        }
        // Result code 4 suppresses the error dialog; any other code shows the data source's title
        // and message.
        if (this.activity.routeDataSource.getResultCode() != 4) {
            this.activity.showError(this.activity, this.activity.routeDataSource.getResultCode(), this.activity.routeDataSource.getErrorCode(), this.activity.routeDataSource.getTitle(), this.activity.routeDataSource.getMessage());
        }
    }
}
