package com.lordaria.stubserver;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The server stand-in over plain HTTP: a signed session, a stored nickname read back, an unknown path. */
public class StubServerTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void savedNicknameIsReadBackAndUnknownPathFails() throws Exception {
        String udid = "test-device-" + System.nanoTime();
        String times = "1700000000";
        JSONObject sign = new JSONObject();
        sign.put("udid", udid);
        sign.put("times", times);
        sign.put("nowkey", DigestUtils.md5Hex(times + udid));
        JSONObject session = post("/User/now_start", sign).getJSONObject("datas");

        JSONObject user = new JSONObject();
        user.put("ukey", session.getString("ukey"));
        user.put("times", times);
        user.put("lgkey", DigestUtils.md5Hex(session.getString("token") + times + udid));

        JSONObject reg = new JSONObject();
        reg.put("", user);
        reg.put("email", "round-" + udid + "@mail.example");
        reg.put("upass", "secret12");
        reg.put("asname", "n" + udid.hashCode());
        String uid = post("/User/reg", reg).getJSONObject("datas").getString("uid");

        JSONObject rename = new JSONObject();
        rename.put("u", JSON.toJSONString(user.toJSONString()));
        rename.put("asname", "改名测试" + uid);
        assertEquals("2", post("/Pers/saveasname", rename).getString("ret"));

        JSONObject home = new JSONObject();
        home.put("", user);
        home.put("uid", uid);
        assertEquals("改名测试" + uid, post("/Actor/gethome", home).getJSONObject("datas").getString("asname"));

        assertEquals("3", post("/No/such_path", new JSONObject()).getString("ret"));
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = c.getOutputStream();
        out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            text.write(buf, 0, n);
        }
        return JSON.parseObject(new String(text.toByteArray(), StandardCharsets.UTF_8));
    }
}
