/*
 * Serves route entries over HTTP for the RouteRepository interface. It lists, saves and deletes
 * entries by posting the stored session JSON plus route fields through HttpHelper. The inherited
 * parseResponse decides success for each call, and failures come back as null or 0. The interface
 * getters expose the inherited status fields.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.api.RouteRepository;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteApi extends BaseEngine implements RouteRepository {

    HttpHelper netClient=new HttpHelper();

    public RouteApi(Context context) {
        super(context);
    }

    @Override
    public List<RouteBean> loadRoutes(String ptype, String pid) {
        String users = UserSession.getUser(context);
        Object userJson= JSON.parse(users);
        Map<String,Object> params = new HashMap<String,Object>();
        // The ptype argument is sent under the key uid.
        params.put("uid",ptype);
        params.put("", userJson);
        params.put("", pid);
        String json = JSON.toJSONString(params);
        String result =netClient.request("http://api.example/Xing/xinglist", json, 1);
        List<RouteBean> routeBeanList=null;
        // An empty reply returns null before any parsing.
        if(result.equals("")){
            return null;
        }

        // Parsing uses fastjson without a catch, so a malformed datas value raises an unchecked
        // exception to the caller.
        if(parseResponse(result)){
            String datas= JSON.parseObject(result).getString("datas");
            routeBeanList=JSON.parseArray(datas,RouteBean.class);
        }else{
            return null;
        }
        return routeBeanList;
    }

    @Override
    public int saveRoute(String ptype,RouteBean routeBean) {
        // Returns 1 when parseResponse accepts the reply, and 0 for an empty or rejected one.
        int res=0;
        String users = UserSession.getUser(context);
        Object userJson= JSON.parse(users);
        Map<String,Object> params = new HashMap<String,Object>();
        Logger.info("AA",users);
        params.put("uid",ptype);
        params.put("" ,userJson);
        // Six RouteBean properties are copied in through their getters; a null property is left
        // out of the JSON, since fastjson skips null map values by default.
        params.put("title", routeBean.getTitle());
        params.put("venue", routeBean.getVenue());
        params.put("addr", routeBean.getAddr());
        params.put("xtimes", routeBean.getXtimes());
        params.put("timea", routeBean.getTimea());
        params.put("timeb", routeBean.getTimeb());
        String json = JSON.toJSONString(params);
        String result =netClient.request("http://api.example/Xing/save", json, 1);
        Logger.error("aa", result);
        if(result.equals("")){
            return res;
        }

        if(parseResponse(result)){
            res=1;
        }else{
            return res;
        }
        return res;
    }


    @Override
    public String deleteRoute(String uid, String pid) {
        String users = UserSession.getUser(context);
        Object userJson= JSON.parse(users);
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("uid",uid);
        params.put("", userJson);
        params.put("", pid);
        String json = JSON.toJSONString(params);
        String result =netClient.request("http://api.example/Xing/delo", json, 1);
        String res=null;
        if(result.equals("")){
            return null;
        }
        if(parseResponse(result)){
           // On success the raw reply text is returned rather than a parsed value.
           res=result;
        }else{
            return null;
        }
        return res;
    }

    /**
     * The four getters return the inherited fields unchanged.
     */
    @Override
    public int getResultCode() {
       return resultCode;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
