package com.lordaria.client.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.stubserver.StubServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing the device's session (SessionManager.refresh) and the rule its reply is checked by. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	@Test
	public void signsTheSessionAndKeepsWhatTheServerIssued() throws Exception {
		StubServer.start();
		Context context = RuntimeEnvironment.getApplication();
		AppConfig.imei = "imei-" + System.nanoTime();
		SessionManager session = new SessionManager(context);
		// a device whose session has a signed-in user
		session.saveSession(context, session.fetchNowStart(null));
		RegisterBean account = new RegisterBean();
		account.setEmail(AppConfig.imei + "@mail.example");
		account.setUpass("secret12");
		account.setAsname("s" + AppConfig.imei);
		assertNotNull(new UserEngine(context).register(account));
		SharedPreferences prefs = context.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
		AppConfig.defaultCount = "0";

		final boolean[] outcome = new boolean[2];
		session.setListener(new SessionManager.SessionListener() {
			public void onSuccess() {
				outcome[0] = outcome[1] = true;
			}

			public void onFailure() {
				outcome[0] = true;
			}
		});
		session.refresh();
		for (int i = 0; i < 500 && !outcome[0]; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(outcome[1]);

		String times = "1700000000";
		JSONObject sign = new JSONObject();
		sign.put("udid", AppConfig.imei);
		sign.put("times", times);
		sign.put("nowkey", DigestUtils.md5Hex(times + AppConfig.imei));
		JSONObject issued = JSON.parseObject(new HttpHelper().request("http://api.example/User/now_start",
				sign.toJSONString(), 1)).getJSONObject("datas");
		assertEquals(issued.getString("ukey"), prefs.getString("ukey", ""));
		assertEquals(issued.getString("token"), prefs.getString("token", ""));
		assertEquals(issued.getString("uid"), AppConfig.defaultCount);
		assertTrue(AppConfig.isNetworkAvailable);
	}

	@Test
	public void checkResultPassesStatus2AndUnknownAndFails1345() {
		SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
		assertTrue(session.checkResult("{\"\":\"2\"}"));
		assertTrue(session.checkResult("{\"\":\"0\",\"code\":\"\",\"txt\":\"\"}"));
		for (String status : new String[] {"1", "3", "4", "5"}) {
			assertFalse(status, session.checkResult("{\"\":\"" + status + "\",\"code\":\"221\",\"txt\":\"x\"}"));
		}
	}

	@Test
	public void checkResultFailsMalformedReplies() {
		SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
		assertFalse(session.checkResult("not json"));
		assertFalse(session.checkResult("{\"ret\":\"2\"}"));
		assertFalse(session.checkResult("{\"\":\"4\"}"));
	}
}
