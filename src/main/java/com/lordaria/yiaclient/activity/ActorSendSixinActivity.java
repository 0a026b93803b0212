/*
 * Shows a private-message conversation with one peer, whose uid, title and avatar come from the
 * "sixinbean" extra, and lets the user send new messages. initView builds the list and the DB and
 * engine helpers, then starts a history-load task and a page-load task, both of which receive this
 * activity. It also registers a receiver for SIXIN_ACTION that reloads history on every broadcast,
 * and starts SixinService; onDestroy undoes both. The tasks and SixinAdapter share sixinList,
 * pageIndex, pageSize and loadedSixins through this activity's fields. SixinAdapter draws type-0
 * rows on the right with the user's own avatar and type-1 rows on the left with the peer's avatar.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.SixinDaoImpl;
import com.lordaria.client.domain.Sixin;
import com.lordaria.client.engine.MessageEngine;
import com.lordaria.client.service.SixinService;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.views.XListView;

import java.util.Date;
import java.util.LinkedList;

/**
 * 发私信
 */
public class ActorSendSixinActivity extends BaseActivity implements
        XListView.OnLoadListener {

    private Button sendButton;
    EditText inputText;
    XListView listView;
    MessageEngine sixinManager;
    /**
     * Uid of the conversation partner, taken from the bean's getSuid; every outgoing Sixin is
     * stamped with it.
     */
    String peerUid;
    private String serverUrl = AppConfig.defaultId;
    /**
     * Rows the adapter reads by position; getCount returns its size, so it must be filled before
     * the list is drawn.
     */
    LinkedList<Sixin> sixinList;
    SixinAdapter adapter;
    /**
     * The same string builds the receiver's IntentFilter and is checked again in onReceive; it is
     * public static so that senders can use it.
     */
    public static String SIXIN_ACTION = "com.1awang.sixin";
    private SixinReceiver sixinReceiver;
    private Intent serviceIntent;
    private SixinBean sixinBean;
    private DisplayImageOptions imageOptions;
    /**
     * Starts at 1 and goes up by one on each pull-to-refresh, before the page task is started.
     */
    int pageIndex = 1;
    int pageSize = 20;
    SixinDaoImpl sixinDao;
    /**
     * Created when the field is declared, unlike sixinList, which initView creates.
     */
    LinkedList<Sixin> loadedSixins = new LinkedList<Sixin>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_actor_send_sixin);
        buildImageOptions();
        // The launching intent must carry a "sixinbean" extra; without it sixinBean is null and
        // the getSuid call on the next line throws.
        sixinBean = (SixinBean) getIntent()
                .getSerializableExtra("sixinbean");
        peerUid = sixinBean.getSuid();
        setTitleText(sixinBean.getAsname());

        sendButton = (Button) findViewById(R.id.bt_centre_sendbutton);
        inputText = (EditText) findViewById(R.id.et_sentre_sendtext);

        listView = (XListView) findViewById(R.id.xlv_centre_sixin);
        // Only pull-down refresh is enabled, which is why onLoadMore can stay empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);

        sixinList = new LinkedList<Sixin>();

        // The header is INVISIBLE rather than GONE, so it keeps the space of its navigation-top
        // background at the head of the list but draws nothing.
        TextView top = new TextView(this);
        top.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        top.setVisibility(View.INVISIBLE);
        listView.addHeaderView(top);

        // The engine and DAO are created before the two tasks start, since the tasks get this
        // activity and can reach these fields.
        sixinManager = new MessageEngine(getApplicationContext());
        sixinDao = new SixinDaoImpl(getApplicationContext());

        // Stored history is loaded first, then a page is fetched with loadPage set to false.
        loadSixins();
        fetchSixins(false);

        sixinReceiver = new SixinReceiver();
        IntentFilter intentFilter = new IntentFilter(SIXIN_ACTION);
        // Registered here and unregistered in onDestroy, so broadcasts only trigger reloads while
        // this activity exists.
        registerReceiver(sixinReceiver, intentFilter);

        serviceIntent = new Intent(ActorSendSixinActivity.this,
                SixinService.class);
        // The same serviceIntent is passed to stopService in onDestroy.
        startService(serviceIntent);

        inputText.setOnFocusChangeListener(new SixinFocusScrollListener(this));
    }

    /**
     * The display logo of user, not only user self, but also user contacts.
     */
    private void buildImageOptions() {

        // The stub, empty-URI and failure cases all show the default portrait. RGB_565 stores 2
        // bytes per pixel and has no alpha, and corners are rounded with a radius of 5.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_defualt_portrait)
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
                .showImageOnFail(R.drawable.lordaria_defualt_portrait)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)           // ARGB_4444/ARGB_8888/RGB_565
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
                .build();
    }

    private void loadSixins() {
        // Runs through executeProxy with this activity and an empty argument array; onReceive also
        // calls this method for each new-message broadcast.
        new SixinHistoryLoadTask(this)
                .executeProxy(this, new Void[0]);
    }

    /**
     * Deletes, one by one by id, every row that findSubData(pageSize) returns. It returns true
     * only if the whole loop finishes. Any exception is printed and gives false, and rows deleted
     * before the failure stay deleted.
     */
    boolean deleteExpiredData(int pageSize) {
        boolean suc = false;
        try {
            for (Sixin subSixin : sixinDao.findSubData(pageSize)) {
                sixinDao.delete(subSixin.getId());
            }
            suc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suc;
    }

    final void fetchSixins(boolean loadPage) {
        // loadPage is handed to the task unchanged; both shown callers pass false.
        new SixinPageLoadTask(this, loadPage).execute(new Void[0]);
    }

    @Override
    public void initListeners() {
        sendButton.setOnClickListener(this);
        listView.setOnLoadListener(this);
    }

    @Override
    public void onRefresh() {
        // For example, the first pull moves pageIndex from 1 to 2 before the task starts.
        // finishRefresh(true) runs right after the task is started and stops both indicators.
        pageIndex++;
        fetchSixins(false);
        finishRefresh(true);
    }

    @Override
    public void onLoadMore() {
    }

    private void finishRefresh(boolean isAdd) {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (isAdd)
            listView.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bt_centre_sendbutton:
            // SEND a message.
            String msg = inputText.getText().toString();
            // The outgoing row has an empty icon and name. Its time is epoch milliseconds as a
            // string, which getView parses back with Long.parseLong, and type "0" puts it on the
            // right side.
            Sixin sendSixin = new Sixin();
            sendSixin.setIconUrl("");
            sendSixin.setName("");
            sendSixin.setText(msg);
            sendSixin.setTime(System.currentTimeMillis() + "");
            sendSixin.setType("0");
            sendSixin.setUid(peerUid);
            sendSixin.setState("1");
            // msg is passed separately from the Sixin that carries the same text; the input field
            // is not cleared here.
            new SixinSendTask(this, msg, sendSixin).executeProxy(this, new Void[0]);
            break;

        default:
            break;
        }
    }

    /**
     * An inner class, so it reads sixinList, sixinBean and imageOptions from the activity
     * directly.
     */
    class SixinAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sixinList.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; callers that need a row must read sixinList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // ViewHolder stored in their tag, so findViewById runs once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(ActorSendSixinActivity.this,
                        R.layout.centre_sixin, null);
                holder.avatarLeft = (ImageView) view
                        .findViewById(R.id.iv_centreitem_icon_left);
                holder.textLeft = (TextView) view
                        .findViewById(R.id.tv_centre_sixin_text_left);
                holder.timeLeft = (TextView) view
                        .findViewById(R.id.tv_centre_sixin_time_left);
                holder.avatarRight = (ImageView) view
                        .findViewById(R.id.iv_centreitem_icon_right);
                holder.textRight = (TextView) view
                        .findViewById(R.id.tv_centre_sixin_text_right);
                holder.timeRight = (TextView) view
                        .findViewById(R.id.tv_centre_sixin_time_right);
                holder.layoutLeft = (RelativeLayout) view
                        .findViewById(R.id.rl_left);
                holder.layoutRight = (RelativeLayout) view
                        .findViewById(R.id.rl_right);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            Sixin sixin = sixinList.get(position);
            // getTime must be a decimal millisecond count, otherwise parseLong throws
            // NumberFormatException and the row fails to draw.
            long time = Long.parseLong(sixin.getTime());
            String text = AppUtils.formatDate(new Date(time), 1);
            // The type must parse as an int. Any value other than 0 or 1 leaves a recycled row's
            // layouts, texts and avatars as the previous row set them.
            switch (Integer.valueOf(sixin.getType())) {
            case 0: // 0 send
                holder.layoutLeft.setVisibility(View.GONE);
                holder.layoutRight.setVisibility(View.VISIBLE);
                holder.textRight.setText(sixin.getText());
                holder.timeRight.setText(text);
                // A sent row shows the logged-in user's avatar from AppConfig.cachedUserInfo.
                ImageLoader.getInstance()
                        .displayImage(AppConfig.cachedUserInfo.getUrl(),
                                holder.avatarRight, imageOptions);
                break;
            case 1: // 1 recieve
                holder.layoutLeft.setVisibility(View.VISIBLE);
                holder.layoutRight.setVisibility(View.GONE);
                holder.textLeft.setText(sixin.getText());
                holder.timeLeft.setText(text);
                // A received row shows the peer's avatar from the bean that opened the screen.
                ImageLoader
                        .getInstance()
                        .displayImage(sixinBean.getImgUrl(),
                                holder.avatarLeft, imageOptions);
                break;
            }
            return view;
        }
    }

    /*
     * Holder pattern for the rows of the message list.
     */
    static class ViewHolder {
        /**
         * The left-side views serve received messages and the right-side views serve sent ones;
         * each getView call hides one of the two layouts.
         */
        ImageView avatarLeft;
        TextView textRight;
        RelativeLayout layoutLeft;
        RelativeLayout layoutRight;
        ImageView avatarRight;
        TextView textLeft;
        TextView timeLeft;
        TextView timeRight;
    }

    /*
     * Receiver to receive the new coming sixin and refresh the list.
     */
    public class SixinReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already limits broadcasts to SIXIN_ACTION; this check only guards against
            // other actions reaching the receiver.
            if (SIXIN_ACTION.equals(action)) {
                // 接收到新私信，刷新数据.
                loadSixins();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This and stopService pair with the register and startService calls in initView.
        unregisterReceiver(sixinReceiver);
        stopService(serviceIntent);
    }

}
