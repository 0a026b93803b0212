/*
 * Opens the share panel for the current image. The title and content are the same string, and the
 * page link is built from the image's user id and either its pid or its imgid.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class CommentShareClickListener implements android.view.View.OnClickListener {
    final TupianCommentActivity activity;

    CommentShareClickListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public void onClick(View view) {
        String url;
        String sharetitle = activity.xceName;
        // The title falls back to the image's asname when xceName is null or empty.
        if (sharetitle == null || sharetitle.equals(""))
            sharetitle = activity.image.getAsname();
        // A null pid selects imgid for both the link and the id argument; otherwise pid is used.
        // For example, U_id "u1", imgid "p9" and pid null give a link ending in
        // "/p/u1/photo/id/p9?sfrom=app" and pass "p9".
        if (activity.image.getPid() == null) {
            String title = sharetitle;
            String content = sharetitle;
            StringBuilder stringbuilder = (new StringBuilder()).append("http://m.photos.example/p/").append(activity.image.getU_id()).append("/photo/id/").append(activity.image.getImgid()).append("?sfrom=app");
            String url1 = activity.image.getMd();
            String s1 = activity.image.getImgid();
            url = activity.image.getUrl();
            // Arguments in order are title, content, link, null, md, the chosen id, and the image
            // url.
            activity.shareView.show(title, content, stringbuilder.toString(), null, url1, s1, url);
        } else {
            String title1 = sharetitle;
            String content1 = sharetitle;
            StringBuilder stringbuilder1 = (new StringBuilder()).append("http://m.photos.example/p/").append(activity.image.getU_id()).append("/photo/id/").append(activity.image.getPid()).append("?sfrom=app");
            String url2 = activity.image.getMd();
            String s = activity.image.getPid();
            url = activity.image.getUrl();
            activity.shareView.show(title1, content1, stringbuilder1.toString(), null, url2, s, url);
        }
    }
}
