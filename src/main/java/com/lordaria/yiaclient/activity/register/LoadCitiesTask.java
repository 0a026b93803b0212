/*
 * Loads the city list for step two. doInBackground asks cityEngine to load and shows the loading
 * layout through loadingHandler. onPostExecute hides that layout, fills the activity's province
 * and city lists, feeds them to addressDialog, and opens the dialog if the city field was already
 * tapped. On failure, it reports the engine's error and, when there is no network, shows a
 * no-network toast.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

/**
 * 载入城市的异步任务
 */
class LoadCitiesTask extends AsyncTask<String, Void, Boolean> {

    final RegisterYirenGuideSetupTwoActivity activity;

    LoadCitiesTask(RegisterYirenGuideSetupTwoActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(String... params) {
        // The show request goes through loadingHandler as message 100005 rather than touching the
        // view from this worker thread.
        activity.loadingHandler
                .sendEmptyMessage(100005);
        return activity.cityEngine.loadCities();
    }

    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        activity.loadingHandler
                .sendEmptyMessage(100006);
        if (isSuccess) {
            // 城市数据加载成功
            activity.provinces = activity.cityEngine.getCities();
            activity.cities = activity.cityEngine.getGroupedCities();
            // Both index fields restart at the first entry, but the label below reads the dialog's
            // own current indices instead of these fields.
            activity.provinceIndex = 0;
            activity.cityIndex = 0;
            activity.cityText.setText(activity.provinces
                    .get(activity.addressDialog.getCityIndex()).getCityname()
                    + " "
                    + activity.cities
                    .get(activity.addressDialog.getCityIndex())
                    .get(activity.addressDialog.getAreaIndex())
                    .getCityname());
            // 因为更改过城市列表，
            if (activity.provinces != null) {
                activity.addressDialog.initViews();
            }
            activity.addressDialog.setData(activity.cityEngine.getCityNames(),
                    activity.cityEngine.getCityNameGroups(), activity.cityEngine.getCityNameGroups());
            // 用户已经点击了选择，这里异步加载完成后应该显示出来
            if (activity.cityClicked && activity.provinces != null
                    && !activity.addressDialog.isShowing()) {
                activity.addressDialog.show();
                // 隐藏键盘
                if (activity.getWindow().peekDecorView() != null) {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            activity.phoneEdit.getWindowToken(), 0);
                }
            }
        } else {
            // 城市数据加载失败
            if (activity.cityEngine.resultCode != 4)
                activity.showError(activity, activity.cityEngine
                                .resultCode, activity.cityEngine.errorCode,
                        activity.cityEngine.title,
                        activity.cityEngine.message);
            // This check comes after showError, so an offline failure can produce both the error
            // and this toast.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showToast(activity.getApplicationContext(), R.string.net_no_cool);
            }
        }

    }
}
