package com.lordaria.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.UserInfoBean;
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

/**
 * 动态适配器
 */
public class ActorTrendsAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {

    Context context;
    List<Trends> trends;
    Trends currentTrend;
    int playingPos;
    PlayerView playerView;
    VoicePlayer player;
    Handler progressUpdateHandler;
    Handler playerCallbackHandler;
    String pageKey;
    Timer timer;
    TimerTask progressTask;
    ShareListener listener;
    private UserInfoBean userInfo;
    private SupportClickListener supportClickListener;

    // 动态的类型：图片，音乐，视频等
    private final int typePhoto = 2;
    private final int typeMv = 4;
    private final int typeCode5 = 5;
    private final int typeVfilm = 11;
    private final int typeVtv = 12;
    private final int typeVshow = 13;
    private final int typeVother = 14;
    private final int typeVoice = 21;
    private final int typeText = 31;
    private final int typeCode51 = 51;

    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private ArrayList<TrendsItemView> items = new ArrayList<>();

    public ActorTrendsAdapter(Context context, String key) {
        this.context = context;
        this.pageKey = key;
        // The handler named progressUpdateHandler is never set on the player; initPlayer gives
        // playerCallbackHandler to the player as its callback handler.
        progressUpdateHandler = new ActorTrendsProgressHandler(this);
        playerCallbackHandler = new ActorTrendsPlayerHandler(this);
        initPlayer();
    }

    public void setData(List<Trends> trends, UserInfoBean userInfo) {
        this.trends = trends;
        this.userInfo = userInfo;
    }

    public void setListeners(ShareListener l, SupportClickListener ds) {
        this.listener = l;
        this.supportClickListener = ds;
    }

    @Override
    public int getCount() {
        // setData must be called before the list asks for the count, or this throws.
        return trends.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the type code, not the Trends object.
        return trends.get(position).getMtype();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentTrend = trends.get(position);
        View view = convertView;
        TrendsItemView itemView = null;
        if (view == null) {
            // The tag holds the TrendsItemView so a recycled view can be rebound with
            // updateTrends.
            itemView = new TrendsItemView(context, currentTrend, position, pageKey, userInfo, listener, supportClickListener);
            view = itemView.getItemView();
            view.setTag(itemView);
        } else {
            itemView = (TrendsItemView) view.getTag();
            itemView.updateTrends(currentTrend, position, currentTrend.getU_id());
        }
        if (!items.contains(itemView)) {
            items.add(itemView);
        }
        // Both players carry the position in their tag and get a new listener on every bind.
        itemView.voicePlayer.setTag(position);
        itemView.voicePlayer.setOnClickListener(new TrendsPlayClickListener(this, position));
        itemView.voicePlayerNew.setTag(position);
        itemView.voicePlayerNew.setOnClickListener(new TrendsPlayClickListener(this, position));
        return view;
    }

    /***
     * 初始化播放器
     */
    private void initPlayer() {
        player = new VoicePlayer(context);
        // The player's callback messages go to playerCallbackHandler, not to progressUpdateHandler.
        player.setCallbackHandler(playerCallbackHandler);
        player.setListener(new TrendsPlayerCallback(this));
    }

    /***
     * 开始播放音频时调用
     */
    final void updatePlayIcon() {
        if (playerView.getProgressView() != null) {
            playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
        }
    }

    /***
     * 创建定时器
     */
    final TimerTask createProgressTask() {
        Logger.error("启动定时器", "启动定时器");
        return new ActorTrendsProgressTask(this);
    }

    /***
     * 播放完成之后调用
     */
    final void resetPlayer() {
        if (timer != null)
            timer.cancel();

        if (progressTask != null)
            progressTask.cancel();

        if (playerView.getProgressView() != null) {
            // Setting the progress to 360 and then to 0 makes sure the view sees a change.
            playerView.getProgressView().setProgress(360);
            playerView.getProgressView().setProgress(0);
        }

        // 判断当前页面的voice对象是否为Null,如果为null就不设置播放时长
        if (trends.get(playingPos).getDatas().getVoice() != null) {
            playerView.getTimeView().setText(trends.get(playingPos).getDatas().getVoice().getMctimes() + "\"");
        }

        playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);

    }

    /**
     * 重新刷新图片和特殊头像
     */
    private void refreshVisibleItems() {
        List<TrendsItemView> itemViews = getVisibleItems();
        for (TrendsItemView view : itemViews) {
            // The switch tests each view's own trend, found from the position in its player's tag.
            Trends currentTrend = trends.get((Integer) view.voicePlayer.getTag());
            switch (currentTrend.getMtype()) {
                case typePhoto:
                    //图片
                    if (currentTrend.getDatas().getPhoto().getImgpath() != null
                            && !currentTrend.getDatas().getPhoto().getImgpath().equals("")
                            && !currentTrend.getDatas().getPhoto().getImgpath().equals("null")) {
                        view.loadCover();
                    }
                    break;
                case typeMv:
                    //MV
                    if (currentTrend.getDatas().getMv().getCoverURL() != null
                            && !currentTrend.getDatas().getMv().getCoverURL().equals("")
                            && !currentTrend.getDatas().getMv().getCoverURL().equals("null")) {
                        view.loadCover();
                    }
                    break;

                case typeVfilm:
                    //电影
                    if (currentTrend.getDatas().getVfilm().getCoverUrl() != null
                            && !currentTrend.getDatas().getVfilm().getCoverUrl().equals("")
                            && !currentTrend.getDatas().getVfilm().getCoverUrl().equals("null")) {
                        view.loadCover();
                    }
                    break;
                case typeVtv:
                    //电视剧
                    if (currentTrend.getDatas().getVtv().getCoverUrl() != null
                            && !currentTrend.getDatas().getVtv().getCoverUrl().equals("")
                            && !currentTrend.getDatas().getVtv().getCoverUrl().equals("null")) {
                        view.loadCover();
                    }
                    break;
                case typeVshow:
                    //综艺
                    if (currentTrend.getDatas().getVshow().getCoverUrl() != null
                            && !currentTrend.getDatas().getVshow().getCoverUrl().equals("")
                            && !currentTrend.getDatas().getVshow().getCoverUrl().equals("null")) {
                        view.loadCover();
                    }
                    break;
                case typeVother:
                    //其他
                    if (currentTrend.getDatas().getVother().getCoverUrl() != null
                            && !currentTrend.getDatas().getVother().getCoverUrl().equals("")
                            && !currentTrend.getDatas().getVother().getCoverUrl().equals("null")) {
                        view.loadCover();
                    }
                    break;
                case typeVoice:
                    //语音
                    if (currentTrend.getDatas().getVoice().getImgUrl() != null
                            && !currentTrend.getDatas().getVoice().getImgUrl().equals("")
                            && !currentTrend.getDatas().getVoice().getImgUrl().equals("null")) {
                        view.loadCover();
                    }
                    break;
                case typeText:
                    //文字
                    if (currentTrend.getDatas().getText().getImgUrl() != null
                            && !currentTrend.getDatas().getText().getImgUrl().equals("")
                            && !currentTrend.getDatas().getText().getImgUrl().equals("null")) {
                        view.loadCover();
                    }
                    break;
            }
            //刷用户头像
            view.loadAvatar();
        }
    }

    /**
     * 获取当前在列表中可见的所有的Item
     *
     * @return ArrayList<TrendsItemView>
     */
    public ArrayList<TrendsItemView> getVisibleItems() {
        // items is filled in getView and emptied as views go to the scrap heap.
        return (ArrayList<TrendsItemView>) items.clone();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int oldState = this.scrollState;
        this.scrollState = scrollState;
        // Images are refreshed only when a fling ends, either to idle or to a touch scroll.
        if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == oldState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)
                refreshVisibleItems();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            TrendsItemView itemView = (TrendsItemView) view.getTag();
            items.remove(itemView);
            itemView.resetImages();
        }
    }
}
