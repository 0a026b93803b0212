/*
 * Reads and saves personal profile data: a level history with a short profile, the full user
 * detail, a save of caller-chosen fields, and a nickname save. Each call adds the session user
 * under u and posts through the shared httpHelper. The first three methods then test for an empty
 * reply and check it with the inherited parseResponse. saveAsname skips those checks and hands the
 * raw reply to parseSaveAsnameResult, which turns the ret and code fields into a message.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.DetailUserInfo;
import com.lordaria.client.bean.Lvli;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalEngine extends BaseEngine {
    /**
     * One helper per engine instance, shared by every request method here.
     */
    HttpHelper httpHelper = new HttpHelper();

    public PersonalEngine(Context context) {
        super(context);
    }

    /**
     * 
     * 方法：获取等级史和个人的简要信息
     * 
     * @param uid
     */
    public Lvli getLvli(String uid) {
        Lvli lvli = null;
        final String url = "http://api.example/Pers/getjl";

        Object u = JSON.parse(UserSession.getUser(context));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("u", u);
        String content = JSON.toJSONString(map);
        String retJson = httpHelper.request(url, content, 1);

        if (retJson.equals("")) {
            return null;
        }

        else if (!parseResponse(retJson)) {
            return null;
        }

        else {
            try {
                JSONObject jsonObject = new JSONObject(retJson);
                String datas = jsonObject.getString("datas");
                // Only null or blank datas is rejected here; any other text, including null, is
                // handed to fastjson.
                if (datas == null || datas.trim().equals("")) {
                    return null;
                }
                // datas is mapped onto a single Lvli object.
                lvli = JSON.parseObject(datas, Lvli.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return lvli;
    }

    /**
     * 
     * 方法：获得用户详各种信息
     * 
     * @param uid
     */
    public DetailUserInfo getDetailUserInfo(String uid) {
        DetailUserInfo detailUserInfo = null;
        final String url = "http://api.example/Pers/getall";

        Object u = JSON.parse(UserSession.getUser(context));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("u", u);
        String content = JSON.toJSONString(map);
        String retJson = httpHelper.request(url, content, 1);

        if (retJson.equals("")) {
            return null;
        }

        else if (!parseResponse(retJson)) {
            return null;
        }

        else {
            try {
                JSONObject jsonObject = new JSONObject(retJson);
                String datas = jsonObject.getString("datas");
                if (datas == null || datas.trim().equals("")) {
                    return null;
                }
                // datas is mapped onto a single DetailUserInfo object.
                detailUserInfo = JSON.parseObject(datas,
                        DetailUserInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return detailUserInfo;
    }

    /**
     * 方法：保存用户信息
     * 
     * @param map 要保存的字段
     */
    public boolean saveAllUserInfo(Map<String, Object> map) {
        boolean flag = false;
        final String url = "http://api.example/Pers/saveall";
        
        Object obj = JSON
                .parse(UserSession.getUser(context));
        // The caller's own map is modified: u is added to it, or replaced, before serializing, so
        // a map reused later still carries the session value.
        map.put("u", obj);
        String content = JSON.toJSONString(map);

        String retJson = httpHelper.request(url, content, 1);

        if (retJson.equals("")) {
            return false;
        }

        else if (!parseResponse(retJson)) {
            return false;
        }

        else {

            // true only when the reply is non-empty and parseResponse accepts it.
            flag = true;
        }
        return flag;
    }
    /**
     * 方法：保存昵称
     * @param asname
     */
    public String saveAsname(String asname) {
        String result = "";
        final String url = "http://api.example/Pers/saveasname";
        Object obj = JSON
                .parse(UserSession.getUser(context));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("asname", asname);
        map.put("u", obj);
        String content = JSON.toJSONString(map);
        String retJson = httpHelper.request(url, content, 1);
        // There is no empty-reply check here; an empty or malformed reply fails to parse inside
        // parseSaveAsnameResult and comes back as 保存失败.
        result = parseSaveAsnameResult(retJson);
        return result;
    }
    /**
     * 方法：验证保存昵称结果
     * @param respString
     * @return 成功时为null，否则为错误提示
     */
    public String parseSaveAsnameResult(String respString) {
        // This initial empty string is overwritten on every path, so the method never returns it.
        String result = "";
        Logger.error("checkSaveAsname", respString);
        try {
            JSONObject json = new JSONObject(respString);
            int ret = json.getInt("ret");
            // ret 2 is the only success value and gives null, so callers must test for null, not
            // for an empty string. For example, {"ret":4,"code":402} returns 昵称已存在, {"ret":3}
            // returns 保存失败, and a reply without ret throws and also returns 保存失败.
            if (ret == 2) {
                result = null;
            } else if (ret == 4) {
                // 401：用户名格式错误，402：昵称已存在
                int code = json.getInt("code");
                if (code == 401) {
                    result = "用户名格式错误";
                } else if (code == 402) {
                    result = "昵称已存在";
                }else{
                    result = "保存失败";
                }
            }else{
                result = "保存失败";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "保存失败";
        }
        return result;
    }

    
}
