/*
 * A Runnable that, when run, sends a count for one song and module type through the fragment's
 * commentEngine.
 */
package com.lordaria.yiaclient.activity;

class YinyueAllPlayCountTask implements Runnable {
    final YinyueAllFragment fragment;
    final String songId;
    final String moduleType;

    YinyueAllPlayCountTask(YinyueAllFragment fragment, String moduleType, String songId) {
        this.fragment = fragment;
        this.moduleType = moduleType;
        this.songId = songId;
    }

    @Override
    public void run() {
        // getActivity must be non-null when this runs, because its application context is passed
        // to the engine.
        fragment.commentEngine.setCommentCounts(moduleType, songId, fragment.getActivity().getApplicationContext());
    }
}
