/*
 * Forwards a click on the post author's avatar to the adapter's openUserHomePage, which decides
 * whether a home page opens.
 */
package com.lordaria.client.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    AvatarClickListener(DetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }

    final DetailAdapter adapter;

    public void onClick(View v) {
        adapter.openUserHomePage();
    }

}
