/*
 * Base class for the request engines. The constructor builds a SessionManager from the Context,
 * and parseResponse turns a reply's "ret" status into the public result fields that callers read
 * after each request.
 */
package com.lordaria.client.engine;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话管理器和基础的处理返回状态码逻辑
 */
public abstract class BaseEngine {
    public String title = "";
    public String message = "";
    protected Context context;
    protected SessionManager session;
    public int resultCode;
	public int errorCode;

    public BaseEngine(Context context) {
	this.context = context;
	session = createSession(context);
    }

    private SessionManager createSession(Context context) {
	return new SessionManager(context);
    }

    /**
     * Returns true only when "ret" is not 1, 3, 4 or 5. For example, ret "0" reads code, txt and
     * tit, falls into the else branch, sets resultCode to 2 and returns true. For 1, 3, 4 or 5 it
     * keeps that resultCode, parses "code" into errorCode and returns false. A reply with no "ret"
     * returns false with resultCode 0.
     */
    public Boolean parseResponse(String response) {
    		// Resetting first keeps values from an earlier reply from carrying into this one.
    		message = "";
    		title = "";
    		
    		errorCode = 0;
    		resultCode = 0;

		try {
			JSONObject vJO = new JSONObject(response); 
			String ret = vJO.getString("ret"); 
			String code = "";
			try {
				// When ret is 2, code, txt and tit are not read, so message and title stay empty.
				if (Integer.parseInt(ret) != 2) {
					code = vJO.getString("code"); 
					message = vJO.getString("txt"); 
					title = vJO.getString("tit");
				} 
			} catch (JSONException e) {

				e.printStackTrace();
			}

			if (ret.equals("1")) {
				resultCode = 1;
			} else if (ret.equals("3")) {
				resultCode = 3;
			} else if (ret.equals("4")) {
				resultCode = 4;
			} else if (ret.equals("5")) {
				resultCode = 5;
			} else {
				resultCode = 2;
				return true;
			}

			if (!"".equals(code)) {
				this.errorCode = Integer.parseInt(code);
			} 

			return false;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}
}
