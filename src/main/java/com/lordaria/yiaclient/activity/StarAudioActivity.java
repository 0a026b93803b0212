/*
 * Shows a paged list of one user's audio posts, where the user is given by the "yuid" extra, in an
 * XListView. Online, each page request sends page, page size and yuid to StarAudioLoadTask.
 * Offline at start, rows saved locally for that yuid are turned into beans instead.
 * Pull-to-refresh resets to page 1, load-more moves forward a page, and a result from another
 * screen can force a reload. Share requests from the adapter reach StarAudioHandler as message 1,
 * carrying the chosen item. Playback in the adapter is stopped whenever the screen pauses.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.adapter.StarAudioAdapter;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.dao.impl.StarAudioDaoImpl;
import com.lordaria.client.domain.StarAudio;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.engine.StarAudioEngine;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class StarAudioActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener,ShareListener,XListView.OnLoadListener {
	
	StarAudioAdapter adapter;
	List<StarAudioBean> audios;
	UserInfoBean userInfo;
	/**
	 * One-based page number, sent with pageSize to the load task; reset to 1 by refresh and by a
	 * refresh result from another screen.
	 */
	int page = 1;
	int pageSize = 20;
	boolean firstLoad = true;
	private ImageLoader imageLoader;
	RelativeLayout noDataLayout;
	private TextView noDataText;

	XListView listView;
	private TextView footerView;
	boolean showFooter = true;
	ShareDialog sharePanel;
	private RelativeLayout sharePanelLayout;
	String yuid;
	private CommentEngine commentEngine;
	
	StarAudioEngine dataSource;
	LinearLayout lyProgress;
	VoicePlayer voicePlayer;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops decoded images held in memory when this screen is destroyed.
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	@Override
	public void initListeners() {
	 	listView.setOnLoadListener(this);
	}

	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(null!=data){
			// Only a returned intent whose isRefresh extra is true reloads from page 1; a null
			// intent or a missing extra changes nothing.
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if(isRefresh){
				page = 1;
				loadPage(page,pageSize,yuid);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops any audio the list started when the screen leaves the foreground.
		adapter.stopPlayback();
	}

	Handler handler = new StarAudioHandler(this);
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_staraudio);
		this.setTitleText("声音");
		imageLoader = ImageLoader.getInstance();
		
		yuid=getIntent().getStringExtra("yuid");
		 
		commentEngine = new CommentEngine(getApplicationContext());
		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataText.setText("还没有发布任何内容");
		
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true); 
		
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		// INVISIBLE still takes part in layout, so the header takes up space above the first row
		// without drawing anything.
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		
		footerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				20);
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
		if(showFooter)
			listView.addFooterView(footerView);
		
		audios = new ArrayList<StarAudioBean>();
		adapter = new StarAudioAdapter(this,yuid,commentEngine);
		adapter.setListener(this);
		
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		
		sharePanelLayout = (RelativeLayout)findViewById(R.id.my_share_dialog_relativelayout_share);
		sharePanel= new ShareDialog(this,this.getApplication(),sharePanelLayout,this,shareService);
		
		lyProgress=(LinearLayout) findViewById(R.id.ly_progress);
		voicePlayer = new VoicePlayer(this);
		
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			// The offline fallback needs a non-empty yuid and at least one stored row; otherwise
			// the list stays empty.
			if(null!=yuid && !yuid.equals("") && loadFromDatabase()){
				lyProgress.setVisibility(View.GONE);
				adapter.setAudios(audios, userInfo);
				adapter.notifyDataSetChanged();
				// Fewer stored rows than one page means nothing more can be loaded, so the pull-up
				// gesture is disabled.
				if(audios.size()<pageSize){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
			}
		}else{
			loadPage(page,pageSize,yuid);
		}
	}
	
	 
	
	private void loadPage(int page,int pageSize,String yuid)
	{
		// Offline calls end the pull and show a toast.
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			// Ends both pull animations so the list does not stay in its loading state when no
			// request is sent.
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
		else
		{
			new StarAudioLoadTask(this).execute(String.valueOf((page)),String.valueOf(pageSize),yuid);
		}	
	}
	
	/**
	 * 通过Handler转交选中的条目
	 */
	@Override
	public void onShare(Object entity) {
		Message msg = new Message();
		msg.what=1;
		Bundle bundle = new Bundle();
        // The cast throws ClassCastException for any entity that is not a StarAudioBean; the bean
        // travels under the key "WEIBOBEAN" for message 1.
        bundle.putSerializable("WEIBOBEAN", (StarAudioBean) entity);
        msg.setData(bundle);
         
        handler.sendMessage(msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按键后退
			// Back first closes a visible share panel and returns false; only when the panel is
			// hidden does it remove this screen from ActivityStack and consume the key.
			if(sharePanelLayout!=null && sharePanelLayout.getVisibility()==View.VISIBLE){
				sharePanel.hide();
				listView.setClickable(true);
			}else{
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				return true;					
			}
			
		}
		return false;
	}

	@Override
	public void onRefresh() {
		page=1;
		loadPage(page,pageSize,yuid);
	}

	@Override
	public void onLoadMore() {
		// On page 1 with nothing loaded, the first page is retried instead of moving on.
		if (page == 1&& audios.size() == 0) {
			loadPage(page,pageSize,yuid);
			
		} else {
			// The page moves forward only when online, so an offline attempt does not skip a page.
			// Example: at page 3 offline, page stays 3, a toast appears, and the next online pull
			// asks for 4.
			if(NetworkUtil.isNetworkAvailable(this))
				page=page+1;
			loadPage(page,pageSize,yuid);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.error("在线播放", "reset");
		// Resetting after completion returns the player to its idle state, ready for another data
		// source.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.error("在线播放", "start");
		// Playback starts as soon as preparation finishes.
		mp.start();
	}
	
	
	final void saveToDatabase(){
		
		SaveStarAudiosTask task = new SaveStarAudiosTask(this);
		task.executeProxy(this, new Void[]{});
	}
	
	final boolean loadFromDatabase(){
		StarAudio sa;
		StarAudioBean sab;
		
		boolean resp = false;
		StarAudioDaoImpl dao = new StarAudioDaoImpl(this);
		// Matches stored rows whose yuid column equals this screen's yuid.
		List<StarAudio> list = dao.findByCondition("yuid", yuid);
		for(int i = 0; i < list.size(); i ++)
  	  	{
  	  		sa = list.get(i);
  	  		sab=new StarAudioBean();
  	  		sab.setAsname(sa.getAsname());
			sab.setCctimes(sa.getCctimes());
			sab.setCmnums(sa.getCmnums());
			sab.setCommtxt(sa.getCommtxt());
			sab.setImgext(sa.getImgext());
			sab.setImgpath(sa.getImgpath());
			sab.setImgratio(sa.getImgratio());
			sab.setMcpath(sa.getMcpath());
			sab.setMctimes(sa.getMctimes()); 
			sab.setMd(sa.getMd());
			sab.setPlaynums(sa.getPlaynums());
			sab.setShnums(sa.getShnums());
			sab.setU_id(sa.getU_id());
			sab.setUimg(sa.getUimg());
			sab.setUimgext(sa.getUimgext());
			sab.setVid(sa.getVid());
			
			// Beans are appended to the existing list and it is not cleared first, so the result
			// also counts any items already present.
			audios.add(sab);
			
			// The owner's profile comes only from the first row, since every row here shares the
			// yuid.
			if(null==this.userInfo){
				userInfo = new UserInfoBean();
				userInfo.setAsname(sa.getAsname());
				userInfo.setU_id(sa.getU_id());
				userInfo.setImg(sa.getUimg());
				userInfo.setImgext(sa.getUimgext());
			}
  	  	}
		dao.closeDB();
		if(audios.size()>0){
			resp = true;
			Logger.error("从数据库读取数据成功", "从数据库读取数据成功");  
		}else{
			Logger.error("从数据库读取数据失败", "从数据库读取数据失败");  
		}
		return resp;
	}

}
