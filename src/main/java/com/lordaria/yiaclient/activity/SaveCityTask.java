/*
 * Downloads the city lists through cityEngine while the loading layout is visible, then hands them
 * to the activity for saving. On success it stores the selected city under the "cityselector"
 * preference key and sends message 1 to the activity's handler. On failure it shows the engine's
 * error unless resultCode is 4. The loading layout is hidden on both paths.
 */
package com.lordaria.yiaclient.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.lordaria.client.task.NetworkAsyncTask;

class SaveCityTask extends NetworkAsyncTask<Void, Void, Boolean> {

    final GziliaoActivity activity;
    final String          selectedCity;


    SaveCityTask(GziliaoActivity activity, String selectedCity) {
        this.activity = activity;
        this.selectedCity = selectedCity;
    }


    @Override
    protected void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        return activity.cityEngine.loadCities();
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            activity.cityInfos = activity.cityEngine.getCities();
            activity.cityInfoGroups = activity.cityEngine.getGroupedCities();
            // Saving is skipped when either list is null, but the preference write and the handler
            // message still happen.
            if (activity.cityInfos != null && activity.cityInfoGroups != null) {
                activity.saveCitiesToDb();
            }

            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putString("cityselector", selectedCity);
            editor.commit();

            activity.handler.sendEmptyMessage(1);
        } else {
            if (activity.cityEngine.resultCode != 4) {
                activity.showError(activity, activity.cityEngine.resultCode, activity.cityEngine.errorCode,
                    activity.cityEngine.title, activity.cityEngine.message);
            }
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
