/*
 * Paged list screen for one of four kinds of the user's opportunities, chosen by the
 * "ACTIVITY_TYPE" intent extra: pending invites, waiting shows, cancelled shows and finished
 * shows. Each load runs through a four-way dispatch on that type: the first open, pull refresh,
 * load-more and any returned result flagged "isRefresh". The dispatch checks the network and then
 * starts a type-specific AsyncTask with the page and page size as strings. page and opportunities
 * are package-visible fields of this activity, which is handed to every task and to
 * WaitInviteHandler. The two swipe actions on a row also depend on the type: they either reply to
 * an invite or open the cancel, reason or comment screens.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.PublicMyOpportunityBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.slideexpandable.SlideView;
import com.lordaria.client.views.slideexpandable.SlidingDeleteListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click, long-click and load listener, so the list view reports straight back
 * into this activity.
 */
public class WaitInviteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, SlidingDeleteListView.OnLoadListener {

    /**
     * These are the values a caller puts in "ACTIVITY_TYPE". Each one selects the title, the
     * loader and what the two swipe actions do.
     */
    public static String TYPE_WAIT_INVITE = "ACTIVITY_TYPE_WAITINVITE";
    public static String TYPE_WAIT_SHOW = "ACTIVITY_TYPE_WAITSHOW";
    public static String TYPE_CANCEL_SHOW = "ACTIVITY_TYPE_CANCELSHOW";
    public static String TYPE_FINISH_SHOW = "ACTIVITY_TYPE_FINISHSHOW";

    /**
     * Set once in initView. Every dispatch calls equals on it, so the extra must be present. An
     * unmatched value keeps the default title and loads nothing.
     */
    String activityType;

    SlidingDeleteListView listView;


    WaitInviteAdapter adapter;
    JobNetworkApi helper;

    private LayoutInflater inflater;

    List<PublicMyOpportunityBean> opportunities = new ArrayList<PublicMyOpportunityBean>();

    private String logTag = "WaitInviteActivity";

    /**
     * 1-based index of the page to request. Refresh and flagged results reset it to 1, and
     * onLoadMore advances it.
     */
    int page = 1;
    int pageSize = 20;

    /**
     * Set to 1 by a primary swipe action and 2 by a secondary one; it stays 0 until a swipe
     * happens.
     */
    int swipeAction = 0;

    /**
     * Handler bound to this activity when its fields are initialised.
     */
    Handler handler = new WaitInviteHandler(this);

    @Override
    public void initView() {
        setContentView(R.layout.activity_wait_invite);

        activityType = getIntent().getStringExtra("ACTIVITY_TYPE");
        if (activityType.equals(TYPE_WAIT_INVITE)) {
            setTitleText("待处理邀请");
        } else if (activityType.equals(TYPE_WAIT_SHOW)) {
            setTitleText("等待演出");
        } else if (activityType.equals(TYPE_CANCEL_SHOW)) {
            setTitleText("取消演出");
        } else if (activityType.equals(TYPE_FINISH_SHOW)) {
            setTitleText("完成演出");
        }

        // initList must run before any load, because the load methods call listView.stopRefresh
        // and stopLoadMore when offline.
        initList();

        if (activityType.equals(TYPE_WAIT_INVITE)) {
            loadInvites(page, pageSize);
        } else if (activityType.equals(TYPE_WAIT_SHOW)) {
            loadWaitShow(page, pageSize);
        } else if (activityType.equals(TYPE_CANCEL_SHOW)) {
            loadCancelShow(page, pageSize);
        } else if (activityType.equals(TYPE_FINISH_SHOW)) {
            loadFinishShow(page, pageSize);
        }

    }

    @Override
    public void initOptionalView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the started screen returned "isRefresh" true; the page is reset to 1.
        if ((data != null) && data.getBooleanExtra("isRefresh", false)) {
            page = 1;
            if (activityType.equals(TYPE_WAIT_INVITE)) {
                loadInvites(page, pageSize);
            } else if (activityType.equals(TYPE_WAIT_SHOW)) {
                loadWaitShow(page, pageSize);
            } else if (activityType.equals(TYPE_CANCEL_SHOW)) {
                loadCancelShow(page, pageSize);
            } else if (activityType.equals(TYPE_FINISH_SHOW)) {
                loadFinishShow(page, pageSize);
            }
        }
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh always asks again for page 1 of the current type.
        page = 1;
        if (activityType.equals(TYPE_WAIT_INVITE)) {
            loadInvites(page, pageSize);
        } else if (activityType.equals(TYPE_WAIT_SHOW)) {
            loadWaitShow(page, pageSize);
        } else if (activityType.equals(TYPE_CANCEL_SHOW)) {
            loadCancelShow(page, pageSize);
        } else if (activityType.equals(TYPE_FINISH_SHOW)) {
            loadFinishShow(page, pageSize);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: removes this activity from ActivityStack and plays the backward transition.
        // Returning true consumes the event, so Activity's default back handling is skipped.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            ActivityStack.getInstance().removeActivity(this);
            this.overridePendingTransition(R.anim.tran_pre_in,
                    R.anim.tran_pre_out);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After teardown, drops the image loader's memory cache, swaps in an empty layout and
        // requests a garbage collection.
        ImageLoader.getInstance().clearMemoryCache();
        setContentView(R.layout.view_null);
        System.gc();
    }

    @Override
    public void onScrollChanged(int scrollState) {

    }

    @Override
    public void onLoadMore() {

        // Nothing loaded yet, for example after the first request failed: retry page 1 instead of
        // moving to page 2. Offline, the load only reports it and the page stays.
        if ((page == 1) && (opportunities.size() == 0) || !NetworkUtil.isNetworkAvailable(this)) {
            if (activityType.equals(TYPE_WAIT_INVITE)) {
                loadInvites(page, pageSize);
            } else if (activityType.equals(TYPE_WAIT_SHOW)) {
                loadWaitShow(page, pageSize);
            } else if (activityType.equals(TYPE_CANCEL_SHOW)) {
                loadCancelShow(page, pageSize);
            } else if (activityType.equals(TYPE_FINISH_SHOW)) {
                loadFinishShow(page, pageSize);
            }
            return;
        }

        // page is incremented before the request; a failed later page is rolled back by the load
        // task. Loading 20 per page, page 3 asks for items 41 to 60.
        if (activityType.equals(TYPE_WAIT_INVITE)) {
            loadInvites(++page, pageSize);
        } else if (activityType.equals(TYPE_WAIT_SHOW)) {
            loadWaitShow(++page, pageSize);
        } else if (activityType.equals(TYPE_CANCEL_SHOW)) {
            loadCancelShow(++page, pageSize);
        } else if (activityType.equals(TYPE_FINISH_SHOW)) {
            loadFinishShow(++page, pageSize);
        }
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, RecruitingDetailActivity.class);
        // The list view counts one row ahead of opportunities, so position 1 maps to index 0.
        intent.putExtra("jobid", opportunities.get(position - 1).getJobid());

        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        Logger.error(logTag, "列表长按" + position);

        // Only logs; returning false leaves the long press unconsumed.
        return false;
    }

    private void initList() {

        inflater = getLayoutInflater();

        helper = new JobNetworkApi(WaitInviteActivity.this);


        listView = (SlidingDeleteListView) findViewById(R.id.xListView);
        inflater = getLayoutInflater();

        // The adapter gets the slide listener that collapses other open rows and the swipe action
        // listener below.
        adapter = new WaitInviteAdapter(this, inflater, new ExpandStateListener(),
                new ItemSwipeListener());

        // Both pulls are enabled; through setOnLoadListener, pull-down calls onRefresh and pull-up
        // calls onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        listView.setOnLoadListener(this);
    }

    /* ************************** 滑动菜单监听器 ************************** */

    private SlideView expandedView;

    /**
     * When any row changes slide state, a different previously opened row is collapsed, and a row
     * that reaches state 2 becomes the tracked open row.
     */
    private class ExpandStateListener implements SlideView.OnSlideListener {

        @Override
        public void onExpandChanged(View v, int state) {
            if ((expandedView != null) && (expandedView != v)) {
                expandedView.collapse();
            }
            // 2: the item has been slid open
            if (state == 2) {
                expandedView = (SlideView) v;
            }
        }
    }

    /**
     * Maps the two swipe buttons to actions per type. Here position indexes opportunities
     * directly, without the one-row offset used in onItemClick.
     */
    private class ItemSwipeListener implements WaitInviteAdapter.ItemActionListener {

        @Override
        public void onPrimaryAction(View v, int position) {
            swipeAction = 1;

            if (activityType.equals(TYPE_WAIT_INVITE)) {

                // Primary on an invite sends reply "1"; the secondary action sends "2".
                submitInviteReply(opportunities.get(position).getJoinid(), "1");
            } else if (activityType.equals(TYPE_WAIT_SHOW)) {
                Intent intent = new Intent(WaitInviteActivity.this,
                        CancelShowReasonActivity.class);
                intent.putExtra("joinid", opportunities.get(position)
                        .getJoinid());

                // Request codes 45 and 46 are not checked in onActivityResult, which reloads page
                // 1 for any result whose data carries isRefresh true.
                startActivityForResult(intent, 45);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            } else if (activityType.equals(TYPE_CANCEL_SHOW)) {

                Intent intent = new Intent(WaitInviteActivity.this,
                        ShowReasonActivity.class);
                intent.putExtra("joinid", opportunities.get(position)
                        .getJoinid());

                // Started without a result, so returning from this screen never reloads the list.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            } else if (activityType.equals(TYPE_FINISH_SHOW)) {

                // The comment screen opens only while gs_star is "0"; for any other value this
                // swipe does nothing.
                if (opportunities.get(position).getGs_star().equals("0")) {

                    Intent intent = new Intent(WaitInviteActivity.this,
                            RecruitingCommentActivity.class);
                    intent.putExtra("joinid",
                            opportunities.get(position).getJoinid());
                    intent.putExtra("uid", opportunities.get(position).getGs_uid());

                    startActivityForResult(intent, 46);

                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
            }
        }

        @Override
        public void onSecondaryAction(View v, int position) {
            swipeAction = 2;

            if (activityType.equals(TYPE_WAIT_INVITE)) {

                submitInviteReply(opportunities.get(position).getJoinid(), "2");
            } else if (activityType.equals(TYPE_WAIT_SHOW)) {

                // A waiting show uses the secondary action for the comment screen; the same "0"
                // rule on gs_star applies.
                if (opportunities.get(position).getGs_star().equals("0")) {

                    Intent intent = new Intent(WaitInviteActivity.this,
                            RecruitingCommentActivity.class);
                    intent.putExtra("joinid",
                            opportunities.get(position).getJoinid());
                    intent.putExtra("uid",
                            opportunities.get(position).getGs_uid());
                    startActivityForResult(intent, 46);

                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
            } else if (activityType.equals(TYPE_CANCEL_SHOW)) {

                if (opportunities.get(position).getGs_star().equals("0")) {

                    Intent intent = new Intent(WaitInviteActivity.this,
                            RecruitingCommentActivity.class);
                    intent.putExtra("joinid",
                            opportunities.get(position).getJoinid());
                    intent.putExtra("uid",
                            opportunities.get(position).getGs_uid());
                    startActivityForResult(intent, 46);

                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
            } else if (activityType.equals(TYPE_FINISH_SHOW)) {

            }
        }
    }

    /*****************************************************************
     * For load invite list
     *****************************************************************/
    void loadInvites(int page, int pageSize) {
        // Offline: stops both list indicators, because either a refresh or a load-more may have
        // called this, then shows a toast and sends no request.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this,
                    R.string.net_exception, Toast.LENGTH_SHORT)
                    .show();

            return;
        }

        WaitInviteListLoadTask waitInviteListLoadTask = new WaitInviteListLoadTask(
                WaitInviteActivity.this);
        // Arguments go as strings: page 2 with size 20 is sent as "2" and "20".
        waitInviteListLoadTask.execute(page + "", pageSize + "");
    }

    private void loadWaitShow(int page, int pageSize) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this,
                    R.string.net_exception, Toast.LENGTH_SHORT)
                    .show();

            return;
        }

        // Waiting shows follow the same offline check and page arguments as invites.
        WaitingShowListTask waitInviteSearchTask = new WaitingShowListTask(
                WaitInviteActivity.this);
        waitInviteSearchTask.execute(page + "", pageSize + "");
    }

    private void loadCancelShow(int page, int pageSize) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this,
                    R.string.net_exception, Toast.LENGTH_SHORT)
                    .show();

            return;
        }

        // Cancelled shows follow the same offline check and page arguments.
        CancelledShowListTask waitInviteListTask = new CancelledShowListTask(
                WaitInviteActivity.this);
        waitInviteListTask.execute(page + "", pageSize + "");
    }

    private void loadFinishShow(int page, int pageSize) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this,
                    R.string.net_exception, Toast.LENGTH_SHORT)
                    .show();

            return;
        }

        // Finished shows follow the same offline check and page arguments.
        CompletedShowListTask waitInviteRefreshTask = new CompletedShowListTask(
                WaitInviteActivity.this);
        waitInviteRefreshTask.execute(page + "", pageSize + "");
    }

    /*****************************************************************
     * For submit invite reply
     *****************************************************************/
    private void submitInviteReply(String joinid, String reply) {
        // Offline, only a toast is shown; the list indicators are left alone because no list load
        // is involved.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this,
                    R.string.net_exception, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        WaitInviteResponseTask waitInviteResponseTask = new WaitInviteResponseTask(
                WaitInviteActivity.this);
        // Sends the row's joinid and the reply code from the swipe listener, either "1" or "2".
        waitInviteResponseTask.execute(joinid, reply);
    }

}
