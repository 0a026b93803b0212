/*
 * Feeds a list of voice posts and drives one shared VoicePlayer across all rows. Each row is a
 * LiaobaItemView: its two player views are tagged with the signed clip URL, and its play layouts
 * are tagged with the row position. The click listeners read those tags to start, stop or switch
 * playback through playingBean, playerView and player. Scroll callbacks hold back layout updates
 * and avatar loads while the list flings, then replay them for every tracked holder. Play counts
 * are posted on a lazily created thread pool.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.engine.CommentEngine;
import com.lordaria.client.util.Logger;
import com.lordaria.client.common.voice.VoicePlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiaobaAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
    CommentEngine commentEngine;
    private ExecutorService executor;
    List<LiaobaBean> items = new ArrayList<>();
    /**
     * Holders bound since they last went to the scrap heap. onMovedToScrapHeap removes them, and
     * rebindVisibleViews walks a copy.
     */
    private ArrayList<LiaobaItemView> holders = new ArrayList<>();
    Context context;
    /**
     * The bean whose clip was last started. The click listeners compare its bid to choose between
     * stop, restart and switch.
     */
    LiaobaBean playingBean;
    private String userId;
    /**
     * The last value from onScrollStateChanged; 2 is AbsListView.SCROLL_STATE_FLING.
     */
    private int scrollState = 0;
    VoicePlayer player;
    Timer progressTimer;
    TimerTask progressTask;
    ShareListener shareListener;
    /**
     * The view that showPlayingIcon and resetPlayer draw into. It is repointed on each play click
     * and when a recycled row still shows the playing clip.
     */
    PlayerView playerView;
    Handler uiHandler = new LiaobaPlayerHandler(this);
    Handler progressHandler = new LiaobaProgressHandler(this);
    LiaobaBean currentBean;

    public LiaobaAdapter(Context context, String userId, CommentEngine commentEngine) {
        this.context = context;
        this.userId = userId;
        this.commentEngine = commentEngine;
        initPlayer();
    }

    public void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void setItems(List<LiaobaBean> list) {
        this.items = list;
    }

    public void setPlayCallback(ShareListener commentListener) {
        this.shareListener = commentListener;
    }

    @Override
    public int getCount() {
        return this.items.size() == 0 ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // currentBean is the last bean bound, not necessarily the playing one.
        this.currentBean = this.items.get(i);
        return bindView(this.currentBean, i, view);
    }

    private View bindView(LiaobaBean liaobaBean, int i, View view) {
        String url = "http://voice.example/" + liaobaBean.getMcpath();
        // The signed URL also serves as the clip's identity: it is compared with the player's
        // current URL to tell whether a recycled row is the one playing.
        String buildSignedUrl = player.buildSignedUrl(url, liaobaBean.getBid(), liaobaBean.getCctimes());
        LiaobaItemView liaobaItemView;
        if (view == null) {
            liaobaItemView = new LiaobaItemView(liaobaBean, this.context, this.userId, this.shareListener);
            view = liaobaItemView.getRootView();
            view.setTag(liaobaItemView);
        } else {
            liaobaItemView = (LiaobaItemView) view.getTag();
            if (liaobaItemView == null) {
                liaobaItemView = new LiaobaItemView(liaobaBean, this.context, this.userId, this.shareListener);
                view = liaobaItemView.getRootView();
                view.setTag(liaobaItemView);
            } else if (this.player.isPlaying()) {
                if (this.player.getUrl().equals(liaobaItemView.playerView.getTag().toString()) && this.player.getUrl().equals(liaobaItemView.playerViewNew.getTag().toString())) {
                    if (this.player.getUrl().equals(buildSignedUrl)) {
                        if (liaobaBean.getImgpath() == null || liaobaBean.getImgpath().equals("")) {
                            this.playerView = liaobaItemView.playerView;
                        } else {
                            this.playerView = liaobaItemView.playerViewNew;
                        }
                    } else {
                        liaobaItemView = new LiaobaItemView(liaobaBean, this.context, this.userId, this.shareListener);
                        view = liaobaItemView.getRootView();
                        view.setTag(liaobaItemView);
                    }
                } else {
                    liaobaItemView = (LiaobaItemView) view.getTag();
                    liaobaItemView.setBean(liaobaBean);
                }
            } else {
                liaobaItemView = (LiaobaItemView) view.getTag();
                liaobaItemView.setBean(liaobaBean);
            }
        }
        // These tags are refreshed on every bind. The URL tags feed the check above the next time
        // the view is recycled, and the position tags tell the click listeners which item was
        // tapped.
        liaobaItemView.playerView.setTag(buildSignedUrl);
        liaobaItemView.playerViewNew.setTag(buildSignedUrl);
        liaobaItemView.getPlayNewLayout().setTag(Integer.valueOf(i));
        liaobaItemView.getPlayNewLayout().setOnClickListener(new NewPlayerClickListener(this));
        liaobaItemView.getPlayLayout().setTag(Integer.valueOf(i));
        liaobaItemView.getPlayLayout().setOnClickListener(new PlayerClickListener(this));
        // skip heavy binding while the list is flinging
        if (this.scrollState != 2) {
            liaobaItemView.updateLayout();
            liaobaItemView.loadAvatar();
        }
        this.holders.add(liaobaItemView);
        return view;
    }

    /**
     * Requires playerView and playingBean to be set. The progress view's tag becomes the playing
     * bid.
     */
    final void showPlayingIcon() {
        if (this.playerView.getProgressView() != null) {
            this.playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
            this.playerView.getProgressView().setTag(this.playingBean.getBid());
        }
    }

    final void resetPlayer() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        if (this.progressTask != null) {
            this.progressTask.cancel();
        }
        // Progress is pushed to 360 and then back to 0, with tag "0", before the start icon is
        // restored. Like showPlayingIcon, this requires playerView and playingBean to be set.
        if (this.playerView.getProgressView() != null) {
            this.playerView.getProgressView().setProgress(360);
            this.playerView.getProgressView().setTag("0");
            this.playerView.getProgressView().setProgress(0);
            this.playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
        }
        if (this.playerView.getTimeView() != null) {
            // The time view shows the clip length from getMctimes followed by a double quote.
            this.playerView.getTimeView().setText(this.playingBean.getMctimes() + "\"");
            this.playerView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
        }
    }

    final TimerTask createProgressTask() {
        Logger.error("启动定时器", "启动定时器");
        return new ProgressTask(this);
    }

    private void initPlayer() {
        this.player = new VoicePlayer(this.context);
        this.player.setCallbackHandler(this.uiHandler);
        this.player.setListener(new LiaobaPlayerStateListener(this));
    }

    final void postPlayCount(String str, String str2) {
        // The pool is created on first use and then reused. Each call runs one LiaobaPlayCountTask
        // off the calling thread.
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        this.executor.execute(new LiaobaPlayCountTask(this, str, str2));
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        int previousState = this.scrollState;
        this.scrollState = i;
        // A rebind happens only when leaving a fling (2) for idle (0) or touch scroll (1),
        // catching up on the work bindView skipped.
        if (2 == previousState && (i == 0 || 1 == i)) {
            rebindVisibleViews();
        }
    }

    private void rebindVisibleViews() {
        // Iterates a copy, so changes to holders during the loop do not affect it.
        for (LiaobaItemView liaobaItemView : snapshotHolders()) {
            liaobaItemView.updateLayout();
            liaobaItemView.loadAvatar();
        }
    }

    public ArrayList<LiaobaItemView> snapshotHolders() {
        return new ArrayList<>(this.holders);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            // bindView tags every row view with its LiaobaItemView, which is dropped from tracking
            // and has its images released once the row leaves the screen.
            LiaobaItemView liaobaItemView = (LiaobaItemView) view.getTag();
            this.holders.remove(liaobaItemView);
            liaobaItemView.clearImages();
        }
    }
}
