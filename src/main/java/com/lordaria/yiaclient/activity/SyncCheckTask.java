/*
 * Asks cityEngine for the current city flag while the loading layout shows, then compares it with
 * the lastValue passed in. A matching flag clears AppConfig.isLoggedIn, refreshes the place text
 * from province and prefKey, and hides the loading layout. A different flag sets isLoggedIn and
 * passes the new value to reloadCityData. A null response shows the engine's error unless
 * resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;

class SyncCheckTask extends NetworkAsyncTask<Void, Void, String> {

    final GziliaoActivity activity;
    final String          lastValue;
    final String          province;
    final String          prefKey;


    SyncCheckTask(GziliaoActivity activity, String lastValue, String province, String prefKey) {
        this.activity = activity;
        this.lastValue = lastValue;
        this.province = province;
        this.prefKey = prefKey;
    }


    @Override
    protected void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected String doInBackground(Void... params) {
        return activity.cityEngine.getCityFlag(activity.getApplicationContext());
    }


    @Override
    protected void onPostExecute(String respValue) {
        super.onPostExecute(respValue);

        if (respValue != null) {
            // unchanged value: keep the local data, otherwise reload it
            if (lastValue.equals(respValue)) {
                AppConfig.isLoggedIn = false;
                activity.updatePlaceText(province, prefKey);
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                AppConfig.isLoggedIn = true;
                activity.reloadCityData(respValue, province, prefKey);
            }
        } else {
            if (activity.cityEngine.resultCode != 4) {
                activity.showError(activity, activity.cityEngine.resultCode, activity.cityEngine.errorCode,
                    activity.cityEngine.title, activity.cityEngine.message);
            }
        }
    }
}
