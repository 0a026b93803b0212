/*
 * List adapter that binds trend rows and owns a single VoicePlayer shared by the whole list. Each
 * row's two player views get click listeners that point the adapter's trend, playerView and
 * clickedPosition fields at the tapped row. The player's callback handler, state listener,
 * progress timer and progress handler all draw on that shared playerView. The adapter also tracks
 * bound row holders: it reloads their images when a fling ends and clears them when a view is
 * scrapped, which only happens if it is registered as the list's scroll and recycler listener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.listener.SupportClickListener;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrendsAdapter extends BaseAdapter implements OnScrollListener, RecyclerListener{
	//类型照片
	private final int TYPE_PHOTO=2;
	// 类型MV
	private final int TYPE_MV=4;

	private final int TYPE_OTHER_5=5;
	//新增加视频
	private final int TYPE_VFILM=11;
	private final int TYPE_VTV=12;
	private final int TYPE_VSHOW=13;
	private final int TYPE_VOTHER=14;

	private final int TYPE_VOICE=21;

	private final int TYPE_TEXT=31;
	private final int TYPE_OTHER_51=51;
	Context context;
	/**
	 * Must be supplied through setTrends before the list calls getCount, because it is used
	 * without a null check.
	 */
	List<Trends> trendsList;
	/**
	 * Overwritten by getView on every bind and by the click listeners, so it holds whichever row
	 * was bound or tapped last.
	 */
	Trends trend;
	/**
	 * Stays null until the first tap. resetPlayer and showStopIcon dereference it, so they rely on
	 * a tap having set it.
	 */
	PlayerView playerView;
	ShareListener callback;
	private SupportClickListener supportClickListener;

	public void setTrends(List<Trends> trends) {
		this.trendsList = trends;
	}
	public void setListeners(ShareListener callback,SupportClickListener dataSource) {
		this.callback = callback;
		this.supportClickListener=dataSource;
	}

	public TrendsAdapter(Context context) {
		this.context = context;
		// Field initializers run before the constructor body, so controlHandler already exists
		// when initPlayer hands it to the player.
		initPlayer();
	}
	@Override
	public int getCount() {
		return trendsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's mtype rather than the Trends object.
		return trendsList.get(position).getMtype();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		trend = trendsList.get(position);//当前动态
		TrendsListItem itemHolder = null;
		View view = null;
		if(convertView == null){
			// A new view stores its holder as the view's tag. Recycled views reuse that tag, and
			// onMovedToScrapHeap relies on it too.
			itemHolder = new TrendsListItem(context, trend, position, trend.getU_id(), callback, supportClickListener);
			view = itemHolder.getItemView();
			view.setTag(itemHolder);
		}else{
			view = convertView;
			itemHolder = (TrendsListItem)convertView.getTag();
			//刷新数据
			itemHolder.update(trend, position, trend.getU_id());
		}
		// Recycled views pass through getView again and again; the contains check keeps each
		// holder in the list at most once.
		if(!holders.contains(itemHolder)){
			holders.add(itemHolder);
		}
		//播放按钮
		itemHolder.playerView.setTag(position);
		// The listeners are recreated on every bind so that the position they capture matches this
		// row's tag.
		itemHolder.playerView.setOnClickListener(new PlayButtonClickListener(this,position));
		itemHolder.playerViewNew.setTag(position);
		itemHolder.playerViewNew.setOnClickListener(new PlayIconClickListener(this,position));
		return view;
	}
	VoicePlayer player;//播放器
	Handler progressHandler = new PlaybackProgressHandler(this);
	Handler controlHandler = new PlaybackControlHandler(this);
	/**
	 * Row index whose trend supplies the voice length that resetPlayer writes back into the time
	 * view.
	 */
	int clickedPosition;
	/**初始化播放器参数**/
	private void initPlayer(){
		player = new VoicePlayer(context);
		player.setCallbackHandler(controlHandler);
		player.setListener(new PlayerStateListener(this));
	}

	/**播放图标设为 暂停图标**/
	final void showStopIcon(){
		if(playerView.getProgressView() != null){
			playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
		}
	}

	//定时器
	Timer timer;
	//定时器任务
	TimerTask timerTask;
	//获取定时器任务
	final TimerTask createProgressTask(){
		Logger.error("启动定时器", "启动定时器");
		// Each call returns a fresh task, because a cancelled TimerTask cannot be scheduled again.
		return new PlaybackProgressTask(this);
	}

	/**停止播放**/
	final void resetPlayer(){
		//取消定时任务
		if(timer != null){
			// Cancelling both the timer and the task stops further progress ticks from being
			// scheduled before the display is restored.
			timer.cancel();
		}
		if(timerTask != null){
			timerTask.cancel();
		}
		//进度条还原
		if(playerView.getProgressView() != null){
			playerView.getProgressView().setProgress(360);
			playerView.getProgressView().setProgress(0); //重新设置进度
		}
		//计时还原
		if(trendsList.get(clickedPosition).getDatas().getVoice() != null){
			// The time view goes back to the voice length of clickedPosition's trend; when that
			// trend has no voice data, the text is left unchanged.
			playerView.getTimeView().setText(trendsList.get(clickedPosition).getDatas().getVoice().getMctimes() + "\"");
		}
		//图标还原
		playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
	}

	/**
	 * 重新设置需要显示的封面
	 */
	private void loadCovers(){
		// Iterates the copy returned by getHolders, so changes to holders do not disturb this
		// loop.
		for (TrendsListItem holder : getHolders()) {
			// Every holder is checked against its own row's trend;
			// the empty-string and literal "null" values both count as no cover.
			Trends trend = holder.trends;
			// Cases are raw mtype values. Types with no case here, such as 5 or 51, only get their
			// avatar refreshed.
			switch (trend.getMtype()) {
			case 2:
				if (trend.getDatas().getPhoto().getImgpath() != null
						&& !trend.getDatas().getPhoto().getImgpath().equals("")
						&& !trend.getDatas().getPhoto().getImgpath().equals("null")) {
					holder.reloadImages();
				}
				break;
			case 4:
				if (trend.getDatas().getMv().getCoverURL() != null
						&& !trend.getDatas().getMv().getCoverURL().equals("")
						&& !trend.getDatas().getMv().getCoverURL().equals("null")) {
					holder.reloadImages();
				}
				break;
			case 11:
				if (trend.getDatas().getVfilm().getCoverUrl() != null
						&& !trend.getDatas().getVfilm().getCoverUrl().equals("")
						&& !trend.getDatas().getVfilm().getCoverUrl().equals("null")) {
					holder.reloadImages();
				}
				break;
			case 12:
				if (trend.getDatas().getVtv().getCoverUrl() != null
						&& !trend.getDatas().getVtv().getCoverUrl().equals("")
						&& !trend.getDatas().getVtv().getCoverUrl().equals("null")) {
					holder.reloadImages();
				}
				break;
			case 13:
				if (trend.getDatas().getVshow().getCoverUrl() != null
						&& !trend.getDatas().getVshow().getCoverUrl().equals("")
						&& !trend.getDatas().getVshow().getCoverUrl().equals("null")) {
					holder.reloadImages();
				}
				break;
			case 14:
				if (trend.getDatas().getVother().getCoverUrl() != null
						&& !trend.getDatas().getVother().getCoverUrl().equals("")
						&& !trend.getDatas().getVother().getCoverUrl().equals("null")) {
					holder.reloadImages();
				}
				break;
			case 21:
				if (trend.getDatas().getVoice().getImgUrl()!= null
						&& !trend.getDatas().getVoice().getImgUrl().equals("")
						&& !trend.getDatas().getVoice().getImgUrl().equals("null")) {
					holder.reloadImages();
				}
				break;
			case 31:
				if (trend.getDatas().getText().getImgUrl()!= null
						&& !trend.getDatas().getText().getImgUrl().equals("")
						&& !trend.getDatas().getText().getImgUrl().equals("null")) {
					holder.reloadImages();
				}

				break;
			}
			// The avatar is refreshed for every holder, whatever its cover check decided.
			holder.refreshAvatar();
		}
	}

	/**
	 * Entries are added in getView when bound and removed in onMovedToScrapHeap.
	 */
	private ArrayList<TrendsListItem> holders = new ArrayList<TrendsListItem>();
	public ArrayList<TrendsListItem> getHolders() {
		// Returns a copy, so callers cannot change the tracked list.
		return new ArrayList<TrendsListItem>(holders);
	}

	/**
	 * Keeps the previous state so that onScrollStateChanged can tell when a fling ends.
	 */
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
//	用于监听listview的滚动
	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int curState) {

//		固定状态 0 手势状态 1 惯性状态 2
		final int oldState = scrollState;
		scrollState = curState;
		// Covers reload only when the list leaves the fling state for idle or touch-scroll. For
		// example, 2 then 0 calls loadCovers, while 1 then 0 does not.
		if (OnScrollListener.SCROLL_STATE_FLING == oldState && (curState == OnScrollListener.SCROLL_STATE_IDLE || OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == curState)) {
			loadCovers();
		}
	}

	//滚动
	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void onMovedToScrapHeap(View paramView) {
		if (paramView != null) {
			// Assumes every scrapped view carries a TrendsListItem tag; a null tag would fail on
			// clearImages.
			TrendsListItem holder = (TrendsListItem)paramView.getTag();
			// The holder is removed before its images are cleared, so loadCovers will not reload
			// images into a scrapped row.
			holders.remove(holder);
			holder.clearImages();
		}
	}
}
