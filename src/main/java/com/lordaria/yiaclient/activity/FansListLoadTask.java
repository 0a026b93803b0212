/*
 * Loads one page of fans through a new FansClubEngine and merges it by pageIndex. Page 1 replaces
 * fansList and stamps the refresh time; later pages are appended. On success the adapter receives
 * the list, the activity's location and item width, and load-more is enabled only after a full
 * page. On failure a later page is rolled back with load-more off, 100004 is sent for every page,
 * and the engine's error is shown unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.FansInfoBean;
import com.lordaria.client.engine.FansClubEngine;

import java.util.Date;
import java.util.List;

class FansListLoadTask extends AsyncTask<String, Void, List<FansInfoBean>>
{
    final FansFansListActivity owner;

    FansListLoadTask(FansFansListActivity fansFansListActivity)
    {
        owner = fansFansListActivity;
    }

    @Override
    protected void onPreExecute()
    {
        // firstLoad is cleared here so the progress layout is only shown for the first run.
        if (owner.firstLoad)
        {
            owner.progressLayout.setVisibility(View.VISIBLE);
            owner.firstLoad = false;
        }
    }

    @Override
    protected List<FansInfoBean> doInBackground(String... params)
    {
        return loadFansList(params);
    }

    @Override
    protected void onPostExecute(List<FansInfoBean> result)
    {
        onFansListLoaded(result);
    }

    protected void onFansListLoaded(List<FansInfoBean> result)
    {
        super.onPostExecute(result);
        owner.progressLayout.setVisibility(View.GONE);
        if (result != null)
        {
            if (owner.pageIndex > 1)
            {
                // Stops load-more for the page that was just appended.
                owner.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++)
                {
                    owner.fansList.add(result.get(i));
                }
            }
            else
            {
                owner.fansListView.setRefreshTime(new Date().toLocaleString());
                owner.handler.sendEmptyMessage(100003);

                // The result list itself becomes fansList, so later pages append into that object.
                owner.fansList = result;
            }
            owner.fansListAdapter.setFans(owner.fansList);
            // getLatitude and getLongitude must return numeric strings. parseDouble throws
            // NumberFormatException on other text and NullPointerException on null.
            owner.fansListAdapter.setLocation(Double.parseDouble(owner.getLatitude()), Double.parseDouble(owner.getLongitude()));
            owner.fansListAdapter.setItemWidth(owner.itemWidth);
            owner.fansListAdapter.notifyDataSetChanged();

            // Compares this page's size with pageSize, so a short page disables load-more.
            if (result.size() < owner.pageSize)
            {
                // For example, with pageSize 20, a page of 20 rows leaves load-more on, while 13
                // rows turn it off.
                owner.fansListView.setPullLoadEnable(false);
            }
            else
            {
                owner.fansListView.setPullLoadEnable(true);
            }
        }
        else
        {
            if (owner.pageIndex > 1)
            {
                // For example, a failed page 4 returns pageIndex to 3, and load-more stays off
                // until a later page succeeds with a full page.
                owner.pageIndex -= 1;
                owner.fansListView.setPullLoadEnable(false);
            }
            // Sent for failures on any page, so the refresh indicator is stopped even after a
            // failed load-more.
            owner.handler.sendEmptyMessage(100004);
            if (owner.fansClubEngine.resultCode != 4)
            {
                owner.showError(owner,
                        owner.fansClubEngine.resultCode,
                        owner.fansClubEngine.errorCode,
                        owner.fansClubEngine.title,
                        owner.fansClubEngine.message);
            }
        }
    }

    protected List<FansInfoBean> loadFansList(String... params)
    {
        // A new engine per run means fansClubEngine always holds this request's result codes.
        owner.fansClubEngine = new FansClubEngine(owner.getApplicationContext());
        // Expects at least four parameters, passed in order to getFansList.
        return owner.fansClubEngine.getFansList(params[0],
                params[1],
                params[2],
                params[3]);
    }
}
