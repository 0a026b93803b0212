/*
 * Turns a tap on a recommended banner into navigation, choosing the screen from the bean's goods
 * type string. Type "1" opens a goods detail page, "2" opens a concert detail page, and "3" opens
 * a web view whose class depends on the device SDK level. Any other type does nothing. The adapter
 * supplies both the context, which is cast to Activity for the slide transition, and the fragment
 * that starts the new activity.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lordaria.client.bean.ShoopingTopTuijianBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.WebViewActivityPortrait;
import com.lordaria.yiaclient.activity.WebViewFor16ActivityPortrait;
import com.lordaria.yiaclient.activity.WebViewFor18ActivityPortrait;

class BannerClickListener implements View.OnClickListener {

    final TabbedShoppingMallFragment.BannerPagerAdapter adapter;
    final ShoopingTopTuijianBean bean;

    /**
     * Each banner gets its own listener, which keeps the adapter and the bean for that banner so
     * the click knows which item it is for.
     */
    BannerClickListener(TabbedShoppingMallFragment.BannerPagerAdapter adapter, ShoopingTopTuijianBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Types "1" and "2" both pass the banner's goods id under the "goodsid" key; only the
        // target activity differs.
        if (bean.getGoods_type().equals("1")) { // 进入商品详情
            Intent intent = new Intent(adapter.context, ShoppingGoodsDetailActivity.class);
            intent.putExtra("goodsid", bean.getGoods_id());
            adapter.fragment.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else if (bean.getGoods_type().equals("2")) { // 进入演唱会详情
            Intent intent = new Intent(adapter.context, ShoppingVocalconcertDetailActivity.class);
            intent.putExtra("goodsid", bean.getGoods_id());
            adapter.fragment.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else if (bean.getGoods_type().equals("3")) { // 进入淘宝页面
            // JELLY_BEAN is API level 16, so API 17 and above use WebViewFor18ActivityPortrait,
            // exactly 16 uses WebViewFor16ActivityPortrait, and anything lower uses
            // WebViewActivityPortrait. All three get the same TITLE and PLAY_URL extras.
            int sdkVersion = AppUtils.getSdkVersion();
            if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
                // 如果SDK版本大于4.1
                Intent intent = new Intent(adapter.fragment.getActivity(),
                        WebViewFor18ActivityPortrait.class);
                intent.putExtra("TITLE", "手机淘宝网");
                // The goods id is concatenated as the tbid query value without encoding, so an id
                // of 123 ends the URL with "tbid=123".
                intent.putExtra("PLAY_URL", "http://apps.mall.example/Shop/totaobao?tbid="
                        + bean.getGoods_id());
                adapter.fragment.startActivity(intent);
                ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            } else if (sdkVersion == Build.VERSION_CODES.JELLY_BEAN) {// 如果SDK版本等于4.1
                Intent intent = new Intent(adapter.fragment.getActivity(),
                        WebViewFor16ActivityPortrait.class);
                intent.putExtra("TITLE", "手机淘宝网");
                intent.putExtra("PLAY_URL", "http://apps.mall.example/Shop/totaobao?tbid="
                        + bean.getGoods_id());
                adapter.fragment.startActivity(intent);
                ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            } else { // 加载html5 的页面
                Intent intent = new Intent(adapter.fragment.getActivity(),
                        WebViewActivityPortrait.class);
                intent.putExtra("TITLE", "手机淘宝网");
                intent.putExtra("PLAY_URL", "http://apps.mall.example/Shop/totaobao?tbid="
                        + bean.getGoods_id());
                adapter.fragment.startActivity(intent);
                ((Activity) adapter.context).overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        }
    }

}
