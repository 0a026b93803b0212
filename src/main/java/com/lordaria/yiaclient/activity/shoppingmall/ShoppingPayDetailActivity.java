package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

/**
 * 订单支付：显示订单金额与支付方式；点击支付时先取回订单，仍未支付才交给支付宝。
 */
public class ShoppingPayDetailActivity extends BaseActivity {

	ShoppingMyOrderBean order;
	String userId;
	ShopEngine dataManager;
	Handler payHandler = new PayResultHandler(this);

	private TextView priceView;
	private TextView payTypeView;
	private TextView informationView;
	private Button payButton;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_pay_detail);
		setTitleBar("订单支付");
		order = (ShoppingMyOrderBean) getIntent().getSerializableExtra("ShoppingMyOrderBean");
		userId = getIntent().getStringExtra("yuid");
		dataManager = new ShopEngine(this);

		priceView = (TextView) findViewById(R.id.activity_shopping_pay_detail_textview_price);
		payTypeView = (TextView) findViewById(R.id.activity_shopping_pay_detail_textview_paytype);
		informationView = (TextView) findViewById(R.id.activity_shopping_pay_detail_textview_information);
		payButton = (Button) findViewById(R.id.activity_shopping_pay_detail_button_pay);

		priceView.setText("￥" + order.getOrder_amount());
		payTypeView.setText("支付宝");
		informationView.setText("订单号：" + order.getOrderid());
	}

	@Override
	public void initListeners() {
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_shopping_pay_detail_button_pay:
			queryPayOrder(order.getOrderid());
			break;
		default:
			break;
		}
	}

	private void queryPayOrder(String orderId) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new OrderQueryTask(this).execute(orderId);
		}
	}

	/**
	 * 调起支付宝；结果由 payHandler 处理。
	 */
	final void startAlipayPay() {
		String payInfo = "out_trade_no=\"" + order.getOrderid() + "\"&total_fee=\"" + order.getOrder_amount() + "\"";
		new AlipayPayThread(this, payInfo).start();
	}
}
