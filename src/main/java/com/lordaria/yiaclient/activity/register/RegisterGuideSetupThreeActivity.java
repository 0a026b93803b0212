package com.lordaria.yiaclient.activity.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.engine.AppFeedbackApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Last registration guide step: recommended apps (Apps/hotappA), then 完成 goes back to the home
 * screen on the 我的 tab.
 */
public class RegisterGuideSetupThreeActivity extends BaseActivity {

	GridView recommendView;
	private Button finishButton;
	private Button backButton;
	private int whereFrom;
	AppFeedbackApi recommendEngine;
	List<RecommendBean> recommends;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_guide_three);
		whereFrom = getIntent().getIntExtra("where", 0);
		recommendView = (GridView) findViewById(R.id.gv_setting_recommend);
		finishButton = (Button) findViewById(R.id.btn_ok);
		backButton = (Button) findViewById(R.id.btn_back);
		recommendEngine = new AppFeedbackApi(getApplicationContext());
		new RecommendLoadTask(this).executeProxy(this);
	}

	@Override
	public void initListeners() {
		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			// ClientHomeActivity's receiver opens the 我的 tab for this action.
			sendBroadcast(new Intent("com.lordaria.yiaclient.activity.ClientHomeActivity"));
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.btn_back:
			ActivityStack.getInstance().removeActivity(this);
			AppUtils.startActivityWithSerializable(this, RegisterGuideSetupTwoActivity.class, whereFrom, "where");
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 此步骤屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** One cell per recommended app: its icon and name; a tap on the icon opens the app's page. */
	class RecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recommends != null ? recommends.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return recommends.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = View.inflate(RegisterGuideSetupThreeActivity.this, R.layout.setting_gvitem, null);
			ImageView iconImageView = (ImageView) layout.findViewById(R.id.iv_recommend_appicon);
			TextView nameTextView = (TextView) layout.findViewById(R.id.tv_recommend_appname);
			final RecommendBean recommendItem = recommends.get(position);
			imageLoader.displayImage("http://wdtres.appsite.example/" + recommendItem.getImg(), iconImageView,
					imageOptions);
			nameTextView.setText(recommendItem.getName());
			iconImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(recommendItem.getUrl()));
					startActivity(intent);
				}
			});
			return layout;
		}
	}
}
