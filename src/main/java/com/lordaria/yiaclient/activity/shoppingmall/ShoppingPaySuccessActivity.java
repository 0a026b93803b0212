package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

/**
 * 支付完成：向服务器确认订单已支付，确认前显示第一种状态，确认后显示第二种。
 */
public class ShoppingPaySuccessActivity extends BaseActivity {

	ShoppingMyOrderBean order;
	String userId;
	ShopEngine dataManager;
	/** 服务器确认已支付后为 true */
	boolean pending = false;

	TextView stateView1;
	TextView stateView2;
	private TextView priceView;
	private TextView payTypeView;
	private TextView checkOrderView;
	private Button againButton;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_pay_success);
		setTitleBar("支付结果");
		order = (ShoppingMyOrderBean) getIntent().getSerializableExtra("ShoppingMyOrderBean");
		userId = getIntent().getStringExtra("yuid");
		dataManager = new ShopEngine(this);

		stateView1 = (TextView) findViewById(R.id.activity_shopping_pay_success_textview_state_1);
		stateView2 = (TextView) findViewById(R.id.activity_shopping_pay_success_textview_state_2);
		priceView = (TextView) findViewById(R.id.activity_shopping_pay_success_textview_price);
		payTypeView = (TextView) findViewById(R.id.activity_shopping_pay_success_textview_paytype);
		checkOrderView = (TextView) findViewById(R.id.activity_shopping_pay_success_textview_checkorder);
		againButton = (Button) findViewById(R.id.activity_shopping_pay_success_button_again);

		stateView1.setVisibility(View.VISIBLE);
		stateView2.setVisibility(View.GONE);
		priceView.setText("￥" + order.getOrder_amount());
		payTypeView.setText("支付宝");

		new PaySuccessPollThread(this).start();
	}

	@Override
	public void initListeners() {
		checkOrderView.setOnClickListener(this);
		againButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_shopping_pay_success_textview_checkorder:
			startActivity(new Intent(this, ShoppingMyOrderActivity.class));
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_back:
		case R.id.activity_shopping_pay_success_button_again:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 查询订单支付状态。
	 */
	final void updateOrder(String orderId) {
		new PayStatusUpdateTask(this).execute(orderId);
	}
}
