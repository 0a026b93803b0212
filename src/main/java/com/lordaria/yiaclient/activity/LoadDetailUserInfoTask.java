/*
 * Fetches a user's detailed profile through the activity's personalEngine and fills the activity's
 * profile views with it. doInBackground only makes the network call; all view updates happen in
 * onPostExecute on the UI thread. On success the task also records the province and city ids and
 * hands them to syncCityData. On a null result it shows a no-network toast when offline; otherwise
 * it shows the engine's error details unless the engine's resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.DetailUserInfo;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class LoadDetailUserInfoTask extends NetworkAsyncTask<Void, Void, DetailUserInfo> {

    final GziliaoActivity activity;


    LoadDetailUserInfoTask(GziliaoActivity activity) {
        this.activity = activity;
    }


    @Override
    protected DetailUserInfo doInBackground(Void... params) {
        // userId must be set on the activity before execute; the engine's resultCode, errorCode,
        // title and message are read after this call returns.
        return activity.personalEngine.getDetailUserInfo(activity.userId);
    }


    @Override
    protected void onPostExecute(DetailUserInfo detailUserInfo) {
        if (detailUserInfo != null) {
            activity.asnameView.setText(detailUserInfo.getAsname());
            activity.nameView.setText(detailUserInfo.getFullname());
            activity.sexView.setText(detailUserInfo.getGender());
            activity.signatureView.setText(detailUserInfo.getMycom());
            activity.bloodTypeView.setText(detailUserInfo.getBloodtype());
            activity.birthdayView.setText(detailUserInfo.getBirthday());
            activity.introduceView.setText(detailUserInfo.getAboutme());
            activity.marryView.setText(detailUserInfo.getMarry());
            activity.emailView.setText(detailUserInfo.getUemail());
            activity.schoolView.setText(detailUserInfo.getSchool());
            activity.jobView.setText(detailUserInfo.getJobs());
            activity.telView.setText(detailUserInfo.getUphone());
            activity.qqView.setText(detailUserInfo.getQq());
            activity.weiboView.setText(detailUserInfo.getWeibo());
            activity.companyView.setText(detailUserInfo.getCompany());
            activity.majorView.setText(detailUserInfo.getMajor());

            activity.provinceId = detailUserInfo.getSheng();
            activity.cityId = detailUserInfo.getShi();
            // The ids are stored on the activity before the call, so syncCityData and any later
            // reader see the same values.
            activity.syncCityData(activity.provinceId, activity.cityId);
        } else {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showToast(activity, R.string.net_no_cool);
            } else {
                if (activity.personalEngine.resultCode != 4) {
                    activity.showError(activity, activity.personalEngine.resultCode, activity.personalEngine.errorCode,
                        activity.personalEngine.title, activity.personalEngine.message);
                }
            }
        }
    }
}
