/*
 * Handles keys on the search box of SquareSearchFragment. On an Enter key-down it hides the soft
 * keyboard when the window's decor view exists, keeps focus on searchEdit, and calls startSearch
 * with whatever text the box holds.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {
    final SquareSearchFragment fragment;

    SearchKeyListener(final SquareSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Enter runs a search once per press, when the key goes down.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter key starts the search
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // peekDecorView returns null while the window has no decor view, and in that case no
            // attempt is made to hide the keyboard.
            if (this.fragment.getActivity().getWindow().peekDecorView() != null) {
                InputMethodManager inputmanger = (InputMethodManager) this.fragment.getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(
                        this.fragment.searchEdit.getWindowToken(), 0);
            }
            this.fragment.searchEdit.requestFocus();
            this.fragment.startSearch();
        }
        // Returning false even for Enter lets the event continue to other handlers, including the
        // EditText's own handling.
        return false;
    }
}
