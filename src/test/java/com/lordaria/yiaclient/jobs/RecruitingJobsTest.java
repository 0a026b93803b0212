package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordaria.client.bean.InvitationLetterBean;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.bean.PublicMyOpportunityBean;
import com.lordaria.client.bean.RecruitingBaomingUserBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.stubserver.StubServer;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.SplashActivity;
import com.lordaria.yiaclient.activity.job.ApplyActivity;
import com.lordaria.yiaclient.activity.job.CancelInvitationActivity;
import com.lordaria.yiaclient.activity.job.CancelShowReasonActivity;
import com.lordaria.yiaclient.activity.job.CommentInvitationActivity;
import com.lordaria.yiaclient.activity.job.GetInvitationLetterDetailActivity;
import com.lordaria.yiaclient.activity.job.GetInvitationLetterListActivity;
import com.lordaria.yiaclient.activity.job.InputTextEditorActivity;
import com.lordaria.yiaclient.activity.job.MyOpportunityActivity;
import com.lordaria.yiaclient.activity.job.RecruitingCommentActivity;
import com.lordaria.yiaclient.activity.job.RecruitingDetailActivity;
import com.lordaria.yiaclient.activity.job.RecruitingGroupActivity;
import com.lordaria.yiaclient.activity.job.SendInvitationLetterActivity;
import com.lordaria.yiaclient.activity.job.SendInvitationLetterDetailActivity;
import com.lordaria.yiaclient.activity.job.SendInvitationLetterListActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingDetailActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingListActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingSelectFengmianActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingSuccessActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingWorkDetailActivity;
import com.lordaria.yiaclient.activity.job.ShowCancelInvitationReasonActivity;
import com.lordaria.yiaclient.activity.job.ShowReasonActivity;
import com.lordaria.yiaclient.activity.job.WaitInviteActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job opportunities and invitation letters, through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecruitingJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		StubServer.start();
		AppConfig.imei = "areac-" + System.nanoTime();
	}

	/** The 招聘 tab lists the stand-in's jobs; a job opens its detail; an artist signs up for it. */
	@Test
	public void browseJobsOpenOneAndSignUp() throws Exception {
		ClientHomeActivity home = startHome();
		logIn("star3@mail.example");
		home.findViewById(R.id.bottom_home_recruiting_ly).performClick();
		settle(1500);
		ListView jobs = (ListView) home.findViewById(R.id.xlv);
		View row = row(jobs, "商场开业演出歌手");
		assertNotNull(texts(jobs), row);
		assertNotNull(row(jobs, "年会舞蹈表演"));
		row.performClick();
		Activity detail = follow(home);
		assertTrue(detail instanceof RecruitingDetailActivity);
		settle(1500);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("[商场开业演出歌手]") && shown.contains("[星光传媒]") && shown.contains("[800-1500元]"));
		TextView signUp = (TextView) detail.findViewById(R.id.activity_recruiting_detail_button_baoming);
		assertEquals("报名", signUp.getText().toString());
		signUp.performClick();
		settle(1500);
		assertEquals("已报名", signUp.getText().toString());
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		// the stand-in kept the sign-up: the detail opened again shows it
		Activity again = Robolectric.buildActivity(RecruitingDetailActivity.class, detail.getIntent()).setup().get();
		settle(1500);
		assertEquals("已报名", ((TextView) again.findViewById(R.id.activity_recruiting_detail_button_baoming)).getText().toString());
	}

	/** An artist's sign-ups, from 我的 -> 参与应聘 (ApplyActivity), list the jobs the stand-in holds for them. */
	@Test
	public void mySignUpsListTheJobsIAppliedFor() throws Exception {
		ClientHomeActivity home = startHome();
		logIn("star2@mail.example");
		new JobNetworkApi(context).applyJob("2", "");
		Activity apply = fromMine(home, R.id.activity_user_centre_linearlayout_apply);
		assertTrue(apply instanceof ApplyActivity);
		settle(1500);
		ListView list = (ListView) apply.findViewById(R.id.xlv);
		assertNotNull(texts(list), row(list, "年会舞蹈表演"));
		// the title bar reads 报名, and its 返回 closes the list
		assertEquals("报名", ((TextView) apply.findViewById(R.id.tv_title)).getText().toString());
		apply.findViewById(R.id.rl_back).performClick();
		assertTrue(apply.isFinishing());
	}

	/**
	 * Calling off as the artist: 等待演出 -> 取消演出 takes a reason of at least 10 characters; the show moves to
	 * 取消演出, whose 原因 shows that reason.
	 */
	@Test
	public void artistCallsOffAWaitingShowWithAReason() throws Exception {
		startHome();
		JobNetworkApi api = new JobNetworkApi(context);
		logIn("corp5@mail.example");
		String greeting = "等待演出" + (System.nanoTime() % 10000);
		assertTrue(api.createInvitation(null, "3", greeting, "1900000000", "1900003600", "600", null, "13700000000",
				"杭州市西湖区剧场", "双人舞蹈表演一支", "7天"));
		String joinId = letterJoinId(api, api.getSentInvitations("1", "50"), greeting);
		logIn("star3@mail.example");
		assertTrue(api.replyInvitation(joinId, "1"));
		Activity mine = Robolectric.buildActivity(MyOpportunityActivity.class).setup().get();
		settle(1000);
		mine.findViewById(R.id.activity_myopportunity_linearlayout_waitshow).performClick();
		Activity waiting = follow(mine);
		settle(1500);
		View show = rowOfLetter((ListView) waiting.findViewById(R.id.xListView), joinId);
		assertNotNull(show);
		show.findViewById(R.id.textview_1).performClick();
		Activity cancel = follow(waiting);
		assertTrue(cancel instanceof CancelShowReasonActivity);
		EditText reason = (EditText) cancel.findViewById(R.id.activity_cancel_show_reason_edittext);
		reason.setText("临时有事");
		cancel.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertEquals("最少输入10个字", ShadowToast.getTextOfLatestToast());
		reason.setText("家中临时有急事，无法按时到场演出");
		cancel.findViewById(R.id.activity_fans_city_bt_add).performClick();
		settle(1500);
		assertEquals("已发送", ShadowToast.getTextOfLatestToast());
		mine.findViewById(R.id.activity_myopportunity_linearlayout_cancel).performClick();
		Activity cancelled = follow(mine);
		settle(1500);
		show = rowOfLetter((ListView) cancelled.findViewById(R.id.xListView), joinId);
		assertNotNull(show);
		show.findViewById(R.id.textview_1).performClick();
		Activity shown = follow(cancelled);
		assertTrue(shown instanceof ShowReasonActivity);
		settle(1500);
		assertEquals("家中临时有急事，无法按时到场演出",
				((TextView) shown.findViewById(R.id.activity_show_reason_textview)).getText().toString());
	}

	/** Rating: after the company marks the show performed, 完成演出 -> 评价 takes the artist's stars; the row turns 已评价. */
	@Test
	public void artistRatesAFinishedShow() throws Exception {
		startHome();
		JobNetworkApi api = new JobNetworkApi(context);
		logIn("corp4@mail.example");
		String greeting = "完成评价" + (System.nanoTime() % 10000);
		assertTrue(api.createInvitation(null, "3", greeting, "1900000000", "1900003600", "600", null, "13700000000",
				"杭州市西湖区剧场", "双人舞蹈表演一支", "7天"));
		String joinId = letterJoinId(api, api.getSentInvitations("1", "50"), greeting);
		logIn("star3@mail.example");
		assertTrue(api.replyInvitation(joinId, "1"));
		logIn("corp4@mail.example");
		assertTrue(api.endInvitation(joinId));
		logIn("star3@mail.example");
		Activity mine = Robolectric.buildActivity(MyOpportunityActivity.class).setup().get();
		settle(1000);
		mine.findViewById(R.id.activity_myopportunity_linearlayout_finish).performClick();
		Activity finished = follow(mine);
		settle(1500);
		ListView list = (ListView) finished.findViewById(R.id.xListView);
		View show = rowOfLetter(list, joinId);
		assertEquals("评价", ((TextView) show.findViewById(R.id.textview_1)).getText().toString());
		show.findViewById(R.id.textview_1).performClick();
		Activity comment = follow(finished);
		assertTrue(comment instanceof RecruitingCommentActivity);
		settle(1000);
		comment.findViewById(R.id.activity_recruiting_comment_imageview_star_4).performClick();
		comment.findViewById(R.id.activity_recruiting_comment_button).performClick();
		settle(1500);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		shadowOf(finished).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		settle(1500);
		assertEquals("已评价", ((TextView) rowOfLetter(list, joinId).findViewById(R.id.textview_1)).getText().toString());
	}

	/**
	 * A company's letter reaches the artist's 收到的邀请函; its detail offers 接受 and 拒绝, accepts it, and the
	 * stand-in keeps the answer.
	 */
	@Test
	public void artistAcceptsAReceivedInvitation() throws Exception {
		ClientHomeActivity home = startHome();
		logIn("corp5@mail.example");
		String greeting = "邀请演出" + (System.nanoTime() % 10000);
		assertTrue(new JobNetworkApi(context).createInvitation(null, "3", greeting, "1900000000", "1900003600", "2000", null,
				"13800000000", "上海大剧院", "独舞", "7天"));
		logIn("star3@mail.example");
		Activity list = fromMine(home, R.id.activity_user_centre_linearlayout_invitationletter);
		assertTrue(list instanceof GetInvitationLetterListActivity);
		settle(1500);
		ListView letters = (ListView) list.findViewById(R.id.xlv);
		View letter = row(letters, "梦工场演艺");
		assertNotNull(texts(letters), letter);
		letter.performClick();
		Activity detail = follow(list);
		assertTrue(detail instanceof GetInvitationLetterDetailActivity);
		settle(1500);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("[" + greeting + "]"));
		assertTrue(detail.findViewById(R.id.activity_invitation_letter_detail_button_jujue).isShown());
		View accept = detail.findViewById(R.id.activity_invitation_letter_detail_button_jieshou);
		assertTrue(accept.isShown());
		accept.performClick();
		settle(300);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1500);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		InvitationLetterListBean state = new JobNetworkApi(context).getInvitationStatus(joinIdOf(detail));
		assertEquals("1", state.getYaosts());
	}

	/** A company's 招聘列表 lists its job; the job's applicants show, each with an invite that opens the letter. */
	@Test
	@Config(qualifiers = "w480dp-h800dp") // the start command's screen
	public void companySeesItsJobsApplicantsAndInvitesOne() throws Exception {
		ClientHomeActivity home = startHome();
		logIn("star2@mail.example");
		new JobNetworkApi(context).applyJob("1", "");
		logIn("corp4@mail.example");
		Activity list = fromMine(home, R.id.activity_user_centre_linearlayout_recruiting);
		assertTrue(list instanceof SendRecruitingListActivity);
		settle(1500);
		ListView jobs = (ListView) list.findViewById(R.id.xlv);
		View job = row(jobs, "商场开业演出歌手");
		assertNotNull(texts(jobs), job);
		job.performClick();
		Activity detail = follow(list);
		assertTrue(detail instanceof SendRecruitingDetailActivity);
		settle(1500);
		ListView applicants = (ListView) detail.findViewById(R.id.xlv);
		View applicant = null;
		for (int i = 0; i < applicants.getChildCount(); i++) {
			if (texts(applicants.getChildAt(i)).contains("[小雅歌手]")) {
				applicant = applicants.getChildAt(i);
			}
		}
		assertNotNull("an applicant row on screen: " + texts(applicants), applicant);
		assertTrue(applicant.getHeight() > 0);
		applicant.findViewById(R.id.send_recruiting_detail_textview_yaoqing).performClick();
		Intent invite = nextStarted();
		assertEquals(SendInvitationLetterActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals("2", invite.getStringExtra("yuid"));
		assertNotNull(invite.getStringExtra("joinid"));
		Activity letter = Robolectric.buildActivity(SendInvitationLetterActivity.class, invite).setup().get();
		assertTrue(letter.findViewById(R.id.activity_send_invitation_letter_button_send).isShown());
		// 详情 shows only the job, 报名 only its applicants
		TextView name = (TextView) detail.findViewById(R.id.activity_send_recruiting_detail_textview_name);
		detail.findViewById(R.id.activity_send_recruiting_detail_textview_detail).performClick();
		settle(1500);
		assertTrue(name.isShown() && "商场开业演出歌手".equals(name.getText().toString()) && !applicants.isShown());
		detail.findViewById(R.id.activity_send_recruiting_detail_textview_state).performClick();
		settle(500);
		assertTrue(applicants.isShown() && !name.isShown());
	}

	/**
	 * For an applicant, the company writes the letter (greeting, place and show type in the text editor, the end
	 * on the date and time wheels, fee, phone) and sends it; the artist has received it as written.
	 */
	@Test
	public void companySendsAnInvitationLetter() throws Exception {
		startHome();
		JobNetworkApi api = new JobNetworkApi(context);
		logIn("star3@mail.example");
		api.applyJob("2", "");
		logIn("corp5@mail.example");
		String joinId = null;
		for (RecruitingBaomingUserBean applicant : api.getApplicantList("1", "50", "2")) {
			if ("3".equals(applicant.getU_id())) {
				joinId = applicant.getJoinid();
			}
		}
		Intent invite = new Intent(context, SendInvitationLetterActivity.class).putExtra("joinid", joinId).putExtra("yuid", "3");
		Activity letter = Robolectric.buildActivity(SendInvitationLetterActivity.class, invite).setup().get();
		String greeting = "诚邀演出" + (System.nanoTime() % 10000);
		edit(letter, R.id.activity_send_invitation_letter_linearlayout_wenhou, greeting);
		edit(letter, R.id.activity_send_invitation_letter_linearlayout_address, "上海市徐汇区演艺中心");
		edit(letter, R.id.activity_send_invitation_letter_linearlayout_showtype, "年会开场舞蹈表演两场");
		((EditText) letter.findViewById(R.id.activity_send_invitation_letter_edittext_price)).setText("3000");
		((EditText) letter.findViewById(R.id.activity_send_invitation_letter_edittext_phone)).setText("13900000000");
		letter.findViewById(R.id.activity_send_invitation_letter_textview_endtime).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		((WheelView) date.findViewById(R.id.wheelview_year)).setCurrentItem(1);
		date.findViewById(R.id.bt_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		letter.findViewById(R.id.activity_send_invitation_letter_button_send).performClick();
		settle(1500);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		logIn("star3@mail.example");
		InvitationLetterBean received = null;
		for (InvitationLetterListBean one : api.getReceivedInvitations("1", "50")) {
			InvitationLetterBean full = api.getInvitation(one.getJoinid());
			if (greeting.equals(full.getShowtit())) {
				received = full;
			}
		}
		assertNotNull(received);
		assertEquals("3000", received.getShowprice());
		assertEquals("15", received.getYq_tout());
		assertEquals("上海市徐汇区演艺中心", received.getShowaddr());
		assertEquals("年会开场舞蹈表演两场", received.getShowtxt());
		assertTrue(Long.parseLong(received.getShow_b()) > Long.parseLong(received.getShow_a()));
	}

	/**
	 * The company's 已发邀请 lists a letter the artist accepted; its detail marks the show performed and rates the
	 * artist, after which it offers no more rating.
	 */
	@Test
	public void companyCompletesAndRatesASentInvitation() throws Exception {
		ClientHomeActivity home = startHome();
		JobNetworkApi api = new JobNetworkApi(context);
		logIn("corp4@mail.example");
		String greeting = "完成演出" + (System.nanoTime() % 10000);
		assertTrue(api.createInvitation(null, "2", greeting, "1900000000", "1900003600", "5000", null, "13700000000",
				"北京展览馆剧场", "独唱三首歌曲表演", "7天"));
		String joinId = letterJoinId(api, api.getSentInvitations("1", "50"), greeting);
		logIn("star2@mail.example");
		assertTrue(api.replyInvitation(joinId, "1"));
		logIn("corp4@mail.example");
		Activity list = fromMine(home, R.id.activity_user_centre_linearlayout_sendinvitationletter);
		assertTrue(list instanceof SendInvitationLetterListActivity);
		settle(1500);
		ListView letters = (ListView) list.findViewById(R.id.xlv);
		View letter = row(letters, "小雅歌手");
		assertNotNull(texts(letters), letter);
		letter.performClick();
		Activity detail = follow(list);
		assertTrue(detail instanceof SendInvitationLetterDetailActivity);
		assertEquals(joinId, joinIdOf(detail));
		settle(1500);
		detail.findViewById(R.id.activity_send_invitation_letter_detail_button_wancheng).performClick();
		settle(1500);
		assertEquals("完成演出", ShadowToast.getTextOfLatestToast());
		assertEquals("1", api.getInvitationStatus(joinId).getIsfinish());
		detail.findViewById(R.id.activity_send_invitation_letter_detail_button_pingjia).performClick();
		Activity comment = follow(detail);
		assertTrue(comment instanceof CommentInvitationActivity);
		comment.findViewById(R.id.activity_comment_invitation_imageview_hao).performClick();
		comment.findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_5).performClick();
		comment.findViewById(R.id.activity_comment_invitation_imageview_star_changdi_4).performClick();
		comment.findViewById(R.id.activity_comment_invitation_imageview_star_taidu_5).performClick();
		((EditText) comment.findViewById(R.id.activity_comment_invitation_edittext)).setText("准时专业");
		comment.findViewById(R.id.activity_comment_invitation_button_send).performClick();
		settle(1500);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		shadowOf(detail).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		settle(1500);
		assertTrue(!detail.findViewById(R.id.activity_send_invitation_letter_detail_button_pingjia).isShown());
	}

	/**
	 * A company fills 发布机会 (title, the date wheel, a cover from the stand-in's covers, the category wheel,
	 * headcount and pay, the area wheels, the detail text) and publishes it; the success screen opens and the job is
	 * among the company's posted jobs.
	 */
	@Test
	public void companyPublishesAJob() throws Exception {
		ClientHomeActivity home = startHome();
		logIn("corp5@mail.example");
		Activity form = fromMine(home, R.id.activity_user_centre_linearlayout_sendrecruiting);
		assertTrue(form instanceof SendRecruitingActivity);
		settle(1500);
		String title = "周年庆主持" + (System.nanoTime() % 10000);
		((EditText) form.findViewById(R.id.activity_send_recruiting_edittext_title)).setText(title);
		form.findViewById(R.id.activity_send_recruiting_linearlayout_date).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		form.findViewById(R.id.activity_send_recruiting_textview_fengmian).performClick();
		Intent coverRequest = nextStarted();
		Activity covers = Robolectric.buildActivity(SendRecruitingSelectFengmianActivity.class, coverRequest).setup().get();
		settle(1500);
		ListView coverList = (ListView) covers.findViewById(R.id.xlv);
		int first = coverList.getHeaderViewsCount();
		coverList.performItemClick(coverList.getAdapter().getView(first, null, coverList), first, first);
		shadowOf(form).receiveResult(coverRequest, shadowOf(covers).getResultCode(), shadowOf(covers).getResultIntent());
		form.findViewById(R.id.activity_send_recruiting_linearlayout_fenlei).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		((EditText) form.findViewById(R.id.activity_send_recruiting_edittext_count)).setText("2");
		((EditText) form.findViewById(R.id.activity_send_recruiting_edittext_pricemix)).setText("1000");
		((EditText) form.findViewById(R.id.activity_send_recruiting_edittext_pricemax)).setText("2000");
		form.findViewById(R.id.activity_send_recruiting_linearlayout_address).performClick();
		form.findViewById(R.id.bt_ok).performClick();
		form.findViewById(R.id.activity_send_recruiting_linearlayout_detail).performClick();
		Intent detailRequest = nextStarted();
		Activity detail = Robolectric.buildActivity(SendRecruitingWorkDetailActivity.class, detailRequest).setup().get();
		((EditText) detail.findViewById(R.id.edittext)).setText("晚会主持，需普通话标准");
		detail.findViewById(R.id.activity_fans_city_bt_add).performClick();
		shadowOf(form).receiveResult(detailRequest, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		String shown = texts(form.getWindow().getDecorView());
		// offline, send only says so; once back online it sends
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		form.findViewById(R.id.activity_send_recruiting_button_send).performClick();
		assertEquals(context.getString(R.string.net_exception), ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		form.findViewById(R.id.activity_send_recruiting_button_send).performClick();
		Activity success = follow(form);
		assertTrue(shown, success instanceof SendRecruitingSuccessActivity);
		JobOpportunityBean posted = null;
		for (JobOpportunityBean job : new JobNetworkApi(context).getPublishedJobs("1", "50")) {
			if (title.equals(job.getJob_name())) {
				posted = job;
			}
		}
		assertNotNull(posted);
		assertEquals("1000", posted.getPay_min());
		assertEquals("2000", posted.getPay_max());
		assertEquals("晚会主持，需普通话标准", posted.getJob_info());
		assertEquals("3", posted.getJobcheck());
	}

	/**
	 * The artist's own lists (MyOpportunityActivity, which nothing in the app starts): 待处理邀请 lists an
	 * invitation to a job the artist applied for; its 接受 button moves it to the waiting shows.
	 */
	@Test
	public void artistAcceptsFromThePendingList() throws Exception {
		startHome();
		JobNetworkApi api = new JobNetworkApi(context);
		logIn("star2@mail.example");
		api.applyJob("2", "");
		logIn("corp5@mail.example");
		String application = null;
		for (RecruitingBaomingUserBean applicant : api.getApplicantList("1", "50", "2")) {
			if ("2".equals(applicant.getU_id())) {
				application = applicant.getJoinid();
			}
		}
		assertTrue(api.createInvitation(application, null, "盼您加入演出", "1900000000", "1900003600", "900", null,
				"13700000000", "上海市静安区礼堂", "舞蹈表演节目一支", "7天"));
		logIn("star2@mail.example");
		Activity mine = Robolectric.buildActivity(MyOpportunityActivity.class).setup().get();
		settle(1000);
		assertEquals("1", ((TextView) mine.findViewById(R.id.activity_myopportunity_textview_waityao)).getText().toString());
		mine.findViewById(R.id.activity_myopportunity_linearlayout_waityao).performClick();
		Activity pending = follow(mine);
		assertTrue(pending instanceof WaitInviteActivity);
		settle(1500);
		ListView list = (ListView) pending.findViewById(R.id.xListView);
		View row = row(list, "年会舞蹈表演");
		assertNotNull(texts(list), row);
		String joinId = (String) row.findViewById(R.id.wait_invite_item_textview_invite).getTag();
		row.findViewById(R.id.textview_1).performClick();
		settle(1500);
		assertEquals("接受邀请", ShadowToast.getTextOfLatestToast());
		boolean waiting = false;
		for (PublicMyOpportunityBean show : api.getWaitingShows("1", "50")) {
			waiting |= joinId.equals(show.getJoinid());
		}
		assertTrue(waiting);
	}

	// ---- the rules and branches the jobs rest on ----

	/**
	 * Calling off an accepted show: the company picks a preset reason and adds its own; 已发邀请 shows the letter
	 * 已取消, called off by the company, and its detail's 取消原因 shows both.
	 */
	@Test
	public void companyCallsOffAShowAndTheReasonIsShown() throws Exception {
		startHome();
		JobNetworkApi api = new JobNetworkApi(context);
		logIn("corp4@mail.example");
		String greeting = "取消演出" + (System.nanoTime() % 10000);
		assertTrue(api.createInvitation(null, "3", greeting, "1900000000", "1900003600", "800", null, "13700000000",
				"北京展览馆剧场", "伴舞两支舞蹈表演节目", "7天"));
		String joinId = letterJoinId(api, api.getSentInvitations("1", "50"), greeting);
		logIn("star3@mail.example");
		assertTrue(api.replyInvitation(joinId, "1"));
		logIn("corp4@mail.example");
		Intent open = new Intent(context, SendInvitationLetterDetailActivity.class).putExtra("joinid", joinId).putExtra("jobid", "0")
				.putExtra("yaoqing", "阿峰舞者");
		Activity detail = Robolectric.buildActivity(SendInvitationLetterDetailActivity.class, open).setup().get();
		settle(1000);
		detail.findViewById(R.id.activity_send_invitation_letter_detail_button_quxiaoyanchu).performClick();
		Activity cancel = follow(detail);
		assertTrue(cancel instanceof CancelInvitationActivity);
		cancel.findViewById(R.id.activity_cancel_invitation_button_send).performClick();
		assertEquals("告诉发布者原因吧！", ShadowToast.getTextOfLatestToast());
		cancel.findViewById(R.id.activity_cancel_invitation_linearlayout_1).performClick();
		((EditText) cancel.findViewById(R.id.activity_cancel_invitation_edittext)).setText("场地临时关闭");
		cancel.findViewById(R.id.activity_cancel_invitation_button_send).performClick();
		settle(1500);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("11", api.getClosedInvitationDetail(joinId).getOfftype());
		Activity list = Robolectric.buildActivity(SendInvitationLetterListActivity.class).setup().get();
		settle(1500);
		ListView letters = (ListView) list.findViewById(R.id.xlv);
		View off = row(letters, "已取消");
		assertNotNull(texts(letters), off);
		off.performClick();
		Activity closed = follow(list);
		assertEquals(joinId, joinIdOf(closed));
		settle(1500);
		View reasonButton = closed.findViewById(R.id.activity_send_invitation_letter_detail_button_quxiaoyanchuyuanyin);
		assertTrue(reasonButton.isShown());
		assertTrue(texts(closed.getWindow().getDecorView()).contains("[取消演出]"));
		reasonButton.performClick();
		Activity reason = follow(closed);
		assertTrue(reason instanceof ShowCancelInvitationReasonActivity);
		settle(1500);
		String shown = texts(reason.getWindow().getDecorView());
		assertTrue(shown, shown.contains("[与受邀人达成一致，取消演出]") && shown.contains("[场地临时关闭]"));
		// a closed letter cannot be completed any more
		assertTrue(!api.endInvitation(joinId));
	}

	/** A group of jobs: its row opens the group, which lists its jobs; one opens that job's detail. */
	@Test
	public void aGroupListsItsJobs() throws Exception {
		ClientHomeActivity home = startHome();
		ListView jobs = (ListView) home.findViewById(R.id.xlv);
		View group = row(jobs, "新春庙会演出合集");
		assertNotNull(texts(jobs), group);
		group.performClick();
		Activity groupScreen = follow(home);
		assertTrue(groupScreen instanceof RecruitingGroupActivity);
		settle(1500);
		ViewGroup items = (ViewGroup) groupScreen.findViewById(R.id.activity_recruiting_group_linearlayout);
		assertEquals(1, items.getChildCount());
		assertTrue(texts(items).contains("[庙会开幕主持]"));
		items.getChildAt(0).findViewById(R.id.recruiting_home_item_imageview).performClick();
		Activity detail = follow(groupScreen);
		assertTrue(detail instanceof RecruitingDetailActivity);
		assertEquals("4", detail.getIntent().getStringExtra("jobid"));
	}

	/** The filters: choosing 分类 -> 舞蹈 on the 招聘 tab leaves only the dance jobs. */
	@Test
	public void theCategoryFilterNarrowsTheList() throws Exception {
		ClientHomeActivity home = startHome();
		home.findViewById(R.id.bottom_home_recruiting_ly).performClick();
		settle(1500);
		home.findViewById(R.id.activity_1a_recruiting_home_linearlayout_fenlei).performClick();
		settle(500);
		ListView categories = (ListView) home.findViewById(R.id.activity_1a_recruiting_home_listview_condition);
		View dance = row(categories, "舞蹈");
		assertNotNull(texts(categories), dance);
		int position = -1;
		for (int i = 0; i < categories.getAdapter().getCount(); i++) {
			if (texts(categories.getAdapter().getView(i, null, categories)).contains("[舞蹈]")) {
				position = i;
			}
		}
		categories.performItemClick(dance, position, position);
		settle(1500);
		assertEquals("舞蹈", ((TextView) home.findViewById(R.id.activity_1a_recruiting_home_textview_fenlei)).getText().toString());
		ListView jobs = (ListView) home.findViewById(R.id.xlv);
		assertNotNull(texts(jobs), row(jobs, "年会舞蹈表演"));
		assertTrue(row(jobs, "商场开业演出歌手") == null);
	}

	/** After the list's footer brought page 2, 区域 -> 不限区域 shows page 1 again, not page 2 once more. */
	@Test
	public void anyAreaAfterTheSecondPageShowsTheFirstPage() throws Exception {
		com.lordaria.stubserver.Store store = StubServer.start().store();
		java.util.List<com.alibaba.fastjson.JSONObject> added = new java.util.ArrayList<com.alibaba.fastjson.JSONObject>();
		for (int i = 0; i < 20; i++) {
			com.alibaba.fastjson.JSONObject job = (com.alibaba.fastjson.JSONObject) store.find("jobs", "jobid", "1").clone();
			job.remove("jobid");
			added.add(store.add("jobs", job));
		}
		try {
			ClientHomeActivity home = startHome();
			home.findViewById(R.id.bottom_home_recruiting_ly).performClick();
			settle(1500);
			ListView jobs = (ListView) home.findViewById(R.id.xlv);
			android.widget.HeaderViewListAdapter rows = (android.widget.HeaderViewListAdapter) jobs.getAdapter();
			assertEquals(20, rows.getWrappedAdapter().getCount());
			rows.getView(rows.getCount() - 1, null, jobs).performClick();
			settle(1500);
			assertTrue(rows.getWrappedAdapter().getCount() > 20);
			home.findViewById(R.id.activity_1a_recruiting_home_linearlayout_quyu).performClick();
			settle(500);
			ListView areas = (ListView) home.findViewById(R.id.activity_1a_recruiting_home_listview_condition_citya);
			areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
			settle(1500);
			assertEquals(20, rows.getWrappedAdapter().getCount());
		} finally {
			for (com.alibaba.fastjson.JSONObject job : added) {
				store.remove("jobs", job);
			}
		}
	}

	/** Only artists sign up (a fan is told so and nothing is stored); a job still under review is not listed. */
	@Test
	public void onlyArtistsSignUpAndOnlyReviewedJobsAreListed() throws Exception {
		startHome();
		JobNetworkApi api = new JobNetworkApi(context);
		logIn("user1@mail.example");
		Activity detail = Robolectric.buildActivity(RecruitingDetailActivity.class,
				new Intent(context, RecruitingDetailActivity.class).putExtra("jobid", "2")).setup().get();
		settle(1500);
		detail.findViewById(R.id.activity_recruiting_detail_button_baoming).performClick();
		settle(1000);
		assertEquals("该功能只向艺人用户开放", ShadowToast.getTextOfLatestToast());
		assertEquals("0", api.getJob("2").getIs_join());
		logIn("corp4@mail.example");
		String name = "审核中的机会" + (System.nanoTime() % 10000);
		assertNotNull(api.saveJob(null, name, "2030-01-02", "1", "1", "3", "100", "200", "1", "11", "内容", "1"));
		boolean listed = false;
		for (JobOpportunityBean job : api.searchJobs("-1", "-1", "-1", "-1", "1", "100")) {
			listed |= name.equals(job.getJob_name());
		}
		assertTrue(!listed);
	}

	/** The forms name the first missing field and send nothing. */
	@Test
	public void jobAndLetterFormsNameTheFirstMissingField() throws Exception {
		startHome();
		logIn("corp4@mail.example");
		Activity form = Robolectric.buildActivity(SendRecruitingActivity.class).setup().get();
		settle(1000);
		form.findViewById(R.id.activity_send_recruiting_button_send).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.activity_send_recruiting_edittext_title)).setText("周末商演");
		form.findViewById(R.id.activity_send_recruiting_button_send).performClick();
		assertEquals("请选择活动日期", ShadowToast.getTextOfLatestToast());
		assertTrue(nextStarted() == null);

		Activity letter = Robolectric.buildActivity(SendInvitationLetterActivity.class,
				new Intent(context, SendInvitationLetterActivity.class).putExtra("yuid", "2")).setup().get();
		letter.findViewById(R.id.activity_send_invitation_letter_button_send).performClick();
		assertEquals("请输入问候", ShadowToast.getTextOfLatestToast());
		edit(letter, R.id.activity_send_invitation_letter_linearlayout_wenhou, "诚邀演出合作");
		((EditText) letter.findViewById(R.id.activity_send_invitation_letter_edittext_price)).setText("0");
		letter.findViewById(R.id.activity_send_invitation_letter_button_send).performClick();
		assertEquals("最多不超过1000000", ShadowToast.getTextOfLatestToast());
		((EditText) letter.findViewById(R.id.activity_send_invitation_letter_edittext_price)).setText("500");
		((EditText) letter.findViewById(R.id.activity_send_invitation_letter_edittext_phone)).setText("1380000");
		letter.findViewById(R.id.activity_send_invitation_letter_button_send).performClick();
		assertEquals("手机格式错误", ShadowToast.getTextOfLatestToast());
		((EditText) letter.findViewById(R.id.activity_send_invitation_letter_edittext_phone)).setText("13800000000");
		letter.findViewById(R.id.activity_send_invitation_letter_button_send).performClick();
		assertEquals("请输入地点", ShadowToast.getTextOfLatestToast());
	}

	/** A called-off letter cannot be accepted, and a show is rated once only. */
	@Test
	public void calledOffLettersCannotBeAcceptedAndShowsAreRatedOnce() throws Exception {
		startHome();
		JobNetworkApi api = new JobNetworkApi(context);
		logIn("corp5@mail.example");
		String greeting = "一次评价" + (System.nanoTime() % 10000);
		assertTrue(api.createInvitation(null, "2", greeting, "1900000000", "1900003600", "700", null, "13700000000",
				"广州市天河区剧院", "主持晚会一场节目", "7天"));
		String joinId = letterJoinId(api, api.getSentInvitations("1", "50"), greeting);
		assertTrue(api.declineInvitation(joinId, "档期冲突", "12"));
		logIn("star2@mail.example");
		Activity detail = Robolectric.buildActivity(GetInvitationLetterDetailActivity.class,
				new Intent(context, GetInvitationLetterDetailActivity.class).putExtra("joinid", joinId).putExtra("jobid", "0")
						.putExtra("yaoqing", "梦工场演艺")).setup().get();
		settle(1500);
		detail.findViewById(R.id.activity_invitation_letter_detail_button_jieshou).performClick();
		settle(300);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1500);
		assertEquals("已取消的邀请无法再次接受邀请", ShadowToast.getTextOfLatestToast());

		logIn("corp5@mail.example");
		greeting = "再次评价" + (System.nanoTime() % 10000);
		assertTrue(api.createInvitation(null, "2", greeting, "1900000000", "1900003600", "700", null, "13700000000",
				"广州市天河区剧院", "主持晚会一场节目", "7天"));
		joinId = letterJoinId(api, api.getSentInvitations("1", "50"), greeting);
		logIn("star2@mail.example");
		assertTrue(api.replyInvitation(joinId, "1"));
		logIn("corp5@mail.example");
		assertTrue(api.endInvitation(joinId));
		assertTrue(api.rateCompany(joinId, "b", "3", "3", "3", ""));
		Activity comment = Robolectric.buildActivity(CommentInvitationActivity.class,
				new Intent(context, CommentInvitationActivity.class).putExtra("joinid", joinId).putExtra("user_type", "qiye")).setup().get();
		comment.findViewById(R.id.activity_comment_invitation_button_send).performClick();
		assertEquals("请点击评分", ShadowToast.getTextOfLatestToast());
		comment.findViewById(R.id.activity_comment_invitation_imageview_cha).performClick();
		comment.findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_1).performClick();
		comment.findViewById(R.id.activity_comment_invitation_imageview_star_changdi_1).performClick();
		comment.findViewById(R.id.activity_comment_invitation_imageview_star_taidu_1).performClick();
		comment.findViewById(R.id.activity_comment_invitation_button_send).performClick();
		settle(1500);
		assertEquals("已经评分过的机会不能再次评分", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers: the app's start, its sign-in, the looper and its threads ----

	/** Splash -> ClientHomeActivity, as the app starts (see AppLauncher). */
	private ClientHomeActivity startHome() throws Exception {
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (!(activity instanceof ClientHomeActivity)) {
			activity = follow(activity);
		}
		settle(1500);
		return (ClientHomeActivity) activity;
	}

	/** Signs in as LoginTask does on success: the uid, the session's user and the cached user info. */
	private void logIn(String email) {
		String uid = new UserEngine(context).loginWithEmail(email, "pass1234", "1");
		assertNotNull(email, uid);
		AppConfig.currentUserId = uid;
		AppConfig.isSignedIn = true;
		SessionManager session = new SessionManager(context);
		session.updateUserJson(context, uid);
		session.buildUserParams(context);
		AppConfig.cachedUserInfo = new HomeEngine(context).getHomeInfo(uid);
		assertNotNull(AppConfig.cachedUserInfo);
	}

	/** Opens an entry of the 我的 tab the way a finger does (its rows act on touch up) and starts what it opens. */
	private static Activity fromMine(ClientHomeActivity home, int entry) throws Exception {
		home.findViewById(R.id.bottom_home_mine_ly).performClick();
		settle(1500);
		View row = home.findViewById(entry);
		assertNotNull("no entry on 我的", row);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		return follow(home);
	}

	/** The row of an artist's show list whose letter (the tag of its 邀请函 link) is the given one. */
	private static View rowOfLetter(ListView list, String joinId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View view = list.getAdapter().getView(i, null, list);
			View link = view == null ? null : view.findViewById(R.id.wait_invite_item_textview_invite);
			if (link != null && joinId.equals(link.getTag())) {
				return view;
			}
		}
		return null;
	}

	private static String joinIdOf(Activity activity) {
		return activity.getIntent().getStringExtra("joinid");
	}

	/** Fills a field through InputTextEditorActivity (the screen's request 47) and hands its result back. */
	private static void edit(Activity screen, int field, String text) throws Exception {
		screen.findViewById(field).performClick();
		Intent request = nextStarted();
		Activity editor = Robolectric.buildActivity(InputTextEditorActivity.class, request).setup().get();
		((EditText) editor.findViewById(R.id.activity_input_text_editor_edittext)).setText(text);
		editor.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertNotNull("not saved: " + text, shadowOf(editor).getResultIntent());
		shadowOf(screen).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** The joinid of the letter in the list whose greeting is the given one. */
	private static String letterJoinId(JobNetworkApi api, java.util.List<InvitationLetterListBean> letters, String greeting) {
		for (InvitationLetterListBean one : letters) {
			if (greeting.equals(api.getInvitation(one.getJoinid()).getShowtit())) {
				return one.getJoinid();
			}
		}
		throw new AssertionError("no letter " + greeting);
	}

	/** Runs the looper until the activity starts another one, and starts that one. */
	private static Activity follow(Activity from) throws Exception {
		Intent next = null;
		long end = System.currentTimeMillis() + 20000;
		while (next == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Thread.sleep(50);
		}
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	/** The row of a list (built through its adapter, as the list shows it) whose texts contain the given one. */
	private static View row(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, list);
			if (view != null && texts(view).contains("[" + text + "]")) {
				return view;
			}
		}
		return null;
	}

	private static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		collect(view, texts);
		return texts.toString();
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
