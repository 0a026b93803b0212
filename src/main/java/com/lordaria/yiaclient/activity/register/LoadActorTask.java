/*
 * Fetches actor data for step four through the activity's actorEngine in doInBackground, and
 * passes a non-null result to showActorImages. Any execute arguments are ignored.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;

import com.lordaria.client.bean.ActorMainBean;

class LoadActorTask extends AsyncTask<String, Void, ActorMainBean> {

    final RegisterYirenGuideSetupFourActivity activity;

    LoadActorTask(RegisterYirenGuideSetupFourActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ActorMainBean doInBackground(String... params) {
        return activity.actorEngine.getActorInfo();
    }

    protected void onPostExecute(ActorMainBean result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.showActorImages(result);
        } else {
            // A null result reports the engine's error through showError unless resultCode is 4,
            // in which case nothing is shown.
            if (activity.actorEngine.resultCode != 4)
                activity.showError(activity, activity.actorEngine.resultCode,
                        activity.actorEngine.errorCode, activity.actorEngine.title,
                        activity.actorEngine.message);
        }
    }
}
