package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.adapter.ShortTextList;

import java.util.List;

/**
 * Loads the cached city data, fills both wheels with the first province and its cities, then
 * reloads the city list.
 */
class FansCityPickerLoadTask extends AsyncTask<String, Void, Boolean>
{
    final FansCityActivity owner;

    FansCityPickerLoadTask(FansCityActivity fansCityActivity)
    {
        owner = fansCityActivity;
    }

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        return loadCityData(params);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onCityLoaded(result);
    }

    protected void onCityLoaded(Boolean result)
    {
        super.onPostExecute(result);

        if (result)
        {
            // The dialog is only built once and reused on later runs.
            if (owner.dialogLayout == null)
            {
                owner.initDialog();
            }

            // Sizes are never negative, so the cache is always copied whenever both lists are
            // non-null.
            if ((owner.cityInfos.size() >= 0)
                    && (owner.cityInfosByProvince.size() >= 0))
            {
                owner.cityInfos = owner.cityEngine.getCities();
                owner.cityInfosByProvince = owner.cityEngine
                        .getGroupedCities();
                owner.provinceNames = owner.cityEngine.getCityNames();
                owner.cityNamesByProvince = owner.cityEngine
                        .getCityNameGroups();
            }

            owner.provinceAdapter.setItems(owner.provinceNames);

            owner.provinceWheel.setViewAdapter(owner.provinceAdapter);
            // get(0) throws if the cache returned no provinces; the same holds for an empty first
            // city list below.
            owner.selectedProvince = (String) owner.provinceNames.get(0);
            owner.selectedProvinceIndex = 0;

            owner.cityNames = (List) owner.cityNamesByProvince.get(0);
            owner.areaAdapter.setItems(owner.cityNames);
            owner.areaWheel.setViewAdapter(owner.areaAdapter);
            ShortTextList adapter4CityName = new ShortTextList();
            adapter4CityName.setItems(owner.cityNames);
            // This adapter replaces areaAdapter set just above, so the wheel ends up showing
            // adapter4CityName.
            owner.areaWheel.setViewAdapter(adapter4CityName);
            owner.selectedArea = (String) ((List) owner.cityNamesByProvince.get(0)).get(0);
            owner.selectedAreaIndex = 0;

            if ((owner.cityInfos != null) && (owner.cityInfosByProvince != null))
            {
                owner.saveCitiesToDb();
            }
        }
        else
        {
            // Result code 4 is passed over without an error dialog.
            if (owner.cityEngine.resultCode != 4)
            {
                owner.showError(owner,
                        owner.cityEngine.resultCode,
                        owner.cityEngine.errorCode,
                        owner.cityEngine.title,
                        owner.cityEngine.message);
            }
        }
    }

    protected Boolean loadCityData(String... params)
    {
        return owner.cityEngine.loadCities();
    }

}
