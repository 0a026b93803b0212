/*
 * Fetches an MV from the activity's musicEngine, using the first execute argument as the id, and
 * stores it on the activity with the md given to the constructor. On success it builds the play
 * URL and the cover URL from the MV's fields, shows the cover and starts loading comments.
 */
package com.lordaria.yiaclient.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.MV;

class LoadMvTask extends BaseActivity.BaseAsyncTask<String, Void, MV> {
    final YinyueMVCommentActivity activity;
    final String md;

    LoadMvTask(YinyueMVCommentActivity activity, String md) {
        // BaseAsyncTask is an inner class of BaseActivity, so the activity becomes its enclosing
        // instance.
        activity.super();
        this.activity = activity;
        this.md = md;
    }

    @Override
    protected MV doInBackground(String... params) {
        return loadMv(params);
    }

    @Override
    protected void onPostExecute(MV result) {
        showMv(result);
    }

    protected MV loadMv(String... params) {
        // Needs at least one execute argument; calling execute with none throws on params[0].
        return activity.musicEngine.getMv(params[0]);
    }

    protected void showMv(MV result) {
        if (result != null) {
            activity.mv = result;
            activity.mv.setMd(md);
            activity.mvUrl = "http://dtapps.songhub.example/Music/mv/id/" + result.getMvid();
            // mvimg and mvimgext are joined with no separator, so mvimgext must carry its own
            // leading characters.
            String mvImgPath = "http://dtimgs.songhub.example/" + result.getMvimg() + result.getMvimgext();
            ImageLoader.getInstance().displayImage(mvImgPath, activity.bigImageView, activity.imageOptions);
            // Comments load only once the MV is known, using the activity's current pageNo and
            // pageSize with the MV's id and md.
            activity.loadComments(activity.pageNo, activity.pageSize, result.getMvid(), result.getMd());
        } else {
            if (activity.musicEngine.resultCode != 4) {
                activity.showError(activity, activity.musicEngine.resultCode, activity.musicEngine.errorCode, activity.musicEngine.title, activity.musicEngine.message);
            }
        }
    }
}
