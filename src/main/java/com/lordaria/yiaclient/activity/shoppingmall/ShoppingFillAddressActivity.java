/*
 * Lets the user enter or edit a shipping recipient: name, region, detailed address, mobile, an
 * optional email and an optional six-digit postcode. initView reads an optional AddressBean from
 * the intent, measures the screen before building the region picker dialog, pre-fills the fields
 * and starts AddressDataTask, which fills the shared provinces and cities lists. Tapping the
 * region field opens the picker once those lists are non-empty, and otherwise retries the load.
 * Confirm runs the validators in order and, only if all pass, sends the fields plus the province
 * and city ids picked by provinceIndex and cityIndex to AddressSaveTask. Back returns result code
 * 24 with a null address.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.AddressBean;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.engine.CityEngine;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.AddressDialog;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShoppingFillAddressActivity extends BaseActivity {
	EditText cityEdit;
	private EditText nameEdit;
	private EditText addressEdit;
	private EditText phoneEdit;
	private EditText postcodeEdit;
	private FrameLayout dialogContainer;
	EditText emailEdit;
	
	CityEngine cityEngine;
	ShopEngine shopEngine;
	
	AddressDialog addressDialog;
	
	/**
	 * Parallel to cities: cities.get(i) holds the cities of provinces.get(i), so provinceIndex
	 * indexes both lists and cityIndex indexes the inner one.
	 */
	List<CityInfoBean> provinces = new ArrayList<CityInfoBean>();
	List<ArrayList<CityInfoBean>> cities = new ArrayList<ArrayList<CityInfoBean>>();
	/**
	 * Positions into provinces and into cities.get(provinceIndex); the save step reads both
	 * without a range check, so they must stay inside the loaded lists.
	 */
	int provinceIndex;
	int cityIndex;
	
	/**
	 * Screen size and scaled density, filled by initScreenMetrics and handed to the AddressDialog
	 * constructor.
	 */
	int screenWidth;
	int screenHeight;
	float screenDensity;
	
	AddressBean addressBean;
	/**
	 * Set to true when a tap on the region field finds no provinces and triggers a fresh load.
	 */
	boolean citiesLoading = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the caller always gets result code 24; other keys
		// return false and are left unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AddressBean();
			Intent intent = new Intent();
			// a null address tells the caller that nothing was changed
			intent.putExtra("AddressBean", (Serializable) null);
			// 24 matches the request code the order screen listens for, and that screen keeps its
			// current address when the returned one is null.
			setResult(24, intent);
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			return true;
		}

		return false;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_fill_address);
		setTitleBar("收货人信息",
				new ActionButton[] { ActionButton.CONFIRM.withText("完成") });
		
		addressBean = (AddressBean) getIntent().getSerializableExtra("AddressBean");
		shopEngine = new ShopEngine(this);
		
		// Must run before initViews, because the AddressDialog constructor takes the screen width,
		// height and density, which would still be zero if measured later.
		initScreenMetrics();
		initViews();
		cityEngine = new CityEngine(getApplicationContext());
		fillAddressFields();
		// Loading last means the views and the dialog already exist when the city data is used.
		loadCityData();
	}

	@Override
	public void initListeners() {
		cityEdit.setOnClickListener(this);
		addressDialog.setOnActionListener(new CityPickerCallback(this));
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
    	// Drops decoded images held in memory and swaps in an empty layout so the old view tree
    	// can be released before the GC request.
    	ImageLoader.getInstance().clearMemoryCache();    	
    	setContentView(R.layout.view_null);     	    	
        System.gc();   
	}
	
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.activity_shopping_submitorder_edittext_name);
		cityEdit = (EditText) findViewById(R.id.activity_shopping_submitorder_edittext_city);
		addressEdit = (EditText) findViewById(R.id.activity_shopping_submitorder_edittext_address);
		phoneEdit = (EditText) findViewById(R.id.activity_shopping_submitorder_edittext_phone);
		emailEdit = (EditText) findViewById(R.id.activity_shopping_submitorder_edittext_email);
		postcodeEdit = (EditText) findViewById(R.id.activity_shopping_submitorder_edittext_postcode);
		dialogContainer = (FrameLayout) findViewById(R.id.fr_include_dialog);
		addressDialog = new AddressDialog(
				getApplicationContext(), dialogContainer, screenWidth,
				screenHeight, screenDensity, 2);
	}
	
	/**
	 * Splits the saved address at spaces: the first token goes into the region field and the
	 * remaining tokens are rejoined with single spaces as the detailed address. For example,
	 * "RegionX Road 5" gives region "RegionX" and address "Road 5".
	 */
	public void fillAddressFields(){
		if(null != addressBean){
			nameEdit.setText(addressBean.getAddressee());
			// the first part is the region, the rest is the detailed address
			String[] addressArray = addressBean.getAddress()
					.split(" ");
			String address = "";
			for (int i = 0; i < addressArray.length; i++) {
				if (i == 0) {
					cityEdit.setText(addressArray[i]);
				} else {
					// Empty tokens from repeated spaces vanish at the start because an empty
					// address is replaced instead of appended to, so "R  X" yields "X", not " X".
					if (address.equals("")) {
						address = addressArray[i];
					} else {
						address += " " + addressArray[i];
					}
				}
			}
			addressEdit.setText(address);
			phoneEdit.setText(addressBean.getMobile());
			// Zip code and email may be absent; null leaves the field as it was laid out.
			if(null != addressBean.getZipcode()){
				postcodeEdit.setText(addressBean.getZipcode());
			}
			if(null != addressBean.getEmail()){
				emailEdit.setText(addressBean.getEmail());
			}
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager;
		switch (v.getId()) {
		case R.id.rl_back:
			new AddressBean();
			Intent intent = new Intent();
			intent.putExtra("AddressBean", (Serializable) null);
			setResult(24, intent);
			ActivityStack.getInstance().removeActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);          	
			break;
		case R.id.activity_shopping_submitorder_edittext_city:
			if (provinces.size() != 0) {
				addressDialog.show();
				if (getWindow().peekDecorView() != null) {
					// Any view's window token identifies this window; the email field's token is
					// used to close the soft keyboard so it does not cover the picker.
					inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
				}
			} else {
				// With no province data the picker would be empty, so the tap retries the load
				// instead.
				citiesLoading = true;
				loadCityData();
			}
			break;
		case R.id.activity_fans_city_bt_add:
			boolean valid = validateForm();
			// Without loaded provinces there are no ids to send and provinces.get would fail, so
			// the user is asked to pick a region.
			if(valid && provinces.size() == 0){
				Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
			} else if(valid){
				// provinceIndex and cityIndex come from the picker, and the region ids sent are
				// taken from them, not from the city text. For a saved address AddressDataTask
				// points them at its province and city.
				saveAddress(nameEdit.getText().toString().trim(), provinces.get(provinceIndex).getCityid(), cities.get(provinceIndex).get(cityIndex).getCityid(), addressEdit.getText().toString(), phoneEdit.getText().toString(), emailEdit.getText().toString(), postcodeEdit.getText().toString());
			}
			break;

		default:
			break;
		}

	}
	
	private boolean validateForm() {
		// The && chain short-circuits, so only the first failing field shows a toast and later
		// fields are not checked.
		return validateName() && validateCity() && validateAddress()
				&& validatePhone() && validateEmail() && validatePostcode();
	}
	
	private boolean validateName(){
		boolean result = false;
		String name = nameEdit.getText().toString();
		double cnLength = AppUtils.getByteLength("" + name);
		// A length of zero or less counts as not filled in; the upper bound of 15 is checked
		// separately by AppUtils.isWithinByteLength.
		if (cnLength <= 0) {
			Toast.makeText(this, "请填写收货人姓名", Toast.LENGTH_SHORT).show();
		} else if (cnLength < 1) {
			Toast.makeText(this, "收货人姓名字数少于1", Toast.LENGTH_SHORT)
					.show();
		} else if (!AppUtils.isWithinByteLength("" + name, 15)) {
			Toast.makeText(this, "收货人姓名字数超过15", Toast.LENGTH_SHORT)
					.show();
		} else {
			result = true;
		}
		return result;
	}

	private boolean validateCity() {
		boolean result = false;
		String city = cityEdit.getText().toString().trim();
		// Trimmed, so a region field holding only spaces counts as empty.
		if (city.equals("")) {
			Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	private boolean validateAddress() {
		boolean result = false;
		String address = addressEdit.getText().toString();
		double ddLength = AppUtils.getByteLength(""
				+ address);
		if (ddLength <= 0) {
			Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
		} else if (ddLength < 1) {
			Toast.makeText(this, "地址字数少于1", Toast.LENGTH_SHORT).show();
		} else if (!AppUtils.isWithinByteLength("" + address, 200)) {
			Toast.makeText(this, "地址字数超过200", Toast.LENGTH_SHORT)
					.show();
		} else {
			result = true;
		}
		return result;
	}

	private boolean validatePhone() {
		boolean result = false;
		String phone = phoneEdit.getText().toString();
		// Accepts exactly 11 digits starting with 13 plus any digit, 15 plus any digit but 4, or
		// 18 plus 0 or 5 to 9; for example 15812345678 passes and 15412345678 fails.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		if (!m.matches()) {
			// The empty case gets its own message, separate from a malformed number.
			if (phone.trim().equals("")) {
				Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "手机号码有误", Toast.LENGTH_SHORT).show();
			}
		} else {
			result = true;
		}
		return result;
	}

	private boolean validateEmail() {
		boolean result = true;
		String email = emailEdit.getText().toString();
		// Email is optional: a blank field passes, and only non-blank text must match the pattern.
		if (!email.trim().equals("")) {
			Pattern p = Pattern
					.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			Matcher m = p.matcher(email);
			if (!m.matches()) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
				result = false;
			}
		}
		return result;
	}
	

	private boolean validatePostcode(){
		boolean result = true;
		String postcode = postcodeEdit.getText().toString();
		if(!postcode.trim().equals("")){
			// Optional like email; if filled it must be exactly six digits, since matches needs
			// the whole string, so "100080" passes while "10008" and "1000800" fail.
			if (!postcode.matches("\\p{Digit}{6}")) {
				Toast.makeText(this, "不是合法的邮编", Toast.LENGTH_SHORT).show();
				result = false;
			}
		}
		return result;
	}

	private void loadCityData() {
		// Without a network only a toast is shown, so provinces stays empty and the next tap on
		// the region field tries again.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			new AddressDataTask(this).execute();
		}
	}
	
	private void initScreenMetrics() {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;
		this.screenHeight = localDisplayMetrics.heightPixels;
		// Scaled density includes the user's font-size setting, unlike plain density.
		this.screenDensity = getResources().getDisplayMetrics().scaledDensity;
	}
	
	private void saveAddress(String name, String province, String city, String address, String mobile, String email, String zipcode){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The values go positionally as varargs, so the task receives them in this order:
			// name, province id, city id, address, mobile, email, zip code.
			new AddressSaveTask(this).execute(name, province, city, address, mobile, email, zipcode);
		}
	}

}
