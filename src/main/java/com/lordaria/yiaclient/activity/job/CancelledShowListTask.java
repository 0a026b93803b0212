package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.PublicMyOpportunityBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of cancelled shows into the shared list on WaitInviteActivity.
 */
class CancelledShowListTask extends AsyncTask<String, Integer, List<PublicMyOpportunityBean>>
{
  final WaitInviteActivity activity;

  CancelledShowListTask(WaitInviteActivity activity)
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

  /**
   * A null result means the request failed. The loader's result fields then describe why.
   */
  protected void handleResult(List<PublicMyOpportunityBean> result)
  {
    super.onPostExecute(result);
    if (result != null)
    {
      // Pages after the first append to the existing list. Page 1 replaces the list and stamps the
      // refresh time.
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
      // The check uses this page's size. With pageSize 10 and a page of 5 items, load-more is
      // turned off.
      if (result.size() < activity.pageSize)
        activity.listView.setPullLoadEnable(false);
      else
        activity.listView.setPullLoadEnable(true);
      activity.listView.setVisibility(View.VISIBLE);
    }
    else
    {
      // If page 1 fails, the list is hidden. If a later page fails, the page counter is rolled
      // back so the same page is requested next time.
      if (activity.page == 1)
        activity.listView.setVisibility(View.GONE);
      if (activity.page > 1)
      {
        activity.page -= 1;
        activity.listView.setPullLoadEnable(false);
      }
      activity.listView.setPullLoadEnable(false);
      // A resultCode of 4 is left to the caller and produces no error dialog.
      if (activity.helper.resultCode != 4)
        activity.showError(activity, activity.helper.resultCode, activity.helper.errorCode, activity.helper.title, activity.helper.message);
    }
  }

  protected List<PublicMyOpportunityBean> fetchPage(String[] params)
  {
    return activity.helper.getCancelledShows(params[0], params[1]);
  }
}
