package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.bean.AddressBean;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.views.XListView;
import com.lordaria.stubserver.StubServer;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingFillAddressActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingFillOrderActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingPayDetailActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingPaySuccessActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingGoodsDetailActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMallActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMyOrderActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMyOrderDetailActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingVocalconcertDetailActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shopping mall, ordering and paying, my orders, through the real screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShoppingJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void signDevice() {
		StubServer.start();
		StubServer.reset();
		AppConfig.imei = "aread-" + System.nanoTime();
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
		// what SplashActivity reads before the home screen
		android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
		AppConfig.screenDensity = metrics.density;
	}

	/** A concert row opens its detail (venue, prices); Buy carries the chosen price to the order form, which orders the ticket. */
	@Test
	public void concertRowOpensDetailAndBuyFillsTheOrder() throws Exception {
		signIn("user1@mail.example", "pass1234");
		new ShopEngine(context).saveAddress("小李", "2", "21", "世纪大道1号", "13912345678", "", "");
		ClientHomeActivity home = openHome();
		home.findViewById(R.id.bottom_home_shangcheng_ly).performClick();
		assertTrue(settleUntilText(home, "小雅2025巡回演唱会", 10000));
		clickText(home.getWindow().getDecorView(), "小雅2025巡回演唱会");
		Intent next = waitForStart(5000);
		assertEquals(ShoppingVocalconcertDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("goodsid"));
		Activity detail = Robolectric.buildActivity(ShoppingVocalconcertDetailActivity.class, next).setup().get();
		assertTrue(settleUntilText(detail, "工人体育馆", 10000));
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("[180]") && shown.contains("[380]") && shown.contains("[680]"));
		clickText(detail.getWindow().getDecorView(), "380");
		detail.findViewById(R.id.activity_shopping_vocalconcert_detail_button_buy).performClick();
		Intent order = waitForStart(5000);
		assertEquals(ShoppingFillOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("380", order.getStringExtra("price"));
		assertEquals("1", order.getStringExtra("count"));

		// the ticket order (Shopex/buyorderpiao) with the saved address goes on to payment
		Activity fillOrder = Robolectric.buildActivity(ShoppingFillOrderActivity.class, order).setup().get();
		assertTrue(settleUntilText(fillOrder, "世纪大道1号", 5000));
		fillOrder.findViewById(R.id.activity_shopping_fill_order_button_sendorder).performClick();
		Intent pay = waitForStart(5000);
		assertEquals(ShoppingPayDetailActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("380.00", ((ShoppingMyOrderBean) pay.getSerializableExtra("ShoppingMyOrderBean")).getOrder_amount());
	}

	/** The shop from an artist's homepage (module 12 starts the shop with the artist's id): their goods, then their tickets. */
	@Test
	public void artistShopListsTheArtistsGoodsAndTickets() throws Exception {
		Intent intent = new Intent(context, ShoppingMallActivity.class);
		intent.putExtra("yuid", (java.io.Serializable) "2");
		Activity shop = Robolectric.buildActivity(ShoppingMallActivity.class, intent).setup().get();
		assertTrue(settleUntilText(shop, "签名专辑", 10000));
		assertTrue(texts(shop.getWindow().getDecorView()).contains("演唱会T恤"));
		shop.findViewById(R.id.include_shopping_type_view_textview_vocalconvert).performClick();
		assertTrue(settleUntilText(shop, "小雅2025巡回演唱会", 10000));
	}

	/** Shopping from 频道 → picture tab: the Taobao goods grid; a tap opens the item's Taobao page. */
	@Test
	public void channelPictureTabShowsTaobaoGoods() throws Exception {
		ClientHomeActivity home = openHome();
		home.findViewById(R.id.bottom_home_channel_ly).performClick();
		settle(500);
		home.findViewById(R.id.fragment_channel_title_textview_picture).performClick();
		assertTrue(settleUntilText(home, "演唱会T恤", 10000));
		clickText(home.getWindow().getDecorView(), "演唱会T恤");
		Intent next = waitForStart(3000);
		assertNotNull(next);
		assertEquals("http://apps.mall.example/store/totaobao?tbid=2", next.getStringExtra("PLAY_URL"));
	}

	/** The mall's 同款 tab shows the Taobao goods grid; a tap opens the item's Taobao page. */
	@Test
	public void mallSameGoodsTabOpensTaobaoItems() throws Exception {
		ClientHomeActivity home = openHome();
		home.findViewById(R.id.bottom_home_shangcheng_ly).performClick();
		assertTrue(settleUntilText(home, "小雅2025巡回演唱会", 10000));
		home.findViewById(R.id.include_shopping_type_view_textview_samegoods).performClick();
		assertTrue(settleUntilText(home, "演唱会T恤", 10000));
		clickText(home.getWindow().getDecorView(), "演唱会T恤");
		Intent next = waitForStart(3000);
		assertNotNull(next);
		assertEquals("http://apps.example/Shop/totaobao?tbid=2", next.getStringExtra("PLAY_URL"));
		Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		assertEquals("http://apps.example/Shop/totaobao?tbid=2", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/**
	 * A signed-in fan picks a T-shirt size, enters a delivery address, submits the order and opens Alipay;
	 * the payment is left unfinished, so no paid screen opens and the stored order stays unpaid.
	 */
	@Test
	public void ordersGoodsWithANewAddressAndLeavesPaymentUnfinished() throws Exception {
		signIn("user1@mail.example", "pass1234");
		ClientHomeActivity home = openHome();
		home.findViewById(R.id.bottom_home_shangcheng_ly).performClick();
		assertTrue(settleUntilText(home, "小雅2025巡回演唱会", 10000));
		home.findViewById(R.id.include_shopping_type_view_textview_goods).performClick();
		assertTrue(settleUntilText(home, "演唱会T恤", 10000));
		clickText(home.getWindow().getDecorView(), "演唱会T恤");
		Intent next = waitForStart(5000);
		assertEquals(ShoppingGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(ShoppingGoodsDetailActivity.class, next).setup().get();
		assertTrue(settleUntilText(detail, "99.00", 10000));
		clickText(detail.getWindow().getDecorView(), "M");
		detail.findViewById(R.id.activity_shopping_goods_detail_button_buy).performClick();
		next = waitForStart(5000);
		assertEquals(ShoppingFillOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("M", next.getStringExtra("size"));

		Activity fillOrder = Robolectric.buildActivity(ShoppingFillOrderActivity.class, next).setup().get();
		assertTrue(settleUntilText(fillOrder, "请填写收货地址", 5000));
		fillOrder.findViewById(R.id.activity_shopping_fill_order_linearlayout).performClick();
		Intent toAddress = waitForStart(2000);
		assertEquals(ShoppingFillAddressActivity.class.getName(), toAddress.getComponent().getClassName());
		Activity fillAddress = Robolectric.buildActivity(ShoppingFillAddressActivity.class, toAddress).setup().get();
		settle(1500);
		((EditText) fillAddress.findViewById(R.id.activity_shopping_submitorder_edittext_name)).setText("小张");
		fillAddress.findViewById(R.id.activity_shopping_submitorder_edittext_city).performClick();
		fillAddress.findViewById(R.id.bt_ok).performClick();
		assertEquals("北京 朝阳区", ((EditText) fillAddress.findViewById(R.id.activity_shopping_submitorder_edittext_city)).getText().toString());
		((EditText) fillAddress.findViewById(R.id.activity_shopping_submitorder_edittext_address)).setText("建国路88号");
		((EditText) fillAddress.findViewById(R.id.activity_shopping_submitorder_edittext_phone)).setText("13812345678");
		fillAddress.findViewById(R.id.activity_fans_city_bt_add).performClick();
		long end = System.currentTimeMillis() + 5000;
		while (!fillAddress.isFinishing() && System.currentTimeMillis() < end) {
			settle(200);
		}
		assertEquals(24, shadowOf(fillAddress).getResultCode());
		shadowOf(fillOrder).receiveResult(toAddress, 24, shadowOf(fillAddress).getResultIntent());
		assertTrue(settleUntilText(fillOrder, "13812345678", 2000));

		fillOrder.findViewById(R.id.activity_shopping_fill_order_button_sendorder).performClick();
		next = waitForStart(5000);
		assertEquals(ShoppingPayDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity payDetail = Robolectric.buildActivity(ShoppingPayDetailActivity.class, next).setup().get();
		assertTrue(settleUntilText(payDetail, "￥99.00", 2000));
		ShoppingMyOrderBean order = (ShoppingMyOrderBean) next.getSerializableExtra("ShoppingMyOrderBean");
		payDetail.findViewById(R.id.activity_shopping_pay_detail_button_pay).performClick();
		assertNull(waitForStart(3000));
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
		ShoppingMyOrderBean stored = new ShopEngine(context).getPayOrder(order.getOrderid());
		assertEquals("0", stored.getPay_status());
		assertEquals("演唱会T恤", new ShopEngine(context).getOrderDetail(order.getOrderid()).getGoods_name());
	}

	/** My orders list an unpaid order with its pay button; its detail shows the goods (a tap opens them) and cancels it; the list then shows it cancelled. */
	@Test
	public void cancelsAnUnpaidOrderFromMyOrders() throws Exception {
		signIn("user1@mail.example", "pass1234");
		ShopEngine shop = new ShopEngine(context);
		AddressBean address = shop.saveAddress("小李", "2", "21", "世纪大道1号", "13912345678", "", "");
		ShoppingMyOrderBean made = shop.buyOrder(AppConfig.currentUserId, address.getCity_a(), address.getId(), address.getAddress(),
				"1", null, "1", "68.00", "68.0");
		assertNotNull(made);

		Activity orders = Robolectric.buildActivity(ShoppingMyOrderActivity.class).setup().get();
		assertTrue(settleUntilText(orders, "等待付款", 10000));
		clickText(orders.getWindow().getDecorView(), "去付款");
		Intent toPay = waitForStart(2000);
		assertEquals(ShoppingPayDetailActivity.class.getName(), toPay.getComponent().getClassName());
		assertEquals(made.getOrderid(), ((ShoppingMyOrderBean) toPay.getSerializableExtra("ShoppingMyOrderBean")).getOrderid());
		clickText(orders.getWindow().getDecorView(), "签名专辑");
		Intent toDetail = waitForStart(2000);
		assertEquals(ShoppingMyOrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(ShoppingMyOrderDetailActivity.class, toDetail).setup().get();
		assertTrue(settleUntilText(detail, "去付款", 5000));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("X 1"));
		detail.findViewById(R.id.activity_myorder_detail_framelayout_detail).performClick();
		Intent toGoods = waitForStart(2000);
		assertEquals(ShoppingGoodsDetailActivity.class.getName(), toGoods.getComponent().getClassName());
		assertEquals("1", toGoods.getStringExtra("goodsid"));
		detail.findViewById(R.id.activity_fans_city_bt_add).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		long end = System.currentTimeMillis() + 5000;
		while (!detail.isFinishing() && System.currentTimeMillis() < end) {
			settle(200);
		}
		assertEquals(25, shadowOf(detail).getResultCode());
		shadowOf(orders).receiveResult(toDetail, 25, shadowOf(detail).getResultIntent());
		assertTrue(settleUntilText(orders, "已取消", 5000));
		assertEquals("3", shop.getOrderDetail(made.getOrderid()).getOrder_status());
	}

	/** A pull-to-refresh of my orders ends when the orders come, or offline at once, so the next pull refreshes again and shows a new order. */
	@Test
	public void myOrdersRefreshAgainAfterARefresh() throws Exception {
		signIn("user1@mail.example", "pass1234");
		ShopEngine shop = new ShopEngine(context);
		AddressBean address = shop.saveAddress("小李", "2", "21", "世纪大道1号", "13912345678", "", "");
		assertNotNull(shop.buyOrder(AppConfig.currentUserId, address.getCity_a(), address.getId(), address.getAddress(),
				"1", null, "1", "68.00", "68.0"));
		Activity orders = Robolectric.buildActivity(ShoppingMyOrderActivity.class).setup().get();
		assertTrue(settleUntilText(orders, "等待付款", 10000));
		XListView list = (XListView) orders.findViewById(R.id.xlv);
		list.startRefresh();
		settle(1500);
		assertNotNull(shop.buyOrder(AppConfig.currentUserId, address.getCity_a(), address.getId(), address.getAddress(),
				"1", null, "1", "68.00", "68.0"));
		list.startRefresh();
		settle(1500);
		assertEquals(2, texts(orders.getWindow().getDecorView()).split("等待付款", -1).length - 1);

		// a pull while offline ends at its toast, so the next pull online loads again
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		list.startRefresh();
		settle(500);
		shadowOf(connectivity).setActiveNetworkInfo(online);
		assertNotNull(shop.buyOrder(AppConfig.currentUserId, address.getCity_a(), address.getId(), address.getAddress(),
				"1", null, "1", "68.00", "68.0"));
		list.startRefresh();
		settle(1500);
		assertEquals(3, texts(orders.getWindow().getDecorView()).split("等待付款", -1).length - 1);
	}

	/** A concert on sale whose tickets have no prices listed can't be bought: 暂时缺货, the button off. */
	@Test
	public void aConcertWithoutTicketPricesCannotBeBought() throws Exception {
		StubServer.start().store().find("concerts", "goods_id", "3").put("shop_prices", "");
		try {
			Intent intent = new Intent(context, ShoppingVocalconcertDetailActivity.class);
			intent.putExtra("goodsid", "3");
			Activity concert = Robolectric.buildActivity(ShoppingVocalconcertDetailActivity.class, intent).setup().get();
			assertTrue(settleUntilText(concert, "工人体育馆", 10000));
			TextView buy = (TextView) concert.findViewById(R.id.activity_shopping_vocalconcert_detail_button_buy);
			assertEquals("暂时缺货", buy.getText().toString());
			assertTrue(!buy.isEnabled());
		} finally {
			StubServer.reset();
		}
	}

	// ---- rules the jobs rest on ----

	/** The quantity on a goods detail stops at the most one may buy at once (T恤: 3); after minus, plus counts on from the shown quantity. */
	@Test
	public void goodsQuantityStopsAtTheBuyingLimit() throws Exception {
		Intent intent = new Intent(context, ShoppingGoodsDetailActivity.class);
		intent.putExtra("goodsid", "2");
		Activity detail = Robolectric.buildActivity(ShoppingGoodsDetailActivity.class, intent).setup().get();
		assertTrue(settleUntilText(detail, "99.00", 10000));
		for (int i = 0; i < 5; i++) {
			detail.findViewById(R.id.activity_shopping_goods_detail_imageview_add).performClick();
		}
		assertEquals("3", ((EditText) detail.findViewById(R.id.activity_shopping_goods_detail_edittext)).getText().toString());
		for (int id : new int[] {R.id.activity_shopping_goods_detail_imageview_cut, R.id.activity_shopping_goods_detail_imageview_cut,
				R.id.activity_shopping_goods_detail_imageview_add}) {
			detail.findViewById(id).performClick();
		}
		assertEquals("2", ((EditText) detail.findViewById(R.id.activity_shopping_goods_detail_edittext)).getText().toString());
	}

	/** After the minus button, plus counts on from the shown quantity on a concert detail. */
	@Test
	public void plusAfterMinusCountsOnFromTheShownQuantity() throws Exception {
		Intent intent = new Intent(context, ShoppingVocalconcertDetailActivity.class);
		intent.putExtra("goodsid", "3");
		Activity concert = Robolectric.buildActivity(ShoppingVocalconcertDetailActivity.class, intent).setup().get();
		assertTrue(settleUntilText(concert, "工人体育馆", 10000));
		clickText(concert.getWindow().getDecorView(), "380");
		for (int id : new int[] {R.id.activity_shopping_vocalconcert_detail_imageview_add, R.id.activity_shopping_vocalconcert_detail_imageview_add,
				R.id.activity_shopping_vocalconcert_detail_imageview_cut, R.id.activity_shopping_vocalconcert_detail_imageview_add}) {
			concert.findViewById(id).performClick();
		}
		assertEquals("3", ((EditText) concert.findViewById(R.id.activity_shoppingmall_detail_edittext)).getText().toString());
	}

	/** The address form refuses a wrong mobile number and stores nothing. */
	@Test
	public void addressFormRefusesAWrongMobile() throws Exception {
		signIn("user1@mail.example", "pass1234");
		Activity form = Robolectric.buildActivity(ShoppingFillAddressActivity.class).setup().get();
		settle(1500);
		((EditText) form.findViewById(R.id.activity_shopping_submitorder_edittext_name)).setText("小张");
		form.findViewById(R.id.activity_shopping_submitorder_edittext_city).performClick();
		form.findViewById(R.id.bt_ok).performClick();
		((EditText) form.findViewById(R.id.activity_shopping_submitorder_edittext_address)).setText("建国路88号");
		((EditText) form.findViewById(R.id.activity_shopping_submitorder_edittext_phone)).setText("12345");
		form.findViewById(R.id.activity_fans_city_bt_add).performClick();
		settle(1000);
		assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
		assertNull(new ShopEngine(context).getAddress());
	}

	/** An order is not sent without an address; with a stale price the server refuses it and the screen says why. */
	@Test
	public void orderFormNeedsAnAddressAndTheCurrentPrice() throws Exception {
		signIn("user1@mail.example", "pass1234");
		ShopEngine shop = new ShopEngine(context);
		ShoppingGoodsBean goods = shop.getGoods("1");
		goods.setShop_price("60.00");
		Intent intent = new Intent(context, ShoppingFillOrderActivity.class);
		intent.putExtra("ShoppingGoodsBean", goods);
		intent.putExtra("count", "1");
		intent.putExtra("type", "0");
		Activity fillOrder = Robolectric.buildActivity(ShoppingFillOrderActivity.class, intent).setup().get();
		settle(1000);
		fillOrder.findViewById(R.id.activity_shopping_fill_order_button_sendorder).performClick();
		assertEquals("请填写收货人信息", ShadowToast.getTextOfLatestToast());

		shop.saveAddress("小李", "2", "21", "世纪大道1号", "13912345678", "", "");
		fillOrder = Robolectric.buildActivity(ShoppingFillOrderActivity.class, intent).setup().get();
		assertTrue(settleUntilText(fillOrder, "世纪大道1号", 5000));
		fillOrder.findViewById(R.id.activity_shopping_fill_order_button_sendorder).performClick();
		settle(1500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("商品价格已发生变化", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(shop.queryOrders("1", "20") == null || shop.queryOrders("1", "20").isEmpty());
	}

	/** When Alipay answers 9000 the paid screen opens; it waits for the server to confirm the payment. */
	@Test
	public void aFinishedPaymentOpensThePaidScreen() throws Exception {
		signIn("user1@mail.example", "pass1234");
		ShopEngine shop = new ShopEngine(context);
		AddressBean address = shop.saveAddress("小李", "2", "21", "世纪大道1号", "13912345678", "", "");
		ShoppingMyOrderBean made = shop.buyOrder(AppConfig.currentUserId, address.getCity_a(), address.getId(), address.getAddress(),
				"1", null, "2", "68.00", "136.0");
		Intent intent = new Intent(context, ShoppingPayDetailActivity.class);
		intent.putExtra("ShoppingMyOrderBean", shop.getPayOrder(made.getOrderid()));
		Activity payDetail = Robolectric.buildActivity(ShoppingPayDetailActivity.class, intent).setup().get();
		AliPay.setTestAnswer("resultStatus={9000};memo={};result={}");
		try {
			payDetail.findViewById(R.id.activity_shopping_pay_detail_button_pay).performClick();
			Intent next = waitForStart(5000);
			assertEquals(ShoppingPaySuccessActivity.class.getName(), next.getComponent().getClassName());
			Activity paid = Robolectric.buildActivity(ShoppingPaySuccessActivity.class, next).setup().get();
			assertTrue(settleUntilText(paid, "正在确认支付结果", 3000));
			assertTrue(texts(paid.getWindow().getDecorView()).contains("￥136.00"));
		} finally {
			AliPay.setTestAnswer(null);
		}
	}

	// ---- helpers ----

	/** Signs in, then signs the session again as the app's start does for a signed-in device. */
	void signIn(String email, String password) {
		assertNotNull(new UserEngine(context).loginWithEmail(email, password, "1"));
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
		assertTrue(AppConfig.isSignedIn);
	}

	static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	/** Clicks the nearest clickable view holding the text shown. */
	static void clickText(View root, String text) {
		TextView found = findText(root, text);
		assertNotNull("no view shows " + text, found);
		View view = found;
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	static TextView findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The home screen as SplashActivity opens it. */
	static ClientHomeActivity openHome() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientHomeActivity.class);
		intent.putExtra("show_fragment", "ClientHomeActivity");
		return Robolectric.buildActivity(ClientHomeActivity.class, intent).setup().get();
	}

	static boolean settleUntilText(Activity activity, String text, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (texts(activity.getWindow().getDecorView()).contains(text)) {
				return true;
			}
			Thread.sleep(50);
		}
		System.out.println("texts on screen:" + texts(activity.getWindow().getDecorView()));
		return false;
	}

	static Intent waitForStart(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collectTexts(view, out);
		return out.toString();
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
