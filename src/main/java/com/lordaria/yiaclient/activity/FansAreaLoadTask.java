/*
 * Fetches the fans area list for two string parameters off the UI thread and binds it to the
 * activity's adapter together with userId. The background step puts a new FansClubEngine on the
 * activity and stores the list in areaList as well as returning it. The failure branch therefore
 * reads the error fields of that new engine. Both outcomes post 100003 so the refresh indicator
 * stops.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.FansAreaBean;
import com.lordaria.client.engine.FansClubEngine;

import java.util.Date;
import java.util.List;

class FansAreaLoadTask extends AsyncTask<String, Void, List<FansAreaBean>>
{
    final FansAreaActivity owner;

    FansAreaLoadTask(FansAreaActivity fansAreaActivity)
    {
        owner = fansAreaActivity;
    }

    @Override
    protected void onPreExecute()
    {
        // firstLoad is consumed here so the progress layout is only shown for the first run.
        if (owner.firstLoad)
        {
            owner.progressLayout.setVisibility(View.VISIBLE);
            owner.firstLoad = false;
        }
    }

    @Override
    protected List<FansAreaBean> doInBackground(String... params)
    {
        return fetchFansArea(params);
    }

    @Override
    protected void onPostExecute(List<FansAreaBean> result)
    {
        onFansAreaLoaded(result);
    }

    protected void onFansAreaLoaded(List<FansAreaBean> result)
    {
        super.onPostExecute(result);
        owner.progressLayout.setVisibility(View.GONE);
        if (result != null)
        {
            owner.listView.setRefreshTime(new Date().toLocaleString());
            owner.handler.sendEmptyMessage(100003);

            owner.adapter.setData(result, owner.userId);

            // The adapter is set on the list view again on each success, which rebinds the list to
            // it.
            owner.listView.setAdapter(owner.adapter);
            owner.adapter.notifyDataSetChanged();
        }
        else
        {
            owner.handler.sendEmptyMessage(100003);
            if (owner.engine.resultCode != 4)
            {
                // The error is shown only when resultCode is not 4.
                owner.showError(owner, owner.engine.resultCode, owner.engine.errorCode, owner.engine.title, owner.engine.message);
            }
        }
    }

    protected List<FansAreaBean> fetchFansArea(String... params)
    {
        // The activity's engine field is replaced from the background thread before the request
        // runs.
        owner.engine = new FansClubEngine(owner.getApplicationContext());
        // Expects at least two parameters, passed in order to getFansAreaList.
        owner.areaList = owner.engine.getFansAreaList(params[0], params[1]);
        return owner.areaList;
    }
}
