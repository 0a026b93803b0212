/*
 * Handles taps on city tags in the fans-by-city list. It reads the FansCityBean stored as the
 * clicked view's tag and opens one of two screens with a slide-left transition. Both screens get
 * the adapter's user id plus the city's id and name.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.FansCityBean;
import com.lordaria.yiaclient.activity.FansAreaActivity;
import com.lordaria.yiaclient.activity.FansFansListActivity;
import com.lordaria.yiaclient.activity.R;

class CityTagClickListener implements View.OnClickListener {
    final FansCityAdapter page;

    CityTagClickListener(FansCityAdapter fansCityAdapter) {
        page = fansCityAdapter;
    }

    @Override
    public void onClick(View view) {
        // The adapter must have set a FansCityBean as the tag. The entry named 全部 opens the full
        // fan list, and every other city opens the per-area screen with the same three extras.
        FansCityBean fansCityBean = (FansCityBean) view.getTag();
        if (fansCityBean.getCityname().equals("全部")) {
            Intent intent = new Intent(page.context, FansFansListActivity.class);
            intent.putExtra("yuid", page.userId);
            intent.putExtra("cityid", fansCityBean.getCityid());
            intent.putExtra("cityname", fansCityBean.getCityname());
            page.context.startActivity(intent);
            page.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            Intent intent = new Intent(page.context, FansAreaActivity.class);
            intent.putExtra("yuid", page.userId);
            intent.putExtra("cityid", fansCityBean.getCityid());
            intent.putExtra("cityname", fansCityBean.getCityname());
            page.context.startActivity(intent);
            page.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
