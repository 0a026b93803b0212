package com.lordaria.yiaclient.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.lordaria.client.task.NetworkAsyncTask;

/**
 * Loads the city list, rebuilds the list views, stores the selector value and then signals the
 * handler with message 1.
 */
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
        return activity.contextDao.loadCities();
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            activity.cityInfos = activity.contextDao.getCities();
            activity.cityInfoGroups = activity.contextDao.getGroupedCities();
            // Either list being null skips the list rebuild but the preference is still written.
            if (activity.cityInfos != null && activity.cityInfoGroups != null) {
                activity.loadCityList();
            }

            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putString("cityselector", selectedCity);
            // commit writes synchronously, so the value is stored before message 1 is sent.
            editor.commit();

            activity.handler.sendEmptyMessage(1);
        } else {
            if (activity.contextDao.resultCode != 4) {
                activity.showError(activity, activity.contextDao.resultCode, activity.contextDao.errorCode,
                    activity.contextDao.title, activity.contextDao.message);
            }
        }
        // The loading layout is hidden on both success and failure.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
