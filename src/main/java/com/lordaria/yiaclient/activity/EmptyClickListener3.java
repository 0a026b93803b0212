package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * Consumes clicks on the text layout so they do nothing.
 */
class EmptyClickListener3 implements View.OnClickListener {
    final MovieListFragment fragment;

    EmptyClickListener3(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
