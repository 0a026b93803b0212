/*
 * Handles talk-bar topics: fetching one topic or a page of them, listing the user's own topics,
 * deleting a topic, and publishing a new one with photos or with a voice clip. The read and delete
 * calls post a fastjson body through the shared httpHelper field and check the reply in this
 * order: empty text, then parseResponse, then datas. The two publish calls build their own
 * multipart POST on a new DefaultHttpClient instead, sending the JSON fields in an xml part next
 * to the files. A fetched topic carries its image list as JSON text in imgs, and each fetch
 * expands that text into PublicImageBean objects before returning.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类别：获取侃吧列表的逻辑类
 * 
 */
public class LiaobaEngine extends BaseEngine {

    /**
     * One helper per engine instance, reused by every JSON request method; the two multipart
     * publish methods do not use it.
     */
    HttpHelper httpHelper = new HttpHelper();

    public LiaobaEngine(Context context) {
        super(context);
    }

    /**
     * 方法：获取一条侃吧话题
     * 
     * @param uid 粉丝团ID
     * @param c 用户上下文
     */
    public LiaobaBean getLiaoba(String uid, String pid, Context c) {
        final String url = "http://api.example/Bfans/getone";
        LiaobaBean liaoba = null;
        // The session is read through the Context c passed in, not the engine's own context field.
        Object u = JSON.parse(UserSession.getUser(c));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", u);
        map.put("uid", uid);
        map.put("pid", pid);
        String content = JSON.toJSONString(map);

        String retJson = httpHelper.request(url, content, 1);
        Logger.error("LiaobaEngine", "=" + retJson);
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
                // Null datas, the text null and empty datas all return null before any parsing.
                if (datas == null || datas.equals("null") || datas.equals(""))
                {
                    return null;
                }
                liaoba = JSON.parseObject(datas, LiaobaBean.class);

                // imgs holds a JSON array as text; it is expanded into PublicImageBean objects so
                // that callers get a ready list, and the list is left unset when imgs is null or
                // empty.
                String img = liaoba.getImgs();
                if (img != null && !img.equals(""))
                {
                    List<PublicImageBean> imageList = JSON.parseArray(img, PublicImageBean.class);
                    liaoba.setPublicImageList(imageList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return liaoba;
    }

    /**
     * 
     * @param page 当前页
     * @param pcount 页数
     * @param uid 粉丝团ID
     * @param c 用户上下文
     */
    public List<LiaobaBean> getLiaobaList(String page, String pcount, String uid, Context c) {
        final String url = "http://api.example/Bfans/getlist";
        List<LiaobaBean> liaobaList = null;
        Object u = JSON.parse(UserSession.getUser(c));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", u);
        map.put("uid", uid);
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
                Logger.error("LiaobaEngine-getLiaobaList", "=" + retJson);
                if (datas == null || datas.equals("null") || datas.equals(""))
                {
                    return null;
                }
                else {
                    liaobaList = JSON.parseArray(datas, LiaobaBean.class);
                    // Each topic's imgs text is expanded the same way as in getLiaoba. For
                    // example, in a page of 3 topics where only the second has imgs, only that
                    // topic ends up with a publicImageList.
                    for (int i = 0; i < liaobaList.size(); i++)
                    {
                        String img = liaobaList.get(i).getImgs();
                        Logger.error("多图", "=" + img);
                        if (img != null && !img.equals(""))
                        {
                            List<PublicImageBean> imageList = JSON.parseArray(img,
                                    PublicImageBean.class);
                            liaobaList.get(i).setPublicImageList(imageList);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return liaobaList;
    }


    /**
     * 方法：获取我的话题列表
     */
    public List<MyTopicBean> getMyTopicList(String page, String pcount, Context c) {
        // Created up front, so an empty list array in the reply returns an empty list, while every
        // other failure returns null.
        List<MyTopicBean> topicList = new ArrayList<MyTopicBean>();
        Object u = JSON.parse(UserSession.getUser(c));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", u);
        map.put("page", page);
        map.put("pcount", pcount);
        String content = JSON.toJSONString(map);
        String retJson = httpHelper.request("http://api.example/Bfans/getmylist", content,
                1);
        Logger.info("topicMy", retJson);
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
                Logger.error("LiaobaEngine-getLiaobaList", "=" + retJson);
                // Unlike the other fetches, datas is trimmed before the null and empty tests.
                if (datas == null || datas.trim().equals("null") || datas.trim().equals("")) {
                    return null;
                } else {
                    // Here datas is an object, not an array: u holds a single user profile and
                    // list holds the topics.
                    JSONObject obj = new JSONObject(datas);
                    JSONObject uobj = obj.getJSONObject("u");
                    String llist = obj.getString("list");
                    // A list sent as JSON null reads back as the text null and falls through to
                    // the final null return.
                    if (!"null".equals(llist)) {
                        List<LiaobaBean> liaoList = JSON.parseArray(llist,
                                LiaobaBean.class);
                        // Every topic is paired with its own UserInfoBean copied from the single u
                        // object. For example, a list of 3 topics yields 3 MyTopicBean entries
                        // whose user beans are separate objects with equal fields. A missing field
                        // in u, such as img, throws, and the whole result becomes null.
                        for (int i = 0; i < liaoList.size(); i++) {
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setU_id(uobj.getString("u_id"));
                            userInfoBean.setAsname(uobj.getString("asname"));
                            userInfoBean.setImg(uobj.getString("img"));
                            userInfoBean.setImgext(uobj.getString("imgext"));
                            MyTopicBean mytopicbean = new MyTopicBean();
                            mytopicbean.setUserBean(userInfoBean);
                            mytopicbean.setLiaoBean(liaoList.get(i));
                            topicList.add(mytopicbean);
                        }
                        return topicList;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 方法：删除侃吧话题
     */
    public boolean deleteLiaoba(String bid, Context context) {
        final String url = "http://api.example/Bfans/delo";
        Object u = JSON.parse(UserSession.getUser(context));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", u);
        map.put("bid", bid);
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
            return true;
        }
    }

    /**
     * 方法：侃吧话题，发布图片
     */
    public boolean sendTopicWithPhotos(String uid, String topic, List<File> photoPathList) {
        String url = "http://api.example/Bfans/newone";
        try {
            // This method reads the session through the engine's context field, whereas the fetch
            // methods take a Context argument.
            Object u = JSON.parse(UserSession.getUser(context));

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("u", u);
            map.put("uid", uid);
            map.put("txt", topic);
            String jsonString = JSON.toJSONString(map);
            HttpPost httpPost = new HttpPost(url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext httpContext = new BasicHttpContext();
            MultipartEntity multipartEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);

            try {
                if (photoPathList != null) {
                    if (photoPathList.size() > 0) {
                        // Each file becomes an indexed part, followed by the xml part: two files
                        // give photo[0], photo[1], then xml. A null or empty list sends only the
                        // xml part.
                        for (int i = 0; i < photoPathList.size(); i++) {
                            multipartEntity.addPart("photo[" + i + "]", new FileBody(photoPathList.get(i)));
                        }
                    }
                }
                multipartEntity
                        .addPart("xml", new StringBody(jsonString, Charset.forName("UTF-8")));
                httpPost.setEntity(multipartEntity);
                HttpResponse response = httpClient.execute(httpPost, httpContext);
                // Only HTTP 200 moves on to the body checks; any other status logs the code and
                // the body and returns false.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String resultString = EntityUtils.toString(response.getEntity());
                    Logger.error("sendHuati", resultString);
                    if (resultString.equals("")) {
                        return false;
                    }

                    else if (!parseResponse(resultString)) {
                        return false;
                    }
                    return true;
                }

                else {
                    HttpClient httpParameter = new DefaultHttpClient();
                    HttpResponse repsonse = response;
                    String result = EntityUtils.toString(repsonse.getEntity());
                    StringBuffer stringBuffer = new StringBuffer();
                    Logger.error("getStatusCode", repsonse.getStatusLine().getStatusCode() + "[]");
                    Logger.error("error", stringBuffer.append(result).toString());
                    return false;
                }
            } catch (UnsupportedEncodingException e) {
                // This catch does not return, so control reaches the final return false.
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            // The outer catch covers failures outside the request itself, such as parsing the
            // session, and also ends in false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 方法：侃吧话题，发布语音
     */
    public boolean publishTopic(String uid, File photo, File audio, int seconds) {
        // flag stays false on every path except a 200 reply that passes both the empty check and
        // parseResponse.
        boolean flag = false;
        String url = "http://api.example/Bfans/newone";
        try {
            Object u = JSON.parse(UserSession.getUser(context));

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("u", u);
            map.put("uid", uid);
            // seconds is sent as a string, so 15 becomes "15", and txt is sent empty.
            map.put("mctimes", seconds + "");
            map.put("txt", "");
            String jsonString = JSON.toJSONString(map);
            HttpPost httpPost = new HttpPost(url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext httpContext = new BasicHttpContext();
            MultipartEntity multipartEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);

            try {
                // Each file is attached only if it is non-null and has a length above zero, so a
                // zero-length recording or photo is left out and the request still goes through.
                if (audio != null) {
                    if (audio.length() > 0) {
                        multipartEntity.addPart("mp3", new FileBody(audio));
                    }
                }

                if (photo != null) {
                    if (photo.length() > 0) {
                        multipartEntity.addPart("photo", new FileBody(photo));
                    }
                }
                // Unlike sendTopicWithPhotos, this xml part is built without an explicit charset.
                multipartEntity.addPart("xml", new StringBody(jsonString));
                httpPost.setEntity(multipartEntity);
                HttpResponse response = httpClient.execute(httpPost, httpContext);
                if (response.getStatusLine().getStatusCode() == 200) {
                    String resultString = EntityUtils.toString(response.getEntity());
                    Logger.error("sendHuati", resultString);
                    if (resultString.equals("")) {
                        return flag;
                    }

                    else if (!parseResponse(resultString)) {
                        return flag;
                    }
                    flag = true;
                    return flag;
                }

                else {
                    HttpClient httpParameter = new DefaultHttpClient();
                    HttpResponse repsonse = response;
                    String result = EntityUtils.toString(repsonse.getEntity());
                    StringBuffer stringBuffer = new StringBuffer();
                    Logger.error("getStatusCode", repsonse.getStatusLine().getStatusCode() + "[]");
                    Logger.error("error", stringBuffer.append(result).toString());
                    return flag;
                }
            } catch (UnsupportedEncodingException e) {
                // As in sendTopicWithPhotos, this catch falls through to the final return of flag,
                // which is false.
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return flag;
            } catch (IOException e) {
                e.printStackTrace();
                return flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
