/*
 * Wraps the fan-club HTTP endpoints: reading my own club info, listing city clubs, the areas of a
 * city and club members, joining and quitting a club, and listing the members who joined. Every
 * method puts the session user into a map under key u, serializes the map to JSON with fastjson
 * and posts it through a fresh HttpHelper. Replies are checked in the same order each time: empty
 * text first, then the inherited parseResponse, then the datas field. The methods share no state
 * beyond the inherited context used to read the session, so they can be called in any order, and
 * the usual failures come back as null, false or a null string.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.FansAreaBean;
import com.lordaria.client.bean.FansCityBean;
import com.lordaria.client.bean.FansInfoBean;
import com.lordaria.client.bean.FansMyselfInfoBean;
import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类别：粉丝团的逻辑类
 */
public class FansClubEngine extends BaseEngine
{
    /**
     * Hands the context to BaseEngine; every method below reads the session user through it.
     */
    public FansClubEngine(Context context)
    {
        super(context);
    }

    /**
     * 方法：获取我的粉丝团信息
     */
    public FansMyselfInfoBean getFansMyselfInfo(String uid)
    {
        final String url = "http://api.example/Fans/myinfo";
        FansMyselfInfoBean fansMyselfInfoBean = null;
        HttpHelper httpHelper = new HttpHelper();
        // The stored session text is parsed back into a JSON value so that it nests as an object
        // inside the request body, not as an escaped string.
        Object u = JSON.parse(UserSession.getUser(context));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("u", u);
        String content = JSON.toJSONString(map);

        String retJson = httpHelper.request(url, content, 1);
        Logger.error("FansClubEngine-getFansMySelfInfo", content + "=" + retJson);
        // An empty reply and one rejected by parseResponse both give null, so the caller cannot
        // tell them apart from a reply that simply has no data.
        if (retJson.equals("")) {
            return null;
        }

        else if (!parseResponse(retJson)) {
            return null;
        }

        else {
            try {
                JSONObject json = new JSONObject(retJson);
                String datas = json.getString("datas");
                // Android's org.json getString turns a JSON null into the text null, hence the
                // string test; a missing datas key throws instead, and after the stack trace the
                // method returns null.
                if (datas.equals("null"))
                {
                    return null;
                }
                fansMyselfInfoBean = JSON.parseObject(datas, FansMyselfInfoBean.class);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fansMyselfInfoBean;
    }

    /**
     * 方法：获取城市粉丝团信息
     */
    public List<FansCityBean> getFansCityList(String page, String pcount, String uid, String cityid)
    {
        final String url = "http://api.example/Fans/flistCy";
        List<FansCityBean> fansCityInfoList = null;
        HttpHelper httpHelper = new HttpHelper();
        Object u = JSON.parse(UserSession.getUser(context));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", u);
        map.put("uid", uid);
        // page and pcount are forwarded unchanged as strings, so paging depends entirely on the
        // values the caller supplies.
        map.put("cityid", cityid);
        map.put("page", page);
        map.put("pcount", pcount);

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
                JSONObject json = new JSONObject(retJson);
                String datas = json.getString("datas");
                Logger.error("FansClubEngine-getFansCityInfo", retJson);

                if (datas.equals("null"))
                {
                    // Returns the still-null list, so an empty datas looks the same to the caller
                    // as a failed request.
                    return fansCityInfoList;
                }

                fansCityInfoList = JSON.parseArray(datas, FansCityBean.class);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fansCityInfoList;
    }

    /**
     * 方法：获取城市下的区粉丝团信息
     */
    public List<FansAreaBean> getFansAreaList(String uid, String cityid)
    {
        // Posts to the same flistCy endpoint as getFansCityList but sends no page or pcount, and
        // maps the reply onto FansAreaBean instead.
        final String url = "http://api.example/Fans/flistCy";
        List<FansAreaBean> fansAreaInfoList = null;
        HttpHelper httpHelper = new HttpHelper();
        Object u = JSON.parse(UserSession.getUser(context));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", u);
        map.put("uid", uid);
        map.put("cityid", cityid);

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
                JSONObject json = new JSONObject(retJson);
                String datas = json.getString("datas");
                if (datas.equals("null"))
                {
                    return fansAreaInfoList;
                }
                fansAreaInfoList = JSON.parseArray(datas, FansAreaBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fansAreaInfoList;
    }

    /**
     * 方法：获取粉丝团成员信息
     */
    public List<FansInfoBean> getFansList(String page, String pcount, String uid, String type_id)
    {
        final String url = "http://api.example/Fans/flistFans";
        List<FansInfoBean> fansInfoBeanList = null;
        HttpHelper httpHelper = new HttpHelper();
        Object u = JSON.parse(UserSession.getUser(context));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", u);
        map.put("uid", uid);
        // type_id is sent under the key cityid, the same key the city and area requests use.
        map.put("cityid", type_id);
        map.put("page", page);
        map.put("pcount", pcount);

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
                JSONObject json = new JSONObject(retJson);
                String datas = json.getString("datas");
                if (datas.equals("null"))
                {
                    return fansInfoBeanList;
                }
                // datas is expected to be a JSON array here; each element becomes one
                // FansInfoBean.
                fansInfoBeanList = JSON.parseArray(datas, FansInfoBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fansInfoBeanList;
    }

    /**
     * 方法：加入粉丝团
     */
    public String addFansClub(String uid, String cityid)
    {
        final String url = "http://api.example/Fans/add";
        HttpHelper httpHelper = new HttpHelper();
        Object u = JSON.parse(UserSession.getUser(context));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", u);
        map.put("uid", uid);
        map.put("cityid", cityid);

        String content = JSON.toJSONString(map);

        String retJson = httpHelper.request(url, content, 1);
        // The reply is logged before it is checked, so failed joins also appear in the log.
        Logger.error("FansClubEngine-addFansClub", retJson);
        if (retJson.equals("")) {
            return null;
        }

        else if (!parseResponse(retJson)) {
            return null;
        }
        else {
            // Success is reported as an empty string and every failure as null, so callers must
            // test for null rather than for emptiness.
            return "";
        }
    }

    /**
     * 方法：加入某个粉丝团的成员列表
     */
    public List<JoinTeamBean> fetchJoinTeams(String uid, int pageNo, int pcount) {
        final String url = "http://api.example/Fans/thefans";
        List<JoinTeamBean> joinTeamList = null;
        HttpHelper helper = new HttpHelper();
        Object u = JSON.parse(UserSession.getUser(context));
        // If the session cannot be parsed, no request is made and null is returned.
        if (u != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("uid", uid);
            map.put("u", u);
            // page and pcount go out as JSON numbers here, unlike the string paging in the other
            // list methods.
            map.put("page", pageNo);
            map.put("pcount", pcount);
            String content = JSON.toJSONString(map);
            String respString = helper
                    .request(url, content, 1);
            // Empty and rejected replies fall through with the list still null, and null is
            // returned at the end.
            if (respString.equals("")) {

            } else if (!parseResponse(respString)) {

            } else {
                try {
                    JSONObject json = new JSONObject(respString);
                    String datas = json.getString("datas");

                    // trim lets a null surrounded by whitespace count as no data as well.
                    if (datas == null || datas.trim().equals("null")) {
                        return null;
                    }

                    joinTeamList = JSON.parseArray(datas,
                            JoinTeamBean.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return joinTeamList;
    }

    /**
     * 方法：退出粉丝团
     * 
     * @param fsid
     *            （粉丝团id）
     */
    public boolean quitTeam(String fsid) {
        boolean flag = false;
        final String url = "http://api.example/Fans/quit";
        HttpHelper helper = new HttpHelper();
        Map<String, Object> map = new HashMap<String, Object>();
        Object u = JSON.parse(UserSession.getUser(context));
        // Without a session the request is skipped and false is returned.
        if (u != null) {
            map.put("fsid", fsid);
            map.put("u", u);
            String content = JSON.toJSONString(map);
            
            String respString = helper.request(url, content, 1);
            if (respString.equals("")) {

            }
            // 如果操作失败
            else if (!parseResponse(respString)) {

            } else {
                // true only when the reply is non-empty and parseResponse accepts it; every other
                // path leaves flag false.
                flag = true;
            }
        }
        return flag;
    }
}
