package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lordaria.client.util.AppUtils;

//
// Opens the news comment page when the comment button is pressed.
//
class NewsCommentButtonTouchListener implements View.OnTouchListener {
    /**
     * Opens the comment page with the news id on press, and restores the button look on release.
     */
    final NewsWebViewActivity activity;

    NewsCommentButtonTouchListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 触摸屏幕时刻
                // Navigation happens on press (DOWN), not on release, so a press that is later
                // cancelled still opens the page.
                activity.commentLayout.setBackgroundResource(R.drawable.news_comment_selected);
                AppUtils.startActivityWithSerializable(activity, NewsCommentActivity.class, activity.newsId, "newsId");
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case MotionEvent.ACTION_UP:// 终止触摸时刻
                // Only UP restores the background, so a cancelled touch leaves the selected look
                // in place.
                activity.commentLayout.setBackgroundResource(R.drawable.news_comment);
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // The event is never consumed.
        return false;
    }
}
