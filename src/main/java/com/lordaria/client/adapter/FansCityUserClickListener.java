/*
 * Opens the home page of the user behind a tapped city avatar, unless that user is the current
 * one.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.FansCityBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

/**
 * 点击用户头像时打开其主页
 */
class FansCityUserClickListener implements View.OnClickListener {
    /**
     * Held to reach the adapter's context, for starting the screen, and its activity, for the
     * slide transition.
     */
    final FansCityAdapter adapter;

    FansCityUserClickListener(FansCityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the FansCityBean set by createCityView, which attaches this listener only
        // when the bean's user id is non-empty.
        FansCityBean fansCityBean = (FansCityBean) v.getTag();
        // A user id equal to AppConfig.currentUserId does not open a home page.
        if (!fansCityBean.getU_id().equals(AppConfig.currentUserId)) {
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            intent.putExtra("yuid", fansCityBean.getU_id());
            adapter.context.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
