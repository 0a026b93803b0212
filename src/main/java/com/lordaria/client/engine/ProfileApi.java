/*
 * Handles profile data: it uploads photos as multipart POSTs, reads a page image address and reads
 * the ActorMainBean for the main page. The two upload methods build their own Apache HttpClient
 * request with a file part and a JSON part. The two readers go through the shared HttpHelper, and
 * all four judge success with the inherited parseResponse. Uploads report only true or false, and
 * the readers return null on any failure.
 */
package com.lordaria.client.engine;

import com.lordaria.client.util.UserSession;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileApi extends BaseEngine {
    /**
     * Public, non-final type tag strings; no method of this class reads them, and any caller can
     * reassign them.
     */
    public String textType = "wenben";
    public String shyinType = "shyin";
    public String pictureType = "tupian";
    public String topicType = "huati";
    public String videoType = "shipin";
    public String blankType="";
    public String fansType="fensi";
    public String tripType="xcheng";
    public String resumeType="jianli";
    /**
     * Shared client used by fetchImageUrl and getActorInfo; the uploads build their own HttpClient
     * instead.
     */
    HttpHelper netClient = new HttpHelper();
    public ProfileApi(Context context) {
        super(context);
    }

    /**
     * 上传图片
     * @param file
     * @return
     */
    public boolean uploadPhoto(File file){
        boolean    isSuccess=false;
        try {
            String users = UserSession.getUser(context);
            Object objUsers = JSON.parse(users);
            Map<String,Object> params = new HashMap<String ,Object>();
            params.put("", objUsers);
            // The session JSON travels in the multipart part named "xml", next to the "photo" file
            // part.
            String xml = JSON.toJSONString(params);
            HttpPost httppost = new HttpPost("");
            HttpClient httpclient = new DefaultHttpClient();
            BasicHttpContext localcontext = new BasicHttpContext();
            // BROWSER_COMPATIBLE mode builds the parts the way a browser form upload does.
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            try {
                    multipartEntity.addPart("photo",new FileBody(file));
                    multipartEntity.addPart("xml",new StringBody(xml));
                    httppost.setEntity(multipartEntity);
                    HttpResponse response = httpclient.execute(httppost, localcontext);
                    // Only HTTP 200 leads to reading the body, and success then still needs a
                    // non-empty body that parseResponse accepts.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(response.getEntity());
                        Logger.error("HTTP POST MultipartEntity", result+"==========="+file.length());
                        if (result.equals("")) {
                            return false;
                        }
                        if (!parseResponse(result)) {
                            return false;
                        }
                        isSuccess=true;
                    }else{
                        // Any other status logs the code and body and returns false.
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpResponse httpResponse = response;
                        String res = EntityUtils.toString(httpResponse.getEntity());
                        Logger.error("getStatusCode", httpResponse.getStatusLine().getStatusCode() + "[]");
                        Logger.error("error", res.toString());
                        return false;
                    }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess;
    }


    /**
     * 获取主页公用图片
     * @return
     */
    public String fetchImageUrl(){
        String url=null;
        String users = UserSession.getUser(context);
        Object userJson= JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        String json=JSON.toJSONString(params);
        String result = netClient.request("", json, 1);
        Logger.error("getBaseInfo", result);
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
            // getJSONObject throws JSONException when datas is not a JSON object, so the method
            // returns null; otherwise the address is two field values concatenated.
            JSONObject jsonObject = array.getJSONObject("datas");
            if(datas!=null&&!datas.equals("null")&&!datas.equals("")){
                    String icon =  jsonObject.getString("") +jsonObject.getString("bgext");
                    url=icon;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    /**
     * 获取主页图标
     * @return
     */
    public ActorMainBean getActorInfo() {
        String users = UserSession.getUser(context);
        Object userJson= JSON.parse(users);
        Map<String,Object> params = new HashMap<String ,Object>();
        params.put("" ,userJson);
        String json=JSON.toJSONString(params);
        String result = netClient.request("", json, 1);
        Logger.error("getBaseInfo", result);
        if (result.equals("")) {
            return null;
        }

        if (!parseResponse(result)) {
            return null;
        }
        ActorMainBean actorMainBean=null;
        try {
            JSONObject array = new JSONObject(result);
            String datas = array.getString("datas");
            // Here datas is trimmed before the "null" check, and an empty value is not screened
            // out.
            if(datas!=null&&!datas.trim().equals("null")){
                // The bean comes from the itemimg member of datas, parsed a second time with
                // fastjson; fastjson errors are unchecked and pass by the JSONException handler to
                // the caller.
                String infJson=JSON.parseObject(datas).getString("itemimg");
                actorMainBean= JSON.parseObject(infJson,ActorMainBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return actorMainBean;
    }

    /**
     * 上传图片到指定频道 每次只上传一张
     * @param file
     * @return
     */
    public boolean uploadPhotoToChannel(File file,String channel){
        boolean    isSuccess=false;
        try {
            String users = UserSession.getUser(context);
            Object objUsers = JSON.parse(users);
            Map<String,Object> params = new HashMap<String ,Object>();
            params.put("", objUsers);
            // The channel value is added to the JSON part, and each call carries exactly one file.
            params.put("channel",channel);
            String xml = JSON.toJSONString(params);
            HttpPost httppost = new HttpPost("");
            HttpClient httpclient = new DefaultHttpClient();
            BasicHttpContext localcontext = new BasicHttpContext();
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            try {
                multipartEntity.addPart("photo",new FileBody(file));
                multipartEntity.addPart("xml",new StringBody(xml));
                httppost.setEntity(multipartEntity);
                HttpResponse response = httpclient.execute(httppost, localcontext);
                // The status and reply checks are the same as in uploadPhoto: 200 with a non-empty
                // body that parseResponse accepts gives true, and anything else gives false.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    Logger.error("HTTP POST MultipartEntity", result); if (result.equals("")) {
                        return false;
                    }
                    if (!parseResponse(result)) {
                        return false;
                    }
                    isSuccess=true;
                }else{
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse httpResponse = response;
                    String res = EntityUtils.toString(httpResponse.getEntity());
                    Logger.error("getStatusCode", httpResponse.getStatusLine().getStatusCode() + "[]");
                    Logger.error("error", res.toString());
                    return false;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess;
    }
}
