/*
 * Shows one record, keyed by the "joinid" extra, in up to three tabs: a timeline of state steps
 * with a bottom action bar, a detail view with two avatars, and a job tab that appears only when a
 * usable "jobid" extra arrives. initView binds the views and starts background tasks that load
 * invitationListBean, invitationBean and jobBean. The package-level methods updateStateView,
 * showDetailView and showRecruitingView draw from those beans, so they are only meaningful once
 * the matching bean is set. The timeline helpers share one Calendar. Child screens report an
 * isRefresh flag, which triggers a reload and is passed back to this screen's caller on exit.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.InvitationLetterBean;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.bean.JobImgPublicBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;
import java.util.Date;

public class SendInvitationLetterDetailActivity extends BaseActivity {

    //选项卡
    TextView stateTab;
    TextView detailTab;
    TextView recruitingTab;
    //选项卡下标
    ImageView spaceIndicator;
    ImageView stateIndicator;
    ImageView detailIndicator;
    ImageView recruitingIndicator;
    //选项卡体
    FrameLayout stateView;
    LinearLayout detailLayout;
    LinearLayout recruitingLayout;
    //状态提示
    TextView timeView;
    //主体内容
    HomeImage yaoqingIcon;
    HomeImage beiyaoqingIcon;
    TextView yaoqingNameView;
    TextView beiyaoqingNameView;
    TextView wenhouView;
    TextView startTimeView;
    TextView endTimeView;
    TextView priceView;
    TextView phoneView;
    TextView addressView;
    TextView showTypeView;

    //底部操作栏
    LinearLayout bottomLayout;
    Button finishButton;
    Button cancelButton;
    Button cancelReasonButton;
    Button commentButton;

    //相关日期
    TextView yaoqingDateView;
    LinearLayout yaoqingStateLayout;
    ImageView yaoqingStateLine;
    TextView yaoqingTimeView;

    FrameLayout guoqiDateLayout;
    TextView guoqiDateView;
    LinearLayout guoqiStateLayout;
    ImageView guoqiStateLine;
    TextView guoqiTimeView;

    FrameLayout jieshouDateLayout;
    TextView jieshouDateView;
    LinearLayout jieshouStateLayout;
    ImageView jieshouStateLine;
    TextView jieshouTimeView;

    FrameLayout wanchengDateLayout;
    TextView wanchengDateView;
    LinearLayout wanchengStateLayout;
    ImageView wanchengStateLine;
    TextView wanchengTimeView;

    FrameLayout jujueDateLayout;
    TextView jujueDateView;
    LinearLayout jujueStateLayout;
    ImageView jujueStateLine;
    TextView jujueTimeView;

    FrameLayout quxiaoDateLayout;
    TextView quxiaoDateView;
    LinearLayout quxiaoStateLayout;
    ImageView quxiaoIconView;
    ImageView quxiaoStateLine;
    TextView quxiaoTextView;
    TextView quxiaoTimeView;

    FrameLayout pingjiaDateLayout;
    TextView pingjiaDateView;
    LinearLayout pingjiaStateLayout;
    TextView pingjiaTimeView;

    TextView jobMessageView;
    TextView jobNameView;
    TextView jobCountView;
    TextView jobTimeView;
    TextView jobPriceView;
    TextView jobCitysView;
    TextView jobDateView;
    TextView jobDescriptionView;
    LinearLayout jobImagesLayout;

    /**
     * Shared by the avatars and the job images: the same round placeholder is shown while loading,
     * for an empty URI and on failure. Images are cached on disk, decoded as RGB_565 and stretched
     * to the exact view size.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_defualt_portrait_round)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait_round).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    /**
     * 24 × 60 × 60 = 86400 seconds. It is used only by the bottom-bar deadline test in
     * updateStateView.
     */
    int SECONDS_PER_DAY = 24 * 60 * 60;

    /**
     * Filled from the "joinid" extra in initView. Every invitation request, the finish call and
     * each child screen uses it as the record key.
     */
    String joinId;
    /**
     * A null, "" or "0" value hides the job tab, and the job is never loaded.
     */
    String jobId;
    String inviteType;

    ImageLoader imageLoader;
    /**
     * Built with this activity as its argument. In this class only its serverTime string is read,
     * in the bottom-bar deadline check.
     */
    JobNetworkApi userHelper;

    InvitationLetterListBean invitationListBean;
    InvitationLetterBean invitationBean;
    JobOpportunityBean jobBean;
    //当前时间（秒）
    String nowTimestamp;

    /**
     * One instance serves every timeline helper. Each helper sets its own time before reading, so
     * none can rely on a value left behind by an earlier call.
     */
    Calendar calendar;

    boolean defaultFlag = true;
    /**
     * Overwritten by each result that carries data, so a later result whose extra is false clears
     * an earlier true. Its current value is what goes back to the caller on exit.
     */
    boolean isRefresh = false;
    /**
     * Each loaded flag turns true when its show method first runs. From then on, tapping that tab
     * fetches again rather than redrawing the cached bean. The cached bean is reused only when it
     * arrived but was never shown.
     */
    boolean stateLoaded = false;
    boolean detailLoaded = false;
    boolean recruitingLoaded = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_send_invitation_letter_detail);
        joinId = getIntent().getStringExtra("joinid");
        jobId = getIntent().getStringExtra("jobid");
        // The "yaoqing" extra doubles as the screen title text.
        inviteType = getIntent().getStringExtra("yaoqing");
        setTitleText(inviteType);

        imageLoader = ImageLoader.getInstance();
        userHelper = new JobNetworkApi(this);
        // Milliseconds divided by 1000 gives whole seconds, kept as a string to match the server's
        // second-based timestamp strings.
        nowTimestamp = Calendar.getInstance().getTimeInMillis() / 1000L + "";
        calendar = Calendar.getInstance();
        // Must come before the loads and the tab-visibility code below, since both touch the bound
        // view fields.
        bindViews();
        // The list request and the detail request run side by side, with no order between them.
        // The state tab is selected first, so the list drives the first visible content.
        loadInvitationList(joinId);
        loadInvitationDetail(joinId);
        // The tab, its indicator and the spacer next to it are hidden together, so the tab row
        // stays balanced when there is no job.
        if (jobId == null || jobId.equals("") || jobId.equals("0")) {
            recruitingTab.setVisibility(View.GONE);
            spaceIndicator.setVisibility(View.GONE);
            recruitingIndicator.setVisibility(View.GONE);
        } else {
            recruitingTab.setVisibility(View.VISIBLE);
            spaceIndicator.setVisibility(View.VISIBLE);
            recruitingIndicator.setVisibility(View.VISIBLE);
            loadJobDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // The view references are dropped after the base class has finished its own teardown.
        super.onDestroy();
        stateTab = null;
        detailTab = null;
        stateIndicator = null;
        detailIndicator = null;
        stateView = null;
        detailLayout = null;
        timeView = null;
        yaoqingIcon = null;
        beiyaoqingIcon = null;
        yaoqingNameView = null;
        beiyaoqingNameView = null;
        wenhouView = null;
        startTimeView = null;
        endTimeView = null;
        priceView = null;
        phoneView = null;
        addressView = null;
        showTypeView = null;
        bottomLayout = null;
        finishButton = null;
        cancelButton = null;
        cancelReasonButton = null;
        commentButton = null;
        yaoqingDateView = null;
        yaoqingStateLayout = null;
        yaoqingStateLine = null;
        yaoqingTimeView = null;
        guoqiDateLayout = null;
        guoqiDateView = null;
        guoqiStateLayout = null;
        guoqiStateLine = null;
        guoqiTimeView = null;
        jieshouDateLayout = null;
        jieshouDateView = null;
        jieshouStateLayout = null;
        jieshouStateLine = null;
        jieshouTimeView = null;
        wanchengDateLayout = null;
        wanchengDateView = null;
        wanchengStateLayout = null;
        wanchengStateLine = null;
        wanchengTimeView = null;
        jujueDateLayout = null;
        jujueDateView = null;
        jujueStateLayout = null;
        jujueStateLine = null;
        jujueTimeView = null;
        quxiaoDateLayout = null;
        quxiaoDateView = null;
        quxiaoStateLayout = null;
        quxiaoIconView = null;
        quxiaoStateLine = null;
        quxiaoTextView = null;
        quxiaoTimeView = null;
        pingjiaDateLayout = null;
        pingjiaDateView = null;
        pingjiaStateLayout = null;
        pingjiaTimeView = null;
    }

    @Override
    public void initListeners() {
        // Every tap target routes into onClick, which dispatches on the view id.
        yaoqingIcon.setOnClickListener(this);
        beiyaoqingIcon.setOnClickListener(this);
        stateTab.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        recruitingTab.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelReasonButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cancel and comment screens both use request code 1, but the code is not checked. Any
        // result carrying isRefresh true reloads the list and the detail, while the job tab is
        // left as it was.
        if (data != null) {
            isRefresh = data.getBooleanExtra("isRefresh", false);
            if (isRefresh && joinId != null) {
                loadInvitationList(joinId);
                loadInvitationDetail(joinId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed. It returns true after setting result code 1 with
        // isRefresh and removing this activity through ActivityStack. Any other key returns false
        // and is not handled here.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // This path mirrors the rl_back case in onClick, so both exits report the same
                // result to the caller.
                Intent intent = new Intent();
                intent.putExtra("isRefresh", isRefresh);
                setResult(1, intent);
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in,
                        R.anim.tran_pre_out);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back control takes the same exit as the hardware back key, and the two
            // must stay in step.
            case R.id.rl_back:
                Intent intent = new Intent();
                intent.putExtra("isRefresh", isRefresh);
                setResult(1, intent);
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in,
                        R.anim.tran_pre_out);
                break;
            // Each tab case gives its own tab black text and a black indicator, turns the others
            // grey, and shows only its own body. The state tab leaves bottomLayout alone because
            // updateStateView decides whether the bar is shown.
            case R.id.activity_send_invitation_letter_detail_textview_state:
                stateTab.setTextColor(0xFF000000);
                detailTab.setTextColor(0xFF999999);
                recruitingTab.setTextColor(0xFF999999);
                stateIndicator.setBackgroundColor(0xFF000000);
                detailIndicator.setBackgroundColor(0xFFBFBFBF);
                recruitingIndicator.setBackgroundColor(0xFFBFBFBF);
                detailLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                recruitingLayout.setVisibility(View.GONE);
                // This reloads when nothing is cached or the state has already been drawn once. A
                // list that arrived but was never shown is drawn directly.
                if (invitationListBean == null || stateLoaded) {
                    loadInvitationList(joinId);
                } else {
                    updateStateView();
                }
                break;
            case R.id.activity_send_invitation_letter_detail_textview_detail:
                stateTab.setTextColor(0xFF999999);
                detailTab.setTextColor(0xFF000000);
                recruitingTab.setTextColor(0xFF999999);
                stateIndicator.setBackgroundColor(0xFFBFBFBF);
                detailIndicator.setBackgroundColor(0xFF000000);
                recruitingIndicator.setBackgroundColor(0xFFBFBFBF);
                stateView.setVisibility(View.GONE);
                // The bottom action bar belongs only to the state tab, so the other tabs hide it.
                bottomLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                recruitingLayout.setVisibility(View.GONE);
                if (invitationBean == null || detailLoaded) {
                    loadInvitationDetail(joinId);
                } else {
                    showDetailView();
                }
                break;
            case R.id.activity_send_invitation_letter_detail_textview_recruiting:
                stateTab.setTextColor(0xFF999999);
                detailTab.setTextColor(0xFF999999);
                recruitingTab.setTextColor(0xFF000000);
                stateIndicator.setBackgroundColor(0xFFBFBFBF);
                detailIndicator.setBackgroundColor(0xFFBFBFBF);
                recruitingIndicator.setBackgroundColor(0xFF000000);
                stateView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                recruitingLayout.setVisibility(View.VISIBLE);
                if (jobBean == null || recruitingLoaded) {
                    loadJobDetail();
                } else {
                    showRecruitingView();
                }
                break;
            // Both avatars open HomePageActivity with a "yuid" extra. The inviter side reads
            // getUgs() and the other side reads getUyi().
            case R.id.activity_send_invitation_letter_detail_homeimage_icon_yaoqing:
                if (invitationBean == null) {
                    break;
                }
                Intent yaoq_intent = new Intent(this, HomePageActivity.class);
                // The inviter's id is read from the loaded detail. A tap before the detail has
                // loaded is ignored.
                yaoq_intent.putExtra("yuid", invitationBean.getUgs().getU_id());
                startActivity(yaoq_intent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case R.id.activity_send_invitation_letter_detail_homeimage_icon_beiyaoqing:
                if (invitationBean == null) {
                    break;
                }
                Intent blq_intent = new Intent(this, HomePageActivity.class);
                blq_intent.putExtra("yuid", invitationBean.getUyi().getU_id());
                startActivity(blq_intent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case R.id.activity_send_invitation_letter_detail_button_wancheng:
                // The completion request is sent at once, with no confirmation step.
                finishInvitation(joinId);
                break;
            case R.id.activity_send_invitation_letter_detail_button_quxiaoyanchu:
                // Cancel and comment both open child screens for a result, passing user_type
                // "qiye". Their answer is handled in onActivityResult.
                Intent cancel_intent = new Intent(this, CancelInvitationActivity.class);
                cancel_intent.putExtra("joinid", joinId);
                cancel_intent.putExtra("user_type", "qiye");
                startActivityForResult(cancel_intent, 1);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case R.id.activity_send_invitation_letter_detail_button_pingjia:
                Intent comment_intent = new Intent(this, CommentInvitationActivity.class);
                comment_intent.putExtra("joinid", joinId);
                comment_intent.putExtra("user_type", "qiye");
                startActivityForResult(comment_intent, 1);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case R.id.activity_send_invitation_letter_detail_button_quxiaoyanchuyuanyin:
                // This screen is opened without asking for a result, so closing it never triggers
                // a refresh.
                Intent show_cancel_reason_intent = new Intent(this, ShowCancelInvitationReasonActivity.class);
                show_cancel_reason_intent.putExtra("joinid", joinId);
                startActivity(show_cancel_reason_intent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every view once. The job views use ids from the recruiting-detail layout, which the
     * content layout includes.
     */
    private void bindViews() {
        //选项卡
        stateTab = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state);
        detailTab = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_detail);
        recruitingTab = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_recruiting);
        //选项卡下标
        spaceIndicator = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_space);
        stateIndicator = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_state);
        detailIndicator = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_detail);
        recruitingIndicator = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_recruiting);
        //选项卡体
        stateView = (FrameLayout) findViewById(R.id.activity_send_invitation_letter_detail_framelayout_stateview);
        detailLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_detailview);
        recruitingLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_recruiting);
        //状态提示
        timeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_time);
        yaoqingIcon = (HomeImage) findViewById(R.id.activity_send_invitation_letter_detail_homeimage_icon_yaoqing);
        beiyaoqingIcon = (HomeImage) findViewById(R.id.activity_send_invitation_letter_detail_homeimage_icon_beiyaoqing);
        yaoqingNameView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_yaoqing);
        beiyaoqingNameView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_beiyaoqing);
        wenhouView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_wenhou);
        startTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_starttime);
        endTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_endtime);
        priceView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_price);
        phoneView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_phonenumber);
        addressView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_address);
        showTypeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_showtype);
        //底部操作栏
        bottomLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_bottom);
        finishButton = (Button) findViewById(R.id.activity_send_invitation_letter_detail_button_wancheng);
        cancelButton = (Button) findViewById(R.id.activity_send_invitation_letter_detail_button_quxiaoyanchu);
        cancelReasonButton = (Button) findViewById(R.id.activity_send_invitation_letter_detail_button_quxiaoyanchuyuanyin);
        commentButton = (Button) findViewById(R.id.activity_send_invitation_letter_detail_button_pingjia);

        //相关日期
        yaoqingDateView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_yaoqing_date);
        yaoqingStateLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_state_yaoqing);
        yaoqingStateLine = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_state_yaoqing_line1);
        yaoqingTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state_yaoqing_time);

        guoqiDateLayout = (FrameLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_guoqi_date);
        guoqiDateView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_guoqi_date);
        guoqiStateLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_state_guoqi);
        guoqiStateLine = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_state_guoqi_line1);
        guoqiTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state_guoqi_time);

        jieshouDateLayout = (FrameLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_jieshou_date);
        jieshouDateView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_jieshou_date);
        jieshouStateLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_state_jieshou);
        jieshouStateLine = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_state_jieshou_line1);
        jieshouTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state_jieshou_time);

        wanchengDateLayout = (FrameLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_wancheng_date);
        wanchengDateView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_wancheng_date);
        wanchengStateLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_state_wancheng);
        wanchengStateLine = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_state_wancheng_line1);
        wanchengTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state_wancheng_time);

        jujueDateLayout = (FrameLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_jujue_date);
        jujueDateView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_jujue_date);
        jujueStateLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_state_jujue);
        jujueStateLine = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_state_jujue_line1);
        jujueTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state_jujue_time);

        quxiaoDateLayout = (FrameLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_quxiao_date);
        quxiaoDateView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_quxiao_date);
        quxiaoStateLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_state_quxiao);
        quxiaoStateLine = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_state_quxiao_line1);
        quxiaoIconView = (ImageView) findViewById(R.id.activity_send_invitation_letter_detail_imageview_state_quxiao_icon);
        quxiaoTextView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state_quxiao_text);
        quxiaoTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state_quxiao_time);

        pingjiaDateLayout = (FrameLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_pingjia_date);
        pingjiaDateView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_pingjia_date);
        pingjiaStateLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_detail_linearlayout_state_pingjia);
        pingjiaTimeView = (TextView) findViewById(R.id.activity_send_invitation_letter_detail_textview_state_pingjia_time);

        jobMessageView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_message);
        jobNameView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_name);
        jobCountView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_count);
        jobTimeView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_time);
        jobPriceView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_price);
        jobCitysView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_citys);
        jobDateView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_jobdate);
        jobDescriptionView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_description);

        jobImagesLayout = (LinearLayout) findViewById(R.id.activity_recruiting_detail_linearlayout);


        // This finishes in the same selected look as tapping the state tab, but starts no load.
        stateTab.setTextColor(0xFF000000);
        detailTab.setTextColor(0xFF999999);
        recruitingTab.setTextColor(0xFF999999);
        stateIndicator.setBackgroundColor(0xFF000000);
        detailIndicator.setBackgroundColor(0xFFBFBFBF);
        recruitingIndicator.setBackgroundColor(0xFFBFBFBF);
        detailLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        recruitingLayout.setVisibility(View.GONE);
    }

    /**
     * When offline, only a toast is shown and invitationBean keeps its previous value, which is
     * null on first open.
     */
    private void loadInvitationDetail(String joinid) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception,
                    Toast.LENGTH_SHORT).show();
        } else {
            new LoadInvitationLetterTask(this).execute(joinid);
        }
    }

    final void loadInvitationList(String joinid) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception,
                    Toast.LENGTH_SHORT).show();
        } else {
            new LoadInvitationLetterListTask(this).execute(joinid);
        }
    }

    /**
     * The task is executed with an empty parameter array. jobId is not handed to it here.
     */
    private void loadJobDetail() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception,
                    Toast.LENGTH_SHORT).show();
        } else {
            String[] params = {};
            new LoadJobOpportunityTask(this).execute(params);
        }
    }

    /**
     * Reads both invitationBean and invitationListBean, so both must be set before it runs. Each
     * avatar URL is a fixed host prefix, then img, then "big", then imgext. For example, img
     * "u/12" and imgext ".jpg" end in "u/12big.jpg".
     */
    final void showDetailView() {
        detailLoaded = true;
        String yaoqingIconUrl = "http://images.example/"
                + invitationBean.getUgs().getImg()
                + "big"
                + invitationBean.getUgs().getImgext();
        ImageLoader.getInstance().displayImage(yaoqingIconUrl, yaoqingIcon, imageOptions);

        String beiyaoqingIconUrl = "http://images.example/"
                + invitationBean.getUyi().getImg()
                + "big"
                + invitationBean.getUyi().getImgext();
        ImageLoader.getInstance().displayImage(beiyaoqingIconUrl, beiyaoqingIcon, imageOptions);

        yaoqingNameView.setText(invitationBean.getUgs().getAsname());
        beiyaoqingNameView.setText(invitationBean.getUyi().getAsname());
        wenhouView.setText(invitationBean.getShowtit());
        // Server times are second strings. Appending "000" turns them into milliseconds, for
        // example "1700000000" becomes 1700000000000. A non-numeric value throws
        // NumberFormatException.
        Date startDate = new Date(Long.parseLong(invitationBean.getShow_a() + "000"));
        startTimeView.setText(AppUtils.formatDate(startDate, 8));
        Date endDate = new Date(Long.parseLong(invitationBean.getShow_b() + "000"));
        endTimeView.setText(AppUtils.formatDate(endDate, 8));
        // The price string is shown as sent, followed by the 元 unit.
        priceView.setText(invitationBean.getShowprice() + "元");
        phoneView.setText(invitationBean.getMphone());
        addressView.setText(invitationBean.getShowaddr());
        showTypeView.setText(invitationBean.getShowtxt());
        // The reply window comes from the list bean's yq_tout, given in days.
        timeView.setText("回复时效为" + invitationListBean.getYq_tout() + "天");
    }

    /**
     * Runs the same decision chain twice, first for the bottom bar and then for the timeline. The
     * tests go in this order: isfinish "1", isfinish "2", then yaosts "1", "2" and "3". Any other
     * combination leaves both the bar and the timeline as they were.
     */
    final void updateStateView() {
        stateLoaded = true;
        //控制底部操作栏
        if (invitationListBean.getIsfinish().equals("1")) {
            if (Integer.parseInt(invitationListBean.getPjq_times()) > 0) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                cancelReasonButton.setVisibility(View.GONE);
                commentButton.setVisibility(View.VISIBLE);
            }
        } else if (invitationListBean.getIsfinish().equals("2")) {
            bottomLayout.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            cancelReasonButton.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.GONE);
        } else if (invitationListBean.getYaosts().equals("1")) {
            bottomLayout.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelReasonButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
        } else if (invitationListBean.getYaosts().equals("2")) {
            bottomLayout.setVisibility(View.GONE);
        } else if (invitationListBean.getYaosts().equals("3")) {
            // The deadline is yq_times plus yq_tout days, compared with the server time in
            // seconds. For example, 1,700,000,000 + 3 × 86400 = 1,700,259,200.
            if (Integer.parseInt(userHelper.serverTime) > (Integer.parseInt(invitationListBean.getYq_times()) + Integer.parseInt(invitationListBean.getYq_tout()) * SECONDS_PER_DAY)) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        //设置流程显示
        if (invitationListBean.getIsfinish().equals("1")) {
            // Each step passes the previous step's time as preTime, so a step on the same day as
            // the one before it shows no separate date header.
            if (Integer.parseInt(invitationListBean.getPjq_times()) > 0) {
                setYaoqingState(true, false);
                // Whether the second step is drawn by setJieshouState or setJujueState depends on
                // yaosts.
                if (invitationListBean.getYaosts().equals("1")) {
                    setJieshouState(true, false, invitationListBean.getYq_times());
                } else if (invitationListBean.getYaosts().equals("2")) {
                    setJujueState(true, true, invitationListBean.getYq_times());
                }
                if (Integer.parseInt(invitationListBean.getPjq_times()) > 0) {
                    setWanchengState(true, false, invitationListBean.getJs_times());
                    setPingjiaState(true, true, invitationListBean.getFs_times());
                } else {
                    setWanchengState(true, true, invitationListBean.getJs_times());
                }
            } else {
                // In this branch the wancheng step is the final one, so its showFinish is true.
                setYaoqingState(true, false);
                setJieshouState(true, false, invitationListBean.getYq_times());
                setWanchengState(true, true, invitationListBean.getJs_times());
            }
        } else if (invitationListBean.getIsfinish().equals("2")) {
            // The quxiao step is drawn after jieshou and is given js_times as its previous time.
            setYaoqingState(true, false);
            setJieshouState(true, false, invitationListBean.getYq_times());
            setQuxiaoState(true, true, invitationListBean.getJs_times());
        } else if (invitationListBean.getYaosts().equals("1")) {
            setYaoqingState(true, false);
            // When fs_times is still "0", the jieshou step is the last one shown, so showFinish is
            // true.
            if (Integer.parseInt(invitationListBean.getFs_times()) > 0) {
                setJieshouState(true, false, invitationListBean.getYq_times());
            } else {
                setJieshouState(true, true, invitationListBean.getYq_times());
            }
        } else if (invitationListBean.getYaosts().equals("2")) {
            setYaoqingState(true, false);
            setJujueState(true, true, invitationListBean.getYq_times());
        } else if (invitationListBean.getYaosts().equals("3")) {
            // Here the device clock captured at open is used, not the server time. yq_times
            // 1,700,000,000 with yq_tout 2 gives 1,700,172,800, and a later nowTimestamp marks the
            // record as guoqi.
            if (Integer.parseInt(nowTimestamp) > (Integer.parseInt(invitationListBean.getYq_times()) + Integer.parseInt(invitationListBean.getYq_tout()) * 86400)) {
                setYaoqingState(true, false);
                setGuoqiState(true, true);
            } else {
                // While both js_times and fs_times are "0", yaoqing is the only step, so it is
                // drawn as the last one.
                if (invitationListBean.getJs_times().equals("0") && invitationListBean.getFs_times().equals("0")) {
                    setYaoqingState(true, true);
                } else {
                    setYaoqingState(true, false);
                }
            }
        }
    }

    /**
     * Draws the job tab from jobBean. If the current time in seconds is past endtimes, the 已截止
     * label is shown; otherwise the label is hidden.
     */
    final void showRecruitingView() {
        recruitingLoaded = true;
        if (AppUtils.currentTimeSeconds() > Long.parseLong(jobBean.getEndtimes())) {
            jobMessageView.setText("已截止");
            jobMessageView.setVisibility(View.VISIBLE);
        } else {
            jobMessageView.setVisibility(View.GONE);
        }
        jobNameView.setText(jobBean.getJob_name());
        jobCountView.setText(jobBean.getJobnums());

        Date createDate = new Date(
                Long.parseLong(jobBean.getCctimes() + "000"));
        jobTimeView.setText(AppUtils.formatDate(createDate, 9));
        // The pay range is written as min-max followed by 元, for example "100-200元".
        jobPriceView.setText(jobBean.getPay_min() + "-" + jobBean.getPay_max()
                + "元");
        jobCitysView.setText(jobBean.getCitys());
        Date jobDate = new Date(Long.parseLong(jobBean.getJtimes() + "000"));
        jobDateView.setText(AppUtils.formatDate(jobDate, 9));
        jobDescriptionView.setText(jobBean.getJob_info());
        showJobImages();
    }

    //显示职位图片
    private void showJobImages() {
        // Removing index 0 once per original child empties the layout, so a redraw never stacks
        // images on the previous ones.
        int childs = jobImagesLayout.getChildCount();
        for (int i = 0; i < childs; i++) {
            jobImagesLayout.removeViewAt(0);
        }
        // A null image list leaves the layout empty.
        if (jobBean.getJobImgPublicBeans() == null) {
            return;
        }
        // Adds one full-width ImageView per image bean, scaled with FIT_XY. Every image except the
        // last gets a 20-pixel bottom margin, so three images put margins on the first two only.
        for (int i = 0; i < jobBean.getJobImgPublicBeans().size(); i++) {
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != jobBean.getJobImgPublicBeans().size() - 1) {
                layoutParams.bottomMargin = 20;
            }
            image.setLayoutParams(layoutParams);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // getImgUrlOfSize is given each image's imgurl together with "/mp710/".
            ImageLoader.getInstance().displayImage(jobBean.getImgUrlOfSize(((JobImgPublicBean) jobBean.getJobImgPublicBeans().get(i)).getImgurl(), "/mp710/"), image, imageOptions);
            jobImagesLayout.addView(image);
        }
    }

    /**
     * The first timeline step has no previous step, so its date header is not checked for
     * same-day. showFinish picks a grey line (0xFFC7CED8) when true and a black one when false.
     * Format code 9 fills the date view and 6 the time view.
     */
    private void setYaoqingState(boolean showDate, boolean showFinish) {
        if (showDate) {
            calendar.setTimeInMillis(Long.parseLong(invitationListBean.getYq_times() + "000"));
            yaoqingDateView.setText(AppUtils.formatDate(calendar.getTime(), 9));
            if (showFinish) {
                yaoqingStateLine.setBackgroundColor(0xFFC7CED8);
            } else {
                yaoqingStateLine.setBackgroundColor(0xff000000);
            }
            yaoqingTimeView.setText(AppUtils.formatDate(calendar.getTime(), 6));
        } else {
            // INVISIBLE keeps the step's space in the layout, unlike the GONE used by the other
            // steps.
            yaoqingStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The guoqi time is yq_times advanced by yq_tout calendar days. The date header appears only
     * once nowTimestamp is past that moment. Here showFinish true shows the line.
     */
    private void setGuoqiState(boolean showDate, boolean showFinish) {
        if (showDate) {
            guoqiStateLayout.setVisibility(View.VISIBLE);
            calendar.setTimeInMillis(Long.parseLong(invitationListBean.getYq_times() + "000"));
            // Adding days through Calendar.DAY_OF_YEAR rolls over month and year ends correctly.
            calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(invitationListBean.getYq_tout()));
            if (Long.parseLong(nowTimestamp) > calendar.getTimeInMillis() / 1000) {
                guoqiDateLayout.setVisibility(View.VISIBLE);
                guoqiDateView.setText(AppUtils.formatDate(calendar.getTime(), 9));
            } else {
                guoqiDateLayout.setVisibility(View.GONE);
            }
            if (showFinish) {
                guoqiStateLine.setVisibility(View.VISIBLE);
            } else {
                guoqiStateLine.setVisibility(View.INVISIBLE);
            }
            guoqiTimeView.setText(AppUtils.formatDate(calendar.getTime(), 6));
        } else {
            guoqiDateLayout.setVisibility(View.GONE);
            guoqiStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses js_times as this step's own time and compares it with preTime, which the callers set to
     * yq_times. showFinish true shows the line.
     */
    private void setJujueState(boolean showDate, boolean showFinish, String preTime) {
        if (showDate) {
            jujueStateLayout.setVisibility(View.VISIBLE);
            calendar.setTimeInMillis(Long.parseLong(invitationListBean.getJs_times() + "000"));
            // isSameDay is given both times as millisecond strings, built by appending "000" to
            // each second value.
            if (AppUtils.isSameDay(invitationListBean.getJs_times() + "000", preTime + "000")) {
                jujueDateLayout.setVisibility(View.GONE);
            } else {
                jujueDateLayout.setVisibility(View.VISIBLE);
                jujueDateView.setText(AppUtils.formatDate(calendar.getTime(), 9));
            }
            if (showFinish) {
                jujueStateLine.setVisibility(View.VISIBLE);
            } else {
                jujueStateLine.setVisibility(View.INVISIBLE);
            }
            jujueTimeView.setText(AppUtils.formatDate(calendar.getTime(), 6));
        } else {
            jujueDateLayout.setVisibility(View.GONE);
            jujueStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also reads js_times. Unlike setJujueState, showFinish true hides the line here.
     */
    private void setJieshouState(boolean showDate, boolean showFinish, String preTime) {
        if (showDate) {
            jieshouStateLayout.setVisibility(View.VISIBLE);
            calendar.setTimeInMillis(Long.parseLong(invitationListBean.getJs_times() + "000"));
            if (AppUtils.isSameDay(invitationListBean.getJs_times() + "000", preTime + "000")) {
                jieshouDateLayout.setVisibility(View.GONE);
            } else {
                jieshouDateLayout.setVisibility(View.VISIBLE);
                jieshouDateView.setText(AppUtils.formatDate(calendar.getTime(), 9));
            }
            if (showFinish) {
                jieshouStateLine.setVisibility(View.INVISIBLE);
            } else {
                jieshouStateLine.setVisibility(View.VISIBLE);
            }
            jieshouTimeView.setText(AppUtils.formatDate(calendar.getTime(), 6));
        } else {
            jieshouDateLayout.setVisibility(View.GONE);
            jieshouStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses fs_times as its own time. offwho "1" or "2" chooses the icon and the text. Any other
     * value keeps whatever icon and text the layout already holds. showFinish true hides the line.
     */
    private void setQuxiaoState(boolean showDate, boolean showFinish, String preTime) {
        if (showDate) {
            quxiaoStateLayout.setVisibility(View.VISIBLE);
            calendar.setTimeInMillis(Long.parseLong(invitationListBean.getFs_times() + "000"));
            if (AppUtils.isSameDay(invitationListBean.getFs_times() + "000", preTime + "000")) {
                quxiaoDateLayout.setVisibility(View.GONE);
            } else {
                quxiaoDateLayout.setVisibility(View.VISIBLE);
                quxiaoDateView.setText(AppUtils.formatDate(calendar.getTime(), 9));
            }
            if (showFinish) {
                quxiaoStateLine.setVisibility(View.INVISIBLE);
            } else {
                quxiaoStateLine.setVisibility(View.VISIBLE);
            }

            if (invitationListBean.getOffwho().equals("1")) {
                quxiaoIconView.setBackgroundResource(R.drawable.lordaria_invitation_icon_shou);
                quxiaoTextView.setText("取消演出");
            } else if (invitationListBean.getOffwho().equals("2")) {
                quxiaoIconView.setBackgroundResource(R.drawable.lordaria_invitation_icon_ren);
                quxiaoTextView.setText("艺人取消演出");
            }
            quxiaoTimeView.setText(AppUtils.formatDate(calendar.getTime(), 6));
        } else {
            quxiaoDateLayout.setVisibility(View.GONE);
            quxiaoStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses fs_times as its own time, compared with preTime, which the callers set to js_times.
     * showFinish true hides the line.
     */
    private void setWanchengState(boolean showDate, boolean showFinish, String preTime) {
        if (showDate) {
            wanchengStateLayout.setVisibility(View.VISIBLE);
            calendar.setTimeInMillis(Long.parseLong(invitationListBean.getFs_times() + "000"));
            if (AppUtils.isSameDay(invitationListBean.getFs_times() + "000", preTime + "000")) {
                wanchengDateLayout.setVisibility(View.GONE);
            } else {
                wanchengDateLayout.setVisibility(View.VISIBLE);
                wanchengDateView.setText(AppUtils.formatDate(calendar.getTime(), 9));
            }
            if (showFinish) {
                wanchengStateLine.setVisibility(View.INVISIBLE);
            } else {
                wanchengStateLine.setVisibility(View.VISIBLE);
            }
            wanchengTimeView.setText(AppUtils.formatDate(calendar.getTime(), 6));
        } else {
            wanchengDateLayout.setVisibility(View.GONE);
            wanchengStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The last possible step, timed by pjq_times and compared with fs_times from its caller. It
     * has no line to toggle, so showFinish does not change anything here.
     */
    private void setPingjiaState(boolean showDate, boolean showFinish, String preTime) {
        if (showDate) {
            pingjiaStateLayout.setVisibility(View.VISIBLE);
            calendar.setTimeInMillis(Long.parseLong(invitationListBean.getPjq_times() + "000"));
            if (AppUtils.isSameDay(invitationListBean.getPjq_times() + "000", preTime + "000")) {
                pingjiaDateLayout.setVisibility(View.GONE);
            } else {
                pingjiaDateLayout.setVisibility(View.VISIBLE);
                pingjiaDateView.setText(AppUtils.formatDate(calendar.getTime(), 9));
            }
            pingjiaTimeView.setText(AppUtils.formatDate(calendar.getTime(), 6));
        } else {
            pingjiaDateLayout.setVisibility(View.GONE);
            pingjiaStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When offline, only a toast appears. Otherwise CompletePerformanceTask runs for this joinid.
     */
    private void finishInvitation(String joinid) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception,
                    Toast.LENGTH_SHORT).show();
        } else {
            new CompletePerformanceTask(this).execute(joinid);
        }
    }
}
