/*
 * Runs a third-party sign-in (QQ when the "flag" extra is "qq", Weibo otherwise) inside a WebView
 * and turns the page's result into an app login. After each page finishes, injected JavaScript
 * passes the text of the page's "code" element to the Java bridge. A "200" triggers a second read
 * of the "tag" element, and that text becomes the access token. The token goes to loginThirdParty,
 * which logs in on a background task and stores the user id and signed-in flag in AppConfig, then
 * either opens nickname setup or loads the profile and closes through finishLogin. loginCode and
 * pageHost are shared by the WebView callbacks and the bridge, and both are only touched on the
 * main thread.
 */
package com.lordaria.yiaclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Hosts the login WebView and exposes a runJavaScript instance to page scripts under the name
 * "handler".
 */
@SuppressLint("JavascriptInterface")
public class LoginWebViewActivity extends BaseActivity {

    WebView webView;
    private String loginType;
    /**
     * Last status read from the page: reset to "0" on each finished page and set to "101" or "200"
     * by the bridge; "200" means the next bridge call carries the access token.
     */
    String loginCode;
    String accessToken;
    /**
     * Read from the "where" extra; the value 123 makes back navigation reopen LoginActivity and
     * suppresses the home broadcast in finishLogin.
     */
    private int fromWhere;
    private LinearLayout progressLayout;
    private RelativeLayout backLayout;
    /**
     * Makes the progress layout appear only on the first page start; later redirects load without
     * it, while every page finish hides it.
     */
    private boolean firstLoad = true;
    /**
     * Host of the page that most recently started loading, checked by the bridge before it accepts
     * any value.
     */
    private String pageHost;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login_webview);
        String flag = "";
        // Without the bundle extra, flag stays empty so the Weibo path is used, and fromWhere
        // keeps 0.
        Bundle data = getIntent().getBundleExtra("bundle");
        if (data != null) {
            flag = data.getString("flag");
            fromWhere = data.getInt("where");
        }
        webView = (WebView) findViewById(R.id.login_webview);
        backLayout = (RelativeLayout) findViewById(R.id.rlay_back);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        webView.setWebViewClient(new MyWebViewClient());
        String urlPath = "";
        if ("qq".equals(flag)) {
            urlPath = "/oa/toqq";
        } else {
            urlPath = "/oa/toweibo";
        }
        loginType = flag;
        // A missing "ukey" becomes the text "null", and a missing token also concatenates as
        // "null", so the hash is computed either way.
        String clientId = sharedPreferences.getString("ukey", "null");
        String userToken = sharedPreferences.getString("token", null);
        // The request token is the lowercase hex MD5 of clientId, userToken and a fixed suffix,
        // joined in that order.
        String token = DigestUtils.md5Hex(clientId + userToken + "APP_SECRET");
        webView.loadUrl("http://app.example" + urlPath + "?clientid=" + clientId + "&token=" + token);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registers the bridge whose show method receives the values read by the injected scripts.
        webView.addJavascriptInterface(new runJavaScript(), "handler");
    }

    @Override
    public void initListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlay_back:
                // From the 123 entry point the login screen is reopened after closing; from
                // anywhere else the activity only closes.
                if (fromWhere == 123) {
                    finish();
                    AppUtils.startActivity(this, LoginActivity.class);
                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * Acts on loginCode and accessToken as set by the bridge: "101" shows a failure toast, "200"
     * logs in with flag "2" for QQ or "1" otherwise, and any other code is ignored.
     */
    final void handleLoginCode() {
        if ("101".equals(loginCode)) {
            DialogHelper.showToast(this, "登录失败");
        } else if ("200".equals(loginCode)) {
            if ("qq".equals(loginType)) {
                loginThirdParty(accessToken, "2");
            } else {
                loginThirdParty(accessToken, "1");
            }
        }
    }

    // javascript 与 java 沟通的组件
    class runJavaScript {
        /**
         * Called by page scripts on a WebView thread, so the work is posted to the main-thread
         * handler before it touches fields or the WebView.
         */
        @JavascriptInterface
        public void show(String str) {
            final String data = str;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // 只接受本站页面的回传
                    if (!"app.example".equals(pageHost)) {
                        return;
                    }
                    // The first call after a page finishes sees loginCode "0": "101" fails at
                    // once, and "200" records success and asks for the token. A later call, with
                    // loginCode already "200", takes any text except "101" as the token. A "101"
                    // always fails, even after a "200".
                    if ("101".equals(data)) {
                        loginCode = data;
                        handleLoginCode();
                    } else if ("200".equals(data) && !"200".equals(loginCode)) {
                        loginCode = data;
                        // 第二次加载网页，获取accessToken 的值
                        webView.loadUrl("javascript:window.handler.show(document.getElementById('tag').innerHTML);");
                    } else if ("200".equals(loginCode)) {
                        accessToken = data;
                        handleLoginCode();
                    }
                }
            });
        }
    }

    /**
     * The login request runs off the main thread, followed by a profile fetch unless nickname
     * setup is needed. The progress dialog cannot be cancelled and is dismissed when the login
     * result arrives.
     */
    private void loginThirdParty(String accessToken, String accessFlag) {
        new AsyncTask<String, Void, LoginForThreeBean>() {
            @Override
            protected void onPreExecute() {
                DialogHelper.showProgressNotCancelable(LoginWebViewActivity.this, "正在登录中...");
            }

            @Override
            protected LoginForThreeBean doInBackground(String... params) {
                UserEngine action = new UserEngine(getApplicationContext());
                LoginForThreeBean uInfo = action.loginThirdParty(params[0], params[1]);
                return uInfo;
            }

            @Override
            protected void onPostExecute(LoginForThreeBean result) {
                DialogHelper.dismissProgress();
                if (result != null) {
                    // The user counts as signed in before the nickname step or the profile fetch
                    // finishes, so these AppConfig values stay set even if the profile request
                    // fails.
                    AppConfig.currentUserId = result.getUid();
                    AppConfig.isSignedIn = true;
                    // A noname of "1" closes this screen and opens AlterNickNameActivity, passing
                    // the login result and where=123 in the bundle.
                    if ("1".equals(result.getNoname())) {
                        result.setMessage("昵称已存在，请重新设置");
                        finish();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userInfoThree", result);
                        bundle.putInt("where", 123);
                        AppUtils.startActivityWithBundle(LoginWebViewActivity.this, AlterNickNameActivity.class, bundle, "LOGIN_WEB");
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        new NetworkAsyncTask<Void, Void, UserInfoBean>() {
                            @Override
                            protected void onPreExecute() {
                            }

                            @Override
                            protected UserInfoBean doInBackground(Void... params) {
                                UserInfoBean usInfo = null;
                                // Reads the user id just stored in AppConfig by the outer
                                // onPostExecute.
                                String yuid = AppConfig.currentUserId;
                                HomeEngine action = new HomeEngine(getApplicationContext());
                                usInfo = action.getHomeInfo(yuid);
                                return usInfo;
                            }

                            @Override
                            protected void onPostExecute(UserInfoBean result) {
                                if (result != null) {
                                    AppConfig.cachedUserInfo = result;
                                    finishLogin();
                                } else {
                                    Toast.makeText(getApplicationContext(), "获取个人信息失败", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }.executeProxy(LoginWebViewActivity.this);
                    }

                } else {
                    DialogHelper.showToast(LoginWebViewActivity.this, "登录失败");
                }
            }
        }.execute(accessToken, accessFlag);
    }

    /**
     * Closes the screen; the home broadcast is sent only when the activity was not opened from the
     * 123 entry point.
     */
    final void finishLogin() {
        finish();
        if (fromWhere != 123) {
            sendBroadcast(new Intent("com.lordaria.yiaclient.activity.ClientHomeActivity"));
        }
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    /**
     * Created together with the activity on the main thread, so bridge work posted here runs on
     * that thread.
     */
    private Handler handler = new Handler();

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every navigation inside this WebView, so onPageStarted and onPageFinished see
            // each redirect of the sign-in flow.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before the page can call the bridge, so show compares against the current
            // page's host.
            pageHost = Uri.parse(url).getHost();
            if (firstLoad) {
                progressLayout.setVisibility(View.VISIBLE);
                firstLoad = false;
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressLayout.setVisibility(View.GONE);
            // Resets the status for each new page before asking it for its code, so a "200" from
            // an earlier page cannot make the next value count as the token.
            loginCode = "0";
            view.loadUrl("javascript:window.handler.show(document.getElementById('code').innerHTML);");
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and reopens LoginActivity for the 123 entry point; false is
        // returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromWhere == 123) {
                finish();
                AppUtils.startActivity(this, LoginActivity.class);
            } else {
                finish();
            }
        }
        return false;

    }
}
