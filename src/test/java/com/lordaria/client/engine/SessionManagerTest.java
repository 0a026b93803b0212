package com.lordaria.client.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rule the session-signing reply is checked by (SessionManager.checkResult). */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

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
