package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * Consumes clicks on the text layout so they do nothing.
 */
class MovieTextEmptyClickListener implements View.OnClickListener {
    final MovieListFragment fragment;

    MovieTextEmptyClickListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
