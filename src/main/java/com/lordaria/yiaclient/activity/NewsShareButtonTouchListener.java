package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Highlights the share button on press and opens sharing on release.
 */
class NewsShareButtonTouchListener implements View.OnTouchListener {
    final NewsWebViewActivity activity;

    NewsShareButtonTouchListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 触摸屏幕时刻
                activity.shareLayout.setBackgroundResource(R.drawable.news_comment_selected);
                break;
            case MotionEvent.ACTION_UP:// 终止触摸时刻
                // Sharing happens only on UP; a cancelled touch does neither and leaves the
                // highlighted background.
                activity.shareLayout.setBackgroundResource(R.drawable.news_comment);
                String title = activity.news.getTitle();
                // The title serves as both title and description of the share.
                activity.shareDialog.show(title, title,
                        "http://m.portal.example/news/newsdetail/id/" + activity.news.getNid() + "?sfrom=app", null,
                        activity.news.getMd(), activity.news.getNid(), "http://imgs.portal.example/"
                                + activity.news.getFmMidUrl());
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        return false;
    }
}
