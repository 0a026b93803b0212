/*
 * Lists the fan clubs joined by the user whose yuid arrives in the launching intent. Pages are
 * fetched by LoadJoinTeamsTask, with page reset on refresh and advanced on load-more.
 * TeamListAdapter renders teamList through recycled rows held in ViewHolder. Each row shows the
 * avatar, counts, join date and location. Its quit and website buttons and divider depend on
 * whether the list belongs to the current user and whether the team's u_id equals that user.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.FansClubEngine;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 加入的团Activity
 */
public class JoinTeamActivity extends BaseActivity implements XListView.OnLoadListener{
	FansClubEngine teamManager;
	XListView listView;
	TeamListAdapter adapter;
	List<JoinTeamBean> teamList;
	String userId, quitTeamId;
	/**
	 * page is 1-based. pageSize is the requested number of teams per page.
	 */
	int page = 1, pageSize = 20;
	RelativeLayout emptyLayout;
	LinearLayout progressLayout;
	TextView spacerView;
	private TextView emptyText;
	boolean firstLoad = true;
	
	private DisplayImageOptions imageOptions;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_join_team);
		
		initImageOptions();
		
		setTitleText("加入的团");
		
		// 获取用户yuid
		Intent intent = getIntent();
		userId = intent.getStringExtra("yuid");

		emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);
		emptyText = (TextView) findViewById(R.id.tv_nodata);
		emptyText.setText("还没有加入任何粉丝团");
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		
		listView = (XListView) findViewById(R.id.xlv_mv);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		// Pull-to-load-more starts disabled, so onLoadMore fires only once it is enabled.
		listView.setPullLoadEnable(false);
		listView.setOnLoadListener(this);
		listView.setDividerHeight(0);
		// An invisible header with the navigation bar's background reserves that bar's height at
		// the top of the list, so the first row is not hidden beneath it.
		TextView navBarSpacerView = new TextView(this);
		navBarSpacerView
				.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		navBarSpacerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(navBarSpacerView);
		spacerView = new TextView(this);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 20);
		spacerView.setLayoutParams(lp);
		spacerView.setVisibility(View.INVISIBLE);

		// teamList must exist before setAdapter, because getCount reads its size.
		teamList = new ArrayList<JoinTeamBean>();
		adapter = new TeamListAdapter();
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new JoinTeamItemClickListener(this));
		
		teamManager = new FansClubEngine(getApplicationContext());
		loadTeamList();
	}
	
	private void initImageOptions() {
		// The common_tupian image is shown while an avatar loads, for an empty URL and on failure.
		// Disc caching avoids refetching, and RGB_565 uses 2 bytes per pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder()
		            .showStubImage(R.drawable.common_tupian)
		            .showImageForEmptyUri(R.drawable.common_tupian)
		            .showImageOnFail(R.drawable.common_tupian)
		            .cacheOnDisc(true)
		            .bitmapConfig(Bitmap.Config.RGB_565)
		            .build();
	}

	private void loadTeamList() {
		new LoadJoinTeamsTask(this).executeProxy(this, new Void[0]);
	}


	@Override
	public void initListeners() {
	}

	@Override
	public void onRefresh() {
		// Refresh starts again from the first page.
		page = 1;
		loadTeamList();
	}

	@Override
	public void onLoadMore() {
		// Each load-more requests the following page.
		page++;
		loadTeamList();
	}
	
	class TeamListAdapter extends BaseAdapter {
		/**
		 * Inside this adapter, "this" is the adapter, so the outer activity is exposed through
		 * this field.
		 */
		final JoinTeamActivity activity = JoinTeamActivity.this;

		@Override
		public int getCount() {
			return teamList.size();
		}

		@Override
		public Object getItem(int position) {
			Logger.info("test_com", position);
			return teamList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply list positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

	        ViewHolder holder = null;  
	                
	        // A row is inflated only when none is recycled. Its views are looked up once and kept
	        // in a ViewHolder stored as the tag, so reused rows skip findViewById.
	        if(convertView == null){  
	                    
	                    holder = new ViewHolder();  
	                    convertView = View.inflate(JoinTeamActivity.this, R.layout.activity_join_team_listitem, null);  
	                    //放入头像
	                    holder.avatar = (ImageView) convertView.findViewById(R.id.iv_jointeam_touxiang);
	                    //粉丝数
	                    holder.fansText = (TextView) convertView.findViewById(R.id.tv_jointeam_fensishu);//粉丝数
	                    //积分数
	                    holder.expText = (TextView) convertView.findViewById(R.id.tv_jointeam_jifeng);//积分数
	                    //团名称
	                    holder.teamName=(TextView) convertView.findViewById(R.id.tv_team_name);//团名称
	                    //加入时间
	                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_jointeam_time);//加入时间
	                     //省
	                    holder.provinceText = (TextView) convertView.findViewById(R.id.tv_jointeam_sheng);//省
	                    //市
	                    holder.cityText = (TextView) convertView.findViewById(R.id.tv_jointeam_shi);//市
	                    //退团
	                    holder.quitButton = (Button) convertView.findViewById(R.id.bt_jointeam_tuituan);//退团
	                    //官网
	                    holder.websiteButton = (Button) convertView.findViewById(R.id.bt_jointeam_guanwang);
	                    //分割线
	                    holder.divider = convertView.findViewById(R.id.view_jointeam_guanwang);
	                    
	                    convertView.setTag(holder);
	             }else{  
	                holder = (ViewHolder)convertView.getTag(); 
	             } 
	        
	        JoinTeamBean bean = (JoinTeamBean) teamList.get(position);
	        
	        //放入头像
            ImageLoader.getInstance().displayImage(bean.getTouxiangUrl(), holder.avatar,imageOptions);
            // add on click listener for this avatar image
			holder.avatar.setOnClickListener(new OpenMemberHomePageListener(this, position));
            //粉丝数
            holder.fansText.setText(AppUtils.formatCount(bean.getFsnums()));
            //积分数
            holder.expText.setText(bean.getExp()+"");
            //团名称
            holder.teamName.setText(bean.getAsname());
            //时间
            bean.getCctimes();
            Logger.error("测试时间值是否正确", bean.getCctimes()+"==="+System.currentTimeMillis());
            //格式化时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日"); 
            // Appending "000" to the timestamp string turns seconds into milliseconds, e.g.
            // cctimes 5 becomes 5000 ms. A non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            long times = Long.parseLong(bean.getCctimes()+"000");
            Date da = new Date(times);
            String dateString = sdf.format(da);
            holder.timeText.setText(dateString);
            //省
            holder.provinceText.setText(bean.getSheng());
            //市
            holder.cityText.setText(bean.getShi());
            
                //根据用户设置按钮显示
            	if(!userId.equals(AppConfig.currentUserId)){
            		//不可退团
            		holder.quitButton.setVisibility(View.GONE);
            		//显示官网按钮
            		holder.websiteButton.setVisibility(View.VISIBLE);
            		//显示分割线
            		holder.divider.setVisibility(View.VISIBLE);
            	}else{
            		// Every branch sets all three views, so recycled rows never keep stale
            		// visibility. On another user's list, quit is hidden and the website button
            		// and divider are shown. On one's own list, quit is always shown. The website
            		// button is shown without the divider unless the team's u_id equals userId;
            		// then the website button is hidden and the divider shown. A missing yuid
            		// extra leaves userId null, and the equals call above throws.
            		if(!userId.equals(teamList.get(position).getU_id())){
            			//可退团
                		holder.quitButton.setVisibility(View.VISIBLE);
                		//显示官网按钮
                		holder.websiteButton.setVisibility(View.VISIBLE);
                		//隐藏分割线
                		holder.divider.setVisibility(View.GONE);
                	}else{
                		//可退团
                		holder.quitButton.setVisibility(View.VISIBLE);
                		holder.websiteButton.setVisibility(View.GONE);
                		holder.divider.setVisibility(View.VISIBLE);
                	}
            	}
        	
            	
            // set click listener for quitting team
            holder.quitButton.setOnClickListener(new ExitTeamClickListener(this, position));
            
            // The website button gets a fresh position-bound listener on each bind, like the quit
            // button.
            holder.websiteButton.setOnClickListener(new OpenMemberHomePageWithAnimListener(this, position));

			return convertView;
		}
	}

	  /**
	   * Static, so held views carry no reference to an adapter or activity instance.
	   */
	  static class ViewHolder {  
		  	//头像
		  	ImageView avatar;
		  	//团名称
		  	TextView teamName;
		  	//粉丝数
		  	TextView fansText;
		  	//积分数
		  	TextView expText;
		  	//加入时间
		  	TextView timeText;
		  	//省
		  	TextView provinceText;
		  	//市
		  	TextView cityText;
		  	Button quitButton,websiteButton;
		  	//分割线
		  	View divider;
	  	  
	  }  
}
