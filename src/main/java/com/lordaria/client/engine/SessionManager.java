/*
 * Manages the login signature. refresh starts a NowStartTask, which builds user JSON with
 * buildUserJson, sends device data and an MD5 key through fetchNowStart, checks the reply with
 * checkResult and stores it with saveSession before calling the listener. The ukey and token are
 * kept in the private "lordaria" SharedPreferences, and getUser signs them afresh with the current
 * time on each call. saveSession also writes the signed-in state, user id, app uid and name into
 * static AppConfig fields, and getUser later reads the user id from there.
 */
package com.lordaria.client.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.NowStart;
import com.lordaria.client.bean.NowStartData;
import com.lordaria.client.bean.UserBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名管理
 *
 */
public class SessionManager {
    /**
     * Package-visible so NowStartTask can read the context and listener directly.
     */
    Context context;
    SessionListener listener;

    private HttpHelper netClient = new HttpHelper();

    private NowStartData nowStartData;

    public SessionManager(Context context) {
        this.context = context;
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }


    /**
     * 获取登陆参数
     */
    public void refresh() {
        // Returns at once; the outcome arrives later through the listener on the main thread, and
        // the string argument is unused.
        new NowStartTask(this).execute("");
    }


   /**
    * 状态为1、3、4、5时视为失败，其余为成功
    */
   public Boolean checkResult(String result){
      // Reads the status value, and "2" passes at once. Otherwise code and txt are read in a
      // nested try whose failures are ignored. Statuses 1, 3, 4 and 5 fail and any other passes,
      // e.g. "4" gives false and "6" gives true. A reply that is not JSON or lacks the status
      // field also gives false.
      try{
           JSONObject array = new JSONObject(result);
           String code = "";
           String msg = "";
           String data = "";
           String resCode=array.getString("");
           if(resCode.equals("2")){
                return true;
           }
           try {
               code = array.getString("code");
               msg = array.getString("txt");
               data = array.getString("");
           } catch (JSONException e) {
               e.printStackTrace();
           } catch (Exception e) {
               e.printStackTrace();
           }
           if(resCode.equals("1")||resCode.equals("3")||resCode.equals("4")||resCode.equals("5")){
              if(!"".equals(code)){
                  // A non-numeric code throws NumberFormatException, which the outer handler turns
                  // into false, the same result this branch returns anyway.
                  int errorCode=Integer.parseInt(code);

              }
              return false;
           }
     }catch (JSONException e){
             e.printStackTrace();
             return false;
     }catch (Exception e) {
             e.printStackTrace();
             return false;
      }
      return true;
   }



    /**
     * 获取最新签名
     * @return
     */
    public String fetchNowStart(String users) {
              // A null users value is replaced by an empty string before parsing.
              if (users==null){
                  users = "";
              }
              // Seconds since the epoch, e.g. 12345678 ms becomes 12345; the same value goes into
              // the hash and into the times field.
              long times = System.currentTimeMillis()/1000;
              StringBuilder keyBuilder = new StringBuilder();
              keyBuilder.append("").append("").append(times).append(AppConfig.imei);
              // nowkey is the lowercase hex MD5 of the key parts, the times value and
              // AppConfig.imei, concatenated in that order.
              String nowkey = DigestUtils.md5Hex(keyBuilder.toString());
              Map<String,Object> params = new HashMap<String,Object>();
              Object userJson =JSON.parse(users);
              // When parsing yields null, an empty string is sent in its place.
              params.put("",userJson==null?"":userJson);
              params.put("imid", "");
              params.put("udid", AppConfig.imei);
              params.put("times",""+times);
              params.put("nowkey", nowkey);
              params.put("dBrand", AppConfig.deviceBrand);
              params.put("dModel", AppConfig.deviceModel);
              params.put("dSdk", AppConfig.sdkVersion);
              params.put("", AppConfig.osRelease);
              String json= JSON.toJSONString(params);
              Log.i("test_getNowStart",json);
              String result = netClient.request("http://api.example/User/now_start", json, 1);
              // An empty reply becomes null, which NowStartTask reports as failure; any other text
              // is returned without checks.
              if (result.equals("")){
                  return null;
              }else{
                 return result;
              }
    }

    /**
     * 保存登录信息
     * @param jsonstr
     */
    public void saveSession(Context context,String jsonstr){
           // Null or empty input returns at once without touching AppConfig.
           if(jsonstr==null||jsonstr.equals("")) return;
           try{
               nowStartData = JSON.parseObject(jsonstr, NowStart.class).getDatas();
               // Credentials are written only when both ukey and token are non-empty, so a reply
               // missing either leaves the previously stored pair in place.
               if(nowStartData.getUkey()!=null&&!nowStartData.getUkey().equals("")
                       &&nowStartData.getToken()!=null&&!nowStartData.getToken().equals("")){
                  String ukey=nowStartData.getUkey();
                  String token=nowStartData.getToken();
                  SharedPreferences sharedPreferences=context.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = sharedPreferences.edit();
                  editor.putString("ukey", ukey);
                  editor.putString("token",token);
                  // commit writes synchronously, so getUser sees the new pair as soon as this
                  // returns.
                  editor.commit();
               }
           }catch(Exception e){
                  e.printStackTrace();
                  return;
           }
          // A uid above zero marks the user signed in; a missing or zero uid resets the id to "0"
          // and signed-in to false.
          if (nowStartData.getUid() != null && Integer.parseInt(nowStartData.getUid()) > 0) {
              AppConfig.currentUserId = nowStartData.getUid();
              AppConfig.isSignedIn=true;
          } else {
              AppConfig.currentUserId = "0";
              AppConfig.isSignedIn=false;
          }
          // App uid and name are copied whether or not the user is signed in.
          AppConfig.appUid=nowStartData.getAppuid();
          AppConfig.currentUserName=nowStartData.getAsname();
    }

    /**
     * 用保存的签名构建新的JSON
     */
   public String buildUserJson(Context context){
        // Returns an empty string when no ukey/token pair is stored.
        UserBean userCredentials = getUser(context);
        if(userCredentials==null){
            return "";
        }
        String userParams=JSON.toJSONString(userCredentials);
        return userParams;
    }

    /**
     * 用保存的签名构建登录凭据，未登录时为null
     */
   public UserBean getUser(Context context){
        // Both values default to empty, so a missing entry reads as not logged in and the method
        // returns null.
        SharedPreferences sharedPreferences=context.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
        String token=sharedPreferences.getString("token", "");
        String ukey=sharedPreferences.getString("ukey","");
        if(token.equals("")||ukey.equals("")){
            return null;
        }
        // lgkey is the MD5 hex of the key parts, the stored token, the current seconds and
        // AppConfig.imei; because times changes every second, each call yields a fresh signature
        // with its matching times value.
        long times = System.currentTimeMillis()/1000;
        StringBuilder lgkeyBuilder = new StringBuilder();
        lgkeyBuilder.append("").append(token).append(times).append(AppConfig.imei);
        String lgkey = DigestUtils.md5Hex(lgkeyBuilder.toString());
        UserBean userCredentials = new UserBean();
        userCredentials.setUkey(ukey);
        userCredentials.setTimes(String.valueOf(times));
        // The uid is read from AppConfig, so it reflects the last saveSession call, or AppConfig's
        // initial value before any.
        userCredentials.setUid(AppConfig.currentUserId);
        userCredentials.setLgkey(lgkey);
        return userCredentials;
    }
   /**
    * Alias of buildUserJson with the same empty-string result when no credentials are stored.
    */
   public  String buildUserParams(Context context){
        return  buildUserJson(context);
    }
    @Deprecated
   public String updateUserJson(Context context ,String value){
        // Rewrites a stored string by replacing each pair of adjacent double quotes with the value
        // wrapped in quotes, so value abc turns "" into "abc"; it then saves and returns the
        // result.
        SharedPreferences sharedPreferences=context.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
        String userParams =sharedPreferences.getString("","");
        String str = "\""+value+"\"";
        String netStr2 = userParams.replace("\"\"", str);
        Log.i("test_updateU",netStr2);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("", netStr2);
        editor.commit();
        return netStr2;
    }

    /**
     * Callbacks that NowStartTask invokes on the main thread once a refresh ends: onSuccess after
     * a reply passes checkResult and has been saved, onFailure otherwise.
     */
    public interface SessionListener {
        void onSuccess();
        void onFailure();
    }

}
