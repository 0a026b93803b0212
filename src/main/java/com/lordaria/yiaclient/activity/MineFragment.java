/*
 * Email login screen: attemptLogin reads the two fields, LoginTask signs in on a background
 * thread, UserInfoTask then loads the profile, and finally the host is told through
 * OnLoginFinishedListener. The two tasks share the fragment's email, token, preferences and
 * loginApi fields and must run in that order, because UserInfoTask reads the token that LoginTask
 * stored. The last successful email is kept in the lordaria preferences and prefilled. The two
 * third-party buttons open LoginWebViewActivity with flag sina or qq, and register opens
 * RegisterActivity.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordaria.client.api.ServerApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.register.RegisterActivity;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private EditText emailEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private Button registerButton;
    private ImageView weiboButton;
    private ImageView qqButton;
    /**
     * Opened in initViews, so it is null until onCreateView has run. LoginTask writes the email
     * back through it.
     */
    private SharedPreferences preferences;
    /**
     * Set in onAttach to the host activity, which must implement OnLoginFinishedListener.
     */
    private OnLoginFinishedListener listener;

    private String email;
    private String password;
    /**
     * Holds the last login result. After a successful login it is the user id sent to getHomeInfo.
     */
    private String token;
    /**
     * Replaced on every login by the background thread, then read on the UI thread for the result
     * and error codes.
     */
    ServerApi loginApi;
    /**
     * Any failed cast is rethrown as ClassCastException. A host that does not implement the
     * listener therefore fails when the fragment attaches, not when login finishes.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnLoginFinishedListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + "must implement OnbtnSendClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before listeners are bound, so initViews must stay ahead of
        // bindClickListeners.
        rootView = inflater.inflate(R.layout.fragment_login, null);
        initViews();
        bindClickListeners();
        return rootView;
    }

    public void initViews() {
        emailEdit = (EditText) rootView.findViewById(R.id.login_email_edit);
        passwordEdit = (EditText) rootView.findViewById(R.id.login_pass_edit);
        loginButton = (Button) rootView.findViewById(R.id.login_btn_go);
        registerButton = (Button) rootView.findViewById(R.id.frag_btn_register);
        weiboButton = (ImageView) rootView.findViewById(R.id.login_for_weibo);
        qqButton = (ImageView) rootView.findViewById(R.id.login_for_qq);

        // 获取已缓存的email
        preferences = getActivity().getSharedPreferences("lordaria", Context.MODE_PRIVATE);
        String lastLoginEmail = preferences.getString("email", "");
        emailEdit.setText(lastLoginEmail);
    }

    public void bindClickListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_go:
                attemptLogin();
                break;
            case R.id.login_for_weibo:
                openOAuthLogin("sina");
                break;
            case R.id.login_for_qq:
                openOAuthLogin("qq");
                break;
            case R.id.frag_btn_register:
                // Opens RegisterActivity through AppUtils with 103 under the key where, then plays
                // the glide-left transition.
                AppUtils.startActivityWithSerializable(getActivity(),
                        RegisterActivity.class, 103, "where");
                getActivity().overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
                break;
            default:
                break;
        }
    }

    private void attemptLogin() {
        email = emailEdit.getText().toString();
        password = passwordEdit.getText().toString();
        // An empty field stops the attempt with a message and nothing is sent. Email is checked
        // first, so only the first blank field is reported.
        if (email == null || "".equals(email)) {
            DialogHelper.showMessage(getActivity(), "请输入邮箱");
            return;
        }
        if (password == null || "".equals(password)) {
            DialogHelper.showMessage(getActivity(), "请输入密码");
            return;
        }
        login(email, password);
    }

    private void login(String email, String password) {
        LoginTask loginTask = new LoginTask();
        // The three login parameters are the email, the password and a fixed 1. If start finds no
        // network, only a toast appears.
        loginTask.start(email, password, "1");
    }

    private void fetchUserInfo() {
        UserInfoTask userInfoTask = new UserInfoTask();
        userInfoTask.start();
    }

    private void openOAuthLogin(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        AppUtils.startActivityWithBundle(getActivity(), LoginWebViewActivity.class, bundle, "bundle");
    }

    // 验证完成后，返回调用者
    private void notifyLoginFinished(String token) {
        // Reached only from UserInfoTask, after the profile fetch, whether that fetch succeeded or
        // not.
        listener.onLoginFinished();
    }

    public interface OnLoginFinishedListener{
        void onLoginFinished();
    }

    /**
     * The progress dialog shown in onPreExecute is dismissed first thing in handleLoginResult,
     * before any branch runs.
     */
    class LoginTask extends AsyncTask<String, Void, String> {

        public final AsyncTask<String, Void, String> start(String... params) {
            // With no network it shows a toast and returns null without executing, so no progress
            // dialog appears and no request is made.
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                return this.execute(params);
            } else {
                DialogHelper.showToast(getActivity(), "网络发生异常");
                return null;
            }
        }

        protected void onPreExecute() {
            DialogHelper.showProgress(getActivity(), "正在登录中...");
        }

        @Override
        protected String doInBackground(String... params) {
            return loginInBackground(params);
        }

        /**
         * The engine is kept in loginApi so handleLoginResult can read its result code, error
         * code, title and message after the call.
         */
        protected String loginInBackground(String... params) {
            loginApi = new UserEngine(
                    getActivity().getApplicationContext());
            return loginApi.loginWithEmail(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String token) {
            handleLoginResult(token);
        }

        /**
         * There are three outcomes: a null token is a failure with details, an empty token is a
         * plain failure, and any other value is the signed-in user id. On null, a resultCode other
         * than 4 casts the host to ClientHomeActivity and shows its error dialog. With 4,
         * errorCode picks the message: for example, 403 gives the account-cannot-log-in message,
         * and an unlisted code such as 405 falls through to the wrong email or password message.
         */
        protected void handleLoginResult(String token) {
            DialogHelper.dismissProgress();
            MineFragment.this.token = token;

            if (MineFragment.this.token == null) {

                if (loginApi.getResultCode() != 4) {
                    ((ClientHomeActivity) getActivity()).showError(getActivity(), loginApi.getResultCode(), loginApi.getErrorCode(), loginApi.getTitle(), loginApi.getMessage());
                    return;
                } else {
                    if (loginApi.getErrorCode() == 401) {
                        DialogHelper.showMessage(getActivity(), "邮箱格式错误");
                    } else if (loginApi.getErrorCode() == 402) {
                        DialogHelper.showMessage(getActivity(), "邮箱不存在");
                    } else if (loginApi.getErrorCode() == 403) {
                        DialogHelper.showMessage(getActivity(), "您的帐号暂时无法登录");
                    } else if (loginApi.getErrorCode() == 404) {
                        DialogHelper.showMessage(getActivity(), "登录次数过多，请稍后再试试");
                    } else {
                        DialogHelper.showMessage(getActivity(), "邮箱或密码错误");
                    }
                }
            } else if ("".equals(MineFragment.this.token)) {
                DialogHelper.showMessage(getActivity(), "登录失败");
            } else {
                // 将Email缓存
                SharedPreferences.Editor e = preferences.edit();
                // Stored only on success, so failed attempts keep the earlier prefill. commit
                // writes the value before the code goes on.
                e.putString("email", email);
                e.commit();

                // The token becomes AppConfig.currentUserId, the id AvatarClickListener compares
                // avatar tags with. The session JSON is updated with it before OnlineService is
                // started.
                AppConfig.currentUserId = MineFragment.this.token;
                AppConfig.isSignedIn = true;
                SessionManager sessionManager = new SessionManager(getActivity());
                sessionManager.updateUserJson(getActivity(), MineFragment.this.token);

                Intent intent = new Intent(getActivity(), OnlineService.class);
                getActivity().startService(intent);
                // 隐藏软键盘
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // 此时应该去获取用户信息
                fetchUserInfo();
            }
        }
    }

    /**
     * Fetches the home profile for the stored token once LoginTask has set it. Success caches the
     * bean in AppConfig.cachedUserInfo, failure shows a toast, and both paths notify the listener.
     * If start finds no network, the task never runs and the listener is not notified.
     */
    class UserInfoTask extends AsyncTask<Void, Void, UserInfoBean> {

        public final AsyncTask<Void, Void, UserInfoBean> start() {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                return this.execute();
            } else {
                DialogHelper.showToast(getActivity(), "网络发生异常");
                return null;
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected UserInfoBean doInBackground(Void... params) {
            return loadUserInfo(params);
        }

        @Override
        protected void onPostExecute(UserInfoBean bean) {
            handleUserInfo(bean);
        }

        @SuppressWarnings("unchecked")
        protected UserInfoBean loadUserInfo(Void... params) {
            HomeEngine homeEngine = new HomeEngine(getActivity()
                    .getApplicationContext());
            return homeEngine.getHomeInfo(token);
        }

        protected void handleUserInfo(UserInfoBean bean) {
            if (bean != null) {
                AppConfig.cachedUserInfo = bean;
            } else {
                DialogHelper.showToast(getActivity().getApplicationContext(), "获取个人信息失败");
            }
            notifyLoginFinished(token);
        }
    }

}
