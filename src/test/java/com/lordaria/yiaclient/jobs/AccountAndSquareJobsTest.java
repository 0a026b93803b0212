package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.stubserver.StubServer;
import com.lordaria.yiaclient.activity.AlterNickNameActivity;
import com.lordaria.yiaclient.activity.CeshiActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.LoggedInMineFragment;
import com.lordaria.yiaclient.activity.GziliaoActivity;
import com.lordaria.yiaclient.activity.GziliaoItemActivity;
import com.lordaria.yiaclient.activity.LoginActivity;
import com.lordaria.yiaclient.activity.LoginWebViewActivity;
import com.lordaria.yiaclient.activity.MineFragment;
import com.lordaria.yiaclient.activity.NewsCommentActivity;
import com.lordaria.yiaclient.activity.NewsWebViewActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.SettingActivity;
import com.lordaria.yiaclient.activity.SettingItemActivity;
import com.lordaria.yiaclient.activity.SettingSuggest;
import com.lordaria.yiaclient.activity.ShowAllSearchActivity;
import com.lordaria.yiaclient.activity.invitation.InvitationActivity;
import com.lordaria.yiaclient.activity.invitation.PhoneNumberActivity;
import com.lordaria.yiaclient.activity.register.RegisterActivity;
import com.lordaria.yiaclient.activity.register.RegisterGuideSetupOneActivity;
import com.lordaria.yiaclient.activity.register.RegisterGuideSetupThreeActivity;
import com.lordaria.yiaclient.activity.register.RegisterGuideSetupTwoActivity;
import com.lordaria.yiaclient.activity.register.RegisterYirenGuideSetupFiveActivity;
import com.lordaria.yiaclient.activity.register.RegisterYirenGuideSetupFourActivity;
import com.lordaria.yiaclient.activity.register.RegisterYirenGuideSetupOneActivity;
import com.lordaria.yiaclient.activity.register.RegisterYirenGuideSetupThreeActivity;
import com.lordaria.yiaclient.activity.register.RegisterYirenGuideSetupTwoActivity;
import com.lordaria.yiaclient.activity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home tabs, news, square, search, login, register, mine and settings, through the real screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSquareJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void signDevice() {
		StubServer.start();
		AppConfig.imei = "areaa-" + System.nanoTime();
		AppConfig.isSignedIn = false;
		AppConfig.currentUserId = "0";
		AppConfig.cachedUserInfo = null;
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
	}

	// ---- helpers ----

	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	/** Runs the looper and threads until the condition holds (or the time is up). */
	private static boolean waitFor(long millis, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return condition.call();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Intent waitForStart(long millis) throws Exception {
		final Intent[] got = new Intent[1];
		waitFor(millis, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				got[0] = nextStarted();
				return got[0] != null;
			}
		});
		return got[0];
	}

	/** The last home screen's lifecycle, to leave it for another screen and come back. */
	private static ActivityController<ClientHomeActivity> homeScreen;

	private static ClientHomeActivity home() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientHomeActivity.class);
		intent.putExtra("show_fragment", "ClientHomeActivity");
		homeScreen = Robolectric.buildActivity(ClientHomeActivity.class, intent).setup();
		ClientHomeActivity activity = homeScreen.get();
		settle(1000);
		return activity;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle(1000);
		return activity;
	}

	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append('[').append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static String screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** A finger down and up on the view (the personal centre acts on touch, not click). */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static void touchAt(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger pulling the list down from its top (pull to refresh). */
	private static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		for (int y = 40; y <= 600; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
			// a frame passes between finger moves, so the header is laid out at its new height
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 600, 0));
	}

	private static void confirmLatestDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("a dialog is shown", dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The shown child of the list (or group) whose texts contain the given text, once the list has it. */
	private static View rowWithText(final ViewGroup list, final String text) throws Exception {
		final View[] found = new View[1];
		waitFor(8000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < list.getChildCount(); i++) {
					if (texts(list.getChildAt(i)).contains("[" + text + "]")) {
						found[0] = list.getChildAt(i);
						return true;
					}
				}
				return false;
			}
		});
		assertNotNull("a row showing " + text + " in " + texts(list), found[0]);
		return found[0];
	}

	/** The nearest clickable view around the shown text (a card or row in a waterfall list). */
	private static View clickableWithText(View root, String text) {
		View found = textView(root, text);
		assertNotNull(text + " shown in " + texts(root), found);
		while (found != null && !found.hasOnClickListeners()) {
			found = (View) found.getParent();
		}
		return found;
	}

	private static View textView(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View inner = textView(((ViewGroup) view).getChildAt(i), text);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	/** Signs in as the given user through the 我的 tab's login form; returns the home screen. */
	private ClientHomeActivity logIn(String email, String password) throws Exception {
		final ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_mine_ly).performClick();
		settle(500);
		((TextView) home.findViewById(R.id.login_email_edit)).setText(email);
		((TextView) home.findViewById(R.id.login_pass_edit)).setText(password);
		home.findViewById(R.id.login_btn_go).performClick();
		waitFor(10000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				Fragment mine = home.getSupportFragmentManager().findFragmentByTag(LoggedInMineFragment.class.getSimpleName());
				return mine != null && mine.isVisible();
			}
		});
		settle(1500);
		return home;
	}

	// ---- log in with email and password ----

	@Test
	public void logsInFromTheMineTabAndShowsThePersonalCentre() throws Exception {
		ClientHomeActivity home = logIn("user1@mail.example", "pass1234");
		Fragment mine = home.getSupportFragmentManager().findFragmentByTag(LoggedInMineFragment.class.getSimpleName());
		assertNotNull("personal centre shown after login: " + screen(home), mine);
		assertTrue(mine.isVisible());
		assertEquals("1", AppConfig.currentUserId);
		assertEquals("user1@mail.example",
				context.getSharedPreferences("lordaria", Context.MODE_PRIVATE).getString("email", null));
	}

	// ---- personal centre ----

	@Test
	public void personalCentreShowsTheArtistsMenuAndOpensMyComments() throws Exception {
		ClientHomeActivity home = logIn("star2@mail.example", "pass1234");
		String shown = screen(home);
		assertTrue(shown, shown.contains("[小雅歌手]"));
		assertTrue("artist menu: " + shown, shown.contains("[收到的邀请函]") && shown.contains("[参与应聘]"));
		// following and fans as the stand-in keeps them; the unseen follower shows as a badge
		int fans = StubServer.start().store().select("follows", "muid", "2").size();
		int following = StubServer.start().store().select("follows", "suid", "2").size();
		assertEquals(following, Integer.parseInt(((TextView) home.findViewById(R.id.activity_user_centre_textview_guanzhu)).getText().toString().trim()));
		assertEquals(fans, Integer.parseInt(((TextView) home.findViewById(R.id.activity_user_centre_textview_fensi)).getText().toString().trim()));
		int unseen = StubServer.start().store().select("follows", "muid", "2", "seen", "0").size();
		TextView badge = (TextView) home.findViewById(R.id.activity_user_centre_textview_fensi_message);
		assertEquals(unseen > 0, badge.getVisibility() == View.VISIBLE);
		if (unseen > 0) {
			assertEquals(String.valueOf(unseen), badge.getText().toString());
		}
		tap(home.findViewById(R.id.activity_user_centre_linearlayout_comment));
		Intent next = waitForStart(2000);
		assertNotNull(next);
		assertEquals("com.lordaria.yiaclient.activity.ActorCentreCommentActivity", next.getComponent().getClassName());
	}

	// ---- settings: log out ----

	@Test
	public void logsOutFromSettingsAndTheMineTabShowsTheLoginFormAgain() throws Exception {
		ClientHomeActivity home = logIn("user1@mail.example", "pass1234");
		nextStarted();
		tap(home.findViewById(R.id.bt_setting));
		Intent settings = waitForStart(2000);
		assertNotNull("settings opened", settings);
		SettingActivity setting = open(SettingActivity.class, settings);
		String shown = screen(setting);
		assertTrue(shown, shown.contains("[重置密码]") && shown.contains("[清除缓存]"));
		setting.findViewById(R.id.ll_setting_exit).performClick();
		confirmLatestDialog();
		Intent back = waitForStart(5000);
		assertNotNull("back to home after logout", back);
		assertEquals("PersonalCenterFragment", back.getStringExtra("show_fragment"));
		ClientHomeActivity after = open(ClientHomeActivity.class, back);
		assertNotNull(after.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getSimpleName()));
		assertNotNull(after.findViewById(R.id.login_btn_go));
	}

	// ---- recommended users on the square ----

	@Test
	public void recommendedGridOpensTheHomepageOfTheTouchedUser() throws Exception {
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_guangchang_ly).performClick();
		settle(500);
		home.findViewById(R.id.fragment_square_title_imageview_recommend).performClick();
		settle(500);
		final ViewGroup grid = (ViewGroup) home.findViewById(R.id.fragment_square_recommend_linearlayout);
		assertTrue("grid built from the recommend list", waitFor(8000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() > 0 && grid.getHeight() > 0;
			}
		}));
		settle(500);
		nextStarted();
		// the second cell of the first row: the stand-in's second recommended user (uid 3)
		View firstRow = grid.getChildAt(0);
		touchAt(grid, grid.getWidth() * 3 / 10f, firstRow.getHeight() / 2f);
		Intent next = waitForStart(2000);
		assertNotNull("homepage opened", next);
		assertEquals("com.lordaria.yiaclient.activity.HomePageActivity", next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("yuid"));
	}

	// ---- news: list, article, comments ----

	@Test
	public void readsANewsArticleAndCommentsOnIt() throws Exception {
		ClientHomeActivity home = logIn("user1@mail.example", "pass1234");
		home.findViewById(R.id.bottom_home_channel_ly).performClick();
		settle(500);
		home.findViewById(R.id.fragment_channel_title_textview_news).performClick();
		settle(500);
		ViewGroup list = (ViewGroup) home.findViewById(R.id.xlv_news);
		nextStarted();
		rowWithText(list, "年度演出季开票").performClick();
		Intent article = waitForStart(2000);
		assertNotNull("article opened", article);
		assertEquals("2", article.getBundleExtra("NEWS_BUNDLE").getString("nid"));
		NewsWebViewActivity page = open(NewsWebViewActivity.class, article);
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview_text);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/News/news/id/2"));
		tap(page.findViewById(R.id.lay_comment));
		Intent comments = waitForStart(2000);
		assertNotNull("comments opened", comments);
		assertEquals("com.lordaria.yiaclient.activity.NewsCommentActivity", comments.getComponent().getClassName());
		NewsCommentActivity talk = open(NewsCommentActivity.class, comments);
		String text = "好消息" + System.nanoTime() % 10000;
		((TextView) talk.findViewById(R.id.et_sentre_sendtext)).setText(text);
		talk.findViewById(R.id.bt_centre_sendbutton).performClick();
		View row = rowWithText((ViewGroup) talk.findViewById(R.id.xlv_centre_sixin), text);
		assertTrue(texts(row), texts(row).contains("[小明同学]"));
	}

	/** The channel tab's music chart highlights its first song; tapping another moves the highlight there. */
	@Test
	public void musicChartHighlightsOnlyTheTappedSong() throws Exception {
		// the chart lists the songs of type 10, most played first
		com.alibaba.fastjson.JSONObject[] chart = new com.alibaba.fastjson.JSONObject[2];
		for (int i = 0; i < 2; i++) {
			chart[i] = new com.alibaba.fastjson.JSONObject();
			chart[i].put("u_id", "3");
			chart[i].put("mtype", "10");
			chart[i].put("mcname", i == 0 ? "榜首单曲" : "第二单曲");
			chart[i].put("playnums", i == 0 ? "300" : "200");
			StubServer.start().store().add("music", chart[i]);
		}
		try {
			ClientHomeActivity home = home();
			home.findViewById(R.id.bottom_home_channel_ly).performClick();
			settle(500);
			home.findViewById(R.id.fragment_channel_title_textview_music).performClick();
			settle(500);
			home.findViewById(R.id.fragment_channel_music_textview_bangdan).performClick();
			ViewGroup list = (ViewGroup) home.findViewById(R.id.xlv_2);
			View first = rowWithText(list, "榜首单曲").findViewById(R.id.rl_click);
			rowWithText(list, "第二单曲").findViewById(R.id.rl_click).performClick();
			assertEquals(android.graphics.Color.TRANSPARENT, ((android.graphics.drawable.ColorDrawable) first.getBackground()).getColor());
		} finally {
			StubServer.start().store().remove("music", chart[0]);
			StubServer.start().store().remove("music", chart[1]);
		}
	}

	@Test
	public void hotListFillsOnPullAndOpensTheHomepage() throws Exception {
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_guangchang_ly).performClick();
		settle(500);
		home.findViewById(R.id.fragment_square_title_imageview_hot).performClick();
		settle(500);
		View tab = home.getSupportFragmentManager().findFragmentByTag("SquareHotFragment").getView();
		ViewGroup list = (ViewGroup) tab.findViewById(R.id.list);
		pullDown(list);
		// the first card shows its count (here the topics in the artist's chat-bar), not a time
		int topics = StubServer.start().store().select("liaoba", "buid", "2").size();
		View card = rowWithText(list, "小雅歌手");
		assertTrue(texts(card), texts(card).contains("[" + topics + "]"));
		nextStarted();
		clickableWithText(list, "阿峰舞者").performClick();
		Intent next = waitForStart(2000);
		assertNotNull("homepage opened", next);
		assertEquals("3", next.getStringExtra("yuid"));
	}

	@Test
	public void hotListMoreAsksForTheNextPageAndRepeatsNoCard() throws Exception {
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_guangchang_ly).performClick();
		settle(500);
		home.findViewById(R.id.fragment_square_title_imageview_hot).performClick();
		settle(500);
		View tab = home.getSupportFragmentManager().findFragmentByTag("SquareHotFragment").getView();
		ViewGroup list = (ViewGroup) tab.findViewById(R.id.list);
		pullDown(list);
		rowWithText(list, "小雅歌手");
		clickableWithText(list, "查看更多").performClick();
		settle(2000);
		String shown = texts(list);
		assertEquals(shown, shown.indexOf("[小雅歌手]"), shown.lastIndexOf("[小雅歌手]"));
	}

	@Test
	public void marketTabOpensTheMarketPage() throws Exception {
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_guangchang_ly).performClick();
		settle(500);
		home.findViewById(R.id.fragment_square_title_imageview_market).performClick();
		settle(500);
		android.webkit.WebView market = (android.webkit.WebView) home.findViewById(R.id.fragment_square_market_webview);
		assertEquals("http://apps.market.example/Market/idx", shadowOf(market).getLastLoadedUrl());
	}

	// ---- search for artists and jobs ----

	private ClientHomeActivity squareSearch() throws Exception {
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_guangchang_ly).performClick();
		settle(500);
		home.findViewById(R.id.fragment_square_title_linearlayout_search).performClick();
		settle(1500);
		return home;
	}

	@Test
	public void searchesAnArtistByNameAndOpensTheHomepage() throws Exception {
		ClientHomeActivity home = squareSearch();
		TextView box = (TextView) home.findViewById(R.id.edit_search);
		box.setText("小雅");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		View row = rowWithText((ViewGroup) home.findViewById(R.id.stars_listview), "小雅歌手");
		assertTrue(!texts(home.findViewById(R.id.stars_listview)).contains("阿峰舞者"));
		nextStarted();
		row.performClick();
		Intent next = waitForStart(2000);
		assertNotNull(next);
		assertEquals("com.lordaria.yiaclient.activity.HomePageActivity", next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("yuid"));
	}

	@Test
	public void eachJobGroupShowsTheArtistsOfItsOwnType() throws Exception {
		ClientHomeActivity home = squareSearch();
		String shown = texts(home.findViewById(R.id.ll_stars));
		assertTrue(shown, shown.contains("[歌手]") && shown.contains("[模特]"));
		int[] images = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };
		int[] labels = { R.id.text1, R.id.text2, R.id.text3, R.id.text4 };
		for (int i = 0; i < images.length; i++) {
			nextStarted();
			home.findViewById(images[i]).performClick();
			ShowAllSearchActivity all = open(ShowAllSearchActivity.class, waitForStart(2000));
			// the list the image opens is of the type its label names
			String label = ((TextView) home.findViewById(labels[i])).getText().toString();
			assertEquals(label, ((TextView) all.findViewById(R.id.star_type)).getText().toString());
			if (i == 0) {
				settle(1500);
				String listed = screen(all);
				assertTrue(listed, listed.contains("[小雅歌手]") && !listed.contains("[阿峰舞者]"));
				// pulling to refresh shows the first page again in place of the list, not after it
				all.onRefresh();
				settle(1500);
				assertEquals(1, screen(all).split("\\[小雅歌手\\]", -1).length - 1);
			}
		}
	}

	// ---- register a fan account ----

	private RegisterActivity registerForm(String email, String nick) throws Exception {
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_mine_ly).performClick();
		settle(500);
		nextStarted();
		home.findViewById(R.id.frag_btn_register).performClick();
		Intent form = waitForStart(2000);
		assertNotNull("register screen opened", form);
		assertEquals(103, form.getSerializableExtra("where"));
		RegisterActivity register = open(RegisterActivity.class, form);
		((TextView) register.findViewById(R.id.login_email_edit)).setText(email);
		((TextView) register.findViewById(R.id.login_pass_edit)).setText("secret12");
		((TextView) register.findViewById(R.id.et_nick_item)).setText(nick);
		return register;
	}

	@Test
	public void registersAFanAndGoesOnToTheRecommendedArtists() throws Exception {
		String email = AppConfig.imei + "@mail.example";
		RegisterActivity register = registerForm(email, "新粉丝" + System.nanoTime() % 100000);
		register.findViewById(R.id.register_agree_check).performClick();
		register.findViewById(R.id.btn_register).performClick();
		Intent step = waitForStart(8000);
		assertNotNull("guide step after registering", step);
		assertEquals(RegisterGuideSetupTwoActivity.class.getName(), step.getComponent().getClassName());
		assertTrue("signed in as the new account", AppConfig.isSignedIn && !"0".equals(AppConfig.currentUserId));
		RegisterGuideSetupTwoActivity artists = open(RegisterGuideSetupTwoActivity.class, step);
		rowWithText((ViewGroup) artists.findViewById(R.id.xlv_register_man), "小雅歌手");
		// 上一步 goes back to the avatar step, whose 下一步 comes here again
		artists.findViewById(R.id.btn_back).performClick();
		Intent avatar = waitForStart(2000);
		assertEquals(RegisterGuideSetupOneActivity.class.getName(), avatar.getComponent().getClassName());
		RegisterGuideSetupOneActivity one = open(RegisterGuideSetupOneActivity.class, avatar);
		assertTrue(one.findViewById(R.id.imageview_touxiang).isShown());
		// on a fresh device the avatar tap makes the app folder, so the picked photo is saved and uploaded
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		java.io.File photo = new java.io.File(context.getExternalFilesDir(null), "avatar.jpg");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		one.findViewById(R.id.imageview_touxiang).performClick();
		Intent pick = shadowOf(one).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(one).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
		assertTrue("avatar uploaded", waitFor(5000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return StubServer.start().store().select("users", "email", email).get(0).getString("img").length() > 0;
			}
		}));
		nextStarted(); // the picker
		one.findViewById(R.id.btn_ok).performClick();
		step = waitForStart(5000);
		assertEquals(RegisterGuideSetupTwoActivity.class.getName(), step.getComponent().getClassName());
		assertEquals(103, step.getSerializableExtra("where"));
		artists = open(RegisterGuideSetupTwoActivity.class, step);
		artists.findViewById(R.id.btn_ok).performClick();
		Intent last = waitForStart(2000);
		assertEquals(RegisterGuideSetupThreeActivity.class.getName(), last.getComponent().getClassName());
		final RegisterGuideSetupThreeActivity apps = open(RegisterGuideSetupThreeActivity.class, last);
		rowWithText((ViewGroup) apps.findViewById(R.id.gv_setting_recommend), "伊人音乐");
		apps.findViewById(R.id.btn_ok).performClick();
		assertTrue(apps.isFinishing());
		boolean toMineTab = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			toMineTab |= "com.lordaria.yiaclient.activity.ClientHomeActivity".equals(sent.getAction());
		}
		assertTrue("home is told to show the 我的 tab", toMineTab);
		// the account is stored: it signs in with the same email and password
		assertEquals(AppConfig.currentUserId, new com.lordaria.client.engine.UserEngine(context).loginWithEmail(email, "secret12", "1"));
	}

	@Test
	public void withoutAgreeingToTheTermsNothingIsSent() throws Exception {
		RegisterActivity register = registerForm(AppConfig.imei + "@mail.example", "未同意" + System.nanoTime() % 100000);
		register.findViewById(R.id.btn_register).performClick();
		settle(1500);
		assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted());
		assertEquals(null, new com.lordaria.client.engine.UserEngine(context).loginWithEmail(AppConfig.imei + "@mail.example", "secret12", "1"));
	}

	// ---- log in with Weibo through web OAuth ----

	@Test
	public void weiboLoginOpensTheSignedOAuthPageAndACancelledSignInLeavesMeSignedOut() throws Exception {
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_mine_ly).performClick();
		settle(500);
		nextStarted();
		home.findViewById(R.id.login_for_weibo).performClick();
		Intent web = waitForStart(2000);
		assertNotNull("OAuth page opened", web);
		assertEquals("sina", web.getBundleExtra("bundle").getString("flag"));
		LoginWebViewActivity page = open(LoginWebViewActivity.class, web);
		android.webkit.WebView view = (android.webkit.WebView) page.findViewById(R.id.login_webview);
		android.content.SharedPreferences prefs = context.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		String ukey = prefs.getString("ukey", null);
		String signed = org.apache.commons.codec.digest.DigestUtils.md5Hex(ukey + prefs.getString("token", null) + "APP_SECRET");
		assertEquals("http://app.example/oa/toweibo?clientid=" + ukey + "&token=" + signed, shadowOf(view).getLastLoadedUrl());
		// the app's page starts, reports success, then the access token; the stand-in's Weibo sign-in answers "cancelled"
		shadowOf(view).getWebViewClient().onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
		Object bridge = shadowOf(view).getJavascriptInterface("handler");
		java.lang.reflect.Method show = bridge.getClass().getMethod("show", String.class);
		show.setAccessible(true);
		show.invoke(bridge, "200");
		settle(300);
		show.invoke(bridge, "weibo-token");
		settle(2000);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(!AppConfig.isSignedIn);
		assertEquals(null, nextStarted());
	}

	@Test
	public void aNewNicknameClosesTheNicknameScreenAndShowsInMine() throws Exception {
		ClientHomeActivity home = logIn(newAccount(), "secret12");
		nextStarted();
		// the nickname screen as LoginWebViewActivity opens it when the third-party name is taken
		LoginForThreeBean signedIn = new LoginForThreeBean();
		signedIn.setUid(AppConfig.currentUserId);
		signedIn.setMessage("昵称已存在，请重新设置");
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfoThree", signedIn);
		bundle.putInt("where", 123);
		homeScreen.pause();
		final AlterNickNameActivity nick = open(AlterNickNameActivity.class,
				new Intent(context, AlterNickNameActivity.class).putExtra("LOGIN_WEB", bundle));
		String name = "n" + System.nanoTime() % 1000000;
		((TextView) nick.findViewById(R.id.et_nick_item)).setText(name);
		nick.findViewById(R.id.alter_nick_btn).performClick();
		assertTrue("the nickname screen closes", waitFor(10000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return nick.isFinishing();
			}
		}));
		homeScreen.resume();
		settle(2000);
		assertTrue(screen(home), screen(home).contains("[" + name + "]"));
	}

	// ---- authorise with WeChat ----

	@Test
	public void weChatsAnswerStartsWXEntryActivityWhichShowsItAndPassesTheCodeOn() throws Exception {
		WXAPIFactory.setTestAnswer(BaseResp.ErrCode.ERR_OK, "wx-code");
		try {
			open(CeshiActivity.class, new Intent(context, CeshiActivity.class));
			Intent answer = waitForStart(2000);
			assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
			open(WXEntryActivity.class, answer);
			assertEquals("WXEntryActivity发送成功;code=wx-code", ShadowToast.getTextOfLatestToast());
			Intent next = nextStarted();
			assertEquals(CeshiActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("wx-code", next.getStringExtra("code"));
		} finally {
			WXAPIFactory.setTestAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
		}
	}

	// ---- browse artists with filters ----

	@Test
	public void artistsTabFiltersByGenderAndOpensACard() throws Exception {
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_yiren_ly).performClick();
		settle(500);
		View tab = home.getSupportFragmentManager().findFragmentByTag("YirenFragment").getView();
		final ViewGroup list = (ViewGroup) tab.findViewById(R.id.xlv);
		rowWithText(list, "阿峰舞者");
		tab.findViewById(R.id.fragment_client_home_actor_linearlayout_gender).performClick();
		settle(300);
		ListView choices = (ListView) tab.findViewById(R.id.fragment_client_home_actor_listview_condition);
		View female = rowWithText(choices, "女");
		int at = choices.getPositionForView(female);
		choices.performItemClick(female, at, choices.getItemIdAtPosition(at));
		assertTrue("only women listed: " + texts(list), waitFor(8000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return !texts(list).contains("[阿峰舞者]") && texts(list).contains("[小雅歌手]");
			}
		}));
		nextStarted();
		rowWithText(list, "小雅歌手").performClick();
		Intent next = waitForStart(2000);
		assertNotNull("a card opens the homepage", next);
		assertEquals("com.lordaria.yiaclient.activity.HomePageActivity", next.getComponent().getClassName());
		assertEquals("2", String.valueOf(next.getExtras().get("yuid")));
	}

	// ---- invite friends ----

	/** The phone's contacts: one person with a number, one without. */
	public static class Contacts extends android.content.ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
			rows.addRow(new Object[] { "王小二", "13800000001", 0, 1 });
			rows.addRow(new Object[] { "没号码", "", 0, 2 });
			return rows;
		}

		public String getType(android.net.Uri uri) {
			return null;
		}

		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void invitesAContactBySmsOrWeChat() throws Exception {
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		ClientHomeActivity home = logIn("user1@mail.example", "pass1234");
		nextStarted();
		tap(home.findViewById(R.id.activity_user_centre_linearlayout_invitation));
		Intent invite = waitForStart(2000);
		assertEquals(InvitationActivity.class.getName(), invite.getComponent().getClassName());
		InvitationActivity channels = open(InvitationActivity.class, invite);
		channels.findViewById(R.id.activity_invitation_linearlayout_sms).performClick();
		Intent pick = waitForStart(2000);
		assertEquals(PhoneNumberActivity.class.getName(), pick.getComponent().getClassName());
		PhoneNumberActivity contacts = open(PhoneNumberActivity.class, pick);
		ViewGroup list = (ViewGroup) contacts.findViewById(R.id.xlv);
		assertTrue(texts(list), !texts(list).contains("没号码"));
		rowWithText(list, "王小二").findViewById(R.id.phone_number_item_linearlayout).performClick();
		Intent sms = waitForStart(2000);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000001", sms.getData().toString());
		assertEquals("我在Lumo,你在哪里？", sms.getStringExtra("sms_body"));
		// to WeChat friends: WeChat answers "cancelled" in WXEntryActivity
		channels.findViewById(R.id.activity_invitation_linearlayout_weixin).performClick();
		Intent answer = waitForStart(2000);
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		open(WXEntryActivity.class, answer);
		assertEquals("WXEntryActivity发送取消;code=null", ShadowToast.getTextOfLatestToast());
	}

	// ---- settings: change the password ----

	/** A new fan account made for the test; returns its email (password secret12). */
	private String newAccount() {
		com.lordaria.client.bean.RegisterBean account = new com.lordaria.client.bean.RegisterBean();
		String email = "set-" + AppConfig.imei + "@mail.example";
		account.setEmail(email);
		account.setUpass("secret12");
		account.setAsname("s" + System.nanoTime() % 1000000);
		assertNotNull(new com.lordaria.client.engine.UserEngine(context).register(account));
		return email;
	}

	private SettingItemActivity passwordForm(String email) throws Exception {
		ClientHomeActivity home = logIn(email, "secret12");
		nextStarted();
		tap(home.findViewById(R.id.bt_setting));
		SettingActivity setting = open(SettingActivity.class, waitForStart(2000));
		ListView top = (ListView) setting.findViewById(R.id.lv_setting_top);
		View reset = rowWithText(top, "重置密码");
		int at = top.getPositionForView(reset);
		top.performItemClick(reset, at, top.getItemIdAtPosition(at));
		Intent form = waitForStart(2000);
		assertEquals(3, form.getIntExtra("settype", 0));
		return open(SettingItemActivity.class, form);
	}

	private static void fillPasswords(Activity form, String old, String fresh, String again) {
		((TextView) form.findViewById(R.id.et_setting_oldpwd)).setText(old);
		((TextView) form.findViewById(R.id.et_setting_newpwd)).setText(fresh);
		((TextView) form.findViewById(R.id.et_setting_renewpwd)).setText(again);
		form.findViewById(R.id.activity_fans_city_bt_add).performClick();
	}

	@Test
	public void changesThePasswordFromSettings() throws Exception {
		String email = newAccount();
		SettingItemActivity form = passwordForm(email);
		fillPasswords(form, "secret12", "newpass34", "newpass34");
		settle(2500);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		com.lordaria.client.engine.UserEngine users = new com.lordaria.client.engine.UserEngine(context);
		assertNotNull(users.loginWithEmail(email, "newpass34", "1"));
		assertEquals(null, users.loginWithEmail(email, "secret12", "1"));
	}

	@Test
	public void passwordFormRefusesAWrongOldPasswordAndMismatchedEntries() throws Exception {
		String email = newAccount();
		SettingItemActivity form = passwordForm(email);
		fillPasswords(form, "secret12", "newpass34", "newpass35");
		settle(300);
		assertEquals("两次新密码输入不一致", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		fillPasswords(form, "wrongold1", "newpass34", "newpass34");
		settle(2500);
		assertEquals("输入的旧密码错误，请重新输入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNotNull(new com.lordaria.client.engine.UserEngine(context).loginWithEmail(email, "secret12", "1"));
	}

	// ---- settings: send feedback ----

	@Test
	public void sendsFeedbackThatTheServerKeeps() throws Exception {
		ClientHomeActivity home = logIn("user1@mail.example", "pass1234");
		nextStarted();
		tap(home.findViewById(R.id.bt_setting));
		SettingActivity setting = open(SettingActivity.class, waitForStart(2000));
		ListView common = (ListView) setting.findViewById(R.id.lv_setting_common);
		View feedback = rowWithText(common, "意见反馈");
		int at = common.getPositionForView(feedback);
		common.performItemClick(feedback, at, common.getItemIdAtPosition(at));
		SettingSuggest suggest = open(SettingSuggest.class, waitForStart(2000));
		String text = "  希望多些演出信息" + System.nanoTime() % 10000 + "  ";
		((TextView) suggest.findViewById(R.id.et_setting_suggest)).setText(text);
		suggest.findViewById(R.id.activity_fans_city_bt_add).performClick();
		settle(2000);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StubServer.start().store().select("feedback", "u_id", "1", "txt", text.trim()).size());
	}

	// ---- edit my profile (no entry in the tree: the profile screen is opened as its callers did, with yuid) ----

	@Test
	public void editsTheCompanyOnMyProfile() throws Exception {
		String email = newAccount();
		logIn(email, "secret12");
		Intent mine = new Intent(context, GziliaoActivity.class).putExtra("yuid", AppConfig.currentUserId);
		GziliaoActivity profile = open(GziliaoActivity.class, mine);
		settle(1000);
		nextStarted();
		profile.findViewById(R.id.rl_company).performClick();
		Intent edit = waitForStart(2000);
		assertEquals("company", edit.getStringExtra("type"));
		GziliaoItemActivity editor = open(GziliaoItemActivity.class, edit);
		((TextView) editor.findViewById(R.id.et_gziliao_item)).setText("星光传媒");
		editor.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertTrue("editor closes after saving", waitFor(5000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return editor.isFinishing();
			}
		}));
		shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("星光传媒", ((TextView) profile.findViewById(R.id.tv_company)).getText().toString());
		GziliaoActivity again = open(GziliaoActivity.class, mine);
		settle(1500);
		assertEquals("星光传媒", ((TextView) again.findViewById(R.id.tv_company)).getText().toString());
	}

	// ---- register as an artist (from the register screen's 艺人 button) ----

	private RegisterYirenGuideSetupOneActivity artistStepOne(String email, String nick) throws Exception {
		registerForm(email, nick).findViewById(R.id.activity_register_button_yiren).performClick();
		Intent guide = waitForStart(2000);
		assertEquals(RegisterYirenGuideSetupOneActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(103, guide.getSerializableExtra("where"));
		RegisterYirenGuideSetupOneActivity one = open(RegisterYirenGuideSetupOneActivity.class, guide);
		((TextView) one.findViewById(R.id.login_email_edit)).setText(email);
		((TextView) one.findViewById(R.id.login_pass_edit)).setText("secret12");
		((TextView) one.findViewById(R.id.et_nick_item)).setText(nick);
		one.findViewById(R.id.register_agree_check).performClick();
		one.findViewById(R.id.btn_ok).performClick();
		return one;
	}

	@Test
	public void artistGuideChecksTheNicknameThenAsksForIdentityAndCity() throws Exception {
		String email = "star-" + AppConfig.imei + "@mail.example";
		String nick = "新艺人" + System.nanoTime() % 100000;
		artistStepOne(email, nick);
		Intent two = waitForStart(5000);
		assertNotNull("step two after the nickname check", two);
		com.lordaria.client.bean.RegisterBean bean = (com.lordaria.client.bean.RegisterBean) two.getSerializableExtra("bean");
		assertEquals(email, bean.getEmail());
		assertEquals(nick, bean.getAsname());
		RegisterYirenGuideSetupTwoActivity step = open(RegisterYirenGuideSetupTwoActivity.class, two);
		settle(1500);
		// nothing picked yet: the form asks for the identity first and sends nothing
		step.findViewById(R.id.activity_register_yiren_guide_two_btn_go).performClick();
		assertEquals("请选择身份", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// the identity list stays empty (its URL is hidden), so the later steps open for an artist signed in as step
		// two leaves one: the nine pictures, then the modules, then the end with the artist's name
		String uid = new com.lordaria.client.engine.UserEngine(context).loginWithEmail("star2@mail.example", "pass1234", "1");
		AppConfig.currentUserId = uid;
		AppConfig.isSignedIn = true;
		new SessionManager(context).updateUserJson(context, uid);
		AppConfig.cachedUserInfo = new com.lordaria.client.engine.HomeEngine(context).getHomeInfo(uid);
		RegisterYirenGuideSetupFourActivity four = open(RegisterYirenGuideSetupFourActivity.class,
				new Intent(context, RegisterYirenGuideSetupFourActivity.class));
		assertTrue(four.findViewById(R.id.activity_open_member_stepthree_imageview_jianli).isShown());
		four.findViewById(R.id.activity_open_member_stepthree_btn_go).performClick();
		Intent three = waitForStart(2000);
		assertEquals(RegisterYirenGuideSetupThreeActivity.class.getName(), three.getComponent().getClassName());
		RegisterYirenGuideSetupThreeActivity modules = open(RegisterYirenGuideSetupThreeActivity.class, three);
		assertEquals(9, ((ViewGroup) modules.findViewById(R.id.yiren_three_module_layout)).getChildCount());
		RegisterYirenGuideSetupFiveActivity five = open(RegisterYirenGuideSetupFiveActivity.class,
				new Intent(context, RegisterYirenGuideSetupFiveActivity.class));
		assertTrue(screen(five).contains("[小雅歌手]"));
	}

	@Test
	public void aTakenNicknameStopsTheArtistGuide() throws Exception {
		artistStepOne("star-" + AppConfig.imei + "@mail.example", "小雅歌手");
		settle(2500);
		assertEquals("昵称已存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, nextStarted());
	}

	// ---- rules: refused sign-ins, comments that need a session or text ----

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aLoginPromptOpensTheLoginScreenWhichSignsInAndCloses() throws Exception {
		NewsCommentActivity comments = open(NewsCommentActivity.class,
				new Intent(context, NewsCommentActivity.class).putExtra("newsId", "1"));
		((TextView) comments.findViewById(R.id.et_sentre_sendtext)).setText("说点什么");
		comments.findViewById(R.id.bt_centre_sendbutton).performClick();
		confirmLatestDialog();
		Intent prompt = waitForStart(2000);
		assertEquals(LoginActivity.class.getName(), prompt.getComponent().getClassName());
		final LoginActivity login = open(LoginActivity.class, prompt);
		((TextView) login.findViewById(R.id.login_email_edit)).setText("star3@mail.example");
		((TextView) login.findViewById(R.id.login_pass_edit)).setText("pass1234");
		login.findViewById(R.id.login_btn_go).performClick();
		assertTrue("login screen closes once signed in", waitFor(8000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		}));
		assertEquals("3", AppConfig.currentUserId);
		assertEquals("阿峰舞者", AppConfig.cachedUserInfo.getAsname());
	}

	@Test
	public void refusedSignInsTellWhyAndKeepTheLoginForm() throws Exception {
		String email = newAccount();
		ClientHomeActivity home = home();
		home.findViewById(R.id.bottom_home_mine_ly).performClick();
		settle(500);
		TextView mail = (TextView) home.findViewById(R.id.login_email_edit);
		TextView pass = (TextView) home.findViewById(R.id.login_pass_edit);
		View go = home.findViewById(R.id.login_btn_go);
		mail.setText("");
		go.performClick();
		assertEquals("请输入邮箱", latestMessage());
		mail.setText(email);
		pass.setText("wrong999");
		go.performClick();
		settle(2000);
		assertEquals("邮箱或密码错误", latestMessage());
		mail.setText("nobody-" + AppConfig.imei + "@mail.example");
		go.performClick();
		settle(2000);
		assertEquals("邮箱不存在", latestMessage());
		assertTrue(!AppConfig.isSignedIn);
		assertEquals(null, home.getSupportFragmentManager().findFragmentByTag(LoggedInMineFragment.class.getSimpleName()));
	}

	@Test
	public void commentingNeedsASessionAndSomeText() throws Exception {
		Intent comments = new Intent(context, NewsCommentActivity.class).putExtra("newsId", "1");
		NewsCommentActivity signedOut = open(NewsCommentActivity.class, comments);
		rowWithText((ViewGroup) signedOut.findViewById(R.id.xlv_centre_sixin), "这条新闻不错");
		((TextView) signedOut.findViewById(R.id.et_sentre_sendtext)).setText("说点什么");
		signedOut.findViewById(R.id.bt_centre_sendbutton).performClick();
		assertEquals("您还未登录，是否现在登录？", latestMessage());

		logIn("user1@mail.example", "pass1234");
		NewsCommentActivity signedIn = open(NewsCommentActivity.class, comments);
		int stored = StubServer.start().store().select("comments", "md", "6", "pid", "1").size();
		((TextView) signedIn.findViewById(R.id.et_sentre_sendtext)).setText("   ");
		signedIn.findViewById(R.id.bt_centre_sendbutton).performClick();
		settle(500);
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
		assertEquals(stored, StubServer.start().store().select("comments", "md", "6", "pid", "1").size());
	}

	// ---- settings: refuse private messages ----

	@Test
	public void turnsOffReceivingPrivateMessages() throws Exception {
		String email = newAccount();
		ClientHomeActivity home = logIn(email, "secret12");
		nextStarted();
		tap(home.findViewById(R.id.bt_setting));
		SettingActivity setting = open(SettingActivity.class, waitForStart(2000));
		ListView top = (ListView) setting.findViewById(R.id.lv_setting_top);
		View privacy = rowWithText(top, "私密设置");
		int at = top.getPositionForView(privacy);
		top.performItemClick(privacy, at, top.getItemIdAtPosition(at));
		Intent form = waitForStart(2000);
		assertEquals(1, form.getIntExtra("settype", 0));
		assertTrue("messages accepted so far", form.getBooleanExtra("sixinstate", false));
		SettingItemActivity item = open(SettingItemActivity.class, form);
		tap(item.findViewById(R.id.togglebutton));
		settle(2000);
		assertEquals("1", StubServer.start().store().select("users", "email", email).get(0).getString("sixin"));
	}

	// ---- settings: check for a new version ----

	@Test
	public void versionCheckSaysUpToDateThenOffersANewerOneForDownload() throws Exception {
		ClientHomeActivity home = logIn("user1@mail.example", "pass1234");
		nextStarted();
		tap(home.findViewById(R.id.bt_setting));
		SettingActivity setting = open(SettingActivity.class, waitForStart(2000));
		ListView common = (ListView) setting.findViewById(R.id.lv_setting_common);
		View check = rowWithText(common, "新版本检测");
		int at = common.getPositionForView(check);
		common.performItemClick(check, at, common.getItemIdAtPosition(at));
		settle(1500);
		assertEquals("您当前的版本是最新的", latestMessage());

		com.alibaba.fastjson.JSONObject newer = new com.alibaba.fastjson.JSONObject();
		newer.put("ver", "9.9.9");
		newer.put("url", "http://apps.example/download/yiaclient-9.9.9.apk");
		StubServer.start().store().add("versions", newer);
		try {
			common.performItemClick(check, at, common.getItemIdAtPosition(at));
			settle(1500);
			assertEquals("检测到有新的版本，是否升级？", latestMessage());
			confirmLatestDialog();
			settle(300);
			Intent download;
			do {
				download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			} while (download != null && !download.getComponent().getClassName().endsWith(".UpdateService"));
			assertNotNull("download service started", download);
			assertEquals("http://apps.example/download/yiaclient-9.9.9.apk", download.getStringExtra("down_url"));
		} finally {
			StubServer.start().store().remove("versions", newer);
		}
	}
}
