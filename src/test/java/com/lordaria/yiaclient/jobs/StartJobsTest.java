package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.AdvertisementBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.AdvertisementEngine;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.net.HttpHelper;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.stubserver.StubServer;
import com.lordaria.yiaclient.activity.ChannelFragment;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.DynamicFragment;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.LoggedInMineFragment;
import com.lordaria.yiaclient.activity.LvliWebActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.SplashActivity;
import com.lordaria.yiaclient.activity.SquareFragment;
import com.lordaria.yiaclient.activity.YirenFragment;
import com.lordaria.yiaclient.activity.job.RecruitingHomeFragment;
import com.lordaria.yiaclient.activity.shoppingmall.TabbedShoppingMallFragment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.Permission;
import java.time.Duration;
import java.util.Stack;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch (splash, session signing, advert, shortcut) and the home screen's bottom tabs (Back twice
 * exits), through the real screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	private Context context;

	@Before
	public void freshDevice() {
		StubServer.start();
		StubServer.reset();
		context = RuntimeEnvironment.getApplication();
		AppConfig.imei = "start-" + System.nanoTime();
		AppConfig.currentUserId = "0";
		AppConfig.isSignedIn = false;
		AppConfig.cachedUserInfo = null;
	}

	/** The splash signs the device's session, shows the stand-in's advert, then opens the home tabs. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to compare the advert's picture
	public void splashSignsTheSessionShowsTheAdvertAndOpensTheHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = waitForStart(20000);

		assertNotNull("the splash opened nothing", next);
		assertEquals(ClientHomeActivity.class.getName(), next.getComponent().getClassName());
		// the session the app keeps is the one the stand-in issued to this device
		JSONObject issued = signedSession();
		SharedPreferences prefs = context.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		assertEquals(issued.getString("ukey"), prefs.getString("ukey", ""));
		assertEquals(issued.getString("token"), prefs.getString("token", ""));
		// the splash showed the advert's picture (on a slow first start the picture may arrive as it leaves)
		waitForAdvertPicture();
		AdvertisementBean ad = new AdvertisementEngine(context).getAdvertisement(context);
		assertEquals(ad.getImg(), context.getSharedPreferences("advertisement.data", 0).getString("AD_IMG", ""));
		Drawable shown = ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable();
		assertTrue("no advert picture on the splash", shown instanceof BitmapDrawable);
		Bitmap picture = ((BitmapDrawable) shown).getBitmap();
		Bitmap served;
		try (InputStream in = new URL(ad.getImg()).openStream()) {
			served = BitmapFactory.decodeStream(in);
		}
		// the splash keeps pictures in RGB_565: the colour matches to within that precision
		int want = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
		int got = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue("advert colour " + Integer.toHexString(got) + " is not " + Integer.toHexString(want),
					Math.abs(((want >> shift) & 0xff) - ((got >> shift) & 0xff)) < 8);
		}

		// nobody signed in on this device: the home screen opens on the recruiting tab with the server's jobs
		ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class, next).setup().get();
		assertTrue(waitForText(home, RecruitingHomeFragment.class, "年会舞蹈表演", 10000));
	}

	/** A signing reply without datas, or whose datas lack the uid, leaves the device signed out. */
	@Test
	public void aSigningReplyWithoutDatasOrUidLeavesTheDeviceSignedOut() {
		SessionManager session = new SessionManager(context);
		JSONObject reply = JSON.parseObject(session.fetchNowStart(null));
		reply.getJSONObject("datas").remove("uid");
		session.saveSession(context, reply.toJSONString());
		reply.remove("datas");
		session.saveSession(context, reply.toJSONString());

		assertEquals("0", AppConfig.currentUserId);
		assertFalse(AppConfig.isSignedIn);
	}

	/** Tapping the advert opens the page it links to. */
	@Test
	public void tappingTheAdvertOpensItsPage() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitForAdvertPicture();
		splash.findViewById(R.id.iv_splash).performClick();

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LvliWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(new AdvertisementEngine(context).getAdvertisement(context).getUrl(), next.getStringExtra("messUrl"));
		assertTrue(splash.isFinishing());
	}

	/** The desktop shortcut (a yuid extra) opens that user's homepage instead of the home tabs. */
	@Test
	public void shortcutOpensTheUsersHomepage() throws Exception {
		Intent shortcut = new Intent(context, SplashActivity.class).putExtra("yuid", "2");
		Robolectric.buildActivity(SplashActivity.class, shortcut).setup();
		Intent next = waitForStart(20000);

		assertNotNull("the splash opened nothing", next);
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (page.userInfo == null && System.currentTimeMillis() < end) {
			idle();
		}
		assertEquals("2", page.userId);
		assertNotNull("the homepage loaded no user", page.userInfo);
		assertEquals("小雅歌手", page.userInfo.getAsname());
		// an artist: the artist's homepage
		assertTrue(page.getSupportFragmentManager().findFragmentByTag("ActorModuleHomeFragment").isVisible());
	}

	/** Each bottom tab shows its own fragment with its first list from the server's records (seed.json). */
	@Test
	public void eachTabShowsItsOwnListFromTheServer() throws Exception {
		signIn("user1@mail.example");
		ClientHomeActivity home = startHome();

		// signed in, the home screen opens on 动态 with the feed of the users user1 follows
		assertTrue(waitForText(home, DynamicFragment.class, "今晚彩排，大家晚安～", 10000));
		tab(home, R.id.bottom_home_channel_ly, ChannelFragment.class, "演唱会T恤");
		tab(home, R.id.bottom_home_yiren_ly, YirenFragment.class, "阿峰舞者");
		// 广场 opens on its own 艺人 sub-tab with the artists
		tab(home, R.id.bottom_home_guangchang_ly, SquareFragment.class, "小雅歌手");
		assertFalse(fragment(home, YirenFragment.class).isVisible());
		tab(home, R.id.bottom_home_recruiting_ly, RecruitingHomeFragment.class, "年会舞蹈表演");
		tab(home, R.id.bottom_home_shangcheng_ly, TabbedShoppingMallFragment.class, "小雅2025巡回演唱会");
		tab(home, R.id.bottom_home_mine_ly, LoggedInMineFragment.class, "小明同学");
		// only the chosen tab shows
		assertFalse(fragment(home, DynamicFragment.class).isVisible());
		assertFalse(texts(home.findViewById(R.id.content)).contains("阿峰舞者"));
	}

	/** The first Back only warns, the second closes the app and stops the online service. */
	@Test
	public void backTwiceExits() throws Exception {
		signIn("user1@mail.example");
		ClientHomeActivity home = startHome();

		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());

		SecurityManager before = System.getSecurityManager();
		final boolean[] exited = new boolean[1];
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException e) {
			// the app ends its process here
		} finally {
			System.setSecurityManager(before);
			Field activities = ActivityStack.class.getDeclaredField("activities");
			activities.setAccessible(true);
			activities.set(ActivityStack.getInstance(), new Stack<Activity>());
		}
		assertTrue(exited[0]);
		assertTrue(home.isFinishing());
		assertEquals(OnlineService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	// ------------------------------------------------------------------ rules the start rests on

	/** A start keeps the advert's picture and counts each showing of the same advert. */
	@Test
	public void eachStartCountsOneMoreShowingOfTheSameAdvert() throws Exception {
		SharedPreferences adPrefs = context.getSharedPreferences("advertisement.data", 0);
		Robolectric.buildActivity(SplashActivity.class).setup();
		waitForAdvertPicture();
		assertEquals("1", adPrefs.getString("AD_SHOW_COUNT", ""));
		assertNotNull(waitForStart(20000));

		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(ClientHomeActivity.class.getName(), waitForStart(20000).getComponent().getClassName());
		assertEquals("2", adPrefs.getString("AD_SHOW_COUNT", ""));
	}

	/** With no network the splash says so, signs nothing and still opens the home tabs. */
	@Test
	public void offlineTheSplashWarnsAndStillOpensTheHome() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(context.getString(R.string.net_exception), ShadowToast.getTextOfLatestToast());

		Intent next = waitForStart(20000);
		assertEquals(ClientHomeActivity.class.getName(), next.getComponent().getClassName());
		assertNull("the home opens once", waitForStart(3000));
		assertEquals("", context.getSharedPreferences("lordaria", Context.MODE_PRIVATE).getString("ukey", ""));
	}

	// ------------------------------------------------------------------ helpers

	private void signIn(String email) {
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
		assertNotNull(new UserEngine(context).loginWithEmail(email, "pass1234", "1"));
	}

	/** The session the stand-in keeps for this device (its now_start reply). */
	private JSONObject signedSession() {
		String times = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject sign = new JSONObject();
		sign.put("udid", AppConfig.imei);
		sign.put("times", times);
		sign.put("nowkey", DigestUtils.md5Hex(times + AppConfig.imei));
		return JSON.parseObject(new HttpHelper().request("http://api.example/User/now_start", sign.toJSONString(), 1))
				.getJSONObject("datas");
	}

	private void waitForAdvertPicture() throws InterruptedException {
		SharedPreferences adPrefs = context.getSharedPreferences("advertisement.data", 0);
		long end = System.currentTimeMillis() + 10000;
		while (!"success".equals(adPrefs.getString("AD_DOWNLOAD_SUCCESS", "")) && System.currentTimeMillis() < end) {
			idle();
		}
	}

	private ClientHomeActivity startHome() throws InterruptedException {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = waitForStart(20000);
		assertEquals(ClientHomeActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ClientHomeActivity.class, next).setup().get();
	}

	private static void tab(ClientHomeActivity home, int tabId, Class<? extends Fragment> shows, String text)
			throws InterruptedException {
		home.findViewById(tabId).performClick();
		assertTrue(shows.getSimpleName() + " does not show " + text, waitForText(home, shows, text, 10000));
	}

	private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
		return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
	}

	/** Runs the looper until the fragment is shown and a visible text of its view contains text. */
	private static boolean waitForText(FragmentActivity activity, Class<? extends Fragment> type, String text, long millis)
			throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			Fragment f = fragment(activity, type);
			if (f != null && f.isVisible() && f.getView() != null && texts(f.getView()).contains(text)) {
				return true;
			}
		}
		Fragment f = fragment(activity, type);
		System.out.println(type.getSimpleName() + (f == null ? " absent" : " visible=" + f.isVisible() + " texts:"
				+ (f.getView() == null ? "" : texts(f.getView()))));
		return false;
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Thread.sleep(50);
	}

	private static Intent waitForStart(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	private static String texts(View view) {
		StringBuilder b = new StringBuilder();
		collect(view, b);
		return b.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
