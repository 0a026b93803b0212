/*
 * Opens the detail screen for one received invitation when its row is tapped, passing three of the
 * row's letter values as extras, starting it for a result with request code 1 and then applying a
 * slide-left transition.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

class InvitationItemClickListener implements View.OnClickListener {

    /**
     * 外层类InvitationItemView的实例引用
     */
    final InvitationItemView holder;

    /**
     * 构造函数
     */
    InvitationItemClickListener(InvitationItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, GetInvitationLetterDetailActivity.class);
        // Extras are read back by key, so these three key strings are part of the contract with
        // the detail activity; "yaoqing" carries getAsname.
        intent.putExtra("joinid", holder.letter.getJoinid());
        intent.putExtra("jobid", holder.letter.getJob_id());
        intent.putExtra("yaoqing", holder.letter.getAsname());
        ((Activity) holder.context).startActivityForResult(intent, 1);
        ((Activity) holder.context).overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_left_out);
    }
}
