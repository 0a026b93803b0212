/*
 * Drives paging of the special song list. Load-more moves to the next page and refresh goes back
 * to page 1; both then call loadSpecialSongs(false). Nothing loads until a cover has set songKey,
 * but pageIndex still changes.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.XListView;

class ListRefreshListener
    implements XListView.OnLoadListener
{
    final YinyueSpecialFragment fragment;

    public void onLoadMore()
    {
        fragment.pageIndex++;
        if(fragment.songKey != null)
            fragment.loadSpecialSongs(false);
    }

    public void onRefresh()
    {
        fragment.pageIndex = 1;
        if(fragment.songKey != null)
            fragment.loadSpecialSongs(false);
    }

    ListRefreshListener(YinyueSpecialFragment specialFragment)
    {
        fragment = specialFragment;
    }
}
