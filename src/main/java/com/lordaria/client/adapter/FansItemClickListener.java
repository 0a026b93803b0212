/*
 * Opens the profile screen for a tapped fan cell. The FansInfoBean tag set by FansAdapter supplies
 * the suid, which is passed as "yuid" to HomePageActivity, followed by a slide-left transition.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.bean.FansInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.R;

class FansItemClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final Context context;

    FansItemClickListener(FansAdapter fansAdapter, Context context2) {
        adapter = fansAdapter;
        context = context2;
    }

    @Override
    public void onClick(View view) {
        // Only cells built with a bean get this listener, so the tag here is a FansInfoBean.
        FansInfoBean fansInfoBean = (FansInfoBean) view.getTag();
        // Clicking the fan whose suid equals AppConfig.currentUserId does nothing. The context must
        // be an Activity for the transition cast.
        if (!fansInfoBean.getSuid().equals(AppConfig.currentUserId)) {
            Intent intent = new Intent(context, HomePageActivity.class);
            intent.putExtra("yuid", fansInfoBean.getSuid());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
