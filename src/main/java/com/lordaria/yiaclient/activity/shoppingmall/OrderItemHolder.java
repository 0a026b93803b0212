/*
 * Builds and keeps the view for one row of the my-orders list, filled from a ShoppingMyOrderBean.
 * The constructor inflates the row and binds the order. setOrder rebinds the same views when the
 * list reuses a row. loadImage is a separate call, so the list adapter can put off image loading.
 * Tapping the row body opens the order detail screen for a result, and tapping the action button
 * hands the order to the OrderActionListener given by the owner.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.util.Calendar;

public class OrderItemHolder implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout rootView;
	private LinearLayout contentLayout;
	private TextView orderCodeView;
	private TextView priceView;
	private TextView timeView;
	private ImageView imageView;
	private TextView goodsNameView;
	private TextView stateView;
	private LinearLayout shoppingCodeLayout;
	private TextView shoppingCodeView;
	private TextView buttonView;

	ShoppingMyOrderBean order;
	OrderActionListener listener;
	/**
	 * Shared display options: one placeholder drawable is used while loading, for an empty URI and
	 * on failure, images are cached on disk, and they are decoded as RGB_565 and stretched to fill
	 * the view.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg).showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	public OrderItemHolder(Context context, ShoppingMyOrderBean order, OrderActionListener listener) {
		this.order = order;
		this.context = context;
		this.listener = listener;
		Logger.error("订单状态", "order_status=" + order.getOrder_status() + ";pay_status=" + order.getPay_status() + ";shipping_status=" + order.getShipping_status());
		this.inflater = LayoutInflater.from(this.context);
		if (order != null) {
			initViews();
			bindData();
		}
	}

	/**
	 * Inflates the row layout with no parent and looks up each child view; the action button and
	 * the shipping code row start hidden, and bindData decides whether they appear.
	 */
	private void initViews() {
		this.rootView = (LinearLayout) this.inflater.inflate(R.layout.shopping_myorder_activity_item, null);

		this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.shopping_myorder_activity_item_linearlayout);
		this.orderCodeView = (TextView) this.rootView.findViewById(R.id.shopping_myorder_activity_item_textview_ordercode);
		this.priceView = (TextView) this.rootView.findViewById(R.id.shopping_myorder_activity_item_textview_price);
		this.timeView = (TextView) this.rootView.findViewById(R.id.shopping_myorder_activity_item_textview_time);
		this.imageView = (ImageView) this.rootView.findViewById(R.id.shopping_myorder_activity_item_imageview_tupian);
		this.goodsNameView = (TextView) this.rootView.findViewById(R.id.shopping_myorder_activity_item_textview_goodsname);
		this.stateView = (TextView) this.rootView.findViewById(R.id.shopping_myorder_activity_item_textview_state);
		this.shoppingCodeLayout = (LinearLayout) this.rootView.findViewById(R.id.shopping_myorder_activity_item_linearlayout_shoppingcode);
		this.shoppingCodeView = (TextView) this.rootView.findViewById(R.id.shopping_myorder_activity_item_textview_shoppingcode);
		this.buttonView = (TextView) this.rootView.findViewById(R.id.shopping_myorder_activity_item_textview_button);
		this.buttonView.setVisibility(View.GONE);
		this.shoppingCodeLayout.setVisibility(View.GONE);

		// Both the row body and the action button report to onClick, which tells them apart by
		// view id.
		this.contentLayout.setOnClickListener(this);
		this.buttonView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.shopping_myorder_activity_item_linearlayout:
			// Opens the detail screen with the order as an extra and request code 25; the context
			// must be a ShoppingMyOrderActivity, or the cast that follows fails.
			intent = new Intent(this.context, ShoppingMyOrderDetailActivity.class);
			intent.putExtra("ShoppingMyOrderBean", this.order);
			((ShoppingMyOrderActivity) this.context).startActivityForResult(intent, 25);
			((Activity) this.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.shopping_myorder_activity_item_textview_button:
			this.listener.onAction(this.order);
			break;
		}

	}

	/**
	 * Gets the holder's current order when the row's action button is tapped, whether it shows pay
	 * or confirm receipt.
	 */
	public interface OrderActionListener {
		public void onAction(Object order);
	}

	/**
	 * Rebinds the current order and asks for a new layout and redraw, since text and visibility of
	 * child views may have changed.
	 */
	private void refreshView() {
		bindData();

		this.rootView.requestLayout();
		this.rootView.invalidate();
	}

	private void bindData() {
		this.orderCodeView.setText(this.order.getOrderid());
		this.priceView.setText("￥" + this.order.getOrder_amount());
		// cctimes holds a time in seconds as a decimal string; times 1000 gives milliseconds for
		// Calendar, e.g. "1400000000" becomes 1400000000000, and a non-numeric value throws
		// NumberFormatException.
		long dd = Long.parseLong(this.order.getCctimes()) * 1000;
		Calendar cd = Calendar.getInstance();
		cd.setTimeInMillis(dd);
		this.timeView.setText(AppUtils.formatDate(cd.getTime(), 1));
		this.goodsNameView.setText(order.getGoods_name());
		// Hidden again on every bind so a reused row does not show an earlier order's shipping
		// code; only the shipping and completed cases turn it back on.
		this.shoppingCodeLayout.setVisibility(View.GONE);
		// order_status must parse as an int; 0 and 1 branch further on pay_status and
		// shipping_status, while 2 to 5 each map to a fixed label with the button hidden.
		switch (Integer.parseInt(this.order.getOrder_status())) {
		case 0:
		case 1:
			// Unpaid order: pay_app 1 shows a processing label and no button, any other pay_app
			// shows the pay button, e.g. status "0", pay_status "0", pay_app "2" gives the
			// waiting-for-payment label with the pay button.
			if (order.getPay_status().equals("0")) {
				if (Integer.parseInt(order.getPay_app()) == 1) {
					buttonView.setVisibility(View.GONE);
					stateView.setTextColor(0xFF838383);
					stateView.setText("处理中");
				} else {
					buttonView.setVisibility(View.VISIBLE);
					buttonView.setText("去付款");
					stateView.setTextColor(0xFF838383);
					stateView.setText("等待付款");
				}
			} else if (order.getPay_status().equals("1")) {
				// Paid order: shipping_status 0 waits for shipment, 1 or 2 shows the
				// confirm-receipt button and the shipping code, and 3 shows a stock-preparing
				// label.
				if (order.getShipping_status().equals("0")) {
					buttonView.setVisibility(View.GONE);
					stateView.setTextColor(0xFF838383);
					stateView.setText("等待发货");
				} else if (order.getShipping_status().equals("1") || order.getShipping_status().equals("2")) {
					buttonView.setVisibility(View.VISIBLE);
					buttonView.setText("确认收货");
					shoppingCodeLayout.setVisibility(View.VISIBLE);
					shoppingCodeView.setText(order.getShipping_code());
					stateView.setTextColor(0xFF838383);
					stateView.setText("等待收货");
				} else if (order.getShipping_status().equals("3")) {
					buttonView.setVisibility(View.GONE);
					stateView.setTextColor(0xFF838383);
					stateView.setText("备货中");
				}
			}
			break;
		case 2:
			buttonView.setVisibility(View.GONE);
			// The completed state is the only one labelled in red rather than grey, and it also
			// shows the shipping code.
			stateView.setTextColor(0xFFD5412C);
			stateView.setText("完成");
			shoppingCodeLayout.setVisibility(View.VISIBLE);
			shoppingCodeView.setText(order.getShipping_code());
			break;
		case 3:
			buttonView.setVisibility(View.GONE);
			stateView.setTextColor(0xFF838383);
			stateView.setText("已取消");
			break;
		case 4:
			buttonView.setVisibility(View.GONE);
			stateView.setTextColor(0xFF838383);
			stateView.setText("无效");
			break;
		case 5:
			buttonView.setVisibility(View.GONE);
			stateView.setTextColor(0xFF838383);
			stateView.setText("被锁定");
			break;
		}
	}

	/**
	 * Makes the image view visible and starts an asynchronous load through the shared ImageLoader,
	 * with the URL built by getImgurl from the stored image value and the "/mp710/" segment.
	 */
	public void loadImage() {
		this.imageView.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(order.getImgurl(order.getImgurl(), "/mp710/"), this.imageView, this.imageOptions);
	}

	/**
	 * A null order keeps the previous one, but the row is rebound either way.
	 */
	public void setOrder(ShoppingMyOrderBean order) {
		if (order != null)
			this.order = order;
		refreshView();
	}

	public LinearLayout getRootView() {
		return this.rootView;
	}
}
