/*
 * Loads an Lvli profile through LvliActivity's profileLoader for the id given as the first
 * parameter, showing the progress layout while it runs. A null result shows a no-data toast and
 * blanks all six text fields. Otherwise the bean is stored as activity.resume and fills the six
 * fields.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.bean.Lvli;

class LoadResumeTask extends AsyncTask<String, Void, Object> {

    final LvliActivity activity;

    LoadResumeTask(LvliActivity a) {
        activity = a;
    }

    protected Object doInBackground(String... params) {
        return queryLvli(params);
    }

    protected void onPostExecute(Object result) {
        activity.progressLayout.setVisibility(View.GONE);
        if (result == null) {
            Toast.makeText(activity, "没有相关资料", Toast.LENGTH_SHORT).show();
            activity.tvArchive.setText("");
            activity.tvWorks.setText("");
            activity.tvExperience.setText("");
            activity.tvHonor.setText("");
            activity.tvCompany.setText("");
            activity.tvContact.setText("");
        } else {
            // The error check runs only when a result arrived. A non-null bean with a resultCode
            // other than 4 still shows the error dialog and then fills the fields.
            if (activity.profileLoader.resultCode
                    != 4) {
                activity.showError(activity,
                        activity.profileLoader.resultCode,
                        activity.profileLoader.errorCode,
                        activity.profileLoader.title,
                        activity.profileLoader.message);
            }
            activity.resume = (Lvli) result;
            activity.tvArchive.setText(activity.resume.getDangan());
            activity.tvWorks.setText(activity.resume.getZuopin());
            activity.tvExperience.setText(activity.resume.getJingli());
            activity.tvHonor.setText(activity.resume.getRongyu());
            activity.tvCompany.setText(activity.resume.getGongsi());
            activity.tvContact.setText(activity.resume.getLianxi());
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPreExecute() {
        activity.progressLayout.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    /**
     * Only params[0] is read, so execute needs at least one argument.
     */
    protected Object queryLvli(String... params) {
        return activity.profileLoader.getLvli(params[0]);
    }

}
