package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.CommonConstants;
import com.lordaria.client.engine.ActorService;
import com.lordaria.client.engine.FollowEngine;
import com.lordaria.client.engine.HomeImageApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.views.MyVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for an actor's home page, shown inside HomePageActivity; it switches between the
 * rl_home and rl_main panels, lists the actor's modules and plays a looping background video.
 */
public class ActorModuleHomeFragment extends BaseFragment implements View.OnClickListener,
        ActorGuanWangFragment.ActorHomeListener {
    View rootView;
    public RelativeLayout homeLayout, mainLayout;

    HomePageActivity homeActivity;
    Context context;

    public RelativeLayout loadingLayout;
    public ActorGuanWangFragment actorFragment;
    Bitmap shareBitmap;
    HomeImageApi dataLoader;
    ActorService homeDataManager;
    FollowEngine subscribeManager;
    public UserInfoBean userInfo;
    String subscribeFlag;
    ImageView backgroundView;
    MyVideoView videoView;

    private ImageView backgroundView2;
    private ListView moduleList;
    ModuleAdapter moduleAdapter;
    DisplayImageOptions displayOptions;
    /**
     * Design widths, in pixels on a 640-wide layout, for list rows; row n uses entry n % 5, so
     * rows stagger in a repeating five-step pattern.
     */
    private int[] itemWidths = {400, 468, 504, 436, 380};
    boolean isShortcut = false;

    public boolean isFollowed = false;

    public ActorMainBean actorInfo = null;

    public String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_actor_homepage_new, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getHostActivity();
        // Both casts assume the host is a HomePageActivity; any other host throws
        // ClassCastException here.
        userId = ((HomePageActivity) getHostActivity()).userId;
        userInfo = ((HomePageActivity) getHostActivity()).userInfo;
        // userId and userInfo read just above can be replaced in initViews by the launching
        // intent's extras.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoader.getInstance().resume();
        // videoView is only set by initViews, so this block does nothing until onActivityCreated
        // has run at least once.
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            MediaController mediaController = new MediaController(getHostActivity());
            mediaController.setVisibility(View.INVISIBLE);
            videoView.setMediaController(mediaController);
            // The video is addressed as a raw resource of this package by its numeric resource id;
            // the number must match the generated id of the bundled clip, or playback fails.
            Uri uri = Uri.parse("android.resource://" + getHostActivity().getPackageName()
                    + "/2131034112");
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.start();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.homeActivity = (HomePageActivity) activity;
    }

    private void initViews() {

        Intent intent = getHostActivity().getIntent();
        // The "yuid" extra overrides the id taken from the host; it may be null here and then
        // falls back to the passed UserInfoBean below.
        userId = intent.getStringExtra("yuid");
        isShortcut = intent.getBooleanExtra("isShortcut", false);
        UserInfoBean userInfoBean = (UserInfoBean) intent.getSerializableExtra("userInfoBean");
        if (userInfoBean != null) {
            userInfo = userInfoBean;
            // Only a missing or empty yuid is filled from userInfoBean; a non-empty yuid wins even
            // if the bean holds a different id.
            if (userId == null || userId.equals("")) {
                userId = userInfo.getU_id();
            }
        }
        ((HomePageActivity) getHostActivity()).setTitleBar("主页",
                new BaseActivity.ActionButton[]{BaseActivity.ActionButton.SHARE.setVisible(true)});

        initDisplayOptions();

        homeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_background);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zhuye_loading);
        // The actor fragment is looked up in the host's fragment manager, not this fragment's
        // children; a missing R.id.fm_actor_home gives null and the next line throws.
        actorFragment = (ActorGuanWangFragment) this.getHostActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fm_actor_home);
        actorFragment.setActorListener(this);

        backgroundView2 = (ImageView) rootView.findViewById(R.id.iv_background_2);
        moduleList = (ListView) rootView.findViewById(R.id.listview);
        // Must run after moduleList is found, since setListHeight reads its layout params; six
        // rows is the initial assumption before data arrives.
        setListHeight(6);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundView2.getLayoutParams();
        // Scales a 449x456 design size from a 640x1134 reference screen; on a 1080x1920 screen
        // this gives 757x772.
        params.width = AppConfig.screenWidth * 449 / 640;
        params.height = AppConfig.screenHeight * 456 / 1134;
        backgroundView2.setLayoutParams(params);

        moduleAdapter = new ModuleAdapter(getHostActivity());
        moduleList.setAdapter(moduleAdapter);
        moduleList.setOnItemClickListener(new ModuleClickListener(this));

        videoView = (MyVideoView) rootView.findViewById(R.id.videoview);
        FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) videoView
                .getLayoutParams();
        videoParams.height = AppConfig.screenHeight;
        videoParams.width = AppConfig.screenWidth;
        videoView.setLayoutParams(videoParams);
        // Restarts playback on completion so the background video loops.
        videoView.setOnCompletionListener(new MediaRestartListener(this));

        homeDataManager = new ActorService(getHostActivity());
    }

    private void initDisplayOptions() {
        // The same placeholder shows while loading, on failure and for an empty URI; RGB_565
        // halves bitmap memory by dropping alpha.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(
                R.drawable.lordaria_home_page).showImageOnFail(R.drawable.lordaria_home_page)
                .showImageForEmptyUri(R.drawable.lordaria_home_page).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void requestData(String utype) {
        ActorInfoLoadTask task = new ActorInfoLoadTask(this, utype);
        // userId is passed as the task argument; utype chooses what the task loads.
        task.executeProxy(getHostActivity(), new String[] { userId });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Image loading is paused both here and in onStop; onResume resumes it.
        ImageLoader.getInstance().pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ImageLoader.getInstance().pause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                if (!isShortcut) {
                    ActivityStack.getInstance().removeActivity(getHostActivity());
                } else {
                    ActivityStack.getInstance().removeActivity(getHostActivity());
                    Intent intenttent = new Intent(getHostActivity(), ClientHomeActivity.class);
                    intenttent.putExtra("show_fragment", "ClientHomeActivity");
                    startActivity(intenttent);
                }
                // userId must be non-null here or this throws; the default account leaves with a
                // downward transition, others with the standard back transition.
                if (userId.equals(AppConfig.currentUserId)) {
                    getHostActivity().overridePendingTransition(R.anim.future_down_in,
                            R.anim.current_down_out);
                } else {
                    getHostActivity().overridePendingTransition(R.anim.tran_pre_in,
                            R.anim.tran_pre_out);
                }
                break;

            case R.id.tv_actorhome_main_dingyue:
                // Signed out, the dialog asks the user to log in; confirming goes through
                // LoginRedirectClickListener.
                if (AppConfig.isSignedIn == false) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getHostActivity());
                    dialog.setTitle(R.string.hint);
                    dialog.setMessage("您还未登录，是否现在登录？");
                    dialog.setPositiveButton("确定", new LoginRedirectClickListener(this));
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                    break;
                }
                subscribeManager = new FollowEngine(getHostActivity().getApplicationContext());
                // subscribeFlag "1" means already subscribed, so the click asks to confirm
                // unsubscribing; any other value, including null, subscribes directly.
                if ("1".equals(subscribeFlag)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getHostActivity());
                    dialog.setTitle(R.string.hint);
                    dialog.setMessage("您确定要取消订阅吗？");
                    dialog.setPositiveButton("确定", new UnsubscribeClickListener(this));
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                } else {
                    SubscribeTask task = new SubscribeTask(this);
                    task.executeProxy(getHostActivity(), new Void[0]);
                }
                break;

            case R.id.bt_actor_home:
                ((HomePageActivity) getHostActivity()).homeTabButton.setBackgroundResource(R.drawable.lordaria_actor_home_selected);
                ((HomePageActivity) getHostActivity()).mainTabButton.setBackgroundResource(R.drawable.lordaria_actor_main_normal);

                mainLayout.setVisibility(View.GONE);
                homeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.bt_actor_main:
                mainLayout.setVisibility(View.VISIBLE);
                homeLayout.setVisibility(View.GONE);

                ((HomePageActivity) getHostActivity()).homeTabButton.setBackgroundResource(R.drawable.lordaria_actor_home_normal);
                ((HomePageActivity) getHostActivity()).mainTabButton.setBackgroundResource(R.drawable.lordaria_actor_main_selected);
                break;
            case R.id.title_bt_share:
                // userInfo must be set by now; its URL is the image loaded for the share card.
                share(userInfo.getUrl());
                break;
        }
    }

    private void share(String imagePath) {
        // The image is fetched asynchronously; ShortcutIconLoadListener carries on once it
        // arrives.
        ImageLoader.getInstance().loadImage(imagePath, new ShortcutIconLoadListener(this));
    }

    float touchX = 0;
    float touchY = 0;
    float startX = 0;
    float startY = 0;

    // Removes modules of type "1" whose id is not in the allowed id list
    public void filterModules() {
        if (actorInfo.getModules() != null) {
            int num = actorInfo.getModules().size();
            int removedNum = 0;
            for (int i = 0; i < num; i++) {
                if (actorInfo.getModules().get(i - removedNum).getType().equals("1")) {
                    boolean isBuildIn = false;
                    for (int j = 0; j < CommonConstants.MODULE_IDS.length; j++) {
                        // Ids are compared as strings, so the allowed ids are turned into strings
                        // first; "01" would not match 1.
                        if (actorInfo.getModules().get(i - removedNum).getId().equals(CommonConstants.MODULE_IDS[j] + "")) {
                            isBuildIn = true;
                            break;
                        }
                    }
                    if (!isBuildIn) {
                        actorInfo.getModules().remove(i - removedNum);
                        removedNum++;
                    }
                }
            }
        }
    }

    /**
     * Always consumes the back key; with an open send panel it only closes the panel, otherwise it
     * pops this activity with a transition chosen by account.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no userId only the transition is set; the activity is not removed from the
            // stack here.
            if (userId != null) {
                if (actorFragment != null) {
                    if (actorFragment.isMenuShowing) {
                        actorFragment.hideSendPanel();
                    } else {
                        if (!isShortcut) {
                            ActivityStack.getInstance().removeActivity(getHostActivity());
                        } else {
                            ActivityStack.getInstance().removeActivity(getHostActivity());
                            Intent intenttent = new Intent(getHostActivity(), ClientHomeActivity.class);
                            intenttent.putExtra("show_fragment", "ClientHomeActivity");
                            startActivity(intenttent);
                        }
                        if (userId.equals(AppConfig.currentUserId)) {
                            getHostActivity().overridePendingTransition(R.anim.future_down_in,
                                    R.anim.current_down_out);
                        } else {
                            getHostActivity().overridePendingTransition(R.anim.tran_pre_in,
                                    R.anim.tran_pre_out);
                        }
                    }
                } else {
                    ActivityStack.getInstance().removeActivity(getHostActivity());
                    if (userId.equals(AppConfig.currentUserId)) {
                        getHostActivity().overridePendingTransition(R.anim.future_down_in,
                                R.anim.current_down_out);
                    } else {
                        getHostActivity().overridePendingTransition(R.anim.tran_pre_in,
                                R.anim.tran_pre_out);
                    }
                }
            } else {
                getHostActivity().overridePendingTransition(R.anim.tran_pre_in,
                        R.anim.tran_pre_out);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Handler built at field initialisation, on the thread that constructs the fragment.
     */
    Handler messageHandler = new ActorHomeHandler(this);

    @Override
    public void onDataLoaded(boolean isSuccess, String message, int errorCode) {
        // The load result flag is used as the follow state.
        this.isFollowed = isSuccess;
    }

    @Override
    public void onLoadStart() {
        requestData(userInfo.getUtype());
    }

    @Override
    public void onFollowStateChanged(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    @Override
    public ActorMainBean getActorInfo() {
        return actorInfo;
    }

    /**
     * Builds one row per module, inflating a fresh view each time with no convertView reuse.
     */
    class ModuleAdapter extends BaseAdapter {
        List<ModuleBean> modules = new ArrayList<ModuleBean>();

        Context context;

        public ModuleAdapter(Context context) {
            this.context = context;
        }

        public void setModules(List<ModuleBean> modules) {
            // Keeps the caller's list itself; later changes to it show after notifyDataSetChanged.
            this.modules = modules;
        }

        @Override
        public int getCount() {
            return modules.size() == 0 ? 0 : modules.size();
        }

        @Override
        public Object getItem(int position) {
            return modules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.company_homepage_item, null);
            LinearLayout company_homepage_item = (LinearLayout) view.findViewById(R.id.company_homepage_item);
            TextView tv = (TextView) view.findViewById(R.id.company_homepage_item_textview);
            ImageView imageView = (ImageView) view.findViewById(R.id.company_home_item_icon);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) company_homepage_item.getLayoutParams();
            // Row width is the staggered design width scaled to the screen; on a 1080-wide screen,
            // position 1 gives 468 * 1080 / 640 = 789.
            params.width = itemWidths[position % 5] * AppConfig.screenWidth / 640;
            // Same row height formula as setListHeight, so the list height fits whole rows.
            params.height = AppConfig.screenHeight * 80 / 1134;
            params.gravity = Gravity.CENTER_VERTICAL;
            company_homepage_item.setLayoutParams(params);

            tv.setText(modules.get(position).getName());

            setIcon(imageView, position);

            return view;
        }

        private void setIcon(ImageView imageView, int position) {
            // Module ids must be numeric strings, or parseInt throws; unknown ids hide the icon.
            switch (Integer.parseInt(modules.get(position).getId())) {

                case 1:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_wenben);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_shengyin);
                    break;
                case 3:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_tupian);
                    break;
                case 4:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_yinyue);
                    break;
                case 5:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_shipin);
                    break;
                case 6:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_liaoba);
                    break;
                case 7:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_xingcheng);
                    break;
                case 8:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_fensi);
                    break;
                case 9:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_lvli);
                    break;
                case 10:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_xiangmu);
                    break;
                case 11:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_yiren);
                    break;
                case 12:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_shangcheng);
                    break;
                case 13:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_jianjie);
                    break;

                case 20:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_tieba);
                    break;
                case 21:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_xinlang);
                    break;
                case 22:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_weishi);
                    break;
                case 23:
                    imageView.setBackgroundResource(R.drawable.lordaria_company_homepage_miaopai);
                    break;

                default:
                    // GONE here is never undone because rows are not recycled.
                    imageView.setVisibility(View.GONE);
                    break;
            }
        }

    }

    final void loadBackgroundImage() {
        dataLoader = new HomeImageApi(getHostActivity().getApplicationContext());
        // The loader is created before the task so the task can use it.
        HomeBackgroundLoadTask task = new HomeBackgroundLoadTask(this);
        task.execute(new Void[0]);
    }

    void setListHeight(int itemNum) {
        FrameLayout.LayoutParams listLayoutParams = (FrameLayout.LayoutParams) moduleList.getLayoutParams();
        listLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // On a 1134-high screen each row is 80 px; beyond six items the list stops at 6.5 rows,
        // e.g. 520 px, so a half row signals more content.
        int itemHeight = AppConfig.screenHeight * 80 / 1134;
        if (itemNum <= 6) {
            listLayoutParams.height = itemHeight * itemNum;
        } else {
            listLayoutParams.height = itemHeight * 6 + itemHeight / 2;
        }
        moduleList.setLayoutParams(listLayoutParams);
    }

}
