/*
 * Shows one concert ticket's details and lets the user pick a price tier and a quantity before
 * ordering. initView binds the views and then starts a VocalConcertDetailTask with the goods id
 * from the intent. showGoods fills the screen from bean, and showNoData swaps the details for an
 * empty notice. initStockPrices builds a grid of price buttons, one per stock entry, and selects
 * the first entry in stock. The add and cut handlers keep count and the quantity field equal, and
 * the buy handler passes the chosen price, the bean and the quantity on to
 * ShoppingFillOrderActivity.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.ShoppingVocalConcertBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;
import com.lordaria.yiaclient.activity.LvliWebActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 演唱会详情
 */
public class ShoppingVocalconcertDetailActivity extends BaseActivity {

	/**
	 * Read by showGoods and by the click handlers that showGoods attaches, so those handlers can
	 * only fire after bean has been shown.
	 */
	ShoppingVocalConcertBean	bean;
	String						goodsId;

	ShopEngine					loader;

	private String yuid;	// 用户ID

	// 信息
	TextView			nameText;
	TextView			dateText;
	TextView			timeText;
	TextView			venueText;
	TextView			cityText;
	ImageView			coverImage;
	Button				checkPicButton;
	Button				buyButton;
	private ImageView	addButton;
	private ImageView	cutButton;
	EditText			countEdit;
	TextView			shippingText;
	TextView			serviceText;
	TextView			informationText;
    LinearLayout        progressLayout;		//加载进度
	ScrollView			scrollView;
	TextView			noDataText;
	LinearLayout		detailLayout;

	/**
	 * Images decode as RGB_565 and are cached on disc, and the same placeholder drawable is used
	 * while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions	imageOptions	= new DisplayImageOptions.Builder()
												.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
												.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
												.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
												.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
												.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();

	LinearLayout		priceLayout;
	LinearLayout		fatherPriceLayout;
	/**
	 * One TextView per stock entry in stock-list order, so index i matches priceList and the stock
	 * list.
	 */
	List<TextView>		priceViews		= new ArrayList<TextView>();

	// 价格
	int					selectedIndex	= 0;
	/**
	 * Filled from the stock list by initStockPrices; the buy handler reads it at selectedIndex.
	 */
	List<String>		priceList		= new ArrayList<String>();

	// 库存下标
	int					selectedStockIndex = -1;

	// 购买数量
	int					count			= 0;

	/**
	 * True only while the add and cut handlers rewrite countEdit, and reset right after.
	 */
	boolean				changingCount	= false;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shopping_vocalconcert_detail);

		// 设置标题
		setTitleText("详细");

		// 当前页面通过商品id加载商品信息
		goodsId = getIntent().getStringExtra("goodsid");

		// 用户ID
		yuid = getIntent().getStringExtra("yuid");

		loader = new ShopEngine(this);
		
		// bindViews must run before loadGoods so every view field is set before any result is
		// shown.
		bindViews();
		
		loadGoods(goodsId);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 返回
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		// 查看封面图片
		case R.id.activity_shopping_vocalconcert_detail_button_check_pic:
			List<String> imagesList = new ArrayList<String>();
			// The image viewer gets a one-image list built from the bean's image map with the
			// "/mp710/" segment, opened at position 0.
			imagesList.add(bean.getShoppingMallImg(bean.getImgmap(), "/mp710/"));

			Intent intent = new Intent(this, ImageViewPagerActivity.class);
			intent.putExtra("position", 0);
			intent.putStringArrayListExtra("ImageList", (ArrayList<String>) imagesList);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		// 购买数量+1
		case R.id.activity_shopping_vocalconcert_detail_imageview_add:
			int standNum = Integer.parseInt(bean.getBuynum_max()); // 单次限购数量
			// mallstock is the selected entry's stock when a stock list exists (0 if no entry is
			// selected), otherwise goods_nums; it is the fallback value when the next count would
			// break a limit.
			int mallstock = 0;// 库存数量
			if (bean.getStockList() != null && bean.getStockList().size() != 0) {
				if (selectedStockIndex != -1)
					mallstock = Integer.parseInt(bean.getStockList().get(selectedStockIndex).getGoods_number());
			} else {
				mallstock = Integer.parseInt(bean.getGoods_nums());
			}
			// 购买数量加1
			changingCount = true;
			// E.g. with entry stock 3, limit 5 and count 3, count + 1 = 4 exceeds the stock, so
			// the else branch sets the field to mallstock 3, the smaller of 3 and 5; with count 2
			// the field simply becomes 3.
			if (Integer.parseInt(bean.getGoods_nums()) > 0) {
				// The per-entry branch checks the stock at selectedStockIndex, and the other
				// branch checks the total goods_nums instead.
				if (bean.getVocalConcertPriceArray() != null && !bean.getShop_prices().equals("")) {
					int stock = Integer.parseInt(bean.getStockList().get(selectedStockIndex).getGoods_number()); // 此价格库存
					if (count + 1 <= stock && count + 1 <= Integer.parseInt(bean.getBuynum_max())) {
						countEdit.setText(count + 1 + "");
						count++;
					} else {
						if (mallstock <= standNum) {
							countEdit.setText(mallstock + "");
							count = mallstock;
						} else {
							countEdit.setText(standNum + "");
							count = standNum;
						}
					}
				} else {
					if (count + 1 <= Integer.parseInt(bean.getGoods_nums()) && count + 1 <= Integer.parseInt(bean.getBuynum_max())) {
						countEdit.setText(count + 1 + "");
						count++;
					} else {
						if (mallstock <= standNum) {
							countEdit.setText(mallstock + "");
							count = mallstock;
						} else {
							countEdit.setText(standNum + "");
							count = standNum;
						}
					}
				}
			}
			countEdit.setSelection(countEdit.getText().length());
			changingCount = false;
			break;

		// 购买数量-1
		case R.id.activity_shopping_vocalconcert_detail_imageview_cut:

			// The new value is derived from the field's text, not from count, so a typed number is
			// the starting point.
			changingCount = true;
			if (Integer.parseInt(bean.getGoods_nums()) > 0) {
				// The field text and count are decremented together; the value is clamped to 1.
				int value = Integer.parseInt(countEdit.getText().toString()) - 1;
				if (value >= 1) {
					countEdit.setText((value) + "");
					count = value;
				} else {
					countEdit.setText(1 + "");
					count = 1;
				}
			}
			countEdit.setSelection(countEdit.getText().length());
			changingCount = false;
			break;

		// 购买
		case R.id.activity_shopping_vocalconcert_detail_button_buy:
			Intent intent1 = new Intent(this, ShoppingFillOrderActivity.class);
			// Uses selectedIndex, which highlightStock sets; without prices the button is disabled.
			intent1.putExtra("price", priceList.get(selectedIndex));
			intent1.putExtra("ShoppingVocalConcertBean", bean);
			intent1.putExtra("count", countEdit.getText().toString());
			intent1.putExtra("type", "1");
			intent1.putExtra("yuid", yuid);
			startActivity(intent1);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		// 跳转到详细描述
		case R.id.activity_shopping_vocalconcert_detail_linearlayout_detail:
			Intent intent2 = new Intent(this, LvliWebActivity.class);
			// Only the goods id varies in this page address.
			intent2.putExtra("messUrl", "http://shop.example/Shoppiao/getoneinfoV2?id=" + bean.getGoodsid() + "&ufrom=x1002014app");
			intent2.putExtra("titleTxt", "商品信息");
			startActivity(intent2);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void initListeners() {
		countEdit.addTextChangedListener(new VocalConcertQuantityWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the image loader's in-memory cache, then swaps in an empty layout and requests a
		// garbage collection.
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		// 信息
		nameText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_name);
		dateText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_date);
		timeText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_time);
		venueText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_venue);
		cityText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_city);
		coverImage = (ImageView) findViewById(R.id.activity_shopping_vocalconcert_detail_imageview_fengmian);
		checkPicButton = (Button) findViewById(R.id.activity_shopping_vocalconcert_detail_button_check_pic);
		buyButton = (Button) findViewById(R.id.activity_shopping_vocalconcert_detail_button_buy);
		addButton = (ImageView) findViewById(R.id.activity_shopping_vocalconcert_detail_imageview_add);
		cutButton = (ImageView) findViewById(R.id.activity_shopping_vocalconcert_detail_imageview_cut);
		countEdit = (EditText) findViewById(R.id.activity_shoppingmall_detail_edittext);
		shippingText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_yunfei);
		serviceText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_fuwu);
		fatherPriceLayout = (LinearLayout) findViewById(R.id.activity_shopping_vocalconcert_detail_linearlayout_father_price);
		priceLayout = (LinearLayout) findViewById(R.id.activity_shopping_vocalconcert_detail_linearlayout_price);
		scrollView = (ScrollView) findViewById(R.id.activity_shopping_vocalconcert_detail_scrollview);
		noDataText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_nodatas);
		detailLayout = (LinearLayout) findViewById(R.id.activity_shopping_vocalconcert_detail_linearlayout_detail);
		informationText = (TextView) findViewById(R.id.activity_shopping_vocalconcert_detail_textview_information);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		
		// 初始化封面图片比例
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
		// The cover is 218/640 of the screen width and 280/1136 of its height; e.g. 1080 by 1920
		// gives 1080 * 218 / 640 = 367 and 1920 * 280 / 1136 = 473 pixels.
		params.width = AppConfig.screenWidth * 218 / 640;
		params.height = AppConfig.screenHeight * 280 / 1136;
		coverImage.setLayoutParams(params);
	}	

	/**
	 * 显示商品
	 */
	final void showGoods() {

		// 绑定事件
		checkPicButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		cutButton.setOnClickListener(this);
		detailLayout.setOnClickListener(this);

		nameText.setText(bean.getGoods_name());
		// showtimes is taken as seconds, and appending "000" turns it into the milliseconds Date
		// expects, e.g. "1000" becomes 1000000.
		Date date = new Date(Long.parseLong(bean.getShowtimes() + "000"));
		dateText.setText(AppUtils.formatDate(date, 9));
		timeText.setText(AppUtils.formatDate(date, 6));
		venueText.setText(bean.getPiao_venue());
		cityText.setText(bean.getPiao_city());

		ImageLoader.getInstance().displayImage(bean.getShoppingMallImg(bean.getImgurl(), "/mp710/"), coverImage, imageOptions);

		// Only is_presell values "0" and "1" set a label; any other value hides the button but
		// keeps its space.
		if (bean.getIs_presell().equals("0")) {
			buyButton.setText("立即购买");
			buyButton.setEnabled(true);
		} else if (bean.getIs_presell().equals("1")) {
			buyButton.setText("立即预订");
			buyButton.setEnabled(true);
		} else {
			buyButton.setVisibility(View.INVISIBLE);
		}

		// This check runs after the presale labels, so an item that is off sale always ends with
		// the disabled off-shelf label. Price tiers are only built when goods_nums is above 0 and
		// the stock list is not empty.
		if (bean.getIs_on_sale().equals("0")) {
			buyButton.setText("商品已下架");
			buyButton.setBackgroundColor(0xFFC6C6C6);
			buyButton.setEnabled(false);
		} else {
			if (Integer.parseInt(bean.getGoods_nums()) > 0 && bean.getStockList() != null && bean.getStockList().size() > 0) {
				initStockPrices();
			} else {
				buyButton.setText("暂时缺货");
				buyButton.setBackgroundColor(0xFFC6C6C6);
				buyButton.setEnabled(false);
				fatherPriceLayout.setVisibility(View.GONE);
			}
		}

		// Only the free-shipping case sets this text; otherwise the layout's own text stays.
		if (bean.getIs_shipping().equals("1")) {
			shippingText.setText("0元");	//免邮
		}

		serviceText.setText("由" + bean.getStore_name() + "负责发货，并提供售后服务。");
		informationText.setText(bean.getGoods_txt());
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化价格,创建布局
	 */
	private void initStockPrices() {
		/**
		 * 添加价格
		 */
		priceList = new ArrayList<String>();
		if (bean.getStockList() != null && bean.getStockList().size() > 0) {
			for (int i = 0; i < bean.getStockList().size(); i++) {
				priceList.add(bean.getStockList().get(i).getShop_price());
			}
		}

		/**
		 * 创建布局,显示价格
		 */
		if (priceList.size() > 0) {
			int più = 64;// 与TextView的宽度加右边距一致,单位为DP
			int integerR = AppConfig.screenWidth / DensityUtil.dip2px(this, più);// 手机一行可显示几个一样的TextView
			// Rows are rounded up; e.g. 7 cells per row and 10 prices give 10 / 7 + 1 = 2 rows,
			// the second holding 3 cells.
			int integerG = priceList.size() % integerR == 0 ? priceList.size() / integerR : priceList.size() / integerR + 1;
			// 创建布局
			for (int i = 0; i < integerG; i++) {
				// 外部布局
				LinearLayout linearLayout = new LinearLayout(this);
				LinearLayout.LayoutParams linearLayoutlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				linearLayoutlp.topMargin = DensityUtil.dip2px(this, 5);
				// 内部布局
				for (int j = 0; j < integerR; j++) {
					if (i * integerR + j < priceList.size()) {
						TextView textView = new TextView(this);
						LinearLayout.LayoutParams textViewlp = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 59), DensityUtil.dip2px(this, 32));
						textViewlp.rightMargin = DensityUtil.dip2px(this, 5);
						textView.setLayoutParams(textViewlp);
						textView.setGravity(Gravity.CENTER);
						// The tag carries the flat index i * integerR + j, the same index that
						// priceList, priceViews and the stock list use.
						textView.setTag(i * integerR + j);

						// 缺货的处理
						if (Integer.parseInt(bean.getStockList().get(i * integerR + j).getGoods_number()) > 0) {
							// Only entries with stock above 0 get a click listener; sold-out
							// entries are greyed and ignore taps.
							textView.setOnClickListener(new VocalConcertStockClickListener(this));
							textView.setText("" + priceList.get(i * integerR + j));
						} else {
							textView.setTextColor(0xFFDFDFDF);
							textView.setBackgroundResource(R.drawable.lordaria_shopping_size_noclick);
							textView.setText("" + priceList.get(i * integerR + j));
						}
						priceViews.add(textView);
						linearLayout.addView(textView);
					}
				}

				linearLayout.setLayoutParams(linearLayoutlp);
				priceLayout.addView(linearLayout);
			}

			// 价格默认第一个可用的
			for (int i = 0; i < bean.getStockList().size(); i++) {
				if (Integer.parseInt(bean.getStockList().get(i).getGoods_number()) > 0) {
					highlightStock(i);
					selectedStockIndex = i;
					break;
				}
			}
			count = 1;
			countEdit.setText(count + "");
		} else {
			selectedStockIndex = -1;
			count = 1;
			countEdit.setText(count + "");
		}
	}

	/**
	 * 选择价格
	 */
	void highlightStock(int index) {
		// Sets only selectedIndex; initStockPrices sets selectedStockIndex beside its call. The
		// chosen view turns red with white text, and the others revert to the normal price
		// background, black if in stock and light grey if sold out.
		selectedIndex = index;
		for (int i = 0; i < priceList.size(); i++) {
			if (index == i) {
				priceViews.get(i).setBackgroundColor(0xFFDE412C);
				priceViews.get(i).setTextColor(0xFFFFFFFF);
			} else {
				// 哪些是缺货呢,缺货的进行特殊处理
				if (Integer.parseInt(bean.getStockList().get(i).getGoods_number()) > 0) {
					priceViews.get(i).setBackgroundResource(R.drawable.lordaria_companymall_button_price);
					priceViews.get(i).setTextColor(0xFF000000);
				} else {
					priceViews.get(i).setBackgroundResource(R.drawable.lordaria_companymall_button_price);
					priceViews.get(i).setTextColor(0xFFDFDFDF);
				}
			}
		}
	}

	/**
	 * 拉取数据
	 */
	private void loadGoods(String goodsid) {
		// Without a network only a toast is shown and no request starts, so the screen keeps its
		// initial state.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		new VocalConcertDetailTask(this).execute(goodsid + "");
	}

	/**
	 * 无数据
	 */
	final void showNoData() {
		// Hides the details and shows the empty notice; nothing else changes.
		scrollView.setVisibility(View.GONE);
		noDataText.setVisibility(View.VISIBLE);
	}
}
