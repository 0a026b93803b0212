/*
 * Shows one shop item's detail page: a swipeable image pager, name, price, size chips built from
 * the item's stock list and a quantity stepper, with a buy button that opens the order screen and
 * a detail row that opens a web page. initView reads the intent extras, binds the views, shows a
 * quick preview when a bean was passed in, then starts GoodsDetailTask to fetch the item by id.
 * bindData expects goodsBean to be filled and the views already found, and is the only place that
 * wires the buttons to onClick. The size chips, the size names and the stock list share indices,
 * and selectedSizeIndex, selectedStockIndex and buyCount carry the current choice between chip
 * clicks, the stepper and the buy click.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.ShopEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.MyViewPager;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.LvliWebActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingGoodsDetailActivity extends BaseActivity {
	private TextView noDataView;

	/**
	 * The stub, empty-URI and failure cases all show the same placeholder; RGB_565 stores each
	 * pixel in 2 bytes instead of the 4 bytes of ARGB_8888, and EXACTLY_STRETCHED scales the
	 * bitmap to fill the target size.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	private ScrollView scrollView;
	TextView pictureCountView;
	private TextView nameView, priceView, soldOutView,
			shippingFeeView, serviceView;
	private LinearLayout sizeLayout, detailLayout, progressLayout,
			sizeAndCountLayout, sizeAllLayout;
	private ImageView addButton, cutButton;
	private Button buyButton;
	private MyViewPager viewPager;
	ShopEngine dataHelper;
	GoodsImagePagerAdapter imagePagerAdapter;
	private String goodsId;
	EditText countEdit;
	ShoppingGoodsBean goodsBean;
	/**
	 * Index i of this list matches index i of sizeNames and of the stock list, because
	 * buildSizeButtons builds all of them in the same loop order.
	 */
	List<TextView> sizeViews = new ArrayList<TextView>();// 尺寸按钮list
	/**
	 * selectedSizeIndex picks the size name sent with an order, selectedStockIndex picks the stock
	 * entry that caps the plus button (-1 when there is no stock list), and buyCount mirrors the
	 * quantity last written by code.
	 */
	int selectedSizeIndex = 0, selectedStockIndex = -1, buyCount = 0;// 底部显示的购买数量
	/**
	 * Raised only around the setText calls in the plus and minus cases, so other code can tell
	 * those writes from typing.
	 */
	boolean countUpdating = false;
	List<String> sizeNames = new ArrayList<String>();// 尺寸名列表
	com.lordaria.client.views.ProgressHelper loadingHelper;// 设置加载中图层;
	String yuid;

	@Override
	public void initView() {
		// findViews must run first: bindBasicInfo writes to the views and loadImages uses the
		// adapter that findViews creates.
		setContentView(R.layout.activity_shopping_goods_detail);

		setTitleText("详细");
		goodsId = getIntent().getStringExtra("goodsid");
		// The bean may be absent; the page then stays without preview data until the fetch binds
		// it.
		goodsBean = (ShoppingGoodsBean) getIntent().getSerializableExtra("bean");
		yuid = getIntent().getStringExtra("yuid");
		dataHelper = new ShopEngine(this);
		findViews();

		if (goodsBean != null) {

			bindBasicInfo();
		}
		// The fetch runs even when a bean was passed in, so the passed bean only fills the screen
		// early.
		fetchGoodsDetail(goodsId);

	}

	@Override
	public void initListeners() {
		// 监听数量
		countEdit.addTextChangedListener(new GoodsQuantityWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_shopping_goods_detail_linearlayout_detail:// 查看商品详细信息
			Intent detailIntent = new Intent(this, LvliWebActivity.class);
			// goodsBean is non-null here because this row gets its click listener only in
			// bindData; the page URL is built from the item id plus a fixed ufrom parameter.
			detailIntent.putExtra("messUrl", "http://apps.mall.example/Shop/getoneinfo?id="
					+ goodsBean.getGoodsid()
					+ "&ufrom=x1002014app");
			detailIntent.putExtra("titleTxt", "商品信息");
			startActivity(detailIntent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.activity_shopping_goods_detail_button_buy:// 点击购买
			Intent intent = new Intent(this, ShoppingFillOrderActivity.class);
			intent.putExtra("ShoppingGoodsBean", goodsBean);
			// The quantity is sent as the raw text of the field, not as buyCount, so a typed value
			// goes through unchanged.
			intent.putExtra("count", countEdit.getText().toString());
			intent.putExtra("yuid", yuid);
			if (sizeNames.size() > 0) {
				// A size is sent only when size chips were built; otherwise the extra is left out.
				intent.putExtra("size", sizeNames.get(selectedSizeIndex));
			}
			intent.putExtra("type", "0");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		// 点击加号
		case R.id.activity_shopping_goods_detail_imageview_add:
			int currentStockGoods_number;

			// Integer.parseInt throws NumberFormatException on non-numeric text, so every number
			// field read here must hold digits.
			int goodsNumMax = Integer.parseInt(goodsBean.getBuynum_max());

			// The cap comes from the whole item's stock when it has no stock list, otherwise from
			// the selected stock entry.
			if (goodsBean.getStockList() == null
					|| goodsBean.getStockList().size() == 0) {

				currentStockGoods_number = Integer.parseInt(goodsBean
						.getGoods_nums());

			} else {
				currentStockGoods_number = Integer
						.parseInt(goodsBean.getStockList()
								.get(selectedStockIndex).getGoods_number());

			}

			countUpdating = true;
			// 如果总共库存大于0给予加减数字操作
			if (Integer.parseInt(goodsBean.getGoods_nums()) > 0) {

				// 如果商品有尺寸
				if (goodsBean.getGoodsSizeArray() != null
						&& !goodsBean.getGoods_sizes().equals("")) {
					int currntSizeGoodsnum = Integer.parseInt(goodsBean
							.getStockList().get(selectedStockIndex)
							.getGoods_number());

					// 如果按一下添加后小于当前库存
					if ((buyCount + 1 <= currntSizeGoodsnum)
							&& (buyCount + 1 <= Integer.parseInt(goodsBean
									.getBuynum_max()))) {
						countEdit.setText(buyCount + 1 + "");
						buyCount += 1;
					} else {
						// 如果当前选中总商品数量小于商品购买最大数量
						if (currentStockGoods_number <= goodsNumMax) {
							countEdit.setText(currentStockGoods_number + "");
							buyCount = currentStockGoods_number;

						} else {
							// 如果当前选中总商品数量大于商品购买最大数量
							countEdit.setText(goodsNumMax + "");
							buyCount = goodsNumMax;
						}

					}
				} else
				// 库存足够点一下在增加一
				if ((buyCount + 1) <= Integer
						.parseInt(goodsBean.getGoods_nums())
						&& ((buyCount + 1) <= Integer.parseInt(goodsBean
								.getBuynum_max()))) {

					countEdit.setText(buyCount + 1 + "");
					buyCount += 1;
				} else {
					// 如果当前选中总商品数量小于商品购买最大数量
					if (currentStockGoods_number <= goodsNumMax) {
						countEdit.setText(currentStockGoods_number + "");
						buyCount = currentStockGoods_number;

					} else {
						// 如果当前选中总商品数量大于商品购买最大数量
						countEdit.setText(goodsNumMax + "");
						buyCount = goodsNumMax;
					}

				}

			}

			// Puts the cursor after the text that was just written.
			countEdit.setSelection(countEdit.getText().length());

			countUpdating = false;
			break;
		// 点击减少按钮
		case R.id.activity_shopping_goods_detail_imageview_cut:
			countUpdating = true;
			// 如果数量大于0才会进减号时候可以用,减一
			if (Integer.parseInt(goodsBean.getGoods_nums()) > 0) {

				// Reads the field rather than buyCount, so a typed value is the starting point;
				// the result never goes below 1, e.g. "1" stays "1".
				int counNow = Integer.parseInt(countEdit.getText().toString());
				// 如果减一大于等于1
				if ((counNow - 1) >= 1) {
					// 设置相减之后的值
					countEdit.setText(counNow - 1 + "");
					buyCount = counNow - 1;

				} else {
					// 否则最少为1
					countEdit.setText("1");
					buyCount = 1;
				}

			}
			countEdit.setSelection(countEdit.getText().length());
			countUpdating = false;

			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the memory cache of the shared loader instance, which is also used by other
		// screens, then swaps in an empty layout and asks for a GC.
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}

	// 绑定UI控件
	private void findViews() {
		noDataView = (TextView) findViewById(R.id.activity_shopping_goods_detail_textview_nodatas);
		scrollView = (ScrollView) findViewById(R.id.activity_shopping_goods_detail_scrollview);
		pictureCountView = (TextView) findViewById(R.id.activity_shopping_goods_detail_textview_tupian);
		detailLayout = (LinearLayout) findViewById(R.id.activity_shopping_goods_detail_linearlayout_detail);
		shippingFeeView = (TextView) findViewById(R.id.activity_shopping_goods_detail_textview_yunfei);
		serviceView = (TextView) findViewById(R.id.activity_shopping_goods_detail_textview_fuwu);
		nameView = (TextView) findViewById(R.id.activity_shopping_goods_detail_textview_name);
		priceView = (TextView) findViewById(R.id.activity_shopping_goods_detail_textview_1Aprice);
		sizeLayout = (LinearLayout) findViewById(R.id.activity_shopping_goods_detail_linearlayout_size);
		addButton = (ImageView) findViewById(R.id.activity_shopping_goods_detail_imageview_add);
		cutButton = (ImageView) findViewById(R.id.activity_shopping_goods_detail_imageview_cut);
		countEdit = (EditText) findViewById(R.id.activity_shopping_goods_detail_edittext);
		buyButton = (Button) findViewById(R.id.activity_shopping_goods_detail_button_buy);
		// The buy button stays disabled until bindData has checked the stock and sale state.
		buyButton.setEnabled(false);
		soldOutView = (TextView) findViewById(R.id.activity_shopping_goods_detail_textview_soldout);
		sizeAndCountLayout = (LinearLayout) findViewById(R.id.activity_shopping_goods_detail_linearlayout_sizeandcount);
		// 隐藏没有库存尺寸的View
		sizeAllLayout = (LinearLayout) findViewById(R.id.activity_shopping_goods_detail_linearlayout_sizeall);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		loadingHelper = new com.lordaria.client.views.ProgressHelper(this,
				progressLayout);
		viewPager = (MyViewPager) findViewById(R.id.activity_shopping_goods_detail_viewpager);
		// 商品切换图片
		viewPager
				.setOnPageChangeListener(new GoodsImagePageListener(
						this));

		imagePagerAdapter = new GoodsImagePagerAdapter(this);

	}

	// 绑定商品数据
	final void bindData() {

		// These listeners are set only here, so the buttons and the detail row do nothing before
		// the detail data is bound.
		buyButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		cutButton.setOnClickListener(this);
		detailLayout.setOnClickListener(this);

		// The pager starts on the first image, so the counter begins as "1/N".
		pictureCountView.setText("1" + "/" + goodsBean.getImgurlList().size());
		
		nameView.setText(goodsBean.getGoods_name());
		priceView.setText(goodsBean.getShop_price());
		// 如果商品数量大于0
		if (Integer.parseInt(goodsBean.getGoods_nums()) > 0
				&& (!goodsBean.getIs_on_sale().equals("0"))) {

			buyButton.setEnabled(true);

		} else {
			buyButton.setEnabled(false);

		}
		loadImages();
		// 设置是否售完
		if (goodsBean.getIs_on_sale().equals("0")) {
			soldOutView.setVisibility(View.VISIBLE);
			buyButton.setBackgroundColor(0xffFFDB84);
			sizeAndCountLayout.setVisibility(View.GONE);
			// 点击加号
			addButton.setEnabled(false);
			// 点击减少按钮
			cutButton.setEnabled(false);
		} else {

			// Runs before the stock check below, so the count of 1 it writes is replaced with "0"
			// when the total stock is zero.
			buildSizeButtons();

			if (Integer.parseInt(goodsBean.getGoods_nums()) <= 0) {
				buyButton.setText("暂时缺货");
				buyButton.setBackgroundColor(0xffc6c6c6);
				countEdit.setText("0");
				// 点击加号
				addButton.setEnabled(false);
				// 点击减少按钮
				cutButton.setEnabled(false);
			}

			// 如果商品没有尺寸则隐藏尺寸选择框
			if ((goodsBean.getStockList() != null)
					&& (goodsBean.getStockList().size() > 0)) {

			} else {
				// An item without a stock list has no size choice, so the whole size section is
				// hidden.
				sizeAllLayout.setVisibility(View.GONE);
			}
		}
		// Only the value "1" sets the free-shipping text; any other value keeps the layout's own
		// text.
		if (goodsBean.getIs_shipping().equals("1")) {
			shippingFeeView.setText("0元");
		}
		serviceView.setText("由" + goodsBean.getStore_name() + "负责发货，并提供售后服务。");
		scrollView.setVisibility(View.VISIBLE);

	}

	// 构建尺寸按钮
	private void buildSizeButtons() {
		if ((goodsBean.getStockList() != null)
				&& (goodsBean.getStockList().size() > 0)) {
			// 按照获得的尺寸多少来创建尺寸选择框和拿到尺寸的名字
			for (int i = 0; i < goodsBean.getStockList().size(); i++) {
				// Names are appended and never cleared, so each name keeps the index of its stock
				// entry; a second call would add the names again.
				sizeNames.add(goodsBean.getStockList().get(i).getGoods_size());
			}
		}

		if (sizeNames.size() > 0) {
			// 保存宽度已经显示的大小
			int nowWaidth = 0;
			// 每一行的可用宽度
			int flexWidthSize = AppConfig.screenWidth
					- DensityUtil.dip2px(this, 30.0F);
			// 每个尺寸选择筐之间的空间
			int paddingWidth = DensityUtil.dip2px(this, 5.0F);

			// 存放一行框框的布局
			LinearLayout flexLayout = new LinearLayout(this);
			flexLayout.setOrientation(LinearLayout.VERTICAL);
			// 存放一行的筐框
			LinearLayout barLayout = null;
			// 线性布局参数
			LinearLayout.LayoutParams paramLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			for (int i = 0; i < sizeNames.size(); i++) {

				// Chip width is the measured text width plus a fixed 80px.
				int oneSizeWidth = AppUtils.measureTextWidth(sizeNames.get(i)) + 80;
				Logger.error("文字长度", oneSizeWidth + "");

				// 如果长度加起来一直没有到达一行的长度就继续添加
				if (nowWaidth + oneSizeWidth + paddingWidth <= flexWidthSize) {

					// The first row is created only when the first chip that fits arrives.
					if (barLayout == null) {
						barLayout = new LinearLayout(this);
						barLayout
								.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));

					}
					final TextView sizeButton = new TextView(this);
					sizeButton.setGravity(Gravity.CENTER);
					// 设置布局参数
					LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
							oneSizeWidth, DensityUtil.dip2px(this, 32.0F));
					linearLayoutParams.rightMargin = paddingWidth;
					linearLayoutParams.leftMargin = paddingWidth;
					linearLayoutParams.topMargin = paddingWidth;

					sizeButton.setLayoutParams(linearLayoutParams);
					sizeButton.setGravity(Gravity.CENTER);

					// The tag holds the chip's index in the stock list.
					sizeButton.setTag(i);
					int oneStockgoodsnum = Integer.parseInt(goodsBean
							.getStockList().get(i).getGoods_number());
					// 如果商品总数可以就给予尺寸按钮监听事件
					if (oneStockgoodsnum > 0) {

						sizeButton.setOnClickListener(new GoodsStockClickListener(this));
						sizeButton.setText("" + sizeNames.get(i));
					} else {
						sizeButton.setTextColor(0xffdfdfdf);
						sizeButton
								.setBackgroundResource(R.drawable.lordaria_shopping_size_noclick);
						sizeButton.setText("" + sizeNames.get(i));

					}
					sizeViews.add(sizeButton);

					barLayout.addView(sizeButton);
					nowWaidth = nowWaidth + oneSizeWidth + paddingWidth;

				} // 如果长度一旦超出一行的限度
				else {
					// The full row is added before a new row is started for this chip.
					flexLayout.addView(barLayout);
					barLayout = new LinearLayout(this);
					barLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					final TextView sizeButton = new TextView(this);
					sizeButton.setGravity(Gravity.CENTER);
					// 设置布局参数
					LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
							oneSizeWidth, DensityUtil.dip2px(this, 32.0F));
					linearLayoutParams.rightMargin = paddingWidth;
					linearLayoutParams.leftMargin = paddingWidth;
					linearLayoutParams.topMargin = paddingWidth;
					sizeButton.setLayoutParams(linearLayoutParams);
					sizeButton.setGravity(Gravity.CENTER);
					sizeButton.setTag(i);
					int oneStockgoodsnum = Integer.parseInt(goodsBean
							.getStockList().get(i).getGoods_number());

					// 如果商品库存有则可以选择，设置尺寸选择监听事件
					if (oneStockgoodsnum > 0) {

						sizeButton.setOnClickListener(new GoodsStockTagClickListener(this));
						sizeButton.setText("" + sizeNames.get(i));
					} else {
						sizeButton.setTextColor(0xffdfdfdf);
						sizeButton
								.setBackgroundResource(R.drawable.lordaria_shopping_size_noclick);
						sizeButton.setText("" + sizeNames.get(i));
					}

					// 放入尺寸选择框数组中
					sizeViews.add(sizeButton);
					barLayout.addView(sizeButton);
					// 换行，宽度从新开始计算
					nowWaidth = 0 + oneSizeWidth + paddingWidth;

				}
			}
			// The last row is still open after the loop, so it is added here.
			flexLayout.addView(barLayout);

			flexLayout.setLayoutParams(paramLayout);
			sizeLayout.addView(flexLayout);

			// Selects the first entry with stock, e.g. numbers 0, 2, 5 select index 1; if none has
			// stock, no chip is highlighted and selectedStockIndex keeps its old value.
			for (int g = 0; g < goodsBean.getStockList().size(); g++) {
				// 默认选中那个有商品存在的项
				int oneStockgoodsnum = Integer.parseInt(goodsBean
						.getStockList().get(g).getGoods_number());
				if (oneStockgoodsnum > 0) {
					selectSize(g);
					selectedStockIndex = g;
					break;
				}
			}
			// 默认显示数量为1
			buyCount = 1;

			countEdit.setText("" + buyCount);

		} else {
			// 没有尺寸时不选库存项
			selectedStockIndex = -1;
			// 默认显示数量为1
			buyCount = 1;

			countEdit.setText("" + buyCount);

		}

	}

	/**
	 * Sets only selectedSizeIndex and repaints the in-stock chips, highlighting the one at
	 * position; out-of-stock chips keep their no-click background, and callers must set
	 * selectedStockIndex themselves.
	 */
	void selectSize(int position) {
		selectedSizeIndex = position;
		for (int i = 0; i < sizeNames.size(); i++) {
			int oneStockgoodsnum = Integer.parseInt(goodsBean.getStockList()
					.get(i).getGoods_number());
			// 无库存的尺寸保持不可选样式
			if (oneStockgoodsnum > 0) {
				// 如果选中哪个就变色
				if (position == i) {

					sizeViews.get(i).setBackgroundResource(
							R.drawable.lordaria_shopping_size_selected);
				}
				// 其余恢复为未选中
				else {

					sizeViews.get(i).setBackgroundResource(
							R.drawable.lordaria_shopping_size_normal);
				}
			}

		}

	}

	// 绑定基本信息
	private void bindBasicInfo() {
		
		// 不能点购买按钮只能点显示
		buyButton.setEnabled(false);
		
		// The preview puts a yen sign before the price, while bindData later writes the raw
		// shop_price text.
		pictureCountView.setText("1" + "/" + goodsBean.getImgurlList().size());
		priceView.setText("￥" + goodsBean.getShop_price());
		loadImages();
	}

	private void loadImages() {
		// An empty list leaves the pager without an adapter; otherwise the shared adapter gets the
		// new list and is set again, so the second call from bindData replaces the preview's
		// images.
		if (goodsBean.getImgurlList().size() != 0) {
			// 图片url
			imagePagerAdapter.setImageUrls(goodsBean.getImgurlList());
			viewPager.setAdapter(imagePagerAdapter);
			imagePagerAdapter.notifyDataSetChanged();
		}
	}

	// 显示无结果
	final void showNoData() {
		scrollView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	private void fetchGoodsDetail(String id) {
		// The request starts only when a network is available; otherwise a toast is shown and the
		// page keeps whatever preview it has.
		if (NetworkUtil.isNetworkAvailable(this)) {
			GoodsDetailTask task = new GoodsDetailTask(this);
			task.execute(new String[] { id });
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Pages are cached by position and reused, with the URL reloaded each time a page is created
	 * again.
	 */
	class GoodsImagePagerAdapter extends PagerAdapter {
		Context context;
		final ShoppingGoodsDetailActivity activity = ShoppingGoodsDetailActivity.this;
		private List<String> imageUrls;

		public GoodsImagePagerAdapter(Context context) {
			this.context = context;
		}

		private HashMap<Integer, GoodsImageView> viewCache = new HashMap<Integer, GoodsImageView>();

		public void setImageUrls(List<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the match test.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view leaves the container but stays in viewCache for reuse.
			container.removeView(viewCache.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GoodsImageView view;
			if (viewCache.containsKey(position)) {
				view = viewCache.get(position);
				view.loadImage(imageUrls.get(position));
			} else {
				view = new GoodsImageView(context);
				view.loadImage(imageUrls.get(position));
			}
			viewCache.put(position, view);
			container.addView(view);
			view.setTag(position);
			// Each page gets a new click listener bound to this adapter, and the tag holds its
			// position.
			view.setOnClickListener(new GoodsImageClickListener(this));
			return view;
		}

	}

	/**
	 * One pager page: the shared item layout with its overlay hidden, holding the image.
	 */
	class GoodsImageView extends FrameLayout {
		private ImageView imageView;
		private LinearLayout overlayLayout;

		public GoodsImageView(Context context) {
			super(context);
			initView();
		}

		private void initView() {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.news_viewpager_item, null);
			imageView = (ImageView) view.findViewById(R.id.viewpager_img);
			overlayLayout = (LinearLayout) view.findViewById(R.id.ll_lay);
			overlayLayout.setVisibility(View.GONE);
			addView(view);
		}

		public void loadImage(String url) {
			if (url != null) {
				// The URL and the "/mp710/" segment are passed to the bean's helper, and the
				// result is what the loader fetches.
				String img = goodsBean.getShoppingMallImg(url, "/mp710/");

				ImageLoader.getInstance().displayImage(img, imageView, imageOptions);
			} else {
				// A null URL shows the placeholder as the image's background instead of loading.
				imageView
						.setBackgroundResource(R.drawable.lordaria_fans_common_tupian_bg);
			}

		}
	}

}
