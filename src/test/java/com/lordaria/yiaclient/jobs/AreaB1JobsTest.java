package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.stubserver.StubServer;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.engine.TrendsEngine;
import com.lordaria.yiaclient.activity.CreateShortcutActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.SplashActivity;
import com.lordaria.yiaclient.activity.StarAudioActivity;
import com.lordaria.yiaclient.activity.StarAudioDetailActivity;
import com.lordaria.yiaclient.activity.Subscribe4HimActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.WeiboActivity;
import com.lordaria.yiaclient.activity.WeiboDetailActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Area B1 (jobs J12-J18): homepages, following, the feed, text and voice posts, photos. */
@RunWith(RobolectricTestRunner.class)
public class AreaB1JobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void signDevice() {
		StubServer.start();
		StubServer.reset();
		AppConfig.imei = "b1-" + System.nanoTime();
		AppConfig.defaultCount = "0";
		AppConfig.isNetworkAvailable = false;
		AppConfig.cachedUserInfo = null;
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
	}

	/** Signs in as the given seed user, as LoginTask does after User/login. */
	private String signIn(String email) {
		String uid = new UserEngine(context).publish(email, "pass1234", "1");
		assertNotNull(uid);
		AppConfig.defaultCount = uid;
		AppConfig.isNetworkAvailable = true;
		new SessionManager(context).updateUserJson(context, uid);
		return uid;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle(2500);
		return activity;
	}

	private Intent intent(Class<?> type, String key, java.io.Serializable value) {
		Intent intent = new Intent(context, type);
		intent.putExtra(key, value);
		return intent;
	}

	static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append('[').append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** A finger's tap on views that act on their touch events rather than clicks. */
	static void touch(View view) {
		long now = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static int position(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains("[" + label + "]")) {
				return i;
			}
		}
		throw new AssertionError(label + " not in " + list.getAdapter().getCount() + " rows");
	}

	/** J12: an artist's homepage shows the header from Actor/gethome and the module list; 文本 opens the text posts. */
	@Test
	public void j12_artistHomepageShowsHeaderAndModules() throws Exception {
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "2"));
		View root = home.getWindow().getDecorView();
		assertEquals("小雅歌手", text(root, R.id.tv_name));
		assertTrue(text(root, R.id.tv_actorhead_fensi), text(root, R.id.tv_actorhead_fensi).endsWith("1"));
		ListView modules = (ListView) root.findViewById(R.id.listview);
		int at = position(modules, "文本");
		modules.performItemClick(modules.getChildAt(at), at, at);
		Intent next = nextStarted();
		assertEquals(WeiboActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("yuid"));
	}

	/** J13: the header's shortcut button opens CreateShortcutActivity; 创建 sends the launcher an icon that opens Splash with yuid. */
	@Test
	public void j13_shortcutToAnArtistsHomepage() throws Exception {
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "2"));
		home.findViewById(R.id.actor_home_listhead_imageview_addshortcut).performClick();
		Intent started = nextStarted();
		assertEquals(CreateShortcutActivity.class.getName(), started.getComponent().getClassName());
		CreateShortcutActivity create = open(CreateShortcutActivity.class, started);
		EditText name = (EditText) create.findViewById(R.id.activity_create_shortcut_edittext);
		assertEquals("小雅歌手", name.getText().toString());
		name.setText("小雅");
		create.findViewById(R.id.activity_create_shortcut_create).performClick();
		Intent install = null;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				install = sent;
			}
		}
		assertNotNull(install);
		assertEquals("小雅", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(SplashActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("2", target.getStringExtra("yuid"));
	}

	/** J14: a signed-in fan subscribes on an artist's homepage; the artist's fans list (粉丝) then shows the fan. */
	@Test
	public void j14_subscribeThenTheFanIsInTheFansList() throws Exception {
		signIn("user1@mail.example");
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "3"));
		View subscribe = home.findViewById(R.id.rl_icon_anim_right);
		assertEquals(View.VISIBLE, subscribe.getVisibility());
		subscribe.performClick();
		settle(2000);
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_icon_anim_left).getVisibility());
		home.findViewById(R.id.tv_actorhead_fensi).performClick();
		Intent started = nextStarted();
		assertEquals(Subscribe4HimActivity.class.getName(), started.getComponent().getClassName());
		Subscribe4HimActivity fans = open(Subscribe4HimActivity.class, started);
		ListView list = (ListView) fans.findViewById(R.id.xlv_actor_home);
		int at = position(list, "小明同学");
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		Intent next = nextStarted();
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("yuid"));
	}

	/** J15: the homepage feed shows the artist's posts; a signed-in fan's like is counted and stored. */
	@Test
	public void j15_feedOnTheHomepageAndALike() throws Exception {
		signIn("user1@mail.example");
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "2"));
		home.findViewById(R.id.bt_actor_main).performClick();
		ListView feed = (ListView) home.findViewById(R.id.xlv_actor_home);
		int at = position(feed, "今晚彩排，大家晚安～");
		View row = feed.getAdapter().getView(at, null, feed);
		touch(row.findViewById(R.id.ll_comment_support_click));
		settle(1500);
		assertEquals("1", text(row, R.id.tv_comment_support_count));
		Trends stored = null;
		for (Trends t : new TrendsEngine(context).getTrends("2", 1, 12)) {
			if ("1".equals(t.getId())) {
				stored = t;
			}
		}
		assertEquals(Integer.valueOf(1), stored.getZannums());
	}

	/** J16: the text-post list opens a post's detail; a signed-in fan's comment shows there and is still there when reopened. */
	@Test
	public void j16_textPostDetailAndAComment() throws Exception {
		signIn("user1@mail.example");
		WeiboActivity posts = open(WeiboActivity.class, intent(WeiboActivity.class, "yuid", "2"));
		ListView list = (ListView) posts.findViewById(R.id.xlv);
		int at = position(list, "今晚彩排，大家晚安～");
		list.getAdapter().getView(at, null, list).findViewById(R.id.weibo_item_linearlayout).performClick();
		Intent started = nextStarted();
		assertEquals(WeiboDetailActivity.class.getName(), started.getComponent().getClassName());
		WeiboDetailActivity detail = open(WeiboDetailActivity.class, started);
		ListView comments = (ListView) detail.findViewById(R.id.xlv);
		position(comments, "今晚彩排，大家晚安～");
		((EditText) detail.findViewById(R.id.include_comment_button_editbox)).setText("加油，期待演出");
		touch(detail.findViewById(R.id.include_comment_button_send));
		settle(2000);
		position(comments, "加油，期待演出");
		WeiboDetailActivity again = open(WeiboDetailActivity.class, started);
		position((ListView) again.findViewById(R.id.xlv), "加油，期待演出");
	}

	/** J17: the voice-post list opens a post's detail; a signed-in fan's text reply shows there and is still there when reopened. */
	@Test
	public void j17_voicePostDetailAndAReply() throws Exception {
		signIn("user1@mail.example");
		StarAudioActivity posts = open(StarAudioActivity.class, intent(StarAudioActivity.class, "yuid", "2"));
		ListView list = (ListView) posts.findViewById(R.id.xlv);
		int at = position(list, "小雅歌手");
		list.getAdapter().getView(at, null, list).findViewById(R.id.staraudio_item_linearlayout).performClick();
		Intent started = nextStarted();
		assertEquals(StarAudioDetailActivity.class.getName(), started.getComponent().getClassName());
		StarAudioDetailActivity detail = open(StarAudioDetailActivity.class, started);
		ListView comments = (ListView) detail.findViewById(R.id.xlv);
		position(comments, "小雅歌手");
		((EditText) detail.findViewById(R.id.include_comment_button_editbox)).setText("声音真好听");
		touch(detail.findViewById(R.id.include_comment_button_send));
		settle(2000);
		position(comments, "声音真好听");
		StarAudioDetailActivity again = open(StarAudioDetailActivity.class, started);
		position((ListView) again.findViewById(R.id.xlv), "声音真好听");
	}
}
