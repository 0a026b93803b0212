/*
 * Fetches news lists for the news screens. loadNewsList and loadTopNews each post the stored
 * session JSON with paging values to their own endpoint and parse the "datas" field into NewsBean
 * objects. Both return null on an empty reply or when the inherited parseResponse rejects it.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻部分http请求与数据解析
 *
 */
public class NewsApi extends BaseEngine {

    HttpHelper netClient = new HttpHelper();

    public NewsApi(Context context) {
        super(context);
    }


    /**
     * 获取新闻列表
     * @param page
     * @param pcount
     * @return
     */
    public List<NewsBean> loadNewsList(String page, String pcount) {
        String users = UserSession.getUser(context);
        Object userJson = JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        params.put("page", page);
        params.put("pcount", pcount);
        String json = JSON.toJSONString(params);
        String result = netClient.request("http://api.example/News/newlist", json, 1);
        List<NewsBean> newBeanList=null;
        // An empty reply is treated as failure and returns null.
        if(result.equals("")){
            return null;
        }

        // This path parses with fastjson only and catches nothing, so a malformed reply raises an
        // unchecked fastjson exception to the caller.
        if(parseResponse(result)){
             String datas= JSON.parseObject(result).getString("datas");
             // When datas holds an array, each element becomes a NewsBean and the list keeps the
             // order the server sent.
             newBeanList=JSON.parseArray(datas, NewsBean.class);
        }else{
             return null;
        }
        return newBeanList;
    }


    /**
     * 加载主推新闻
     * @param page
     * @param pcount
     * @return
     */
    public List<NewsBean> loadTopNews(String page,String pcount){

        String users = UserSession.getUser(context);
        Object userJson = JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        params.put("page", page);
        params.put("pcount", pcount);
        String json = JSON.toJSONString(params);
        String result = netClient.request("http://api.example/News/newtop", json, 1);
        List<NewsBean> newBeanList=null;
        if(result.equals("")){
            return null;
        }
        if(parseResponse(result)){
            String datas= JSON.parseObject(result).getString("datas");
            // The raw datas text is logged at error level before parsing; otherwise this follows
            // loadNewsList step for step.
            Logger.error("",datas);
            newBeanList=JSON.parseArray(datas, NewsBean.class);
        }else{
            return null;
        }
        return newBeanList;
    }
}
