/*
 * Shows one user's profile and, when the "yuid" extra matches the signed-in user, lets that user
 * edit it. initView binds the views, decides isSelf and starts the profile load. initListeners
 * makes the rows clickable only for the user's own profile. Free-text fields go to an editor
 * activity started for a request code, and onActivityResult writes the returned text back into the
 * matching view and sets changed. Choice fields use wheel dialogs, the birthday uses a date wheel,
 * and the place uses a province/city wheel that opens only once updatePlaceText has set
 * placeLoaded. Save hands pendingParams to UploadTask, and leaving returns result code 20 with
 * changed as "isRefresh".
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.dao.impl.ShiDaoImpl;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.engine.CityEngine;
import com.lordaria.client.engine.PersonalEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.CityPicker;
import com.lordaria.client.util.DatePicker;
import com.lordaria.client.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click callback that initListeners registers for each row; the helper tasks and
 * listeners all receive this activity, so they can reach its package-private fields and methods.
 */
public class GziliaoActivity extends BaseActivity {
	/**
	 * 别称
	 */
	TextView asnameView ;
	/**
	 * 姓名
	 */
	TextView nameView;
	/**
	 * 性别
	 */
	TextView sexView ;
	/**
	 * 个签
	 */
	TextView signatureView ;
	/**
	 * 血型
	 */
	TextView bloodTypeView  ;
	/**
	 * 生日
	 */
	TextView birthdayView ;
	/**
	 * 地址
	 */
	TextView placeView ;
	/**
	 * 简介
	 */
	TextView introduceView  ;
	/**
	 * 婚否
	 */
	TextView marryView ;
	/**
	 * 电邮
	 */
	TextView emailView ;
	/**
	 * QQ
	 */
	TextView qqView ;
	/**
	 * 微博
	 */
	TextView weiboView ;
	/**
	 * 电话
	 */
	TextView telView ;
	/**
	 * 职位
	 */
	TextView jobView ;
	/**
	 * 公司
	 */
	TextView companyView ;
	/**
	 * 学校
	 */
	TextView schoolView ;
	/**
	 * 专业
	 */
	TextView majorView ;

	String provinceId ;
	String cityId ;
	
	private RelativeLayout asnameRow;
	private RelativeLayout nameRow;
	private RelativeLayout sexRow;
	private RelativeLayout signatureRow;
	private RelativeLayout bloodTypeRow;
	private RelativeLayout birthdayRow;
	private RelativeLayout placeRow;
	private RelativeLayout introduceRow;
	private RelativeLayout marryRow;
	private RelativeLayout emailRow;
	private RelativeLayout qqRow;
	private RelativeLayout weiboRow;
	private RelativeLayout telRow;
	private RelativeLayout jobRow;
	private RelativeLayout companyRow;
	private RelativeLayout schoolRow;
	private RelativeLayout majorRow;
	LinearLayout loadingLayout;
	TextView shengIdView;
	TextView shiIdView;

	/**
	 * Starts false and is set true only at the end of updatePlaceText, so a place-row tap before
	 * then shows a loading toast instead of a picker.
	 */
	boolean placeLoaded;
	String provinceCode;
	String shiCode;
	PersonalEngine personalEngine;
	String userId;
	int requestCode;
	String currentDate;
	CityEngine cityEngine;
	Calendar calendar;
	/**
	 * Holds the map passed to UploadTask when the save button is tapped; it is created at the end
	 * of initView, after loadProfile has already been called.
	 */
	Map<String, Object> pendingParams;
	/**
	 * Decides whether the arrows, the save button and the row click listeners exist; without them
	 * the page is read-only.
	 */
	private boolean isSelf;// 查看的是本账号还是其他账号
	/**
	 * Filled by updatePlaceText and used as the picker's data source when AppConfig.isSignedIn is
	 * false.
	 */
	private List<Sheng> provinces;
	private List<Shi> cities;
	CityPicker placePicker;
	/**
	 * Used together with cityInfoGroups as the picker's data source when AppConfig.isSignedIn is
	 * true.
	 */
	List<CityInfoBean> cityInfos;
	List<ArrayList<CityInfoBean>> cityInfoGroups;
	/**
	 * Request codes 11 to 22, one per text field, which onActivityResult switches on; weibo takes
	 * 22 although its row sits between QQ and phone, so new fields must pick a code that does not
	 * clash with these.
	 */
	private final int requestAsname=11;
	private final int requestName=12;
	private final int requestSignature=13;
	private final int requestIntroduce=14;
	private final int requestEmail=15;
	private final int requestQq=16;
	private final int requestTel=17;
	private final int requestJob=18;
	private final int requestCompany=19;
	private final int requestSchool=20;
	private final int requestMajor=21;
	private final int requestWeibo=22;
	@Override
	public void initView() {

		// 绑定控件
		setContentView(R.layout.activity_gziliao);
		// A missing extra leaves userId null, which the null check below turns into a read-only
		// view.
		userId = getIntent().getStringExtra("yuid");
		
		
		// Comparing in this order avoids calling equals on a null userId.
		if (userId!=null&& userId.equals(AppConfig.currentUserId)) {
			isSelf = true;
		}else {
			isSelf = false;
		}
		// There are seventeen arrow icons, one for each of the seventeen editable rows, and they
		// are shown only when the user can edit.
		ImageView mArrow1=(ImageView) findViewById(R.id.iv_arrow1);
		ImageView mArrow2=(ImageView) findViewById(R.id.iv_arrow2);
		ImageView mArrow3=(ImageView) findViewById(R.id.iv_arrow3);
		ImageView mArrow4=(ImageView) findViewById(R.id.iv_arrow4);
		ImageView mArrow5=(ImageView) findViewById(R.id.iv_arrow5);
		ImageView mArrow6=(ImageView) findViewById(R.id.iv_arrow6);
		ImageView mArrow7=(ImageView) findViewById(R.id.iv_arrow7);
		ImageView mArrow8=(ImageView) findViewById(R.id.iv_arrow8);
		ImageView mArrow9=(ImageView) findViewById(R.id.iv_arrow9);
		ImageView mArrow10=(ImageView) findViewById(R.id.iv_arrow10);
		ImageView mArrow11=(ImageView) findViewById(R.id.iv_arrow11);
		ImageView mArrow12=(ImageView) findViewById(R.id.iv_arrow12);
		ImageView mArrow13=(ImageView) findViewById(R.id.iv_arrow13);
		ImageView mArrow14=(ImageView) findViewById(R.id.iv_arrow14);
		ImageView mArrow15=(ImageView) findViewById(R.id.iv_arrow15);
		ImageView mArrow16=(ImageView) findViewById(R.id.iv_arrow16);
		ImageView mArrow17=(ImageView) findViewById(R.id.iv_arrow17);
		if (isSelf) {
			// Only the user's own profile gets the "保存" confirm button, which leads to the save
			// branch of onClick.
			setTitleBar("个人资料", new ActionButton[] {ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("保存").setVisible(true)});	
			
			mArrow1.setVisibility(View.VISIBLE);
			mArrow2.setVisibility(View.VISIBLE);
			mArrow3.setVisibility(View.VISIBLE);
			mArrow4.setVisibility(View.VISIBLE);
			mArrow5.setVisibility(View.VISIBLE);
			mArrow6.setVisibility(View.VISIBLE);
			mArrow7.setVisibility(View.VISIBLE);
			mArrow8.setVisibility(View.VISIBLE);
			mArrow9.setVisibility(View.VISIBLE);
			mArrow10.setVisibility(View.VISIBLE);
			mArrow11.setVisibility(View.VISIBLE);
			mArrow12.setVisibility(View.VISIBLE);
			mArrow13.setVisibility(View.VISIBLE);
			mArrow14.setVisibility(View.VISIBLE);
			mArrow15.setVisibility(View.VISIBLE);
			mArrow16.setVisibility(View.VISIBLE);
			mArrow17.setVisibility(View.VISIBLE);
		}else {
			setTitleBar("个人资料", new ActionButton[] {ActionButton.BACKBUTTON.withText("返回")});	
			
			mArrow1.setVisibility(View.GONE);
			mArrow2.setVisibility(View.GONE);
			mArrow3.setVisibility(View.GONE);
			mArrow4.setVisibility(View.GONE);
			mArrow5.setVisibility(View.GONE);
			mArrow6.setVisibility(View.GONE);
			mArrow7.setVisibility(View.GONE);
			mArrow8.setVisibility(View.GONE);
			mArrow9.setVisibility(View.GONE);
			mArrow10.setVisibility(View.GONE);
			mArrow11.setVisibility(View.GONE);
			mArrow12.setVisibility(View.GONE);
			mArrow13.setVisibility(View.GONE);
			mArrow14.setVisibility(View.GONE);
			mArrow15.setVisibility(View.GONE);
			mArrow16.setVisibility(View.GONE);
			mArrow17.setVisibility(View.GONE);
		}

		asnameView = (TextView) findViewById(R.id.tv_asname);
		nameView = (TextView) findViewById(R.id.tv_name);
		sexView = (TextView) findViewById(R.id.tv_sex);
		signatureView = (TextView) findViewById(R.id.tv_geqian);
		bloodTypeView = (TextView) findViewById(R.id.tv_bloodtype);
		birthdayView = (TextView) findViewById(R.id.tv_birthday);
		placeView = (TextView) findViewById(R.id.tv_place);
		introduceView = (TextView) findViewById(R.id.tv_introduce);
		marryView = (TextView) findViewById(R.id.tv_marry);
		emailView = (TextView) findViewById(R.id.tv_email);
		majorView = (TextView) findViewById(R.id.tv_major);
		schoolView = (TextView) findViewById(R.id.tv_school);
		jobView = (TextView) findViewById(R.id.tv_zhiwei);
		telView = (TextView) findViewById(R.id.tv_tel);
		qqView = (TextView) findViewById(R.id.tv_qq);
		weiboView = (TextView) findViewById(R.id.tv_weibo);
		companyView = (TextView) findViewById(R.id.tv_company);
		asnameRow=(RelativeLayout) findViewById(R.id.rl_asname);//别称
		nameRow = (RelativeLayout) findViewById(R.id.rl_name);
		sexRow = (RelativeLayout) findViewById(R.id.rl_sex);
		signatureRow = (RelativeLayout) findViewById(R.id.rl_geqian);// 个签
		bloodTypeRow = (RelativeLayout) findViewById(R.id.rl_bloodtype);
		birthdayRow = (RelativeLayout) findViewById(R.id.rl_birthday);
		placeRow = (RelativeLayout) findViewById(R.id.rl_place);
		introduceRow = (RelativeLayout) findViewById(R.id.rl_introduce);
		marryRow = (RelativeLayout) findViewById(R.id.rl_marry);
		emailRow = (RelativeLayout) findViewById(R.id.rl_email);
		majorRow = (RelativeLayout) findViewById(R.id.rl_major);
		schoolRow = (RelativeLayout) findViewById(R.id.rl_school);
		jobRow = (RelativeLayout) findViewById(R.id.rl_zhiwei);
		telRow = (RelativeLayout) findViewById(R.id.rl_tel);
		qqRow = (RelativeLayout) findViewById(R.id.rl_qq);
		weiboRow = (RelativeLayout) findViewById(R.id.rl_weibo);		
		qqRow = (RelativeLayout) findViewById(R.id.rl_qq);
		companyRow = (RelativeLayout) findViewById(R.id.rl_company);
		loadingLayout = (LinearLayout)findViewById(R.id.rl_loding);
		// 省、市id
		shengIdView=(TextView) findViewById(R.id.tv_shengid) ;
		shiIdView=(TextView) findViewById(R.id.tv_shiid) ;
		
		// The engines, calendar and date string are set up before loadProfile, so they already
		// exist when the load task is started.
		personalEngine = new PersonalEngine(getApplicationContext());
		calendar = Calendar.getInstance();		
		// Today's date, formatted by AppUtils with format code 4.
		currentDate = AppUtils.formatDate(calendar.getTime(), 4);
		cityEngine=new CityEngine(getApplicationContext());
		loadProfile();		
		// Any code that runs synchronously inside loadProfile and reads pendingParams would still
		// see null here.
		pendingParams = new HashMap<String, Object>();
	}
	/**
	 * 按本地城市数据版本启动同步任务
	 * @param title
	 * @param defaultCity
	 */
	void syncCityData(String title,String defaultCity){
		// Creates the inherited preferences handle on first use, so this method works even if
		// nothing has opened it before.
		if(sharedPreferences==null){
			sharedPreferences =this.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		}
		// Reads the stored city-data version, with "" when no version has been saved yet, and
		// passes it to SyncCheckTask with the dialog title and default city.
		String version=sharedPreferences.getString("cityselector", "");					
		new SyncCheckTask(GziliaoActivity.this,version, title, defaultCity).executeProxy(this);
	}
	
	void reloadCityData(final String url, final String text,
			final String value) {
		// Only the url is passed on to SaveCityTask.
		new SaveCityTask(GziliaoActivity.this,url).executeProxy(this);
	}
	final void saveCitiesToDb(){		
		new SaveCityDbTask(GziliaoActivity.this).executeProxy(this);		
	}
	/**
	 * 显示城市名称
	 * @param shengId
	 * @param shiId
	 */
	final void updatePlaceText(String shengId, String shiId) {
		// Reads every province and city from the local database on each call; the lists also stay
		// in the fields for the offline picker.
		ShengDaoImpl shengDao = new ShengDaoImpl(this);
		ShiDaoImpl shiDao = new ShiDaoImpl(this);
		provinces = shengDao.findAll();
		cities = shiDao.findAll();
		StringBuilder sb=new StringBuilder();
		// Linear search that stops at the first province whose getCityid equals shengId; if none
		// matches, nothing is added.
		for (int i = 0; i < provinces.size(); i++) {						
		
			if (provinces.get(i).getCityid().equals(shengId)) {
				sb.append(provinces.get(i).getShengName());				
				break;
			}
		
		}

		// The same search over cities by getShiID; the two names are joined with no separator, so
		// a province "P" and a city "C" give "PC", and no matches give an empty text.
		for (int j = 0; j < cities.size(); j++) {				
		
			Shi s = cities.get(j);

			if (s.getShiID().equals(shiId)) {					
					sb.append(s.getShiName());				
					break;
			}
		
		}	
		placeView.setText(sb.toString());
		// Set even when neither id matched, so the picker can open with an empty place text.
		placeLoaded=true;
	}

	/**
	 * 加载数据
	 *
	 */
	private void loadProfile() {
		// Builds the task and immediately starts it through executeProxy with this activity.
		final LoadDetailUserInfoTask loadDetailUserInfoTask=new LoadDetailUserInfoTask(GziliaoActivity.this);
		loadDetailUserInfoTask.executeProxy(this);

	}

	@Override
	public void initListeners() {
		// For other users' profiles no row gets a listener, so taps do nothing.
		if (isSelf) {
			
		
		asnameRow.setOnClickListener(this);
		nameRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		signatureRow.setOnClickListener(this);
		bloodTypeRow.setOnClickListener(this);
		birthdayRow.setOnClickListener(this);
		placeRow.setOnClickListener(this);
		introduceRow.setOnClickListener(this);
		marryRow.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		qqRow.setOnClickListener(this);
		weiboRow.setOnClickListener(this);
		telRow.setOnClickListener(this);
		jobRow.setOnClickListener(this);
		companyRow.setOnClickListener(this);
		schoolRow.setOnClickListener(this);
		majorRow.setOnClickListener(this);
	}
	}

	@Override
	public void onClick(final View v) {
		// 需要填写信息的Item
		Intent itemIntent = new Intent(this, GziliaoItemActivity.class);// 这里设定用GziliaoItemActivity完成相关编辑
		// The base class handles the click first, then this switch acts on the row id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_asname:// 别称
			itemIntent.putExtra("hint", "请输入文字");
			itemIntent.putExtra("maxtext", 15);
			itemIntent.putExtra("typeid", 1);
			itemIntent.putExtra("type", "asname");
			itemIntent.putExtra("text", asnameView.getText().toString());
			startActivityForResult(itemIntent,requestAsname);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_name:// 姓名
			itemIntent.putExtra("type", "fullname");
			itemIntent.putExtra("typeid", 2);
			itemIntent.putExtra("hint", "请输入文字");
			itemIntent.putExtra("maxtext", 6);
			itemIntent.putExtra("text", nameView.getText().toString());
			startActivityForResult(itemIntent,requestName);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_sex:// 性别
			// A single wheel column; the current sex text preselects its entry when it matches one
			// of the two options.
			String[] s1 = new String[] { "男", "女" };
			showChoiceDialog("性别", sexView,"gender", new String[][] { s1 });
			break;

		case R.id.rl_geqian:// 个签
			itemIntent.putExtra("type", "mycom");
			itemIntent.putExtra("typeid", 3);
			itemIntent.putExtra("hint", "请输入文字");
			itemIntent.putExtra("maxtext", 16);
			itemIntent.putExtra("text", signatureView.getText().toString());
			startActivityForResult(itemIntent,requestSignature);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_bloodtype:// 血型
			String[] s2 = new String[] { "A型", "B型", "AB型", "O型", "其他" };
			showChoiceDialog("血型", bloodTypeView,"bloodtype",new String[][] { s2 });
			break;

		case R.id.rl_birthday:// 生日
			showDatePicker();
			break;

		case R.id.rl_place:// 地址
			// placeLoaded is set only by updatePlaceText, so this branch waits for the place names
			// before the picker is built.
			if(placeLoaded){
				showPlacePicker((String) placeView.getText());
			}else{
				Toast.makeText(this, "数据加载中", Toast.LENGTH_SHORT).show();
			}			
			break;

		case R.id.rl_introduce:// 简介
			// The introduction uses its own editor with a 150-character limit and no type, typeid
			// or hint extras; its result comes back under requestIntroduce.
			Intent intent = new Intent(GziliaoActivity.this,GziliaoItemJianjieActivity.class);
			intent.putExtra("maxtext", 150);
			intent.putExtra("text", introduceView.getText().toString());
			startActivityForResult(intent,requestIntroduce);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_marry:// 婚否
			String[] s3 = new String[] { "单身", "已婚", "未婚" };
			showChoiceDialog("感情状况", marryView,"marry", new String[][] { s3 });
			break;

		case R.id.rl_email:// 邮箱
			itemIntent.putExtra("type", "uemail");
			itemIntent.putExtra("typeid", 4);
			itemIntent.putExtra("hint", "请输入邮箱");
			itemIntent.putExtra("maxtext", -1);
			itemIntent.putExtra("text", emailView.getText().toString());
			startActivityForResult(itemIntent,requestEmail);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_qq:// QQ
			itemIntent.putExtra("type", "qq");
			itemIntent.putExtra("typeid", 5);
			itemIntent.putExtra("hint", "请输入QQ号");
			itemIntent.putExtra("maxtext", -1);
			itemIntent.putExtra("text", qqView.getText().toString());
			startActivityForResult(itemIntent,requestQq);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_weibo:// 微博
			itemIntent.putExtra("type", "weibo");
			itemIntent.putExtra("typeid", 6);
			itemIntent.putExtra("hint", "请输入微博昵称");
			itemIntent.putExtra("maxtext", -1);
			itemIntent.putExtra("text", weiboView.getText().toString());
			startActivityForResult(itemIntent,requestWeibo);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_tel:// 电话
			itemIntent.putExtra("type", "uphone");
			itemIntent.putExtra("typeid", 7);
			itemIntent.putExtra("hint", "请输入手机号");
			itemIntent.putExtra("maxtext", -1);
			itemIntent.putExtra("text", telView.getText().toString());
			startActivityForResult(itemIntent,requestTel);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_zhiwei:// 职位
			itemIntent.putExtra("type", "jobs");
			itemIntent.putExtra("typeid", 8);
			itemIntent.putExtra("hint", "请输入文字");
			itemIntent.putExtra("maxtext", 25);
			itemIntent.putExtra("text", jobView.getText().toString());
			startActivityForResult(itemIntent,requestJob);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_company:// 公司
			itemIntent.putExtra("type", "company");
			itemIntent.putExtra("typeid", 9);
			itemIntent.putExtra("hint", "请输入文字");
			itemIntent.putExtra("maxtext", 25);
			itemIntent.putExtra("text", companyView.getText().toString());
			startActivityForResult(itemIntent,requestCompany);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_school:// 学校
			itemIntent.putExtra("type", "school");
			itemIntent.putExtra("typeid", 10);
			itemIntent.putExtra("hint", "请输入文字");
			itemIntent.putExtra("maxtext", 25);
			itemIntent.putExtra("text", schoolView.getText().toString());
			startActivityForResult(itemIntent,requestSchool);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.rl_major:// 专业
			itemIntent.putExtra("type", "major");
			itemIntent.putExtra("typeid", 11);
			itemIntent.putExtra("hint", "请输入文字");
			itemIntent.putExtra("maxtext", 25);
			itemIntent.putExtra("text", majorView.getText().toString());
			startActivityForResult(itemIntent,requestMajor);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.bt_back:
			Intent mintent = new Intent();
			// Tells the caller, through result code 20 and "isRefresh", whether any field changed,
			// so it can reload; the back key does the same in onKeyDown.
			mintent.putExtra("isRefresh",changed);
			setResult(20,mintent);
			ActivityStack.getInstance().removeActivity(
					GziliaoActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_fans_city_bt_add:
			// Sends whatever pendingParams holds at the moment of the tap.
			submitProfile(pendingParams);
			break;
		default:
			break;

		}

	}

	public void submitProfile(final Map<String, Object> params) {
		// Runs UploadTask with the given parameter map; showUploadSuccessDialog below is the
		// dialog whose OK button is given a FinishResultListener.
		new UploadTask(GziliaoActivity.this).executeProxy(this, params);
	}

	public void showUploadSuccessDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(GziliaoActivity.this);
		builder.setTitle(R.string.hint);
		builder.setMessage("上传资料成功");
		builder.setPositiveButton("确定", new FinishResultListener(GziliaoActivity.this));
		builder.show();
	}
	
	// 记录个人资料是否改变
	boolean changed = false;
	/**
	 * A CityNameHandler bound to this activity, created with the instance.
	 */
	protected Handler handler = new CityNameHandler(this);
	
	private void showPlacePicker(final String text){
		View contentView = View.inflate(this, R.layout.dialog_wheel_place, null);
		final Dialog placeDialog=new Dialog(GziliaoActivity.this,
				R.style.add_dialog);// 创建Dialog并设置样式主题
		placeDialog.setContentView(contentView);
		// 允许取消对话框
		placeDialog.setCancelable(true);
		// 设定显示
	
		placeDialog.show();
		// Signed-in users get the cityInfos lists and others get the provinces and cities loaded
		// by updatePlaceText; both start from the ids parsed from the hidden id views.
		if (AppConfig.isSignedIn) {
			placePicker=new CityPicker(contentView,cityInfos,cityInfoGroups,Integer.valueOf(shengIdView.getText().toString()),Integer.valueOf(shiIdView.getText().toString()));
		}else {
			placePicker = new CityPicker(contentView,provinces,cities,Integer.valueOf(shengIdView.getText().toString()),Integer.valueOf(shiIdView.getText().toString()));
		}
		
		// Wheel ids and the preselected text must be set before setupWheels builds the wheels.
		placePicker.setFirstWheelId(R.id.wheelview_sheng);
		placePicker.setSecondWheelId(R.id.wheelview_shi);		
		placePicker.setSelectedText(text);		
		placePicker.setupWheels();
		Button confirm = (Button) contentView.findViewById(R.id.bt_ok);// 获取按钮
		Button cancel = (Button) contentView.findViewById(R.id.bt_no);
		// Both buttons get listeners holding the dialog, so either one can close it; confirm also
		// receives the activity to apply the chosen city.
		confirm.setOnClickListener(new CitySelectConfirmListener(this,
				placeDialog));
		cancel.setOnClickListener(new CancelDialogListener(this,
				placeDialog));
		
		
	}

	private void showDatePicker(){
		View contentView = View.inflate(this, R.layout.dialog_wheel_date, null);
		final Dialog birthdayDialog = new Dialog(GziliaoActivity.this,
				R.style.add_dialog);// 创建Dialog并设置样式主题
		birthdayDialog.setContentView(contentView);
		// 允许取消对话框
		birthdayDialog.setCancelable(true);
		// 设定显示
		
		birthdayDialog.show();
		
		// The year, month and day wheel ids are set and then passed again to initWheels, which
		// builds the wheels inside the dialog's view.
		DatePicker datePicker = new DatePicker(contentView);//日期滚轮的控件
		datePicker.setYear(R.id.wheelview_year);
		datePicker.setMonth(R.id.wheelview_month);
		datePicker.setDay(R.id.wheelview_day);
		datePicker.initWheels(R.id.wheelview_year, R.id.wheelview_month, R.id.wheelview_day);

		Button confirm = (Button) contentView.findViewById(R.id.bt_ok);// 获取按钮
		Button cancel = (Button) contentView.findViewById(R.id.bt_no);

		// The confirm listener gets the picker and the dialog so it can read the chosen date and
		// close the dialog.
		confirm.setOnClickListener(new BirthdayPickListener(this,
				datePicker, birthdayDialog));
		cancel.setOnClickListener(new GziliaoBirthdayDismissListener(this,
				birthdayDialog));
		
	}

	/**
	 * 
	 * @description: 显示滚轮的弹出框
	 * @param title 弹出框头部的标签名称
	 * @param tvList 显示当前值的控件
	 * @param fieldName 要保存的字段名
	 * @param args 要显示的数据数组列表
	 */
	public void showChoiceDialog(String title, TextView tvList,String fieldName,
			String[]... args) {
		// The final copies let the listeners created below keep the target view and field name.
		final TextView   tv=tvList;
		final String textField=fieldName;
		View contentView = View.inflate(this, R.layout.dialog_sex, null);
		final Dialog dialog = new Dialog(GziliaoActivity.this,
				R.style.add_dialog);// 创建Dialog并设置样式主题
		dialog.setContentView(contentView);
		// 允许取消对话框
		dialog.setCancelable(true);
		// 设定显示
		
		dialog.show();
		LinearLayout content = (LinearLayout) contentView
				.findViewById(R.id.ll_dialog_zhong);

		// Each wheel column fills the width with equal weight, so several arrays passed in args
		// share the row evenly.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		lp.gravity = (Gravity.CENTER);
		lp.weight = 1;
		
		// Maps each wheel to its chosen string, filled by WheelValueListener as the wheel scrolls
		// and read by WheelConfirmListener on confirm.
		final Map<WheelView,String> svlist = new HashMap<WheelView,String>();//存储滚轮最终选择的内容
		for(String sl[]:args){			
			// 没有匹配项时为数组长度
			int selected = sl.length;
			
			final String tex = (String) tv.getText();
					
				// The first option equal to the current text wins, so with duplicates the earlier
				// index is preselected.
				for(int p = 0;p<sl.length;p++){
					if(tex.equals(sl[p])){
						selected = p;
						break;
					}
				}			
			WheelView wlDialog = new WheelView(GziliaoActivity.this);
			content.addView(wlDialog, lp);

			// The same array is passed for both of the adapter's string arguments.
			StringWheelAdapter adapter = new StringWheelAdapter(
				GziliaoActivity.this, GziliaoActivity.this, sl, sl);
			wlDialog.setViewAdapter(adapter);
			wlDialog.setCurrentItem(selected);		
			wlDialog.addChangingListener(new WheelIndexListener(this));
			wlDialog.addScrollingListener(new WheelValueListener(this,svlist,sl));
			wlDialog.setCyclic(false);
		}
		Button confirm = (Button) contentView.findViewById(R.id.bt_ok);// 获取按钮
		Button cancel = (Button) contentView.findViewById(R.id.bt_no);
		TextView tvTop = (TextView)contentView.findViewById(R.id.tv_dialog_shang);
		tvTop.setText(title);
		// Confirm gets the wheel map, the target view and the field name, so it can write the
		// choice back under that field name.
		confirm.setOnClickListener(new WheelConfirmListener(this,svlist,tv,textField,
				dialog));

		cancel.setOnClickListener(new GziliaoWheelDismissListener(this, dialog));

	}

	/**
	 * requestCode
	 * 11 别称
	 * 12 姓名
	 * 13 个签
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An editor that puts "back" false cancels the update; a missing extra defaults to true,
		// so the returned "data" text is applied.
		boolean bRefresh = data.getBooleanExtra("back", true);
		if (!bRefresh)
			return;
		 String text = data.getStringExtra("data");
		switch (requestCode) {
		
		case requestAsname://别称				
			
			// Compares the shown text with the returned string and flags changed only when they
			// differ; the view is updated either way.
			if (!asnameView.getText().equals(text)) {
				changed = true;
			}
			// Only the alias is also written into AppConfig.cachedUserInfo; every other field
			// updates just its view.
			AppConfig.cachedUserInfo.setAsname(text);
			asnameView.setText(text);//别称
			break;

		case requestName://姓名

			if (!nameView.getText().equals(text)) {//姓名
				changed = true;
			}
			nameView.setText(text);//姓名
			break;

		case requestSignature://个签
			if (!signatureView.getText().equals(text)) {
				changed = true;
			}		
			signatureView.setText(text);//个签
			break;

		case requestIntroduce://简介
			if(!introduceView.getText().equals(text)) {
				changed = true;
			}		
			introduceView.setText(text);
			break;
		
		case requestEmail://邮箱
			if (!emailView.getText().equals(text)) {
				changed = true;
			}			
			emailView.setText(text);
			break;
		case requestQq:
			if (!qqView.getText().equals(text)) {
			changed = true;
			}			
		qqView.setText(text);
		// qq
			break;
		case requestTel:
			if (!telView.getText().equals(text)) {
				changed = true;
			}		
			telView.setText(text);
		// 电话
			break;

		case requestJob:
			if (!jobView.getText().equals(text)) {
				changed = true;
			}			
			jobView.setText(text);
		// 职业

			break;
		case requestCompany:
			if (!companyView.getText().equals(text)) {
				changed = true;
			}
			companyView.setText(text);
			break;				

		case requestSchool:
			if (!schoolView.getText().equals(text)) {
				changed = true;
			}
			schoolView.setText(text);
		// 学校

			break;

		case requestMajor:
			if (!majorView.getText().equals(text)) {
				changed = true;
			}
			majorView.setText(text);
			// 专业
			break;
		case requestWeibo:
			// 微博
			if (!weiboView.getText().equals(text)) {
				changed = true;
			}
			weiboView.setText(text);
			break;			

		// Unknown request codes are ignored without touching any view or the changed flag.
		default:
			
			break;
		}
		

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the title-bar back button: result code 20 with the
		// changed flag, then removal from ActivityStack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键操作
			Intent mintent = new Intent();
			mintent.putExtra("isRefresh",changed);
			setResult(20,mintent);
			ActivityStack.getInstance().removeActivity(
					GziliaoActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			// Returning true consumes the back key; every other key returns false here.
			return true;
		}
		return false;
	}

}
