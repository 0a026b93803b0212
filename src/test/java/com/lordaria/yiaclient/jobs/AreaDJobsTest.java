package com.lordaria.yiaclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.bean.ShoppingMyOrderBean;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.stubserver.StubServer;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingFillAddressActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingFillOrderActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingPayDetailActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingGoodsDetailActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingVocalconcertDetailActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Area D: the shopping mall (J45), ordering and paying (J46), my orders (J47), through the real screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AreaDJobsTest {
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

	/** J45: the 商城 tab lists the concert tickets on sale. */
	@Test
	public void mallTabListsConcertTickets() throws Exception {
		ClientHomeActivity home = openHome();
		home.findViewById(R.id.bottom_home_shangcheng_ly).performClick();
		assertTrue(settleUntilText(home, "小雅2025巡回演唱会", 10000));
	}

	/** J45: a concert row opens its detail, which shows the venue and prices; Buy carries the chosen price to the order form. */
	@Test
	public void concertRowOpensDetailAndBuyFillsTheOrder() throws Exception {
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
	}

	/**
	 * J46: a signed-in fan picks a T-shirt size, enters a delivery address, submits the order and opens Alipay;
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
		Intent toAddress = shadowOf(fillOrder).getNextStartedActivityForResult().intent;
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

	// ---- helpers ----

	/** Signs in, then signs the session again as the app's start does for a signed-in device. */
	void signIn(String email, String password) {
		assertNotNull(new UserEngine(context).publish(email, password, "1"));
		SessionManager session = new SessionManager(context);
		session.saveSession(context, session.fetchNowStart(null));
		assertTrue(AppConfig.isNetworkAvailable);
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
