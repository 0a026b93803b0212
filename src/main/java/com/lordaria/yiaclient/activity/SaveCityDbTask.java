/*
 * Writes the activity's downloaded city lists into local storage in the background. Each entry of
 * cityInfos becomes a Sheng row, and each entry of every inner list of cityInfoGroups becomes a
 * Shi row. The result is true unless any step throws; in that case the stack trace is printed and
 * false is returned.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.dao.impl.ShiDaoImpl;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.task.NetworkAsyncTask;

class SaveCityDbTask extends NetworkAsyncTask<Void, Void, Boolean> {

    final GziliaoActivity activity;


    SaveCityDbTask(GziliaoActivity activity) {
        this.activity = activity;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result = true;
        try {
            ShengDaoImpl shengDao = new ShengDaoImpl(activity);
            ShiDaoImpl shiDao = new ShiDaoImpl(activity);

            // cityInfos and cityInfoGroups must be non-null before execute; a null list throws
            // inside the try and makes the task return false.
            for (int i = 0; i < activity.cityInfos.size(); i++) {
                Sheng sheng = new Sheng();
                sheng.setCityid(activity.cityInfos.get(i).getCityid());
                sheng.setShengName(activity.cityInfos.get(i).getCityname());
                shengDao.insert(sheng);
            }

            for (int i = 0; i < activity.cityInfoGroups.size(); i++) {
                for (int j = 0; j < activity.cityInfoGroups.get(i).size(); j++) {
                    Shi shi = new Shi();
                    shi.setPid(activity.cityInfoGroups.get(i).get(j).getPid());
                    shi.setShiName(activity.cityInfoGroups.get(i).get(j).getCityname());
                    shi.setShiID(activity.cityInfoGroups.get(i).get(j).getCityid());
                    shiDao.insert(shi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
}
