/*
 * Invitation screen with three entries: SMS, which opens PhoneNumberActivity, and two share
 * entries. Both share entries send a fixed title, description, link and launcher-icon thumbnail
 * through SocialShareHelper.shareWebpageToWeChat. initView builds the layout and the share helper
 * and looks up the entry views. initListeners points their clicks at this activity, and onClick
 * dispatches on the view id.
 */
package com.lordaria.yiaclient.activity.invitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.SocialShareHelper;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;

public class InvitationActivity extends BaseActivity {

	/**
	 * 短信
	 */
	LinearLayout smsLayout;
	/**
	 * 微信
	 */
	LinearLayout weixinLayout;
	/**
	 * 朋友圈
	 */
	LinearLayout friendsCircleLayout;
	/**
	 * SDK分享
	 */
	SocialShareHelper shareHelper;

	private static final String[] CONTACT_PROJECTION = new String[] {
			"display_name", "data1", "photo_id", "contact_id" };
	/**
	 * 存储联系人的名字
	 */
	private ArrayList<String> names = new ArrayList<String>();
	/**
	 * 存储联系人的号码
	 */
	private ArrayList<String> numbers = new ArrayList<String>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_invitation);
		setTitleText("邀请好友");
		// 加载SDK句柄
		shareHelper = new SocialShareHelper(this, null, null, null, tencent);
		initViews();
	}

	@Override
	public void initListeners() {
		// This needs initView to have run first, because the layouts are looked up there and are
		// null until then.
		smsLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		friendsCircleLayout.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		smsLayout = (LinearLayout) findViewById(R.id.activity_invitation_linearlayout_sms);
		weixinLayout = (LinearLayout) findViewById(R.id.activity_invitation_linearlayout_weixin);
		friendsCircleLayout = (LinearLayout) findViewById(R.id.activity_invitation_linearlayout_pengyouquan);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 点击标题左边 */
		case R.id.rl_back:
			// Back removes this activity through ActivityStack, then applies the tran_pre
			// transition.
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_invitation_linearlayout_sms:
			startActivity(new Intent(this, PhoneNumberActivity.class));
			break;
		case R.id.activity_invitation_linearlayout_weixin:
			/**
			 * 微信
			 */
			Bitmap thumb1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			// The two share cases differ only in the second argument: 0 here and 1 for the
			// friends-circle entry. The thumbnail is decoded again on every click.
			shareHelper.shareWebpageToWeChat(shareService, 0 , "我在Lumo,你在哪里？", "我在Lumo,你在哪里？",
					"http://www.lumo.example", thumb1);
			break;
		case R.id.activity_invitation_linearlayout_pengyouquan:
			/**
			 * 朋友圈
			 */
			Bitmap thumb2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			shareHelper.shareWebpageToWeChat(shareService, 1, "我在Lumo,你在哪里？", "我在Lumo,你在哪里？",
					"http://www.lumo.example", thumb2);
			break;
		}
	}
}
