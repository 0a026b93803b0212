/*
 * Opens the share popup for the current post, then makes the list view not clickable. When
 * getMcpath is null or empty, the post's own text is shared. Otherwise a fixed message built
 * around the author name is shared. That text is passed as both content and title, together with a
 * link built from getBuid and getBid, the getMd value, and an image address built from
 * getImageUrl.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final LiaobaDetailActivity activity;

    ShareClickListener(LiaobaDetailActivity liaobaDetailActivity) {
        activity = liaobaDetailActivity;
    }

    @Override
    public void onClick(View view) {
        String groupImage;
        String title;
        if (activity.liaobaBean.getMcpath() == null || activity.liaobaBean.getMcpath().equals("")) {
            groupImage = activity.liaobaBean.getTxt();
        } else {
            groupImage = activity.liaobaBean.getAsname() + "\u5728\u8FDE\u63A5\u8005\u53D1\u5E03\u4E86\u4E00\u6BB5\u58F0\u97F3\uFF0C\u5FEB\u53BB\u542C\u542C\u5427\uFF01";
        }
        title = groupImage;
        activity.sharePopup.show(groupImage, title, "http://m.1awang.com/p/" + activity.liaobaBean.getBuid() + "/liaoba/topic_id/" + activity.liaobaBean.getBid() + "?sfrom=app", null, activity.liaobaBean.getMd(), activity.liaobaBean.getBid(), "http://dtimg3.1awang.com" + activity.liaobaBean.getImageUrl());
        activity.listView.setClickable(false);
    }
}
