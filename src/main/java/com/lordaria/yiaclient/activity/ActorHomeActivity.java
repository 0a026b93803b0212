/*
 * Runs the home screen for one user ID: a paged grid of modules, a subscribe button, two tabs,
 * back navigation and WeChat sharing. initView reads the launch extras, sets up the layout, the
 * fragment, the services and the WeChat API. It then hands the intent to WeChat, which reports
 * back through onReq and onResp. loadActorData starts ActorHomeLoadTask for actorUid.
 * removeHiddenModules, initViews, onModuleClick and onModuleSelected all read actorMain, so it
 * must be filled before any of them is called. currentPage links the visible ViewFlipper child to
 * grid clicks: a click's list position is currentPage times nine plus the cell index.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.CommonConstants;
import com.lordaria.client.engine.ActorService;
import com.lordaria.client.engine.FollowEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.views.ModuleGridView;
import com.lordaria.yiaclient.activity.company.CompanyActorActivity;
import com.lordaria.yiaclient.activity.company.CompanyItemActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMallActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click target for its own grid pages, since rebuildPages passes this to each
 * ModuleGridView, and as the WeChat event handler given to handleIntent.
 */
public class ActorHomeActivity extends BaseActivity implements ModuleGridView.OnModuleClickListener, IWXAPIEventHandler {
    // 背景图片
    ImageView backgroundImage;
    // 关注按钮UI、Helper
    public TextView subscribeText;

    /**
     * Compared against "1" in onClick; "1" is treated as already subscribed and leads to the
     * unsubscribe dialog, and any other value, null included, leads to the subscribe task.
     */
    String subscribeStatus;
    /**
     * Rebuilt on every signed-in tap of the subscribe button, before either the unsubscribe dialog
     * or the subscribe task runs.
     */
    FollowEngine subscribeHelper;
    // 多页模块时的翻页按钮
    public LinearLayout moreLayout;
    /**
     * Its tag holds the paging state: 1 while the right arrow is shown and 2 while the left arrow
     * is shown; initViews sets it to 1 and onClick flips it.
     */
    public ImageView moreArrows;
    // 是否从快捷方式启动，是则返回时打开客户端主页
    boolean isShortcut = false;
    // 用户ID、专属用户信息
    public String actorUid;
    /**
     * Set only from the "userInfoBean" extra in initView; it stays null when that extra is absent.
     */
    public UserInfoBean userInfo;

    // 主页Fragment
    ActorHomeFragment homeFragment;
    // 加载中布局
    public RelativeLayout loadingLayout;
    ActorService actorService;
    public RelativeLayout homeLayout;
    public RelativeLayout mainLayout;
    public boolean isReady = false;

    // 图片加载选项
    private DisplayImageOptions imageOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    // 滚动页Flipper、View
    private ViewFlipper viewFlipper;
    /**
     * Holds one ModuleGridView per page, in the order they are added to viewFlipper, so an index
     * here matches a flipper child.
     */
    private ArrayList<ModuleGridView> pageViews = new ArrayList<ModuleGridView>();
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    /**
     * Zero-based index of the page on show; onModuleClick and onModuleSelected use it to turn a
     * cell index into a position in the full module list.
     */
    private int currentPage = 0;
    /**
     * Number of nine-cell pages, worked out in initViews as the module count divided by nine and
     * rounded up, with a minimum of one.
     */
    int pageCount = 1;
    // 服务器端返回的数据
    public ActorMainBean actorMain = null;
    float touchStartX = 0, touchStartY = 0, touchEndX = 0, touchEndY = 0;

    /**
     * Receives the 1-based module numbers posted by onModuleSelected.
     */
    private Handler pageHandler = new ActorHomeMessageHandler(this);

    // ---------------------------------------
    // -----------------UI事件线程----------------
    // ---------------------------------------
    /**
     * 根据 URL 加载图片
     */
    final void loadImage(String url) {
        // The same options object supplies the placeholder drawable for the loading, empty-URL and
        // failure cases, so the view never stays blank.
        imageLoader.displayImage(url, backgroundImage, imageOptions);
        // Records the last URL requested for this view on the view itself.
        backgroundImage.setTag(url);
    }

    // ---------------------------------------
    // ---------------初始化事件实现-----------------
    // ---------------------------------------
    @Override
    public void initView() {
        // 初始化变量
        Intent intent = getIntent();
        // Both extras come from the launching intent; isShortcut defaults to false when absent.
        actorUid = intent.getStringExtra("yuid");
        isShortcut = intent.getBooleanExtra("isShortcut", false);
        // 检查是否通过Intent传参来设置专属用户信息，如果有且未传yuid则取其用户ID
        UserInfoBean userInfoBean = (UserInfoBean) intent.getSerializableExtra("userInfoBean");
        // A passed user bean supplies the ID only when the "yuid" extra is null or empty; a
        // non-empty "yuid" wins even when the bean's ID differs.
        if (userInfoBean != null) {
            userInfo = userInfoBean;
            if (actorUid == null || "".equals(actorUid)) {
                actorUid = userInfo.getU_id();
            }
        }

        Logger.error("ActorHomeActivity", "initLayout-setContentView-before" + actorUid);
        // 设置布局
        setContentView(R.layout.activity_actor_home);
        setTitleText("主页");
        Logger.error("ActorHomeActivity", "initLayout-setContentView-later");
        buildImageOptions();
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_zhuye_loading);
        // 获取主页Fragment
        homeFragment = (ActorHomeFragment) getSupportFragmentManager().findFragmentById(R.id.fm_actor_home);
        // Created after setContentView, so the service is built once the layout is in place.
        actorService = new ActorService(this);
        loadAnimations();
        //微信
        shareService = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The API object is created and registered first, so handleIntent below can route a
        // WeChat-originated launch to onReq or onResp.
        shareService.registerApp("YOUR_WECHAT_APP_ID");
        // Passes the launch intent; onNewIntent repeats this for intents that arrive later.
        shareService.handleIntent(getIntent(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // tencent gets the result before the fragment does. The fragment is forwarded the
        // result only if it was found in initView.
        tencent.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void buildImageOptions() {
        // Images are cached on disk, and RGB_565 uses two bytes per pixel instead of four, which
        // halves the memory for each decoded background.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_home_page)
                .showImageForEmptyUri(R.drawable.lordaria_home_page)
                .showImageOnFail(R.drawable.lordaria_home_page)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private void loadAnimations() {
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
    }

    // 加载明星主页数据的Task
    public void loadActorData(String loadtype) {
        // actorUid is the task's only parameter, and loadtype goes to the task constructor; if
        // actorUid is still null here, the task receives a null ID.
        new ActorHomeLoadTask(this, loadtype).executeProxy(this, new String[]{actorUid});
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // The ImageLoader is a shared singleton, so this clears images cached in memory for every
        // screen, not only this one.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also runs on every stop, so a returning screen reloads its images from disk or the
        // network.
        ImageLoader.getInstance().clearMemoryCache();
    }

    // 捕获Back按钮，以便设置退出动画
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled in every branch, so the framework's default back
        // step does not run, and leaving goes through ActivityStack.removeActivity.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With no user ID, only the exit animation is set and removeActivity is not
                // called.
                if (actorUid != null) {
                    if (homeFragment != null) {
                        // An open fragment menu takes the first back press; only a later press
                        // leaves the screen.
                        if (homeFragment.menuOpen) {
                            homeFragment.closeMenu();
                        } else {
                            // When the screen was opened from a shortcut, the client home screen
                            // is started with the "show_fragment" extra, so back does not end up
                            // outside the app.
                            if (!isShortcut) {
                                ActivityStack.getInstance().removeActivity(ActorHomeActivity.this);
                            } else {
                                ActivityStack.getInstance().removeActivity(ActorHomeActivity.this);
                                Intent newintent = new Intent(this, ClientHomeActivity.class);
                                newintent.putExtra("show_fragment", "ClientHomeActivity");
                                startActivity(newintent);
                            }
                            // The user's own page, where actorUid matches AppConfig.currentUserId,
                            // leaves with the downward animation; any other page uses the tran_pre
                            // pair.
                            if (actorUid.equals(AppConfig.currentUserId)) {
                                overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);// 靠下面动画
                            } else {
                                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                            }
                        }
                    } else {
                        ActivityStack.getInstance().removeActivity(ActorHomeActivity.this);
                        if (actorUid.equals(AppConfig.currentUserId)) {
                            overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);// 靠下面动画
                        } else {
                            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                        }
                    }
                } else {
                    // Only the animation is applied; removeActivity is not called in this branch.
                    overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                }
                // Set after every branch of the back case, so any back press is consumed; every
                // other key returns false.
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                // Mirrors the back-key path without the fragment-menu check, including the
                // shortcut return to the client home screen.
                if (!isShortcut) {
                    ActivityStack.getInstance().removeActivity(ActorHomeActivity.this);
                } else {
                    ActivityStack.getInstance().removeActivity(ActorHomeActivity.this);
                    Intent intent = new Intent(this, ClientHomeActivity.class);
                    intent.putExtra("show_fragment", "ClientHomeActivity");
                    startActivity(intent);
                }
                // Same animation choice as the back key: own page goes down, others use the
                // tran_pre pair.
                if (actorUid.equals(AppConfig.currentUserId)) {
                    overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);// 靠下面动画
                } else {
                    overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                }
                break;
            case R.id.tv_actorhome_main_dingyue:
                // 未登录时提示登录
                if (!AppConfig.isSignedIn) {
                    // Signed-out users get a login prompt; the positive button's listener is given
                    // this activity.
                    AlertDialog.Builder sure = new AlertDialog.Builder(this);
                    sure.setTitle(R.string.hint);
                    sure.setMessage("您还未登录，是否现在登录？");
                    sure.setPositiveButton("确定", new ActorHomeLoginClickListener(this));
                    sure.setNegativeButton("取消", null);
                    sure.show();
                } else {
                    // The signed-in path branches on subscribeStatus: a value of "1" asks for
                    // confirmation before unsubscribing, and anything else subscribes at once with
                    // no dialog.
                    subscribeHelper = new FollowEngine(getApplicationContext());
                    if ("1".equals(subscribeStatus)) {
                        AlertDialog.Builder sure = new AlertDialog.Builder(this);
                        sure.setTitle(R.string.hint);
                        sure.setMessage("您确定要取消订阅吗？");
                        sure.setPositiveButton("确定", new ActorHomeUnsubscribeClickListener(this));
                        sure.setNegativeButton("取消", null);
                        sure.show();
                    } else {
                        // Runs the subscribe task with no parameters; it is given this activity
                        // through its constructor.
                        new ActorHomeSubscribeTask(this).executeProxy(this, new Void[0]);

                    }

                }
                break;
            case R.id.ll_actorhome_main_more:
                // The arrow tag is the only paging state, so each tap alternates forward and back;
                // for example, from page 0 with tag 1, a tap moves to page 1 and sets tag 2, and
                // the next tap returns to page 0.
                if ((Integer) (moreArrows.getTag()) == 1) {
                    if (pageViews.size() > 1) {
                        // currentPage changes before showNext, so the refresh on the following
                        // line targets the page that just came into view; the subscribe text is
                        // hidden off the first page.
                        currentPage = currentPage + 1;
                        subscribeText.setVisibility(View.INVISIBLE);
                        moreArrows.setBackgroundResource(R.drawable.lordaria_button_arrows_left);
                        moreArrows.setTag(2);
                        viewFlipper.setInAnimation(slideLeftIn);
                        viewFlipper.setOutAnimation(slideLeftOut);
                        // showNext moves forward and showPrevious moves back, so the visible
                        // child stays in step with currentPage.
                        viewFlipper.showNext();
                        // Refreshes the newly shown page with argument 0.
                        pageViews.get(currentPage).refresh(0);
                    }
                } else {
                    // The backward step restores the right arrow and the subscribe text, then
                    // moves currentPage back one before refreshing that page.
                    if (pageViews.size() > 1) {
                        currentPage = currentPage - 1;
                        subscribeText.setVisibility(View.VISIBLE);
                        moreArrows.setBackgroundResource(R.drawable.lordaria_button_arrows_right);
                        moreArrows.setTag(1);
                        viewFlipper.setInAnimation(slideRightIn);
                        viewFlipper.setOutAnimation(slideRightOut);
                        viewFlipper.showPrevious();
                        pageViews.get(currentPage).refresh(0);
                    }
                }
                break;

            case R.id.bt_actor_home:
                // The two tab cases are mirror images: each selects its own button image and shows
                // only its own layout.
                homeTabButton.setBackgroundResource(R.drawable.lordaria_actor_home_selected);
                mainTabButton.setBackgroundResource(R.drawable.lordaria_actor_main_normal);
                mainLayout.setVisibility(View.GONE);
                homeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_actor_main:
                // Shows the main layout and hides the home layout; the tab images are swapped to
                // match.
                mainLayout.setVisibility(View.VISIBLE);
                homeLayout.setVisibility(View.GONE);
                homeTabButton.setBackgroundResource(R.drawable.lordaria_actor_home_normal);
                mainTabButton.setBackgroundResource(R.drawable.lordaria_actor_main_selected);
                break;
            case R.id.activity_fans_city_bt_add:
                // 分享网页到微信朋友圈
                shareWebpage();
                break;
            default:
                break;
        }

    }

    private void shareWebpage() {
        // Builds a webpage share with fixed title and description text; its thumbnail is the
        // launcher icon turned into bytes by ImageUtil.
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = "http://www.starportal.example";
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = "标题";
        msg.description = "描述";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.thumbData = ImageUtil.toByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string labels this request with a timestamp; onResp does not read it.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneTimeline sends the page to the timeline rather than to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        shareService.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so a type of "webpage" at time
        // 12345 gives "webpage12345"; a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    // ---------------------------------------
    // -----------------工具类方法----------------
    // ---------------------------------------
    // 检查12宫格的模块的可用性
    public void removeHiddenModules() {
        // Only modules of type "1" are checked; any type "1" module whose ID is not in
        // CommonConstants.MODULE_IDS is removed from the list in place.
        if (actorMain.getModules() != null) {
            // count is the size before any removal, so the loop visits each original module
            // exactly once.
            int count = actorMain.getModules().size();
            int i1 = 0;
            int i2 = 0;
            for (int i = 0; i < count; i++) {
                // 检查模块的类型，仅对12宫格菜单进行检查
                if (actorMain.getModules().get(i - i1).getType().equals("1")) {
                    boolean find = false;
                    for (int j = 0; j < CommonConstants.MODULE_IDS.length; j++) {
                        // IDs are compared as strings, with each int constant first turned into a
                        // string.
                        if (actorMain.getModules().get(i - i1).getId().equals("" + CommonConstants.MODULE_IDS[j])) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        // i2 counts removals, and i1 takes that count, so i minus i1 maps the
                        // original index to the current one. For example, with modules A
                        // (removed), B and C: i=0 removes A and i1 becomes 1; i=1 then reads index
                        // 0, which is B, and i=2 reads index 1, which is C.
                        actorMain.getModules().remove(i - i1);
                        i2++;
                    }
                    // Runs only inside the type "1" branch; for other types i2 has not changed, so
                    // i1 already equals the removal count.
                    i1 = i2;
                }
            }
        }
    }

    public void initViews() {
        // pageViews is replaced with an empty list before the page count is worked out, so
        // rebuildPages starts from no pages.
        pageViews = new ArrayList<ModuleGridView>();
        homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        // A null or empty module list still gets one page, so the flipper always has at least one
        // child.
        pageCount = 0;
        if (actorMain.getModules() == null || actorMain.getModules().size() == 0) {
            pageCount = 1;
        } else {
            // Rounds up: ten modules give 10 / 9 + 1 = 2 pages, while eighteen modules divide
            // evenly into 2 pages.
            if (actorMain.getModules().size() % 9 > 0) {
                pageCount = actorMain.getModules().size() / 9 + 1;
            } else {
                pageCount = actorMain.getModules().size() / 9;
            }
        }
        // Must run after pageCount is set, because rebuildPages creates exactly pageCount grids.
        rebuildPages();
        subscribeText = (TextView) findViewById(R.id.tv_actorhome_main_dingyue);
        subscribeText.setOnClickListener(this);
        moreLayout = (LinearLayout) findViewById(R.id.ll_actorhome_main_more);
        moreLayout.setOnClickListener(this);

        moreArrows = (ImageView) moreLayout.findViewById(R.id.ll_actorhome_main_more_arrows);
        moreArrows.setTag(1);
        // The user's own page hides the subscribe text, since AppConfig.currentUserId matches
        // actorUid.
        if (AppConfig.currentUserId.equals(actorUid)) {
            subscribeText.setVisibility(View.INVISIBLE);

        } else {
            subscribeText.setVisibility(View.VISIBLE);
        }
        homeTabButton.setBackgroundResource(R.drawable.lordaria_actor_home_selected);
        mainTabButton.setBackgroundResource(R.drawable.lordaria_actor_main_normal);
        // The screen opens on the home tab; the main layout starts INVISIBLE, while the tab click
        // later hides it with GONE.
        mainLayout.setVisibility(View.INVISIBLE);
        homeLayout.setVisibility(View.VISIBLE);
        // 如果只有一页，则不需要显示底部的导航
        if (pageCount == 1) {
            // With a single page there is nothing to flip to, so the paging control is hidden.
            moreLayout.setVisibility(View.GONE);
        }
        // Runs last, after pageViews is built, so the flipper's child order matches pageViews.
        addPagesToFlipper();
    }

    /**
     * 将模块重新分组，9个一组
     */
    public void rebuildPages() {
        // 清空对象
        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                pageViews.remove(i);
            }
        }
        // Each page is a new ModuleGridView that uses this activity as its click listener.
        for (int i = 0; i < pageCount; i++) {
            ModuleGridView page = new ModuleGridView(this, this);
            // A single page receives the list returned by getModules itself instead of a sublist,
            // which can be null when there are no modules.
            if (pageCount == 1) {
                // 只有一页时直接使用全部模块
                page.setModules(actorMain.getModules());
            } else {
                List<ModuleBean> modules = new ArrayList<ModuleBean>();
                // totalNum is the count of modules from this page's first index to the end of the
                // list.
                int totalNum = actorMain.getModules().size() - 9 * i;
                // The loop stops at the list end or after nine items, whichever comes first. For
                // example, with ten modules, page 1 covers only index 9.
                for (int j = 9 * i; j < 9 * i + totalNum && j < (9 * i + 9); j++) {
                    modules.add(actorMain.getModules().get(j));
                }
                page.setModules(modules);
            }
            pageViews.add(page);
        }
    }

    private void addPagesToFlipper() {
        for (int i = 0; i < pageViews.size(); i++) {

            // Pages are added in list order, so flipper child n is page n.
            viewFlipper.addView(pageViews.get(i));
        }
    }

    // ---------------------------------------
    // ----------------UI点击事件处理-------------
    // ---------------------------------------
    @Override
    public void onModuleClick(int index) {
        // 计算点击的宫格编号
        int realIndex = ((currentPage * 9) + (index + 1));
        // Turns the page-local cell into a list position, so page 1, cell 2 gives 1 × 9 + 2 = 11.
        int i = currentPage * 9 + index;
        // 100 stands for "no module": a cell past the end of the list falls to the default branch,
        // whose own bounds check then does nothing.
        int resourceType = 100;
        if (i < actorMain.getModules().size()) {
            // The module ID must be numeric; Integer.parseInt throws NumberFormatException for any
            // other ID.
            resourceType = Integer.parseInt(actorMain.getModules().get(i).getId());
        }
        // IDs 1 to 13 each open a fixed screen for actorUid; any other ID goes to the default
        // branch.
        switch (resourceType) {
            // 明星微博
            case 1:
                Intent intentWeibo = new Intent(this, WeiboActivity.class);
                intentWeibo.putExtra("yuid", actorUid);
                startActivity(intentWeibo);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 明星语音
            case 2:
                Intent intentAudio = new Intent(this, StarAudioActivity.class);
                intentAudio.putExtra("yuid", actorUid);
                startActivity(intentAudio);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 明星图片
            case 3:
                Intent intentPic = new Intent(this, TupianActivity1.class);
                intentPic.putExtra("yuid", actorUid);
                startActivity(intentPic);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 明星音乐
            case 4:
                Intent intent = new Intent(this, YinyueActivity.class);
                intent.putExtra("yuid", actorUid);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 明星视频
            case 5:
                AppUtils.startActivityWithSerializable(this, VideoActivity.class, actorUid, "yuid");
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 明星聊吧
            case 6:
                Intent lb = new Intent(this, LiaobaActivity.class);
                lb.putExtra("yuid", actorUid);
                startActivity(lb);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 明星日程
            case 7:
                AppUtils.startActivityWithSerializable(this, CalendarActivity.class, actorUid, "yuid");
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 明星Fans城
            case 8:
                Intent intentFans = new Intent(this, FansCityActivity.class);
                intentFans.putExtra("yuid", actorUid);
                startActivity(intentFans);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 明星履历
            case 9:
                Intent intentLuli = new Intent(this, LvliWebActivity.class);
                // The profile screen receives a full address built from actorUid, plus its title
                // text.
                String messUrl = "http://apps.starportal.example/Pers/getjlH?user=" + actorUid;
                intentLuli.putExtra("messUrl", messUrl);
                intentLuli.putExtra("titleTxt", "履历");
                startActivity(intentLuli);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 公司项目
            case 10:
                AppUtils.startActivityWithSerializable(this, CompanyItemActivity.class, actorUid, "yuid");
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 公司明星
            case 11:
                AppUtils.startActivityWithSerializable(this, CompanyActorActivity.class, actorUid, "yuid");
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 商城
            case 12:
                AppUtils.startActivityWithSerializable(this, ShoppingMallActivity.class, actorUid, "yuid");
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // 公司简介
            case 13:
                Intent intentClause = new Intent(this, WebClauseActivity.class);
                // Unlike case 9, this passes a path that starts with a slash rather than a full
                // address.
                String messUrlCa = "/Comp/getjlH?uid=" + actorUid;
                intentClause.putExtra("messUrl", messUrlCa);
                intentClause.putExtra("titleTxt", "公司简介");
                startActivity(intentClause);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                // 自定义模块内容
                if (i < actorMain.getModules().size()) {
                    // Only type "2" modules open content; the address is actorMain's module base
                    // URL with the module's own URL appended.
                    if (actorMain.getModules().get(i).getType().equals("2")) {
                        // The web view screen is chosen by SDK level: above 16, exactly 16, or
                        // anything lower.
                        int currentVersion = AppUtils.getSdkVersion();
                        if (currentVersion > 16) {
                            Intent intents = new Intent(this, WebViewFor18ActivityPortrait.class);
                            intents.putExtra("PLAY_URL", actorMain.getModurl() + actorMain.getModules().get(i).getUrl());
                            startActivity(intents);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        } else if (currentVersion == 16) {
                            Intent intents = new Intent(this, WebViewFor16ActivityPortrait.class);
                            intents.putExtra("PLAY_URL", actorMain.getModurl() + actorMain.getModules().get(i).getUrl());
                            startActivity(intents);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        } else {
                            Intent intents = new Intent(this, WebViewActivityPortrait.class);
                            intents.putExtra("PLAY_URL", actorMain.getModurl() + actorMain.getModules().get(i).getUrl());
                            startActivity(intents);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }

                    }
                }
                break;
        }

    }

    @Override
    public void onModuleSelected(int index) {
        // Unlike onModuleClick, this number is 1-based, so page 0, cell 0 gives 1 and page 1, cell
        // 0 gives 10.
        int resourceIndex = currentPage * 9 + (index + 1);
        // The number is posted as the message's what value, so the handler, not this method, acts
        // on it.
        pageHandler.sendEmptyMessage(resourceIndex);
    }

    // ---------------------------------------
    // -----------------微信分享 实现的接口----------
    // ---------------------------------------
    //微信事件的回调接口
    @Override
    public void onReq(BaseReq baseReq) {
        // Only the show-message request, which is cast to ShowMessageFromWX.Req, is handled; any
        // other request type is ignored.
        switch (baseReq.getType()) {
            // 微信传来的展示消息请求
            case 4:
                // The request is only logged; no screen is opened for it.
                logShowMessage((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        // Maps the result of a send to a toast text: denied, cancelled and success each have their
        // own text, and every other code shares a generic one.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                break;
            default:
                result = "发送返回";
                break;
        }
        // A long toast is shown for every response, including ones with unknown codes.
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so any later getIntent call returns this newer intent and not the
        // launch one.
        setIntent(intent);
        // Repeats the WeChat dispatch for intents delivered to the running screen.
        shareService.handleIntent(intent, this);
    }

    // 打印微信传来的消息内容
    private void logShowMessage(ShowMessageFromWX.Req request) {
        WXMediaMessage mediaMessage = request.message;
        // Assumes the media object is a WXAppExtendObject; any other type throws
        // ClassCastException here.
        WXAppExtendObject appExtendObject = (WXAppExtendObject) mediaMessage.mediaObject;

        StringBuilder builder = new StringBuilder();
        builder.append("[title: ").append(mediaMessage.title).append("]")
                .append(";[thumbData:").append(mediaMessage.thumbData).append("]")
                .append(";[description: ").append(mediaMessage.description).append("]")
                .append(";[extInfo: ").append(appExtendObject.extInfo).append("]")
                .append(";[filePath: ").append(appExtendObject.filePath).append("]");
        // The message fields are written only to the error log under the "微信" tag.
        Log.e("微信", builder.toString());
    }
}
