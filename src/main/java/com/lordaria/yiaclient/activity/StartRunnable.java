package com.lordaria.yiaclient.activity;

/**
 * Deferred job that hands a song's path and id to the fragment's data manager; it uses the
 * application context so the submit does not hold the fragment's context.
 */
class StartRunnable implements Runnable {
    final YinyueAllFragment fragment;
    final String songId;
    final String songPath;

    StartRunnable(YinyueAllFragment fragment, String songPath, String songId) {
        this.fragment = fragment;
        this.songPath = songPath;
        this.songId = songId;
    }

    @Override
    public void run() {
        fragment.dataManager.setCommentCounts(songPath, songId, fragment.getActivity().getApplicationContext());
    }
}
