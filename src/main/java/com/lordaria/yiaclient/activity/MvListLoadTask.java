/*
 * Loads one page of MVs in the background and merges it into YinyueMVFragment on the UI thread.
 * doInBackground reads fragment.pageIndex and pageSize and calls dataManager.getMvs. onPostExecute
 * hands the list to showMvs, which appends it for later pages, replaces it for page 1, and turns
 * pull-to-load on or off. A null result counts as a failure, and the error dialog uses the
 * resultCode, errorCode, title and message that the same dataManager call left behind.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.MV;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

import java.util.Date;
import java.util.List;

class MvListLoadTask extends NetworkAsyncTask
{
    final YinyueMVFragment fragment;

    protected List loadMvs(Void params[])
    {
        return fragment.dataManager.getMvs(YinyueActivity.yuid, fragment.pageIndex, fragment.pageSize);
    }

    protected void showMvs(List list)
    {
        // A null list means the request failed. The empty-state layout replaces the list only when
        // nothing is shown yet, so a failed later page keeps the existing rows.
        if(list == null)
        {
            if(fragment.mvList == null || fragment.mvList.size() == 0)
            {
                fragment.listView.setVisibility(View.GONE);
                fragment.noCommentLayout.setVisibility(View.VISIBLE);
            }
            fragment.showFooter = true;
            // Stepping pageIndex back means the next request asks for the failed page again; for
            // example, a failed page 3 leaves it at 2.
            if(fragment.pageIndex > 1)
            {
                fragment.pageIndex--;
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(false);
            }
            if(!NetworkUtil.isNetworkAvailable(fragment.getActivity()))
                DialogHelper.showToast(fragment.getActivity(), R.string.net_no_cool);
            // Every result code except 4 goes to showError. The network toast above is shown on
            // its own, whatever the code.
            if(fragment.dataManager.resultCode != 4)
                ((YinyueActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.dataManager.resultCode, fragment.dataManager.errorCode, fragment.dataManager.title, fragment.dataManager.message);
        } else
        {
            fragment.noCommentLayout.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            if(fragment.pageIndex > 1)
            {
                fragment.listView.stopLoadMore();
                // Later pages are appended to the existing mvList, which a page-1 load must
                // already have set.
                for(int i = 0; i < list.size(); i++)
                    fragment.mvList.add((MV)list.get(i));

            } else
            {
                fragment.listView.stopRefresh();
                // Page 1 stores the returned list object itself, so later pages are appended to
                // that same list.
                fragment.mvList = list;
                fragment.listView.setRefreshTime((new Date()).toLocaleString());
            }
            fragment.adapter.notifyDataSetChanged();
            // A page shorter than pageSize is taken as the end.
            if(list.size() < fragment.pageSize)
            {
                fragment.showFooter = true;
                fragment.listView.setPullLoadEnable(false);
            } else
            {
                fragment.showFooter = false;
                fragment.listView.setPullLoadEnable(true);
            }
        }
    }

    protected Object doInBackground(Object params[])
    {
        return loadMvs((Void[])params);
    }

    protected void onPostExecute(Object obj)
    {
        showMvs((List)obj);
    }

    MvListLoadTask(YinyueMVFragment mvFragment)
    {
        fragment = mvFragment;
    }
}
