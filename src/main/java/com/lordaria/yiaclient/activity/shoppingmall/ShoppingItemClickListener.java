/*
 * Handles a tap on a goods item in the waterfall list by opening a portrait web view on a shop
 * page for that item. It reads the goods list from the owning fragment's adapter and picks one of
 * three web view activities by platform SDK level. It passes each a fixed title and a URL built
 * from the tapped item's goods id. It then starts the activity through the fragment and applies a
 * slide-left transition using the owner's context.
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

class ShoppingItemClickListener implements PLA_AdapterView.OnItemClickListener {
	final TabbedShoppingMallFragment owner;

	ShoppingItemClickListener(final TabbedShoppingMallFragment shoppingMallFragment2) {
		this.owner = shoppingMallFragment2;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view,
			int position, long id) {
		// The tapped position indexes this list directly, so the list must match what the adapter
		// is showing; an out-of-range position throws.
		LinkedList<ShoppingGoodsBean> mData = owner.sameGoodsAdapter.getGoodsList();
		// choose the web view activity that matches the platform version
		int sdkInt = AppUtils.getSdkVersion();
		// SDK above 16 gets the For18 variant, exactly 16 the For16 variant, and anything lower
		// the plain portrait activity; for example, SDK 19 opens WebViewFor18ActivityPortrait.
		if (sdkInt > 16) {

			Intent i = new Intent(this.owner.getActivity(),
					WebViewFor18ActivityPortrait.class);
			i.putExtra("TITLE", "手机淘宝网");
			// The URL is the fixed shop address with the item's goods id appended as the tbid
			// query value.
			i.putExtra("PLAY_URL",
					"http://apps.example/Shop/totaobao?tbid="
							+ mData.get(position).getGoodsid());
			// overridePendingTransition takes effect only when called right after startActivity,
			// and owner.context must be an Activity or the cast throws.
			this.owner.startActivity(i);
			((Activity) owner.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);

		} else if (sdkInt == 16) {

			Intent i = new Intent(this.owner.getActivity(),
					WebViewFor16ActivityPortrait.class);
			i.putExtra("TITLE", "手机淘宝网");
			i.putExtra("PLAY_URL",
					"http://apps.example/Shop/totaobao?tbid="
							+ mData.get(position).getGoodsid());

			this.owner.startActivity(i);
			((Activity) owner.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);

		} else {

			Intent i = new Intent(this.owner.getActivity(),
					WebViewActivityPortrait.class);
			i.putExtra("TITLE", "手机淘宝网");
			i.putExtra("PLAY_URL",
					"http://apps.example/Shop/totaobao?tbid="
							+ mData.get(position).getGoodsid());
			this.owner.startActivity(i);
			((Activity) owner.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);

		}
	}
}
