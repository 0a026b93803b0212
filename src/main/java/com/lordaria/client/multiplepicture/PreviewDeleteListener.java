/*
 * Removes the currently shown photo from the preview pager. When one page is left, it resets
 * SelectionState, clears the cache and closes. Otherwise it drops the bitmap, path and view at
 * pageIndex, records the file's base name in photoIds for PreviewDoneListener to delete, and
 * refreshes the pager.
 */
package com.lordaria.client.multiplepicture;

import android.view.View;

class PreviewDeleteListener implements View.OnClickListener {
    final PhotoActivity activity;

    PreviewDeleteListener(PhotoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {

        if (activity.pageViews == null) {
            return;
        }
        if (activity.pageViews.size() == 1) {
            SelectionState.selectedBitmaps.clear();
            SelectionState.selectedPaths.clear();
            SelectionState.currentIndex = 0;
            MultiplePictureUtil.clearCache();
            activity.finish();
        } else {
            
            // Takes the base name between the last slash and the last dot, so a path ending in
            // /123.JPEG gives 123. The path must contain a dot after its last slash.
            String photoId = activity.selectedPaths.get(activity.pageIndex).substring(
                    activity.selectedPaths.get(activity.pageIndex).lastIndexOf("/")+1,
                    activity.selectedPaths.get(activity.pageIndex).lastIndexOf("."));
            
            // bitmaps, selectedPaths and pageViews are parallel lists, so each one removes the
            // same pageIndex.
            activity.bitmaps.remove(activity.pageIndex);
            activity.selectedPaths.remove(activity.pageIndex);
            activity.photoIds.add(photoId);
            activity.position--;
            
            activity.viewPager.removeAllViews();
            activity.pageViews.remove(activity.pageIndex);
            activity.pagerAdapter.setViews(activity.pageViews);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
