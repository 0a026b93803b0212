/*
 * Fetches one page of the user's joined teams on a worker thread and merges it into the activity's
 * list. doInBackground reads userId, page and pageSize from the activity, so the caller must set
 * page before it runs the task. On a result, the task appends the page when page is above 1 and
 * replaces the list when page is 1. It then updates the adapter and footer and switches load-more
 * on or off. A null result counts as a failure: the task shows the error, may switch to the empty
 * view, and moves page back by one.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

import java.util.Date;
import java.util.List;

class LoadJoinTeamsTask extends NetworkAsyncTask
{
    final JoinTeamActivity activity;

    LoadJoinTeamsTask(JoinTeamActivity jointeamactivity)
    {
        super();
        activity = jointeamactivity;
    }

    /**
     * Runs on the worker thread. A null return from fetchJoinTeams is what showJoinTeams treats as
     * a failure.
     */
    protected List<JoinTeamBean> loadJoinTeams(Void... nothing)
    {
        return activity.teamManager.fetchJoinTeams(activity.userId, activity.page, activity.pageSize);
    }

    @Override
    protected void onPreExecute()
    {
        // The progress view appears only while firstLoad is set, and the flag is cleared so
        // later loads skip it. An error from a request is shown once that request finishes,
        // unless its code is 4.
        if(activity.firstLoad)
        {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.firstLoad = false;
        }
    }
    
    protected void showJoinTeams(List<JoinTeamBean> list)
    {
        // The progress view is hidden for every outcome, before the success and failure branches.
        activity.progressLayout.setVisibility(View.GONE);
        if(list != null)
        {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Pages after the first are added to the end of teamList in order. Page 1 replaces
            // teamList with the returned list object, which drops any earlier rows.
            if(activity.page > 1)
            {
                activity.listView.stopLoadMore();
                for(int j = 0; j < list.size(); j++)
                {
                    JoinTeamBean joinTeam = (JoinTeamBean)list.get(j);
                    activity.teamList.add(joinTeam);
                }

            } else
            {
                activity.listView.stopRefresh();
                activity.teamList = list;
                activity.listView.setRefreshTime((new Date()).toLocaleString());
            }
            activity.adapter.notifyDataSetChanged();
            // Load-more is turned off once a page holds fewer than pageSize items. For example, a
            // second page of 5 items against a pageSize of 20 turns load-more off.
            if(list.size() < activity.pageSize)
            {
                activity.listView.addFooterView(activity.spacerView);
                activity.listView.setPullLoadEnable(false);
            } else
            {
                activity.listView.removeFooterView(activity.spacerView);
                activity.listView.setPullLoadEnable(true);
            }
        } else
        {
            // resultCode 4 only skips the error dialog; the empty-view and network checks below
            // still run.
            if(activity.teamManager.resultCode != 4)
                activity.showError(activity, activity.teamManager.resultCode, activity.teamManager.errorCode, activity.teamManager.title, activity.teamManager.message);
            activity.listView.addFooterView(activity.spacerView);
            // The empty view replaces the list only when no rows have loaded yet, so a failed
            // later page keeps the rows already on screen.
            if(activity.teamList == null || activity.teamList.size() == 0)
            {
                activity.listView.setPullLoadEnable(false);
                activity.listView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
            // A failed page above 1 lowers page and turns load-more off. For example, a failed
            // load of page 3 leaves page at 2.
            if(activity.page > 1)
            {
                JoinTeamActivity joinTeamActivity = activity;
                joinTeamActivity.page = joinTeamActivity.page - 1;
                activity.listView.stopRefresh();
                activity.listView.setPullLoadEnable(false);
            }
            // The toast shows only when the device reports no connection at the moment the result
            // is handled.
            if(!NetworkUtil.isNetworkAvailable(activity))
                DialogHelper.showToast(activity, R.string.net_no_cool);
        }
    }
    
    /**
     * Casts the untyped params to Void[] and passes them to the typed method.
     */
    protected Object doInBackground(Object[] params) {
        return loadJoinTeams((Void[])params);
    }
    
    protected void onPostExecute(Object result) {
        showJoinTeams((List<JoinTeamBean>)result);
    }
}
