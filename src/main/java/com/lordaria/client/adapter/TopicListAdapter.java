/*
 * List adapter for topic rows, each bound to a recycled TopicItemView, with one VoicePlayer shared
 * by all rows. A play click sets playingTopic and playerView and starts the player. The player's
 * messages reach playHandler, which on start schedules a 200 ms TopicProgressTask, and its ticks
 * go through progressHandler to move playerView's progress bar and time label. Picture and avatar
 * loading is put off during a fling and done for visible rows once the fling ends. Rows moved to
 * the scrap heap drop their images.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TopicListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener{

    Handler playHandler;
    Handler progressHandler;
    CommentEngine commentEngine;
    MyTopicBean currentTopic;
    /**
     * Topic whose clip the player holds, set by a play click. resetPlayer, updatePlayIcon and the
     * start callback all dereference it, so it must be set before they run.
     */
    MyTopicBean playingTopic;
    /**
     * PlayerView of the row last clicked to play. The handlers and the timer task draw progress
     * into it.
     */
    PlayerView playerView;
    /**
     * Replaced on each start message together with progressTask, because a cancelled Timer cannot
     * be reused.
     */
    Timer timer;
    TimerTask progressTask;
    /**
     * setTopics swaps this reference and does not call notifyDataSetChanged.
     */
    List<MyTopicBean> topics = new ArrayList<MyTopicBean>();
    VoicePlayer player;
    ShareListener listener;
    Context context;
    
    private String userId;
    /**
     * Last scroll state passed to onScrollStateChanged. While it is FLING, bindView skips image
     * loads.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Item views that have been bound and not yet scrapped. getVisibleItems returns a copy of this
     * list.
     */
    private ArrayList<TopicItemView> itemViews;
    /**
     * Created on the first play count and reused for later counts.
     */
    private ExecutorService executor;
    
    
    public TopicListAdapter(Context mContext, String myId, CommentEngine commentEngine){
        context = mContext;
        userId = myId;
        playHandler = new TopicPlayHandler(this);
        progressHandler = new TopicProgressHandler(this);
        itemViews = new ArrayList<TopicItemView>();
        this.commentEngine = commentEngine;
        // initPlayer runs last because it hands playHandler to the new player, so the handlers
        // must already exist.
        initPlayer();
    }
    
    public void stopPlayback(){
        if(player!=null && player.isPlaying()){
            player.stop();
        }
    }
    
    public void setTopics(List<MyTopicBean> newTopics){
        topics = newTopics;
    }
    
    public void setListener(ShareListener cl){
        listener = cl;
    }

    /**
     * Marks the first topic whose postId equals postId as current, then redraws. With no match,
     * currentTopic keeps its old value. A null postId throws NullPointerException unless topics is
     * empty.
     */
    public void selectedLiaoba(String postId){
        for(MyTopicBean topic : topics){
            if(postId.equals(topic.getPostId())){
                currentTopic = topic;
                break;
            }
        }
        notifyDataSetChanged();
    }
    
    
    @Override
    public int getCount() {
        return topics.size() == 0 ?0:topics.size();
    }


    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // currentTopic ends up as the last row bound, not the playing row.
        currentTopic = topics.get(position);
        return bindView(currentTopic,position,convertView);
    }
    
    
    /**
     * A null convertView gets a new TopicItemView, stored as the view's tag. A recycled view gets
     * its item view back from the tag and rebinds it to the new bean. The play layout is then
     * tagged with the position, which TopicPlayClickListener uses to look up the topic.
     */
    private View bindView(MyTopicBean topicBean,int position,View convertView){
        View view = convertView;
        TopicItemView itemView = null;
        if(view == null){
            itemView = new TopicItemView(topicBean,context,userId,listener);
            view = itemView.getRootView();
            view.setTag(itemView);
        }else{
            itemView = (TopicItemView)view.getTag();
            itemView.updateData(topicBean);
        }
        
        itemView.getPlayLayout().setTag(position);
        itemView.getPlayLayout().setOnClickListener(new TopicPlayClickListener(this));
        
        
        // While flinging, images are skipped. onScrollStateChanged loads them for the visible rows
        // once the fling ends.
        if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING){
            itemView.loadPicture();
            itemView.loadAvatar();
        }
        itemViews.add(itemView);
        return view;
    }
    
    /**
     * Acts only when the row has a progress view. It shows the stop icon and tags the view with
     * the playing topic's bid.
     */
    final void updatePlayIcon(){
        if(playerView.getProgressView()!=null)
        {
           playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
           playerView.getProgressView().setTag(playingTopic.getLiaoBean().getBid());
        }
    }
    
    ///播放完成后调用
    final void resetPlayer(){
      // Cancels the progress timer and task, zeroes the bar, tags it "0", shows the start icon and
      // puts the clip's full mctimes length back in the time label. Needs playerView and
      // playingTopic to be set.
      if(timer!=null)
      {
          timer.cancel();
      }
      if(progressTask!=null)
      {
          progressTask.cancel();
      }
      if(playerView.getProgressView() != null)
      {
          playerView.getProgressView().setProgress(360);
          playerView.getProgressView().setTag("0");
          playerView.getProgressView().setProgress(0);
          playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
      }
      if(playerView.getTimeView() !=null)
      {
          playerView.getTimeView().setText(playingTopic.getLiaoBean().getMctimes()+"\"");
          playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
      }
    }
    
  ///启动定时器控制进度条
    final TimerTask createProgressTask(){
        Logger.error("启动定时器", "启动定时器");
        return new TopicProgressTask(this);
    }
    
    
    private void initPlayer(){
        player = new VoicePlayer(context);
        player.setCallbackHandler(playHandler);
        player.setListener(new TopicPlayerCallback(this));
    }

    /**
     * The count runs on a pooled background thread, so commentEngine's call does not block the
     * caller.
     */
    final void postPlayCount(String cmiType, String bid) {
        if(executor == null)
            executor = Executors.newCachedThreadPool();
        executor.execute(new TopicPlayCountTask(this,cmiType,bid));
    }
    

    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        
    }


    /**
     * Images load only when leaving a fling, for example FLING to IDLE or FLING to TOUCH_SCROLL.
     * IDLE to TOUCH_SCROLL loads nothing, because rows bound outside a fling already loaded
     * theirs.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int oldState = this.scrollState;
        this.scrollState = scrollState;
        if(AbsListView.OnScrollListener.SCROLL_STATE_FLING == oldState){
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)
                refreshVisibleItems();
        }

    }
    
    
    private void refreshVisibleItems(){
        List<TopicItemView> itemViews = getVisibleItems();
        for(TopicItemView view : itemViews){
            view.loadPicture();
            view.loadAvatar();
        }
    }
    
    
    
    /**
     * Returns a shallow copy, so callers can iterate it while the adapter's own list changes.
     */
    public ArrayList<TopicItemView> getVisibleItems(){
        return (ArrayList)itemViews.clone();
    }


    @Override
    public void onMovedToScrapHeap(View view) {
        // The tag is the TopicItemView set by bindView. The row leaves itemViews and its images
        // are cleared.
        if(view != null){
            TopicItemView itemView = (TopicItemView)view.getTag();
            itemViews.remove(itemView);
            itemView.clearImages();
        }

    }


}
