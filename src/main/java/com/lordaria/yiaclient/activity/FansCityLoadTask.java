/*
 * Loads one page of fans cities with four string parameters and merges it by pageIndex. Page 1
 * replaces fansCities and stamps the refresh time; later pages are appended. Indicators are
 * stopped through the activity's handler with 100001 or 100003 on success, and 100002 or 100004 on
 * failure. On success the adapter gets the list and myselfInfo and is set on the list view again.
 * On failure a later page is rolled back and the engine's error is shown unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.FansCityBean;

import java.util.Date;
import java.util.List;

class FansCityLoadTask extends AsyncTask<String, Void, List<FansCityBean>>
{
    final FansCityActivity owner;

    FansCityLoadTask(FansCityActivity fansCityActivity)
    {
        owner = fansCityActivity;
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
        super.onPreExecute();
    }

    @Override
    protected List<FansCityBean> doInBackground(String... params)
    {
        return loadFansCity(params);
    }

    @Override
    protected void onPostExecute(List<FansCityBean> result)
    {
        onFansCityLoaded(result);
    }

    protected void onFansCityLoaded(List<FansCityBean> result)
    {
        super.onPostExecute(result);
        owner.progressLayout.setVisibility(View.GONE);
        if (result != null)
        {
            // pageIndex is read after the background call, so it must still name the page that was
            // requested.
            if (owner.pageIndex > 1)
            {
                owner.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++)
                {
                    owner.fansCities.add(result.get(i));
                }
            }
            else
            {
                owner.cityListView.setRefreshTime(new Date().toLocaleString());
                owner.handler.sendEmptyMessage(100003);

                // The result list itself becomes fansCities, so later pages are appended into that
                // object.
                owner.fansCities = result;
            }

            owner.fansAdapter.setItems(owner.fansCities);
            // myselfInfo is whatever MyselfInfoLoadTask last stored; that task does not assign it
            // when its own load fails.
            owner.fansAdapter.setMyselfInfo(owner.myselfInfo);
            owner.cityListView.setAdapter(owner.fansAdapter);
            owner.fansAdapter.notifyDataSetChanged();
        }
        else
        {
            if (owner.pageIndex > 1)
            {
                // For example, a failed page 3 leaves pageIndex at 2, the last page that loaded.
                owner.pageIndex -= 1;
                // 100002 stops load-more and shows a toast if offline.
                owner.handler.sendEmptyMessage(100002);
            }
            else
            {
                // 100004 stops the refresh of page 1 and shows a toast if offline.
                owner.handler.sendEmptyMessage(100004);
            }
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

    protected List<FansCityBean> loadFansCity(String... params)
    {
        // Expects at least four parameters, forwarded in order to getFansCityList.
        return owner.fansClubEngine.getFansCityList(params[0],
                params[1],
                params[2],
                params[3]);
    }

}
