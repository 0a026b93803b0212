/*
 * Calls addFansClub with two string parameters off the UI thread. A non-null result makes the
 * activity reload fans for its userId. A null result shows the engine's error unless resultCode is
 * 4. It reuses the activity's existing fansClubEngine, so the error fields read afterwards are
 * those left by this call.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

class JoinFansClubTask extends AsyncTask<String, Void, String>
{
    final FansCityActivity owner;

    JoinFansClubTask(FansCityActivity fansCityActivity)
    {
        owner = fansCityActivity;
    }

    @Override
    protected String doInBackground(String... params)
    {
        return joinFansClub(params);
    }

    @Override
    protected void onPostExecute(String result)
    {
        onFansClubJoined(result);
    }

    protected void onFansClubJoined(String result)
    {
        super.onPostExecute(result);
        if (result != null)
        {
            // 加载粉丝信息
            owner.loadFansByUser(owner.userId);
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
    }

    protected String joinFansClub(String... params)
    {
        // Only the first two parameters are used.
        return owner.fansClubEngine.addFansClub(params[0], params[1]);
    }

}
