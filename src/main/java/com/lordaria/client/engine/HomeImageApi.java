/*
 * Fetches a home background image address for a given user. It posts the stored session JSON plus
 * the target uid through HttpHelper and lets the inherited parseResponse accept or reject the
 * reply. It then joins two fields of the "datas" object into one string, and every failure path
 * returns null rather than throwing.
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

public class HomeImageApi extends BaseEngine {
    HttpHelper netClient = new HttpHelper();
    public HomeImageApi(Context context){
         super(context);
     }

    /**
     * 获取主页的图片
     * @param touid
     * @return
     */
    public String getHomeImage(String touid){
        String t_url=null;
        String users = UserSession.getUser(context);
        Object userJson = JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        params.put("uid", touid);
        String json = JSON.toJSONString(params);
        String result = netClient.request("", json, 1);
        Logger.info("homeImg", result);
        // An empty reply counts as a failed request and returns null before any parsing.
        if (result.equals("")) {
            return null;
        }

        if (!parseResponse(result)) {
            return null;
        }
        try {
            JSONObject array = new JSONObject(result);
            String datas = array.getString("datas");
            // getJSONObject throws JSONException when datas is not a JSON object, so such replies
            // end in the catch and return null.
            JSONObject jsonObject = array.getJSONObject("datas");
            if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
                // The address is the two field values joined with nothing between them.
                String url=jsonObject.getString("")+""+jsonObject.getString("bgext");
                t_url=url;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return t_url;
    }
}
