/*
 * Loads music data for the player screens: radio channels, album covers and single tracks. Each
 * loader builds a parameter map around the stored session JSON, posts it through the shared
 * HttpHelper, and treats an empty reply or a false parseResponse as failure before turning the
 * "datas" field into beans. Null comes back both on failure and when datas is empty or the text
 * "null", so the return value alone does not tell these cases apart. The getters expose the
 * inherited resultCode, errorCode, title and message fields.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.bean.ChannelMusicFMBean;
import com.lordaria.client.bean.Cover;
import com.lordaria.client.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求与解析
 *
 */
public class MusicApi extends BaseEngine {

    /**
     * One client shared by every request this instance makes.
     */
    HttpHelper netClient = new HttpHelper();

    public MusicApi(Context context) {
        super(context);
    }

    /**
     * Returns the inherited field unchanged; the next three getters do the same for errorCode,
     * title and message.
     */
    public int getResultCode(){
        return resultCode;
    }

    public int getErrorCode(){return errorCode;}

    public String getTitle(){return title;}
    public String getMessage(){return message;}
    /**
     * 获取电台数据
     * @return
     */

    public List<ChannelMusicFMBean> loadChannelMusic(){
        String users = UserSession.getUser(context);
        Object userJson= JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        String json= JSON.toJSONString(params);
        String result = netClient.request("", json, 1);
        List<ChannelMusicFMBean> fmBeanList=null;
        // An empty reply returns null before any parsing.
        if (result.equals("")) {
            return null;
        }
        if (!parseResponse(result)) {
            return null;
        }
        try {
            JSONObject array = new JSONObject(result);
            String datas = array.getString("datas");
            // datas is compared to the string "null" because org.json's getString returns that
            // text for a JSON null value.
            if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
                JSONObject jsonObject=new JSONObject(datas);
                // All four channel keys must be present; a missing key throws JSONException and
                // the method returns null instead of a partial list.
                String chlstr11=jsonObject.getString("11");
                String chlstr12=jsonObject.getString("12");
                String chlstr13=jsonObject.getString("13");
                String chlstr30=jsonObject.getString("30");

                // Each channel object is parsed with fastjson and tagged with the key it came
                // from, so the object under "12" gets type "12".
                ChannelMusicFMBean channelMusicFMBean11=  JSON.parseObject(chlstr11, ChannelMusicFMBean.class);
                channelMusicFMBean11.setType("11");
                ChannelMusicFMBean channelMusicFMBean12=  JSON.parseObject(chlstr12, ChannelMusicFMBean.class);
                channelMusicFMBean12.setType("12");
                ChannelMusicFMBean channelMusicFMBean13= JSON.parseObject(chlstr13, ChannelMusicFMBean.class);
                channelMusicFMBean13.setType("13");
                ChannelMusicFMBean channelMusicFMBean30= JSON.parseObject(chlstr30, ChannelMusicFMBean.class);
                channelMusicFMBean30.setType("30");
                // The list is always built in the fixed order 11, 12, 13, 30, four entries in all.
                fmBeanList=new ArrayList<ChannelMusicFMBean>();
                fmBeanList.add(channelMusicFMBean11);
                fmBeanList.add(channelMusicFMBean12);
                fmBeanList.add(channelMusicFMBean13);
                fmBeanList.add(channelMusicFMBean30);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return fmBeanList;
    }

    /**
     * 获取专辑数据
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Cover> loadCovers(String page,String pcount){
        String users = UserSession.getUser(context);
        Object userJson= JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        // page and pcount are sent as strings exactly as the caller passes them.
        params.put("page", page);
        params.put("pcount", pcount);
        String json= JSON.toJSONString(params);
        String result = netClient.request("http://api.example/Mplay/getam", json, 1);
        List<Cover> fmBeanList=null;
        if (result.equals("")) {
            return null;
        }
        if (!parseResponse(result)) {
            return null;
        }
        try {
            JSONObject array = new JSONObject(result);
            String datas = array.getString("datas");
            if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
                 // fastjson parses the datas text as an array of Cover; an empty array gives an
                 // empty list, not null.
                 List<Cover> coverList= JSON.parseArray(datas, Cover.class);
                if(coverList!=null){
                    fmBeanList=coverList;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return fmBeanList;

    }

    /**
     * 获取所有单曲
     * @param page
     * @return
     */
    public List<AllMusic> loadAllMusic(String page,String pcount,String mtype){
        String users = UserSession.getUser(context);
        Object userJson= JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        params.put("page", page);
        params.put("pcount", pcount);
        // mtype is added as a third request field alongside the paging values.
        params.put("mtype",mtype);
        String json= JSON.toJSONString(params);
        String result = netClient.request("http://api.example/Mplay/gets", json, 1);
        List<AllMusic> musicList=null;
        if (result.equals("")) {
            return null;
        }
        if (!parseResponse(result)) {
            return null;
        }
        try {
            JSONObject array = new JSONObject(result);
            String datas = array.getString("datas");
            if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
                // Same array parsing as loadCovers, but into AllMusic beans.
                List<AllMusic> coverList= JSON.parseArray(datas, AllMusic.class);
                if(coverList!=null){
                    musicList=coverList;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return musicList;
    }

}
