/*
 * Runs the session refresh for SessionManager off the main thread. onPreExecute builds the user
 * JSON from stored credentials on the UI thread, doInBackground sends it through fetchNowStart,
 * and onPostExecute validates the reply, saves it and notifies the listener. The userJson field
 * carries the value from the first phase to the second, and execute arguments are ignored.
 */
package com.lordaria.client.engine;

import android.os.AsyncTask;

class NowStartTask extends AsyncTask<String, Void, String> {
        String userJson;
        final SessionManager session;

        NowStartTask(SessionManager session) {
            this.session = session;
        }

        @Override
        protected String doInBackground(String... params) {
            String result = this.session.fetchNowStart(userJson);
            return result;
        }

        @Override
        protected void onPreExecute() {
          userJson = this.session.buildUserJson(this.session.context);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null reply and one rejected by checkResult both end in onFailure. saveSession runs
            // before onSuccess so the stored credentials are in place when the listener reacts,
            // and the listener is checked for null before each call.
            if (result != null) {
                if(this.session.checkResult(result)){
                    this.session.saveSession(this.session.context, result);
                    if (this.session.listener != null) {
                        this.session.listener.onSuccess();
                    }
                }else{
                    if (this.session.listener != null) {
                        this.session.listener.onFailure();
                    }
                }
            } else {
                if (this.session.listener != null) {
                    this.session.listener.onFailure();
                }
            }
        }
    }
