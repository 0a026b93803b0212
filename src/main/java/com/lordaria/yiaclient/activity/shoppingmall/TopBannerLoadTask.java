/*
 * Loads the top banners for the fragment's current typeCode and stores them in the matching banner
 * field. It then refreshes the header and starts the list load for the current tabIndex. All of
 * its state lives in the fragment: the hasMore flag, typeCode, tabIndex, the four banner lists,
 * the adapters and the page counters. When the fetch fails, the previously stored banners are
 * shown again and the list load still runs.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.ShoopingTopTuijianBean;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.List;

/**
 * 加载顶部图片信息
 */
class TopBannerLoadTask extends AsyncTask<String, Integer, List<ShoopingTopTuijianBean>> {

    final TabbedShoppingMallFragment fragment;

    TopBannerLoadTask(TabbedShoppingMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // hasMore works as a one-shot gate for the progress overlay: only the first run that finds
        // it true shows the overlay, and the flag is then cleared.
        if (fragment.hasMore) {
            fragment.progressLayout.setVisibility(View.VISIBLE);
            fragment.hasMore = false;
        }
    }

    @Override
    protected List<ShoopingTopTuijianBean> doInBackground(String... params) {
        return fetchTopBanners(params);
    }

    @Override
    protected void onPostExecute(List<ShoopingTopTuijianBean> result) {
        onBannersLoaded(result);
    }

    protected List<ShoopingTopTuijianBean> fetchTopBanners(String... params) {
        // params[0] is the only argument sent to getTopRecommend.
        return fragment.goodsService.getTopRecommend(params[0]);
    }

    protected void onBannersLoaded(List<ShoopingTopTuijianBean> result) {
        // A null listView ends the method before anything is stored or loaded, including the tab's
        // list load.
        if (fragment.listView == null) {
            return;
        }
        if (result != null) {
            // typeCode 1, 2 and 3 map to the vocal, goods and instrument banner fields; 11 maps to
            // the same-goods field and uses notifyDataSetChanged2. Any other value drops the
            // result, but the list load below still runs.
            if (fragment.typeCode == 1) {
                fragment.vocalBanners = result;
                fragment.notifyDataSetChanged(fragment.vocalBanners);
            } else if (fragment.typeCode == 2) {
                fragment.goodsBanners = result;
                fragment.notifyDataSetChanged(fragment.goodsBanners);
            } else if (fragment.typeCode == 3) {
                fragment.instrumentBanners = result;
                fragment.notifyDataSetChanged(fragment.instrumentBanners);
            } else if (fragment.typeCode == 11) {
                fragment.sameGoodsBanners = result;
                fragment.notifyDataSetChanged2(fragment.sameGoodsBanners);
            }
        } else {
            // On failure each type is refreshed with whatever list it already held, which may
            // still be null on a first load.
            if (fragment.typeCode == 1) {
                fragment.notifyDataSetChanged(fragment.vocalBanners);
            } else if (fragment.typeCode == 2) {
                fragment.notifyDataSetChanged(fragment.goodsBanners);
            } else if (fragment.typeCode == 3) {
                fragment.notifyDataSetChanged(fragment.instrumentBanners);
            } else if (fragment.typeCode == 11) {
                fragment.notifyDataSetChanged2(fragment.sameGoodsBanners);
            }
            if (fragment.goodsService.errorCode != 4) {
                ((ClientHomeActivity) fragment.context).showError(fragment.context,
                        fragment.goodsService.resultCode,
                        fragment.goodsService.errorCode,
                        fragment.goodsService.title,
                        fragment.goodsService.message);
            }
        }
        // typeCode and tabIndex are checked independently. Tabs 0 to 2 set their adapter before
        // loading; tab 3 loads through loadGoodsByPageTask without setting one here. The last
        // argument of the load call is 0 for tab 1 and 1 for tabs 2 and 3.
        if (fragment.tabIndex == 0) {
            fragment.listView.setAdapter(fragment.vocalConcertAdapter);
            fragment.loadVocalConcerts(fragment.vocalPage, fragment.vocalPageSize);
        } else if (fragment.tabIndex == 1) {
            fragment.listView.setAdapter(fragment.goodsAdapter);
            fragment.loadGoodsByPage(fragment.goodsPage, fragment.goodsPageSize, 0);
        } else if (fragment.tabIndex == 2) {
            fragment.listView.setAdapter(fragment.instrumentAdapter);
            fragment.loadGoodsByPage(fragment.instrumentPage, fragment.instrumentPageSize, 1);
        } else if (fragment.tabIndex == 3) {
            fragment.loadGoodsByPageTask(fragment.sameGoodsPage, fragment.sameGoodsPageSize, 1);
        }
    }

}
