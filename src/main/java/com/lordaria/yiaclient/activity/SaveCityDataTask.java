/*
 * Copies the activity's province list and per-province city lists into the local database off the
 * UI thread. It writes one Sheng row per province and one Shi row per city, each city linked to
 * its province by pid. It returns true when every insert finishes and false when an exception ends
 * the loops. Both loops read the activity's lists from the background thread, so cityInfos and
 * cityInfosByProvince must not change while the task runs.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.dao.impl.ShiDaoImpl;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.ArrayList;

class SaveCityDataTask extends NetworkAsyncTask<Void, Void, Boolean>
{
    final FansCityActivity owner;

    SaveCityDataTask(FansCityActivity fansCityActivity)
    {
        owner = fansCityActivity;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return saveCityData(params);
    }

    protected Boolean saveCityData(Void... params)
    {
        /*将城市分类信息保存到数据库*/
        ShengDaoImpl shengDao = new ShengDaoImpl(owner);
        ShiDaoImpl shiDao = new ShiDaoImpl(owner);

        try
        {
            /*保存省*/
            for (int i = 0; i < owner.cityInfos.size(); i++)
            {
                Sheng sheng = new Sheng();
                // Each entry of cityInfos must be a CityInfoBean; a wrong type fails the cast
                // inside the try and yields false.
                sheng.setCityid(((CityInfoBean) owner.cityInfos.get(i)).getCityid());
                sheng.setShengName(((CityInfoBean) owner.cityInfos.get(i)).getCityname());

                shengDao.insert(sheng);
            }

            /*保存市*/
            for (int i = 0; i < owner.cityInfosByProvince.size(); i++)
            {
                // Each entry of cityInfosByProvince must be an ArrayList of CityInfoBean. Another
                // list type throws ClassCastException, which the catch turns into false.
                for (int j = 0; j < ((ArrayList) owner.cityInfosByProvince.get(i)).size(); j++)
                {
                    Shi shi = new Shi();
                    // pid ties the city to its province row, and the city's own cityid becomes its
                    // ShiID.
                    shi.setPid(((CityInfoBean) ((ArrayList) owner.cityInfosByProvince.get(i)).get(j)).getPid());
                    shi.setShiName(((CityInfoBean) ((ArrayList) owner.cityInfosByProvince.get(i)).get(j)).getCityname());
                    shi.setShiID(((CityInfoBean) ((ArrayList) owner.cityInfosByProvince.get(i)).get(j)).getCityid());

                    shiDao.insert(shi);
                }
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            shengDao.closeDB();
            shiDao.closeDB();

            return false;
        }
    }
}
