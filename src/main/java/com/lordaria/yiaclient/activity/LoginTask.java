/*
 * Runs an email login off the UI thread for LoginActivity and applies the outcome. onPreExecute
 * shows a progress dialog that cannot be cancelled. requestLogin builds a UserEngine, stores it on
 * the activity as userRepository, and calls loginWithEmail with the first three array entries.
 * onLoginResult closes the dialog and then takes one of two paths: it maps the engine's codes to a
 * message, or for a non-null id it records the signed-in session and starts LoginUserInfoTask. The
 * failure path reads codes from the engine that requestLogin stored, so that assignment must
 * happen before the result arrives.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.DialogHelper;

class LoginTask extends BaseActivity.BaseAsyncTask {

    final LoginActivity activity;
    /**
     * The email is saved to preferences only after a successful login; it is passed here
     * separately from the array given to execute.
     */
    final String email;

    LoginTask(LoginActivity activity, String s) {
        // The qualified activity.super() call is required because BaseAsyncTask is an inner class
        // of BaseActivity and needs an enclosing instance.
        activity.super();
        this.activity = activity;
        this.email = s;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return requestLogin((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onLoginResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        DialogHelper.showProgressNotCancelable(activity, "\u6B63\u5728\u767B\u5F55\u4E2D...");
    }

    protected String requestLogin(String aobj[]) {
        activity.userRepository = new UserEngine(activity.getApplicationContext());
        return activity.userRepository.loginWithEmail(aobj[0], aobj[1], aobj[2]);
    }

    protected void onLoginResult(String user) {
        DialogHelper.dismissProgress();
        // The returned value is stored even when null. A non-null value is also the id that
        // LoginUserInfoTask later uses.
        activity.loggedInUserId = user;
        if (user == null) {
            // A status other than 4 goes to the generic error handler. With status 4, codes 401 to
            // 404 from getErrorCode choose a specific message, and any other code shows the
            // wrong email or password message.
            if (activity.userRepository.getResultCode() != 4) {
                DialogHelper.showMessage(activity, "\u767B\u5F55\u5931\u8D25");
                activity.showError(activity, activity.userRepository.getResultCode(), activity.userRepository.getErrorCode(), activity.userRepository.getTitle(), activity.userRepository.getMessage());
            } else if (activity.userRepository.getErrorCode() == 401)
                DialogHelper.showMessage(activity, "\u90AE\u7BB1\u683C\u5F0F\u9519\u8BEF");
            else if (activity.userRepository.getErrorCode() == 402)
                DialogHelper.showMessage(activity, "\u90AE\u7BB1\u4E0D\u5B58\u5728");
            else if (activity.userRepository.getErrorCode() == 403)
                DialogHelper.showMessage(activity, "\u60A8\u7684\u5E10\u53F7\u6682\u65F6\u65E0\u6CD5\u767B\u5F55");
            else if (activity.userRepository.getErrorCode() == 404)
                DialogHelper.showMessage(activity, "\u767B\u5F55\u6B21\u6570\u8FC7\u591A\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5\u8BD5");
            else
                DialogHelper.showMessage(activity, "\u90AE\u7BB1\u6216\u5BC6\u7801\u9519\u8BEF");
        } else {
            // On success the email is committed first. AppConfig.currentUserId and isSignedIn are
            // then set before the broadcast, the session calls and the service start, so all of
            // them run with the new user already recorded.
            SharedPreferences.Editor editor = activity.sharedPreferences.edit();
            editor.putString("email", email);
            editor.commit();
            AppConfig.currentUserId = activity.loggedInUserId;
            AppConfig.isSignedIn = true;
            activity.sendBroadcast(new Intent("com.lordaria.client.activity.ActorMainActivity"));
            SessionManager sessionmanager = new SessionManager(activity.getApplicationContext());
            // updateUserJson runs for the new id before buildUserParams, and the follow-up task is
            // started last.
            sessionmanager.updateUserJson(activity.getApplicationContext(), activity.loggedInUserId);
            sessionmanager.buildUserParams(activity);
            Intent intent = new Intent(activity, OnlineService.class);
            activity.startService(intent);
            (new LoginUserInfoTask(this)).executeProxy(activity, new Void[0]);
        }
    }
}
