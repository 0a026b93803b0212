// Stands in for the WeChat SDK's API factory. As WeChat does, a sent request is answered by starting the app's
// wxapi.WXEntryActivity with the answer in the intent, which handleIntent reads: cancelled by the person.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	private static int answerErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
	private static String answerCode;

	/** For tests only: the next answers carry this error code and sign-in code. */
	public static void setTestAnswer(int errCode, String code) {
		answerErrCode = errCode;
		answerCode = code;
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			/** WeChat answers in the app's wxapi.WXEntryActivity, which this app keeps in its activity package. */
			@Override
			public boolean sendReq(BaseReq req) {
				Intent answer = new Intent().setClassName(context, context.getPackageName() + ".activity.wxapi.WXEntryActivity");
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra("answer_type", req.getType());
				answer.putExtra("answer_errcode", answerErrCode);
				answer.putExtra("answer_transaction", req.transaction);
				answer.putExtra("answer_code", answerCode);
				context.startActivity(answer);
				return true;
			}

			/** Hands WeChat's answer in the intent to the handler: a sign-in answer, or a share answer. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("answer_type")) {
					return false;
				}
				BaseResp resp = new SendMessageToWX.Resp();
				if (intent.getIntExtra("answer_type", 0) == 1) { // SendAuth.Req's type
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("answer_code");
					resp = auth;
				}
				resp.errCode = intent.getIntExtra("answer_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
				resp.transaction = intent.getStringExtra("answer_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
