/*
 * Fetches the user's summary counts for MyOpportunityActivity through loader.getMyInfo in the
 * background; the task arguments are not read. On the main thread it parses the returned JSON into
 * six activity fields and then calls updateInfo with them. A null result shows the loader's error
 * unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class OpportunityLoadTask extends AsyncTask<String, Void, String> {

    /**
     * 外层类MyOpportunityActivity的实例引用
     */
    final MyOpportunityActivity activity;

    /**
     * 构造函数
     */
    OpportunityLoadTask(MyOpportunityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        return fetchOpportunity(strings);
    }

    @Override
    protected void onPostExecute(String result) {
        showOpportunities(result);
    }

    @Override
    protected void onPreExecute() {
    }

    protected void showOpportunities(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // All six keys are required: getString throws on the first missing one, the fields
                // already set keep their new values, updateInfo is skipped and only a stack trace
                // is printed.
                activity.waitInviteCount = jsonObject.getString("yao");
                activity.waitShowCount = jsonObject.getString("showw");
                activity.finishCount = jsonObject.getString("showed");
                activity.cancelCount = jsonObject.getString("showc");
                activity.applyCount = jsonObject.getString("bao");
                activity.starScore = jsonObject.getString("jobstar");
                // The argument order differs from the assignment order, with cancelCount passed
                // before finishCount.
                activity.updateInfo(activity.waitInviteCount, activity.waitShowCount, activity.cancelCount, activity.finishCount, activity.applyCount, activity.starScore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (activity.loader.resultCode != 4) {
            activity.showError(activity, activity.loader.resultCode,
                    activity.loader.errorCode, activity.loader.title, activity.loader.message);
        }
    }

    protected String fetchOpportunity(String... strings) {
        return activity.loader.getMyInfo();
    }
}
