/*
 * Opens the share panel for the current item, using the item's text as both title and body, and
 * blocks list clicks until the back key closes the panel.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final CompanyItemDetailActivity activity;

    ShareClickListener(CompanyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = this.activity.companyItem.getTxt();

        this.activity.shareHelper.show(text, text, "http://www.sharehost.example", null, this.activity.companyItem.getMd(), this.activity.companyItem.getTid(), this.activity.companyItem.getImgUrl());

        this.activity.commentListView.setClickable(false);
    }
}
