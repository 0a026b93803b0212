/*
 * Loads the user's fans profile with one string parameter and stores it in myselfInfo on success.
 * On failure it shows the engine's error unless resultCode is 4. Either way it then asks the
 * activity to load a fans page with its pageIndex, pageSize and userId and a fixed "0". The page
 * request therefore always follows this profile request, even when the profile failed.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.FansMyselfInfoBean;

class MyselfInfoLoadTask extends AsyncTask<String, Void, FansMyselfInfoBean>
{
    final FansCityActivity owner;

    MyselfInfoLoadTask(FansCityActivity fansCityActivity)
    {
        owner = fansCityActivity;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected FansMyselfInfoBean doInBackground(String... params)
    {
        return loadMyselfInfo(params);
    }

    @Override
    protected void onPostExecute(FansMyselfInfoBean result)
    {
        onMyselfInfoLoaded(result);
    }

    protected void onMyselfInfoLoaded(FansMyselfInfoBean result)
    {
        super.onPostExecute(result);
        if (result != null)
        {
            // Assigned only on success; on failure myselfInfo keeps its earlier value.
            owner.myselfInfo = result;
        }
        else
        {
            if (owner.fansClubEngine.resultCode != 4)
            {
                owner.showError(owner,
                        owner.fansClubEngine.resultCode,
                        owner.fansClubEngine.errorCode,
                        owner.fansClubEngine.title,
                        owner.fansClubEngine.message);
            }
        }

        // Placed after both branches so a failed profile still leads to the page load.
        owner.loadFansPage(owner.pageIndex,
                owner.pageSize,
                owner.userId,
                "0");
    }

    protected FansMyselfInfoBean loadMyselfInfo(String... params)
    {
        // Only the first parameter is used.
        return owner.fansClubEngine.getFansMyselfInfo(params[0]);
    }
}
