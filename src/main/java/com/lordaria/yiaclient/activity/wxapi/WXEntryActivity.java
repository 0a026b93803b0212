/*
 * Receives answers coming back from the WeChat SDK. onCreate hands the launching intent to a new
 * API handle, which calls onResp with the result. onResp turns the error code into a toast
 * message. It then opens CeshiActivity, passing the sign-in code as an extra. Incoming requests
 * are ignored.
 */
package com.lordaria.yiaclient.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lordaria.yiaclient.activity.CeshiActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent must run here with this activity as handler, or onResp is never reached for
		// the launching intent.
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		String ret = null;
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			ret = "WXEntryActivity发送成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ret = "WXEntryActivity发送取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ret = "WXEntryActivity发送被拒绝";
			break;
		// Any other error code, such as a send failure, falls back to a generic message.
		default:
			ret = "WXEntryActivity发送返回";
			break;
		}
		// Only a sign-in answer carries a code; a share answer has none.
		SendAuth.Resp resp = baseResp instanceof SendAuth.Resp ? (SendAuth.Resp) baseResp : new SendAuth.Resp();
		// For an answer that is not a sign-in, the code comes from the locally built Resp, not
		// from WeChat.
		Toast.makeText(this, ret + ";code=" + resp.code, Toast.LENGTH_LONG)
				.show();

		// CeshiActivity opens after every answer, including a cancel or a denial.
		Intent intent = new Intent(this, CeshiActivity.class);
		intent.putExtra("code", resp.code);
		startActivity(intent);

	}
}
