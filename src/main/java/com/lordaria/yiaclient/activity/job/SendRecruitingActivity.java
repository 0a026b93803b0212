/*
 * Collects a job posting (title, date, cover image, category, head count, salary range, region and
 * a detail text with optional pictures), checks it and submits it through a background task.
 * Provinces and categories are loaded when the screen is built, and the category and region
 * pickers reload them if they are still empty when tapped. The cover and the detail are edited in
 * child activities that report back through onActivityResult under request code 1; the "type"
 * extra in each result tells the two apart. Selected pictures live in the static SelectionState,
 * shared with other screens, so every way out of this screen resets it and clears the picture
 * cache.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.CategoryBean;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.RecruitingFengmianImgBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.SimpleDatePicker;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendRecruitingActivity extends BaseActivity{
	Context appContext;
	/**
	 * Matched against the "type" extra of a returned Intent to tell a detail-editor result from a
	 * cover-picker result.
	 */
	String detailType = "detail";
	String coverType = "fengmian";
	com.lordaria.client.engine.CityEngine cityEngine;
	private LinearLayout detailImageLayout,dateLayout,coverLayout,categoryLayout,addressLayout,detailLayout;
	private TextView detailHint,detailText,coverText,categoryText;
	private ImageView coverImage;
	EditText titleInput;
	TextView dateText;
	private EditText countInput,minSalaryInput,maxSalaryInput;
	TextView addressText;
	Button sendButton;
	int screenWidth;
	int screenHeight;
	float screenDensity;
	Calendar calendar;
	com.lordaria.client.engine.UserEngine uploadHelper;
	String detailContent;
	com.lordaria.client.engine.JobNetworkApi jobApi;
	/**
	 * Every case (loading, empty URI, failure) shows the same placeholder drawable, and RGB_565
	 * stores each pixel in two bytes instead of four.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
		.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
		.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	com.lordaria.client.views.AddressDialog addressPicker;
	File photoFile;
	RecruitingFengmianImgBean selectedCover;
	/**
	 * Stays -1 until a category is chosen; the send handler reads categories.get(categoryIndex),
	 * so it must be valid before validateInput passes.
	 */
	int categoryIndex = -1;
	/**
	 * Fallback wheel position (0) for an option wheel whose current text matches none of its
	 * items; showOptionPicker resets it on each call.
	 */
	int wheelSelected = 0;
	private FrameLayout dialogContainer;
	boolean addressPicked = false;
	List<CityInfoBean> provinces = new ArrayList<CityInfoBean>();
	/**
	 * Runs parallel to provinces: cities.get(p) holds the cities of provinces.get(p), and
	 * cityIndex indexes that inner list.
	 */
	List<ArrayList<CityInfoBean>> cities = new ArrayList<ArrayList<CityInfoBean>>();
	int provinceIndex = -1;
	int cityIndex = -1;
	List<CategoryBean> categories = new ArrayList<CategoryBean>();
	String jobId = null; 
	List<Boolean> pictureFlags = new ArrayList<Boolean>();
	int failedPictureCount = 0;
	String[] categoryNames;
	LinearLayout progressLayout;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_send_recruiting);
		setTitleText("发布机会");
		appContext = getApplicationContext();
		initScreenMetrics();
		// Holds tomorrow's date with hour, minute and second set to zero, e.g. a call made on the
		// 5th gives the 6th at 00:00:00.
		calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
		jobApi = new com.lordaria.client.engine.JobNetworkApi(SendRecruitingActivity.this);
	    uploadHelper = new com.lordaria.client.engine.UserEngine(appContext);
	    cityEngine = new com.lordaria.client.engine.CityEngine(getApplicationContext());
		// Both loads only start work here; they show a network-error toast instead if no
		// connection is available.
		loadProvinces();
		loadCategories();
	    // Creates addressPicker, which initListeners uses, so initListeners must run after this
	    // method.
	    findViews();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// SelectionState is static and shared, so it is reset here or the next screen would start
		// with this screen's pictures.
		SelectionState.clickable = true;
		SelectionState.clear();
		MultiplePictureUtil.clearCache();
	}
	@Override
	public void initListeners() {
		dateLayout.setOnClickListener(this);
		coverText.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Dereferences addressPicker, which is only created in findViews.
		addressPicker.setOnActionListener(new CityPickerCallback(this));
		
	}

	private void findViews() {
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		// A colour of 0 is fully transparent, so the progress layout shows no backdrop of its own.
		progressLayout.setBackgroundColor(0);
		titleInput = (EditText) findViewById(R.id.activity_send_recruiting_edittext_title);
		
		dateLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_linearlayout_date);
		dateText = (TextView) findViewById(R.id.activity_send_recruiting_textview_date);
		
		coverLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_linearlayout_fengmian);
		coverText = (TextView) findViewById(R.id.activity_send_recruiting_textview_fengmian);
		coverImage = (ImageView) findViewById(R.id.activity_send_recruiting_imageview_fengmian);
		
		categoryLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_linearlayout_fenlei);
		categoryText = (TextView) findViewById(R.id.activity_send_recruiting_textview_fenlei);
		
		countInput = (EditText) findViewById(R.id.activity_send_recruiting_edittext_count);
		minSalaryInput = (EditText) findViewById(R.id.activity_send_recruiting_edittext_pricemix);
		maxSalaryInput = (EditText) findViewById(R.id.activity_send_recruiting_edittext_pricemax);
		
		addressLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_linearlayout_address);
		addressText = (TextView) findViewById(R.id.activity_send_recruiting_textview_address);
		detailLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_linearlayout_detail);
		detailHint = (TextView) findViewById(R.id.activity_send_recruiting_textview_detail);
		detailText = (TextView) findViewById(R.id.activity_send_recruiting_textview_detail_text);
		detailImageLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_linearlayout_detail_image);
		
		sendButton = (Button) findViewById(R.id.activity_send_recruiting_button_send);		
		dialogContainer = (FrameLayout) findViewById(R.id.fr_include_dialog);
		// The picker draws into the included dialog frame and is sized from the metrics read in
		// initScreenMetrics, so those must already be set.
		addressPicker = new com.lordaria.client.views.AddressDialog(getApplicationContext(), dialogContainer, screenWidth, screenHeight, screenDensity,2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// sendButton is made unclickable while a submission runs, so every click on this screen,
		// including the back view, is ignored until it is clickable again.
		if(sendButton.isClickable()){
			switch (v.getId()) {
				case R.id.rl_back:
					SelectionState.clickable = true;
					SelectionState.clear();
					MultiplePictureUtil.clearCache();
					ActivityStack.getInstance().removeActivity(this);
					overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
					break;
				case R.id.activity_send_recruiting_linearlayout_date:
					showDatePicker();
					break;
				case R.id.activity_send_recruiting_textview_fengmian:
					Intent intentPic = new Intent();
					intentPic.setClass(SendRecruitingActivity.this, SendRecruitingSelectFengmianActivity.class);
					// "-1" marks that no cover has been chosen yet, so the picker starts with no
					// pre-selected item.
					if(selectedCover != null){
						intentPic.putExtra("select_id", selectedCover.getId());
					}else{
						intentPic.putExtra("select_id", "-1");
					}
					startActivityForResult(intentPic, 1);
					break;
				case R.id.activity_send_recruiting_linearlayout_fenlei:
					// If the category names have not arrived yet, a tap only starts a fresh load;
					// the user has to tap again to open the picker.
					if(categoryNames == null){
						loadCategories();
					}else{
						showOptionPicker("身份",categoryText,categoryNames);
					}
					break;
				case R.id.activity_send_recruiting_linearlayout_address:
					// Set before the load check, so it is true even when the tap only restarts the
					// province load.
					addressPicked = true;
					if(provinces.size() == 0){
						loadProvinces();	
					}else{
						addressPicker.show();
						// Hides the soft keyboard that a focused text field may have opened, so it
						// does not cover the address picker.
						if(getWindow().peekDecorView() != null) {  
							InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
							inputMethodManager.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
						}
					}
					break;
				case R.id.activity_send_recruiting_linearlayout_detail:
					Intent intent = new Intent();
					intent.setClass(SendRecruitingActivity.this, SendRecruitingWorkDetailActivity.class);
					intent.putExtra("text", detailContent);
					startActivityForResult(intent, 1);
					break;
				case R.id.activity_send_recruiting_button_send:
					if(validateInput()){
						// Blocks repeat taps and every other click until submitRecruiting or the
						// submit task makes the button clickable again.
						sendButton.setClickable(false);
						// Status "1" is sent when no picture paths are selected; with pictures the
						// status is null.
						if(SelectionState.selectedPaths.size() == 0){
							submitRecruiting(jobId,titleInput.getText().toString(),dateText.getText().toString(),
									selectedCover.getId(),categories.get(categoryIndex).getCid(),countInput.getText().toString(),
									minSalaryInput.getText().toString(),maxSalaryInput.getText().toString(),provinces.get(provinceIndex).getCityid(),
									cities.get(provinceIndex).get(cityIndex).getCityid(),detailContent,"1"
									);	
						}else{
							submitRecruiting(jobId,titleInput.getText().toString(),dateText.getText().toString(),
									selectedCover.getId(),categories.get(categoryIndex).getCid(),countInput.getText().toString(),
									minSalaryInput.getText().toString(),maxSalaryInput.getText().toString(),provinces.get(provinceIndex).getCityid(),
									cities.get(provinceIndex).get(cityIndex).getCityid(),detailContent,null);
						}
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Consumes only the back key (returns true) and clears the shared picture selection just as
	 * the back view does; this path does not depend on sendButton being clickable.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			SelectionState.clickable = true;
			SelectionState.clear();
			MultiplePictureUtil.clearCache();
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		
		if(data != null){
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			
			String backType = data.getStringExtra("type");
			String backString = data.getStringExtra("text");
			if(isRefresh){
				if(backType.equals(detailType)){
					if(backString != null && !backString.equals("")){
						detailContent = backString;
						detailHint.setVisibility(View.INVISIBLE);
						detailText.setVisibility(View.VISIBLE);
						detailText.setText(backString);
					}else{
						detailContent = backString;
						detailText.setVisibility(View.GONE);
					}
					if(SelectionState.selectedBitmaps.size() > 0){
						detailHint.setVisibility(View.INVISIBLE);
						showSelectedPictures();
					}else{
						detailImageLayout.setVisibility(View.GONE);
						SelectionState.clickable = true;
						SelectionState.clear();
						MultiplePictureUtil.clearCache();
					}
					// The placeholder hint comes back only when both the text and the picture list
					// are empty.
					if((backString == null || backString.equals("")) && SelectionState.selectedBitmaps.size() == 0){
						detailHint.setVisibility(View.VISIBLE);
					}
				}else if(backType.equals(coverType)){
					RecruitingFengmianImgBean selectedBean = (RecruitingFengmianImgBean) data.getSerializableExtra("select_bean");
					if(selectedBean != null){
						selectedCover = selectedBean;
						coverText.setText("");
						coverText.setBackgroundColor(Color.TRANSPARENT);
						// The cover text is blanked and made transparent so the loaded image
						// behind it shows; the image is requested at the "/mp710/" size.
						ImageLoader.getInstance().displayImage(selectedCover.getImgUrlOfSize(selectedCover.getUrl(), "/mp710/"), coverImage,imageOptions);	
					}
				}
			}
		}
	}	
	
	private void showDatePicker() {
		View dialog_date = View.inflate(this,R.layout.dialog_wheel_date, null);
		final Dialog popwindow_date = new Dialog(this, R.style.add_dialog);
		popwindow_date.setContentView(dialog_date);
		popwindow_date.setCancelable(true);
		popwindow_date.show();
		SimpleDatePicker wd = new SimpleDatePicker(dialog_date);
		wd.setMonth(R.id.wheelview_year);
		wd.setYear(R.id.wheelview_month);
		wd.setDay(R.id.wheelview_day);
		wd.initWheels(R.id.wheelview_year,R.id.wheelview_month,R.id.wheelview_day);
		Button ok = (Button) dialog_date.findViewById(R.id.bt_ok);
		Button no = (Button) dialog_date.findViewById(R.id.bt_no);
		// DateConfirmListener gets the picker and the dialog; the cancel button only closes the
		// dialog.
		ok.setOnClickListener(new DateConfirmListener(this,wd,popwindow_date));

		no.setOnClickListener(new DismissRecruitingDialogListener(this,popwindow_date));
	}
	
	/**
	 * Checks fields in a fixed order and toasts only the first failure, returning true only when
	 * all pass; "请选择" is the placeholder text that means nothing has been chosen.
	 */
	private boolean validateInput(){
		boolean flag = false;
		if(titleInput.getText().toString() == null || titleInput.getText().toString().trim().equals("")){
			Toast.makeText(SendRecruitingActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
		}else if(dateText.getText().toString().equals("请选择")){
			Toast.makeText(SendRecruitingActivity.this, "请选择活动日期", Toast.LENGTH_SHORT).show();
		}else if(selectedCover == null){
			Toast.makeText(SendRecruitingActivity.this, "请选择封面图", Toast.LENGTH_SHORT).show();
		}
		else if(categoryText.getText().toString().equals("请选择")){
			Toast.makeText(SendRecruitingActivity.this, "请选择分类", Toast.LENGTH_SHORT).show();
		}else if(minSalaryInput.getText().toString() == null || minSalaryInput.getText().toString().trim().equals("")){
			Toast.makeText(SendRecruitingActivity.this, "请输入最低薪酬", Toast.LENGTH_SHORT).show();
		}else if(maxSalaryInput.getText().toString() == null || maxSalaryInput.getText().toString().trim().equals("")){
			Toast.makeText(SendRecruitingActivity.this, "请输入最高薪酬", Toast.LENGTH_SHORT).show();
		}else if(!maxSalaryInput.getText().toString().matches("\\d{1,7}") || Integer.parseInt(maxSalaryInput.getText().toString()) > 1000000){
			Toast.makeText(SendRecruitingActivity.this, "最多不超过1000000", Toast.LENGTH_SHORT).show();
		}else if(addressText.getText().toString().equals("请选择")){
			Toast.makeText(SendRecruitingActivity.this, "请选择区域", Toast.LENGTH_SHORT).show();
		}else{
			// The detail counts as filled when it has non-empty text or at least one selected
			// picture path.
			if( (detailContent == null || detailContent.equals("")) && SelectionState.selectedPaths.size() == 0){
				Toast.makeText(SendRecruitingActivity.this, "请填写详情", Toast.LENGTH_SHORT).show();
			}else{
				flag = true;
			}
		}
		return flag;
	}
		
	private void initScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// scaledDensity includes the user's font-size setting, unlike plain density.
		screenDensity = getResources().getDisplayMetrics().scaledDensity;
	}
	
	private void loadProvinces(){
		if (!NetworkUtil.isNetworkAvailable(SendRecruitingActivity.this)) {
			Toast.makeText(SendRecruitingActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new RecruitingCityLoadTask(SendRecruitingActivity.this).execute();
		}
	}

	private void loadCategories() {
		if (!NetworkUtil.isNetworkAvailable(appContext)) {
			Toast.makeText(appContext, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new LoadCategoriesTask(SendRecruitingActivity.this).execute();
		}
	}
	// 选择类别对话框
	public void showOptionPicker(String desc,final TextView targetTextView,final String[]... items) {
		View dialog = View.inflate(SendRecruitingActivity.this,R.layout.dialog_sex, null);
		final Dialog popwindow = new Dialog(SendRecruitingActivity.this, R.style.add_dialog);
		popwindow.setContentView(dialog);
		popwindow.setCancelable(true);
		popwindow.show();
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_dialog_zhong);
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		lp.weight = 1;
		wheelSelected = 0;
		final Map<WheelView, String> mItemData = new HashMap<WheelView, String>();
		for (String[] data : items) {
			// Read on each pass, so every wheel is matched against the same current text; the
			// placeholder "请选择" normally matches nothing.
			String defaultValue = targetTextView.getText().toString();
			// stays at data.length when the current text matches no item
			int selectedIndex;
			for(selectedIndex = 0; selectedIndex < data.length; selectedIndex++){
				if(defaultValue != null && !defaultValue.equals("") && defaultValue.equals(data[selectedIndex])){
					break;
				}
			}
			WheelView wv = new WheelView(SendRecruitingActivity.this);
			ll.addView(wv, lp);
			// Each wheel's entry starts as the item matching the current text, or the first item
			// of its array when nothing matches.
			mItemData.put(wv, data[selectedIndex < data.length ? selectedIndex : wheelSelected]);
			WheelStringAdapter adapter = new WheelStringAdapter(this, SendRecruitingActivity.this, data, data);
			wv.setViewAdapter(adapter);
			wv.setCurrentItem(selectedIndex);
			// Each wheel's listener gets the shared map and its own array, so it can update that
			// wheel's entry.
			wv.addScrollingListener(new WheelPickerListener(this,mItemData,data));
			wv.addChangingListener(new WheelChangeListener(this));
			wv.setCyclic(false);
		}
		Button ok = (Button) dialog.findViewById(R.id.bt_ok);
		Button no = (Button) dialog.findViewById(R.id.bt_no);
		TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_shang);
		title.setText(desc);
		ok.setOnClickListener(new SendRecruitingConfirmListener(this,mItemData,targetTextView,popwindow));
		no.setOnClickListener(new CancelDialogListener(this,popwindow));
	
	}
	/**
	 * 展示选中的图片
	 */
	private void showSelectedPictures(){
		detailImageLayout.setVisibility(View.VISIBLE);
		// The count is taken first because each removeViewAt(0) shrinks the child list; looping on
		// getChildCount would remove only about half the views.
		int count = detailImageLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			detailImageLayout.removeViewAt(0);
			// One false is appended for every removed view, so pictureFlags keeps growing across
			// calls rather than being reset.
			pictureFlags.add(false);
		}
		for (int i = 0; i < SelectionState.selectedBitmaps.size(); i++) {
			ImageView iv = new ImageView(SendRecruitingActivity.this);
			// Width is the screen width minus 20dp, matching the 10dp left and right margins.
			int width = AppConfig.screenWidth
					- DensityUtil.dip2px(SendRecruitingActivity.this, 20);
			// Keeps the bitmap's aspect ratio; multiplying first keeps integer precision, e.g.
			// width 1020 and an 800x600 bitmap give 1020*600/800 = 765.
			int height = width * SelectionState.selectedBitmaps.get(i).getHeight() / SelectionState.selectedBitmaps.get(i).getWidth();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.leftMargin = DensityUtil.dip2px(SendRecruitingActivity.this, 10);
			params.bottomMargin = DensityUtil.dip2px(SendRecruitingActivity.this, 10);
			params.rightMargin = DensityUtil.dip2px(SendRecruitingActivity.this, 10);
			iv.setLayoutParams(params);
			iv.setScaleType(ScaleType.CENTER_CROP);
			iv.setImageBitmap(SelectionState.selectedBitmaps.get(i));
			detailImageLayout.addView(iv);
		}
	}
	
	/**
	 * The twelve strings are handed to the task by position, so their order here must match the
	 * order the task reads them in; the first one receives jobId.
	 */
	private void submitRecruiting(String type,String title,String date,String fengmianId,String fenleiId,
			String count,String minPrice,String maxPrice,String provinceId,String cityId,String details,String status) {
		if (!NetworkUtil.isNetworkAvailable(SendRecruitingActivity.this)) {
			Toast.makeText(SendRecruitingActivity.this, R.string.net_exception, Toast.LENGTH_LONG).show();
			// Without this the button would stay unclickable after a failed network check and the
			// whole screen would stop reacting to clicks.
			sendButton.setClickable(true);
		} else {
			new SubmitRecruitingTask(SendRecruitingActivity.this).execute(type,title,date,fengmianId,fenleiId,count,minPrice,maxPrice,provinceId,cityId,details,status);
		}
	}
	
	/**
	 * Unlike submitRecruiting, a failed network check here only shows a toast and does not change
	 * sendButton.
	 */
	final void uploadPictures(String id) {
		if (!NetworkUtil.isNetworkAvailable(SendRecruitingActivity.this)) {
			Toast.makeText(SendRecruitingActivity.this, R.string.net_exception,Toast.LENGTH_LONG).show();
		} else {
			new UploadPicturesTask(SendRecruitingActivity.this).execute(id);
		}
	}
}
