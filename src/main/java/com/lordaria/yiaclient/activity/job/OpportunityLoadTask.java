package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the opportunity counts as a JSON string and shows the six values.
 */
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
                // Any missing key throws JSONException, which only logs the stack trace, so no
                // counts are shown.
                JSONObject jsonObject = new JSONObject(result);
                activity.yaoText = jsonObject.getString("yao");
                activity.showwText = jsonObject.getString("showw");
                activity.showedText = jsonObject.getString("showed");
                activity.showcText = jsonObject.getString("showc");
                activity.baoText = jsonObject.getString("bao");
                activity.jobstarText = jsonObject.getString("jobstar");
                // The counts are shown only after all six keys parse, so partial data is never
                // displayed.
                activity.showCounts(activity.yaoText, activity.showwText, activity.showedText, activity.showcText, activity.baoText, activity.jobstarText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (activity.loader.state != 4) {
            activity.handleRequestError(activity, activity.loader.state,
                    activity.loader.stateMessage, activity.loader.errorCode, activity.loader.errorMessage);
        }
    }

    protected String fetchOpportunity(String... strings) {
        return activity.loader.getOpportunityCounts();
    }
}
