/*
 * Collects an invitation's fields and sends them as one request. Greeting, address and show type
 * are each edited in InputTextEditorActivity, which is started with request code 47 and a "type"
 * key. That key comes back with the text, so onActivityResult routes the result into the matching
 * field and swaps that row's label for the entered text. Start and end default to tomorrow and the
 * day after at midnight, and the reply window comes from a wheel dialog over dayOptions. On send,
 * isInputValid checks the fields in a fixed order; when all pass and the network is up,
 * InvitationSendTask gets eleven strings, with times in epoch seconds.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DateFormatter;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.SimpleDatePicker;
import com.lordaria.client.util.TimeWheelHelper;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SendInvitationLetterActivity extends BaseActivity{
	
	/**
	 * 问候语
	 */
	TextView greetingHint;
	TextView greetingText;
	LinearLayout greetingLayout;
	/**
	 * Key sent to the editor with the greeting and compared with the returned "type" extra;
	 * showTypeKey and addressKey play the same role for their rows.
	 */
	String greetingType = "wenhou";
	
	/**
	 * Values for timePickTarget, which is set just before the date dialog opens; showTimePicker
	 * reads it to title its dialog, and -1 means no target has been chosen yet.
	 */
	private static final int TIME_PICK_START = 1;
	private static final int TIME_PICK_END = 2;
	
	TextView startTimeText;
	TextView endTimeText;
	Calendar startTime,endTime,spareCalendar1,spareCalendar2;
	
	EditText priceInput;
	
	EditText phoneInput;
	
	LinearLayout addressLayout;
	
	TextView addressLabel;
	
	TextView addressText;
	
	LinearLayout showTypeLayout;
	
	TextView showTypeLabel;
	
	TextView showTypeText; 
	
	String showTypeKey = "showtype";
	
	String addressKey = "address";
	
	int timePickTarget = -1;
	
	Button sendButton;
	
	LinearLayout progressLayout;
	ProgressHelper progressHelper;
	
	/**
	 * 问候
	 */
	String greeting = "";
	
	/**
	 * 演出形式
	 */
	String showType = "";
	
	/**
	 * 演出地点
	 */
	String address = "";
	
	/**
	 * 回复时效
	 */
	TextView replyTimeText;
	/**
	 * Index into dayOptions; 14 selects "15天", the last of the fifteen entries, and is the value
	 * shown and sent unless the wheel dialog changes it.
	 */
	int replyDaysIndex = 14;
	String[] dayOptions = {"1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天", "11天", "12天", "13天", "14天" ,"15天"};
	
	/**
	 * 对应招聘
	 */
	String joinId;
	
	/**
	 * 目标用户ID
	 */
	String yuId;
	
	JobNetworkApi dataLoader;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_send_invitation_letter);
		setTitleText("邀请函");
		
		// Both ids come from the starting intent and are passed unchanged as the first two request
		// values on send.
		joinId = this.getIntent().getStringExtra("joinid");
		yuId = this.getIntent().getStringExtra("yuid");
		dataLoader = new JobNetworkApi(SendInvitationLetterActivity.this);
		
		//默认开始时间为明天零点，结束时间为后天零点
		startTime = Calendar.getInstance();
		// Adding to DATE rolls over month and year, so on 31 December the start becomes 1 January
		// of the next year.
		startTime.add(Calendar.DATE, 1);
		// Sets hour, minute and second to zero; this set call leaves milliseconds as they were,
		// and the division by 1000 on send discards them.
		startTime.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DATE), 0, 0, 0);
		
		endTime = Calendar.getInstance();
		endTime.add(Calendar.DATE, 2);
		endTime.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get(Calendar.DATE), 0, 0, 0);
		
		// Runs after both calendars are built because bindViews formats them into the time labels.
		bindViews();
	}

	@Override
	public void initListeners() {
		greetingLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		showTypeLayout.setOnClickListener(this);
		replyTimeText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}
	
	private void bindViews(){
		
		//初始化加载进度条
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressHelper = new ProgressHelper(this, progressLayout);
		
		greetingLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_linearlayout_wenhou);
		greetingHint = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_wenhou);
		greetingText = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_wenhou_text);
		startTimeText = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_starttime);
		endTimeText = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_endtime);
		priceInput = (EditText) findViewById(R.id.activity_send_invitation_letter_edittext_price);
		phoneInput = (EditText) findViewById(R.id.activity_send_invitation_letter_edittext_phone);
		addressLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_linearlayout_address);
		addressLabel = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_address);
		addressText = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_address_text);
		showTypeLayout = (LinearLayout) findViewById(R.id.activity_send_invitation_letter_linearlayout_showtype);
		showTypeLabel = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_showtype);
		showTypeText = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_showtype_text);
		replyTimeText = (TextView) findViewById(R.id.activity_send_invitation_letter_textview_resulttime);
		sendButton = (Button) findViewById(R.id.activity_send_invitation_letter_button_send);
		
		startTimeText.setText(DateFormatter.formatDate(startTime.getTime(), 8));
		endTimeText.setText(DateFormatter.formatDate(endTime.getTime(), 8));
		// Shows "15天" at start, since replyDaysIndex begins at 14.
		replyTimeText.setText(dayOptions[replyDaysIndex]);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch( v.getId() ){
		
			// 返回
			case R.id.rl_back:
				// Removes this screen from ActivityStack and plays the backward slide.
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition( R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
			
			case R.id.activity_send_invitation_letter_linearlayout_wenhou:
				intent = new Intent(this, InputTextEditorActivity.class);
				intent.putExtra("title", "问候");
				// The editor receives "mix" 4, "max" 16, the current greeting so it opens
				// prefilled, and greetingType, which it returns as "type" so the result lands in
				// greeting. All three editor rows share request code 47 and are told apart only by
				// that key.
				intent.putExtra("mix", 4);
				intent.putExtra("max", 16);
				intent.putExtra("text", greeting);
				intent.putExtra("type", greetingType);
				startActivityForResult(intent, 47);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
			
			case R.id.activity_send_invitation_letter_textview_resulttime:
				// Opens a wheel over dayOptions, positioned at the text currently in
				// replyTimeText.
				this.showOptionDialog("回复时效", replyTimeText, dayOptions);
			break;
			
			case R.id.activity_send_invitation_letter_textview_starttime:
				// Recorded before the dialog opens; showTimePicker reads it to title its dialog as
				// start or end time.
				this.timePickTarget = TIME_PICK_START;
				this.showDatePicker();
			break;
			
			case R.id.activity_send_invitation_letter_textview_endtime:
				this.timePickTarget = TIME_PICK_END;
				this.showDatePicker();
			break;
			
			case R.id.activity_send_invitation_letter_linearlayout_address:
				intent = new Intent(this, InputTextEditorActivity.class);
				intent.putExtra("title", "地点");
				intent.putExtra("mix", 7);
				intent.putExtra("max", 40);
				intent.putExtra("text", address);
				intent.putExtra("type", addressKey);
				startActivityForResult(intent, 47);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
			
			case R.id.activity_send_invitation_letter_linearlayout_showtype:
				intent = new Intent(this, InputTextEditorActivity.class);
				intent.putExtra("title", "演出形式");
				intent.putExtra("mix", 10);
				intent.putExtra("max", 1000);
				intent.putExtra("text", showType);
				intent.putExtra("type", showTypeKey);
				startActivityForResult(intent, 47);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
			
			case R.id.activity_send_invitation_letter_button_send:
				// Times go out as whole epoch seconds in strings and traffic goes out as null. The
				// reply window is sent as the option label itself, e.g. "15天", not as a number of
				// days.
				if(isInputValid())
					sendInvitation(joinId, yuId, greeting, "" + startTime.getTimeInMillis()/1000, 
							"" + endTime.getTimeInMillis()/1000, priceInput.getText().toString(), null, phoneInput.getText().toString(), 
							address, showType, dayOptions[replyDaysIndex]);
			break;
		}
	}
	
	/**
	 * Checks run in this order: greeting, price, phone, address, show type, times. The first
	 * failure shows its toast and returns false, so only one message appears per tap.
	 */
	private boolean isInputValid(){
		
		if(greeting == null || greeting.equals(""))
		{
			Toast.makeText(this, "请输入问候", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(TextUtils.isEmpty(priceInput.getText().toString().trim()))
		{
			Toast.makeText(this, "请输入薪酬", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		int priceValue;
		// A non-numeric entry such as "12a" parses to 0 here and is then rejected with the same
		// message as a value above 1000000.
		try {
			priceValue = Integer.parseInt(priceInput.getText().toString());
		} catch (NumberFormatException e) {
			priceValue = 0;
		}
		if(priceValue == 0 || priceValue > 1000000)
		{
			Toast.makeText(this, "最多不超过1000000", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// Only length is checked, so any text of 11 or more characters passes.
		if(phoneInput.getText().toString() == null || phoneInput.getText().toString().length() < 11){
			Toast.makeText(this, "手机格式错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(address == null || address.equals("")){
			Toast.makeText(this, "请输入地点", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(showType == null || showType.equals("")){
			Toast.makeText(this, "请输入演出形式", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// Compared in whole seconds; equal start and end pass, and only an end strictly before the
		// start fails.
		if( (startTime.getTimeInMillis()/1000) > (endTime.getTimeInMillis()/1000) )
		{
			Toast.makeText(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data nothing changes. requestCode and resultCode are never read; routing
		// depends only on the returned "type".
		if(data == null)
			return;
		
		boolean isRefresh = data.getBooleanExtra("isRefresh", false);
		String type = data.getStringExtra("type");
		String text = data.getStringExtra("text");
		if(isRefresh){
			if(type.equals(this.greetingType)){
				greeting = text;
				// A null or empty result clears the greeting back to its hint, and isInputValid
				// will then reject it.
				if(greeting !=  null && !greeting.equals("")){
					greetingHint.setVisibility(View.INVISIBLE);
					greetingText.setVisibility(View.VISIBLE);
					greetingText.setText(greeting);
				}else{
					greetingHint.setVisibility(View.VISIBLE);
					greetingText.setVisibility(View.GONE);
				}
			}else if(type.equals(showTypeKey)){
				showType = text;
				if(showType != null && !showType.equals("")){
					showTypeLabel.setVisibility(View.INVISIBLE);
					showTypeText.setVisibility(View.VISIBLE);
					showTypeText.setText(showType);
				}
				else{
					showTypeLabel.setVisibility(View.VISIBLE);
					showTypeText.setVisibility(View.GONE);
				}
			}else if(type.equals(addressKey)){
				address = text;
				if(address != null && !address.equals("")){
					addressLabel.setVisibility(View.INVISIBLE);
					addressText.setVisibility(View.VISIBLE);
					addressText.setText(address);
				}
				else{
					addressLabel.setVisibility(View.VISIBLE);
					addressText.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	    // peekDecorView gives null when the window has no decor yet, and in that case the keyboard
	    // is left alone.
	    View view = getWindow().peekDecorView();
	    if (view != null) {
	        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        // Hides the soft keyboard using priceInput's window token, so it does not stay up
	        // after the screen stops.
	        inputmanger.hideSoftInputFromWindow(priceInput.getWindowToken(), 0);
	    }
	}
	
	/**
	 * Builds a year/month/day wheel dialog; DateSelectListener gets the picker and dialog for OK,
	 * and DialogCancelListener gets the dialog for cancel.
	 */
	private void showDatePicker(){
		View view = null;
		view = View.inflate(this, R.layout.dialog_wheel_date, null);
		Dialog dialog = new Dialog(this, R.style.add_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
		final SimpleDatePicker simpleDatePicker = new SimpleDatePicker(view);
		simpleDatePicker.setYear(R.id.wheelview_year);
		simpleDatePicker.setMonth(R.id.wheelview_month);
		simpleDatePicker.setDay(R.id.wheelview_day);
		simpleDatePicker.initWheels(R.id.wheelview_year, R.id.wheelview_month, R.id.wheelview_day);
		Button ok = (Button) view.findViewById(R.id.bt_ok);
		Button no = (Button) view.findViewById(R.id.bt_no);
		ok.setOnClickListener(new DateSelectListener(this, simpleDatePicker, dialog));
		no.setOnClickListener(new DialogCancelListener(this, dialog));
	}
	
	final void showTimePicker() {
		// Current clock time, used only to start the hour and minute wheels at now.
		Calendar ret = Calendar.getInstance();
		
		View vDate = View.inflate(this, R.layout.dialog_wheel_time, null);
		Dialog dialogDate = new Dialog(this, R.style.add_dialog);
		dialogDate.setContentView(vDate);
		dialogDate.setCancelable(true);
		dialogDate.show();
		
		TimeWheelHelper wheelHelper = new TimeWheelHelper(vDate);
		wheelHelper.setHourId(R.id.wheelview_hour);
		wheelHelper.setMinuteId(R.id.wheelview_mins);
		wheelHelper.setSecondId(0);
		wheelHelper.initWheel(R.id.wheelview_hour, 23, vDate, 0, true, 108, ret.get(Calendar.HOUR_OF_DAY));
		wheelHelper.initWheel(R.id.wheelview_mins, 59, vDate, 0, true, 108, ret.get(Calendar.MINUTE));
		
		Button mBtnOk = (Button) vDate.findViewById(R.id.bt_ok);
		Button mBtnNo = (Button) vDate.findViewById(R.id.bt_no);
		TextView absolute = (TextView) vDate.findViewById(R.id.tv_dialog_shang);
		
		// When timePickTarget is still -1, neither branch runs and the title keeps its layout
		// text.
		if(timePickTarget == TIME_PICK_START){
			absolute.setText("开始时间");
		}else if(timePickTarget == TIME_PICK_END){
			absolute.setText("结束时间");
		}
		
		mBtnOk.setOnClickListener(new TimeSelectListener(this, wheelHelper, dialogDate));
		mBtnNo.setOnClickListener(new TimeDialogDismissListener(this, dialogDate));
	}
	
	/**
	 * Adds one WheelView per array in options to the dialog's centre row. Each wheel starts on the
	 * entry matching textView's current text, and wheels maps every wheel to its starting value
	 * for the OK and scroll listeners.
	 */
	public void showOptionDialog(String title,final TextView textView, final String[]... options) {
		
		View view = null; 
		view = View.inflate(this, R.layout.dialog_sex, null);
		Dialog dialog = new Dialog(this, R.style.add_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
		LinearLayout mCenter = (LinearLayout) view.findViewById(R.id.ll_dialog_zhong);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lllp.gravity = Gravity.CENTER;
        lllp.weight = 1;
        
		// Reset to the last option on every open, so a text that is not found in the array leaves
		// the default of 14.
		replyDaysIndex = 14;
        final Map<WheelView, String> wheels = new HashMap<WheelView, String>();
        
        for (final String[] option : options) {
        	
        String oldText = textView.getText().toString();
       	// 未找到当前文本时停在末尾之后
       	int oldDay = option.length;
            if(oldText != null && !oldText.equals("")){
           	 for(int i = 0; i < option.length; i++){
           		 if(oldText.equals(option[i])){
           			 oldDay = i;
           			 replyDaysIndex = i;
                        break;
           		 }
           	 }
            }
            WheelView wheel = new WheelView(this);
            mCenter.addView(wheel, lllp);
            // Looks up by replyDaysIndex, not oldDay; with dayOptions and an unknown text that is
            // index 14, "15天".
            wheels.put(wheel, option[replyDaysIndex]);
            wheel.setViewAdapter(new SingleChoiceAdapter(this, this, option, option));
            wheel.setCurrentItem(oldDay);
            wheel.addScrollingListener(new WheelSelectionSaver(this, wheels, option));
            wheel.addChangingListener(new WheelActivityIndexListener(this));
            wheel.setCyclic(false);
        }
        
        Button mBtnOk = (Button) view.findViewById(R.id.bt_ok);
        Button mBtnNo = (Button) view.findViewById(R.id.bt_no);
        TextView absolute = (TextView) view.findViewById(R.id.tv_dialog_shang);
        absolute.setText(title);
        mBtnOk.setOnClickListener(new ConfirmSelectionListener(this, wheels, textView, dialog));
        mBtnNo.setOnClickListener(new DismissDialogListener(this, dialog));
    }
	
	/**
	 * Without network, only a long toast appears and nothing is sent; otherwise the eleven values
	 * go to InvitationSendTask in this parameter order.
	 */
	private void sendInvitation(String joinId, String werid, String openwords, String jointime, String endtime, String price,
			String traffic, String contact, String address, String showform, String callbacktime){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_LONG).show();
		} else {
			new InvitationSendTask(this).execute(new String[] { joinId, werid, openwords, jointime, endtime, price, traffic, contact, address, showform, callbacktime });
		}
	}
	
}
