package com.lordaria.yiaclient.activity.shoppingmall;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.IncludeMyOrderGoodsBean;
import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

/**
 * 订单详情：未付款的订单可以付款或取消，已发货的订单可以确认收货；返回时用结果码 25 告诉订单列表是否要刷新。
 */
public class ShoppingMyOrderDetailActivity extends BaseActivity {

	ShoppingMyOrderBean order;
	ShopEngine dataManager;
	/** 订单状态被改过后为 true，订单列表据此刷新 */
	boolean refreshed = false;

	private TextView orderCodeView;
	private TextView priceView;
	private View detailLayout;
	private ImageView imageView;
	private TextView goodsNameView;
	private TextView goodsCountView;
	private TextView transportView;
	private Button payButton;

	private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();

	@Override
	public void initView() {
		setContentView(R.layout.activity_myorder_detail);
		order = (ShoppingMyOrderBean) getIntent().getSerializableExtra("ShoppingMyOrderBean");
		dataManager = new ShopEngine(this);
		// 未付款的订单可以取消
		if (Integer.parseInt(order.getOrder_status()) == 0 && order.getPay_status().equals("0")) {
			setTitleBar("订单详情", new ActionButton[] { ActionButton.CONFIRM.withText("取消订单") });
		} else {
			setTitleBar("订单详情", new ActionButton[] { ActionButton.BACK.setVisible(true) });
		}

		orderCodeView = (TextView) findViewById(R.id.activity_myorder_detail_textview_ordercode);
		priceView = (TextView) findViewById(R.id.activity_myorder_detail_textview_price);
		detailLayout = findViewById(R.id.activity_myorder_detail_framelayout_detail);
		imageView = (ImageView) findViewById(R.id.activity_myorder_detail_imageview_tupian);
		goodsNameView = (TextView) findViewById(R.id.activity_myorder_detail_textview_goodsname);
		goodsCountView = (TextView) findViewById(R.id.activity_myorder_detail_textview_goodscount);
		transportView = (TextView) findViewById(R.id.activity_myorder_detail_textview_transport);
		payButton = (Button) findViewById(R.id.activity_myorder_detail_button_pay);

		loadOrder(order.getOrderid());
	}

	@Override
	public void initListeners() {
		detailLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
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
		case R.id.activity_fans_city_bt_add:// 取消订单
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("确定取消该订单吗？")
					.setPositiveButton("确定", new ConfirmDialogListener(this))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.show();
			break;
		case R.id.activity_myorder_detail_framelayout_detail:// 商品详情
			if (order.getIncludeMyOrderGoodsBeanList() != null && order.getIncludeMyOrderGoodsBeanList().size() > 0) {
				IncludeMyOrderGoodsBean goods = order.getIncludeMyOrderGoodsBeanList().get(0);
				Intent intent;
				if ("1".equals(goods.getOg_type())) {
					intent = new Intent(this, ShoppingVocalconcertDetailActivity.class);
				} else {
					intent = new Intent(this, ShoppingGoodsDetailActivity.class);
				}
				intent.putExtra("goodsid", goods.getGoods_id());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			break;
		case R.id.activity_myorder_detail_button_pay:
			if (order.getPay_status().equals("0")) {// 付款
				Intent intent = new Intent(this, ShoppingPayDetailActivity.class);
				intent.putExtra("ShoppingMyOrderBean", order);
				intent.putExtra("yuid", order.getU_id());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {// 确认收货
				runTask(new ConfirmReceiptTask(this), order.getOrderid());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示订单详情
	 */
	final void bindOrderData() {
		orderCodeView.setText(order.getOrderid());
		priceView.setText("￥" + order.getOrder_amount());
		goodsNameView.setText(order.getGoods_name());
		ImageLoader.getInstance().displayImage(order.getImgurl(order.getImgurl(), "/mp710/"), imageView, options);
		int count = 0;
		if (order.getIncludeMyOrderGoodsBeanList() != null) {
			for (IncludeMyOrderGoodsBean goods : order.getIncludeMyOrderGoodsBeanList()) {
				count += Integer.parseInt(goods.getBuy_number());
			}
		}
		goodsCountView.setText("X " + count);
		transportView.setText("快递运输");

		payButton.setVisibility(View.GONE);
		int orderStatus = Integer.parseInt(order.getOrder_status());
		if (orderStatus == 0 || orderStatus == 1) {
			if (order.getPay_status().equals("0")) {
				payButton.setText("去付款");
				payButton.setVisibility(View.VISIBLE);
			} else if (order.getPay_status().equals("1")
					&& (order.getShipping_status().equals("1") || order.getShipping_status().equals("2"))) {
				payButton.setText("确认收货");
				payButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 取消订单
	 */
	final void cancelOrder(String orderId) {
		runTask(new OrderOperationTask(this), orderId);
	}

	private void loadOrder(String orderId) {
		runTask(new OrderLoadTask(this), orderId);
	}

	private void runTask(AsyncTask<String, Void, ?> task, String orderId) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			task.execute(orderId);
		}
	}

	private void goBack() {
		Intent intent = new Intent();
		intent.putExtra("isRefresh", refreshed);
		setResult(25, intent);
		ActivityStack.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
