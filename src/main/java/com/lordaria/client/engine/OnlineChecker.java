/*
 * Probes whether a given endpoint answers with usable data by posting the stored session JSON to
 * it. The check passes only when the reply is non-empty, the inherited parseResponse accepts it,
 * and its "datas" field is neither empty nor the text "null". Every other outcome, including a
 * JSON parse error, yields false.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineChecker extends BaseEngine {
    public OnlineChecker(Context context) {
        super(context);
    }


    /**
     *测试接口是否可用
     * @param url
     * @return
     */
    public boolean checkServiceAvailable(String url){
        boolean isAvailable=false;
        // A fresh HttpHelper is created for each check rather than kept as a field.
        HttpHelper netClient = new HttpHelper();
        String users = UserSession.getUser(context);
        Object userJson = JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        String json = JSON.toJSONString(params);
        String result = netClient.request(url, json, 1);
        // Both the reply and the request JSON are written to the error log.
        Logger.error("OnlineEngine", "="+result+"=="+json);
        if (result.equals("")) {
            return false;
        }
        if (!parseResponse(result)) {
            return false;
        }
        try {
            JSONObject array = new JSONObject(result);
            String datas = array.getString("datas");
            Logger.error("OnlineEngine", "="+result);
            // A JSON null in datas reads back as the text "null" through org.json, so it counts as
            // unavailable.
            if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
                isAvailable=true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return isAvailable;
    }
}
