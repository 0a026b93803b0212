/*
 * Handles a tap on one banner page by reading the goods type of its bound recommendation bean and
 * opening the matching screen through the adapter's fragment, then playing the slide-left
 * transition on the adapter's context, which is cast to an Activity. Type "1" opens the goods
 * detail screen and type "2" opens the show detail screen; each gets the goods id as the "goodsid"
 * extra. Type "3" opens a portrait web view, picked by SDK version, that loads a store page URL
 * built from the goods id. Any other type does nothing.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.ShoopingTopTuijianBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.WebViewActivityPortrait;
import com.lordaria.yiaclient.activity.WebViewFor16ActivityPortrait;
import com.lordaria.yiaclient.activity.WebViewFor18ActivityPortrait;

class BannerItemClickListener implements View.OnClickListener {
	final ShoppingMallFragment.BannerPagerAdapter bannerPagerAdapter;
	final ShoopingTopTuijianBean shopTopTuijian;

	/**
	 * Each banner page gets its own listener bound to one bean. The adapter supplies the context
	 * used for the intents and the fragment that starts them.
	 */
	BannerItemClickListener(ShoppingMallFragment.BannerPagerAdapter bannerPagerAdapter,
			ShoopingTopTuijianBean shopTopTuijian) {
		this.bannerPagerAdapter = bannerPagerAdapter;
		this.shopTopTuijian = shopTopTuijian;
	}

	/**
	 * getGoods_type() is compared with equals on its own value, so a null type throws before any
	 * branch runs. The comparisons are exact, so a value such as " 1" matches nothing and the tap
	 * is ignored.
	 */
	@Override
	public void onClick(View v) {
            //商品详情
            if (shopTopTuijian.getGoods_type().equals("1")){
                Intent intentToDetail =new Intent(bannerPagerAdapter.context,ShoppingGoodsDetailActivity.class);
                // The detail screens receive only the goods id under "goodsid", not the whole
                // bean.
                intentToDetail.putExtra("goodsid", shopTopTuijian.getGoods_id());
                // The launch goes through the fragment, and the transition override follows
                // startActivity directly so it applies to this launch.
                bannerPagerAdapter.fragment.startActivity(intentToDetail);
                ((Activity)bannerPagerAdapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
            //演出详情
            else if(shopTopTuijian.getGoods_type().equals("2")){
                Intent intentToDetail =new Intent(bannerPagerAdapter.context,ShoppingVocalconcertDetailActivity.class);
                intentToDetail.putExtra("goodsid", shopTopTuijian.getGoods_id());
                bannerPagerAdapter.fragment.startActivity(intentToDetail);
                ((Activity)bannerPagerAdapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
            //淘宝跳转
            else if(shopTopTuijian.getGoods_type().equals("3")){
                // The three branches differ only in the activity class. Above 16 uses the For18
                // variant, exactly 16 uses the For16 variant, and anything lower uses the plain
                // one. For example, SDK 19 picks WebViewFor18ActivityPortrait.
                int sdkCode = AppUtils.getSdkVersion();
                Intent intentToDetail;
                if(sdkCode>16){
                    // Here the intent is built from fragment.getActivity(). The adapter's context
                    // comes from the same getActivity() call in the fragment.
                    intentToDetail = new Intent(
                            bannerPagerAdapter.fragment.getActivity(),
                            WebViewFor18ActivityPortrait.class);
                    intentToDetail.putExtra("TITLE", "手机淘宝网");
                    // TITLE and PLAY_URL are the extra keys given to all three web view variants.
                    // The goods id is appended as the tbid query value.
                    intentToDetail.putExtra(
                            "PLAY_URL",
                            "http://apps.mall.example/store/totaobao?tbid="
                                    + shopTopTuijian.getGoods_id());
                    bannerPagerAdapter.fragment.startActivity(intentToDetail);
                    ((Activity)bannerPagerAdapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }else if(sdkCode==16){
                    intentToDetail = new Intent(
                            bannerPagerAdapter.fragment.getActivity(),
                            WebViewFor16ActivityPortrait.class);
                    intentToDetail.putExtra("TITLE", "手机淘宝网");
                    intentToDetail.putExtra(
                            "PLAY_URL",
                            "http://apps.mall.example/store/totaobao?tbid="
                                    + shopTopTuijian.getGoods_id());
                    bannerPagerAdapter.fragment.startActivity(intentToDetail);
                    ((Activity)bannerPagerAdapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                }else{
                    intentToDetail = new Intent(
                            bannerPagerAdapter.fragment.getActivity(),
                            WebViewActivityPortrait.class);
                    intentToDetail.putExtra("TITLE", "手机淘宝网");
                    intentToDetail.putExtra(
                            "PLAY_URL",
                            "http://apps.mall.example/store/totaobao?tbid="
                                    + shopTopTuijian.getGoods_id());
                    bannerPagerAdapter.fragment.startActivity(intentToDetail);
                    ((Activity)bannerPagerAdapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
            
            
            
	}
}
