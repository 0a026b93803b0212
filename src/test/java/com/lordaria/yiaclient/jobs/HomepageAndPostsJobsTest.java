package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.TrendsEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.stubserver.StubServer;
import com.lordaria.yiaclient.activity.CreateShortcutActivity;
import com.lordaria.yiaclient.activity.He2SubscribeActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.SplashActivity;
import com.lordaria.yiaclient.activity.StarAudioActivity;
import com.lordaria.yiaclient.activity.StarAudioDetailActivity;
import com.lordaria.yiaclient.activity.Subscribe4HimActivity;
import com.lordaria.yiaclient.activity.TupianActivity1;
import com.lordaria.yiaclient.activity.TupianCommentActivity;
import com.lordaria.yiaclient.activity.TupianInfoActivity;
import com.lordaria.yiaclient.activity.TupianListActivity1;
import com.lordaria.yiaclient.activity.WeiboActivity;
import com.lordaria.yiaclient.activity.WeiboDetailActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Homepages, following, the feed, text and voice posts, photos. */
@RunWith(RobolectricTestRunner.class)
public class HomepageAndPostsJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void signDevice() {
		StubServer.start();
		StubServer.reset();
		AppConfig.imei = "b1-" + System.nanoTime();
		AppConfig.currentUserId = "0";
		AppConfig.isSignedIn = false;
		AppConfig.cachedUserInfo = null;
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
	}

	/** Signs in as the given seed user, as LoginTask does after User/login. */
	private String signIn(String email) {
		String uid = new UserEngine(context).loginWithEmail(email, "pass1234", "1");
		assertNotNull(uid);
		AppConfig.currentUserId = uid;
		AppConfig.isSignedIn = true;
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

	/** The number in a label such as "粉丝    12". */
	private static int count(String label) {
		return Integer.parseInt(label.replaceAll("[^0-9]", ""));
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

	/** An artist's homepage shows the header from Actor/gethome and the module list; 文本 opens the text posts. */
	@Test
	public void artistHomepageShowsHeaderAndModules() throws Exception {
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "2"));
		View root = home.getWindow().getDecorView();
		assertEquals("小雅歌手", text(root, R.id.tv_name));
		// user1 follows her in the seed
		assertTrue(text(root, R.id.tv_actorhead_fensi), count(text(root, R.id.tv_actorhead_fensi)) >= 1);
		ListView modules = (ListView) root.findViewById(R.id.listview);
		int at = position(modules, "文本");
		modules.performItemClick(modules.getChildAt(at), at, at);
		Intent next = nextStarted();
		assertEquals(WeiboActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("yuid"));
	}

	/** The header's shortcut button opens CreateShortcutActivity; 创建 sends the launcher an icon that opens Splash with yuid. */
	@Test
	public void shortcutToAnArtistsHomepage() throws Exception {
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
		// the launcher resolves the icon's class name through the manifest to the splash
		assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(target, 0).activityInfo.targetActivity);
		assertEquals("2", target.getStringExtra("yuid"));
		// the icon starts the app, which goes on to that homepage
		Robolectric.buildActivity(SplashActivity.class, target).setup();
		Intent next = null;
		for (int i = 0; i < 80 && next == null; i++) {
			settle(250);
			next = nextStarted();
		}
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("yuid"));
	}

	/** A signed-in fan subscribes on an artist's homepage; the artist's fans list (粉丝) then shows the fan. */
	@Test
	public void subscribeThenTheFanIsInTheFansList() throws Exception {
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

	/** The homepage feed shows the artist's posts; a signed-in fan's like is counted and stored; the item opens its detail. */
	@Test
	public void feedOnTheHomepageAndALike() throws Exception {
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
		row.performClick();
		Intent started = nextStarted();
		assertEquals(WeiboDetailActivity.class.getName(), started.getComponent().getClassName());
		position((ListView) open(WeiboDetailActivity.class, started).findViewById(R.id.xlv), "今晚彩排，大家晚安～");
	}

	/** The text-post list opens a post's detail; a signed-in fan's comment shows there and is still there when reopened. */
	@Test
	public void textPostDetailAndAComment() throws Exception {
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

	/** A text post's comment button opens its detail scrolled down the comments (to row 5). */
	@Test
	public void textPostCommentButtonOpensTheDetailAtTheComments() throws Exception {
		signIn("user1@mail.example");
		for (int i = 1; i <= 10; i++) {
			assertTrue(new CommentCrudEngine(context).sendComment("1", "2", "31", "第" + i + "条", null, "0", context, "0", "0", "0"));
		}
		WeiboActivity posts = open(WeiboActivity.class, intent(WeiboActivity.class, "yuid", "2"));
		ListView list = (ListView) posts.findViewById(R.id.xlv);
		touch(list.getAdapter().getView(position(list, "今晚彩排，大家晚安～"), null, list).findViewById(R.id.weibo_item_linearlayout_comment));
		WeiboDetailActivity detail = open(WeiboDetailActivity.class, nextStarted());
		assertEquals(5, ((ListView) detail.findViewById(R.id.xlv)).getFirstVisiblePosition());
	}

	/** The voice-post list opens a post's detail; a signed-in fan's text reply shows there and is still there when reopened. */
	@Test
	public void voicePostDetailAndAReply() throws Exception {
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

	/** Albums, then an album's photos, then a photo with its comments (a fan comments), then the viewer that saves it. */
	@Test
	public void albumPhotoCommentAndSave() throws Exception {
		signIn("user1@mail.example");
		TupianActivity1 albums = open(TupianActivity1.class, intent(TupianActivity1.class, "yuid", "2"));
		ListView list = (ListView) albums.findViewById(R.id.xlv);
		int at = position(list, "日常");
		((ViewGroup) list.getAdapter().getView(at, null, list).findViewWithTag("rl1")).getChildAt(0).performClick();
		Intent started = nextStarted();
		assertEquals(TupianListActivity1.class.getName(), started.getComponent().getClassName());
		TupianListActivity1 photos = open(TupianListActivity1.class, started);
		assertEquals("日常", text(photos.getWindow().getDecorView(), R.id.tv_title));
		((View) photos.findViewById(R.id.itemsIcon).getParent()).performClick();
		started = nextStarted();
		assertEquals(TupianCommentActivity.class.getName(), started.getComponent().getClassName());
		TupianCommentActivity photo = open(TupianCommentActivity.class, started);
		ListView comments = (ListView) photo.findViewById(R.id.xlv);
		position(comments, "排练中");
		((EditText) photo.findViewById(R.id.include_comment_button_editbox)).setText("拍得真好");
		touch(photo.findViewById(R.id.include_comment_button_send));
		settle(2000);
		position(comments, "拍得真好");
		position((ListView) open(TupianCommentActivity.class, started).findViewById(R.id.xlv), "拍得真好");
		comments.getAdapter().getView(position(comments, "排练中"), null, comments).findViewById(R.id.weibo_item_imageview_tupian).performClick();
		started = nextStarted();
		assertEquals(TupianInfoActivity.class.getName(), started.getComponent().getClassName());
		TupianInfoActivity viewer = open(TupianInfoActivity.class, started);
		assertEquals("1", text(viewer.getWindow().getDecorView(), R.id.tv_title_current));
		assertEquals("1", text(viewer.getWindow().getDecorView(), R.id.tv_total));
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		viewer.findViewById(R.id.iv_xiazai).performClick();
		settle(2000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
		// the title bar's 返回 closes the viewer
		viewer.findViewById(R.id.rl_back).performClick();
		assertTrue(viewer.isFinishing());
	}

	// ---------------------------------------------------------------- rules and branches the jobs rest on

	private static AlertDialog latestDialog(String message) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static boolean listed(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains("[" + label + "]")) {
				return true;
			}
		}
		return false;
	}

	/** A company (utype 1) gets the company homepage and the company modules. */
	@Test
	public void companyHomepage() throws Exception {
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "4"));
		View root = home.getWindow().getDecorView();
		assertEquals("企业主页", text(root, R.id.tv_title));
		ListView modules = (ListView) root.findViewById(R.id.listview);
		assertTrue(listed(modules, "项目"));
		assertFalse(listed(modules, "声音"));
	}

	/** Subscribing without signing in asks to sign in and stores nothing. */
	@Test
	public void subscribeAsksToSignInFirst() throws Exception {
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "3"));
		String fans = text(home.getWindow().getDecorView(), R.id.tv_actorhead_fensi);
		home.findViewById(R.id.rl_icon_anim_right).performClick();
		latestDialog("您还未登录，是否现在登录？");
		settle(500);
		HomePageActivity again = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "3"));
		assertEquals(fans, text(again.getWindow().getDecorView(), R.id.tv_actorhead_fensi));
	}

	/** Unsubscribing asks for confirmation, then the subscribe button returns and the fan count drops. */
	@Test
	public void unsubscribeAfterConfirming() throws Exception {
		signIn("user1@mail.example");
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "2"));
		int fans = count(text(home.getWindow().getDecorView(), R.id.tv_actorhead_fensi));
		home.findViewById(R.id.rl_icon_anim_left).performClick();
		latestDialog("您确定要取消订阅吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(2000);
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_icon_anim_right).getVisibility());
		HomePageActivity again = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "2"));
		assertEquals(fans - 1, count(text(again.getWindow().getDecorView(), R.id.tv_actorhead_fensi)));
	}

	/** A like without signing in asks to sign in; the count stays. */
	@Test
	public void likeNeedsSignIn() throws Exception {
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "2"));
		ListView feed = (ListView) home.findViewById(R.id.xlv_actor_home);
		View row = feed.getAdapter().getView(position(feed, "今晚彩排，大家晚安～"), null, feed);
		touch(row.findViewById(R.id.ll_comment_support_click));
		settle(500);
		assertNotNull(ShadowAlertDialog.getLatestDialog());
		assertEquals("赞", text(row, R.id.tv_comment_support_count));
	}

	private WeiboDetailActivity openTextPost(String yuid, String label) throws Exception {
		WeiboActivity posts = open(WeiboActivity.class, intent(WeiboActivity.class, "yuid", yuid));
		ListView list = (ListView) posts.findViewById(R.id.xlv);
		list.getAdapter().getView(position(list, label), null, list).findViewById(R.id.weibo_item_linearlayout).performClick();
		return open(WeiboDetailActivity.class, nextStarted());
	}

	/** A blank comment is refused and nothing is sent. */
	@Test
	public void blankCommentIsRefused() throws Exception {
		signIn("user1@mail.example");
		WeiboDetailActivity detail = openTextPost("2", "今晚彩排，大家晚安～");
		ListView comments = (ListView) detail.findViewById(R.id.xlv);
		int rows = comments.getAdapter().getCount();
		((EditText) detail.findViewById(R.id.include_comment_button_editbox)).setText("   ");
		touch(detail.findViewById(R.id.include_comment_button_send));
		settle(1000);
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
		assertEquals(rows, comments.getAdapter().getCount());
	}

	/**
	 * Only the owner's detail shows 删除 (Text/delo itself cannot be driven: WeiboEngine.deleteWeibo puts the
	 * session and the pid under the same hidden key, so the request carries no signed-in user).
	 */
	@Test
	public void onlyTheOwnerSeesDelete() throws Exception {
		signIn("user1@mail.example");
		assertEquals(View.GONE, openTextPost("2", "今晚彩排，大家晚安～").findViewById(R.id.rl_delete).getVisibility());
		signIn("star2@mail.example");
		View delete = openTextPost("2", "今晚彩排，大家晚安～").findViewById(R.id.rl_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		latestDialog("是否删除该条文本？");
	}

	/** The owner deletes a voice post after confirming; the list no longer has it. */
	@Test
	public void ownerDeletesAVoicePost() throws Exception {
		signIn("star2@mail.example");
		StarAudioActivity posts = open(StarAudioActivity.class, intent(StarAudioActivity.class, "yuid", "2"));
		ListView list = (ListView) posts.findViewById(R.id.xlv);
		list.getAdapter().getView(position(list, "小雅歌手"), null, list).findViewById(R.id.staraudio_item_linearlayout).performClick();
		StarAudioDetailActivity detail = open(StarAudioDetailActivity.class, nextStarted());
		detail.findViewById(R.id.rl_delete).performClick();
		latestDialog("是否删除该条声音？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(2000);
		assertTrue(detail.isFinishing());
		StarAudioActivity again = open(StarAudioActivity.class, intent(StarAudioActivity.class, "yuid", "2"));
		assertFalse(listed((ListView) again.findViewById(R.id.xlv), "小雅歌手"));
	}

	/** 关注 on a fan's own homepage lists whom the fan follows; a row opens that homepage. */
	@Test
	public void followingList() throws Exception {
		signIn("user1@mail.example");
		HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class, "yuid", "1"));
		home.findViewById(R.id.tv_actorhead_guanzhu).performClick();
		Intent started = nextStarted();
		assertEquals(He2SubscribeActivity.class.getName(), started.getComponent().getClassName());
		He2SubscribeActivity following = open(He2SubscribeActivity.class, started);
		ListView list = (ListView) following.findViewById(R.id.xlv_actor_home);
		int at = position(list, "小雅歌手");
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		assertEquals("2", nextStarted().getStringExtra("yuid"));
	}

	/** In the viewer the owner deletes a photo after confirming; the album no longer holds it. */
	@Test
	public void ownerDeletesAPhoto() throws Exception {
		signIn("star2@mail.example");
		TupianActivity1 albums = open(TupianActivity1.class, intent(TupianActivity1.class, "yuid", "2"));
		ListView list = (ListView) albums.findViewById(R.id.xlv);
		((ViewGroup) list.getAdapter().getView(position(list, "日常"), null, list).findViewWithTag("rl1")).getChildAt(0).performClick();
		Intent album = nextStarted();
		((View) open(TupianListActivity1.class, album).findViewById(R.id.itemsIcon).getParent()).performClick();
		TupianCommentActivity photo = open(TupianCommentActivity.class, nextStarted());
		ListView comments = (ListView) photo.findViewById(R.id.xlv);
		comments.getAdapter().getView(position(comments, "排练中"), null, comments).findViewById(R.id.weibo_item_imageview_tupian).performClick();
		TupianInfoActivity viewer = open(TupianInfoActivity.class, nextStarted());
		View delete = viewer.findViewById(R.id.rl_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		latestDialog("您确定要删除该图片吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(2000);
		assertTrue(viewer.isFinishing());
		assertNull(open(TupianListActivity1.class, album).findViewById(R.id.itemsIcon));
	}
}
