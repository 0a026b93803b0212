/*
 * Task that exchanges the activity's WeChat authorization code for an access token through
 * ShareApi on a background thread. It writes the returned value to the error log, and neither the
 * screen nor any field is updated with it.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.engine.ShareApi;
import com.lordaria.client.util.Logger;

class WeChatLoginTask extends BaseActivity.BaseAsyncTask {
    final CeshiActivity activity;
    
    WeChatLoginTask(final CeshiActivity activity) {
        activity.super();
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(final Object[] params) {
        return this.fetchWeChatToken();
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.logLoginResult((String)o);
    }
    
    @Override
    protected void onPreExecute() {
    }
    
    protected String fetchWeChatToken(final String... params) {
        // The app id is passed as a fixed string together with the authCode read from the activity
        // when the task runs.
        return new ShareApi(this.activity.getApplicationContext()).getWeixinAccessToken("YOUR_WECHAT_APP_ID", this.activity.authCode);
    }
    
    protected void logLoginResult(final String result) {
        Logger.error("微信登陆返回值", "=" + result);
    }
}
