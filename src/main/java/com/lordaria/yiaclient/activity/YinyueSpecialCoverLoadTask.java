package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Cover;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.views.gallery.CoverGalleryAdapter;

import java.util.List;

/**
 * Loads covers into the gallery; the adapter is only built on the first success, and later results
 * are ignored.
 */
class YinyueSpecialCoverLoadTask extends NetworkAsyncTask
{
    final YinyueSpecialFragment fragment;

    protected List loadCovers(Void params[])
    {
        return fragment.dataManager.getCovers(fragment.userId, fragment.firstPage, fragment.maxCount);
    }

    protected void showCovers(List list)
    {
        super.onPostExecute(list);
        if(list == null)
        {
            // The empty view is only shown while on the first page.
            if(fragment.pageIndex < 2)
                fragment.noCommentLayout.setVisibility(View.VISIBLE);
            if(fragment.dataManager.resultCode != 4)
                ((YinyueActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.dataManager.resultCode, fragment.dataManager.errorCode, fragment.dataManager.title, fragment.dataManager.message);
        } else
        {
            fragment.noCommentLayout.setVisibility(View.GONE);
            String urls[] = new String[list.size()];
            if(fragment.galleryAdapter == null)
            {
                for(int i = 0; i < list.size(); i++)
                    urls[i] = ((Cover)list.get(i)).getUrl();

                fragment.galleryAdapter = new CoverGalleryAdapter(fragment.getActivity(), urls);
                fragment.galleryFlow.setAdapter(fragment.galleryAdapter);
                // Selection starts from the middle of the adapter's count, so the gallery can
                // scroll either way.
                fragment.galleryFlow.setSelection(fragment.galleryAdapter.getCount() / 2);
                fragment.galleryFlow.setOnItemSelectedListener(new CoverSelectedListener(this, list));
            }
        }
    }

    protected Object doInBackground(Object params[])
    {
        return loadCovers(new Void[0]);
    }

    protected void onPostExecute(Object obj)
    {
        showCovers((List)obj);
    }

    YinyueSpecialCoverLoadTask(YinyueSpecialFragment specialFragment)
    {
        fragment = specialFragment;
    }
}
