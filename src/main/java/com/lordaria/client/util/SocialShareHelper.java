package com.lordaria.client.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.lordaria.client.engine.ShareApi;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

/**
 * 分享逻辑
 *
 */
public class SocialShareHelper {
    /**
     * Shares to Weibo, WeChat and QQ. It wraps authorization, network checks and progress dialogs,
     * and reports results through ShareResultListener.
     */
    private ShareApi shareService;

    /**
     * shareType values seen here: 1 for text or image posts and authorization, 2 for the
     * HttpCallback post path.
     */
    public static interface AuthCallback {
        public void onAuthSuccess(int shareType);

        public void onAuthFailure(int shareType);
    }

    public static interface ShareResultListener {
        public void onShareSuccess(int shareType);

        public void onShareFailure(int shareType);

    }

    /**
     * Authorization with no pending share. It stores the token and reports the given index to
     * authCallback.
     */
    class InlineAuthListener implements WeiboAuthListener {
        private int index;

        public InlineAuthListener(int index) {
            this.index = index;
        }


        @Override
        public void onComplete(Bundle values) {
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // A token is saved only when the session is valid. On failure, the returned code, if
            // any, is shown to the user.
            if (accessToken.isSessionValid()) {
                ShareAuthHelper.saveAccessToken(context, accessToken);
                // authCallback is set only by attach. Using the constructor alone leaves it null.
                authCallback.onAuthSuccess(index);
                Toast.makeText(context,
                        R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
            } else {
                authCallback.onAuthFailure(index);
                String code = values.getString("code");
                String message = context.getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(context,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(context,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 分享图片到微博，异步
     *
     */
    class ShareImageTask extends
            AsyncTask<String, Void, Boolean> {
        private File file;

        public ShareImageTask(File file) {
            this.file = file;
        }

        /**
         * 网络不正常时提示并返回null
         */
        public final AsyncTask<String, Void, Boolean> executeIfOnline(String... params) {
            AsyncTask<String, Void, Boolean> task = null;
            if (NetworkUtil.isNetworkAvailable(SocialShareHelper.this.context)) {
                task = execute(params);
            } else {
                DialogHelper.showToast(SocialShareHelper.this.context, "网络发生异常");
            }
            return task;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return shareInBackground(params);
        }

        protected Boolean shareInBackground(String... params) {
            // params[0] is the access token and params[1] is the text. Exactly two parameters are
            // expected.
            return shareService.postWeiboWithImage(params[0], params[1], file);
        }

        protected void onShareResult(Boolean result) {
            DialogHelper.dismissProgress();
            if(Boolean.TRUE.equals(result)) {

                shareListener.onShareSuccess(1);
            } else {
                shareListener.onShareFailure(1);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onShareResult(result);
        }

        @Override
        protected void onPreExecute() {
            DialogHelper.showProgress(SocialShareHelper.this.context, "分享中...");
        }
    }

    class ShareTextTask extends
            AsyncTask<String, Void, String> {

        /**
         * 网络不正常时提示并返回null
         */
        public final AsyncTask<String, Void, String> executeIfOnline(String... params) {
            AsyncTask<String, Void, String> task = null;
            if (NetworkUtil.isNetworkAvailable(SocialShareHelper.this.context)) {
                task = execute(params);
            } else {
                DialogHelper.showToast(SocialShareHelper.this.context, "网络发生异常");
            }
            return task;
        }

        @Override
        protected String doInBackground(String... params) {
            return shareInBackground(params);
        }

        protected String shareInBackground(String... params) {
            // params[0] is the access token and params[1] is the status text.
            return shareService.postWeiboStatus(params[0], params[1]);
        }

        protected void onShareResult(String result) {
            DialogHelper.dismissProgress();
            // An empty-string result counts as failure; a null or any non-empty result counts as
            // success.
            if (shareListener != null) {
                if(!"".equals(result)) {
                    shareListener.onShareSuccess(1);

                } else {
                    shareListener.onShareFailure(1);

                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            onShareResult(result);
        }

        @Override
        protected void onPreExecute() {
            DialogHelper.showProgress(SocialShareHelper.this.context, "分享中...");
        }
    }

    private WeiboAuth weiboAuth;

    Context context;

    ShareResultListener shareListener;

    IUiListener qqListener;
    Oauth2AccessToken accessToken;

    private AuthCallback authCallback;
    private HttpCallback shareCallback = new WeiboShareCallback(this);

    Tencent tencent;

    public SocialShareHelper() {
        super();
    }

    /**
     * Stores collaborators and builds the Weibo auth object. Call attach to change the context and
     * set an authCallback.
     */
    public SocialShareHelper(Context context,
                             ShareResultListener shareListener, IUiListener qqListener, ShareApi shareService,
                             Tencent tencent) {
        super();
        this.context = context;
        this.shareListener = shareListener;
        this.qqListener = qqListener;
        this.shareService = shareService;
        this.tencent = tencent;
        initWeiboAuth();
    }

    /**
     * Rebuilds weiboAuth so authorization dialogs use the new context.
     */
    public void attach(Context context, AuthCallback authCallback) {
        this.context = context;
        this.authCallback = authCallback;
        initWeiboAuth();
    }

    private void initWeiboAuth() {
        weiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY",
                "http://www.redirect.example",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write");
    }

    /**
     * 分享文字到新浪微博
     *
     * @param text
     */
    public void shareWeibo(String text) {
        // A share is posted directly only when the stored token is valid and non-empty. Otherwise
        // the user is sent through authorization, and the share is posted after it succeeds.
        if (getAccessToken().isSessionValid()) {
            if (getAccessToken().getToken() == null
                    || "".equals(getAccessToken().getToken())) {
                authorizeAndShare(text, null);
            } else {


                new ShareTextTask().executeIfOnline(getAccessToken()
                        .getToken(), text);
            }
        } else {
            authorizeAndShare(text, null);
        }

    }

    /**
     * file is null for text-only shares. The listener picks the task based on file.
     */
    private void authorizeAndShare(String text, File file) {
        weiboAuth.anthorize(new ShareAuthListener(this, file, text));
    }

    /**
     * The token is reloaded from storage on every call, so a token saved after authorization is
     * used at once.
     */
    private Oauth2AccessToken getAccessToken() {
        return ShareAuthHelper.loadAccessToken(context);
    }

    /**
     * 请求授权
     *
     * @param index
     */
    public void authorizeWithIndex(int index) {
        weiboAuth.anthorize(new InlineAuthListener(index));
    }

    /**
     * Uses a separately persisted token. Without a bitmap the post is text-only; with one it uses
     * addPic, passing 0.0 coordinates. Both paths report through shareCallback.
     */
    public void postWeibo(String content, String lon, String lat,
                          String listId, String annotations, String pageId, Bitmap file) {
        String access_token = Util.getSharePersistent(context, "ACCESS_TOKEN");
        AccountModel accountModel = new AccountModel(access_token);
        WeiboAPI weiboAPI = new WeiboAPI(accountModel);
        if (file == null) {
            weiboAPI.reAddWeibo(context, content, lon, lat, listId,
                    annotations, pageId, this.shareCallback, null, 4);
        } else {

            weiboAPI.addPic(context, content, lon, 0.0, 0.0, file, 1, 0,
                    this.shareCallback, null, 4);
        }

    }

    /**
     * 分享网页到微信
     *
     * @param api         微信api
     * @param scene       发送场景：SendMessageToWX.Req.WXSceneSession为微信好友，WXSceneTimeline为朋友圈
     * @param title       网页标题
     * @param description 描述
     * @param webpageUrl  网页URL地址
     */
    public void shareWebpageToWeChat(IWXAPI api, int scene, String title,
                                     String description, String webpageUrl, Bitmap thumb) {
        /** 初始化 WXWebpageObject，填写 url*/
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = webpageUrl;

        /**用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象*/
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A null title leaves the SDK default in place.
        if (title != null) {
            msg.title = title;
        }

        /** 缩略图*/
        if (thumb != null) {
            byte[] thumbByte = ImageUtil.toByteArray(thumb, true);
            Logger.error("图片二进制", "=" + thumbByte.length);
            msg.thumbData = thumbByte;
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current millis gives each request its own transaction id.
        req.transaction = makeTransaction("webpage");
        req.message = msg;

        // Any scene other than the timeline is sent to a chat session.
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        api.sendReq(req);

    }


    public void shareToQQ(Tencent tencent, String title, String msg,
                          String url, String imgUrl, boolean isLocalImage) {

        // One of imageLocalUrl or imageUrl is set, depending on isLocalImage.
        final Bundle params = new Bundle();
        params.putString("targetUrl", url);
        params.putString("title", title);
        if (isLocalImage) {
            params.putString("imageLocalUrl", imgUrl);
        } else {
            params.putString("imageUrl", imgUrl);
        }
        params.putString("appName", "1A");
        // context must be an Activity here, or the cast throws.
        tencent.shareToQQ((Activity) context, params, qqListener);
    }

    /**
     * A null type gives the millis alone; otherwise the type is prefixed, such as
     * "webpage1700000000000".
     */
    private String makeTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Text longer than 140 characters is cut to 137 and "..." is added, giving exactly 140.
     * Shorter text is returned unchanged.
     */
    public static String truncateForWeibo(String s) {
        if (s.length() > 140) {
            StringBuilder result = new StringBuilder(s.substring(0, 137));
            result.append("...");

            return result.toString();
        } else {
            return s;
        }
    }

    /**
     * Same flow as shareWeibo but posts the file with the text.
     */
    public void shareWeiboWithImage(String text, File file) {
        if (getAccessToken().isSessionValid()) {
            if (getAccessToken().getToken() == null
                    || "".equals(getAccessToken().getToken())) {
                authorizeAndShare(text, file);
            } else {
                new ShareImageTask(file).executeIfOnline(getAccessToken()
                        .getToken(), text);
            }
        } else {
            authorizeAndShare(text, file);
        }
    }
}
