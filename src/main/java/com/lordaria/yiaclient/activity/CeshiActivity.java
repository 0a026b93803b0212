/*
 * Starts a WeChat authorization request as soon as the view is built and handles the SDK's reply
 * in onResp. Every reply code shows a toast. Only a success code casts the reply to an auth
 * response, keeps its code in authCode and starts WeChatLoginTask with this activity.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class CeshiActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * 发起微信授权请求
	 */
	@Override
	public void initView() {
		SendAuth.Req req = new SendAuth.Req();
		// 应用授权作用域
		req.scope = "snsapi_userinfo";
		// 用于标识一次操作的状态码，在回调的时候会返回
		req.state = "wechat_sdk_demo";
		// shareService is inherited and not set here; the reply comes back later through onResp.
		shareService.sendReq(req);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void onReq(BaseReq req) {
	}

	String authCode;

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "WXEntryActivity发送成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "WXEntryActivity发送取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "WXEntryActivity发送被拒绝";
			break;
		default:
			result = "WXEntryActivity发送返回";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		// The cast on the next line assumes the reply belongs to the SendAuth request made in
		// initView.
		if (resp.errCode == 0) {
			SendAuth.Resp response = (SendAuth.Resp) resp;
			authCode = response.code;
			Toast.makeText(this, result + ";code=" + authCode,
					Toast.LENGTH_LONG).show();
			submitAuthCode();
		}
	}

	/**
	 * 提交微信返回的authCode
	 */
	private void submitAuthCode() {
		WeChatLoginTask task = new WeChatLoginTask(this);
		task.execute();
	}

}
