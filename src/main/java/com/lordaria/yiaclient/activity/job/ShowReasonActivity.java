/*
 * Fetches and shows the reason text for the join id given in the "joinid" extra. The views are
 * looked up first, and ReasonLoadTask is started only when the network is available; offline, a
 * toast is shown and reasonText keeps its layout text.
 */
package com.lordaria.yiaclient.activity.job;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

public class ShowReasonActivity extends BaseActivity {
	/**从intent传入的joinid*/
	String joinId;
	/**加载网络请求接口*/
	JobNetworkApi loader;
	/**进度条*/
	LinearLayout progressLayout;

	/**原因*/
	TextView reasonText;

	@Override
	public void initView() {
		setContentView(R.layout.activity_show_reason);
		
		this.setTitleText("原因");
		
		joinId = this.getIntent().getStringExtra("joinid");
		loader = new JobNetworkApi(this);
		
		initViews();
		loadReason(joinId);
	}
	
	@Override
	public void initListeners() {
	}

	private void initViews() {
		
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		reasonText = (TextView) findViewById(R.id.activity_show_reason_textview);
		
	}
	
	private void loadReason(String joinId) {
		if(!NetworkUtil.isNetworkAvailable(this)){
			Toast.makeText(ShowReasonActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			ReasonLoadTask task = new ReasonLoadTask(ShowReasonActivity.this);
			task.execute(joinId);
		}
	}
	
}
