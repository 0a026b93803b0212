/*
 * Opens HomePageActivity for the star bound to the row, passing its u_id under the "yuid" key,
 * then applies a slide-left transition. The star is read at click time, so the listener follows
 * rebinding through setStar.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.view.View;

import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

class StarItemClickListener implements View.OnClickListener {
    final StarItemView starView;

    // 为activity 跳转添加点击事件
    StarItemClickListener(StarItemView starView) {
        this.starView = starView;
    }
    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithSerializable(starView.context, HomePageActivity.class, starView.star.getU_id(), "yuid");
        ((Activity) starView.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }
}
