/*
 * Shows a music screen with three tabs, all, special and mv, each with a count label and its own
 * content layout. initView reads the owner id into the static yuid, binds the views, highlights
 * the all tab and starts CountsLoadTask. A tab click clears AppConfig.viewVisibility, colours the
 * chosen tab black and the others title_normal, and shows only that tab's layout.
 * startPlayerService sends a command intent to PlayerService, and onDestroy stops that service and
 * the image loader.
 */
package com.lordaria.yiaclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.MusicEngine;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;

/**音乐主activity类*/
public class YinyueActivity extends BaseActivity{
	private RelativeLayout allLayout;
	private RelativeLayout specialLayout;
	private RelativeLayout mvLayout;
	
	private RelativeLayout allFragmentLayout;
	private RelativeLayout specialFragmentLayout;
	private RelativeLayout mvFragmentLayout;
	
	private RelativeLayout backLayout;
	
	private TextView allText,specialText,mvText;
	TextView allCountText,specialCountText,mvCountText;
	LinearLayout progressLayout;
	
	/**
	 * Static, so the id is shared by every instance and readable without one; each initView
	 * overwrites it.
	 */
	public static String yuid;
	MusicEngine playDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player service is stopped when this screen is destroyed, so music started from here
		// does not keep playing afterwards.
		this.stopService(new Intent(this,PlayerService.class));
		ImageLoader.getInstance().stop();//停止加载图片
	}
	
	@Override
	public void initListeners() {
		allLayout.setOnClickListener(this);
		specialLayout.setOnClickListener(this);
		mvLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	@SuppressLint("ResourceAsColor") @Override
	public void onClick(View v) {
		// Unlike WeiboDetailActivity, the base class handles the click before this switch.
		super.onClick(v);
		switch(v.getId()){
		case R.id.rl_all://点击所有资源图标，显示所有资源
			// Cleared on each tab switch, so visibility state recorded under the old tab does not
			// carry over.
			if(AppConfig.viewVisibility.size()>0){
				AppConfig.viewVisibility.clear();
			}
			allCountText.setTextColor(Color.BLACK);
			allText.setTextColor(Color.BLACK);
			specialCountText.setTextColor(getResources().getColor(R.color.title_normal));
			specialText.setTextColor(getResources().getColor(R.color.title_normal));
			mvCountText.setTextColor(getResources().getColor(R.color.title_normal));
			mvText.setTextColor(getResources().getColor(R.color.title_normal));
			
			// Exactly one of the three content layouts is left visible after each tab branch.
			allFragmentLayout.setVisibility(View.VISIBLE);
			mvFragmentLayout.setVisibility(View.GONE);
			specialFragmentLayout.setVisibility(View.GONE);
			YinyueSpecialFragment fragmentSpecial2 = (YinyueSpecialFragment)getSupportFragmentManager().findFragmentById(R.id.fm_special);
			break;
		case R.id.rl_special://点击特制资源图标，显示特制资源
			if(AppConfig.viewVisibility.size()>0){
				AppConfig.viewVisibility.clear();
			}
			
			allCountText.setTextColor(getResources().getColor(R.color.title_normal));
			allText.setTextColor(getResources().getColor(R.color.title_normal));
			specialCountText.setTextColor(Color.BLACK);
			specialText.setTextColor(Color.BLACK);
			mvCountText.setTextColor(getResources().getColor(R.color.title_normal));
			mvText.setTextColor(getResources().getColor(R.color.title_normal));
			
			allFragmentLayout.setVisibility(View.GONE);
			mvFragmentLayout.setVisibility(View.GONE);
			specialFragmentLayout.setVisibility(View.VISIBLE);
			YinyueAllFragment fragmentAll2 = (YinyueAllFragment)getSupportFragmentManager().findFragmentById(R.id.fm_all);
			break;
		case R.id.rl_mv://点击视频资源图标，显示视频资源
			if(AppConfig.viewVisibility.size()>0){
				AppConfig.viewVisibility.clear();
			}
			allCountText.setTextColor(getResources().getColor(R.color.title_normal));
			allText.setTextColor(getResources().getColor(R.color.title_normal));
			specialCountText.setTextColor(getResources().getColor(R.color.title_normal));
			specialText.setTextColor(getResources().getColor(R.color.title_normal));
			mvCountText.setTextColor(Color.BLACK);
			mvText.setTextColor(Color.BLACK);
			
			allFragmentLayout.setVisibility(View.GONE);
			mvFragmentLayout.setVisibility(View.VISIBLE);
			specialFragmentLayout.setVisibility(View.GONE);
			break;
		case R.id.rl_back://点击返回图标，关闭当前的Activity
			// Leaving uses the same stack removal and reverse transition as the post detail
			// screen.
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initView() {
		//接收其他的Activity传递过来的数据
		yuid = (String)this.getIntent().getSerializableExtra("yuid");
		
		this.setContentView(R.layout.activity_yin_yue);
		allCountText = (TextView)this.findViewById(R.id.tv_allnum);
		specialCountText = (TextView)this.findViewById(R.id.tv_specialnum);
		mvCountText = (TextView)this.findViewById(R.id.tv_mvnum);
		allText = (TextView)this.findViewById(R.id.tv_all);
		specialText = (TextView)this.findViewById(R.id.tv_special);
		mvText = (TextView)this.findViewById(R.id.tv_mv);
		allLayout = (RelativeLayout)this.findViewById(R.id.rl_all);
		specialLayout = (RelativeLayout)this.findViewById(R.id.rl_special);
		mvLayout = (RelativeLayout)this.findViewById(R.id.rl_mv);
		
		allFragmentLayout = (RelativeLayout)this.findViewById(R.id.rl_fm_all);
		specialFragmentLayout = (RelativeLayout)this.findViewById(R.id.rl_fm_special);
		mvFragmentLayout = (RelativeLayout)this.findViewById(R.id.rl_fm_mv);
		
		progressLayout = (LinearLayout)this.findViewById(R.id.ly_progress);
		backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
		// Only the colours mark the all tab as chosen at start; the content layouts keep whatever
		// visibility the layout file gives them.
		allCountText.setTextColor(Color.BLACK);
		allText.setTextColor(Color.BLACK);
		playDao = new MusicEngine(this.getApplicationContext());
		this.loadCounts();
	}
	
	private void loadCounts(){
		// Counts are fetched by a task given this activity, presumably to fill the three count
		// labels.
		new CountsLoadTask(this).execute();
	}
	
	/**
	 * msg, url and fragment_type travel as the extras MSG, url and fragment_type; startService
	 * delivers the intent to PlayerService.
	 */
	public void startPlayerService(int msg, String url, String fragment_type){
        Logger.info("播放-启动服务器",msg+"="+url+"="+fragment_type);
		Intent intent = new Intent();
        intent.putExtra("MSG", msg);
        intent.putExtra("url", url);
		intent.putExtra("fragment_type",fragment_type);
		intent.setClass(YinyueActivity.this, PlayerService.class);
		startService(intent);
	}
}
