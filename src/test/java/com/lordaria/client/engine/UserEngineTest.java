package com.lordaria.client.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing up (User/reg, UserEngine.register) and logging in (User/login, UserEngine.publish). */
@RunWith(RobolectricTestRunner.class)
public class UserEngineTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private UserEngine engine;
	private String email;

	@Before
	public void signDevice() {
		StubServer.start();
		AppConfig.imei = "imei-" + System.nanoTime();
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
		engine = new UserEngine(context);
		email = "fan-" + AppConfig.imei + "@mail.example";
	}

	private String register() {
		RegisterBean account = new RegisterBean();
		account.setEmail(email);
		account.setUpass("secret12");
		account.setAsname("f" + AppConfig.imei);
		return engine.register(account);
	}

	@Test
	public void registersANewAccountAndLogsInWithIt() {
		String uid = register();
		assertNotNull(uid);
		assertEquals(uid, engine.publish(email, "secret12", "1"));
	}

	@Test
	public void refusesAWrongPassword() {
		register();
		assertNull(engine.publish(email, "secret13", "1"));
		assertEquals(4, engine.resultCode);
		assertEquals(405, engine.errorCode);
	}
}
