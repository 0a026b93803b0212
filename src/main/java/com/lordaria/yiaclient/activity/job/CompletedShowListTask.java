package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.PublicMyOpportunityBean;

import java.util.Date;
import java.util.List;

/**
 * Same handling as CancelledShowListTask, except the fetch goes through refreshInviteList.
 */
class CompletedShowListTask extends AsyncTask<String, Integer, List<PublicMyOpportunityBean>>
{
  final WaitInviteActivity activity;

  CompletedShowListTask(WaitInviteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
  }

  @Override
  protected List<PublicMyOpportunityBean> doInBackground(String[] params)
  {
    return fetchPage(params);
  }

  @Override
  protected void onPostExecute(List<PublicMyOpportunityBean> result)
  {
    handleResult(result);
  }

  protected void handleResult(List<PublicMyOpportunityBean> result)
  {
    super.onPostExecute(result);
    // Page 1 replaces the list. Later pages append, and load-more depends on this page's size.
    if (result != null)
    {
      if (activity.page > 1)
      {
        activity.handler.sendEmptyMessage(100001);
        for (int i = 0; i < result.size(); i++)
          activity.opportunities.add(result.get(i));
      }
      else
      {
        activity.listView.setRefreshTime(new Date().toLocaleString());
        activity.handler.sendEmptyMessage(100003);
        activity.opportunities = result;
      }

      activity.adapter.setData(activity.opportunities, activity.activityType);
      activity.adapter.notifyDataSetChanged();
      if (result.size() < activity.pageSize)
        activity.listView.setPullLoadEnable(false);
      else
        activity.listView.setPullLoadEnable(true);
      activity.listView.setVisibility(View.VISIBLE);
    }
    else
    {
      // On failure, load-more is disabled in every case. Only a page greater than 1 is
      // decremented.
      if (activity.page == 1)
        activity.listView.setVisibility(View.GONE);
      if (activity.page > 1)
      {
        activity.page -= 1;
        activity.listView.setPullLoadEnable(false);
      }
      activity.listView.setPullLoadEnable(false);
      if (activity.helper.resultCode != 4)
        activity.showError(activity, activity.helper.resultCode, activity.helper.errorCode, activity.helper.title, activity.helper.message);
    }
  }

  protected List<PublicMyOpportunityBean> fetchPage(String[] params)
  {
    return activity.helper.getCompletedShows(params[0], params[1]);
  }
}
