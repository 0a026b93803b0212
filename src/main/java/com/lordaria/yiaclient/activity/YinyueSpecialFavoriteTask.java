package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.NetworkAsyncTask;

/**
 * Saves the first id as a favorite; the caller passes exactly one id.
 */
class YinyueSpecialFavoriteTask extends NetworkAsyncTask
{
    final SongActionListener owner;

    protected Boolean addFavorite(String ids[])
    {
        return owner.fragment.dataManager.addFavorite(ids[0]);
    }

    protected void onFavoriteResult(Boolean success)
    {
        if(success.booleanValue())
        {
            Toast.makeText(owner.fragment.getActivity(), "\u5DF2\u6536\u85CF", Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(owner.fragment.getActivity(), "\u6536\u85CF\u5931\u8D25", Toast.LENGTH_SHORT).show();
            // The failure toast always shows; handleError is skipped for resultCode 4.
            if(owner.fragment.dataManager.resultCode != 4)
                ((YinyueActivity)owner.fragment.getActivity()).showError(owner.fragment.getActivity(), owner.fragment.dataManager.resultCode, owner.fragment.dataManager.errorCode, owner.fragment.dataManager.title, owner.fragment.dataManager.message);
        }
    }

    protected Object doInBackground(Object params[])
    {
        return addFavorite((String[])params);
    }

    protected void onPostExecute(Object obj)
    {
        onFavoriteResult((Boolean)obj);
    }

    YinyueSpecialFavoriteTask(SongActionListener actionListener)
    {
        owner = actionListener;
    }
}
