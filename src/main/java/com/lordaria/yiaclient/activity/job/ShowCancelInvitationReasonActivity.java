/*
 * Shows why a performance invitation was cancelled, for the join id given in the "joinid" extra.
 * initView starts CancelReasonLoadTask when the network is up, then looks up the views;
 * updateReasonView fills them from bean, which has to be set before it runs.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

public class ShowCancelInvitationReasonActivity extends BaseActivity {
	/**从intent传入的joinid*/
	String joinId;
	/**加载网络请求接口*/
	JobNetworkApi loader;
	/**邀请函数据*/
	InvitationLetterListBean bean;
	/**取消类型无效时需要隐藏的layout*/
	LinearLayout contentLayout;
	FrameLayout showoffFrame;
	ScrollView scrollView;
	
	TextView reasonText;
	TextView showoffText;

	@Override
	public void initView() {
		setContentView(R.layout.activity_show_cancel_invitation_reason);
		
		this.setTitleText("取消演出原因");
		
		joinId = this.getIntent().getStringExtra("joinid");
		loader = new JobNetworkApi(this);
		
		loadReason(joinId);
		initViews();
	}
	
	@Override
	public void initListeners() {
	}

	private void initViews() {
		
		contentLayout = (LinearLayout) findViewById(R.id.activity_show_cancel_invitation_reason_linearlayout);
		reasonText = (TextView) findViewById(R.id.activity_show_cancel_invitation_reason_textview_1);
		showoffFrame = (FrameLayout) findViewById(R.id.activity_show_cancel_invitation_reason_framelayout);
		scrollView = (ScrollView) findViewById(R.id.activity_show_cancel_invitation_reason_scrollview);
		showoffText = (TextView) findViewById(R.id.activity_show_cancel_invitation_reason_textview_2);
		
		
	}
	
	final void updateReasonView(){
		// Only offtype 11, 12, 21 or 22 has a reason text: 11 and 12 read from the publisher's
		// side, 21 and 22 from the invitee's. Any other value hides the reason block and the
		// showoff frame; filtering first limits parseInt to these four numeric strings.
		if(!bean.getOfftype().equals("11") && !bean.getOfftype().equals("12")
				&& !bean.getOfftype().equals("21") && !bean.getOfftype().equals("22")){
			contentLayout.setVisibility(View.GONE);
			showoffFrame.setVisibility(View.GONE);
		}else{
			switch (Integer.parseInt(bean.getOfftype())) {
			case 11:
				reasonText.setText("与受邀人达成一致，取消演出");
				break;
			case 12:
				reasonText.setText("不能举办演出");
				break;
			case 21:
				reasonText.setText("与发布者达成一致，取消演出");
				break;
			case 22:
				reasonText.setText("不能参与演出");
				break;
			}
		}
		
		// A non-empty showoff text is shown; otherwise its frame and scroll view are hidden.
		if(bean.getShowoff() != null && !bean.getShowoff().equals("")){
			showoffText.setText(bean.getShowoff());
		}else{
			showoffFrame.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
		}
		
	}
	
	private void loadReason(String joinId) {
		// Offline, only a toast appears and the views keep their layout text.
		if(!NetworkUtil.isNetworkAvailable(this)){
			Toast.makeText(ShowCancelInvitationReasonActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			CancelReasonLoadTask task = new CancelReasonLoadTask(ShowCancelInvitationReasonActivity.this);
			task.execute(joinId);
		}
	}
	
}
