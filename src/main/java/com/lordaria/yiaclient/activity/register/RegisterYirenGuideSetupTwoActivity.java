/*
 * Runs the second step of performer registration, collecting identity, gender, city and an
 * optional phone number before submitting the RegisterBean passed from the previous screen. On
 * start it reads screen metrics, builds the address dialog and starts background loads of cities
 * and identities, each replaced by a toast when the network is down. Identity and gender are
 * chosen in a wheel dialog from showPicker, while the city comes from the address dialog, and
 * tapping the city row with no provinces loaded retries the city load. Tasks and listeners in this
 * package read and write the package-visible fields below.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.engine.CityEngine;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.bean.UserFeileiBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.AddressDialog;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterYirenGuideSetupTwoActivity extends BaseActivity {

    Context context;// 上下文
    MyApplication app;
    UserEngine engine;
    ScrollView scrollView;
    TextView identityText;
    LinearLayout changeCityLayout;
    TextView cityText;
    TextView genderText;
    EditText phoneEdit;
    Button goButton;
    LinearLayout progressLayout;
    int screenWidth;
    int screenHeight;
    float screenDensity;
    Handler loadingHandler = new ActivityTwoLoadingHandler(this);

    /**
     * Names for the identity wheel, filled by IdentityLoadTask; it stays null until that load
     * succeeds, which keeps the identity picker closed.
     */
    String[] identities;
    /**
     * Written by WheelChangedListener with the newest index of any wheel in the open picker;
     * showPicker resets it to 0.
     */
    int wheelIndex;
    int pendingIndex;
    int pendingCount;
    String pendingText;

    /**
     * Stays empty until city data arrives; while empty, a tap on the city row loads again instead
     * of opening the dialog.
     */
    List<CityInfoBean> provinces = new ArrayList<CityInfoBean>();
    List<ArrayList<CityInfoBean>> cities = new ArrayList<ArrayList<CityInfoBean>>();
    int provinceIndex;
    int cityIndex;
    /** The new account's user JSON from the registration, or null when it failed. */
    String userJson;
    /**
     * Read from the intent extra "bean" and passed as is to submitRegister; it is null if the
     * extra is missing.
     */
    RegisterBean bean;

    List<UserFeileiBean> identityList = new ArrayList<UserFeileiBean>();
    UserEngine registerEngine;
    HomeEngine homeEngine;
    com.lordaria.client.engine.CityEngine cityEngine;
    com.lordaria.client.views.AddressDialog addressDialog;
    boolean cityClicked = false;
    private FrameLayout dialogContainer;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.bt_back:
                // Back removes this activity from the stack and plays the reverse slide animation.
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.activity_register_yiren_guide_two_textview_identity:
                if (identities != null) {
                    showPicker("身份", identityText, identities);
                }
                break;
            case R.id.activity_register_yiren_guide_two_textview_gendar:
                // The gender options are built on each tap, and the picker preselects whichever
                // one genderText already shows.
                String[] sex = {"男", "女"};
                showPicker("性别", genderText, sex);
                break;
            case R.id.activity_register_yiren_guide_two_linearlayout_changecity:
                cityClicked = true;
                // With no provinces yet, opening the dialog would show nothing, so the tap starts
                // another load instead.
                if (provinces.size() == 0) {
                    loadCities();
                } else {
                    addressDialog.show();
                    // The keyboard is hidden only once the window has a decor view, so the phone
                    // field's keyboard does not stay over the open dialog.
                    if (getWindow().peekDecorView() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                phoneEdit.getWindowToken(), 0);
                    }
                }
                break;
            case R.id.activity_register_yiren_guide_two_btn_go:
                // Submission happens only after validateInput passes; each failed check has
                // already shown its own message.
                if (validateInput()) {
                    submitRegister(bean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_register_yiren_guide_two);
        setTitleBar("艺人注册");
        context = getApplicationContext();
        // The application context is cast to MyApplication, which keeps this activity in its list.
        app = (MyApplication) context;
        app.addActivity(this);
        bean = (RegisterBean) getIntent().getSerializableExtra("bean");
        // Screen metrics must be read before the AddressDialog is built, because it takes the
        // width, height and density.
        readScreenMetrics();
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        progressLayout.setVisibility(View.GONE);
        scrollView = (ScrollView) findViewById(R.id.activity_register_yiren_guide_two_scrollview);
        identityText = (TextView) findViewById(R.id.activity_register_yiren_guide_two_textview_identity);
        changeCityLayout = (LinearLayout) findViewById(R.id.activity_register_yiren_guide_two_linearlayout_changecity);
        cityText = (TextView) findViewById(R.id.activity_register_yiren_guide_two_textview_city);
        genderText = (TextView) findViewById(R.id.activity_register_yiren_guide_two_textview_gendar);
        phoneEdit = (EditText) findViewById(R.id.activity_register_yiren_guide_two_edittext_phonenumber);
        goButton = (Button) findViewById(R.id.activity_register_yiren_guide_two_btn_go);

        dialogContainer = (FrameLayout) findViewById(R.id.fr_include_dialog);
        addressDialog = new AddressDialog(getApplicationContext(), dialogContainer, screenWidth, screenHeight,
                screenDensity, 2);
        registerEngine = new UserEngine(getApplicationContext());
        // registerEngine and engine are separate UserEngine instances; IdentityLoadTask reads the
        // error fields of engine.
        engine = new UserEngine(context);
        cityEngine = new CityEngine(getApplicationContext());
        // Both loads start at once, each checking the network first; only the city load has a
        // retry path through the city tap.
        loadCities();
        loadIdentities();

    }

    @Override
    public void initListeners() {
        identityText.setOnClickListener(this);
        changeCityLayout.setOnClickListener(this);
        genderText.setOnClickListener(this);
        goButton.setOnClickListener(this);
        addressDialog.setOnActionListener(new CityPickerCallback(this));

        scrollView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
    }

    /**
     * Checks identity, gender, city and then phone, stopping at the first problem with a message
     * dialog. The phone is optional: empty or blank input passes, while any other text must
     * satisfy AppUtils.isValidMobile.
     */
    private boolean validateInput() {
        if (identityText.getText().toString() == null || "".equals(identityText.getText().toString())) {
            DialogHelper.showMessage(this, "请选择身份");
            return false;
        }
        if (genderText.getText().toString() == null || "".equals(genderText.getText().toString())) {
            DialogHelper.showMessage(this, "请选择性别");
            return false;
        }
        if (cityText.getText().toString() == null || "".equals(cityText.getText().toString())) {
            DialogHelper.showMessage(this, "请选择城市");
            return false;
        }
        if (phoneEdit.getText().toString() != null && !"".equals(phoneEdit.getText().toString())) {
            // Blank input such as three spaces trims to empty and passes; non-blank text is
            // checked untrimmed.
            if (!phoneEdit.getText().toString().trim().equals("")) {
                if (!AppUtils.isValidMobile(phoneEdit.getText().toString())) {
                    DialogHelper.showMessage(this, "请输入正确手机号码");
                    return false;
                }
            }
        }
        return true;
    }

    private void submitRegister(RegisterBean bean) {
        new YirenRegisterTask(this).execute(new RegisterBean[]{bean});
    }

    private void loadCities() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadCitiesTask(this).execute();
        }
    }

    private void loadIdentities() {
        // Uses the application context for the network check and the toast.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new IdentityLoadTask(this).execute();
        }
    }


    private void readScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // scaledDensity includes the user's font-size setting, unlike plain density.
        screenDensity = getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Opens a dialog with one non-cyclic wheel for each string array, each preselected at the
     * entry equal to textView's current text. valueMap holds each wheel's chosen string and is
     * updated when scrolling stops; CityPickerConfirmListener gets the map and textView to apply
     * the choice, and DialogDismissListener closes the dialog.
     */
    public void showPicker(String title, TextView textView, final String[]... strings) {
        View view = View.inflate(this, R.layout.dialog_sex, null);
        final Dialog dialog = new Dialog(this, R.style.add_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

        LinearLayout ll_dialog_zhong = (LinearLayout) view.findViewById(R.id.ll_dialog_zhong);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;
        // Reset so the index left by an earlier picker does not carry over into this one.
        wheelIndex = 0;
        final Map<WheelView, String> valueMap = new HashMap<WheelView, String>();
        for (String[] param : strings) {
            int currentIndex = 0;
            String currentValue = textView.getText().toString();
            // preselect the entry matching the text already shown
            for (currentIndex = 0; currentIndex < param.length; currentIndex++) {
                // When nothing matches, the loop ends with currentIndex equal to param.length.
                if (currentValue != null && !currentValue.equals("") && currentValue.equals(param[currentIndex])) {
                    break;
                }
            }
            final WheelView wheelView = new WheelView(this);
            ll_dialog_zhong.addView(wheelView, params);
            // With no match the map starts with the first entry; example: empty genderText with
            // two options stores the first option.
            valueMap.put(wheelView, param[currentIndex < param.length ? currentIndex : 0]);
            wheelView.setViewAdapter(new CityWheelAdapter(this, this, param, param));
            wheelView.setCurrentItem(currentIndex);
            wheelView.addChangingListener(new WheelChangedListener(this));
            final String[] finalParam = param;
            // Each wheel gets its own array, so a stopped scroll records a value from that wheel's
            // options.
            wheelView.addScrollingListener(new WheelScrollListener(this, valueMap, finalParam));
            wheelView.setCyclic(false);
        }

        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        Button bt_no = (Button) view.findViewById(R.id.bt_no);
        TextView tv_dialog_shang = (TextView) view.findViewById(R.id.tv_dialog_shang);
        tv_dialog_shang.setText(title);
        bt_ok.setOnClickListener(new CityPickerConfirmListener(this, valueMap, textView, dialog));
        bt_no.setOnClickListener(new DialogDismissListener(this, dialog));
    }
}
