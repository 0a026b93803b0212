/*
 * Hosts a user's homepage: it loads the user's info, then shows a company or an actor fragment in
 * R.id.content, and reports WeChat share results. initView reads "yuid", sets up the progress
 * helper and share dialog, then loadUserInfo creates a HomeEngine and starts LoadHomeInfoTask.
 * switchFragment reads userInfo's type, so userInfo must be set before it runs. Once an
 * ActorModuleHomeFragment is chosen it receives clicks, back keys and activity results; until then
 * the activity handles back and share itself.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.yiaclient.activity.company.CompanyHomeFragment;

/**
 * 个人主页宿主页面
 */
public class HomePageActivity extends BaseActivity implements
        IWXAPIEventHandler {


    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Tag of the fragment shown now, null before the first switch; switchFragment uses it to hide
     * that fragment.
     */
    private String currentTag = null;
    public RelativeLayout shareLayout;
    Handler handler = new ShareHandler(this);
    ProgressHelper loadingView;
    HomeEngine userInfoHelper;
    public UserInfoBean userInfo;
   public String userId;
   Bitmap shareBitmap;


    ShareDialog shareDialog;

    private LinearLayout loadingLayout;
    /**
     * Non-null only after switchFragment picks the actor branch; from then on clicks and back keys
     * go to it.
     */
    ActorModuleHomeFragment homeFragment;

    

    /* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#initView()
	 */
    @Override
    public void initView() {
        setContentView(R.layout.activity_homepage);
        setTitleText("主页");

        userId = getIntent().getStringExtra("yuid");
        
        loadingLayout = (LinearLayout) this.findViewById(R.id.ly_progress);
        loadingView = new ProgressHelper(this, loadingLayout);

        shareLayout = (RelativeLayout) HomePageActivity.this
                .findViewById(R.id.my_share_dialog_relativelayout_share);
        shareDialog = new ShareDialog(HomePageActivity.this, getApplication(),
                shareLayout, HomePageActivity.this, shareService);

        loadUserInfo();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    /* (non-Javadoc)
	 * @see com.lordaria.yiaclient.activity.BaseActivity#initListeners()
	 */
    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Once homeFragment is set every click goes to it and the switch below never runs, even
        // for rl_back and share; super.onClick runs first either way.
        if (homeFragment != null) {
            homeFragment.onClick(v);
        } else {
            switch (v.getId()) {
                case R.id.rl_back:
                    ActivityStack.getInstance().removeActivity(this);
                    // Leaving one's own homepage (userId equal to AppConfig.currentUserId) slides
                    // down; any other homepage uses the usual back animation.
                    if (userId != null && userId.equals(AppConfig.currentUserId)) {
                        overridePendingTransition(R.anim.future_down_in,
                                R.anim.current_down_out);
                    } else {
                        overridePendingTransition(R.anim.tran_pre_in,
                                R.anim.tran_pre_out);
                    }
                    break;
                case R.id.title_bt_share:
                    shareHomePage();
                    break;
                default:
                    break;
            }
        }

    }

    // 将结果转发给授权处理和主页 Fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // tencent sees every result first; the actor sub-fragment gets it only when both
        // homeFragment and its actorFragment exist.
        tencent.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null && homeFragment.actorFragment != null)
            homeFragment.actorFragment.onActivityResult(requestCode, resultCode, data);
    }

    // 监听back键
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handlerKey = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a user id the fragment handles back if present, otherwise the page closes;
            // without a user id it closes at once; both cases consume the key, other keys return
            // false.
            if (userId != null) {
                if (homeFragment != null)
                    homeFragment.handleBackKey(keyCode, event);
                else {
                    ActivityStack.getInstance().removeActivity(this);
                    overridePendingTransition(R.anim.tran_pre_in,
                            R.anim.tran_pre_out);

                }
                handlerKey = true;
            } else {
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                handlerKey = true;
            }
        }
        return handlerKey;
    }


    private void loadUserInfo() {
       
        userInfoHelper = new HomeEngine(getApplicationContext());
       new LoadHomeInfoTask(this).executeProxy(this);
    }

    // 展示对应用户ID的内容
    final void switchFragment() {
        try {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // The previous fragment is hidden, not removed, so it stays in the manager and can be
            // shown again by its tag.
            if (currentTag != null) {
                Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment);
                }
            }

            Fragment targetFragment;
            String tag;
            // Type "1" gives the company page with its title and share button; any other type
            // gives the actor page.
            if (userInfo.getUtype().equals("1")) {
                setTitleBar("企业主页",
                        new ActionButton[] { ActionButton.SHARE.setVisible(true) });//显示分享按钮
                tag = CompanyHomeFragment.class.getSimpleName();
                // Looking up by tag first keeps one instance per fragment class across switches.
                targetFragment = fragmentManager.findFragmentByTag(tag);
                if (targetFragment == null) {
                    targetFragment = new CompanyHomeFragment();
                }
            } else {
                tag = ActorModuleHomeFragment.class.getSimpleName();
                targetFragment = fragmentManager.findFragmentByTag(tag);
                if (targetFragment == null) {
                    targetFragment = new ActorModuleHomeFragment();
                }
                homeFragment = (ActorModuleHomeFragment) targetFragment;
            }

            // An already added fragment is just shown; a new one is added under its class-name tag
            // so later lookups find it.
            if (targetFragment != null && targetFragment.isAdded()) {
                fragmentTransaction.show(targetFragment);
            } else {
                fragmentTransaction.add(R.id.content, targetFragment, tag);
            }
            // commitAllowingStateLoss lets the switch commit even after state has been saved, at
            // the cost of losing it if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
            // Updated only after a successful commit; an exception above leaves the previous tag
            // in place.
            currentTag = tag;
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    // WeChat sends no requests to the homepage.
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // Every share response shows a toast, as on the older actor homepage.
    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        // Maps WeChat's result code to a message; codes other than denied, cancel and OK show the
        // generic "发送返回".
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
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    private void shareHomePage() {
        // The user's image is loaded asynchronously and passed, with the activity, to
        // ShareImageLoadListener.
        ImageLoader.getInstance().loadImage(userInfo.getUrl(), new ShareImageLoadListener(HomePageActivity.this));
    }
}
