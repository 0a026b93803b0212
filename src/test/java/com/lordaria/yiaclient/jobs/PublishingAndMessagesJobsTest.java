package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.ModItemBean;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.ActorService;
import com.lordaria.client.engine.AlbumApi;
import com.lordaria.client.engine.CommentCrudEngine;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.ItemEngine;
import com.lordaria.client.engine.LiaobaEngine;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.StarAudioEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.engine.VideoEngine;
import com.lordaria.client.engine.WeiboEngine;
import com.lordaria.client.multiplepicture.AlbumHelper;
import com.lordaria.client.multiplepicture.ImageGridActivity;
import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.views.PlayerView;
import com.lordaria.stubserver.StubServer;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.lordaria.yiaclient.activity.ActorCentreCommentActivity;
import com.lordaria.yiaclient.activity.ActorCentreSixinActivity;
import com.lordaria.yiaclient.activity.ActorSendSixinActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.CreateAlbumActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.JiugonggeSettingActivity;
import com.lordaria.yiaclient.activity.MyShareActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.SelectAblumActivity;
import com.lordaria.yiaclient.activity.SendAudioImageActivity;
import com.lordaria.yiaclient.activity.SendPhotoActivity;
import com.lordaria.yiaclient.activity.SendTextImageActivity;
import com.lordaria.yiaclient.activity.SendtextSuccessActivity;
import com.lordaria.yiaclient.activity.SettingActivity;
import com.lordaria.yiaclient.activity.SettingVideoActivity;
import com.lordaria.yiaclient.activity.WeiboDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs through the real screens against the server stand-in: publishing, sharing,
 * comments, private messages, albums and the artist's homepage settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishingAndMessagesJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final String stamp = Long.toString(System.nanoTime());
	private int accounts;

	@Before
	public void signDevice() {
		StubServer.start();
		AppConfig.imei = "b3-" + stamp;
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
	}

	/** 聊吧 -> 发话题 in another user's bar: the topic is stored in the bar and the success screen opens. */
	@Test
	public void publishingATopicStoresItAndShowsSuccess() throws Exception {
		String bar = signUp();
		signUp();
		Activity send = openPublisher(SendTextImageActivity.class, 42, bar);
		assertEquals("发话题", ((TextView) send.findViewById(R.id.tv_title)).getText().toString());
		String topic = "新歌什么时候发 " + stamp;
		((EditText) send.findViewById(R.id.activity_send_text_image_edittext)).setText(topic);
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		Intent next = waitForStart(10000);
		assertNotNull(next);
		assertEquals(SendtextSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(Robolectric.buildActivity(SendtextSuccessActivity.class, next).setup().get());
		StringBuilder stored = new StringBuilder();
		for (LiaobaBean post : new LiaobaEngine(context).getLiaobaList("1", "50", bar, context)) {
			stored.append(post.getTxt()).append('|');
		}
		assertTrue(stored.toString().contains(topic));
	}

	/** A company's 发项目 with a picture picked on the way: the project is stored with its picture. */
	@Test
	public void publishingAProjectWithAPicture() throws Exception {
		signIn("corp4@mail.example");
		Bundle bundle = new Bundle();
		bundle.putInt("activity_type", 43);
		Intent intent = new Intent(context, SendTextImageActivity.class).putExtra("BUNDLE", bundle);
		ActivityController<SendTextImageActivity> screen = Robolectric.buildActivity(SendTextImageActivity.class, intent).setup();
		Activity send = screen.get();
		assertEquals("发项目", ((TextView) send.findViewById(R.id.tv_title)).getText().toString());
		// the picker adds the chosen picture and the screen comes back
		SelectionState.selectedPaths.add(pictureFile("stage").getPath());
		screen.pause().stop().restart().start().resume();
		settle(1500);
		assertEquals(2, ((GridView) send.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		String txt = "年末巡演招募 " + stamp;
		((EditText) send.findViewById(R.id.activity_send_text_image_edittext)).setText(txt);
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		Intent next = waitForStart(10000);
		assertNotNull(next);
		assertEquals(SendtextSuccessActivity.class.getName(), next.getComponent().getClassName());
		CompanyItemBean stored = null;
		for (CompanyItemBean item : new ItemEngine(context).getItemList("1", "50", "4")) {
			if (txt.equals(item.getTxt())) {
				stored = item;
			}
		}
		assertNotNull(stored);
		assertTrue(stored.getImgpath().length() > 0);
	}

	/**
	 * An artist's 发声音: publishing before recording is refused; holding the record button records a
	 * voice post that publishes to the server with its length.
	 */
	@Test
	public void recordingAndPublishingAVoicePost() throws Exception {
		String uid = signUp();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity send = openPublisher(SendAudioImageActivity.class, 2, uid);
		assertEquals("发声音", ((TextView) send.findViewById(R.id.tv_title)).getText().toString());
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertEquals("请录音", ShadowToast.getTextOfLatestToast());

		View record = send.findViewById(R.id.activity_send_image_audio_button_downsay);
		long now = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("松开 结束", ((TextView) record).getText().toString());
		settle(2500);
		// what the microphone wrote while the button was held
		File recorded = new File(Environment.getExternalStorageDirectory(), AudioRecorder.RECORD_DIR + AudioRecorder.RECORD_FILE_NAME);
		recorded.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(recorded)) {
			out.write(("voice " + stamp).getBytes("UTF-8"));
		}
		record.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, 1, 1, 0));
		PlayerView player = (PlayerView) send.findViewById(R.id.activity_send_image_audio_playerview);
		assertEquals(View.VISIBLE, player.getVisibility());
		String seconds = player.getTimeView().getText().toString().replace("\"", "");
		assertTrue(Integer.parseInt(seconds) >= 2);

		List<StarAudioBean> earlier = new StarAudioEngine(context).getStarAudioList("1", "50", uid);
		int before = earlier == null ? 0 : earlier.size();
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		settle(1500);
		assertEquals("发布声音成功", ShadowToast.getTextOfLatestToast());
		List<StarAudioBean> voices = new StarAudioEngine(context).getStarAudioList("1", "50", uid);
		assertEquals(before + 1, voices.size());
		StringBuilder lengths = new StringBuilder();
		for (StarAudioBean voice : voices) {
			lengths.append(voice.getMctimes()).append('|');
		}
		assertTrue(lengths.toString().contains(seconds + "|"));
	}

	/**
	 * Photos picked for sending go into a new album made on the way (发送图片 -> 相册 -> 新建相册) and are
	 * uploaded into it; without an album the send is refused.
	 */
	@Test
	public void photosUploadIntoANewAlbum() throws Exception {
		signUp();
		SelectionState.clear();
		SelectionState.selectedPaths.add(pictureFile("beach").getPath());
		Activity send = Robolectric.buildActivity(SendPhotoActivity.class).setup().get();
		settle(1500);
		assertEquals(2, ((GridView) send.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertEquals("请选择相册", ShadowToast.getTextOfLatestToast());

		send.findViewById(R.id.rl_select_photo_album).performClick();
		Activity select = follow(send);
		assertTrue(select instanceof SelectAblumActivity);
		ListView albums = (ListView) select.findViewById(R.id.listview_ablum);
		albums.getAdapter().getView(0, null, albums).performClick();
		Activity create = follow(select);
		assertTrue(create instanceof CreateAlbumActivity);
		String name = "海边" + stamp.substring(stamp.length() - 4);
		((EditText) create.findViewById(R.id.edit_input_album_name)).setText(name);
		create.findViewById(R.id.activity_fans_city_bt_add).performClick();
		send = follow(create);
		assertEquals(name, ((TextView) send.findViewById(R.id.select_ablum_text)).getText().toString());

		((EditText) send.findViewById(R.id.send_pic_describe)).setText("夏天");
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		settle(2000);
		assertEquals("上传图片成功", ShadowToast.getTextOfLatestToast());
		List<AlbumBean> mine = new AlbumApi(context).getAlbums();
		assertEquals(name, mine.get(0).getXcename());
		assertTrue(mine.get(0).getImgname().length() > 0);
	}

	/** 发送图片's + cell -> 从相册中选择 -> a gallery album -> a picture -> 完成: the picture joins the send grid. */
	@Test
	public void picturesPickedFromTheGalleryJoinTheSendGrid() throws Exception {
		signIn("user1@mail.example");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String picture = pictureFile("gallery").getPath();
		ShadowContentResolver.registerProviderInternal("media", new DeviceGallery(picture));
		AlbumHelper.getInstance().init(context);
		AlbumHelper.getInstance().getBucketList(true); // the library is read again once the new picture is in it
		SelectionState.clear();
		ActivityController<SendPhotoActivity> screen = Robolectric.buildActivity(SendPhotoActivity.class).setup();
		SendPhotoActivity send = screen.get();
		settle(1000);
		GridView grid = (GridView) send.findViewById(R.id.noScrollgridview);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Activity albums = follow(send);
		assertTrue(albums instanceof PhotoAlbumActivity);
		GridView buckets = (GridView) albums.findViewById(R.id.gridview);
		assertTrue(textsOf(buckets).contains("相机"));
		buckets.performItemClick(null, 0, 0);
		Activity pictures = follow(albums);
		assertTrue(pictures instanceof ImageGridActivity);
		GridView shown = (GridView) pictures.findViewById(R.id.gridview);
		assertEquals(1, shown.getAdapter().getCount());
		shown.getAdapter().getView(0, null, shown).findViewById(R.id.image).performClick();
		pictures.findViewById(R.id.bt).performClick();
		assertTrue(pictures.isFinishing());
		screen.pause().stop().restart().start().resume();
		settle(1500);
		assertEquals(picture, SelectionState.selectedPaths.get(0));
		assertEquals(2, grid.getAdapter().getCount());
	}

	/**
	 * Sharing a text post to Tencent Weibo (the share dialog's 腾讯 opens 分享 with the post's text): with an
	 * authorised account the post goes out and the post's share count goes up on the server.
	 */
	@Test
	public void sharingToTencentWeiboCountsTheShare() throws Exception {
		signIn("user1@mail.example");
		Util.saveSharePersistent(context, "ACCESS_TOKEN", "token-" + stamp);
		WeiboAPI.setTestAnswer(new ModelResult(true, false, ""));
		try {
			int before = Integer.parseInt(new WeiboEngine(context).getWeibo("2").getShnums());
			Intent intent = new Intent(context, MyShareActivity.class).putExtra("pid", "2").putExtra("md", "31")
					.putExtra("text", "新舞蹈练习中").putExtra("SHARE_TYPE", 2);
			Activity share = Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
			assertEquals("新舞蹈练习中", ((EditText) share.findViewById(R.id.activity_share_edittext)).getText().toString());
			assertTrue(((TextView) share.findViewById(R.id.activity_share_textview_tishi)).getText().toString().startsWith("还可以输入"));
			share.findViewById(R.id.ativity_share_button_share).performClick();
			settle(1500);
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
			assertEquals(before + 1, Integer.parseInt(new WeiboEngine(context).getWeibo("2").getShnums()));
		} finally {
			WeiboAPI.setTestAnswer(null);
		}
	}

	/** A voice comment on a text post: switch to voice, hold to record, release; it shows and is stored with its length. */
	@Test
	public void voiceCommentOnATextPost() throws Exception {
		signUp();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bundle bundle = new Bundle();
		bundle.putString("pid", "2");
		bundle.putString("yuid", "3");
		Intent intent = new Intent(context, WeiboDetailActivity.class).putExtra("BUNDLE", bundle);
		Activity detail = Robolectric.buildActivity(WeiboDetailActivity.class, intent).setup().get();
		settle(1500);
		View record = detail.findViewById(R.id.include_comment_button_downsay);
		// the screen starts in voice mode (tag 2) while include_comment_bottom shows the text box: tap 语音 until it records
		for (int i = 0; i < 2 && record.getVisibility() != View.VISIBLE; i++) {
			detail.findViewById(R.id.include_comment_button_yuyin).performClick();
		}
		assertEquals(View.VISIBLE, record.getVisibility());
		long now = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		settle(2500);
		// what the microphone wrote while the button was held
		File recorded = new File(Environment.getExternalStorageDirectory(), AudioRecorder.RECORD_DIR + AudioRecorder.RECORD_FILE_NAME);
		recorded.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(recorded)) {
			out.write(("comment " + stamp).getBytes("UTF-8"));
		}
		record.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, 1, 1, 0));
		settle(2000);

		String stored = null;
		for (CommentBean comment : new CommentCrudEngine(context).getCommentList("1", "50", "2", "31", context)) {
			if (AppConfig.currentUserId.equals(comment.getU_id()) && comment.getMcpath() != null && comment.getMcpath().length() > 0) {
				stored = comment.getMctimes();
			}
		}
		assertNotNull("no voice comment stored", stored);
		assertTrue(Integer.parseInt(stored) >= 2);
		assertTrue(textsOf((ListView) detail.findViewById(R.id.xlv)).contains(stored + "\""));
	}

	/** 我的 -> 我的评论 lists the comments I made, read back from the server. */
	@Test
	public void myCommentsListTheCommentsIMade() throws Exception {
		signUp();
		String txt = "好听 " + stamp;
		assertTrue(new CommentCrudEngine(context).sendComment("2", "3", "31", txt, null, "0", context, "0", "0", "0"));
		Activity home = openMine();
		Activity comments = follow(touch(home, R.id.activity_user_centre_linearlayout_comment));
		assertTrue(comments instanceof ActorCentreCommentActivity);
		TextView toMe = (TextView) comments.findViewById(R.id.iv_centre_comment_shou);
		TextView mine = (TextView) comments.findViewById(R.id.iv_centre_comment_fa);
		int red = comments.getResources().getColor(R.color.chakan_selected);
		assertEquals(red, toMe.getCurrentTextColor());
		mine.performClick();
		assertEquals(red, mine.getCurrentTextColor());
		assertEquals(Color.BLACK, toMe.getCurrentTextColor());
		settle(1500);
		ListView list = (ListView) comments.findViewById(R.id.xlv_to_other);
		assertTrue(textsOf(list).contains(txt));
	}

	/**
	 * 私信 on an artist's homepage opens a chat, where sent messages show; the artist's 我的 -> 私信 lists the
	 * conversation, and its chat shows the messages from top to bottom in the order they were sent.
	 */
	@Test
	public void privateMessagesFromAHomepageReachTheArtist() throws Exception {
		signUp();
		Intent page = new Intent(context, HomePageActivity.class).putExtra("yuid", "3");
		Activity homepage = Robolectric.buildActivity(HomePageActivity.class, page).setup().get();
		settle(2500);
		// 私信 is in the header of the 动态 tab
		homepage.findViewById(R.id.bt_actor_main).performClick();
		settle(500);
		View button = homepage.findViewById(R.id.tv_actorhead_sixin);
		assertTrue(button.isShown());
		button.performClick();
		Activity chat = follow(homepage);
		assertTrue(chat instanceof ActorSendSixinActivity);
		String hello = "在吗 " + stamp;
		String later = "明天见 " + stamp;
		for (String text : new String[] { hello, later }) {
			((EditText) chat.findViewById(R.id.et_sentre_sendtext)).setText(text);
			chat.findViewById(R.id.bt_centre_sendbutton).performClick();
			settle(1500);
		}
		assertTrue(textsOf((ListView) chat.findViewById(R.id.xlv_centre_sixin)).contains(later));
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sentre_sendtext)).getText().toString());
		// closed with the title bar's 返回 and opened again from 私信, the chat shows what was sent
		chat.findViewById(R.id.rl_back).performClick();
		assertTrue(chat.isFinishing());
		button.performClick();
		String reopened = textsOf((ListView) follow(homepage).findViewById(R.id.xlv_centre_sixin));
		assertTrue(reopened, reopened.contains(hello) && reopened.contains(later));

		signIn("star3@mail.example");
		Activity conversations = follow(touch(openMine(), R.id.activity_user_centre_linearlayout_sixin));
		assertTrue(conversations instanceof ActorCentreSixinActivity);
		ListView list = (ListView) conversations.findViewById(R.id.xlv_centre_sixin);
		int row = rowWith(list, later);
		list.performItemClick(null, row, row);
		Activity opened = follow(conversations);
		String thread = textsOf((ListView) opened.findViewById(R.id.xlv_centre_sixin));
		assertTrue(thread, thread.contains(hello) && thread.indexOf(hello) < thread.indexOf(later));
		// closed with 返回 and opened again from the list, each message shows once
		opened.findViewById(R.id.rl_back).performClick();
		assertTrue(opened.isFinishing());
		list.performItemClick(null, row, row);
		thread = textsOf((ListView) follow(conversations).findViewById(R.id.xlv_centre_sixin));
		assertTrue(thread, thread.contains(hello) && thread.indexOf(hello) == thread.lastIndexOf(hello)
				&& thread.contains(later) && thread.indexOf(later) == thread.lastIndexOf(later));
	}

	/** An artist's 设置 -> 官网设置 -> 模块管理 turns a homepage module off; leaving the screen saves it on the server. */
	@Test
	public void moduleSettingsTurnAModuleOffAndSaveIt() throws Exception {
		signIn("star2@mail.example");
		try {
			moduleSettings();
		} finally {
			// star2's homepage shows every module again, as before the test
			List<Map<String, String>> all = new ArrayList<Map<String, String>>();
			for (String id : new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "12" }) {
				all.add(Collections.singletonMap(id, "1"));
			}
			assertTrue(new ActorService(context).saveSets(all));
		}
	}

	private void moduleSettings() throws Exception {
		Activity settings = officialSetting("模块管理");
		assertTrue(settings instanceof JiugonggeSettingActivity);
		assertEquals("声音", ((TextView) settings.findViewById(R.id.textview_2)).getText().toString());
		assertTrue(moduleIds(new ActorService(context).getModItems()).contains("|2|"));
		touch(settings, R.id.togglebutton_2);
		settings.findViewById(R.id.rl_back).performClick();
		settle(1500);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		String shown = moduleIds(new ActorService(context).getModItems());
		assertFalse(shown.contains("|2|"));
		assertTrue(shown.contains("|1|") && shown.contains("|3|"));
	}

	/** 官网设置 -> 视频设置: turning the 电影 section off keeps the others, on the server. */
	@Test
	public void videoSettingsTurnOneSectionOff() throws Exception {
		String uid = signIn("star2@mail.example");
		try {
			videoSettings(uid);
		} finally {
			// star2 shows all four video sections again, as before the test
			assertTrue(new VideoEngine(context).updateTag("11,12,13,14"));
		}
	}

	private void videoSettings(String uid) throws Exception {
		Activity settings = officialSetting("视频设置");
		assertTrue(settings instanceof SettingVideoActivity);
		touch(settings, R.id.togglebutton_dy);
		settle(1000);
		assertNull(ShadowToast.getTextOfLatestToast());
		List<String> shown = new VideoEngine(context).getModules(uid);
		assertFalse(shown.contains("11"));
		assertTrue(shown.contains("12") && shown.contains("13"));
	}

	// ---- rules the jobs rest on ----

	/** A topic of blanks is refused on the screen; nothing is posted and no success screen opens. */
	@Test
	public void aBlankTopicIsRefused() throws Exception {
		signIn("user1@mail.example");
		Activity send = openPublisher(SendTextImageActivity.class, 42, "2");
		((EditText) send.findViewById(R.id.activity_send_text_image_edittext)).setText("   ");
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
		assertNull(waitForStart(1000));
	}

	/** Share text over 140 characters turns the share button off and says by how much. */
	@Test
	public void shareTextOverTheLimitCannotBeSent() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 150; i++) {
			text.append('字');
		}
		Intent intent = new Intent(context, MyShareActivity.class).putExtra("text", text.toString()).putExtra("SHARE_TYPE", 1);
		Activity share = Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
		assertFalse(share.findViewById(R.id.ativity_share_button_share).isEnabled());
		assertTrue(((TextView) share.findViewById(R.id.activity_share_textview_tishi)).getText().toString().startsWith("超过"));
		((EditText) share.findViewById(R.id.activity_share_edittext)).setText("短一点");
		assertTrue(share.findViewById(R.id.ativity_share_button_share).isEnabled());
	}

	/** To Sina Weibo a share first asks the person to authorise; cancelled, nothing is posted or counted. */
	@Test
	public void aCancelledSinaAuthorisationSharesNothing() throws Exception {
		signIn("user1@mail.example");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int before = Integer.parseInt(new WeiboEngine(context).getWeibo("2").getShnums());
		Intent intent = new Intent(context, MyShareActivity.class).putExtra("pid", "2").putExtra("md", "31")
				.putExtra("text", "新舞蹈练习中").putExtra("SHARE_TYPE", 1);
		Activity share = Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
		share.findViewById(R.id.ativity_share_button_share).performClick();
		settle(1000);
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Integer.parseInt(new WeiboEngine(context).getWeibo("2").getShnums()));
	}

	/** An empty private message is refused by the server; the chat stays as it was. */
	@Test
	public void anEmptyPrivateMessageIsRefused() throws Exception {
		signIn("user1@mail.example");
		SixinBean contact = new SixinBean();
		contact.setSuid("3");
		contact.setAsname("舞者");
		Intent intent = new Intent(context, ActorSendSixinActivity.class).putExtra("sixinbean", contact);
		Activity chat = Robolectric.buildActivity(ActorSendSixinActivity.class, intent).setup().get();
		settle(1000);
		int rows = ((ListView) chat.findViewById(R.id.xlv_centre_sixin)).getCount();
		chat.findViewById(R.id.bt_centre_sendbutton).performClick();
		settle(1000);
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals(rows, ((ListView) chat.findViewById(R.id.xlv_centre_sixin)).getCount());
	}

	/** A comment I made, tapped in 我的评论 -> 发出的评论, offers 删除; deleting removes it here and on the server. */
	@Test
	public void deletingACommentIMade() throws Exception {
		signUp();
		String txt = "删掉这条 " + stamp;
		assertTrue(new CommentCrudEngine(context).sendComment("2", "3", "31", txt, null, "0", context, "0", "0", "0"));
		Activity comments = Robolectric.buildActivity(ActorCentreCommentActivity.class).setup().get();
		settle(1000);
		comments.findViewById(R.id.iv_centre_comment_fa).performClick();
		settle(1500);
		ListView list = (ListView) comments.findViewById(R.id.xlv_to_other);
		int row = rowWith(list, txt);
		list.performItemClick(null, row, row);
		assertEquals(View.VISIBLE, comments.findViewById(R.id.rl_memu).getVisibility());
		comments.findViewById(R.id.tv_del).performClick();
		settle(1500);
		assertFalse(textsOf(list).contains(txt));
		List<CommentBean> left = new CommentCrudEngine(context).getMyComments(1, 50, context);
		for (int i = 0; left != null && i < left.size(); i++) {
			assertFalse(txt.equals(left.get(i).getTxt()));
		}
	}

	// ---- helpers ----

	private String signIn(String email) {
		String uid = new UserEngine(context).loginWithEmail(email, "pass1234", "1");
		assertNotNull(uid);
		AppConfig.currentUserId = uid;
		AppConfig.isSignedIn = true;
		new SessionManager(context).updateUserJson(context, uid);
		AppConfig.cachedUserInfo = new HomeEngine(context).getHomeInfo(uid);
		return uid;
	}

	/** Signs up a new fan account through the app's engine and signs in with it (no artist: artists' lists stay as seeded). */
	private String signUp() {
		RegisterBean account = new RegisterBean();
		account.setEmail("b3-" + stamp + "-" + (++accounts) + "@mail.example");
		account.setUpass("pass1234");
		account.setAsname("b3" + stamp.substring(stamp.length() - 6) + accounts);
		assertNotNull(new UserEngine(context).register(account));
		return signIn(account.getEmail());
	}

	/** A small picture on the device's storage, as the camera or the gallery leaves one. */
	private File pictureFile(String name) throws Exception {
		File file = new File(context.getExternalFilesDir(null), name + stamp + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private Activity openMine() throws Exception {
		Intent intent = new Intent(context, ClientHomeActivity.class).putExtra("show_fragment", "ClientHomeActivity");
		Activity home = Robolectric.buildActivity(ClientHomeActivity.class, intent).setup().get();
		settle(1000);
		home.findViewById(R.id.bottom_home_mine_ly).performClick();
		settle(1500);
		return home;
	}

	/** A publish screen opened as its callers open it: a "BUNDLE" with activity_type and the bar owner's yuid. */
	private static Activity openPublisher(Class<? extends Activity> screen, int type, String yuid) throws Exception {
		Bundle bundle = new Bundle();
		bundle.putInt("activity_type", type);
		bundle.putString("yuid", yuid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("BUNDLE", bundle);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle(1000);
		return activity;
	}

	/** 我的 -> 设置 -> a row of the artist's 官网设置 menu -> the screen it opens. */
	private Activity officialSetting(String row) throws Exception {
		Activity home = openMine();
		Activity setting = follow(touch(home, R.id.bt_setting));
		assertTrue(setting instanceof SettingActivity);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_guanwangshezhi).getVisibility());
		ListView menu = (ListView) setting.findViewById(R.id.lv_setting_main);
		int at = rowWith(menu, row);
		menu.performItemClick(menu.getAdapter().getView(at, null, menu), at, at);
		return follow(setting);
	}

	/** A finger down and up on a view whose screen acts on touch. */
	private static Activity touch(Activity activity, int id) {
		View view = activity.findViewById(id);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		return activity;
	}

	/** Waits for the activity the screen starts, then creates and shows it as Android would. */
	private static Activity follow(Activity from) throws Exception {
		Intent next = waitForStart(10000);
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
		Activity activity = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		settle(1500);
		return activity;
	}

	private static Intent waitForStart(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	/** The texts of every row the list's adapter gives (rows made as the list would make them). */
	private static String textsOf(AbsListView list) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collectTexts(list.getAdapter().getView(i, null, list), texts);
		}
		return texts.toString();
	}

	/** The list position (headers counted) of the first adapter row showing the text. */
	private static int rowWith(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder texts = new StringBuilder();
			collectTexts(list.getAdapter().getView(i, null, list), texts);
			if (texts.toString().contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text + " in " + textsOf(list));
	}

	private static String moduleIds(List<ModItemBean> items) {
		StringBuilder ids = new StringBuilder("|");
		for (ModItemBean item : items) {
			ids.append(item.getId()).append('|');
		}
		return ids.toString();
	}

	/** The device's picture library (MediaStore) holding one picture in the album 相机. */
	static class DeviceGallery extends ContentProvider {
		private final String picture;

		DeviceGallery(String picture) {
			this.picture = picture;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (!uri.getPath().contains("thumbnails")) {
				cursor.addRow(new Object[] { "1", "camera", "相机", picture });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.append('[').append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
