/*
 * Fallback click handler for the header avatar, attached when no owner info was supplied; it opens
 * the home page for the adapter's userId unless that id is AppConfig.currentUserId.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.HomePageActivity;

class OwnerNameClickListener implements View.OnClickListener {
    final WeiboCommentAdapter adapter;

    OwnerNameClickListener(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Unlike the owner-avatar listener this never reads adapter.user, which is null whenever
        // this listener is attached.
        if (!adapter.userId.equals(AppConfig.currentUserId)) {
            Intent intent = new Intent(adapter.context, HomePageActivity.class);
            intent.putExtra("yuid", adapter.userId);
            Logger.error("yuid", adapter.userId);
            adapter.context.startActivity(intent);
        }
    }
}
