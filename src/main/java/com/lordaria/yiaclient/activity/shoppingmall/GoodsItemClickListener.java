/*
 * Opens the tapped goods item of the waterfall list in a portrait web view. It picks one of three
 * web view activities by SDK version and passes a fixed title plus a store URL built from that
 * item's goods id. After starting the activity through the fragment, it plays the slide-left
 * transition on the fragment's context.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.ShoppingGoodsBean;
import com.lordaria.client.dowarterfall.PLA_AdapterView;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.WebViewActivityPortrait;
import com.lordaria.yiaclient.activity.WebViewFor16ActivityPortrait;
import com.lordaria.yiaclient.activity.WebViewFor18ActivityPortrait;

import java.util.LinkedList;

class GoodsItemClickListener implements PLA_AdapterView.OnItemClickListener {
	final ShoppingMallFragment fragment;

	GoodsItemClickListener(ShoppingMallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		// The list is read on each click, so it reflects whatever replaceGoods or addGoods last
		// stored. position must be a valid index into it, or get throws.
		LinkedList<ShoppingGoodsBean> shopList = fragment.goodsAdapter.getGoodsList();
		int sdkCode = AppUtils.getSdkVersion();
		// This uses the same threshold as the banner listener: above 16 uses the For18 activity,
		// exactly 16 uses the For16 activity, and lower versions use the plain one.
		if (sdkCode > 16) {
			Intent intentToDetail = new Intent(fragment.getActivity(),
					WebViewFor18ActivityPortrait.class);
			intentToDetail.putExtra("TITLE", "手机淘宝网");
			intentToDetail
					.putExtra(
							"PLAY_URL",
							"http://apps.mall.example/store/totaobao?tbid="
									+ shopList.get(position).getGoodsid());
			// The transition override must come right after startActivity to apply to this launch.
			// It casts fragment.context, which onActivityCreated sets to the host activity.
			fragment.startActivity(intentToDetail);
			((Activity) fragment.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (sdkCode == 16) {
			Intent intentToDetail = new Intent(fragment.getActivity(),
					WebViewFor16ActivityPortrait.class);
			intentToDetail.putExtra("TITLE", "手机淘宝网");
			intentToDetail
					.putExtra(
							"PLAY_URL",
							"http://apps.mall.example/store/totaobao?tbid="
									+ shopList.get(position).getGoodsid());
			fragment.startActivity(intentToDetail);
			((Activity) fragment.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);

		} else {
			Intent intentToDetail = new Intent(fragment.getActivity(),
					WebViewActivityPortrait.class);
			intentToDetail.putExtra("TITLE", "手机淘宝网");
			intentToDetail
					.putExtra(
							"PLAY_URL",
							"http://apps.mall.example/store/totaobao?tbid="
									+ shopList.get(position).getGoodsid());
			fragment.startActivity(intentToDetail);
			((Activity) fragment.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);

		}

	}
}
