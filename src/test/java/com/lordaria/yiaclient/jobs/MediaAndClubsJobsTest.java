package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.MV;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.engine.FansClubEngine;
import com.lordaria.client.engine.LiaobaEngine;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.views.XListView;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.stubserver.StubServer;
import com.lordaria.yiaclient.activity.AddRouteActivity;
import com.lordaria.yiaclient.activity.CalendarActivity;
import com.lordaria.yiaclient.activity.FansAreaActivity;
import com.lordaria.yiaclient.activity.FansCityActivity;
import com.lordaria.yiaclient.activity.FansFansListActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.JoinTeamActivity;
import com.lordaria.yiaclient.activity.LiaobaActivity;
import com.lordaria.yiaclient.activity.LiaobaDetailActivity;
import com.lordaria.yiaclient.activity.LvliWebActivity;
import com.lordaria.yiaclient.activity.MusicCommentActivity;
import com.lordaria.yiaclient.activity.MyTopicActivity;
import com.lordaria.yiaclient.activity.MyTopicDetailActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.SendTextImageActivity;
import com.lordaria.yiaclient.activity.VideoActivity;
import com.lordaria.yiaclient.activity.VideoDetailActivity;
import com.lordaria.yiaclient.activity.WebClauseActivity;
import com.lordaria.yiaclient.activity.WebViewFor18ActivityPortrait;
import com.lordaria.yiaclient.activity.YinyueActivity;
import com.lordaria.yiaclient.activity.YinyueMVCommentActivity;
import com.lordaria.yiaclient.activity.company.CompanyActorActivity;
import com.lordaria.yiaclient.activity.company.CompanyItemActivity;
import com.lordaria.yiaclient.activity.company.CompanyItemDetailActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs for videos, music, chat-bar, itinerary, fan clubs, company pages and web pages, each
 * through its real screens against the server stand-in (stubs/server, seeded from seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaAndClubsJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
		AppConfig.imei = "b2-" + System.nanoTime();
		AppConfig.currentUserId = "0";
		AppConfig.isSignedIn = false;
		// the device's session, as the splash screen signs it
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
	}

	/** A feed item opens a video's detail; the viewer writes a comment and sees it listed from the server. */
	@Test
	public void commentOnAVideo() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.putExtra("mtype", "1");
		intent.putExtra("vid", "1");
		intent.putExtra("yuid", "2");
		intent.putExtra("md", "11");
		Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
		AdapterView<?> comments = (AdapterView<?>) detail.findViewById(R.id.xlv);
		waitUntil(() -> comments.getAdapter() != null, 10000);
		((EditText) detail.findViewById(R.id.include_comment_button_editbox)).setText("画面真美");
		release(detail.findViewById(R.id.include_comment_button_send));
		assertTrue(waitFor(comments, "画面真美", 10000).contains("小明同学"));
	}

	/** A homepage's video module shows a tab for each video section the artist keeps, and opens the first. */
	@Test
	public void videoSectionsShowAsTabs() throws Exception {
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra("yuid", "2");
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		waitUntil(() -> videos.getSupportFragmentManager().findFragmentById(R.id.content) != null, 10000);
		for (int tab : new int[] {R.id.tab_other, R.id.tab_variety, R.id.tab_movie, R.id.tab_tv}) {
			assertEquals(View.VISIBLE, videos.findViewById(tab).getVisibility());
		}
		videos.findViewById(R.id.tab_movie).performClick();
		settle(500);
		View movies = videos.findViewById(R.id.rl_out);
		assertTrue(movies != null && movies.isShown());
	}

	/** A homepage's music module lists the artist's songs with their play counts, and the song count. */
	@Test
	public void listAnArtistsSongs() throws Exception {
		Intent intent = new Intent(context, YinyueActivity.class);
		intent.putExtra("yuid", "2");
		Activity music = Robolectric.buildActivity(YinyueActivity.class, intent).setup().get();
		String songs = waitFor((AdapterView<?>) music.findViewById(R.id.lv_all), "晚安城市", 10000);
		assertTrue(songs, songs.contains("[夏日微风] [150]"));
		assertEquals("2", ((TextView) music.findViewById(R.id.tv_allnum)).getText().toString());
	}

	/** A signed-in fan favourites a song from its action row; favouriting it again is refused. */
	@Test
	public void favouriteASong() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, YinyueActivity.class);
		intent.putExtra("yuid", "2");
		Activity music = Robolectric.buildActivity(YinyueActivity.class, intent).setup().get();
		AdapterView<?> songs = (AdapterView<?>) music.findViewById(R.id.lv_all);
		waitFor(songs, "夏日微风", 10000);
		row(songs, "夏日微风").findViewById(R.id.iv_hide_share).performClick();
		waitUntil(() -> "已收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
		row(songs, "夏日微风").findViewById(R.id.iv_hide_share).performClick();
		waitUntil(() -> "收藏失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
	}

	/** A fan opens a song's comments from its action row and writes one; it is listed from the server. */
	@Test
	public void commentOnASong() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, YinyueActivity.class);
		intent.putExtra("yuid", "2");
		Activity music = Robolectric.buildActivity(YinyueActivity.class, intent).setup().get();
		AdapterView<?> songs = (AdapterView<?>) music.findViewById(R.id.lv_all);
		waitFor(songs, "晚安城市", 10000);
		row(songs, "晚安城市").findViewById(R.id.iv_hide_comment).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MusicCommentActivity.class.getName(), next.getComponent().getClassName());
		Activity comments = Robolectric.buildActivity(MusicCommentActivity.class, next).setup().get();
		settle(1000);
		((EditText) comments.findViewById(R.id.et_sentre_sendtext)).setText("旋律很温柔");
		comments.findViewById(R.id.bt_centre_sendbutton).performClick();
		assertTrue(waitFor((AdapterView<?>) comments.findViewById(R.id.xlv_centre_sixin), "旋律很温柔", 10000).contains("小明同学"));
	}

	/** Signed out meanwhile, the fan's delete of their song comment is refused and the screen asks them to sign in. */
	@Test
	public void deletingMySongCommentWhenSignedOutAsksToSignIn() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, YinyueActivity.class);
		intent.putExtra("yuid", "2");
		Activity music = Robolectric.buildActivity(YinyueActivity.class, intent).setup().get();
		AdapterView<?> songs = (AdapterView<?>) music.findViewById(R.id.lv_all);
		waitFor(songs, "晚安城市", 10000);
		row(songs, "晚安城市").findViewById(R.id.iv_hide_comment).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity comments = Robolectric.buildActivity(MusicCommentActivity.class, next).setup().get();
		settle(1000);
		((EditText) comments.findViewById(R.id.et_sentre_sendtext)).setText("删掉这条");
		comments.findViewById(R.id.bt_centre_sendbutton).performClick();
		AdapterView<?> list = (AdapterView<?>) comments.findViewById(R.id.xlv_centre_sixin);
		waitFor(list, "删掉这条", 10000);
		assertTrue(new UserEngine(context).logout());
		row(list, "删掉这条").performClick();
		release(comments.findViewById(R.id.include_delete_and_response_dialog_button_delete));
		waitUntil(() -> "删除失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);

		assertEquals(context.getString(R.string.no_login),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** The MV tab lists the artist's MVs; tapping a cover opens that MV's page. */
	@Test
	public void openAnMv() throws Exception {
		Intent intent = new Intent(context, YinyueActivity.class);
		intent.putExtra("yuid", "2");
		Activity music = Robolectric.buildActivity(YinyueActivity.class, intent).setup().get();
		music.findViewById(R.id.rl_mv).performClick();
		assertEquals(View.VISIBLE, music.findViewById(R.id.rl_fm_mv).getVisibility());
		AdapterView<?> mvs = (AdapterView<?>) music.findViewById(R.id.xlv_mv);
		assertTrue(waitFor(mvs, "夏日微风MV", 10000).contains("[60]"));
		row(mvs, "夏日微风MV").findViewById(R.id.iv_cover_left).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(YinyueMVCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", ((MV) next.getSerializableExtra("BEAN")).getMvid());
	}

	/** A homepage's chat-bar lists its topics; tapping one opens that topic with its author. */
	@Test
	public void openAChatBarTopic() throws Exception {
		Intent intent = new Intent(context, LiaobaActivity.class);
		intent.putExtra("yuid", "2");
		Activity bar = Robolectric.buildActivity(LiaobaActivity.class, intent).setup().get();
		AdapterView<?> topics = (AdapterView<?>) bar.findViewById(R.id.xlv);
		assertTrue(waitFor(topics, "期待新专辑！", 10000).contains("小明同学"));
		// the author's avatar opens the author's homepage, not the chat-bar owner's
		row(topics, "期待新专辑！").findViewById(R.id.liaoba_item_imageview_touxiang).performClick();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("1", home.getStringExtra("yuid"));
		row(topics, "期待新专辑！").findViewById(R.id.liaoba_item_linearlayout).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LiaobaDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getBundleExtra("BUNDLE").getString("pid"));
		Activity detail = Robolectric.buildActivity(LiaobaDetailActivity.class, next).setup().get();
		assertTrue(waitFor((AdapterView<?>) detail.findViewById(R.id.xlv), "期待新专辑！", 10000).contains("小明同学"));
	}

	/** Playing a voice topic in the chat-bar counts the play on that topic, not on the row the list bound last. */
	@Test
	public void playingAVoiceTopicCountsItsPlay() throws Exception {
		signIn("user1@mail.example");
		publishVoiceTopics();
		Intent intent = new Intent(context, LiaobaActivity.class);
		intent.putExtra("yuid", "2");
		Activity bar = Robolectric.buildActivity(LiaobaActivity.class, intent).setup().get();
		AdapterView<?> topics = (AdapterView<?>) bar.findViewById(R.id.xlv);
		waitFor(topics, "7\"", 10000);
		shown(topics, "3\"").findViewById(R.id.liaoba_item_linearlayout_play).performClick();
		waitUntil(() -> "1".equals(plays("3")), 10000);
		assertEquals("0", plays("7"));
		assertEquals("0", plays("0"));
	}

	/** In 我的话题 a fan opens a topic of their own and deletes it; the artist's chat-bar then has none. */
	@Test
	public void deleteMyOwnTopic() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, MyTopicActivity.class);
		intent.putExtra("yuid", "1");
		Activity mine = Robolectric.buildActivity(MyTopicActivity.class, intent).setup().get();
		AdapterView<?> topics = (AdapterView<?>) mine.findViewById(R.id.xlv);
		waitFor(topics, "期待新专辑！", 10000);
		row(topics, "期待新专辑！").findViewById(R.id.liaoba_item_linearlayout).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyTopicDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(MyTopicDetailActivity.class, next).setup().get();
		settle(1000);
		detail.findViewById(R.id.rl_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(detail::isFinishing, 10000);

		List<LiaobaBean> left = new LiaobaEngine(context).getLiaobaList("1", "20", "2", context);
		assertTrue(left == null || left.isEmpty());
	}

	/** Signed out meanwhile, the fan's delete is refused and the topic screen asks them to sign in. */
	@Test
	public void deletingMyTopicWhenSignedOutAsksToSignIn() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, MyTopicActivity.class);
		intent.putExtra("yuid", "1");
		Activity mine = Robolectric.buildActivity(MyTopicActivity.class, intent).setup().get();
		AdapterView<?> topics = (AdapterView<?>) mine.findViewById(R.id.xlv);
		waitFor(topics, "期待新专辑！", 10000);
		row(topics, "期待新专辑！").findViewById(R.id.liaoba_item_linearlayout).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(MyTopicDetailActivity.class, next).setup().get();
		settle(1000);
		assertTrue(new UserEngine(context).logout());
		detail.findViewById(R.id.rl_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "删除失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);

		assertEquals(context.getString(R.string.no_login),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Playing a voice topic in 我的话题 counts the play on that topic, not on the row the list bound last. */
	@Test
	public void playingMyVoiceTopicCountsItsPlay() throws Exception {
		signIn("user1@mail.example");
		publishVoiceTopics();
		Intent intent = new Intent(context, MyTopicActivity.class);
		intent.putExtra("yuid", "1");
		Activity mine = Robolectric.buildActivity(MyTopicActivity.class, intent).setup().get();
		AdapterView<?> topics = (AdapterView<?>) mine.findViewById(R.id.xlv);
		waitFor(topics, "7\"", 10000);
		shown(topics, "3\"").findViewById(R.id.liaoba_item_linearlayout_play).performClick();
		waitUntil(() -> "1".equals(plays("3")), 10000);
		assertEquals("0", plays("7"));
		assertEquals("0", plays("0"));
	}

	/** An artist adds an entry to the itinerary; the calendar then opens on today and lists it. */
	@Test
	public void addAnItineraryEntry() throws Exception {
		signIn("star2@mail.example");
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 0);
		bundle.putSerializable("addTime", Calendar.getInstance());
		bundle.putString("yuid", "2");
		Intent intent = new Intent(context, AddRouteActivity.class);
		intent.putExtra("bundle", bundle);
		Activity add = Robolectric.buildActivity(AddRouteActivity.class, intent).setup().get();
		((EditText) add.findViewById(R.id.edit_route_event)).setText("上海见面会");
		((EditText) add.findViewById(R.id.edit_route_place)).setText("东方艺术中心");
		((EditText) add.findViewById(R.id.edit_route_addr)).setText("浦东新区");
		add.findViewById(R.id.btn_ok).performClick();
		Intent next = waitForStart(10000);
		assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
		Activity calendar = Robolectric.buildActivity(CalendarActivity.class, next).setup().get();
		String routes = waitFor((AdapterView<?>) calendar.findViewById(R.id.route_list), "上海见面会", 10000);
		assertTrue(routes, routes.contains("场地：东方艺术中心") && routes.contains("地址：浦东新区"));
	}

	/** A fan joins an artist's club in a city picked on the wheels; the city's club then lists with the fan's card. */
	@Test
	public void joinAFanClubByCity() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, FansCityActivity.class);
		intent.putExtra("yuid", "3");
		Activity clubs = Robolectric.buildActivity(FansCityActivity.class, intent).setup().get();
		settle(1500);
		clubs.findViewById(R.id.activity_fans_city_bt_add).performClick();
		View dialog = clubs.findViewById(R.id.fr_include_dialog);
		waitUntil(() -> dialog.getVisibility() == View.VISIBLE, 10000);
		clubs.findViewById(R.id.bt_ok).performClick();
		String shown = waitFor((AdapterView<?>) clubs.findViewById(R.id.xlv), "朝阳区", 10000);
		assertTrue(shown, shown.contains("小明同学") && shown.contains("1人"));
	}

	/** The wheels pair each province with its own cities, also when the provinces do not come in id order. */
	@Test
	public void joinAFanClubInAProvinceListedOutOfIdOrder() throws Exception {
		String[][] added = { { "5", "重庆", "0" }, { "4", "天津", "0" }, { "51", "渝中区", "5" }, { "41", "和平区", "4" } };
		for (String[] city : added) {
			com.alibaba.fastjson.JSONObject row = new com.alibaba.fastjson.JSONObject();
			row.put("cityid", city[0]);
			row.put("cityname", city[1]);
			row.put("pid", city[2]);
			StubServer.start().store().add("cities", row);
		}
		signIn("user1@mail.example");
		Intent intent = new Intent(context, FansCityActivity.class);
		intent.putExtra("yuid", "3");
		Activity clubs = Robolectric.buildActivity(FansCityActivity.class, intent).setup().get();
		settle(1500);
		clubs.findViewById(R.id.activity_fans_city_bt_add).performClick();
		View dialog = clubs.findViewById(R.id.fr_include_dialog);
		waitUntil(() -> dialog.getVisibility() == View.VISIBLE, 10000);
		((WheelView) clubs.findViewById(R.id.wheelview_city)).setCurrentItem(2);
		clubs.findViewById(R.id.bt_ok).performClick();
		String shown = waitFor((AdapterView<?>) clubs.findViewById(R.id.xlv), "渝中区", 10000);
		assertTrue(shown, shown.contains("小明同学"));
	}

	/** A visitor opens an artist's club cities, then a city's districts, then the fans of a district. */
	@Test
	public void seeTheFansInACity() throws Exception {
		Intent intent = new Intent(context, FansCityActivity.class);
		intent.putExtra("yuid", "2");
		Activity clubs = Robolectric.buildActivity(FansCityActivity.class, intent).setup().get();
		AdapterView<?> cities = (AdapterView<?>) clubs.findViewById(R.id.xlv);
		assertTrue(waitFor(cities, "朝阳区", 10000).contains("1人"));
		row(cities, "朝阳区").performClick();
		Intent next = waitForStart(5000);
		assertEquals(FansAreaActivity.class.getName(), next.getComponent().getClassName());
		Activity areas = Robolectric.buildActivity(FansAreaActivity.class, next).setup().get();
		AdapterView<?> districts = (AdapterView<?>) areas.findViewById(R.id.xlv);
		waitFor(districts, "朝阳区", 10000);
		row(districts, "朝阳区").findViewById(R.id.iv1).performClick();
		next = waitForStart(5000);
		assertEquals(FansFansListActivity.class.getName(), next.getComponent().getClassName());
		Activity fans = Robolectric.buildActivity(FansFansListActivity.class, next).setup().get();
		waitFor((AdapterView<?>) fans.findViewById(R.id.xlv), "小明同学", 10000);
	}

	/** A pull-to-refresh of the club cities that fails (server out of reach) ends, so the next pull refreshes them. */
	@Test
	public void aFailedCitiesRefreshEnds() throws Exception {
		Intent intent = new Intent(context, FansCityActivity.class);
		intent.putExtra("yuid", "2");
		Activity clubs = Robolectric.buildActivity(FansCityActivity.class, intent).setup().get();
		XListView cities = (XListView) clubs.findViewById(R.id.xlv);
		waitFor(cities, "朝阳区", 10000);
		TextView time = (TextView) clubs.findViewById(R.id.xlistview_header_time);
		String loaded = time.getText().toString();
		StubServer.stop();
		cities.startRefresh();
		settle(1500);
		// the server back, with the device's session signed again
		StubServer.start();
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
		cities.startRefresh();
		waitUntil(() -> !time.getText().toString().equals(loaded), 10000);
	}

	/** 我的 → 加入的团 lists the fan's clubs; quitting one removes it, also when the list is opened again. */
	@Test
	public void quitAFanClub() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, JoinTeamActivity.class);
		intent.putExtra("yuid", "1");
		Activity teams = Robolectric.buildActivity(JoinTeamActivity.class, intent).setup().get();
		AdapterView<?> list = (AdapterView<?>) teams.findViewById(R.id.xlv_mv);
		assertTrue(waitFor(list, "小雅歌手", 10000).contains("朝阳区"));
		row(list, "小雅歌手").findViewById(R.id.bt_jointeam_tuituan).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !listTexts(list).contains("小雅歌手"), 10000);

		List<JoinTeamBean> left = new FansClubEngine(context).fetchJoinTeams("1", 1, 20);
		assertTrue(left == null || left.isEmpty());
	}

	/** A company's pages list its projects and its artist roster; an artist's picture opens that artist's homepage. */
	@Test
	public void companyProjectsAndRoster() throws Exception {
		Intent intent = new Intent(context, CompanyItemActivity.class);
		intent.putExtra("yuid", "4");
		Activity projects = Robolectric.buildActivity(CompanyItemActivity.class, intent).setup().get();
		waitFor((AdapterView<?>) projects.findViewById(R.id.xlv), "星光传媒年度巡演项目启动", 10000);

		intent = new Intent(context, CompanyActorActivity.class);
		intent.putExtra("yuid", "4");
		Activity roster = Robolectric.buildActivity(CompanyActorActivity.class, intent).setup().get();
		AdapterView<?> artists = (AdapterView<?>) roster.findViewById(R.id.xlv);
		waitFor(artists, "小雅歌手", 10000);
		View pair = row(artists, "小雅歌手");
		String left = ((TextView) pair.findViewById(R.id.company_actor_item_textview_name_1)).getText().toString();
		pair.findViewById(R.id.company_actor_item_imageview_tupian_1).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(left.equals("小雅歌手") ? "2" : "3", next.getStringExtra("yuid"));
	}

	/** A fan opens a company's project and comments on it; the comment is listed under the project. */
	@Test
	public void commentOnAProject() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, CompanyItemActivity.class);
		intent.putExtra("yuid", "4");
		Activity projects = Robolectric.buildActivity(CompanyItemActivity.class, intent).setup().get();
		AdapterView<?> list = (AdapterView<?>) projects.findViewById(R.id.xlv);
		waitFor(list, "星光传媒年度巡演项目启动", 10000);
		row(list, "星光传媒年度巡演项目启动").findViewById(R.id.weibo_item_linearlayout).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CompanyItemDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(CompanyItemDetailActivity.class, next).setup().get();
		AdapterView<?> comments = (AdapterView<?>) detail.findViewById(R.id.xlv);
		waitFor(comments, "星光传媒年度巡演项目启动", 10000);
		((EditText) detail.findViewById(R.id.include_comment_button_editbox)).setText("期待巡演");
		release(detail.findViewById(R.id.include_comment_button_send));
		assertTrue(waitFor(comments, "期待巡演", 10000).contains("小明同学"));
	}

	/** A project's comments, once shown, refresh on a pull: a comment made meanwhile then shows. */
	@Test
	public void projectCommentsRefreshOnAPull() throws Exception {
		signIn("user1@mail.example");
		Intent intent = new Intent(context, CompanyItemActivity.class);
		intent.putExtra("yuid", "4");
		Activity projects = Robolectric.buildActivity(CompanyItemActivity.class, intent).setup().get();
		AdapterView<?> list = (AdapterView<?>) projects.findViewById(R.id.xlv);
		waitFor(list, "星光传媒年度巡演项目启动", 10000);
		row(list, "星光传媒年度巡演项目启动").findViewById(R.id.weibo_item_linearlayout).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(CompanyItemDetailActivity.class, next).setup().get();
		XListView comments = (XListView) detail.findViewById(R.id.xlv);
		waitFor(comments, "星光传媒年度巡演项目启动", 10000);
		settle(1500);
		assertTrue(new CommentCrudEngine(context).sendComment("1", "4", "61", "巡演加油", null, "0", context, "0", "0", "0"));
		comments.startRefresh();
		waitFor(comments, "巡演加油", 10000);
	}

	/** A company's introduction module opens its page in the in-app web view, and links stay in it. */
	@Test
	public void readACompanyIntroduction() throws Exception {
		Intent intent = new Intent(context, WebClauseActivity.class);
		intent.putExtra("messUrl", "http://api.portal.example/Comp/getjlH?uid=4");
		intent.putExtra("titleTxt", "公司简介");
		Activity intro = Robolectric.buildActivity(WebClauseActivity.class, intent).setup().get();
		WebView page = (WebView) intro.findViewById(R.id.webview_text);
		assertEquals("http://api.portal.example/Comp/getjlH?uid=4", shadowOf(page).getLastLoadedUrl());
		assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("星光传媒"));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://api.portal.example/Comp/more"));
		assertEquals("http://api.portal.example/Comp/more", shadowOf(page).getLastLoadedUrl());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * An artist's 简历 module opens the résumé page, which holds the artist's name; the homepage's external
	 * module (官方网站) opens the in-app web page screen.
	 */
	@Test
	public void readAnArtistsResume() throws Exception {
		Intent intent = new Intent(context, HomePageActivity.class).putExtra("yuid", "2");
		Activity homepage = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
		AdapterView<?> modules = (AdapterView<?>) homepage.findViewById(R.id.listview);
		waitFor(modules, "简历", 10000);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		click(modules, "简历");
		Intent next = waitForStart(5000);
		assertEquals(LvliWebActivity.class.getName(), next.getComponent().getClassName());
		Activity resume = Robolectric.buildActivity(LvliWebActivity.class, next).setup().get();
		String html = fetch(shadowOf((WebView) resume.findViewById(R.id.webview_text)).getLastLoadedUrl());
		assertTrue(html, html.contains("小雅歌手"));
		click(modules, "官方网站");
		assertEquals(WebViewFor18ActivityPortrait.class.getName(), waitForStart(5000).getComponent().getClassName());
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	/** A comment needs text, and a viewer who is not signed in is asked to sign in instead of sending. */
	@Test
	public void commentNeedsTextAndASignedInViewer() throws Exception {
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.putExtra("mtype", "1");
		intent.putExtra("vid", "1");
		intent.putExtra("yuid", "2");
		intent.putExtra("md", "11");
		Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
		AdapterView<?> comments = (AdapterView<?>) detail.findViewById(R.id.xlv);
		waitUntil(() -> comments.getAdapter() != null, 10000);
		((EditText) detail.findViewById(R.id.include_comment_button_editbox)).setText("   ");
		release(detail.findViewById(R.id.include_comment_button_send));
		assertEquals("请输入文字", String.valueOf(ShadowToast.getTextOfLatestToast()));
		((EditText) detail.findViewById(R.id.include_comment_button_editbox)).setText("好看");
		release(detail.findViewById(R.id.include_comment_button_send));
		assertEquals("您还未进行登录，不能进行评论，是否登录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		settle(1000);
		assertTrue(!listTexts(comments).contains("好看"));
	}

	/** An entry needs an event; only the itinerary's owner gets the add button. */
	@Test
	public void itineraryEntryNeedsAnEventAndOnlyItsOwnerAdds() throws Exception {
		signIn("star2@mail.example");
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 0);
		bundle.putSerializable("addTime", Calendar.getInstance());
		bundle.putString("yuid", "2");
		Intent intent = new Intent(context, AddRouteActivity.class);
		intent.putExtra("bundle", bundle);
		Activity add = Robolectric.buildActivity(AddRouteActivity.class, intent).setup().get();
		((EditText) add.findViewById(R.id.edit_route_place)).setText("东方艺术中心");
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入事件", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		settle(500);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		for (String[] owner : new String[][] {{"2", "" + View.VISIBLE}, {"3", "" + View.GONE}}) {
			intent = new Intent(context, CalendarActivity.class);
			intent.putExtra("yuid", owner[0]);
			Activity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
			assertEquals(owner[0], Integer.parseInt(owner[1]), calendar.findViewById(R.id.lay_route_addPlan).getVisibility());
		}
	}

	/** Only a company sees "new project" on its own projects, and nobody is offered to join their own club. */
	@Test
	public void managementButtonsFollowTheOwner() throws Exception {
		signIn("corp4@mail.example");
		int[] shown = new int[2];
		for (int i = 0; i < 2; i++) {
			Intent intent = new Intent(context, CompanyItemActivity.class);
			intent.putExtra("yuid", i == 0 ? "4" : "5");
			Activity projects = Robolectric.buildActivity(CompanyItemActivity.class, intent).setup().get();
			shown[i] = projects.findViewById(R.id.activity_fans_city_bt_add).getVisibility();
			if (i == 0) {
				// a device with an SD card, where the send screen keeps its pictures
				ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
				projects.findViewById(R.id.activity_fans_city_bt_add).performClick();
				Intent next = shadowOf(projects).getNextStartedActivityForResult().intent;
				assertEquals(SendTextImageActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(43, next.getBundleExtra("BUNDLE").getInt("activity_type"));
			}
		}
		assertEquals(View.VISIBLE, shown[0]);
		assertEquals(View.GONE, shown[1]);

		for (String[] club : new String[][] {{"4", "" + View.GONE}, {"2", "" + View.VISIBLE}}) {
			Intent intent = new Intent(context, FansCityActivity.class);
			intent.putExtra("yuid", club[0]);
			Activity clubs = Robolectric.buildActivity(FansCityActivity.class, intent).setup().get();
			settle(500);
			assertEquals(club[0], Integer.parseInt(club[1]), clubs.findViewById(R.id.activity_fans_city_bt_add).getVisibility());
		}
	}

	// ------------------------------------------------------------------ helpers

	/** Logs the seed user in on the device's session, as the login screen does. */
	private void signIn(String email) {
		SessionManager session = new SessionManager(context);
		assertNotNull(new UserEngine(context).loginWithEmail(email, "pass1234", "1"));
		session.saveSession(context, session.fetchNowStart(null));
		assertTrue(AppConfig.isSignedIn);
	}

	/** The signed-in fan posts two voice topics, of 3 and 7 seconds, in the chat-bar of artist 2. */
	private void publishVoiceTopics() throws java.io.IOException {
		java.io.File clip = java.io.File.createTempFile("clip", ".mp3");
		java.nio.file.Files.write(clip.toPath(), new byte[] {1, 2, 3});
		LiaobaEngine topics = new LiaobaEngine(context);
		assertTrue(topics.publishTopic("2", null, clip, 3) && topics.publishTopic("2", null, clip, 7));
	}

	/** The plays the server counts on the topic of artist 2's chat-bar that lasts the given seconds. */
	private String plays(String seconds) {
		for (LiaobaBean topic : new LiaobaEngine(context).getLiaobaList("1", "20", "2", context)) {
			if (seconds.equals(topic.getMctimes())) {
				return topic.getPlaynums();
			}
		}
		throw new AssertionError("no topic of " + seconds + " seconds");
	}

	/** A finger lifted off the view (the screens send on ACTION_UP). */
	private static void release(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Taps the list's row that shows the text. */
	private static void click(AdapterView<?> list, String text) {
		int at = position(list, text);
		list.performItemClick(null, at, at);
	}

	/** The page the stand-in serves at the URL (as a web view would load it). */
	private static String fetch(String url) throws java.io.IOException {
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	/** Runs the looper and the app's threads until the list shows the text; returns the list's texts. */
	static String waitFor(AdapterView<?> list, String text, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		String shown = "";
		while (System.currentTimeMillis() < end) {
			settle(200);
			shown = listTexts(list);
			if (shown.contains(text)) {
				return shown;
			}
		}
		throw new AssertionError("list never showed [" + text + "], shows: " + shown + "; last toast: "
				+ ShadowToast.getTextOfLatestToast());
	}

	/** Runs the looper and the app's threads until an activity is started; returns its intent. */
	static Intent waitForStart(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			settle(200);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		throw new AssertionError("no activity started");
	}

	static void waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast()
						+ "; last dialog: " + (dialog == null ? null : shadowOf(dialog).getMessage()));
			}
			settle(200);
		}
	}

	/** The list row (as the adapter builds it) that shows the text. */
	static View row(AdapterView<?> list, String text) {
		return list.getAdapter().getView(position(list, text), null, list);
	}

	/** The row the list has laid out that shows the text (the list binds its rows in order). */
	static View shown(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder texts = new StringBuilder();
			collectTexts(list.getChildAt(i), texts);
			if (texts.indexOf(text) >= 0) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no laid-out row shows " + text);
	}

	/** The position of the first list row that shows the text. */
	static int position(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			StringBuilder texts = new StringBuilder();
			if (row != null) {
				collectTexts(row, texts);
				if (texts.indexOf(text) >= 0) {
					return i;
				}
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	static String listTexts(AdapterView<?> list) {
		StringBuilder texts = new StringBuilder();
		Adapter adapter = list.getAdapter();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				if (row != null) {
					collectTexts(row, texts);
				}
			}
		}
		return texts.toString();
	}

	static String screenTexts(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collectTexts(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}
}
