/*
 * Opens a detail screen when a recommended item is clicked, picking the screen from the bean's
 * goods type and passing the bean's id.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.ShoopingTopTuijianBean;
import com.lordaria.yiaclient.activity.R;

/**
 * 推荐item点击监听器
 */
class RecommendClickListener implements View.OnClickListener{

	/**
	 * Supplies the activity that starts the screen and the context used for the transition.
	 */
	private final ShoppingMallActivity.BannerPagerAdapter holder;
	private final ShoopingTopTuijianBean bean;

	RecommendClickListener(ShoppingMallActivity.BannerPagerAdapter RecommendHolder, ShoopingTopTuijianBean recommendBean) {
		holder = RecommendHolder;
		bean = recommendBean;
	}

	
	@Override
	public void onClick(View arg0) {
		// Type "1" opens goods detail, and any other value opens the vocal concert screen. equals
		// is called on the value, so it must not be null.
		if (bean.getGoods_type().equals("1")) {
			Intent intent = new Intent(holder.activity, ShoppingGoodsDetailActivity.class);
			// Both branches pass the id under the same "goodsid" key.
			intent.putExtra("goodsid", bean.getId());
			// The next line casts holder.context to Activity, so the adapter's context must be an
			// activity.
			holder.activity.startActivity(intent);
			((Activity) holder.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}else {
			Intent intent = new Intent(holder.activity, ShoppingVocalconcertDetailActivity.class);
			intent.putExtra("goodsid", bean.getId());
			holder.activity.startActivity(intent);
			((Activity) holder.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
}
