package com.lordaria.yiaclient.activity.job;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.InvitationLetterBean;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Date;

/**
 * A received invitation letter (joinid, jobid and the inviter's name in "yaoqing"): its state, its
 * content and the linked job. The invited artist accepts or refuses it here, cancels an accepted
 * show, rates a finished one or reads why it was cancelled.
 */
public class GetInvitationLetterDetailActivity extends BaseActivity {
    //选项卡
    TextView stateTab;
    TextView detailTab;
    View stateView;
    LinearLayout detailLayout;
    //状态提示
    TextView timeView;
    //流程
    LinearLayout yaoqingStateLayout;
    TextView yaoqingTimeView;
    LinearLayout guoqiStateLayout;
    TextView guoqiTimeView;
    LinearLayout jieshouStateLayout;
    TextView jieshouTimeView;
    LinearLayout jujueStateLayout;
    TextView jujueTimeView;
    LinearLayout quxiaoStateLayout;
    TextView quxiaoTimeView;
    LinearLayout wanchengStateLayout;
    TextView wanchengTimeView;
    LinearLayout pingjiaStateLayout;
    TextView pingjiaTimeView;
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
    //对应招聘
    TextView jobNameView;
    TextView jobPriceView;
    TextView jobCitysView;
    TextView jobDescriptionView;
    //底部操作栏
    LinearLayout bottomLayout;
    Button acceptButton;
    Button refuseButton;
    Button cancelButton;
    Button cancelReasonButton;
    Button commentButton;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_defualt_portrait_round)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait_round).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    String joinId;
    String jobId;
    String inviterName;

    JobNetworkApi loader;

    InvitationLetterBean letter;
    InvitationLetterListBean letterList;
    JobOpportunityBean jobOpportunity;
    /**
     * Server time in seconds, taken with the state; the reply deadline is compared with it.
     */
    String serverTime;
    /**
     * Set once the letter was answered here or in a screen started from here; the list reloads
     * on return when it is set.
     */
    boolean isChanged = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_invitation_letter_detail);
        joinId = getIntent().getStringExtra("joinid");
        jobId = getIntent().getStringExtra("jobid");
        inviterName = getIntent().getStringExtra("yaoqing");
        setTitleText(inviterName);
        loader = new JobNetworkApi(this);
        bindViews();
        loadLetterDetail(joinId);
        // A missing, empty or "0" job id means no linked job.
        if (jobId != null && !jobId.equals("") && !jobId.equals("0")) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                new JobOpportunityLoadTask(this).execute();
            }
        }
    }

    @Override
    public void initListeners() {
        stateTab.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        yaoqingIcon.setOnClickListener(this);
        beiyaoqingIcon.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelReasonButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getBooleanExtra("isRefresh", false)) {
            isChanged = true;
            loadLetterDetail(joinId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                goBack();
                break;
            case R.id.activity_invitation_letter_detail_textview_state:
                stateTab.setTextColor(0xFF000000);
                detailTab.setTextColor(0xFF999999);
                stateView.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_invitation_letter_detail_textview_detail:
                stateTab.setTextColor(0xFF999999);
                detailTab.setTextColor(0xFF000000);
                stateView.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_invitation_letter_detail_homeimage_icon_yaoqing:
                if (letter != null) {
                    openHomePage(letter.getUgs().getU_id());
                }
                break;
            case R.id.activity_invitation_letter_detail_homeimage_icon_beiyaoqing:
                if (letter != null) {
                    openHomePage(letter.getUyi().getU_id());
                }
                break;
            case R.id.activity_invitation_letter_detail_button_jieshou:
                confirmReply(1, "确定接受邀请吗？");
                break;
            case R.id.activity_invitation_letter_detail_button_jujue:
                confirmReply(2, "确定拒绝邀请吗？");
                break;
            case R.id.activity_invitation_letter_detail_button_quxiaoyanchu:
                Intent cancelIntent = new Intent(this, CancelInvitationActivity.class);
                cancelIntent.putExtra("joinid", joinId);
                cancelIntent.putExtra("user_type", "yiren");
                startActivityForResult(cancelIntent, 1);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.activity_invitation_letter_detail_button_pingjia:
                Intent commentIntent = new Intent(this, CommentInvitationActivity.class);
                commentIntent.putExtra("joinid", joinId);
                commentIntent.putExtra("user_type", "yiren");
                startActivityForResult(commentIntent, 1);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.activity_invitation_letter_detail_button_quxiaoyanchuyuanyin:
                Intent reasonIntent = new Intent(this, ShowCancelInvitationReasonActivity.class);
                reasonIntent.putExtra("joinid", joinId);
                startActivity(reasonIntent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        stateTab = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state);
        detailTab = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_detail);
        stateView = findViewById(R.id.activity_invitation_letter_detail_framelayout_stateview);
        detailLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_detailview);
        timeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_time);

        yaoqingStateLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_state_yaoqing);
        yaoqingTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state_yaoqing_time);
        guoqiStateLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_state_guoqi);
        guoqiTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state_guoqi_time);
        jieshouStateLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_state_jieshu);
        jieshouTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state_jieshou_time);
        jujueStateLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_state_jujue);
        jujueTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state_jujue_time);
        quxiaoStateLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_state_quxiao);
        quxiaoTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state_quxiao_time);
        wanchengStateLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_state_wancheng);
        wanchengTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state_wancheng_time);
        pingjiaStateLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_state_pingjia);
        pingjiaTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state_pingjia_time);

        yaoqingIcon = (HomeImage) findViewById(R.id.activity_invitation_letter_detail_homeimage_icon_yaoqing);
        beiyaoqingIcon = (HomeImage) findViewById(R.id.activity_invitation_letter_detail_homeimage_icon_beiyaoqing);
        yaoqingNameView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_yaoqing);
        beiyaoqingNameView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_beiyaoqing);
        wenhouView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_wenhou);
        startTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_starttime);
        endTimeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_endtime);
        priceView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_price);
        phoneView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_phonenumber);
        addressView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_address);
        showTypeView = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_showtype);

        jobNameView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_name);
        jobPriceView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_price);
        jobCitysView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_citys);
        jobDescriptionView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_description);

        bottomLayout = (LinearLayout) findViewById(R.id.activity_invitation_letter_detail_linearlayout_bottom);
        acceptButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_jieshou);
        refuseButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_jujue);
        cancelButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_quxiaoyanchu);
        cancelReasonButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_quxiaoyanchuyuanyin);
        commentButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_pingjia);

        stateTab.setTextColor(0xFF000000);
        detailTab.setTextColor(0xFF999999);
        stateView.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Requests the state and the content of the letter; their tasks call showLetterList and
     * showLetter.
     */
    final void loadLetterDetail(String joinId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        new InvitationLetterListLoadTask(this).execute(joinId);
        new InvitationLetterLoadTask(this).execute(joinId);
    }

    /**
     * Sends the answer: "1" accepts, "2" refuses.
     */
    final void sendReplyRequest(String joinId, String reply) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        new InvitationLetterActionTask(this).execute(joinId, reply);
    }

    private void confirmReply(int type, String message) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new ReplyChoiceClickListener(this, type))
                .setNegativeButton("取消", new NoOpDialogClickListener(this)).show();
    }

    private void openHomePage(String uid) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("yuid", uid);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    private void goBack() {
        Intent intent = new Intent(this, GetInvitationLetterListActivity.class);
        intent.putExtra("isRefresh", isChanged);
        setResult(1, intent);
        ActivityStack.getInstance().removeActivity(this);
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    /**
     * Fills the content tab from letter.
     */
    final void showLetter() {
        ImageLoader.getInstance().displayImage("http://images.example/" + letter.getUgs().getImg()
                + "big" + letter.getUgs().getImgext(), yaoqingIcon, imageOptions);
        ImageLoader.getInstance().displayImage("http://images.example/" + letter.getUyi().getImg()
                + "big" + letter.getUyi().getImgext(), beiyaoqingIcon, imageOptions);
        yaoqingNameView.setText(letter.getUgs().getAsname());
        beiyaoqingNameView.setText(letter.getUyi().getAsname());
        wenhouView.setText(letter.getShowtit());
        // The server times are in seconds; "000" turns them into milliseconds.
        startTimeView.setText(AppUtils.formatDate(new Date(Long.parseLong(letter.getShow_a() + "000")), 8));
        endTimeView.setText(AppUtils.formatDate(new Date(Long.parseLong(letter.getShow_b() + "000")), 8));
        priceView.setText(letter.getShowprice() + "元");
        phoneView.setText(letter.getMphone());
        addressView.setText(letter.getShowaddr());
        showTypeView.setText(letter.getShowtxt());
    }

    /**
     * Shows the steps the letter went through and the actions left to the invited artist:
     * yaosts 3 waits for an answer until yq_times plus yq_tout days, 1 is accepted, 2 refused;
     * isfinish 1 is a finished show, 2 a cancelled one.
     */
    final void showLetterList() {
        timeView.setText("回复时效为" + letterList.getYq_tout() + "天");
        showStep(yaoqingStateLayout, yaoqingTimeView, letterList.getYq_times());
        guoqiStateLayout.setVisibility(View.GONE);
        jieshouStateLayout.setVisibility(View.GONE);
        jujueStateLayout.setVisibility(View.GONE);
        quxiaoStateLayout.setVisibility(View.GONE);
        wanchengStateLayout.setVisibility(View.GONE);
        pingjiaStateLayout.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
        refuseButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        cancelReasonButton.setVisibility(View.GONE);
        commentButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        if (letterList.getIsfinish().equals("1")) {
            showStep(jieshouStateLayout, jieshouTimeView, letterList.getJs_times());
            showStep(wanchengStateLayout, wanchengTimeView, letterList.getFs_times());
            if (Long.parseLong(letterList.getPjy_times()) > 0) {
                showStep(pingjiaStateLayout, pingjiaTimeView, letterList.getPjy_times());
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                commentButton.setVisibility(View.VISIBLE);
            }
        } else if (letterList.getIsfinish().equals("2")) {
            showStep(jieshouStateLayout, jieshouTimeView, letterList.getJs_times());
            showStep(quxiaoStateLayout, quxiaoTimeView, letterList.getFs_times());
            bottomLayout.setVisibility(View.VISIBLE);
            cancelReasonButton.setVisibility(View.VISIBLE);
        } else if (letterList.getYaosts().equals("1")) {
            showStep(jieshouStateLayout, jieshouTimeView, letterList.getJs_times());
            bottomLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (letterList.getYaosts().equals("2")) {
            showStep(jujueStateLayout, jujueTimeView, letterList.getJs_times());
        } else if (letterList.getYaosts().equals("3")) {
            long deadline = Long.parseLong(letterList.getYq_times())
                    + Long.parseLong(letterList.getYq_tout()) * 24 * 60 * 60;
            if (Long.parseLong(serverTime) > deadline) {
                showStep(guoqiStateLayout, guoqiTimeView, deadline + "");
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
                refuseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showStep(LinearLayout layout, TextView time, String seconds) {
        layout.setVisibility(View.VISIBLE);
        time.setText(AppUtils.formatDate(new Date(Long.parseLong(seconds + "000")), 9));
    }

    /**
     * Shows the linked job under the letter's content.
     */
    final void showJobOpportunity() {
        jobNameView.setText(jobOpportunity.getJob_name());
        jobPriceView.setText(jobOpportunity.getPay_min() + "-" + jobOpportunity.getPay_max() + "元");
        jobCitysView.setText(jobOpportunity.getCitys());
        jobDescriptionView.setText(jobOpportunity.getJob_info());
    }
}
