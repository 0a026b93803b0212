/*
 * Forwards a click on the profile avatar in the post header to the adapter's openUserHomePage.
 */
package com.lordaria.client.adapter;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    HomeClickListener(DetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }

    final DetailAdapter adapter;

    public void onClick(View v) {
        adapter.openUserHomePage();
    }

}
