package com.lordaria.client.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseEngine.parseResponse, the result rule almost every engine gates on. */
@RunWith(RobolectricTestRunner.class)
public class BaseEngineTest {
	private final BaseEngine engine = new BaseEngine(RuntimeEnvironment.getApplication()) {
	};

	@Test
	public void ret2AndUnknownRetsSucceedAndClearTheLastError() {
		engine.parseResponse("{\"ret\":\"4\",\"code\":\"405\",\"txt\":\"wrong\",\"tit\":\"t\"}");
		assertTrue(engine.parseResponse("{\"ret\":2,\"datas\":{}}"));
		assertEquals(2, engine.resultCode);
		assertEquals(0, engine.errorCode);
		assertEquals("", engine.message);
		assertEquals("", engine.title);
		assertTrue(engine.parseResponse("{\"ret\":\"7\",\"code\":\"\",\"txt\":\"\",\"tit\":\"\"}"));
		assertEquals(2, engine.resultCode);
	}

	@Test
	public void rets1345FailWithTheirCodeMessageAndTitle() {
		for (int ret : new int[] {1, 3, 4, 5}) {
			String reply = "{\"ret\":\"" + ret + "\",\"code\":\"22" + ret + "\",\"txt\":\"m" + ret + "\",\"tit\":\"t" + ret + "\"}";
			assertFalse(engine.parseResponse(reply));
			assertEquals(ret, engine.resultCode);
			assertEquals(220 + ret, engine.errorCode);
			assertEquals("m" + ret, engine.message);
			assertEquals("t" + ret, engine.title);
		}
	}

	@Test
	public void malformedRepliesFail() {
		assertFalse(engine.parseResponse("<html>502</html>"));
		assertFalse(engine.parseResponse("{\"datas\":{}}"));
		assertFalse(engine.parseResponse("{\"ret\":\"1\"}"));
		assertEquals(1, engine.resultCode);
		assertEquals(0, engine.errorCode);
		// the keys are read in turn: a missing "txt" leaves the code read before it
		assertFalse(engine.parseResponse("{\"ret\":\"5\",\"code\":\"223\"}"));
		assertEquals(223, engine.errorCode);
		assertEquals("", engine.message);
	}
}
