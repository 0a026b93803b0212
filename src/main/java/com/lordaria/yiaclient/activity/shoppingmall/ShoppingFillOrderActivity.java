/*
 * Shows the order summary for one item, either a shop good or a concert ticket, together with the
 * recipient address, and submits the order. initView reads the item and its count and price from
 * the intent and fills the goods views. onResume fetches the default address with
 * DefaultAddressTask while none is set and the user is signed in. Tapping the address area opens
 * ShoppingFillAddressActivity with request code 24, and a non-null AddressBean coming back
 * replaces the current one and is shown by refreshAddress. Sending is refused until an address
 * exists and disables the send button before OrderSubmitTask is started.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.AddressBean;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.bean.ShoppingVocalConcertBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.text.DecimalFormat;

public class ShoppingFillOrderActivity extends BaseActivity {

	TextView nameView;
	TextView phoneView;
	TextView addressView;
	
	ImageView imageView;
	TextView goodsNameView;
	TextView goodsCountView;
	TextView unitPriceView;
	TextView payPriceView;
	TextView transportView;
	
	Button sendOrderButton;
	LinearLayout addressLayout;
	LinearLayout addressInfoLayout;
	TextView noAddressView;
	
	/**
	 * Intent extras; count and price are kept as strings and parsed only when the total is
	 * computed.
	 */
	String type;
	String size;
	String count;
	String price;
	String yuid;
	
	/**
	 * showGoodsInfo uses goodsBean when present and only otherwise vocalConcertBean.
	 */
	ShoppingGoodsBean goodsBean;
	ShoppingVocalConcertBean vocalConcertBean;
	/**
	 * Null until the default address loads or an edited address comes back; sending is refused
	 * while it is null.
	 */
	AddressBean addressBean;
	ShopEngine shopEngine;
	
	/**
	 * One placeholder drawable covers loading, an empty URI and a failed load; RGB_565 uses two
	 * bytes per pixel instead of four, halving bitmap memory.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_fill_order);
		setTitleText("填写订单");
		
		this.type = this.getIntent().getStringExtra("type");
		this.goodsBean = (ShoppingGoodsBean) this.getIntent().getSerializableExtra("ShoppingGoodsBean");
		this.vocalConcertBean = (ShoppingVocalConcertBean) getIntent().getSerializableExtra("ShoppingVocalConcertBean");
		this.size = this.getIntent().getStringExtra("size");
		this.count = this.getIntent().getStringExtra("count");
		this.price = this.getIntent().getStringExtra("price");
		this.yuid = this.getIntent().getStringExtra("yuid");
		initViews();
		showGoodsInfo();
	}

	@Override
	public void initListeners() {
		sendOrderButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_shopping_fill_order_button_sendorder:
			if (null != addressBean) {
				// Disabled before submitting so repeated taps cannot start a second submission;
				// submitOrder re-enables it when there is no network.
				sendOrderButton.setEnabled(false);
				submitOrder();
			} else {
				Toast.makeText(this, "请填写收货人信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.activity_shopping_fill_order_linearlayout:
			// Editing the address needs a signed-in user; otherwise a dialog offers to log in.
			if (AppConfig.isSignedIn) {
				intent = new Intent(this, ShoppingFillAddressActivity.class);
				// Passing the current address lets the edit screen pre-fill its fields.
				if (addressBean != null) {
					intent.putExtra("AddressBean", addressBean);
				}
				startActivityForResult(intent, 24);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			} else {
				showLoginDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		super.onActivityResult(requestCode, resultCode, paramIntent);
		switch (requestCode) {
		case 24:
			// A null intent or a null AddressBean, as sent when the edit screen is left with back,
			// keeps the current address.
			AddressBean addressBean = paramIntent == null ? null : (AddressBean) paramIntent.getSerializableExtra("AddressBean");
			if (addressBean != null) {
				this.addressBean = addressBean;
				refreshAddress();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only while no address is set, so an address chosen on the edit screen is not
		// replaced by the default when this screen resumes.
		if (null == addressBean && AppConfig.isSignedIn) {
			loadDefaultAddress();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_name);
		phoneView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_phone);
		addressView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_address);
		imageView = (ImageView) findViewById(R.id.activity_shopping_fill_order_imageview_tupian);
		goodsNameView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_goodsname);
		goodsCountView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_goodscount);
		unitPriceView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_unitprice);
		payPriceView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_payprice);
		transportView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_transport);
		sendOrderButton = (Button) findViewById(R.id.activity_shopping_fill_order_button_sendorder);
		addressLayout = (LinearLayout) findViewById(R.id.activity_shopping_fill_order_linearlayout);
		addressInfoLayout = (LinearLayout) findViewById(R.id.activity_shopping_fill_order_linearlayout_info);
		noAddressView = (TextView) findViewById(R.id.activity_shopping_fill_order_textview_no);
	}

	private void showGoodsInfo() {
		if (goodsBean != null) {
			// Only the first image URL is shown, and only if the list is non-empty.
			if (goodsBean.getImgurlList().size() != 0) {
				ImageLoader.getInstance().displayImage(goodsBean.getShoppingMallImg(goodsBean.getImgurlList().get(0),
						"/mp710/"), imageView, options); // 商品图片
			}
			goodsNameView.setText(goodsBean.getGoods_name());
			goodsCountView.setText("X " + count);
			this.unitPriceView.setText("￥" + goodsBean.getShop_price());
			// The total is the bean's shop price times count, formatted with two decimals and at
			// least one integer digit: price "12.5" and count "3" give "37.50", and a total of 0.5
			// gives "0.50".
			String payprice = new DecimalFormat("##0.00").format(Float
					.parseFloat(goodsBean.getShop_price())
					* Integer.parseInt(count));
			payPriceView.setText("￥" + payprice);
			transportView.setText("快递运输");
		} else if (vocalConcertBean != null) {
			ImageLoader.getInstance().displayImage(
					vocalConcertBean.getShoppingMallImg(
							vocalConcertBean.getImgurl(), "/mp710/"),
					imageView, options); // 演唱会图片
			goodsNameView.setText(vocalConcertBean.getGoods_name());
			goodsCountView.setText("X " + count);
			// Concert tickets take the unit price from the price extra instead of from the bean.
			unitPriceView.setText("￥" + price);
			String payprice = new DecimalFormat("##0.00").format(Float
					.parseFloat(price) * Integer.parseInt(count));
			payPriceView.setText("￥" + payprice);
			transportView.setText("快递运输");
		}
	}

	/**
	 * 刷新收货人地址显示信息
	 */
	final void refreshAddress() {
		if (addressBean != null) {
			addressInfoLayout.setVisibility(View.VISIBLE);
			noAddressView.setVisibility(View.GONE);
			nameView.setText(addressBean.getAddressee());
			phoneView.setText(addressBean.getMobile());
			// The address is shown as its second space-separated token, leaving out the first
			// token, the region; for "RegionX Road 5" that is "Road".
			addressView.setText(addressBean.getAddress().split(" ")[1]);
		} else {
			// INVISIBLE rather than GONE keeps the info block's space, so the layout does not
			// shift.
			addressInfoLayout.setVisibility(View.INVISIBLE);
			noAddressView.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadDefaultAddress(){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			new DefaultAddressTask(this).execute();
		}
	}
	
	private void submitOrder(){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Re-enabled here because onClick disabled it before calling; otherwise the button
			// would stay disabled after a network failure.
			sendOrderButton.setEnabled(true);
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			new OrderSubmitTask(this).execute();
		}
	}
	
	private void showLoginDialog() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您还未进行登录，是否登录？")
				.setPositiveButton("确定",
						new OpenLoginDialogListener(this))
				.setNegativeButton("取消",
						new NoOpDialogListener(this))
				.show();
	}
}
