// Stands in for the WeChat SDK's API factory: a sent request is answered as cancelled by the person.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	private static int answerErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
	private static String answerCode;

	/** For tests only: the next answers carry this error code and sign-in code. */
	public static void setTestAnswer(int errCode, String code) {
		answerErrCode = errCode;
		answerCode = code;
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private BaseReq pending;

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				pending = req;
				return true;
			}

			/** The answer to the last sent request reaches the handler, as WeChat's returning intent does. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (pending == null) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = answerErrCode;
				resp.code = answerCode;
				resp.transaction = pending.transaction;
				pending = null;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
